/*
 * Emits "like" icons that float from the bottom of the view to its top edge. Each call to
 * computeAlpha, at most once per 50 ms, adds an ImageNodeView child, animates it and calls finish
 * on the node when its animator ends. At construction, init sizes the icons and calls
 * updateAnimations. When the local user has zan info, updateAnimations reads the server time from
 * an HTTP response's Date header on a worker thread and posts it to a LoadHander on the OwnerDraw
 * looper. applyServerTime then fills imageUrls with cached image paths if that time lies in the
 * zan info's date window, and computeAlpha draws those images instead of the built-in icons.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.ZanImageUpdate;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.widget.ownerdraw.BaseView;
import com.brirovio.sina.libcommon.widget.ownerdraw.BezierEvaluator;
import com.brirovio.sina.libcommon.widget.ownerdraw.ImageNodeView;
import com.brirovio.sina.libcommon.widget.ownerdraw.OwnerDraw;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PeriscopeView extends BaseView {

    /**
     * One of these four interpolators is picked at random for each float animation, so icons rise
     * at varying speeds.
     */
    private final Interpolator linearInterpolator = new
            LinearInterpolator();
    private final Interpolator accelerateInterpolator = new
            AccelerateInterpolator();
    private final Interpolator decelerateInterpolator = new
            DecelerateInterpolator();
    private final Interpolator accelerateDecelerateInterpolator =
            new
                    AccelerateDecelerateInterpolator();
    private final Random random = new Random();
    private Interpolator[] interpolators;
    private int iconWidth;
    private int iconHeight;
    /**
     * Resource ids of the built-in icons; a random one is chosen for each emitted node.
     */
    private int[] iconIds;
    /**
     * Captured once in init from getWidth and getHeight, so later size changes do not move the
     * start point or the random control points.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Cached local image paths set by applyServerTime; when non-null and non-empty, each new node
     * loads a random one of them.
     */
    private String[] imageUrls;
    private boolean enabled;
    /**
     * Set by updateAnimations and read by its worker thread only when it sends the server time, so
     * the thread uses whatever value the field holds at that moment.
     */
    Handler handler =null;
    public PeriscopeView(float x, float y, float width, float height) {
        super(x, y, width, height);
        init();
    }
    /**
     * Parses a yyyy-MM-dd string to epoch milliseconds at midnight in the default time zone, and
     * returns 0 when parsing fails so callers can treat 0 as no date.
     */
    private  long parseDate(String date){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date_temp =null;
        try {
             date_temp = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_temp == null ? 0 : date_temp.getTime();
    }
    private void applyServerTime(long serverTime)
    {
        if(AppKernelManager.localUser.getZanInfo()!=null
                &&AppKernelManager.localUser.getZanInfo().imgUrl!=null
                &&AppKernelManager.localUser.getZanInfo().imgUrl.size()>0
                &&AppKernelManager.localUser.getZanInfo().imgUrl.size()>0)
        {
            long start =0;
            long end =0;
            if(AppKernelManager.localUser.getZanInfo()!=null)
            {
                 start =parseDate(AppKernelManager.localUser.getZanInfo().dt_start);
                 end = parseDate(AppKernelManager.localUser.getZanInfo().dt_end);
            }
            // A zero from either parse disables the window. The check is inclusive, but end is
            // midnight of the end date, so a server time later on that day falls outside.
            if(start!=0&&end!=0&&start<=serverTime&&serverTime<=end)
            {
                List<ZanImageUpdate.ImageInfo> imapInfo =AppKernelManager.localUser.getZanInfo().imgUrl;
                imageUrls = new String[imapInfo.size()];
                for (int i=0 ;i<imapInfo.size();i++)
                {
                    // Paths are indexed by list position: three entries give imageZanFormWeb0,
                    // imageZanFormWeb1 and imageZanFormWeb2 under the res folder of the gift cache
                    // directory.
                    imageUrls[i] = Settings.giftCacheDir + "/res/imageZanFormWeb"+i;
                }
            }
        }
        if(imageUrls!=null&&imageUrls.length>0)
        {
            handler = null;
        }

    }
    /**
     * Picks a random control point with x in [0, viewWidth - 10) and y in [0, viewHeight - 100)
     * divided by offsetRange; viewHeight 400 with offsetRange 2 gives y in [0, 150). Non-positive
     * ranges fall back to 10 and 100, so nextInt never gets a bound of zero or less.
     */
    private PointF randomPoint(int offsetRange) {
        PointF point = new PointF();
        int range = viewWidth-10;
        point.x = random.nextInt(range>0?range:10);
        int yRange = viewHeight-100;
        point.y = random.nextInt(yRange>0?yRange:100) / offsetRange;
        return point;
    }

    private Animator createFloatAnimator(BaseView view) {
        AnimatorSet fade = createFadeAnimator(view);
        ValueAnimator bezierValueAnimator = createBezierAnimator(view);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fade);
        animatorSet.playSequentially(fade, bezierValueAnimator);
        // The interpolator is chosen at random from the four, and the AnimatorSet passes it on to
        // its child animations.
        animatorSet.setInterpolator(interpolators[random.nextInt
                (interpolators.length)]);
        animatorSet.setTarget(view);
        return animatorSet;
    }

    /**
     * Moves the node from bottom centre to a random x on the top edge over 3000 ms, along a path
     * BezierEvaluator computes from two random control points. For example, viewWidth 300 and
     * iconWidth 44 give a start x of 128.
     */
    private ValueAnimator createBezierAnimator(BaseView v) {
        BezierEvaluator evaluator = new BezierEvaluator(randomPoint(2),
                randomPoint(1));
        // Unlike the start point, the end x uses the current width, with 10 as the bound when that
        // width is not positive.
        int width = (int) getWidth();
        ValueAnimator animator = ValueAnimator.ofObject(evaluator,
                new PointF((viewWidth - iconWidth) / 2, viewHeight - iconHeight),
                new PointF(random.nextInt(width>0?width:10), 0));
        animator.addUpdateListener(new BezierListenr(v));
        animator.setTarget(v);
        animator.setDuration(3000);
        return animator;
    }

    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

        private final BaseView view;

        public BezierListenr(BaseView view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            PointF pointF = (PointF) animator.getAnimatedValue();
            view.setX(pointF.x);
            view.setY(pointF.y);
            // Alpha falls with raw progress, not with the interpolated value: at a fraction of
            // 0.25 the node is at 0.75 opacity, and it reaches 0 at the end.
            view.setAlpha(1 - animator.getAnimatedFraction());

        }
    }

    /**
     * Builds a 500 ms set with a linear interpolator, targeted at the node; the float animator
     * plays it before the Bezier motion.
     */
    private AnimatorSet createFadeAnimator(BaseView v) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, ALPHA_PROPERTY
                , 0.2f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setTarget(v);
        return animatorSet;
    }


    private void init() {
        enabled = true;
        Drawable drawable = OwnerDraw.getContext().getResources()
                .getDrawable(R.mipmap.icon_like1);
        iconIds = new int[]{
                R.mipmap.icon_like1,
                R.mipmap.icon_like2,
                R.mipmap.icon_like3,
                R.mipmap.icon_like4,
                R.mipmap.icon_like5,
                R.mipmap.icon_like6,
                R.mipmap.icon_like7
        };
        // Halves the intrinsic size using integer division, so the result rounds down: 90 gives
        // 90/4 = 22, then 22 * 2 = 44.
        iconHeight = drawable.getIntrinsicHeight()/4*2;
        iconWidth = drawable.getIntrinsicWidth()/4*2;

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
        viewWidth = (int) getWidth();
        viewHeight = (int) getHeight();
        updateAnimations();

    }

    /**
     * Reports the view as shown only while at least one floating node is still a child.
     */
    @Override
    public boolean isShown() {
        if (children != null && children.size() > 0) {
            return true;
        }
        return false;

    }

    long lastEmitTime = 0;

    public void computeAlpha() {
        if (!enabled) {
            return;
        }
        // Throttles emission to one node per 50 ms, which is at most 20 per second however often
        // this is called.
        long time = System.currentTimeMillis();
        if (time - lastEmitTime < 50) {
            return;

        }
        lastEmitTime = time;
        try {

            if (iconIds != null && iconIds.length > 0) {
                // The node starts with a random built-in icon; a cached image, if any, replaces
                // its bitmap just below.
                ImageNodeView floatIconView = new ImageNodeView((int) getWidth()/2, (int) getHeight() - iconHeight, iconWidth, iconHeight, iconIds[random.nextInt(iconIds.length)],false,0);
                if(imageUrls!=null&&imageUrls.length>0)
                {
                    floatIconView.setBitmapFromPath(imageUrls[random.nextInt(imageUrls.length)]);
                }
                floatIconView.setPositionMode(1);
                addChild(floatIconView);
                Animator animator = createFloatAnimator(floatIconView);
                // The end listener calls finish on the node once the whole float animation is
                // done.
                animator.addListener(new AnimEndListener(floatIconView));
                animator.start();

            }

        } catch (Exception e) {

        }

    }

    /**
     * Starts the server-time lookup only when a local user with zan info exists, and otherwise
     * drops the handler. The handler is created once and reused on later calls.
     */
    public void updateAnimations() {
        if(AppKernelManager.localUser!=null&&AppKernelManager.localUser.getZanInfo()!=null)
        {
            if(handler == null) {
                // The handler holds the view weakly, so a message that arrives after the view is
                // gone is ignored and does not keep the view alive.
                handler = new LoadHander(OwnerDraw.getLooper(), new WeakReference<PeriscopeView>(this));
            }
            // fetch the server time from the response's Date header
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        URL url = new URL("http://www.baidu.com");
                        URLConnection urlcon = url.openConnection();
                        urlcon.connect();
                        Message message= new Message();
                        message.what = 0;
                        // getDate returns the Date header in milliseconds, or 0 if it is absent.
                        // The value is boxed into obj and unboxed again in handleMessage.
                        message.obj = urlcon.getDate();
                        handler.sendMessage(message);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        }else{
            handler = null;
        }


    }

    private class AnimEndListener extends AnimatorListenerAdapter {
        private final BaseView view;

        public AnimEndListener(BaseView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            view.finish();
        }
    }
    /**
     * Runs on the OwnerDraw looper, so applyServerTime and its writes to imageUrls happen on that
     * thread, not on the worker thread.
     */
    private static class LoadHander extends Handler {
        WeakReference<PeriscopeView> viewRef;
        public LoadHander(Looper looper,WeakReference<PeriscopeView> view)
        {
            super(looper);
            this.viewRef = view;
        }
        @Override
        public void handleMessage(Message msg) {
            // The message is dropped if the view was collected; message 0 is the only kind
            // handled.
            if(viewRef.get()==null)return;
            switch (msg.what) {
                case 0:
                    viewRef.get().applyServerTime((long)msg.obj);
                    break;
            }
        }

    }
}
