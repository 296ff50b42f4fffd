/*
 * Sizes one square grid cell for an anchor and fills it. The side is the cached screen width less
 * 12, divided by three when YYBControlUtil.isYybBlocked reports true and by two otherwise. The
 * method then binds the location, nickname, a stream-type badge, the lock and VIP-room icons and
 * the country flag. It reports the cell width and height through onPositionBound and onItemBound,
 * and then sets the main photo, or a bundled placeholder for entries that are not anchors.
 */
package cn.valratia.main.homepage.tabcontent;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valratia.activity.custom.MyApplication;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.YYBControlUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

public class SmallIconBind extends AbsInfoDataBind {
    public SmallIconBind(AbsInfo info) {
        super(info);
    }

    @Override
    public void bind(BaseViewHolder holder) {
        // 每行显示两个或三个
        RelativeLayout rlRela = holder.getView(R.id.rela_new);
        Context context = rlRela.getContext();

        // 大小一致并自适应
        ViewGroup.LayoutParams layoutParams = rlRela.getLayoutParams();
        if (YYBControlUtil.isYybBlocked(context)) {
            // 被限制
            layoutParams.width = (ZhiboUIUtils.getCachedScreenWidth((Activity) context) - 12) / 3;
            layoutParams.height = (ZhiboUIUtils.getCachedScreenWidth((Activity) context) - 12) / 3;
        } else {
            layoutParams.width = (ZhiboUIUtils.getCachedScreenWidth((Activity) context) - 12) / 2;
            layoutParams.height = (ZhiboUIUtils.getCachedScreenWidth((Activity) context) - 12) / 2;
        }

        rlRela.setLayoutParams(layoutParams);

        // info must be a non-null AnchorInfo, because its fields are read below with no check.
        final ZhuboInfo.AnchorInfo anchor = (ZhuboInfo.AnchorInfo) info;
        // 在哪里...
        bindPosition(holder, R.id.tv_new_location, R.string.huoxing);
        // 名字
        holder.setText(R.id.tv_user_nick, anchor.name);
        // When stype is 1, the badge is visible only if isConnectMic is true. Its image comes from
        // getMicType: 1, 2 or 3, and 4 each pick an icon. When stype is 2, the audio icon is set
        // without changing visibility. For any other stype or mic type, a recycled view keeps its
        // previous badge.
        switch (anchor.stype) {
            case 1:
                //麦上状态显示
                holder.setGone(R.id.iv_isconnectmic, anchor.isConnectMic());
                if (anchor.getMicType() == 1)
                    holder.setImageResource(R.id.iv_isconnectmic, R.mipmap.icon_connect_ismic);
                else if (anchor.getMicType() == 2 || anchor.getMicType() == 3)
                    holder.setImageResource(R.id.iv_isconnectmic, R.mipmap.icon_connect_ismic_muti);
                else if (anchor.getMicType() == 4)
                    holder.setImageResource(R.id.iv_isconnectmic, R.mipmap.icon_connect_ismic_muti_9);
                break;
            case 2:
                holder.setImageResource(R.id.iv_isconnectmic, R.mipmap.icon_connect_ismic_audio);
                break;
        }

        // 密码图标
        holder.setGone(R.id.iv_is_locked, anchor.isRoomLocked());

        // 贵族房图标
        holder.setGone(R.id.iv_vip_room, anchor.isGuiZuRoom());

        // Runs before the photo is bound, so the computed cell size is reported first.
        onPositionBound(layoutParams.width);
        onItemBound(layoutParams.height);

        //  图片
        if (anchor.isAnchor) {
            bindMainPhoto(R.id.iv_new, 0, holder, true);
        } else {
            // 默认头像
            SimpleDraweeView pictureView = holder.getView(R.id.iv_new);
            pictureView.setImageURI(Uri.parse("res://" + AppUtils.getPackageName(MyApplication.application) + "/" + R.mipmap.secrecy));
        }

        bindCountryFlag(R.id.iv_user_country, holder);

    }
}
