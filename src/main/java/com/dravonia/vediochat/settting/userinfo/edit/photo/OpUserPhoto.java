/*
 * Sends three photo-editing requests (reorder, upload and delete) as POST calls, each carrying the
 * common request parameters. Every response is parsed into its bean. A code of 0 is posted on the
 * default EventBus wrapped in EventUserPhotoOp, any other code is shown through ResponseError, and
 * a null parse result is dropped silently. Callers therefore learn of success only through the
 * bus, never through a return value.
 */
package com.dravonia.vediochat.settting.userinfo.edit.photo;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.dravonia.vediochat.settting.userinfo.beans.PhotoBeans;
import com.dravonia.vediochat.settting.userinfo.beans.PhotoDelete;
import com.dravonia.vediochat.settting.userinfo.beans.PhotoSort;
import com.dravonia.vediochat.settting.userinfo.event.EventUserPhotoOp;
import com.dravonia.vediochat.util.RequestUtil;
import com.dravonia.vediochat.util.ResponseError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OpUserPhoto {
    public void sortPhotos(Context context, String sortData) {
        RequestUtil requestUtil = new RequestUtil();
        // sortData is the JSON object text built by PhotoLogic.submitPhotoSort, mapping each photo
        // id to the sort index it should take.
        requestUtil.put("sort_list", sortData);
        requestUtil.addCommonParams(context);
        IHttpClient httpClient = IHttpClient.create();
        httpClient.post();
        httpClient.setUrl("https://webapi.chatapp.example/user/photo/sort.html");
        httpClient.setParams(requestUtil.getParams());
        httpClient.setListener(new URLListner<PhotoSort>() {
            @Override
            public void onData(PhotoSort photoSort) {
                if (null != photoSort) {
                    if (photoSort.getCode() == 0) {
                        EventBus.getDefault().post(EventUserPhotoOp.ofSort(photoSort));
                    } else {
                        ResponseError.showError(context, photoSort.getCode());
                    }
                }
            }

            @Override
            public PhotoSort parse(String content) {
                try {
                    return GsonTools.fromJson(content, PhotoSort.class);
                } catch (Exception e) {
                    // Unlike deletePhoto, any body that Gson cannot map is only logged, and the
                    // resulting null makes onData do nothing.
                    e.printStackTrace();
                }
                return null;
            }
        });
        httpClient.execute();

    }

    public void uploadPhoto(Context context, String path) {
        RequestUtil requestUtil = new RequestUtil();
        //保存并返回图片信息
        requestUtil.addCommonParams(context);
        IHttpClient httpClient = IHttpClient.create();
        httpClient.post();
        httpClient.setUrl("https://webapi.chatapp.example/user/photo/add.html");
        httpClient.setParams(requestUtil.getParams());
        // The image goes out as a multipart file under the field name "file";
        // PhotoLogic.compressAndUpload passes the compressed copy here.
        httpClient.addFile("file", path);
        httpClient.setListener(new URLListner<PhotoBeans>() {
            @Override
            public void onData(PhotoBeans photoBeans) {
                if (null != photoBeans) {
                    if (photoBeans.getCode() == 0) {
                        // Upload results use the plain constructor rather than a factory;
                        // PhotoLogic.onPhotoAdded reads them back through getBeans().
                        EventBus.getDefault().post(new EventUserPhotoOp(photoBeans, 0));
                    } else {
                        ResponseError.showError(context, photoBeans.getCode());
                    }

                }

            }

            @Override
            public PhotoBeans parse(String content) {
                try {
                    return GsonTools.fromJson(content, PhotoBeans.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        httpClient.execute();
    }

    public void deletePhoto(Context context, int photoId) {
        RequestUtil requestUtil = new RequestUtil();
        // Concatenating with an empty string turns the int id into the text the parameter map
        // takes.
        requestUtil.put("p_id", "" + photoId);
        requestUtil.addCommonParams(context);
        IHttpClient httpClient = IHttpClient.create();
        httpClient.post();
        httpClient.setUrl("https://webapi.chatapp.example/user/photo/delete.html");
        httpClient.setParams(requestUtil.getParams());
        httpClient.setListener(new URLListner<PhotoDelete>() {
            @Override
            public void onData(PhotoDelete photoBeans) {
                if (null != photoBeans) {
                    if (photoBeans.getCode() == 0) {
                        EventBus.getDefault().post(EventUserPhotoOp.ofDelete(photoBeans));
                    } else {
                        ResponseError.showError(context, photoBeans.getCode());
                    }

                }

            }

            @Override
            public PhotoDelete parse(String content) {
                try {
                    // The code is read first with a plain JSONObject, so failure bodies are never
                    // mapped onto the full PhotoDelete shape, and a missing code counts as -1. For
                    // example, {"code":3} becomes new PhotoDelete(3), which onData hands to
                    // ResponseError.showError with 3.
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        return GsonTools.fromJson(content, PhotoDelete.class);
                    } else {
                        return new PhotoDelete(code);
                    }
                } catch (Exception e) {
                    // Malformed JSON ends up here and the method returns null, so neither an event
                    // nor an error message follows.
                    e.printStackTrace();
                }
                return null;
            }
        });
        httpClient.execute();
    }
}
