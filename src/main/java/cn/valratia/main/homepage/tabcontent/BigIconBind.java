/*
 * Binds an anchor entry into the large tile: city, audience count, nickname, family, avatar, mic,
 * lock, VIP and international badges, an optional game icon, and the level badge. Everything runs
 * inside one try block, so an exception stops the remaining steps and is only printed, leaving the
 * row partly bound.
 */
package cn.valratia.main.homepage.tabcontent;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.sgame.SGameLogicWrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo.AnchorInfo;
import com.zhifu.live.R;

/**
 * @Description: 大图标
 */
public class BigIconBind extends AbsInfoDataBind {
    public BigIconBind(AbsInfo info) {
        super(info);
    }

    @Override
    public void bind(BaseViewHolder helper) {
        AnchorInfo item = (AnchorInfo) this.info;
        try{
            // Channel 6 shows the nobility drawable, visible only when one exists.
            if(ChannelUtil.getChannelType(helper.itemView.getContext())==6){
               Drawable drawable = GuizuUtil.getInstance(MyApplication.application).getGuizuTopDrawable(item.nobility);
                helper.setImageDrawable(R.id.iv_user_top_rank,drawable);
                helper.setVisible(R.id.iv_user_top_rank,(drawable!=null));
            }
            this.bindPosition(helper,R.id.tv_city,R.string.huoxing);
            helper.setText(R.id.tv_people, ZhiboCustomUtil.formatCountCompact(MyApplication.application,""+item.aud));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.fl_main).getLayoutParams();
            // Only the height is set, to half the shorter screen side; the width stays as laid
            // out.
            params.height =  getMinScreenSize(helper,R.id.fl_main)/2;
            helper.getView(R.id.fl_main).setLayoutParams(params);
            // The family row appears only with a non-empty name and a positive family id.
            helper.setVisible(R.id.ll_family, !TextUtils.isEmpty(item.familyname) && item.familyid > 0);
            helper.setText(R.id.tv_family,item.familyname);
            helper.setText(R.id.tv_niname,this.getDecodedName().trim());

            // Both hooks are no-ops in this class.
            this.onPositionBound(params.height);
            this.onItemBound(params.height);
            // Background id 0 binds only the avatar, and forceRetry true passes through to
            // bindPhotos.
            this.bindMainPhoto(R.id.iv_main_photo,0,helper,true);

            // On these channels the family text and R.id.tv are hidden even if shown above.
            if (ChannelUtil.shouldHideFamily(helper.getView(R.id.tv_receive).getContext())) {
                helper.setVisible(R.id.tv_family, false);
                helper.setVisible(R.id.tv,false);
            }
            // For stype 1 the icon shows when connected and mic types 1, 2-3 or 4 choose it; other
            // mic types keep the previous icon. stype 2 sets the audio icon without changing
            // visibility, and other values change nothing.
            switch (item.stype) {
                case 1:
                    helper.setGone(R.id.iv_isconnectmic, item.isConnectMic());
                    if (item.getMicType() == 1) {
                        helper.setImageResource(R.id.iv_isconnectmic, R.mipmap.icon_connect_ismic);
                    } else if (item.getMicType() == 2 || item.getMicType() == 3) {
                        helper.setImageResource(R.id.iv_isconnectmic, R.mipmap.icon_connect_ismic_muti);
                    }else if (item.getMicType() == 4) {
                        helper.setImageResource(R.id.iv_isconnectmic, R.mipmap.icon_connect_ismic_muti_9);
                    }
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_isconnectmic, R.mipmap.icon_connect_ismic_audio);
                    break;
            }
            helper.setGone(R.id.iv_is_locked, item.isRoomLocked());
            helper.setGone(R.id.iv_vip_room, item.isGuiZuRoom());

            if(helper.getView(R.id.iv_is_international)!=null){
                helper.setGone(R.id.iv_is_international,item.isIneternational());
            }
            // A nonzero game state hides the other badges with setVisible(false), which keeps
            // their space, while the game icon is shown.
            if (UtilSwitch.getInstance().isInsideSg()&&item.getGameState()!=0) {
                String url = SGameLogicWrap.getInstance().getGameBeans().getThunderUrlById(item.getGameState());
                FrescoUtil.displayImage(url,(SimpleDraweeView) helper.getView(R.id.tv_game));
                helper.setVisible(R.id.tv_game,true);
                helper.setVisible(R.id.iv_is_international,false);
                helper.setVisible(R.id.iv_is_locked,false);
                helper.setVisible(R.id.iv_isconnectmic,false);
            } else {
                // Otherwise the game icon is removed from layout.
                helper.setGone(R.id.tv_game,false);
            }
            UserLevelInfo levelInfo = item.getLevelInfo();
            if(levelInfo!=null){
                bindLevel(helper,levelInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Picks the icon from incomebase and uses the user_level_7_text color when it equals
     * Constant.SERVER_DUANWEI, white otherwise; the label shows incomelevle.
     */
    public void bindLevel(BaseViewHolder helper,UserLevelInfo levelInfo){
        int incomeLevel = levelInfo.incomebase;
        int incomeTag = levelInfo.consumebase;
        helper.setImageResource(R.id.iv_receive, UtilUserLevel.getNewAnchorIcon(incomeLevel));
        int textColor = (incomeLevel==Constant.SERVER_DUANWEI) ? R.color.user_level_7_text : R.color.white;
        helper.setTextColor(R.id.tv_receive,helper.getView(R.id.tv_receive).getContext().getResources().getColor(textColor));
        helper.setText(R.id.tv_receive, "" + levelInfo.incomelevle);
    }
}
