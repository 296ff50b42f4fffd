/*
 * Fetches the ids the current user follows over HTTP. It then loads each id's profile through
 * UserSet and appends a UserInfoFans row as each profile arrives. A further request per row fills
 * in the fan count. Rows appear in callback order, not in the order of the id list. The list and
 * adapter are rebuilt each time the view is created, and all loading starts from onCreateView.
 */
package cn.valratia.zhibofragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfoFans;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.valratia.zhiboadapter.GuanzhuAdapter;
import cn.valratia.zhiboutil.UserFollow;

/**
 * "My follows": the users I follow (get_follow_list.fcgi gives their ids), each with its fan
 * count; unfollowing asks first.
 */
public class GuanzhuFragment extends Fragment {
    /**
     * One list per fragment instance. It is cleared when the view is recreated so rows from the
     * previous view are not shown twice.
     */
    private final List<UserInfoFans> followList = new ArrayList<>();
    private GuanzhuAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        // Without this clear, a recreated view would show the old rows next to those of the new
        // load.
        followList.clear();
        adapter = new GuanzhuAdapter(getContext(), followList, listView, true);
        listView.setAdapter(adapter);
        loadFollows();
        return listView;
    }

    private void loadFollows() {
        long uid = AppKernelManager.localUser.getAiUserId();
        String token = AppKernelManager.localUser.getToken();
        // The millisecond timestamp is sent as time and is also part of the sign.
        String time = "" + System.currentTimeMillis();
        // The sign is the MD5 of uid, the literal get_follow_list, the token and the time joined
        // with no separator. For uid 42, token t and time 1000 that is "42get_follow_listt1000".
        // The region and language codes are appended at the end.
        String url = "http://external.showhost.example/cgi-bin/get_follow_list.fcgi?&user_id=" + uid
                + "&to_user_id=" + uid + "&isJump=1&token=" + token + "&reg_mac=" + ZhiboContext.getMac()
                + "&time=" + time + "&sign=" + MD5.encode(uid + "get_follow_list" + token + time)
                + "&regionCode=" + MultiLanguageUtil.getInstance().getRegionCode()
                + "&languageCode=" + MultiLanguageUtil.getInstance().getLanguageCode();
        IHttpClient client = IHttpClient.create();
        client.setUrl(url);
        client.setListener(new URLListner<List<Long>>() {
            @Override
            public List<Long> parse(String json) {
                List<Long> ids = new ArrayList<>();
                try {
                    // Expects {"con":[...]}, where each element may be a number or a numeric
                    // string, because it goes through toString first.
                    JSONArray arr = new JSONObject(json).getJSONArray("con");
                    for (int i = 0; i < arr.length(); i++) {
                        ids.add(Long.valueOf(arr.get(i).toString()));
                    }
                } catch (Exception e) {
                    // Any error ends parsing and returns the ids read so far, so ["1","x","3"]
                    // gives just [1].
                    e.printStackTrace();
                }
                return ids;
            }

            @Override
            public void onData(List<Long> ids) {
                // Stops when nobody is followed or the fragment is no longer attached, since
                // getContext is then null.
                if (ids.isEmpty() || getContext() == null) {
                    return;
                }
                UserSet.instatnce().loadUserInfo(getContext(), ids, new UserSet.IUserlisnter() {
                    @Override
                    public void onSuc(UserInfo user) {
                        // The fan count starts at 0 and the row is shown at once; the real count
                        // replaces it when its request returns.
                        final UserInfoFans follow = new UserInfoFans(user, 0, true);
                        followList.add(follow);
                        adapter.notifyDataSetChanged();
                        // user_id arrives as a string and must be numeric, or parseLong throws.
                        UserFollow.getFansCount(getContext(), Long.parseLong(user.data.user_id), new ZhiboContext.ICountListner() {
                            @Override
                            public void onCallBack(int count) {
                                // Each callback holds its own final row, so every count lands on
                                // the row it was fetched for, whatever order the replies take.
                                follow.setFansCount(count);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                    // A profile that fails to load simply has no row.
                    @Override
                    public void onStateError(String errorcode) {
                    }
                });
            }
        });
        client.execute();
    }
}
