/*
 * Shows broadcast danmu items as small floating banners that slide in from the right, hold, then
 * slide out to the left. Each item gets a holder built from a fixed layout. bind loads the
 * sender's avatar asynchronously, sets the text and stores its scroll time in lastDuration.
 * createAnimator adds that time to the hold phase, so long text can scroll before the banner
 * leaves.
 */
package cn.valratia.zhiboui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.widget.TextViewEx2;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.zhifu.live.R;

public class SmallOddsDanmu extends FloatAdapter<CrsSuperDanmuBroadcast>{
	/**
	 * Last positive scroll time from computeScrollDuration, written by bind and read by
	 * createAnimator; text needing no scroll leaves it unchanged.
	 */
	long lastDuration = 0;
	public SmallOddsDanmu(Activity context, LinearLayout container) {
		super(context, container, 1,true);
	}

	@Override
	protected FloatAdapter<CrsSuperDanmuBroadcast>.FloatHolder createHolder(
			CrsSuperDanmuBroadcast item) {
		return new OddsFloatHolder(R.layout.zhongjiang_500_small_layout);
	}

	@Override
	protected Animator createAnimator(View view) {
		
		// The phases run in turn: 500 ms in, then a hold of 2000 ms plus lastDuration, then 500 ms
		// out; with lastDuration 3000 the banner is visible for about 6000 ms.
		ObjectAnimator in =ObjectAnimator.ofFloat(view, "translationX", screenWidth, 0);
		in.setInterpolator(new DecelerateInterpolator());
		in.setDuration(500);
		
		ObjectAnimator stay =ObjectAnimator.ofFloat(view, "translationX",0, 0);  
		stay.setInterpolator(new DecelerateInterpolator());
		stay.setDuration(2000+lastDuration);
		
		// These keyframes nudge the view 100 px right and back before it slides fully off the left
		// edge.
		ObjectAnimator out =ObjectAnimator.ofFloat(view, "translationX", 0,100,0, -screenWidth);  
		out.setInterpolator(new DecelerateInterpolator());
		out.setDuration(500);
		
		AnimatorSet floatAnim = new AnimatorSet();
		floatAnim.playSequentially(in,stay,out);
		return floatAnim;
	}

	class OddsFloatHolder extends FloatHolder{
		SimpleDraweeView headImage;
		TextViewEx2 contentText;
		public OddsFloatHolder(int layoutResId) {
			super(layoutResId);
			headImage = (SimpleDraweeView) view.findViewById(R.id.user_head_image);
			contentText = (TextViewEx2) view.findViewById(R.id.tv_contect);
		}		
		@Override
		public void bind(CrsSuperDanmuBroadcast item){
			UserSet.instatnce().getUserInfo(context, item.getFid() + "", true, new UserSet.IUserlisnter() {
				@Override
				public void onSuc(UserInfo userInfo) {
					try {
						// The user id and photo count arrive as strings; if either fails to parse,
						// the exception is printed and only the avatar is skipped.
						FrescoUtil.displayImage(BitmapUtil.getUserHeadUrl(Long.parseLong(userInfo.data.user_id) , Integer.parseInt(userInfo.data.photo_num)), headImage);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onStateError(String userId) {
				}
			});
			
			contentText.stopScroll();
			// 计算滚动时间
			contentText.setloopAndText(false, item.getTextSpan(0, ""));
			// Only text that needs scrolling updates lastDuration and starts scrolling, 1.5 s
			// after binding.
			if (contentText.computeScrollDuration() > 0) {
				lastDuration = contentText.computeScrollDuration();
				contentText.postDelayed(() -> contentText.start(), 1500);//延时1.5s再滚动
			}
		}
	}
}
