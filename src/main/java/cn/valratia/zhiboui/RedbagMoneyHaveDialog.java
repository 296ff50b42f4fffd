/*
 * Shows the result of a successful grab: the sender's avatar and name and the points the viewer
 * received. updateResult stores the sender id and then takes one of two paths. It either builds
 * the avatar URL and name directly from the result, or, when no header image is given, asks
 * UserSet for the sender's profile, whose answer reaches the handler and redraws the views.
 * refreshViews runs at creation and on every show, so updateResult should come before show. Clicks
 * on the thanks button and the cancel text go to the listener.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.crs.CrsRedPacketResultRS;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.zhifu.live.R;

public class RedbagMoneyHaveDialog extends Dialog implements View.OnClickListener{


    private RoundImageView avatarView;
    private Button thanksButton;
    private TextViewEx fromText;
    private TextView cancelText;
    private TextView robPointsText;

    private RedbagMoneyHaveListener listener;
    private final Context context;
    /**
     * Replaced by updateResult; refreshViews reads only its robpoint.
     */
    private CrsRedPacketResultRS result;
    /** 发红包用户昵称*/
    private String senderName;
    /** 发红包用户 id*/
    private long userId;
    /** 发红包用户头像 url*/
    String avatarUrl;
    /** 用户信息*/
    private UserInfo userInfo;

    /**
     * Sender details from the lookup are applied on the thread that owns this Handler and redrawn
     * at once, so a lookup answered after show appears while the dialog is open.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case 0:
                    // Uses userId stored by updateResult and the photo_num from the profile,
                    // parsed as an integer, to build the same kind of URL that updateResult builds
                    // from senderHeaderImage.
                    avatarUrl = BitmapUtil.getAvatarUrl(userId, Integer.valueOf(userInfo.data.photo_num));
                    senderName = userInfo.data.nick_nm;
                    refreshViews();
                    break;
                default:
                    break;
            }

        };
    };
    public RedbagMoneyHaveDialog(Context context, int themeResId, CrsRedPacketResultRS result) {
        super(context, themeResId);
        this.context = context;
        this.result = result;
        Gson gson = new Gson();

    }
    private void loadUserInfo(String string) {

        // On error the callback does nothing, so avatarUrl and senderName keep their earlier
        // values, which are null if nothing set them.
        UserSet.instatnce().getUserInfo(context.getApplicationContext(), string, false, new UserSet.IUserlisnter() {

            @Override
            public void onStateError(String error) {

            }

            @Override
            public void onSuc(UserInfo info) {
                userInfo = info;
                // Message 0 is the only case the handler acts on; it reads userInfo, which is set
                // on the line above.
                handler.sendEmptyMessage(0);

            }
        });

    }
    private void initViews()
    {
        avatarView = (RoundImageView) findViewById(R.id.iv_red_touhave);
        thanksButton = (Button) findViewById(R.id.btn_red_thanks);
        fromText = (TextViewEx) findViewById(R.id.tv_red_fromhave);
        cancelText = (TextView) findViewById(R.id.tv_red_cancelhave);
        robPointsText = (TextView) findViewById(R.id.tv_red_udian);

        refreshViews();


        thanksButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);


        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp;
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyleforred);

        Display d = window.getWindowManager().getDefaultDisplay();
        lp = window.getAttributes();
        lp.width = d.getWidth();
        window.setAttributes(lp);

    }

    /**
     * When a profile was fetched and its avatar failed audit, a fixed placeholder image is shown.
     * Otherwise the avatar is loaded from avatarUrl. On the path that takes the header image from
     * the result, userInfo stays null and the URL is always used.
     */
    private void refreshViews()
    {
        if (userInfo!=null&& userInfo.data.isAvatarAuditFailed()){
            avatarView.setImageResource(R.drawable.avatar_lose1);
        }else {
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
        }

        String from =  context.getString(R.string.red_text_from, senderName);
        fromText.setText(from);
        // robpoint is turned into a string for the format resource, for example 20 becomes "20".
        String robedp = context.getString(R.string.get_upoints, result.robpoint +"");
        robPointsText.setText(robedp);
    }

    public String getSenderName() {
        return senderName;
    }

    public void setListener(RedbagMoneyHaveListener listener) {
        this.listener = listener;
    }


    public void updateResult(CrsRedPacketResultRS rsObject){
        result = rsObject;
        // Stored so that the handler can build the avatar URL once the profile lookup answers.
        userId = result.redPacketSenderId;
        // Without a header image the sender is looked up instead.
        if(result.senderHeaderImage==null||"".equals(result.senderHeaderImage)) {
            loadUserInfo(String.valueOf(result.redPacketSenderId));
        }else {
            // senderHeaderImage must be an integer string; a non-numeric value throws
            // NumberFormatException.
            avatarUrl = BitmapUtil.getAvatarUrl(result.redPacketSenderId,Integer.valueOf(rsObject.senderHeaderImage));
            senderName = result.redPacketSenderName;
        }
    }

    @Override
    public void onClick(View view) {
        // Both the thanks button and the cancel text arrive here, and the listener tells them
        // apart by the view. The listener must be set through setListener before any click.
        listener.onRedbagClick(view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_redbag_moneyhave);

        initViews();
    }

    @Override
    public void show() {
        // The redraw comes after super.show(), which runs onCreate on the first show, so the views
        // exist by then.
        super.show();

        refreshViews();

    }




    public interface RedbagMoneyHaveListener
    {
        public void onRedbagClick(View view);
    }
}
