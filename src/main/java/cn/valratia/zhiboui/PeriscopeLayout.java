/*
 * Animates floating like icons. Each accepted addLikeView call adds an ImageView at the bottom
 * centre, fades and scales it in over 500 ms, then flies it along a path that BezierEvaluator
 * computes from two random control points to a random spot on the top edge, fading it out on the
 * way and removing it when the animation ends. The first addLikeView call only loads the seven
 * bundled icons. When the local user has like-image info, that call also starts a background
 * thread that reads the current time from a web server's response header. The main-thread handler
 * then checks that time against the info's date range and may replace the icons with cached
 * images, and the view sizes used by the animations come from onMeasure.
 */
package cn.valratia.zhiboui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.brirovio.sina.libcommon.widget.ownerdraw.BezierEvaluator;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirovio.sina.libcommon.info.ZanImageUpdate;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.Settings;
import com.zhifu.live.R;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PeriscopeLayout extends RelativeLayout {  
    private int viewWidth;  
    private int viewHeight;  
    private int likeHeight;  
    private int likeWidth;  
    private boolean initialized; 
    /**
     * Created with the constructing thread's looper, so the background fetch in getDateFromWords
     * reaches loadZanImages on the UI thread through what 0.
     */
    Handler handler = new Handler() {  
        @Override
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            switch (msg.what) {  
                case 0: {  
                    //得到long格式的时间值   
                    long time = (Long) msg.obj;  
                    loadZanImages(time);
                    break;  
                }
            }             
        };  
    }; 
    private RelativeLayout.LayoutParams layoutParams;  
    private Drawable[] likeDrawables;  
  
    private final Interpolator linearInterpolator = new LinearInterpolator();  
    private final Interpolator accelerateInterpolator = new AccelerateInterpolator();  
    private final Interpolator decelerateInterpolator = new DecelerateInterpolator();  
    private final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();  
    private Interpolator[] interpolators;  
  
  
  
    public PeriscopeLayout(Context context) {  
        super(context);  
    }  
  
    @TargetApi(21)  
    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {  
        super(context, attrs, defStyleAttr, defStyleRes);  
    }  
  

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {  
        super(context, attrs, defStyleAttr);  
    }  

    public PeriscopeLayout(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }
    // 字符串转换long
    private long parseDate(String date) {
		// Parses a yyyy-MM-dd string to epoch milliseconds at local midnight of that day. A parse
		// failure is printed and yields 0, which loadZanImages treats as no valid date.
		long time = 0;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date t = null;
		try {
			 t = formatter.parse(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		if (t == null) {
			return time;
		}
		time = t.getTime();
		return  time;
	}

    private final Random random = new Random();  
    /**
     * Chains the 500 ms scale-in and the 3000 ms flight, with the second playSequentially call
     * fixing that order. Both get one interpolator picked at random from the four, so icons vary
     * in pace.
     */
    private Animator createAnimator(View target){  
  
       AnimatorSet scaleAnimator = createScaleAnimator(target);  
       ValueAnimator bezierValueAnimator = createBezierAnimator(target);  
  
        AnimatorSet set = new AnimatorSet();  
        set.playSequentially(scaleAnimator);  
        set.playSequentially(scaleAnimator,bezierValueAnimator);  
        set.setInterpolator(interpolators[random.nextInt(interpolators.length)]);  
        set.setTarget(target);  
  
        return set;  
    }  
      
    /**
     * Builds a random control point with x in [0, viewWidth - 10) and y in [0, viewHeight - 100)
     * divided by scale using integer division. A size too small falls back to a bound of 10 or
     * 100, which also covers the unmeasured 0. With viewHeight 1000 and scale 2, y lands in
     * 0..449.
     */
    private PointF randomPoint(int scale){  
        PointF pointF = new PointF();  
          
        int random_x = viewWidth - 10;
       	random_x = random_x > 0 ? random_x : 10;
        pointF.x = random.nextInt(random_x);
      
        int random_y = viewHeight - 100;
        random_y = random_y > 0 ? random_y : 100;
        pointF.y = random.nextInt(random_y) / scale;  
		return pointF;  
    }  
      
    /**
     * Moves the view to each evaluated point and fades it, so alpha goes from 1 at the start of
     * the flight to 0 at its end.
     */
    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener{  
        private final View target;  
        public BezierListenr(View target){  
            this.target = target;  
        }  
          
        @Override  
        public void onAnimationUpdate(ValueAnimator animation) {  
            PointF pointF = (PointF) animation.getAnimatedValue();  
            target.setX(pointF.x);  
            target.setY(pointF.y);  
            target.setAlpha(1-animation.getAnimatedFraction());  
        }  
    }  
      
    /**
     * Removes each icon from the layout when its animation set ends, so finished icons do not pile
     * up as children.
     */
    private class AnimEndListener extends AnimatorListenerAdapter {  
        private final View target;  
        public AnimEndListener(View target){  
            this.target = target;  
        }  
  
        @Override  
        public void onAnimationEnd(Animator animation) {  
            super.onAnimationEnd(animation);  
            removeView(target);
        }  
    }  
      
    private ValueAnimator createBezierAnimator(View target) {  
        BezierEvaluator evaluator = new BezierEvaluator(randomPoint(2), randomPoint(1));  
      
        int r_x = getWidth();
        r_x = r_x > 0 ? r_x : 10;
		// Starts at the bottom centre, with the left edge at (viewWidth - likeWidth) / 2 and the
		// top at viewHeight - likeHeight. It ends at y 0 with x random across getWidth(), or
		// across 10 when the layout has no width yet.
		ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF((viewWidth-likeWidth)/2, viewHeight - likeHeight),  
		        new PointF(random.nextInt(r_x), 0));  
        animator.addUpdateListener(new BezierListenr(target));  
        animator.setTarget(target);  
        animator.setDuration(3000);  
        return animator;  
    }  

    private AnimatorSet createScaleAnimator(View target) {  
        // Fades and grows the icon from 0.2 to full size together over 500 ms, before the flight
        // starts.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target,View.ALPHA,0.2f,1f);  
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target,View.SCALE_X,0.2f,1f);  
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target,View.SCALE_Y,0.2f,1f);  
        AnimatorSet animatorSet = new AnimatorSet();  
        animatorSet.setDuration(500);  
        animatorSet.setInterpolator(new LinearInterpolator());  
        animatorSet.playTogether(alpha, scaleX, scaleY);  
        animatorSet.setTarget(target);  
        return animatorSet;  
    }
    /** 
     * 活动期限内加载本地缓存的点赞图片 
     */  
    private void loadZanImages(long time) {
    	
    	// Swaps in cached like images only when the like info has at least one URL entry, both
    	// dates parse to non-zero values and time lies within start..end inclusive. Because the
    	// end date parses to midnight at its start, a time later that same day falls outside the
    	// range.
    	Drawable[] muenDrawables = null;
    	if (AppKernelManager.localUser.getZanInfo() != null && AppKernelManager.localUser.getZanInfo().imgUrl != null
				&& AppKernelManager.localUser.getZanInfo().imgUrl.size() > 0) {
			int length = AppKernelManager.localUser.getZanInfo().imgUrl.size();  
			if (length > 0 ) {  
				//判断是否在活动期限内
				long activityStart = 0;
				long activityFinish = 0;
				if (AppKernelManager.localUser.getZanInfo() != null) {
					activityStart = parseDate(AppKernelManager.localUser.getZanInfo().dt_start);
					activityFinish = parseDate(AppKernelManager.localUser.getZanInfo().dt_end);
				}
				if (activityStart != 0 && activityFinish != 0 && activityStart <= time && time <= activityFinish) { // 如果是在活动期限内
					muenDrawables = new Drawable[length];  
					List<ZanImageUpdate.ImageInfo> urlList = AppKernelManager.localUser.getZanInfo().imgUrl;
					for (int i = 0; i<urlList.size(); i++) {
						// Images are read by index from the gift cache directory, not from the
						// URLs: entry i maps to the file imageZanFormWeb followed by i.
						String fileName = Settings.giftCacheDir+"/res/imageZanFormWeb"+i;
						Bitmap bitmap = BitmapFactory.decodeFile(fileName);
						BitmapDrawable drawable = new BitmapDrawable(bitmap);
						muenDrawables[i] = drawable;
					}  
				}
			}
		}
    	// 重新赋值
    	if (null != muenDrawables && muenDrawables.length > 0 ) {
			// The cached set replaces the icons only when it was built; otherwise the current
			// icons stay and the handler is left in place.
			likeDrawables = muenDrawables;
			handler = null;
		}
    }
      
    /**
     * One-time setup run by the first addLikeView call. It loads the seven bundled icons, sizes
     * every floating view from the first one, fills the interpolator choices and marks the layout
     * initialized before starting the time fetch.
     */
    private void loadLikeDrawables(){  
        Drawable d_1 = getResources().getDrawable(R.mipmap.icon_like1);
        Drawable d_2 = getResources().getDrawable(R.mipmap.icon_like2);
        Drawable d_3 = getResources().getDrawable(R.mipmap.icon_like3);  
        Drawable d_4 = getResources().getDrawable(R.mipmap.icon_like4);  
        Drawable d_5 = getResources().getDrawable(R.mipmap.icon_like5);  
        Drawable d_6 = getResources().getDrawable(R.mipmap.icon_like6);  
        Drawable d_7 = getResources().getDrawable(R.mipmap.icon_like7);  
        likeDrawables = new Drawable[7];  
        likeDrawables[0] = d_1;
        likeDrawables[1] = d_2;
        likeDrawables[2] = d_3;
        likeDrawables[3] = d_4;
        likeDrawables[4] = d_5;
        likeDrawables[5] = d_6;
        likeDrawables[6] = d_7;

        // Half the intrinsic size, rounded down to an even number: a 75 px icon gives (75 / 4) * 2
        // = 36.
        likeHeight = (d_1.getIntrinsicHeight() /4 )*2;
        likeWidth = (d_1.getIntrinsicWidth() / 4 )*2;
        // These params are shared by every icon, cached images included, so all of them start at
        // this size at the bottom centre before the animation moves them.
        layoutParams = new RelativeLayout.LayoutParams( likeWidth,likeHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);  
  
        interpolators  = new Interpolator[4];  
        interpolators[0] = linearInterpolator;  
        interpolators[1] = accelerateInterpolator;  
        interpolators[2] = decelerateInterpolator;  
        interpolators[3] = accelerateDecelerateInterpolator;  
        initialized = true;
        // 获取当前网络时间用于判断活动期限
        getDateFromWords();
    }  
      
    /**
     * Adds one floating icon, except on the first call, which only initializes and shows nothing.
     */
    public void addLikeView(){  
        if(!initialized){  
            loadLikeDrawables();  
            return;  
        }
        long nowTime = System.currentTimeMillis();
        // Calls within 50 ms of the last accepted one are ignored, and only accepted calls update
        // lastClickTime.
        if(nowTime - lastClickTime < 50){  
            return;  
        }
        lastClickTime = nowTime;
        // Any exception while building or animating the icon is swallowed, so a failed like simply
        // shows nothing.
        try{
	        ImageView likeView = new ImageView(getContext());
	        if (null != likeDrawables && likeDrawables.length > 0) {
				// Picks a random icon from the current set; cached images replace that set whole,
				// so every pick comes from one set.
				likeView.setImageDrawable(likeDrawables[random.nextInt(likeDrawables.length)]);
		        likeView.setLayoutParams(layoutParams);
		        addView(likeView);  
		        Animator animator = createAnimator(likeView);  
		  
		        animator.addListener(new AnimEndListener(likeView));  
		        animator.start();
			} else {
				// When no icons are loaded, the seven bundled icons are reloaded into
				// likeDrawables and used.
				Drawable d_1 = getResources().getDrawable(R.mipmap.icon_like1);
		        Drawable d_2 = getResources().getDrawable(R.mipmap.icon_like2);
		        Drawable d_3 = getResources().getDrawable(R.mipmap.icon_like3);
		        Drawable d_4 = getResources().getDrawable(R.mipmap.icon_like4);
		        Drawable d_5 = getResources().getDrawable(R.mipmap.icon_like5);
		        Drawable d_6 = getResources().getDrawable(R.mipmap.icon_like6);
		        Drawable d_7 = getResources().getDrawable(R.mipmap.icon_like7);
		        likeDrawables = new Drawable[7];
		        likeDrawables[0] = d_1;
		        likeDrawables[1] = d_2;
		        likeDrawables[2] = d_3;
		        likeDrawables[3] = d_4;
		        likeDrawables[4] = d_5;
		        likeDrawables[5] = d_6;
		        likeDrawables[6] = d_7;
				likeView.setImageDrawable(likeDrawables[random.nextInt(likeDrawables.length)]);
		        likeView.setLayoutParams(layoutParams);
		        addView(likeView);  
		        Animator animator = createAnimator(likeView);  
		  
		        animator.addListener(new AnimEndListener(likeView));  
		        animator.start();
			}
	        
        }catch(Exception e){
        	
        }
        
     }
    /**
     * Time of the last accepted addLikeView call, shared with isIntervalElapsed; it is 0 until the
     * first one.
     */
    long lastClickTime = 0;
    public boolean isIntervalElapsed(){
    	// True only when strictly more than 50 ms have passed, while addLikeView already accepts a
    	// gap of exactly 50.
    	return System.currentTimeMillis() - lastClickTime > 50;
    }

     @Override  
     protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
           super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
          // Cached so the animation math can read them; both are 0 before the first measure pass.
          viewWidth = getMeasuredWidth();  
          viewHeight = getMeasuredHeight();
     }
     // 获取当前日期 时间
     public void getDateFromWords() {
     	// Without like info there is nothing to check, so the handler is cleared and no thread
     	// starts.
     	if (AppKernelManager.localUser == null
			|| AppKernelManager.localUser.getZanInfo() == null) {
     		handler = null;
     		return;
     	}
         new Thread(new Runnable() {
               @Override
               public void run() {
                   try {
                       // Only the response's Date header is used, as the current time for the
                       // date-range check. Any failure is printed and the bundled icons stay.
                       URL url = new URL("http://www.baidu.com");    
                       URLConnection uc = url.openConnection();  
                       uc.connect();  
                       Message msg = new Message();
                       msg.what = 0;
                       msg.obj = uc.getDate();
                       handler.sendMessage(msg);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
           }).start();
      
       }
}
