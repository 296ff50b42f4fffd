/*
 * Base activity that the app's screens extend. It wraps the base context for the chosen language,
 * installs an inflater factory that forces a known typeface on inflated text views, and loads the
 * local user if it is missing. It then registers itself with ActivityManagerEx and logs lifecycle
 * events under the subclass name. onCreate orders these steps around super.onCreate, and
 * configuration changes re-apply window state and layout.
 */
package com.brirovio.sina.libcommon.mananger;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

public class FragmentActivityEx extends AppCompatActivity {

    /**
     * Replaced in onCreate by the concrete subclass's simple name, so log lines identify the
     * actual screen.
     */
    public String  TAG = "FragmentActivityEx";

    private void installTypefaceFactory() {
        // The factory lets the AppCompat delegate build each view, keeping AppCompat's widget
        // substitution, then checks TextView results, including subclasses such as Button. For
        // example, a TextView whose typeface is null or is anything other than ContextUtil's
        // light, medium, default or bold typeface is switched to defaultTypeface.
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                View view = getDelegate().createView(parent, name, context, attrs);//这个就是拦截的view

                if (view != null && view instanceof TextView) {
                    TextView txtView = (TextView) view;
                    Typeface typeface = txtView.getTypeface();
                    if (typeface != null && (typeface.equals(ContextUtil.lightTypeface) || typeface.equals(ContextUtil.mediumTypeface)
                            ||typeface.equals(ContextUtil.defaultTypeface) || typeface.equals(ContextUtil.boldTypeface))) {
                        return view;
                    }
                    Typeface type = ContextUtil.defaultTypeface;
                    txtView.setTypeface(type);
                }

                return view;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // Returning null from the parent-less variant lets the inflater fall back to its
                // own view creation.
                return null;
            }
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        // The language wrapper is applied before any resources are loaded, so strings and layouts
        // resolve against the context MultiLanguageUtil returns.
        super.attachBaseContext(MultiLanguageUtil.getInstance().attachBaseContext(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZhiboUIUtils.updateWindowState(this, true);
        ZhiboUIUtils.updateWindowLayout(this, true);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        TAG = getClass().getSimpleName();
        // Must run before super.onCreate: a LayoutInflater accepts only one factory, and AppCompat
        // installs its own there only if none is set, so installing afterwards would throw.
        installTypefaceFactory();
        //配置用户相应信息
        if (AppKernelManager.localUser == null) {
            // Loaded before super.onCreate, which can recreate saved fragments, so the user is in
            // place for them; subclasses such as SystemMessageActivity read
            // AppKernelManager.localUser directly.
            LogicCenter.getInstance().loadLocalUser(this);
        }

        super.onCreate(savedInstanceState);
        ActivityManagerEx.addActivity(this);


        LogUtil.i(TAG, "onCreate");

    }


    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause");

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");

    }
}
