package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.valratia.eventbus.EventShowAgree;
import cn.valratia.util.ProtecalWrap;

import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.web.WebActivity;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AgreementDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener  {

    private View contentView;
    private final WeakReference<Context> contextRef;
    private final ACache cache;
    /**
     * Span that draws link text in the purple #9E55FC without an underline and hands clicks to the
     * wrapped listener; the context argument is unused.
     */
    public static class ClickableTextSpan extends ClickableSpan implements
            View.OnClickListener {
        private View.OnClickListener clickListener = null;

        public ClickableTextSpan(Context context,
                                 View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void onClick(View paramView) {
            // clickListener must not be null, since it is called without a check.
            this.clickListener.onClick(paramView);
        }

        public void updateDrawState(TextPaint paramTextPaint) {
            paramTextPaint.setColor(Color.parseColor("#9E55FC"));
            paramTextPaint.setUnderlineText(false);

        }
    }


	private void initViews() {
        TextView localTextView = (TextView) findViewById(R.id.tv_content4);

        String str1 = contextRef.get().getResources().getString(R.string.agreement_content4);
        final String str2 = contextRef.get().getResources().getString(R.string.agreement_content5);
        final String str3 = contextRef.get().getResources().getString(R.string.agreement_content6);
		String str4 = contextRef.get().getResources().getString(R.string.agreement_content7);
        // The offsets below depend on this order. The first link covers str2, from str1.length()
        // to str1.length()+str2.length(). The second covers str3 straight after it. With lengths
        // 3, 4 and 5, the links are [3,7) and [7,12).
        String str5 = str1 + str2 + str3  + str4;

        SpannableString localSpannableString = new SpannableString(str5);
        localSpannableString.setSpan(new ClickableTextSpan(
                this.contextRef.get(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(contextRef.get(), ProtecalWrap.getUserAgreementUrl(contextRef.get()));
            }
        }), str1.length(), str1.length() + str2.length(),
                33);
        localSpannableString.setSpan(new ClickableTextSpan(
                this.contextRef.get(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(contextRef.get(), ProtecalWrap.getPrivacyPolicyUrl(contextRef.get()));
            }
        }), str1.length() + str2.length(), str1.length() + str2.length()+ str3.length(),
                33);

        localTextView.setText(localSpannableString);
        // Without LinkMovementMethod the clickable spans would not get taps; the transparent
        // highlight hides the press colour.
        localTextView.setMovementMethod(LinkMovementMethod.getInstance());
        localTextView.setHighlightColor(contextRef.get().getResources().getColor(
                android.R.color.transparent));


		findViewById(R.id.tv_no).setOnClickListener(this);
		findViewById(R.id.tv_yes).setOnClickListener(this);
	}



	public AgreementDialog(Context context, int theme) {
		super(context, theme);
		contextRef = new WeakReference<Context>(context);

		if (contentView == null) {

			contentView = View.inflate(contextRef.get(), R.layout.dialog_agreement, null);
		}
		cache = ACache.get(contextRef.get());

		setContentView(contentView);
	}

    /**
     * Not cancellable by back or an outside touch, so the user must press tv_no or tv_yes.
     */
    public void showDialog() {

		initViews();
        Window localWindow = getWindow();
        localWindow.setGravity(Gravity.CENTER);
		localWindow.setWindowAnimations(R.style.mystyle_ad);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
		localLayoutParams.width = ZhiboUIUtils.getScreenWidth(contextRef.get());
		localLayoutParams.height = ZhiboUIUtils.getScreenHeight(contextRef.get());
        localWindow.setAttributes(localLayoutParams);
        show();
	}

	@Override
	public void onClick(View paramView) {
		EventBus bus;
		EventShowAgree event;
		switch (paramView.getId()) {
		case R.id.tv_no:
			dismiss();
			bus = EventBus.getDefault();
			event = new EventShowAgree(11);
			break;
		case R.id.tv_yes:
			dismiss();
			// Only acceptance is stored, as the string "true" under AGREEMENT_USER_AGREE; refusing
			// stores nothing.
			cache.put("AGREEMENT_USER_AGREE", "true");
			bus = EventBus.getDefault();
			event = new EventShowAgree(13);
			break;
		default:
			return;
		}
        bus.post(event);
	}

    /**
     * Fills the three text views with the app name when the dialog is created; the second format
     * string takes it twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String str = AppUtils.getAppName(getContext());
        ((TextView) findViewById(R.id.tv_content1)).setText(getContext().getString(R.string.agreement_content1, str));
        ((TextView) findViewById(R.id.tv_content2)).setText(getContext().getString(R.string.agreement_content2, str, str));
        ((TextView) findViewById(R.id.tv_content3)).setText(getContext().getString(R.string.agreement_content3, str));
    }

	public void onDismiss(DialogInterface dialog) {

	}
}
