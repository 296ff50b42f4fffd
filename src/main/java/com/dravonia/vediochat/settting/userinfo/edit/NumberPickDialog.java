/*
 * Picks one integer from an inclusive range on a single wheel whose items carry a unit suffix, and
 * posts the confirmed number with its unit as an EventNumberSelect. setRange must run before the
 * view is built, because it creates the items list and the start index that initView uses. The
 * title comes from the constructor. Wheel changes store the item text with the unit stripped, so
 * the posted value is the bare number.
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
import com.dravonia.vediochat.settting.userinfo.event.EventNumberSelect;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NumberPickDialog extends BaseShowDialog implements OnItemSelectedListener, View.OnClickListener {
    private String unit;
    private String selectedValue;
    private final String title;

    public NumberPickDialog(Context context,String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_number_pick;
    }

    @Override
    public void onItemSelected(int index) {
        // replace removes every occurrence of the unit. For example, with unit "cm", item "170cm"
        // gives "170".
        selectedValue = items.get(index).replace(unit, "");
    }

    List<String> items;
    private int selectedIndex ;

    /**
     * Example: setRange(150, 200, 170, "cm") builds the 51 items "150cm" through "200cm" and sets
     * selectedIndex to 20. The method throws if select lies outside s..e, or if s is greater than
     * e so no items are built. In that case selectedIndex stays -1 while selectedValue already
     * holds the requested number.
     */
    public void setRange(int s, int e, int select, String unit) throws Exception{
        this.unit = unit;
        boolean finded = false;
        // Seeds the result so that confirming without scrolling posts the preselected number.
        selectedValue = select + "";
        int i = 0;
        selectedIndex = -1;
        items = new ArrayList<>();
        for (int j = s; j <= e; j++) {
            items.add(j + unit);
            if (select == j) {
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
        wheelView.setAdapter(new ArrayWheelAdapter<String>(items));
        wheelView.setOnItemSelectedListener(this);
        wheelView.setCurrentItem(selectedIndex);
        wheelView.setCyclic(false);
        ((TextView)findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {

        } else if (v.getId() == R.id.tv_confirm) {
            // selectedValue holds the number without its unit; the unit goes along as the label.
            EventBus.getDefault().post(new EventNumberSelect(unit, selectedValue));
        }
        this.dismiss();
    }


}
