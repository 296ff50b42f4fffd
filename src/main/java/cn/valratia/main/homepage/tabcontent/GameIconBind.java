/*
 * Fills a game-stream card for one anchor with the audience count, name, room title and game name,
 * and loads the cover image. The cover container is sized from the screen width, with one aspect
 * ratio for landscape streams and the inverse for portrait ones. The cover is decoded at that same
 * size. If the cover fails to load, the listener calls loadAvatar, which puts the anchor's avatar
 * or a bundled default image into the same ImageView.
 */
package cn.valratia.main.homepage.tabcontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

public class GameIconBind extends AbsInfoDataBind {
    public GameIconBind(AbsInfo info) {
        super(info);
    }

    /**
     * Writes into iv_zhibo_me_tou, the same view the cover uses. A phid of 1 shows the bundled
     * drawable, and the URL built from id and phid is then never loaded.
     */
    public void loadAvatar(long id,int phid,final BaseViewHolder holder){
        final String uri = BitmapUtil.getAvatarUrl(id,phid);
        ImageView ivHead = holder.getView(R.id.iv_zhibo_me_tou);
        if(phid==1){
            // 使用默认头像
            ivHead.setImageResource(R.drawable.avatar_lose2);
        }else {
            ImageLoader.getInstance().displayImage(uri, ivHead);
        }
    }

    @Override
    public void bind(final BaseViewHolder holder) {
        // The cast assumes info is an AnchorInfo, and any other AbsInfo subtype throws
        // ClassCastException. A null info passes the cast and is skipped by the check below.
        final ZhuboInfo.AnchorInfo anchor = (ZhuboInfo.AnchorInfo) info;

        if (anchor != null) {
            // Concatenating with an empty string passes the count as text.
            holder.setText(R.id.tv_user_count,anchor.aud+"");
            // 按屏幕宽度和横竖屏比例计算封面高度
            RelativeLayout rlMain = holder.getView(R.id.rl_main);
            Context context = rlMain.getContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The cover is half the screen width less 6dp. For example, a 1080px screen at density
            // 3 gives 540 - 18 = 522.
            int width = wm.getDefaultDisplay().getWidth() / 2 - ZhiboUIUtils.dpToPx(context, 6);
            // Landscape streams get a 16:10.5 box, so width 522 gives (int)(522 * 10.5 / 16) =
            // 342.
            int height = (int) (width * 10.5 / 16);
            if(!anchor.isHorizen()){
                // Portrait streams use the inverse ratio, so 522 gives (int)(522 * 16 / 10.5) =
                // 795.
                height = (int) (width * 16/10.5f);
            }
            ViewGroup.LayoutParams layoutParams = rlMain.getLayoutParams();
            layoutParams.height = height;
            rlMain.setLayoutParams(layoutParams);
            // Applies the new height before the image arrives, so the cell keeps its final size
            // while loading.
            rlMain.requestLayout();
            // 名字
            holder.setText(R.id.tv_niname,getDecodedName());
            // 直播间标题
            bindTitle(holder, R.id.tv_live_title, R.string.kaibo, false);
            holder.setText(R.id.tv_game_name,anchor.gameName);

            // Decoding at the container's size keeps the loaded bitmap no larger than the box it
            // fills.
            ImageSize imageSize = new ImageSize(width,height, 0);
            final ImageView ivHead = holder.getView(R.id.iv_zhibo_me_tou);
            ImageLoadingListener animateFirstListener = new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String loadUri, View view) {

                }

                @Override
                public void onLoadingComplete(String loadUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingFailed(String loadUri, View view, FailReason failReason) {
                    // A failed cover load is replaced by the anchor's avatar in the same view.
                    loadAvatar(anchor.id,anchor.phid, holder);
                }

                @Override
                public void onLoadingCancelled(String loadUri, View view) {

                }
            };
            // The cover URL is URL_GAMEPIC followed by coverid. Null display options fall back to
            // the loader's defaults, and the last null means no progress listener.
            ImageLoader.getInstance().displayImage(ZhiboContext.URL_GAMEPIC+anchor.coverid, new ImageViewAware(ivHead),null,imageSize,animateFirstListener,null);
        }
    }
}
