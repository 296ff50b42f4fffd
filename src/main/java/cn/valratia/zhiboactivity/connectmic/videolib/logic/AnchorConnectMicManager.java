/*
 * Runs the anchor's side of a PK contest during a connected-mic session, using three view wrappers
 * built from ViewStubs: a timer, a score bar and an animation. The wrappers are driven by JNI
 * callbacks keyed by numeric message ids and by EventBus events. An invite on one id opens a
 * confirm dialog, and the anchor's answer goes back on a second id. A successful start on that
 * second id begins the countdown and sets pkActive; coin updates move the two running scores only
 * while pkActive holds, and the end message clears both the flag and the scores. A reconnect
 * notification can restore a PK already in progress, and release() must be called to undo the
 * registrations made in the constructor.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.logic;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;

import cn.valratia.zhiboactivity.connectmic.videolib.EventVideoMic;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.MicConfirmDialog;
import cn.valratia.zhiboui.PKAnimationWrap;
import cn.valratia.zhiboui.PKProgressWrap;
import cn.valratia.zhiboui.PKTimeWrap;

import com.brirovio.sina.libcommon.crs.CrsAnchorReciveCoin;
import com.brirovio.sina.libcommon.crs.CrsLoginConnecMicNotify;
import com.brirovio.sina.libcommon.crs.CrsOthAnchorCoin;
import com.brirovio.sina.libcommon.crs.CrsPKEnd;
import com.brirovio.sina.libcommon.crs.CrsPkStart;
import com.brirovio.sina.libcommon.crs.connectmic.AnchorStartPKModeRQ;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorConnectMicManager {

    private final PKProgressWrap progressWrap;
    private final PKTimeWrap timeWrap;
    private final PKAnimationWrap animationWrap;
    /**
     * These ids are removed in release().
     */
    private final int[] pkMessageIds = new int[] {
            5678,
            5679,
            5666,
            5612,
            5687,
            5688,
    };
    /**
     * Holds the three ViewStubs looked up in the constructor, and its Context is also used for
     * string lookups and the invite dialog.
     */
    public View rootView;

    /**
     * Subscribes to the default EventBus and to the JNI callback manager, so every instance must
     * be paired with a release() call.
     */
    public AnchorConnectMicManager(View rootView) {
        this.rootView = rootView;
        progressWrap = new PKProgressWrap(this.rootView.getContext(), (ViewStub)this.rootView.findViewById(R.id.vs_pk_progress));
        timeWrap = new PKTimeWrap(this.rootView.getContext(), (ViewStub) this.rootView.findViewById(R.id.vs_pk_control));
        animationWrap = new PKAnimationWrap(this.rootView.getContext(), (ViewStub)this.rootView.findViewById(R.id.vs_pk_animation));
        EventBus.getDefault().register(this);
        registerCallbacks();
    }

    /**
     * True from a successful PK start, or a restored PK, until the PK end message; coin updates
     * are dropped while it is false.
     */
    private boolean pkActive;

    /**
     * Shows the two-anchor animation with the local user on one side and LogicCenter's current
     * connected anchor on the other. Long.valueOf and Integer.valueOf throw NumberFormatException
     * if the stored id or photo number is not numeric. For isPK false the animation is hidden
     * before setup; for true the result view is hidden after setup, so an earlier win or loss does
     * not show during a new contest.
     */
    private void showPkAnimation(boolean isPK) {
        ZhuboInfo.AnchorInfo associated = new ZhuboInfo.AnchorInfo();
        associated.id = Long.valueOf(LogicCenter.getInstance().getUserInfo().data.user_id);
        associated.name = LogicCenter.getInstance().getUserInfo().data.nick_nm;
        associated.phid = Integer.valueOf(LogicCenter.getInstance().getUserInfo().data.photo_num);

        if (!isPK) {
            animationWrap.hide();
        }
        animationWrap.setupAnchors(associated, LogicCenter.getInstance().getAnchorInfo(), isPK,true);
        if (isPK) {
            animationWrap.hideResult();
        }
    }

    private void registerCallbacks() {
        LogicCenter.getInstance().getCallbackManager().putListener(5678, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucc, Object u) {
                if (u instanceof AnchorStartPKModeRQ) { //主播收到来自服务器的邀请消息
                    // Invites from any other anchor are ignored without sending a reply.
                    if (((AnchorStartPKModeRQ) u).getAnchor() == LogicCenter.getInstance().getAnchorInfo().id) { //只处理当前连麦主播发来的邀请
                        final String name = LogicCenter.getInstance().getAnchorInfo().name;
                        String text = rootView.getContext().getString(R.string.connect_pk_rq, name);
                        SpannableStringBuilder builder = new SpannableStringBuilder(text);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(139, 81, 247));
                        // Only the first name.length() characters of the formatted text get the
                        // colour span.
                        builder.setSpan(span, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //请求PK弹窗
                        MicConfirmDialog dialog = new MicConfirmDialog(rootView.getContext(), builder, new MicConfirmDialog.IOnConfirmListner() {
                            @Override
                            public void onResult(boolean isOk) {
                                // The reply carries 1 for accept and 0 for decline, and goes out
                                // on 5679, the same id whose listener below handles the server's
                                // start result.
                                CrsPkStart startPkReq = new CrsPkStart(AppKernelManager.localUser.getAiUserId(), LogicCenter.getInstance().getAnchorInfo().id,(isOk ? 1 : 0));
                                LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5679, startPkReq);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        LogicCenter.getInstance().getCallbackManager().putListener(5679, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucc, Object u) {
                if (u instanceof CrsPkStart) { //PK准备成功
                    CrsPkStart start = (CrsPkStart) u;
                    // Any other result leaves the panels and pkActive unchanged; on 1 the
                    // countdown starts from the server's PK time and the bar shows 0 against 0.
                    if (start.getRes() == 1) {
                        timeWrap.showCountDown(start.getPkTime());
                        progressWrap.setLabelOrder(true);
                        progressWrap.setScores(true, 0L, 0L);
                        showPkAnimation(true);
                        pkActive = true;
                        EventBus.getDefault().post(new EventVideoMic(3));
                    }
                }
            }
        });
        LogicCenter.getInstance().getCallbackManager().putListener(5666, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucc, Object u) {
                if (u instanceof CrsPKEnd) { //PK结束
                    CrsPKEnd end = (CrsPKEnd) u;
                    timeWrap.showManagerPanel();
                    progressWrap.setFinished(true);
                    animationWrap.showResult(end.isWinner(),true);
                    // Clearing pkActive stops further coin updates. Zeroing both scores means the
                    // next contest's totals are checked against 0 rather than against this
                    // contest's final values in the stale checks.
                    pkActive = false;
                    anchorScore = opponentScore = 0L;
                }
            }
        });
        LogicCenter.getInstance().getCallbackManager().putListener(5612, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucc, Object u) {
                CrsOthAnchorCoin coin = (CrsOthAnchorCoin) u;
                // Exp is a running total; a value below the last seen one is stale and skipped.
                // Like the own-coin handler, updates outside a PK are ignored.
                if (coin.getExp() < opponentScore) {
                    return;
                }
                if (!pkActive) {
                    return;
                }
                // Example: with anchorScore 120, opponentScore 80 and exp 110, the bar shows 120
                // against 110 and a gain of 30 is animated on the opponent side; opponentScore
                // then becomes 110.
                progressWrap.setScores(true, anchorScore, coin.getExp());
                progressWrap.playTextAnimation(true,false, anchorScore, coin.getExp() - opponentScore);
                opponentScore = coin.getExp();
            }
        });

        LogicCenter.getInstance().getCallbackManager().putListener(5687, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucc, Object u) {
                // Luck-time show and hide run whether or not a PK is active.
                animationWrap.showLuckTime();
            }
        });

        LogicCenter.getInstance().getCallbackManager().putListener(5688, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucc, Object u) {
                animationWrap.hideLuckTime();
            }
        });
    }

    /**
     * Resets only the views; pkActive and the stored scores are left as they are.
     */
    public void resetPk() {
        timeWrap.hide();
        progressWrap.setFinished(false);
        animationWrap.hide();
    }

    /**
     * Also stops the countdown; after this call no JNI message for the PK ids and no EventBus
     * event reaches this instance.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        for (int id  : pkMessageIds) {
            LogicCenter.getInstance().getCallbackManager().removeListener(id);
        }
        if (timeWrap != null) {
            timeWrap.stopCountDown();
        }
        if (progressWrap != null) {
            progressWrap.release();
        }
        if (animationWrap != null) {
            animationWrap.release();
        }
    }

    /**
     * Shows the time panel and redraws the animation in its non-PK form; the score bar is not
     * touched.
     */
    public void onResume() {
        timeWrap.showTimePanel();
        showPkAnimation(false);
    }

    /**
     * Last running totals seen for this anchor and for the opponent. Each coin update is compared
     * against them to drop stale values and to work out the animated gain.
     */
    long anchorScore = 0;
    long opponentScore = 0;

    /**
     * Runs on the main thread. Example: with anchorScore 100, an exp of 150 sets the bar to 150
     * against opponentScore and animates a gain of 50, while an exp of 90 is skipped as stale.
     * Unlike the opponent handler, the delta goes in the first score slot and the second flag is
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCrsAnchorReciveCoin(CrsAnchorReciveCoin coin) {
        if (coin.getExp() < anchorScore) {
            return;
        }
        if (!pkActive) {
            return;
        }
        progressWrap.setScores(true,coin.getExp(), opponentScore);
        progressWrap.playTextAnimation(true,true, coin.getExp() - anchorScore, opponentScore);
        anchorScore = coin.getExp();
    }

    /**
     * Handles rejoining a connected-mic session. The destination anchor is stored in LogicCenter
     * before showPkAnimation runs, because that method reads it back, so the order of these steps
     * matters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCrsLoginConnecMicNotify(CrsLoginConnecMicNotify notify) {
        if (notify == null) {
            return;
        }
        UserSet.instatnce().loadUserInfo(rootView.getContext(), notify.getDestAnchor(), null);
        ZhuboInfo.AnchorInfo anchorInfo = new ZhuboInfo.AnchorInfo();
        anchorInfo.id = notify.getDestAnchor();
        anchorInfo.name = notify.getDestName();
        anchorInfo.phid = notify.getPhoto();
        LogicCenter.getInstance().setAnchorInfo(anchorInfo);
        boolean isPK = false;

        // Scores come straight from the notification and bypass the stale checks, so a restored PK
        // resumes at the server's totals.
        if (notify.isPkMicState()) { //PK连接的情况下
            isPK = true;
            pkActive = true;
            // new Handler() binds to the calling thread's Looper, which is the main thread given
            // the MAIN subscription; the event is posted 3000 ms later instead of at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventVideoMic(3));
                }
            }, 3000);
            timeWrap.showCountDown(notify.getPkTime());
            anchorScore = notify.getScore();
            opponentScore = notify.getDestScore();

            progressWrap.setLabelOrder(true);
            progressWrap.setScores(true, anchorScore, opponentScore);
        }
        showPkAnimation(isPK);

        // Luck time is restored whether or not a PK is in progress.
        if (notify.isLuckState()) {
            animationWrap.showLuckTime();
        }
    }

}
