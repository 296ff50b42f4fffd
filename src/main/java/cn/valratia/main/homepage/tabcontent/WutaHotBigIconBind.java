/*
 * Binds one anchor entry into a list cell: a fixed city label, the audience count, a cell height,
 * shortened family and nick names, a status animation, a connect-mic icon and the anchor's income
 * level badge. bind casts the held info to ZhuboInfo.AnchorInfo and fills the views in order.
 * showUserLevel paints the level badge, either straight from level info already on the item or
 * later from the UserSet.loadUserLevel callback. Every step after the cast sits in one try block,
 * so an exception skips the remaining steps and is only printed.
 */
package cn.valratia.main.homepage.tabcontent;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

public class WutaHotBigIconBind extends AbsInfoDataBind {
    public WutaHotBigIconBind(AbsInfo info) {
        super(info);
    }

    @Override
    public void bind(final com.chad.library.adapter.base.BaseViewHolder holder) {
        // The cast sits outside the try block, so info that is not an AnchorInfo throws
        // ClassCastException to the caller instead of being printed.
        ZhuboInfo.AnchorInfo zhuboitem = (ZhuboInfo.AnchorInfo) info;
        try {
            //set fixed city
            holder.setText(R.id.tv_city, R.string.huoxing);
            //show user number
            holder.setText(R.id.tv_people, zhuboitem.aud+holder.itemView.getContext().getString(R.string.peple));
            LinearLayout.LayoutParams vp = (LinearLayout.LayoutParams) holder.getView(R.id.fl_main).getLayoutParams();
            // The height is half of what getMinScreenSize returns for fl_main, and the params are
            // set back on the view so the new height is applied.
            vp.height = getMinScreenSize(holder, R.id.fl_main) / 2;
            holder.getView(R.id.fl_main).setLayoutParams(vp);
            String familyName = zhuboitem.familyname;
            // Family names longer than four characters keep only the first four, so "ABCDEF" shows
            // as "ABCD"; a null name passes through unchanged.
            if (familyName != null && familyName.length() > 4) {
                familyName = familyName.substring(0, 4) + "";//超长时截断
            }
            holder.setText(R.id.tv_family, familyName);
            // The badge test uses the untruncated familyname; it hides the badge when the name is
            // empty, the id is zero or negative, or the item is flagged isFalseData.
            if (TextUtils.isEmpty(zhuboitem.familyname) || zhuboitem.familyid <= 0 || zhuboitem.isFalseData) {
                holder.getView(R.id.fl_family).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.fl_family).setVisibility(View.VISIBLE);
            }
            // isFalseData items show the add overlay here and get a placeholder photo further
            // down.
            if (zhuboitem.isFalseData) {
                holder.getView(R.id.fl_wuta_add).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.fl_wuta_add).setVisibility(View.GONE);
            }
            // The background is reset and restarted on every bind, so a recycled holder also runs
            // the animation; the cast needs the resource to be an AnimationDrawable.
            holder.getView(R.id.iv_ani).setBackgroundResource(R.drawable.zhibo_anchor_status_wuta);
            ((AnimationDrawable) holder.getView(R.id.iv_ani).getBackground()).start();
            String niname = getDecodedName();
            // Nicknames longer than five characters keep the first five; getDecodedName must
            // return non-null, or length() throws and the rest of bind is skipped.
            if (niname.length() > 5) {
                niname = niname.substring(0, 5) + "";//超长时截断
            }
            holder.setText(R.id.tv_niname, niname);
            bindMainPhoto(R.id.iv_main_photo,R.id.iv_round_tou,holder,true);//处理双图像
            Context context = holder.getView(R.id.tv_receive).getContext();
            //右上角+主列表连麦
            switch (zhuboitem.stype){
                case 1:{
                    holder.setVisible(R.id.iv_isconnectmic,zhuboitem.isConnectMic());
                    if(zhuboitem.getMicType() == 1){
                        holder.setImageResource(R.id.iv_isconnectmic,R.mipmap.icon_connect_ismic);
                    }else if (zhuboitem.getMicType() == 2 || zhuboitem.getMicType() == 3){
                        holder.setImageResource(R.id.iv_isconnectmic,R.mipmap.icon_connect_ismic_muti);
                    }else if (zhuboitem.getMicType() == 4){
                        holder.setImageResource(R.id.iv_isconnectmic,R.mipmap.icon_connect_ismic_muti_9);
                    }
                    break;
                }
                case 2:{
                    holder.setImageResource(R.id.iv_isconnectmic,R.mipmap.icon_connect_ismic_audio);
                    break;
                }
            }
            // This runs after bindMainPhoto, so the placeholder replaces whatever photo that call
            // set.
            if (zhuboitem.isFalseData) {
                ((SimpleDraweeView) holder.getView(R.id.iv_main_photo)).setImageResource(R.drawable.wuta_hot_falsedata_more);
            }
            UserLevelInfo userLevelInfo = zhuboitem.getLevelInfo();
            // Cached level info is drawn at once; otherwise the level is loaded by anchor id, and
            // the callback draws the badge when it arrives.
            if (null != userLevelInfo) {
                showUserLevel(holder, userLevelInfo);
            } else {
                UserSet.instatnce().loadUserLevel(context, zhuboitem.id, new UserSet.IUserLevellisnter() {
                    @Override
                    public void onSuc(UserLevelInfo result) {
                        showUserLevel(holder, result);
                    }
                }, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The badge icon comes from getAuthorLevelIcon(incomebase), and the label shows incomelevle;
     * its text is white unless incomebase equals Constant.SERVER_DUANWEI, which switches it to the
     * user_level_7_text color.
     */
    public void showUserLevel(BaseViewHolder holder, UserLevelInfo userLevelInfo)
    {
        int incomeBase = userLevelInfo.incomebase;
        int consumeBase = userLevelInfo.consumebase;


        holder.setBackgroundRes(R.id.iv_receive, UtilUserLevel.getAuthorLevelIcon(incomeBase));
        int receiveTvColor = R.color.white;
        if (incomeBase == Constant.SERVER_DUANWEI) {
            receiveTvColor = R.color.user_level_7_text;
        }
        holder.setTextColor(R.id.tv_receive, holder.getView(R.id.tv_receive).getContext().getResources().getColor(receiveTvColor));
        holder.setText(R.id.tv_receive, userLevelInfo.incomelevle + "");
    }
}
