/*
 * Wires the two link views to open the user-agreement and privacy pages in WebActivity. Each
 * address is built from DomainCheck.agreementUrl and the app's package name when the link is
 * clicked. The stored layout view's visibility is the one answer to whether the agreement must be
 * accepted, and isProtocolVisible, needAgree and needShowProtocol all return it.
 */
package cn.valratia.util;

import android.content.Context;
import android.view.View;

import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.web.WebActivity;
import com.zhifu.live.R;

/**
 * The "user agreement" and "privacy policy" links under the login and register forms.
 */
public class ProtecalWrap {
    /**
     * The whole container with the one-argument constructor, or only the user-agreement link with
     * the two-argument one; its visibility decides isProtocolVisible.
     */
    private View layout;

    public ProtecalWrap(View layout) {
        this(layout.findViewById(R.id.tv_user_protecal), layout.findViewById(R.id.tv_user_protecal2));
        // Reassigned after this(...) set it to the user-agreement link, so visibility is read from
        // the whole layout instead.
        this.layout = layout;
    }

    public ProtecalWrap(View userProtocolView, View privacyView) {
        layout = userProtocolView;
        userProtocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is built at click time from the clicked view's context.
                WebActivity.start(v.getContext(), getUserProtocolUrl(v.getContext()));
            }
        });
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(v.getContext(), getPrivacyUrl(v.getContext()));
            }
        });
    }

    public static String getUserProtocolUrl(Context context) {
        // The host is "app." followed by DomainCheck.agreementUrl; r=agreement/user selects the
        // page and pkg carries the package name.
        return "https://app." + DomainCheck.agreementUrl + "/frontend/web/index.php?r=agreement/user&pkg=" + context.getPackageName();
    }

    public static String getPrivacyUrl(Context context) {
        return "https://app." + DomainCheck.agreementUrl + "/frontend/web/index.php?r=agreement/privacy&pkg=" + context.getPackageName();
    }

    /**
     * Alias of getUserProtocolUrl; getPrivacyPolicyUrl likewise just returns getPrivacyUrl.
     */
    public static String getUserAgreementUrl(Context context) {
        return getUserProtocolUrl(context);
    }

    public static String getPrivacyPolicyUrl(Context context) {
        return getPrivacyUrl(context);
    }

    /** The links are shown, so the user has to tick the agreement before going on. */
    public boolean isProtocolVisible() {
        return layout.getVisibility() == View.VISIBLE;
    }

    public boolean needAgree() {
        return isProtocolVisible();
    }

    public boolean needShowProtocol() {
        return isProtocolVisible();
    }
}
