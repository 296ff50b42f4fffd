/*
 * Abstract base for binding one list entry (an AbsInfo) into a BaseViewHolder row. Subclasses
 * implement bind and call the protected helpers here for text, avatar, flag and sizing. Most
 * helpers cast info to AnchorInfo, so only anchor entries may use them. bindMainPhoto feeds
 * bindPhotos, which loads images through Fresco and, for a default avatar, may fetch fresh user
 * info and re-run itself once with the new photo number.
 */
package cn.valratia.main.homepage.tabcontent;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.util.UtilFlag;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.YYBControlUtil;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo.AnchorInfo;
import com.zhifu.live.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * @Description: 处理AbsInfo数据绑定的抽象类
 */
public abstract class AbsInfoDataBind {
    /**
     * Set once in the constructor; the helpers cast it to AnchorInfo, so calling them for another
     * AbsInfo subtype throws ClassCastException.
     */
    protected AbsInfo info;
    /**
     * Filled lazily by getMinScreenSize on its first call and reused for later calls on the same
     * binder instance.
     */
    protected DisplayMetrics displayMetrics;
    public AbsInfoDataBind(AbsInfo info){
        this.info= info;
    }

    public abstract void bind(BaseViewHolder helper);
    /**
     * No-op hooks for subclasses; BigIconBind calls both with the tile height it computed.
     */
    public void onPositionBound(int viewWidth)
    {};
    public void onItemBound(int viewWidth)
    {};

    /**
     * Returns the shorter screen side in pixels, e.g. 1080x1920 gives 1080; the view id only
     * serves to reach a Context for the display metrics.
     */
    protected int getMinScreenSize(BaseViewHolder helper,int id){
        if(displayMetrics == null){
            displayMetrics = helper.getView(id).getContext().getResources().getDisplayMetrics();
        }
        int height  =  displayMetrics.heightPixels;
        int weight  =  displayMetrics.widthPixels;
        return height<=weight?height:weight;
    }

    protected  void bindPosition(BaseViewHolder helper, int id,int hideId){
        String pos = ((AnchorInfo) info).pos;
        if (pos != null) {
            // The one-argument decode uses the platform default charset; a malformed escape throws
            // IllegalArgumentException out of this method.
            helper.setText(id, URLDecoder.decode(pos));
        } else {
            // A null position shows the string resource hideId instead.
            helper.setText(id, hideId);
        }
    }
    /**
     * Decodes the name as gb2312; if decoding throws, the trace is printed and an empty string is
     * returned.
     */
    protected String getDecodedName(){
        AnchorInfo item = (AnchorInfo) this.info;
        String niname = "";
        try {
            niname = URLDecoder.decode(item.name, "gb2312");
            if (!YYBControlUtil.isYybBlocked(MyApplication.application)){
                // Strips every occurrence of the feng_live string unless YYBControlUtil reports
                // the block.
                niname = niname.replace(MyApplication.application.getString(R.string.feng_live), "");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return niname;
    }

    protected void bindTitle(BaseViewHolder helper,int id,int hideId,boolean shorten) {

        AnchorInfo item  = (AnchorInfo) this.info;
        if (!YYBControlUtil.isYybBlocked(MyApplication.application)) {
            // Rewrites the shared AnchorInfo title in place, so the stripped text stays on the
            // item; this runs before the emptiness check, so a null title throws here.
            item.title = item.title.replace(MyApplication.application.getString(R.string.feng_live), "");
        }
        if(!TextUtils.isEmpty(item.title)) {
            String title=item.title;
            // With shorten set, a title over 10 characters keeps its first 10 plus "...", e.g. a
            // 12-character title becomes 13 characters.
            if(shorten&&(title.length()>10)){
                title=item.title.substring(0,10)+"...";
            }

            helper.setText(id, title);
        } else {
            helper.setText(id, hideId);
        }
    }
    /**
     * A view id of 0 skips that view, and phid 1 swaps in the local avatar_lose2 resource. The
     * recursive call passes check false, so each bind triggers at most one user-info lookup.
     */
    private void bindPhotos(long uid, int phid, int id, int bgid, BaseViewHolder helper,boolean forceRetry,final boolean check){
        MyApplication app =  MyApplication.application;
        if (bgid != 0){
            //背景头像，phid为1时使用本地资源图
                Uri uri = Uri.parse(BitmapUtil.getBgPhotoUrl(uid, phid));
                Uri finalUri = phid == 1?Uri.parse("res://" + AppUtils.getPackageName(MyApplication.application) + "/" + R.drawable.avatar_lose2):uri;
                SimpleDraweeView iv_main = (SimpleDraweeView) helper.getView(bgid);
                AbstractDraweeControllerBuilder frescoBuilder = Fresco.newDraweeControllerBuilder().setUri(finalUri);
                // Keeps animated images from starting on their own.
                frescoBuilder.setAutoPlayAnimations(false);
                iv_main.setController(((PipelineDraweeControllerBuilder)frescoBuilder).build());
            }
            if (id != 0) {
                //头像
                Uri uri = Uri.parse(BitmapUtil.getPhotoUrl(uid,phid));
                Uri finalUri = phid == 1?Uri.parse("res://" + AppUtils.getPackageName(MyApplication.application) + "/" + R.drawable.avatar_lose2):uri;
                SimpleDraweeView iv = (SimpleDraweeView) helper.getView(id);
                // AnchorAdatper.onViewRecycled reads this tag to evict the Uri from Fresco's disk
                // cache.
                helper.itemView.setTag(finalUri);
                FrescoUtil.displayImage(app, finalUri, iv, ScalingUtils.ScaleType.CENTER_CROP,R.drawable.zhibo_default);
            }
            // 默认头像时拉取用户信息，有新头像且未缓存则重新绑定
            if (check && (phid == 0 || phid == 32000)) {
                UserSet.instatnce().loadUserInfo(app, uid, new UserSet.IUserlisnter() {
                    @Override
                    public void onSuc(final UserInfo userInfo) {
                        // If the server still reports 0 or 32000, nothing more is done.
                        if (userInfo.data.photo_num.compareToIgnoreCase("0") == 0 || userInfo.data.photo_num.compareToIgnoreCase("32000") == 0) {
                        } else {
                            String url = BitmapUtil.getBgPhotoUrl(Long.valueOf(userInfo.data.user_id), Integer.valueOf(userInfo.data.photo_num));
                            // Looks the new background URL up in Universal Image Loader's disk
                            // cache; only when it is not cached are the photos bound again with
                            // the new photo number.
                            File file = ImageLoader.getInstance().getDiskCache().get(url);
                            if (file != null && file.exists()) {

                            } else {
                                bindPhotos(uid,Integer.valueOf(userInfo.data.photo_num),id,bgid,helper,forceRetry,false);
                            }
                        }
                    }

                    @Override
                    public void onStateError(String error) {

                    }
                });
            }
    }
    protected void bindMainPhoto(int id,int bgid, BaseViewHolder helper,boolean forceRetry){
        AnchorInfo item  = (AnchorInfo) this.info;
        // The anchor's own id and phid are used.
        bindPhotos(item.id,item.phid,id,bgid,helper,forceRetry,true);
    }

    public void bindCountryFlag(int id,BaseViewHolder helper) {
        String countryCode = ((AnchorInfo) this.info).anchorCountry;
        Bitmap resource=null;

        // "TW" in any case never gets a flag; the view is then hidden through setGone(id, false). A null
        // country code throws here.
        if (countryCode.toUpperCase().compareTo("TW") != 0) {
            // A null from UtilFlag leaves resource null, so the view is hidden below.
            Bitmap flag = UtilFlag.getFlagBitmap(countryCode);
            resource = flag;
            if (flag != null) {
                helper.setImageBitmap(id, flag);
            }
        }
        // setGone shows the view only when a flag bitmap was found.
        helper.setGone(id, resource != null);
    }
}
