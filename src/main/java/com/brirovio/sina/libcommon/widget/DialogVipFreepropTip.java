/*
 * Shows a small centered tip dialog saying how many free units of a gift prop were added.
 * newInstance packs the count into the fragment arguments and onCreate reads it back. onStart
 * fixes the window at 205×131 dp, and onViewCreated builds the text from the looked-up gift name
 * and the count. The single button only dismisses the dialog.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;

public class DialogVipFreepropTip extends DialogFragment {

    private int firstAddNum;

    public DialogVipFreepropTip() {}

    /**
     * Passing the count through the arguments Bundle lets it survive the fragment being recreated
     * by the system, because onCreate reads it again from there.
     */
    public static DialogVipFreepropTip newInstance(int firstAddNum) {
        DialogVipFreepropTip fragment = new DialogVipFreepropTip();
        Bundle args = new Bundle();
        args.putInt("FIRST_ADD_NUM", firstAddNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to 0 when the key is absent.
            firstAddNum = getArguments().getInt("FIRST_ADD_NUM", 0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity(), R.style.DialogShareAnchor);
        // Touching outside the window dismisses the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vip_freeprop_tip, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizing runs in onStart because the dialog window exists by then; both sides are given in
        // dp and converted to pixels.
        getDialog().getWindow().setLayout(ZhiboUIUtils.dpToPx(this.getContext(), 205), ZhiboUIUtils.dpToPx(this.getContext(), 131));
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Falls back to a fixed placeholder name when the lookup returns null. Example: a gift
        // named Rose with firstAddNum 3 passes "Rose×3" as the argument of the string resource.
        ZhiboGift gift = GiftMananger.getInstance().findProperty63Gift();
        String giftName = "礼物道具";
        if(gift != null){
            giftName = gift.getGift_name();
        }
        TextView tvFreepropTip = ((TextView) view.findViewById(R.id.tv_freeprop_tip));
        tvFreepropTip.setText(getString(R.string.free_gift_vip_tip,giftName+"×"+firstAddNum));

        view.findViewById(R.id.cv_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
