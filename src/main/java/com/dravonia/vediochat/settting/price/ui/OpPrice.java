/*
 * Wraps the two price calls made by the anchor price screen: fetching the allowed price range and
 * submitting a new price. Both build the common request parameters and send asynchronously.
 * Results return as EventBus posts: a PriceRange on success, or a PriceSetRet carrying the
 * submitted price. Errors go to a shared toast mapper keyed by the server's code.
 */
package com.dravonia.vediochat.settting.price.ui;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.dravonia.vediochat.settting.userinfo.beans.PriceRange;
import com.dravonia.vediochat.settting.userinfo.beans.PriceSetRet;
import com.dravonia.vediochat.util.RequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OpPrice {
    /**
     * The range subscriber only sees code-1 replies. Error codes turn into a toast here, and parse
     * failures are dropped without notice.
     */
    public void fetchPriceRange(final Context context) {
        RequestUtil requestUtil = new RequestUtil();
        requestUtil.addCommonParams(context);
        IHttpClient build = IHttpClient.create();
        build.setUrl("https://webapi.videochat.example/user/anchor/getprice.html");
        build.setParams(requestUtil.getParams());

        build.setListener(new URLListner<PriceRange>() {
            public PriceRange parse(String result) {
                UtilLog.log("price", result);
                try {
                    // Missing "code" reads as 0, which is treated as an error.
                    int code = new JSONObject(result).optInt("code");

                    if (code == 1) {
                        // On success the whole body, not just "data", maps onto PriceRange.
                        return GsonTools.fromJson(result, PriceRange.class);
                    } else {
                        // The failure result still carries the code, so onData can choose the
                        // toast.
                        return new PriceRange(code);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when parsing threw. onData then ignores the null without telling
                // the user.
                return null;
            }


            @Override
            public void onData(PriceRange result) {
                if (result != null) {

                    if (result.getCode() == 1) {
                        EventBus.getDefault().post(result);
                    } else {
                        showErrorMessage(context, result.getCode());
                    }


                }

            }


        });

        build.execute();


    }

    /**
     * Codes 101 and 102 share one message. Any other code leaves the message empty and still shows
     * a toast.
     */
    private void showErrorMessage(Context context, int code) {
        String message = "";
        switch (code) {
            case 101:
            case 102:
                message = "sign,error";
                break;
            case 103:
                message = "there is no anchor";
                break;
            case 104:
                message = "anchor level is emtpy";
                break;
        }


        ZhiboUIUtils.showToast(context, message);
    }


    /**
     * Sends price and settype as strings with the common parameters. Success is reported through
     * EventBus, not a return value.
     */
    public void setPrice(final Context context, String priceType, final String price) {
        RequestUtil requestUtil = new RequestUtil();
        requestUtil.addParam("set_price", price);
        requestUtil.addParam("settype", priceType);
        requestUtil.addCommonParams(context);
        IHttpClient build = IHttpClient.create();
        build.setUrl("https://webapi.videochat.example/user/anchor/setprice.html");
        build.setParams(requestUtil.getParams());


        build.setListener(new URLListner<Integer>() {
            public Integer parse(String result) {
                UtilLog.log("price", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the code matters here. A missing code becomes 0.
                    return jsonObject.optInt("code", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Unparseable replies also become 0, so they reach showErrorMessage with an empty
                // message.
                return 0;
            }


            @Override
            public void onData(Integer result) {
                if (result != 1) {
                    showErrorMessage(context, result);
                } else {
                    // Echoes the price string that was sent, since the reply body is not read for
                    // a price.
                    EventBus.getDefault().post(new PriceSetRet(price));
                }

            }


        });

        build.execute();

    }
}
