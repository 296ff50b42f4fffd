/*
 * Fetches the interest list and the label list from the server and hands them out through the
 * default EventBus, keeping each in a static cache after the first success. Each loader checks its
 * cache first and posts the cached object at once. Otherwise it sends a request whose listener
 * parses the body with Gson. Only a response with code 0 is both posted and stored, so a failed or
 * unparsable reply leaves the cache empty and the next call tries again.
 */
package com.dravonia.vediochat.settting.userinfo.edit.labels;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.dravonia.vediochat.settting.userinfo.beans.Interests;
import com.dravonia.vediochat.settting.userinfo.beans.Labels;
import com.dravonia.vediochat.util.ResponseError;

import org.greenrobot.eventbus.EventBus;

public class LabelsWrap {
    /**
     * Static caches shared by every LabelsWrap instance; they stay null until a successful
     * response arrives and are never cleared here.
     */
    public static Interests interests;
    public static Labels labels;

    public void loadInterests(Context context) {
        if (interests != null) {
            EventBus.getDefault().post(interests);
            return;
        }
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl("https://webapi.chatapp.example/basics/system/interest.html");
        httpClient.setListener(new URLListner<Interests>() {
            @Override
            public void onData(Interests interests) {
                if (interests != null) {
                    if (interests.getCode() == 0) {
                        EventBus.getDefault().post(interests);
                        LabelsWrap.interests = interests;
                    } else {
                        ResponseError.showError(context, interests.getCode());
                    }

                }
            }

            @Override
            public Interests parse(String content) {
                try {
                    return GsonTools.fromJson(content, Interests.class);
                } catch (Exception e) {
                    // A body that fails to parse yields null, which onData ignores without caching
                    // anything or showing an error.
                    return null;
                }
            }
        });
        httpClient.execute();
    }

    public void loadLabels(Context context) {
        if (labels != null) {
            // The cached labels go out as a sticky event, so a subscriber that registers after
            // this call still receives them; the network path below posts a plain event instead.
            EventBus.getDefault().postSticky(labels);
            return;
        }
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl("https://webapi.chatapp.example/basics/system/label.html");
        httpClient.setListener(new URLListner<Labels>() {
            @Override
            public void onData(Labels labels) {
                if (labels != null) {
                    if (labels.getCode() == 0) {
                        EventBus.getDefault().post(labels);
                        LabelsWrap.labels = labels;
                    } else {
                        ResponseError.showError(context, labels.getCode());
                    }
                }
            }

            @Override
            public Labels parse(String content) {
                try {
                    return GsonTools.fromJson(content, Labels.class);
                } catch (Exception e) {
                    return null;
                }
            }
        });
        httpClient.execute();
    }
}
