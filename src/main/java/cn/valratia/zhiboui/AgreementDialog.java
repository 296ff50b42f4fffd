/*
 * Centered, non-cancelable, full-screen consent dialog. onCreate fills three paragraphs with the
 * app name. showDialog builds a fourth paragraph in which two stretches of text open the user
 * agreement and privacy policy pages in WebActivity. Declining posts EventShowAgree(11). Accepting
 * first stores "true" under AGREEMENT_USER_AGREE in the ACache taken in the constructor, then
 * posts EventShowAgree(13).
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
    /**
     * Kept because accepting writes the agreement flag to it.
     */
    private final ACache cache;
    /**
     * Span that forwards taps to a wrapped listener and draws its text in a fixed color with no
     * underline, replacing the default link style.
     */
    public static class ClickableTextSpan extends ClickableSpan implements
            View.OnClickListener {
        private View.OnClickListener clickListener = null;

        public ClickableTextSpan(Context context,
                                 View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void onClick(View view) {
            // The listener is not null-checked, so a span built with null throws when tapped.
            this.clickListener.onClick(view);
        }

        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(Color.parseColor("#9E55FC"));
            textPaint.setUnderlineText(false);

        }
    }


	private void initViews() {
        TextView linksTextView = (TextView) findViewById(R.id.tv_content4);

        String introText = contextRef.get().getResources().getString(R.string.agreement_content4);
        final String agreementLinkText = contextRef.get().getResources().getString(R.string.agreement_content5);
        final String privacyLinkText = contextRef.get().getResources().getString(R.string.agreement_content6);
		String closingText = contextRef.get().getResources().getString(R.string.agreement_content7);
        // The offsets below depend on this order. The first link covers agreementLinkText, from introText.length()
        // to introText.length()+agreementLinkText.length(). The second covers privacyLinkText straight after it. With lengths
        // 3, 4 and 5, the links are [3,7) and [7,12).
        String fullText = introText + agreementLinkText + privacyLinkText  + closingText;

        SpannableString linksText = new SpannableString(fullText);
        linksText.setSpan(new ClickableTextSpan(
                this.contextRef.get(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(contextRef.get(), ProtecalWrap.getUserAgreementUrl(contextRef.get()));
            }
        }), introText.length(), introText.length() + agreementLinkText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts exactly where the first span ends, so the two links touch;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        linksText.setSpan(new ClickableTextSpan(
                this.contextRef.get(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(contextRef.get(), ProtecalWrap.getPrivacyPolicyUrl(contextRef.get()));
            }
        }), introText.length() + agreementLinkText.length(), introText.length() + agreementLinkText.length()+ privacyLinkText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        linksTextView.setText(linksText);
        // Without LinkMovementMethod the ClickableSpans get no taps; the transparent highlight
        // hides the tint shown while a link is pressed.
        linksTextView.setMovementMethod(LinkMovementMethod.getInstance());
        linksTextView.setHighlightColor(contextRef.get().getResources().getColor(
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

    public void showDialog() {

		initViews();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle_ad);
        setCanceledOnTouchOutside(false);
        // Back and outside taps are both blocked, so the user must pick a button.
        setCancelable(false);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = ZhiboUIUtils.getScreenWidth(contextRef.get());
		layoutParams.height = ZhiboUIUtils.getScreenHeight(contextRef.get());
        window.setAttributes(layoutParams);
        show();
	}

	@Override
	public void onClick(View view) {
		EventBus bus;
		EventShowAgree event;
		// Both branches dismiss before posting. The flag is written only on accept, so declining
		// leaves any value stored earlier in place.
		switch (view.getId()) {
		case R.id.tv_no:
			dismiss();
			bus = EventBus.getDefault();
			event = new EventShowAgree(11);
			break;
		case R.id.tv_yes:
			dismiss();
			cache.put("AGREEMENT_USER_AGREE", "true");
			bus = EventBus.getDefault();
			event = new EventShowAgree(13);
			break;
		default:
			return;
		}
        bus.post(event);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appName = AppUtils.getAppName(getContext());
        ((TextView) findViewById(R.id.tv_content1)).setText(getContext().getString(R.string.agreement_content1, appName));
        ((TextView) findViewById(R.id.tv_content2)).setText(getContext().getString(R.string.agreement_content2, appName, appName));
        ((TextView) findViewById(R.id.tv_content3)).setText(getContext().getString(R.string.agreement_content3, appName));
    }

	public void onDismiss(DialogInterface dialog) {

	}
}
