/*
 * Date-picking dialog that shows a title and a DatePicker and, on confirm, passes the chosen date
 * as a "year-month-day" string to the callback before dismissing. onCreate compacts the picker by
 * walking its view tree to find the NumberPickers, clearing padding and margins and hiding text
 * views along the way. Cancel or a touch outside closes the dialog without calling the callback.
 */
package cn.valratia.zhiboactivity.xiaoyouxi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;

public class DateDialog extends Dialog{

    private DatePicker datePicker;
    private TextView titleView;
    private String title="";
    InterfaceDateDialog callback;
    public DateDialog(Context context,String title,InterfaceDateDialog callback) {
        super(context);
        this.callback=callback;
        this.title=title;
    }

    /**
     * Depth-first search: it returns the first nested LinearLayout's non-empty result, otherwise
     * the pickers found directly in this group. As side effects it zeroes the padding of
     * LinearLayout children and hides TextView children. NumberPicker is itself a LinearLayout, so
     * it is tested first and is added rather than descended into. A null group gives an empty
     * list.
     */
    private List<NumberPicker> findNumberPickers(ViewGroup group){
        List<NumberPicker> npList = new ArrayList<NumberPicker>();

        if (group == null){
            return npList;
        }

        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                npList.add((NumberPicker) child);
            }
            else if (child instanceof LinearLayout) {
                child.setPadding(0,0,0,0);
                List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                // Returning early skips the remaining siblings, so only the first nested group
                // holding pickers is used.
                if (result.size() > 0) {
                    return result;
                }
            }
            else if (child instanceof TextView) {
               child.setVisibility(View.GONE);
            }
        }

        return npList;
    }


    private void compactPickers(FrameLayout linearLayout){
        List<NumberPicker> npList = findNumberPickers(linearLayout);
        for(NumberPicker np : npList) {
            compactPicker(np);
        }
    }

    private void compactPicker(NumberPicker picker){
        // Replacing the layout params drops any margins and sizes the picker to its content, which
        // narrows the columns.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,0);
        picker.setLayoutParams(params);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date);
        datePicker=(DatePicker)findViewById(R.id.dp_datePicker);
        titleView=(TextView)findViewById(R.id.tv_title);
        titleView.setText(title);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // DatePicker extends FrameLayout, so the cast holds; compacting happens once, when the
        // dialog is created.
        compactPickers((FrameLayout) datePicker);
        findViewById(R.id.btn_succes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer buffer=new StringBuffer();
                // getMonth is zero-based, hence the +1; month and day are padded to two digits, so
                // month index 0 and day 5 give -01-05 after the unpadded year.
                buffer.append(String.format("%d-%02d-%02d",datePicker.getYear(),datePicker.getMonth()+1,datePicker.getDayOfMonth()));
                callback.onDateSelected(buffer.toString());
                dismiss();
            }
        });
    }

    public interface InterfaceDateDialog{
        public void onDateSelected(String selectedDate);
    }
}
