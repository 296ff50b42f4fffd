/*
 * Builds the first sign-in screen in code: an area code box, a phone box and a next button,
 * stacked vertically. Tapping next joins the two boxes into one "mobile" string and posts it on
 * the default EventBus as LoginEvent step 1. Whoever listens for that event moves on to the
 * password step.
 */
package cn.valratia.zhibofragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;

import cn.valratia.eventbus.LoginEvent;

/**
 * International sign-in, first step: the country code and phone number; the password step
 * follows (LoginEvent 1 with "mobile").
 */
public class SignI18NFragment extends Fragment {

    public static SignI18NFragment newInstance() {
        return new SignI18NFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no layout resource: the whole view tree is made here and returned as it is.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText areaText = new EditText(getContext());
        // This is only a hint. An untouched box reads as empty, so "+86" is never sent unless the
        // user types it.
        areaText.setHint("+86");
        areaText.setInputType(InputType.TYPE_CLASS_PHONE);
        final EditText phoneText = new EditText(getContext());
        phoneText.setInputType(InputType.TYPE_CLASS_PHONE);
        Button next = new Button(getContext());
        next.setText("下一步");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneText.getText().toString().trim();
                // An empty or blank phone number makes the tap do nothing, and no message is
                // shown.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                String area = areaText.getText().toString().trim();
                Bundle extras = new Bundle();
                // The area code is put straight in front of the phone with no separator, e.g.
                // "+44" and "12345" give "+4412345". An empty area sends "12345" alone.
                extras.putString("mobile", TextUtils.isEmpty(area) ? phone : area + phone);
                EventBus.getDefault().post(new LoginEvent(1, extras));
            }
        });
        layout.addView(areaText);
        layout.addView(phoneText);
        layout.addView(next);
        return layout;
    }
}
