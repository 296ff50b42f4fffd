/*
 * Binds an ad entry into a square tile half the shorter screen side wide, loading its picture,
 * name and description. Tapping the picture routes by the ad's numeric type: a browser view, an
 * in-app web page, an anchor room through the cache and MainActivity, a broadcast to the game
 * center, or nothing for other types.
 */
package cn.valratia.main.homepage.tabcontent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.valratia.main.MainActivity;
import cn.valratia.main.MainBaseActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.zhiboentity.ADSplassEntity;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.zhifu.live.R;

/**
 * @Description: 广告绑定类
 */
public class AdBind extends AbsInfoDataBind {

    /**
     * Created lazily in bind from the picture's context; jumpByType case 4 needs bind to have run
     * first.
     */
    private ACache cache;

    public AdBind(AbsInfo info) {
        super(info);
    }

    /**
     * A non-numeric type or any exception from a branch is caught and printed, so the tap simply
     * does nothing.
     */
    private void jumpByType(Context context,ADSplassEntity.ADBean item) {
        try{
            int type = Integer.parseInt(item.getType());
            Intent intent;
            switch (type) {
                // Cases 2 and 8 build the same VIEW intent for the ad address.
                case 2:
                    intent = new Intent();
                    Uri uri = Uri.parse(item.getTo_address());
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(uri);
                    // Prefers the stock browser package; on devices without it the default
                    // handler for the link is used.
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    // Clearing the component lets the system pick any handler when the stock
                    // browser is missing.
                    if (intent.resolveActivity(context.getPackageManager()) == null) intent.setComponent(null);
                    break;
                case 3: //H5游戏
                    intent = new Intent(context, ZhiboWebActivity.class);
                    intent.putExtra("href",item.getTo_address());
                    break;
                case 4: //主播
                    // The address is cached either way; only a MainActivity context is asked to
                    // enter the room.
                    cache.put("JUMP_ANCHOR_CACHE",item.getTo_address());
                    if(context instanceof MainActivity){
                        ((MainActivity)context).checkFromAdToLookroom(MainBaseActivity.ENTER_ROOM_TYPE_FROM_AD);
                    }
                    return;
                case 6: //游戏产品
                    String address = item.getTo_address();
                    // An empty address sends no broadcast.
                    if (!TextUtils.isEmpty(address)) {
                        intent = new Intent();
                        intent.setAction("game.center.jump");
                        intent.putExtra("jump", "jumpto=" + address);
                        context.sendBroadcast(intent);
                    }
                    return;
                case 8:
                    Uri uri2 = Uri.parse(item.getTo_address());
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(uri2);
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    if (intent.resolveActivity(context.getPackageManager()) == null) intent.setComponent(null);
                    break;
                default:
                    // Unknown types start nothing.
                    return;
            }
            // Reached only by cases 2, 3 and 8.
            context.startActivity(intent);

        } catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void bind(BaseViewHolder helper) {
        final ADSplassEntity.ADBean item = (ADSplassEntity.ADBean) this.info;
        SimpleDraweeView iv_adpic = (SimpleDraweeView) helper.getView(R.id.iv_adpic);
        RelativeLayout rl_main = (RelativeLayout) helper.getView(R.id.rl_main);
        if(cache==null) {
            cache = ACache.get(iv_adpic.getContext());
        }
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) rl_main.getLayoutParams();
        // E.g. a 1080-pixel shorter side gives a 540x540 tile.
        relParams.height =  getMinScreenSize(helper,R.id.iv_adpic)/2;
        relParams.width  =  relParams.height;
        rl_main.setLayoutParams(relParams);
        // The material name is appended to a fixed image base, then DomainCheck rewrites the
        // domain.
        iv_adpic.setImageURI(Uri.parse(DomainCheck.replaceDomain("https://img.streaming.example/pic/"+item.getMaterical())));

        // Trims name and description; a null value throws.
        helper.setText(R.id.tv_adname,item.getAd_name().trim());
        helper.setText(R.id.tv_addes,item.getDesciption().trim());

        iv_adpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpByType(v.getContext(),item);
            }
        });
    }

}
