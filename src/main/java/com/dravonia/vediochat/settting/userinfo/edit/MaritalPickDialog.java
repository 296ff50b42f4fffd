/*
 * Single-wheel picker that offers the localized married and unmarried strings and posts the
 * confirmed one as an EventMaritalSelect. setMaritalStatus must be called before the dialog builds
 * its view, because it creates the option list and finds the start index that initView passes to
 * the wheel. Wheel changes overwrite selectedValue through onItemSelected, and confirm posts
 * whatever value it holds last.
 */
package com.dravonia.vediochat.settting.userinfo.edit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.event.EventMaritalSelect;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaritalPickDialog extends BaseShowDialog implements OnItemSelectedListener, View.OnClickListener {
    public MaritalPickDialog(Context context) {
        super(context);
    }

    private String selectedValue;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_number_pick;
    }

    @Override
    public void onItemSelected(int index) {
        // Stores the option text itself, the same form setMaritalStatus accepts.
        selectedValue = options.get(index);
    }

    List<String> options;
    private int selectedIndex ;

    /**
     * Throws when status matches neither option by exact string comparison; by then options is
     * already built and selectedIndex keeps its earlier value. A null status fails with
     * NullPointerException at compareTo.
     */
    public void setMaritalStatus(String status) throws Exception{
        selectedValue = status;
        boolean finded = false;
        int i = 0;

        options = new ArrayList<>();
        options.add(getContext().getString(R.string.is_married));
        options.add(getContext().getString(R.string.is_unmarried));

        // The loop doesn't stop at a match, so if both strings were identical the later index
        // would win.
        for (String s : options) {
            if (selectedValue.compareTo(s) == 0) {
                finded = true;
                selectedIndex = i;
            }
            i++;
        }
        if (!finded)
            throw new Exception("select must in the rang of start and end");
    }

    @Override
    protected void initView() {
        WheelView wheelView = (WheelView) findViewById(R.id.wv_number_pick);
        wheelView.setAdapter(new ArrayWheelAdapter<String>(options));
        wheelView.setOnItemSelectedListener(this);
        wheelView.setCurrentItem(selectedIndex);
        wheelView.setCyclic(false);

        ((TextView)findViewById(R.id.tv_title)).setText(R.string.marital_title);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {

        } else if (v.getId() == R.id.tv_confirm) {
            // If the wheel was never moved, this posts the status passed to setMaritalStatus.
            EventBus.getDefault().post(new EventMaritalSelect(selectedValue));
        }
        this.dismiss();
    }


}
