/*
 * Drives a two-sided PK overlay inflated from a ViewStub: an entrance sequence with avatars and
 * names, a looping luck-time animation, and a win/lose result animation. startPk fills the two
 * head panels and, through the Handler, triggers showStartAnimation 100 ms later, which schedules
 * the start views to hide after 5 seconds. showResult plays two frame sequences side by side and
 * schedules them to hide after 60 seconds. Every timed step goes through the one Handler, so
 * stopAnimations and release cancel pending steps by removing its messages. Frame playback is
 * delegated to AnimationDrawablePlay instances kept in fields between calls.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

public class RoomPkAnimationUtil {

    /**
     * Computed in initViews from the screen width alone; for a 1080-pixel-wide screen these are
     * 540 and 1080*8/9 = 960.
     */
    private int halfScreenWidth;
    private int contentHeight;

    /**
     * Must be an Activity, because initViews casts it to one to read the screen width; release
     * sets it to null.
     */
    private Context context;

    /**
     * Inflated once by initViews; every view field below is looked up inside the resulting
     * rootLayout.
     */
    private ViewStub resultStub;
    private RelativeLayout rootLayout;
    private RelativeLayout resultLayout;
    private ImageView resultWeImage;
    private ImageView resultOtherImage;
    private ImageView luckTimeImage;
    private ImageView startImage;
    private ImageView weAvatar;
    private ImageView otherAvatar;
    private TextView weNameText;
    private TextView otherNameText;
    private TextView weMemberCount;
    private TextView otherMemberCount;
    private ImageView weLuckNumber;
    private ImageView otherLuckNumber;
    private ImageView weRankImage;
    private ImageView otherRankImage;
    private LinearLayout weHeadLayout;
    private LinearLayout otherHeadLayout;


    /**
     * Last flags given to showResult and startPk; isDefeat decides which frame set
     * showStartAnimation plays.
     */
    private boolean weWon;
    boolean isReversed;
    boolean isDefeat;

    /**
     * weResultAnim always plays the success frames and otherResultAnim the failure frames,
     * whichever image view each ends up on.
     */
    private AnimationDrawablePlay weResultAnim;
    private AnimationDrawablePlay otherResultAnim;
    private AnimationDrawablePlay luckTimeAnim;
    /**
     * pkLoopAnim holds the player built for the defeat start frames and pkStartAnim the one for
     * the regular start frames; each showStartAnimation call builds only one of them.
     */
    private AnimationDrawablePlay pkLoopAnim;
    private AnimationDrawablePlay pkStartAnim;

    public RoomPkAnimationUtil(Context ctx, ViewStub resultStub) {
        this.context = ctx;
        this.resultStub = resultStub;

        // The handler field is already set here, because field initializers run before the
        // constructor body.
        initViews();

    }
    private void setAnchors(ZhuboInfo.AnchorInfo we,ZhuboInfo.AnchorInfo other) {
        // Both URLs are built up front, even for a side that ends up showing the bundled drawable.
        String weHead = BitmapUtil.getAvatarUrl( we.id, we.phid );
        String otherHead = BitmapUtil.getAvatarUrl( other.id, other.phid );
        // When phid equals 1 a bundled drawable is shown and no image is loaded from a URL.
        if( we.phid == 1 ){
            weAvatar.setImageResource(R.drawable.avatar_lose1);
        }else{
            ImageLoader.getInstance().displayImage( weHead,weAvatar,createDisplayOptions());
        }
        weNameText.setText( we.name );
        if( other.phid == 1 ){
            otherAvatar.setImageResource(R.drawable.avatar_lose1);
        }else{
            ImageLoader.getInstance().displayImage(otherHead, otherAvatar, createDisplayOptions());
        }

        otherNameText.setText(other.name);

        // The start animation is not run directly; message 1 is handled 100 ms later on the
        // handler's thread, and nothing is queued once release has nulled the handler.
        if( handler!=null){
            handler.sendEmptyMessageDelayed(1,100);
        }
    }

    private void playResultAnimation(boolean weWon, boolean isReversed, int[] wonIds, int[] loseIds, ImageView wonIv, ImageView loseIv) {
        // Releasing and clearing both players first makes the null checks below always pass, so
        // each call builds two fresh players.
        if (weResultAnim != null) {
            weResultAnim.release();
            weResultAnim = null;
        }
        if (otherResultAnim != null) {
            otherResultAnim.release();
            otherResultAnim = null;
        }
        // Swap the image views when exactly one of the two flags is set
        if( weWon){
            // Example: weWon true with isReversed false swaps, so the success frames play on
            // resultOtherImage and the failure frames on resultWeImage; with both flags true the
            // views stay as passed.
            if( !isReversed){
                ImageView tmp = wonIv;
                wonIv = loseIv;
                loseIv = tmp;
            }
        }else{
            if( isReversed){
                ImageView tmp = wonIv;
                wonIv = loseIv;
                loseIv = tmp;
            }
        }

        // Frames advance every 100 ms without looping, so the 50-frame sequences from showResult
        // run for 5 seconds.
        if (weResultAnim == null) {
            AnimationDrawablePlay weResultAnimBuilder = AnimationDrawablePlay.create();
            weResultAnimBuilder.setImageView(wonIv);
            weResultAnimBuilder.setFrames(wonIds,100,false);
            weResultAnim =  weResultAnimBuilder.start();
        }
        if (otherResultAnim == null) {
            AnimationDrawablePlay otherResultAnimBuilder = AnimationDrawablePlay.create() ;
            otherResultAnimBuilder.setImageView(loseIv);
            otherResultAnimBuilder.setFrames(loseIds, 100, false);
            otherResultAnim = otherResultAnimBuilder.start();
        }
    }

    /**
     * Builds a new options object on each call; an empty URI or a failed load shows the default
     * drawable instead.
     */
    private DisplayImageOptions createDisplayOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.zhibo_default);
        builder.showImageOnFail(R.drawable.zhibo_default);
        // Only the disk cache is used, so an avatar shown again is decoded from disk; RGB_565
        // takes 2 bytes per pixel instead of the 4 of ARGB_8888.
        builder.cacheInMemory(false);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.delayBeforeLoading(0);
        // Resetting the view clears the previous avatar before the new one fades in over 350 ms.
        builder.resetViewBeforeLoading(true);
        builder.displayer(new FadeInBitmapDisplayer(350));
        return builder.build();
    }

    private void initViews() {
        // A ViewStub can be inflated only once, so inflation is guarded by rootLayout; the sizing
        // and hiding below run on every call.
        if( rootLayout == null ) {
            rootLayout = (RelativeLayout) resultStub.inflate();
            resultLayout =  (RelativeLayout)rootLayout.findViewById(R.id.rl_result_pk);
            resultWeImage = (ImageView) rootLayout.findViewById(R.id.iv_pk_res_we);
            resultOtherImage = (ImageView) rootLayout.findViewById(R.id.iv_pk_res_other);
            luckTimeImage = (ImageView)rootLayout.findViewById(R.id.iv_pk_lucktime);
            startImage = (ImageView)rootLayout.findViewById(R.id.iv_pk_start);
            weAvatar = (ImageView)rootLayout.findViewById(R.id.iv_we_mtou);
            otherAvatar = (ImageView) rootLayout.findViewById(R.id.iv_oth_tou);
            weNameText = (TextView)rootLayout.findViewById(R.id.tv_we_name);
            otherNameText = (TextView)rootLayout.findViewById(R.id.tv_other_name);
            weMemberCount = (TextView)rootLayout.findViewById(R.id.tv_we_ren);
            otherMemberCount = (TextView)rootLayout.findViewById(R.id.tv_other_ren);
            weLuckNumber = (ImageView)rootLayout.findViewById(R.id.iv_lianghao_we);
            otherLuckNumber = (ImageView)rootLayout.findViewById(R.id.iv_lianghao_other);
            weRankImage = (ImageView)rootLayout.findViewById(R.id.iv_we_top_rank);
            otherRankImage = (ImageView)rootLayout.findViewById(R.id.iv_other_rank);
            weHeadLayout = (LinearLayout)rootLayout.findViewById(R.id.ll_we_tou);
            otherHeadLayout = (LinearLayout)rootLayout.findViewById(R.id.ll_other_tou);
        }
        // Both values derive from the screen width; the content height is integer 8/9 of the
        // width, not of the screen height.
        halfScreenWidth = ZhiboUIUtils.getScreenWidth((Activity) context) / 2;
        contentHeight = (ZhiboUIUtils.getScreenWidth((Activity) context)) * 8 / 9;

        // These casts require both result images to sit directly inside a LinearLayout, or a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams wonParam = (LinearLayout.LayoutParams) resultWeImage.getLayoutParams();
        LinearLayout.LayoutParams loseParam = (LinearLayout.LayoutParams) resultOtherImage.getLayoutParams();
        wonParam.height = contentHeight;
        wonParam.weight = halfScreenWidth;
        resultWeImage.setLayoutParams(wonParam);
        loseParam.height = contentHeight;
        loseParam.weight = halfScreenWidth;
        resultOtherImage.setLayoutParams(loseParam);
        ViewGroup.LayoutParams params1 = resultLayout.getLayoutParams();
        // The result container is stretched to the full screen width only when it already has
        // layout parameters.
        if( params1!=null){
            params1.width = (ZhiboUIUtils.getScreenWidth((Activity) context));
            params1.height = contentHeight;
            resultLayout.setLayoutParams(params1);
        }
        // Every overlay part starts hidden; rootLayout keeps its inflated visibility, and each
        // show method turns on only the parts it needs.
        resultLayout.setVisibility(View.GONE);
        resultWeImage.setVisibility(View.GONE);
        resultOtherImage.setVisibility(View.GONE);
        luckTimeImage.setVisibility(View.GONE);
        startImage.setVisibility(View.GONE);
        weHeadLayout.setVisibility(View.GONE);
        otherHeadLayout.setVisibility(View.GONE);
    }

    /**
     * Shared by hidePk and release to halt every player, cancel pending handler steps and hide the
     * result container.
     */
    private void stopAnimations(){
        // The luck-time player is released and nulled, so the next showLuckTime builds a new one
        // instead of restarting it.
        if (luckTimeAnim != null) {
            luckTimeAnim.stop();
            luckTimeAnim.release();
            luckTimeAnim = null;
        }

        if (otherResultAnim != null) {
            otherResultAnim.stop();
        }
        // The result images are hidden here only when a success player exists, that is after
        // showResult has run at least once.
        if (weResultAnim != null) {
            weResultAnim.release();

            if (resultWeImage != null) {
                resultWeImage.setVisibility(View.GONE);
            }

            if (resultOtherImage != null) {
                resultOtherImage.setVisibility(View.GONE);
            }
        }
        // The start players are stopped and released, but the fields keep their references.
        if(pkLoopAnim!=null){
            pkLoopAnim.stop();
            pkLoopAnim.release();
        }
        if(pkStartAnim!=null){
            pkStartAnim.stop();
            pkStartAnim.release();
        }
        // Dropping every pending message stops a scheduled code 2 or 4 from touching the views
        // after this cleanup.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        if( resultLayout!=null){
            resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only from message 1, which setAnchors posts 100 ms after filling the panels.
     */
    private void showStartAnimation(){
        rootLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        startImage.setVisibility(View.VISIBLE);
        // 38 frames at 30 ms each without looping take 1140 ms, well inside the 5-second delay
        // before message 2 hides them.
        int[] startFrames = new int[]{ R.mipmap.vs_1,
                R.mipmap.vs_2,R.mipmap.vs_3,
                R.mipmap.vs_4, R.mipmap.vs_5, R.mipmap.vs_6, R.mipmap.vs_7,
                R.mipmap.vs_8, R.mipmap.vs_9, R.mipmap.vs_10, R.mipmap.vs_11,
                R.mipmap.vs_12, R.mipmap.vs_13, R.mipmap.vs_14, R.mipmap.vs_15,
                R.mipmap.vs_16, R.mipmap.vs_17, R.mipmap.vs_18, R.mipmap.vs_19,
                R.mipmap.vs_20, R.mipmap.vs_21, R.mipmap.vs_22,R.mipmap.vs_23,
                R.mipmap.vs_24, R.mipmap.vs_25, R.mipmap.vs_26,R.mipmap.vs_27,
                R.mipmap.vs_28, R.mipmap.vs_29, R.mipmap.vs_30,R.mipmap.vs_31,
                R.mipmap.vs_32, R.mipmap.vs_33, R.mipmap.vs_34,R.mipmap.vs_35,
                R.mipmap.vs_36, R.mipmap.vs_37, R.mipmap.vs_38,};
        int[] startFramesDefeat = new int[]{ R.mipmap.pk_00001,
                R.mipmap.pk_00002,R.mipmap.pk_00003,
                R.mipmap.pk_00004, R.mipmap.pk_00005, R.mipmap.pk_00006, R.mipmap.pk_00007,
                R.mipmap.pk_00008, R.mipmap.pk_00009, R.mipmap.pk_00010, R.mipmap.pk_00011,
                R.mipmap.pk_00012, R.mipmap.pk_00013, R.mipmap.pk_00014, R.mipmap.pk_00015,
                R.mipmap.pk_00016, R.mipmap.pk_00017, R.mipmap.pk_00018, R.mipmap.pk_00019,
                R.mipmap.pk_00020, R.mipmap.pk_00021, R.mipmap.pk_00022,R.mipmap.pk_00023,
                R.mipmap.pk_00024, R.mipmap.pk_00025, R.mipmap.pk_00026,R.mipmap.pk_00027,
                R.mipmap.pk_00028, R.mipmap.pk_00029, R.mipmap.pk_00030,R.mipmap.pk_00031,
                R.mipmap.pk_00032, R.mipmap.pk_00033, R.mipmap.pk_00034,R.mipmap.pk_00035,
                R.mipmap.pk_00036, R.mipmap.pk_00037, R.mipmap.pk_00038,};

        // The casts require both animation resources to have a set as their root element.
        AnimationSet pkLeftAnimation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.pk_from_left_ani);
        AnimationSet pkRightAnimation=(AnimationSet) AnimationUtils.loadAnimation(context, R.anim.pk_from_right_ani);
        weHeadLayout.setVisibility(View.VISIBLE);
        otherHeadLayout.setVisibility(View.VISIBLE);
        weHeadLayout.startAnimation(pkLeftAnimation);
        otherHeadLayout.startAnimation(pkRightAnimation);
        // isDefeat was stored by startPk before message 1 was posted, so it reflects the current
        // PK.
        if( isDefeat){
            AnimationDrawablePlay startAnimBuilder = AnimationDrawablePlay.create();
            startAnimBuilder.setImageView(startImage);
            startAnimBuilder.setFrames(startFramesDefeat,30,false);
            pkLoopAnim = startAnimBuilder.start();
            // In the defeat case any result images still showing are hidden as well.
            resultWeImage.setVisibility(View.GONE);
            resultOtherImage.setVisibility(View.GONE);
        }else {
            AnimationDrawablePlay startAnimBuilder = AnimationDrawablePlay.create();
            startAnimBuilder.setImageView(startImage);
            startAnimBuilder.setFrames(startFrames,30,false);
            pkStartAnim = startAnimBuilder.start();
        }

        // Message 2 hides the start image and both head panels 5 seconds after this call.
        if( handler!=null){
            handler.sendEmptyMessageDelayed(2,5000);
        }
    }

    /**
     * After this, every handler null check elsewhere skips scheduling, so no delayed step can run
     * on the released views.
     */
    public void release() {
        stopAnimations();
        context = null;
        if( handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * isDefeat is stored before setAnchors posts message 1, so the start animation reads the new
     * value.
     */
    public void startPk(ZhuboInfo.AnchorInfo we,ZhuboInfo.AnchorInfo other, boolean isDefeat,boolean isReversed){
        this.isDefeat = isDefeat;
        // With isReversed true the first argument fills the we-side views; with false the two
        // anchors trade sides.
        if( isReversed ){
            setAnchors(we,other);
        }else {
            setAnchors(other,we);
        }
    }
    /**
     * weIsTarget and isReversed together decide which image view gets the success frames, as
     * traced in playResultAnimation.
     */
    public void showResult(boolean weIsTarget,boolean isReversed) {
        this.weWon = weIsTarget;
        this.isReversed = isReversed;
        if(rootLayout!=null){
            rootLayout.setVisibility(View.VISIBLE);
        }
        if(resultLayout!=null){
            resultLayout.setVisibility(View.VISIBLE);
        }
        int[] pkSucc = new int[]{ R.mipmap.iv_pk_suc1,
                R.mipmap.iv_pk_suc2,R.mipmap.iv_pk_suc3,
                R.mipmap.iv_pk_suc4, R.mipmap.iv_pk_suc5, R.mipmap.iv_pk_suc6, R.mipmap.iv_pk_suc7,
                R.mipmap.iv_pk_suc8, R.mipmap.iv_pk_suc9, R.mipmap.iv_pk_suc10, R.mipmap.iv_pk_suc11,
                R.mipmap.iv_pk_suc12, R.mipmap.iv_pk_suc13, R.mipmap.iv_pk_suc14, R.mipmap.iv_pk_suc15,
                R.mipmap.iv_pk_suc16, R.mipmap.iv_pk_suc17, R.mipmap.iv_pk_suc18, R.mipmap.iv_pk_suc19,
                R.mipmap.iv_pk_suc20, R.mipmap.iv_pk_suc21, R.mipmap.iv_pk_suc22,R.mipmap.iv_pk_suc23,
                R.mipmap.iv_pk_suc24, R.mipmap.iv_pk_suc25, R.mipmap.iv_pk_suc26,R.mipmap.iv_pk_suc27,
                R.mipmap.iv_pk_suc28, R.mipmap.iv_pk_suc29, R.mipmap.iv_pk_suc30,R.mipmap.iv_pk_suc31,
                R.mipmap.iv_pk_suc32, R.mipmap.iv_pk_suc33, R.mipmap.iv_pk_suc34,R.mipmap.iv_pk_suc35,
                R.mipmap.iv_pk_suc36, R.mipmap.iv_pk_suc37, R.mipmap.iv_pk_suc38,R.mipmap.iv_pk_suc39,
                R.mipmap.iv_pk_suc40, R.mipmap.iv_pk_suc41,
                R.mipmap.iv_pk_suc42, R.mipmap.iv_pk_suc43, R.mipmap.iv_pk_suc44,R.mipmap.iv_pk_suc45,
                R.mipmap.iv_pk_suc46, R.mipmap.iv_pk_suc47, R.mipmap.iv_pk_suc48,R.mipmap.iv_pk_suc49,
                R.mipmap.iv_pk_suc50,};
        int[] pkFail = new int[]{R.mipmap.iv_pk_fail1,
                R.mipmap.iv_pk_fail2,R.mipmap.iv_pk_fail3,
                R.mipmap.iv_pk_fail4, R.mipmap.iv_pk_fail5, R.mipmap.iv_pk_fail6, R.mipmap.iv_pk_fail7,
                R.mipmap.iv_pk_fail8, R.mipmap.iv_pk_fail9, R.mipmap.iv_pk_fail10, R.mipmap.iv_pk_fail11,
                R.mipmap.iv_pk_fail12, R.mipmap.iv_pk_fail13, R.mipmap.iv_pk_fail14, R.mipmap.iv_pk_fail15,
                R.mipmap.iv_pk_fail16, R.mipmap.iv_pk_fail17, R.mipmap.iv_pk_fail18, R.mipmap.iv_pk_fail19,
                R.mipmap.iv_pk_fail20, R.mipmap.iv_pk_fail21, R.mipmap.iv_pk_fail22,R.mipmap.iv_pk_fail23,
                R.mipmap.iv_pk_fail24, R.mipmap.iv_pk_fail25, R.mipmap.iv_pk_fail26,R.mipmap.iv_pk_fail27,
                R.mipmap.iv_pk_fail28, R.mipmap.iv_pk_fail29, R.mipmap.iv_pk_fail30,R.mipmap.iv_pk_fail31,
                R.mipmap.iv_pk_fail32, R.mipmap.iv_pk_fail33, R.mipmap.iv_pk_fail34,R.mipmap.iv_pk_fail35,
                R.mipmap.iv_pk_fail36, R.mipmap.iv_pk_fail37, R.mipmap.iv_pk_fail38,R.mipmap.iv_pk_fail39,
                R.mipmap.iv_pk_fail40, R.mipmap.iv_pk_fail41,
                R.mipmap.iv_pk_fail42, R.mipmap.iv_pk_fail43, R.mipmap.iv_pk_fail44,R.mipmap.iv_pk_fail45,
                R.mipmap.iv_pk_fail46, R.mipmap.iv_pk_fail47, R.mipmap.iv_pk_fail48,R.mipmap.iv_pk_fail49,
                R.mipmap.iv_pk_fail50,};

        if(resultLayout!=null){
            resultLayout.setVisibility(View.VISIBLE);
        }
        if(resultWeImage!=null){
            resultWeImage.setVisibility(View.VISIBLE);
        }
        if( resultOtherImage!=null){
            resultOtherImage.setVisibility(View.VISIBLE);
        }
        // resultWeImage and resultOtherImage go in as the winner and loser slots;
        // playResultAnimation may swap them according to the two flags.
        playResultAnimation(weIsTarget, isReversed, pkSucc, pkFail, resultWeImage, resultOtherImage);

        // Message 4 hides the result views and releases both players 60 seconds later, unless
        // stopAnimations clears it first.
        if( handler!=null){
            handler.sendEmptyMessageDelayed(4, 60000);
        }
    }
    /**
     * Unlike stopAnimations alone, this also hides rootLayout, which every show method turns back
     * on.
     */
    public void hidePk(){
        stopAnimations();
        if( rootLayout!=null){
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A zero delay still queues message 4, so the hide runs on the handler's next turn rather than
     * inside this call, and nothing happens after release.
     */
    public void hideResultNow(){
        if( handler!=null ){
            handler.sendEmptyMessageDelayed(4, 0);
        }
    }
    /**
     * Reuses an existing luck-time player by restarting it. A new one is built only the first
     * time, or after stopAnimations has released the old one and cleared the field.
     * The 18 frames loop at 100 ms, so one cycle takes 1.8 seconds.
     */
    public void showLuckTime(){
        // These calls assume initViews found all three views; unlike hideLuckTime, nothing here
        // checks for null.
        rootLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        luckTimeImage.setVisibility(View.VISIBLE);

        if( luckTimeAnim!=null){
            luckTimeAnim.stop();
        }

        int[] frames = new int[]{ R.mipmap.lucktime_00001,
                R.mipmap.lucktime_00002,R.mipmap.lucktime_00003,
                R.mipmap.lucktime_00004, R.mipmap.lucktime_00005, R.mipmap.lucktime_00006, R.mipmap.lucktime_00007,
                R.mipmap.lucktime_00008, R.mipmap.lucktime_00009, R.mipmap.lucktime_00010, R.mipmap.lucktime_00011,
                R.mipmap.lucktime_00012, R.mipmap.lucktime_00013, R.mipmap.lucktime_00014, R.mipmap.lucktime_00015,
                R.mipmap.lucktime_00016, R.mipmap.lucktime_00017, R.mipmap.lucktime_00018};

        if(luckTimeAnim==null) {
            AnimationDrawablePlay luckTimeAnimBuilder = AnimationDrawablePlay.create();
            luckTimeAnimBuilder.setImageView(luckTimeImage);
            luckTimeAnimBuilder.setFrames(frames,100,true);
            luckTimeAnim = luckTimeAnimBuilder.start();
        }else{
            luckTimeAnim.start();
        }
    }
    /**
     * The player is only stopped, not released, so the next showLuckTime restarts the same
     * instance.
     */
    public void  hideLuckTime(){
        if( luckTimeAnim!=null){
            luckTimeAnim.stop();
        }
        if( luckTimeImage!=null){
            luckTimeImage.setVisibility(View.GONE);
        }
    }
    // 1: show start animation, 2: hide start views, 3: hide luck time, 4: hide result
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    showStartAnimation();
                    break;
                case 2:
                    startImage.setVisibility(View.GONE);
                    startImage.setBackground(null);
                    weHeadLayout.setVisibility(View.GONE);
                    otherHeadLayout.setVisibility(View.GONE);
                    // The start players are only stopped here; stopAnimations releases them, and
                    // the next showStartAnimation replaces one of them.
                    if( pkLoopAnim!=null){
                        pkLoopAnim.stop();
                    }
                    if( pkStartAnim!=null){
                        pkStartAnim.stop();
                    }
                    break;
                case 3:
                    luckTimeImage.setVisibility(View.GONE);
                    luckTimeImage.setBackground(null);
                    break;
                case 4:
                    // Both result players are released but their fields are kept; the next
                    // playResultAnimation releases them again and builds new ones.
                    resultWeImage.setVisibility(View.GONE);
                    resultOtherImage.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                    if( weResultAnim!=null){
                        weResultAnim.release();
                    }
                    if( otherResultAnim!=null){
                        otherResultAnim.release();
                    }
                    break;
            }
        }
    };
}
