/*
 * Shows the result when nothing was grabbed, with the sender's avatar and name. The constructor
 * does not use its result argument, so all sender data comes through updateResult. That method
 * either builds the avatar URL and name from the result or, without a header image, fetches the
 * sender's profile, which the handler applies before redrawing. refreshViews runs at creation and
 * again on every show, and the button only dismisses.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.crs.CrsRedPacketResultRS;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.zhifu.live.R;

public class RedbagMoneyNoDialog extends Dialog{

    private RoundImageView avatarView;
    private Button noButton;
    private TextViewEx fromText;

    private final Context context;
    /** 发红包用户昵称*/
    String senderName;
    /** 发红包用户头像 url*/
    String avatarUrl;
    /** 用户信息*/
    private UserInfo userInfo;
    /** Id of the red packet sender. */
    private long senderId;

    /**
     * Bound to the thread that constructs the dialog; it turns the fetched profile into the avatar
     * URL and name and redraws at once, so a late answer shows while the dialog is open.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case 0:
                    // senderId must already be set by updateResult, and photo_num is parsed as an
                    // integer, so a non-numeric value throws NumberFormatException.
                    avatarUrl = BitmapUtil.getAvatarUrl(senderId, Integer.valueOf(userInfo.data.photo_num));
                    senderName = userInfo.data.nick_nm;
                    refreshViews();
                    break;
                default:
                    break;
            }

        };
    };

    public RedbagMoneyNoDialog(Context context, int themeResId, CrsRedPacketResultRS result) {
        super(context, themeResId);
        this.context = context;
    }

    private void initViews()
    {
        avatarView = (RoundImageView) findViewById(R.id.iv_red_tou);
        noButton = (Button) findViewById(R.id.btn_red_moneyno);
        fromText = (TextViewEx) findViewById(R.id.tv_red_from);


        refreshViews();

        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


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

    private void loadUserInfo(String string) {

        // A failed lookup only reaches the empty onStateError, which leaves the avatar and name
        // unchanged.
        UserSet.instatnce().getUserInfo(context, string, false, new UserSet.IUserlisnter() {

            @Override
            public void onStateError(String error) {

            }

            @Override
            public void onSuc(UserInfo info) {
                userInfo = info;
                handler.sendEmptyMessage(0);

            }
        });

    }

    /**
     * A profile whose avatar failed audit gets the placeholder drawable. Otherwise, including when
     * no profile was fetched, the image loads from avatarUrl.
     */
    private void refreshViews()
    {
        if (userInfo!=null&& userInfo.data.isAvatarAuditFailed()){
            avatarView.setImageResource(R.drawable.avatar_lose1);
        }else {

            ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
        }

        // The name is put into the red_text_from format resource through String.format.
        fromText.setText(String.format(context.getString(R.string.red_text_from), senderName));
    }

    /**
     * The first branch is taken when a header image is present.
     */
    public void updateResult(CrsRedPacketResultRS rsObject){
        // Set before the branch so that the handler has it if the lookup path is taken.
        senderId = rsObject.redPacketSenderId;
        // Without a header image the sender is looked up instead.
        if(rsObject.senderHeaderImage!=null&&!rsObject.senderHeaderImage.equals("")){
            // The header image is present here.
            avatarUrl = BitmapUtil.getAvatarUrl(rsObject.redPacketSenderId,Integer.valueOf(rsObject.senderHeaderImage));
            senderName = rsObject.redPacketSenderName;
        }else{

            loadUserInfo(String.valueOf(rsObject.redPacketSenderId));
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_redbag_moneyno);

        initViews();
    }

    @Override
    public void show() {
        super.show();

        refreshViews();

    }
}
