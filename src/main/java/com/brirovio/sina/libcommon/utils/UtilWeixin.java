/*
 * Shares images, web pages and mini-program cards to WeChat through its open SDK. getApi lazily
 * creates one IWXAPI and caches it in a static field. The public share methods check installation
 * and the supported API level through it, register the app once, and then hand off to a private
 * helper. Each helper wraps a media object in a WXMediaMessage and sends a SendMessageToWX request
 * to either the timeline or a chat session. Methods that read wxApi directly need getApi to have
 * run first. compressThumbnail produces the thumbnail bytes that several methods take.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Messages to Weixin.
 * 微信消息
 */
public class UtilWeixin {

  /**
   * Created on the first getApi call and reused for all later requests; the send helpers read it
   * directly.
   */
  private static IWXAPI wxApi;

  /**
   * Set after the first registerApp call, so the app id is registered with the SDK only once per
   * process.
   */
  private static boolean registered = false;

  /**
   * Passes the application context, so the cached static instance does not hold the caller's
   * short-lived context.
   */
  public static IWXAPI getApi(Context context) {
    if (wxApi == null) {
      wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), ZhiboContext.LOGINFO.WEIXIN_APPID, true);
    }
    return wxApi;
  }

  /**
   * 将给到的字符串转换成request的transaction
   *
   * @param type String
   * @return String
   */
  private static String buildTransaction(final String type) {
    // Example: type img yields img followed by the millisecond clock digits; a null type yields
    // the digits alone.
    return (type == null) ? String.valueOf(System.currentTimeMillis())
            : type + System.currentTimeMillis();
  }


  /**
   * 分享图片到朋友圈
   *
   * @param context       Context
   * @param imagePath     String
   * @param briefIntro    String
   */
  public static void shareImageToTimeline(Context context, String imagePath,
                                          String briefIntro) {
    // Each share entry point runs the install check, the support check and then registration, and
    // stops with a toast at the first failing step, so nothing is sent.
    if (!isInstalled(context)) {
      ZhiboUIUtils.showShortToastRes(context, R.string.moresetting_msg_weixin_noinstall);
      return;
    }
    if (!supportsFriends(context)) {
      ZhiboUIUtils.showShortToastRes(context, R.string.moresetting_msg_weixin_lowapiforfriends);
      return;
    }
    registerApp(context);
    sendImageToTimeline(imagePath, briefIntro);
  }

  /**
   * 分享网页到朋友圈
   *
   * @param context       Context
   * @param urla String
   * @param briefIntro    String
   * @param bitmap        byte[]
   */
  public static void shareWebpageToTimeline(Context context, String urla,
                                            String briefIntro,byte[] bitmap) {
    if (!isInstalled(context)) {
      ZhiboUIUtils.showShortToastRes(context, R.string.moresetting_msg_weixin_noinstall);
      return;
    }
    if (!supportsFriends(context)) {
      ZhiboUIUtils.showShortToastRes(context, R.string.moresetting_msg_weixin_lowapiforfriends);
      return;
    }
    registerApp(context);
    // The arguments are reordered here: briefIntro becomes the message title and bitmap the
    // thumbnail bytes.
    sendWebpageToTimeline(briefIntro, urla,bitmap);
  }

  /**
   * 分享网页到朋友
   *
   * @param context       Context
   * @param bitmap        byte[]
   * @param urla          String
   * @param briefIntro    String
   * @param url2          String
   */
  public static void shareWebpageToFriends(Context context, byte[] bitmap,
                                           String urla, String briefIntro,String url2) {
    if (!isInstalled(context)) {
      ZhiboUIUtils.showShortToastRes(context, R.string.moresetting_msg_weixin_noinstall);
      return;
    }
    if (!supportsTimeline(context)) {
      ZhiboUIUtils.showShortToastRes(context, R.string.moresetting_msg_weixin_lowapi);
      return;
    }
    registerApp(context);
    // urla becomes the page link, url2 the message title and briefIntro the description.
    sendWebpageToFriends(context,bitmap, urla, briefIntro,url2);
  }



  /**
   * Unlike the share methods, this performs no install, support or registration step and reads
   * wxApi directly, so getApi and registerApp must already have run.
   */
  public static void shareMiniProgram(Context context, byte[] thumbData, String Title, String description,String pt,long aid) {
    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();// 初始化一个WXMiniProgramObject
    miniProgramObj.webpageUrl = Title; // 兼容版本低的网页链接
    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
    // Example: aid 42 gives the path /pages/index/index?aid=42.
    miniProgramObj.path = "/pages/index/index?" + "aid=" + aid;  //小程序页面路径
    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2

    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
    msg.title = pt; // 小程序消息title
    msg.description = description; // 小程序消息desc
    msg.thumbData = thumbData;


    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction  = "";
    req.message  = msg;
    req.scene = SendMessageToWX.Req.WXSceneSession;
    wxApi.sendReq(req);
  }

  private static void sendImageToTimeline(String imagePath,
                                          String desc) {
    WXImageObject localWXImageObject = new WXImageObject();
    // Sends the image by file path, while sendImageToFriends embeds the bytes in imageData.
    localWXImageObject.imagePath = imagePath;
    WXMediaMessage localWXMediaMessage = new WXMediaMessage();
    localWXMediaMessage.mediaObject = localWXImageObject;
    localWXMediaMessage.description = desc;
    SendMessageToWX.Req localReq = new SendMessageToWX.Req();
    localReq.transaction = buildTransaction("img");
    localReq.message = localWXMediaMessage;
    localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
    wxApi.sendReq(localReq);
  }

  private static void sendWebpageToTimeline(String desc,
                                            String openurl, byte[] bitmap) {
    WXWebpageObject localWXWebpage = new WXWebpageObject();
    localWXWebpage.webpageUrl = openurl;
    WXMediaMessage localWXMediaMessage = new WXMediaMessage(
            localWXWebpage);

    localWXMediaMessage.thumbData = bitmap;
    // desc is used as the title; no description is set on this message.
    localWXMediaMessage.title = desc;
    SendMessageToWX.Req localReq = new SendMessageToWX.Req();
    localReq.transaction = buildTransaction("img");
    localReq.message = localWXMediaMessage;
    localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
    wxApi.sendReq(localReq);
  }

  /**
   * sendImageToFriends
   *
   * @param bitmap byte[]
   * @param desc   String
   */
  public static void sendImageToFriends(byte[] bitmap, String desc) {
    // Public, but it skips the install and registration checks, so callers must already have gone
    // through getApi and registerApp.
    WXImageObject localWXImageObject = new WXImageObject();
    localWXImageObject.imageData = bitmap;
    WXMediaMessage localWXMediaMessage = new WXMediaMessage();
    localWXMediaMessage.mediaObject = localWXImageObject;
    localWXMediaMessage.description = desc;
    SendMessageToWX.Req  localReq = new SendMessageToWX.Req();
    localReq.transaction = buildTransaction("img");
    localReq.message = localWXMediaMessage;
    localReq.scene = SendMessageToWX.Req.WXSceneSession;
    wxApi.sendReq(localReq);
  }

  /**
   * 压缩缩略图
   *
   * @param bitmap        Bitmap
   * @param reSample      boolean
   * @return byte[]
   */
  public static byte[] compressThumbnail(Bitmap bitmap, boolean reSample) {
    Bitmap newBitmap = null;
    int lengthH = bitmap.getHeight();
    int lengthW = bitmap.getWidth();
    // The side is the shorter dimension, and the source rectangle starts at the top-left. For a
    // 300x200 image the left 200x200 square is kept and the rest is dropped.
    int size = lengthH > lengthW ? lengthW : lengthH;

    newBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(newBitmap);

    canvas.drawBitmap(bitmap, new Rect(0, 0, size, size) , new Rect(0, 0,
            size, size), null);

    if (reSample) {
      // When the flag is true, the source bitmap is recycled here and the caller must not use it
      // afterwards.
      bitmap.recycle();
    }

    // 根据图片大小计算压缩质量
    float scale = (131072 / (size * 1.0F * size * 4));
    if (scale > 1) {
      scale = 1;
    }
    int baily = (int) (scale * 100);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    newBitmap.compress(Bitmap.CompressFormat.JPEG, baily, baos);
    newBitmap.recycle();
    byte[] bytes = baos.toByteArray();
    try {
      baos.close();
    } catch (Exception e) {
      // A failure while closing makes the method return null instead of the bytes.
      bytes = null;
    }
    return bytes;
  }

  /**
   * 将网页的部分分享到微信朋友
   *
   * @param context    Context
   * @param bitmap     byte[]
   * @param openPage   String
   * @param briefIntro String
   */
  private static void sendWebpageToFriends(Context context, byte[] bitmap, String openPage, String briefIntro,
                                           String browerSee) {
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = openPage;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.thumbData = bitmap;
    msg.description = briefIntro;
    msg.title = browerSee;
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction("img");
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneSession;
    wxApi.sendReq(req);
  }

  /**
   * 微信支持的API版本是否高于620953856
   * @param context Context
   * @return boolean
   */
  public static boolean supportsTimeline(Context context) {
    // Calls getApi, so it also creates the shared API instance if needed; the comparison is
    // strict, whereas supportsFriends accepts equality.
    return getApi(context).getWXAppSupportAPI() > 620953856;
  }

  /**
   * 微信支持的API版本是否不低于553779201
   * @param context Context
   * @return boolean
   */
  public static boolean supportsFriends(Context context) {
    return getApi(context).getWXAppSupportAPI() >= 553779201;
  }

  /**
   * 是否安装微信
   * @param context Context
   * @return boolean
   */
  public static boolean isInstalled(Context context) {
    return getApi(context).isWXAppInstalled();
  }

  /**
   * registerApp
   *
   * @param context Context
   */
  public static void registerApp(Context context) {
    // Uses wxApi without calling getApi; the share methods reach this only after isInstalled has
    // created it.
    if (UtilWeixin.registered) {
      return;
    }
    wxApi.registerApp(ZhiboContext.LOGINFO.WEIXIN_APPID);
    UtilWeixin.registered = true;
  }
}
