// Stand-in for the app's servers: Short video upload, feed, comments, likes, music and effects (group D).
package example.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Short videos: an upload (D06 video, D08 moment) stores the covers and hands out a file token; the file server (D07)
 * takes the video with that token, and from then on the video is in the feeds (D10) with its covers and file served.
 * Comments (D11) and likes (D12) are kept per video, a short video or a video-chat profile video (D17); music and effects
 * (D09) come from shortvideo.json.
 */
public final class ShortVideoHandler implements StandIn.Handler {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE_SIZE = 10;
    private static long nextVideo = 5001;
    private static long nextComment = 1;
    private static final List<Video> videos = new ArrayList<>();
    /** Upload tokens of files still to come, and other handlers' tokens with what to do with their file. */
    private static final Map<String, Video> pending = new LinkedHashMap<>();
    private static final Map<String, Consumer<byte[]>> otherFiles = new LinkedHashMap<>();
    private static final Map<Long, Integer> musicClicks = new LinkedHashMap<>();
    /** The comments and likes of video-chat profile videos, by the id their upload (VideoChatHandler) gave them. */
    private static final Map<Long, Video> profileVideos = new LinkedHashMap<>();

    static final class Video {
        final long id;
        final long userId;
        final String name;
        final String type;
        final byte[] cover;
        final byte[] smallCover;
        final long time = System.currentTimeMillis();
        byte[] file;
        final List<JSONObject> comments = new ArrayList<>();
        final Set<Long> likes = new LinkedHashSet<>();
        /** A profile video's entry in the video-chat store, which shows its comment and like counts. */
        JSONObject entry;

        Video(long id, long userId, String name, String type, byte[] cover, byte[] smallCover) {
            this.id = id;
            this.userId = userId;
            this.name = name;
            this.type = type;
            this.cover = cover;
            this.smallCover = smallCover;
        }

        /** The feed entry (DynamicInfo.Dynamic). */
        JSONObject dynamic() throws Exception {
            return new JSONObject().put("uid", userId).put("v_id", id).put("v_type", Integer.parseInt("0" + type.replaceAll("\\D", "")))
                    .put("add_time", String.valueOf(time / 1000)).put("comment_num", comments.size()).put("laud_num", likes.size())
                    .put("video_name", name).put("video_lable", java.net.URLEncoder.encode(name, "UTF-8")).put("video_url", "https://video-v.media.example/vedio/" + id + ".mp4")
                    .put("file_size", file.length).put("audit_status", 1).put("thumbnails_burl", id + "_b.jpg")
                    .put("thumbnails_surl", id + "_s.jpg").put("play_num", 0);
        }
    }

    /**
     * Another handler's upload token (video-chat profile videos, D17): the file server takes the file sent with it and
     * hands it to onFile.
     */
    public static synchronized void expectFile(String token, Consumer<byte[]> onFile) {
        otherFiles.put(token, onFile);
    }

    /** The uploaded videos of a user, newest first, as feed entries. */
    public static synchronized JSONArray videosOf(long userId) throws Exception {
        JSONArray list = new JSONArray();
        for (Video video : feed()) {
            if (video.userId == userId) {
                list.put(video.dynamic());
            }
        }
        return list;
    }

    @Override
    public void routes(StandIn server) {
        // D06: a video's covers; the file follows with the token.
        server.on("/video/upload", req -> {
            Accounts.User user = Accounts.session(req.param("uid"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -100).put("msg", "token error"));
            }
            if (!hasCovers(req)) {
                return StandIn.Reply.json(new JSONObject().put("code", 0).put("msg", "covers missing"));
            }
            Video video = newVideo(user, "", req.param("type").isEmpty() ? "1" : req.param("type"), req);
            String token = token(video);
            int count;
            synchronized (ShortVideoHandler.class) {
                count = (int) videos.stream().filter(v -> v.userId == user.id).count();
            }
            return StandIn.Reply.json(new JSONObject().put("code", 1).put("msg", "ok").put("data", new JSONObject()
                    .put("wsToken", token).put("vid", String.valueOf(video.id)).put("num", String.valueOf(count))));
        });
        // D08: a moment, its intro and covers; the file follows with the token.
        server.on("/moment/upload", req -> {
            Accounts.User user = Accounts.session(req.param("uid"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -100).put("msg", "token error").put("data", new JSONObject()));
            }
            if (!hasCovers(req)) {
                return StandIn.Reply.json(new JSONObject().put("code", 0).put("msg", "covers missing").put("data", new JSONObject()));
            }
            Video video = newVideo(user, URLDecoder.decode(req.param("intro"), "UTF-8"), req.param("p_type"), req);
            return StandIn.Reply.json(new JSONObject().put("code", 1).put("msg", "ok").put("data", new JSONObject()
                    .put("wsToken", token(video)).put("vid", video.id)));
        });
        // D07: the file server (show.up34.v1.wcsapi.com) takes the file of a token once.
        server.on("/file/upload", req -> {
            byte[] file = req.files.get("file");
            String token = req.param("token");
            Video video;
            Consumer<byte[]> other;
            synchronized (ShortVideoHandler.class) {
                video = pending.remove(token);
                other = otherFiles.remove(token);
            }
            if (file == null || file.length == 0 || (video == null && other == null)) {
                return new StandIn.Reply(401, "application/json", new JSONObject().put("code", 401)
                        .put("message", file == null || file.length == 0 ? "no file" : "token error").toString()
                        .getBytes(StandardCharsets.UTF_8));
            }
            if (video != null) {
                synchronized (ShortVideoHandler.class) {
                    video.file = file;
                }
            } else {
                other.accept(file);
            }
            JSONObject result = new JSONObject().put("code", 0).put("message", "ok").put("size", file.length);
            if (video != null) {
                result.put("vid", video.id);
            }
            return StandIn.Reply.json(new JSONObject().put("code", 200).put("response", result.toString()));
        });
        server.prefix("/vediopic/jpg/", req -> {
            String name = req.path.substring("/vediopic/jpg/".length());
            Video video = byId(name.replaceAll("_.*", ""));
            if (video == null || video.file == null) {
                return StandIn.Reply.status(404, "no such cover");
            }
            return StandIn.Reply.bytes(name.contains("_s") ? video.smallCover : video.cover, "image/jpeg");
        });
        server.prefix("/vedio/", req -> {
            Video video = byId(req.path.substring("/vedio/".length()).replace(".mp4", ""));
            return video == null || video.file == null ? StandIn.Reply.status(404, "no such video")
                    : StandIn.Reply.bytes(video.file, "video/mp4");
        });

        // D10: the feeds, newest first.
        server.on("/list/json/arraignment_list.json", req -> feedPage(1));
        server.on("/cgi-bin/get_recommend_video.fcgi", req -> {
            if (Accounts.session(req.param("user_id"), req.param("token")) == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -100).put("errcode", -100).put("errmsg", "token error"));
            }
            return feedPage((int) Math.max(1, req.longParam("page")));
        });

        // D11: comments of a video.
        server.on("/cgi-bin/comment_video.fcgi", req -> {
            Accounts.User user = caller(req.param("userid"), req.param("token"));
            Video video = commented(req.param("vid"));
            String comment = req.param("comment").trim();
            int code = user == null ? -100 : video == null ? -4 : comment.isEmpty() ? -5 : comment.length() > 100 ? -6 : 0;
            JSONObject answer = new JSONObject().put("code", code);
            if (code == 0) {
                synchronized (ShortVideoHandler.class) {
                    long cid = nextComment++;
                    video.comments.add(0, new JSONObject().put("cid", cid).put("fcid", req.longParam("fcid")).put("vid", video.id)
                            .put("vuid", video.userId).put("uid", user.id).put("content", comment)
                            .put("cTime", String.valueOf(System.currentTimeMillis() / 1000)).put("nickName", user.nick)
                            .put("photoNum", user.photoNum));
                    answer.put("cid", cid);
                    count(video);
                }
            }
            return StandIn.Reply.json(answer);
        });
        server.on("/cgi-bin/get_video_comment.fcgi", req -> {
            Video video = commented(req.param("vid"));
            if (caller(req.param("uid"), req.param("token")) == null || video == null) {
                return StandIn.Reply.json(new JSONObject().put("code", video == null ? -4 : -100).put("msg", "refused"));
            }
            synchronized (ShortVideoHandler.class) {
                int page = (int) Math.max(0, req.longParam("page")) + 1; // the app counts pages from 0
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(video.comments.size(), page * PAGE_SIZE); i++) {
                    list.put(video.comments.get(i));
                }
                return StandIn.Reply.json(new JSONObject().put("code", list.length() == 0 ? -4 : 0).put("msg", "ok")
                        .put("num", video.comments.size()).put("comment", list));
            }
        });
        // D12: likes of a video (optype 1 like, else unlike).
        server.on("/cgi-bin/thumbs_up_video.fcgi", req -> {
            Accounts.User user = caller(req.param("uid"), req.param("token"));
            Video video = commented(req.param("vid"));
            if (user == null || video == null) {
                return StandIn.Reply.json(new JSONObject().put("code", user == null ? -100 : -4));
            }
            synchronized (ShortVideoHandler.class) {
                if ("1".equals(req.param("optype"))) {
                    video.likes.add(user.id);
                } else {
                    video.likes.remove(user.id);
                }
                count(video);
                return StandIn.Reply.json(new JSONObject().put("code", 0).put("laud_num", video.likes.size()));
            }
        });
        server.on("/cgi-bin/is_thumbs_up_video.fcgi", req -> {
            Accounts.User user = caller(req.param("uid"), req.param("token"));
            Video video = commented(req.param("vid"));
            if (user == null || video == null) {
                return StandIn.Reply.json(new JSONObject().put("code", user == null ? -100 : -4));
            }
            synchronized (ShortVideoHandler.class) {
                return StandIn.Reply.json(new JSONObject().put("code", 0).put("is_thumbs_up", video.likes.contains(user.id) ? 1 : 0));
            }
        });

        // D09: effects and music.
        server.on("/effect/list", req -> {
            if (Accounts.session(req.param("uid"), req.param("Token")) == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -100).put("msg", "token error"));
            }
            return StandIn.Reply.json(new JSONObject().put("code", 0).put("effects", config().getJSONArray("effects")));
        });
        server.on("/music/types", req -> StandIn.Reply.json(new JSONObject().put("code", 1)
                .put("musicTypes", config().getJSONArray("musicTypes"))));
        server.on("/music/list", req -> {
            JSONArray all = config().getJSONArray("music");
            List<JSONObject> matching = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject music = all.getJSONObject(i);
                if ((req.longParam("typeid") == 0 || music.getLong("typeId") == req.longParam("typeid"))
                        && music.getString("name").toLowerCase().contains(req.param("keyword").toLowerCase())) {
                    matching.add(music);
                }
            }
            int size = (int) (req.longParam("pagesize") > 0 ? req.longParam("pagesize") : PAGE_SIZE);
            int begin = (int) (Math.max(1, req.longParam("begin")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = begin; i < Math.min(matching.size(), begin + size); i++) {
                page.put(matching.get(i));
            }
            return StandIn.Reply.json(new JSONObject().put("code", 1).put("message", "ok").put("data", page));
        });
        server.on("/music/click", req -> {
            synchronized (ShortVideoHandler.class) {
                musicClicks.merge(req.longParam("id"), 1, Integer::sum);
            }
            return StandIn.Reply.json(new JSONObject().put("code", 1));
        });
        server.prefix("/shortvideo/file/", req -> StandIn.Reply.bytes(
                ("stand-in file " + req.path.substring("/shortvideo/file/".length())).getBytes(StandardCharsets.UTF_8),
                "application/octet-stream"));
    }

    private static boolean hasCovers(StandIn.Req req) {
        return cover(req, "big").length > 0 && cover(req, "small").length > 0;
    }

    /**
     * A cover part's bytes. The app sends its covers as form parts without a file name (Config.uploadMultipart), so
     * they are read from the raw body.
     */
    private static byte[] cover(StandIn.Req req, String name) {
        if (req.files.containsKey(name)) {
            return req.files.get(name);
        }
        String type = req.headers.getOrDefault("content-type", "");
        if (!type.contains("boundary=")) {
            return new byte[0];
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.substring(0, split).contains("name=\"" + name + "\"")) {
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return new byte[0];
    }

    private static synchronized Video newVideo(Accounts.User user, String name, String type, StandIn.Req req) {
        Video video = new Video(nextVideo++, user.id, name, type, cover(req, "big"), cover(req, "small"));
        videos.add(video);
        return video;
    }

    private static synchronized String token(Video video) {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder("ws" + video.id + "_");
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        pending.put(token.toString(), video);
        return token.toString();
    }

    private static synchronized Video byId(String id) {
        for (Video video : videos) {
            if (String.valueOf(video.id).equals(id.trim())) {
                return video;
            }
        }
        return null;
    }

    /** The video of a comment or like: a short video, or a video-chat profile video where its upload put it. */
    private static Video commented(String id) throws Exception {
        Video video = byId(id);
        JSONObject entry = video == null ? VideoChatHandler.video(id) : null;
        if (entry == null) {
            return video;
        }
        synchronized (ShortVideoHandler.class) {
            video = profileVideos.get(entry.getLong("v_id"));
            if (video == null) {
                video = new Video(entry.getLong("v_id"), entry.getLong("user_id"), entry.getString("video_name"), "",
                        new byte[0], new byte[0]);
                video.entry = entry;
                profileVideos.put(video.id, video);
            }
            return video;
        }
    }

    /** A profile video's entry counts its comments and likes. */
    private static synchronized void count(Video video) throws Exception {
        if (video.entry != null) {
            synchronized (VideoChatHandler.class) {
                video.entry.put("ccount", video.comments.size()).put("ok_count", video.likes.size());
            }
        }
    }

    /** Videos whose file has arrived, newest first. */
    private static synchronized List<Video> feed() {
        List<Video> list = new ArrayList<>();
        for (int i = videos.size() - 1; i >= 0; i--) {
            if (videos.get(i).file != null) {
                list.add(videos.get(i));
            }
        }
        return list;
    }

    private static StandIn.Reply feedPage(int page) throws Exception {
        JSONArray info = new JSONArray();
        List<Video> feed = feed();
        synchronized (ShortVideoHandler.class) {
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(feed.size(), page * PAGE_SIZE); i++) {
                info.put(feed.get(i).dynamic());
            }
        }
        return StandIn.Reply.json(new JSONObject().put("code", 0).put("errcode", 0).put("page", page)
                .put("page_totla", (feed.size() + PAGE_SIZE - 1) / PAGE_SIZE).put("num", feed.size()).put("info", info));
    }

    /**
     * The caller of a video-chat cgi call: a known user with a token. The token is the video-chat session's, which the
     * video-chat handler keeps, so only its presence is checked here.
     */
    private static Accounts.User caller(String userId, String token) {
        Accounts.User user = Accounts.byId(userId);
        return user == null || token.isEmpty() ? null : user;
    }

    private static JSONObject config() throws Exception {
        return new JSONObject(StandIn.data("shortvideo.json"));
    }
}
