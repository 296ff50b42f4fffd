// Stand-in for the app's servers: watching a live room: anchor cards, gifts, backpack, effects, shop, in-room games (group C).
package example.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The gift catalogue (data/gift_list.json), each user's backpack (gifts, cards, effects bought in the shop of
 * data/effects.json) and the effect in use. The room kernel's stand-in sends gifts through {@link #sendGift}, as the
 * room server spends the sender's coins or backpack.
 */
public final class RoomHandler implements StandIn.Handler {
    private static final Map<Long, Bag> bags = new HashMap<>();

    /** A user's backpack: type 1 gifts, type 2 cards, type 3 effects (each entry as its list item), and the effect in use. */
    private static final class Bag {
        final List<JSONObject> gifts = new ArrayList<>();
        final List<JSONObject> cards = new ArrayList<>();
        final List<JSONObject> effects = new ArrayList<>();
        int effectInUse;
    }

    @Override
    public void routes(StandIn server) {
        pictures(server);
        server.on("live.example", "/hourList/index.html", RoomHandler::hourList);
        server.on("/list/props/gift_list", req -> {
            JSONArray categories = new JSONArray(StandIn.data("gift_list.json"));
            if (req.param("type").isEmpty()) {
                // the flat list of all gifts (GiftMananger.loadAllGifts)
                JSONArray all = new JSONArray();
                for (int i = 0; i < categories.length(); i++) {
                    JSONArray items = categories.getJSONObject(i).getJSONArray("gift_item");
                    for (int j = 0; j < items.length(); j++) {
                        all.put(items.get(j));
                    }
                }
                return StandIn.Reply.json(all);
            }
            // a room's gifts (type 0) and a video call's (type 1, priced in the call's beans)
            return StandIn.Reply.json("0".equals(req.param("type")) || "1".equals(req.param("type")) ? categories : new JSONArray());
        });
        server.prefix("/pic/biggift/", req -> {
            // a big gift's package (its gurl): the gift's Info.json (data/biggift/<gift_id>.json) zipped, as it is unpacked
            String id = req.path.substring("/pic/biggift/".length()).replace(".zip", "");
            if (!id.matches("\\d+") || StandIn.class.getResource("data/biggift/" + id + ".json") == null) {
                return StandIn.Reply.status(404, "no such gift package");
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
                zip.putNextEntry(new ZipEntry("Info.json"));
                zip.write(StandIn.data("biggift/" + id + ".json").getBytes(StandardCharsets.UTF_8));
            }
            return StandIn.Reply.bytes(zipped.toByteArray(), "application/zip");
        });
        server.on("/list/props/gift_info.json", req -> StandIn.Reply.text(StandIn.data("gift_info.json"), "application/json"));
        server.on("/cgi-bin/get_anchor_info.fcgi", req -> {
            // a live anchor's room entry; one who isn't live, with no room (anchorState 0)
            Rooms.Room room = Rooms.byAnchor(req.longParam("aid"));
            Accounts.User anchor = Accounts.byId(req.param("aid"));
            JSONArray info = new JSONArray();
            if (room != null) {
                info.put(room.ai());
            } else if (anchor != null && anchor.anchor == 1) {
                info.put(new JSONObject().put("id", anchor.id).put("name", java.net.URLEncoder.encode(anchor.nick, "UTF-8"))
                        .put("phid", anchor.photoNum).put("familyid", anchor.familyId).put("anchorState", 0));
            }
            return StandIn.Reply.json(new JSONObject().put("code", info.length() > 0 ? 1 : 0).put("info", info));
        });
        server.on("/cgi-bin/check_bag_list.fcgi", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("result", false).put("e_code", 5001).put("msg", "token error"));
            }
            synchronized (RoomHandler.class) {
                Bag bag = bag(user.id);
                JSONArray list = new JSONArray()
                        .put(new JSONObject().put("type", 1).put("list", new JSONArray(bag.gifts).toString()))
                        .put(new JSONObject().put("type", 2).put("list", new JSONArray(bag.cards).toString()))
                        .put(new JSONObject().put("type", 3).put("list", new JSONArray(bag.effects).toString()));
                return StandIn.Reply.json(new JSONObject().put("result", true).put("bag", list));
            }
        });
        server.on("/cgi-bin/check_user_effect.fcgi", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("result", false).put("e_code", 5001));
            }
            synchronized (RoomHandler.class) {
                Bag bag = bag(user.id);
                // asked about one effect: its expiry in the backpack; else the effect in use
                int effectId = req.param("effect_id").isEmpty() ? bag.effectInUse : (int) req.longParam("effect_id");
                JSONObject effect = find(bag.effects, "effect_id", effectId);
                return StandIn.Reply.json(new JSONObject().put("result", true).put("effect_id", effectId)
                        .put("expirt_ts", effect != null ? effect.getLong("expire_ts") : 0));
            }
        });
        server.on("/cgi-bin/set_user_effect.fcgi", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            int effectId = (int) req.longParam("effect_id");
            synchronized (RoomHandler.class) {
                JSONObject effect = user == null ? null : find(bag(user.id).effects, "effect_id", effectId);
                if (effect == null || effect.getLong("expire_ts") < now()) {
                    return StandIn.Reply.json(new JSONObject().put("result", false).put("e_code", 5003)
                            .put("msg", "no such effect"));
                }
                Bag bag = bag(user.id);
                bag.effectInUse = req.longParam("action") == 1 ? effectId : 0;
                return StandIn.Reply.json(new JSONObject().put("result", true).put("user_id", user.id)
                        .put("effect_id", effectId).put("expirt_ts", effect.getLong("expire_ts")).put("msg", "ok"));
            }
        });
        server.on("/cgi-bin/deal_user_card.fcgi", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            synchronized (RoomHandler.class) {
                JSONObject card = user == null ? null : find(bag(user.id).cards, "card_id", (int) req.longParam("gift_id"));
                if (card == null) {
                    return StandIn.Reply.json(new JSONObject().put("result", false).put("e_code", 5002).put("msg", "no such card"));
                }
                // the card's effect (target_data) is added for its hours of validity
                addEffect(bag(user.id), effectById(card.getInt("target_data")), card.optLong("invalid_time") * 3600);
                int left = take(bag(user.id).cards, card, 1);
                return StandIn.Reply.json(new JSONObject().put("result", true).put("gift_id", card.getInt("card_id"))
                        .put("gift_num", left));
            }
        });
        server.on("/cgi-bin/trans_user_bag.fcgi", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            Accounts.User target = Accounts.byId(req.param("d_id"));
            synchronized (RoomHandler.class) {
                JSONObject card = user == null ? null : find(bag(user.id).cards, "card_id", (int) req.longParam("gift_id"));
                if (card == null || target == null || target == user) {
                    return StandIn.Reply.json(new JSONObject().put("result", false).put("e_code", 5009).put("msg", "refused"));
                }
                int left = take(bag(user.id).cards, card, 1);
                JSONObject given = find(bag(target.id).cards, "card_id", card.getInt("card_id"));
                if (given == null) {
                    bag(target.id).cards.add(new JSONObject(card.toString()).put("gift_num", 1));
                } else {
                    given.put("gift_num", given.getInt("gift_num") + 1);
                }
                return StandIn.Reply.json(new JSONObject().put("result", true).put("gift_id", card.getInt("card_id"))
                        .put("gift_num", left));
            }
        });
        server.on("/userinfo/effect.html", req -> {
            if (Accounts.session(req.param("user_id"), req.param("token")) == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -100).put("msg", "token error"));
            }
            return StandIn.Reply.json(new JSONObject().put("code", 0).put("data", new JSONArray(StandIn.data("effects.json"))));
        });
        server.on("/userinfo/effect/order.html", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            JSONObject effect = effectById((int) req.longParam("effect_id"));
            if (user == null || effect == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -1).put("msg", "refused"));
            }
            JSONObject price = find(toList(effect.getJSONArray("price_list")), "duration", (int) req.longParam("duration"));
            if (price == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -2).put("msg", "no such duration"));
            }
            synchronized (RoomHandler.class) {
                if (user.coins < price.getLong("price")) {
                    return StandIn.Reply.json(new JSONObject().put("code", 1104).put("msg", "balance too low"));
                }
                user.coins -= price.getLong("price");
                addEffect(bag(user.id), effect, price.getLong("duration") * 86400);
            }
            return StandIn.Reply.json(new JSONObject().put("code", 0).put("msg", "ok"));
        });
        server.on("/list/json/effect_list_ver1.json", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject effect : toList(new JSONArray(StandIn.data("effects.json")))) {
                JSONObject detail = new JSONObject(effect.toString());
                detail.remove("price_list");
                list.put(detail);
            }
            return StandIn.Reply.json(list);
        });
        server.on("/news/game/list.html", req -> StandIn.Reply.text(StandIn.data("games.json"), "application/json"));
        server.on("/cgi-bin/is_anchor_in_game_white.fcgi", req -> {
            Accounts.User user = Accounts.session(req.param("uid"), req.param("token"));
            return StandIn.Reply.json(new JSONObject().put("code", user != null ? 1 : 0)
                    .put("can", user != null && user.anchor == 1 ? 1 : 0));
        });
        server.on("/userinfo/report.html", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            return StandIn.Reply.json(new JSONObject().put("code", user != null ? 1 : -100));
        });
    }

    /**
     * The room server's gift: one from the backpack spends the backpack's gifts, any other the sender's coins
     * (price × count); the receiver gets its price × count as points either way. Answers as CrsGiftBeibaoNewResult
     * (ret 1 sent, 0 refused), a sent one with the backpack's count of the gift left (bagremain) either way.
     */
    public static synchronized JSONObject sendGift(long uid, long destUid, int giftId, int count, boolean fromBag) {
        try {
            Accounts.User sender = Accounts.byId(uid);
            JSONObject gift = giftById(giftId);
            JSONObject result = new JSONObject().put("ret", 0).put("uid", uid).put("destuid", destUid)
                    .put("propid", giftId).put("propname", gift != null ? gift.getString("gift_name") : "")
                    .put("usecount", count);
            if (sender == null || gift == null || count <= 0) {
                return result;
            }
            if (fromBag) {
                JSONObject held = find(bag(uid).gifts, "gift_id", giftId);
                if (held == null || held.getInt("gift_num") < count) {
                    return result;
                }
                Accounts.User receiver = Accounts.byId(destUid);
                if (receiver != null) {
                    receiver.points += gift.getLong("gift_price") * count;
                }
                return result.put("ret", 1).put("usebag", count).put("bagremain", take(bag(uid).gifts, held, count));
            }
            long cost = gift.getLong("gift_price") * count;
            if (sender.coins < cost) {
                return result;
            }
            sender.coins -= cost;
            Accounts.User receiver = Accounts.byId(destUid);
            if (receiver != null) {
                receiver.points += cost;
            }
            return result.put("ret", 1).put("usepoint", count).put("residue", sender.coins).put("bagremain", held(uid, giftId));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An operator's grant: count of the catalogue's gift into the user's backpack (check_bag_list type 1). */
    public static synchronized void grantGift(long userId, int giftId, int count) throws Exception {
        JSONObject gift = giftById(giftId);
        JSONObject held = find(bag(userId).gifts, "gift_id", giftId);
        if (held == null) {
            bag(userId).gifts.add(new JSONObject().put("gift_id", giftId).put("gift_name", gift.getString("gift_name"))
                    .put("gift_property", gift.optInt("gift_property")).put("gift_num", count));
        } else {
            held.put("gift_num", held.getInt("gift_num") + count);
        }
    }

    /**
     * The images' paths of gift icons (pic/gift/<gift_id>_a_t.png), room covers (pic/room/<uid>_<n>.jpg) and banners
     * (pic/banner/<n>.jpg): a placeholder picture of each kind (data/gift.png, room.png, banner.png) for a gift of the
     * catalogue, a user the stand-in knows, a banner of data/banners.json; else none.
     */
    private static void pictures(StandIn server) {
        server.prefix("/pic/gift/", req -> {
            Matcher icon = Pattern.compile("/pic/gift/(\\d+)_a_t\\.png").matcher(req.path);
            return picture(icon.matches() && giftById(Integer.parseInt(icon.group(1))) != null, "gift.png");
        });
        server.prefix("/pic/room/", req -> {
            Matcher cover = Pattern.compile("/pic/room/(\\d+)_\\d+\\.jpg").matcher(req.path);
            return picture(cover.matches() && Accounts.byId(cover.group(1)) != null, "room.png");
        });
        server.prefix("/pic/banner/", req -> {
            JSONArray banners = new JSONArray(StandIn.data("banners.json"));
            boolean listed = false;
            for (int i = 0; i < banners.length(); i++) {
                listed |= banners.getJSONObject(i).getString("url").endsWith(req.path);
            }
            return picture(listed, "banner.png");
        });
    }

    private static StandIn.Reply picture(boolean known, String placeholder) throws Exception {
        return known ? StandIn.Reply.bytes(StandIn.class.getResourceAsStream("data/" + placeholder).readAllBytes(), "image/png")
                : StandIn.Reply.status(404, "no such picture");
    }

    /** How many of the gift the user's backpack holds. */
    public static synchronized int held(long userId, int giftId) {
        JSONObject held = find(bag(userId).gifts, "gift_id", giftId);
        return held == null ? 0 : held.optInt("gift_num");
    }

    /** A gift of the catalogue, or null. */
    public static JSONObject giftById(int giftId) throws Exception {
        return gift("gift_id", giftId);
    }

    /** The first gift of the catalogue whose field has the value, or null. */
    public static JSONObject gift(String key, int value) throws Exception {
        JSONArray categories = new JSONArray(StandIn.data("gift_list.json"));
        for (int i = 0; i < categories.length(); i++) {
            JSONObject gift = find(toList(categories.getJSONObject(i).getJSONArray("gift_item")), key, value);
            if (gift != null) {
                return gift;
            }
        }
        return null;
    }

    private static JSONObject effectById(int effectId) throws Exception {
        return find(toList(new JSONArray(StandIn.data("effects.json"))), "effect_id", effectId);
    }

    /** Adds the effect to the backpack for the seconds given, or lengthens the one held. */
    private static void addEffect(Bag bag, JSONObject effect, long seconds) throws Exception {
        if (effect == null) {
            return;
        }
        JSONObject held = find(bag.effects, "effect_id", effect.getInt("effect_id"));
        if (held == null) {
            held = new JSONObject().put("effect_id", effect.getInt("effect_id")).put("card_type", effect.getInt("type"))
                    .put("effect_name", effect.getString("effect_name")).put("en_name", effect.getString("en_name"))
                    .put("tc_name", effect.getString("tc_name")).put("g_pic", effect.getString("g_pic"))
                    .put("url", effect.getString("url")).put("gift_num", 1).put("expire_ts", now());
            bag.effects.add(held);
        }
        held.put("expire_ts", Math.max(held.getLong("expire_ts"), now()) + seconds);
    }

    /** Takes count of the entry; an entry with none left leaves the list. Returns what is left. */
    private static int take(List<JSONObject> list, JSONObject entry, int count) throws Exception {
        int left = entry.getInt("gift_num") - count;
        entry.put("gift_num", left);
        if (left <= 0) {
            list.remove(entry);
        }
        return left;
    }

    private static JSONObject find(List<JSONObject> list, String key, int value) {
        for (JSONObject item : list) {
            if (item.optInt(key) == value) {
                return item;
            }
        }
        return null;
    }

    private static List<JSONObject> toList(JSONArray array) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static Bag bag(long userId) {
        return bags.computeIfAbsent(userId, id -> new Bag());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The rooms' hour list (RoomHuoDongDialog): the live anchors by the points taken since their live began, the asking room's marked. */
    private static StandIn.Reply hourList(StandIn.Req req) {
        List<Rooms.Room> live = Rooms.live();
        live.sort((a, b) -> Long.compare(b.anchor.points - b.points, a.anchor.points - a.points));
        StringBuilder page = new StringBuilder("<html><head><title>Hour list</title></head><body><ol>");
        for (Rooms.Room room : live) {
            page.append("<li id=\"a").append(room.anchor.id)
                    .append(room.anchor.id == req.longParam("anchor_id") ? "\" class=\"mine\">" : "\">")
                    .append(room.anchor.nick.replace("<", "&lt;")).append(" ").append(room.anchor.points - room.points).append("</li>");
        }
        return StandIn.Reply.html(page.append("</ol></body></html>").toString());
    }
}
