/*
 * Centered dialog telling the user a watchword matched nothing, optionally with a recommended
 * anchor. requestAnchorList fetches the anchor list: success parses it and posts message 0,
 * failure posts 1. messageHandler picks targetAnchor, or clears it, and then shows the dialog. The
 * first show runs onCreate and initViews, which read targetAnchor to choose the text and buttons,
 * so the choice has to be made before that show.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.valratia.zhiboactivity.LookRoomActivity;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.util.List;

public class JiGuangNoMsgDialog extends Dialog implements View.OnClickListener {
    private final Context context;

    private TextView contentText;
    private Button watchButton;
    private Button goRoomButton;
    private String watchword;

    private ImageButton closeButton;
    List<ZhuboInfo.AnchorInfo> anchorList;
    ZhuboInfo.AnchorInfo targetAnchor;

    /**
     * watchword is inserted into the message text by both format strings.
     */
    public JiGuangNoMsgDialog(Context context , int theme, String watchword) {
        super(context, theme);

        this.context = context;
        this.watchword = watchword;
    }

    private void initViews() {

        watchButton = (Button) findViewById(R.id.btn_watchword_sure);
        closeButton = (ImageButton) findViewById(R.id.ibtn_close_dialog);
        contentText = (TextView) findViewById(R.id.tv_content);
        goRoomButton = (Button) findViewById(R.id.btn_goinroom);

        // With a target, the message names the watchword and the anchor (a space if the name is
        // null), the go-room button appears, and the main button uses the "can" text. Without one,
        // a shorter message appears, go-room is hidden and the button uses "know".
        if (targetAnchor != null) {
            contentText.setText(String.format(context.getResources().getString(R.string.watchword_deny_content1), watchword, (targetAnchor.name == null?" " : targetAnchor.name)));
            goRoomButton.setVisibility(View.VISIBLE);
            watchButton.setText(context.getResources().getString(R.string.can));
        } else {
            contentText.setText(String.format(context.getResources().getString(R.string.watchword_deny_content), watchword));
            goRoomButton.setVisibility(View.GONE);
            watchButton.setText(context.getResources().getString(R.string.know));
        }


        watchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        goRoomButton.setOnClickListener(this);

        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams params = window.getAttributes();
        // Moves the window 100 pixels up from its centered position.
        params.y = -100;
        window.setAttributes(params);
    }

    /**
     * new Handler() binds to the Looper of the thread constructing the dialog, so the network
     * callbacks hand their results back to that thread before any view work.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Keeps the entry with the largest aud above 0. If none qualifies, targetAnchor
                // keeps its earlier value. A list of one entry or none clears it.
                case 0:
                    // 用观注人数最多的推荐主播
                    ZhuboInfo.AnchorInfo anchor =null;
                    if (anchorList !=null && anchorList.size() >1) {
                        int maxAud=0;
                        for (int i=1;i<anchorList.size();i++) {
                            if (anchorList.get(i).aud > maxAud) {
                                anchor = anchorList.get(i);
                                maxAud =  anchorList.get(i).aud;
                            }
                        }
                    } else {
                        targetAnchor = null;
                    }
                    if (anchor != null) {
                        targetAnchor =anchor;
                    }
                    showDialog();
                    break;
                case 1:
                    // On a failed request no anchor is recommended, so the plain message is shown.
                    targetAnchor = null;
                    showDialog();
                default:
                    break;
            }
        }
    };
    public void requestAnchorList() {
        // Requests the first page of the type-1 list, with the device qid, MAC, token, user id and
        // app version in the query.
        String url = "https://app.live.example/frontend/web/index.php?" + "r=site/indexlist&&page=1&qid=" + UtilManager.getInstance().getPhone(context).getQid() + "&reg_mac=" + ZhiboContext.getMac() + "&"
                + "token=" + AppKernelManager.localUser.getToken() + "&"
                + "user_id=" + AppKernelManager.localUser.getAiUserId() + "&version=" + ZhiboContext.getVersion(context) + "&source=live&type=1&pid=" + ZhiboContext.PID;
        ZhiboContext.request(context, url, null, false, new ZhiboContext.IUrlLisnter() {
            @Override
            public void onSuc(boolean isSucc, String data, String msg) {
                UtilLog.logInfo("jiguang_request", data);
                anchorList = AnchorListInfo.parseAnchorList(data);
                if (messageHandler != null) {
                    Message message = new Message();
                    message.what = 0;
                    messageHandler.sendMessage(message);
                }

            }

            @Override
            public void onFailed(String error) {
                if (messageHandler != null) {
                    Message message = new Message();
                    message.what = 1;
                    messageHandler.sendMessage(message);
                }

            }
        });
    }

    /**
     * onCreate runs only on the first show, so texts chosen then stay for later shows even if
     * targetAnchor changes.
     */
    public void showDialog() {
        this.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_watchword_sure:
                dismiss();
                break;
            case R.id.ibtn_close_dialog:
                dismiss();
                break;
            case R.id.btn_goinroom:
                // Opens the recommended anchor's room with source SRC_HOT, then closes this
                // dialog.
                LookRoomActivity.start(context, ContextUtil.getActivity(context).getWindow().getDecorView(), targetAnchor, LookRoomActivity.SRC_HOT);
                dismiss();
                break;


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent window background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.zhibo_jiguangno_dia);
        initViews();
    }

}
