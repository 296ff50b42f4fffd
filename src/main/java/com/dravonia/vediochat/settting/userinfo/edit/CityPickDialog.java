/*
 * Shows a two-wheel province and city picker and reports the confirmed pair on the default
 * EventBus as an EventCitySelect. initView loads the province data and builds the name and city
 * lists. It then wires the province wheel so each change refills the shared cities list and gives
 * the city wheel a new adapter, while the city wheel only updates selectedCity. Either button
 * dismisses the dialog, and only confirm posts the event.
 */
package com.dravonia.vediochat.settting.userinfo.edit;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.beans.ProvinceData;
import com.dravonia.vediochat.settting.userinfo.event.EventCitySelect;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityPickDialog extends BaseShowDialog implements View.OnClickListener {
    private WheelView cityWheel;
    private ProvinceData selectedProvince;

    public CityPickDialog(Context context) {
        super(context);
    }

    private List<String> provinceNames;
    private List<ProvinceData> provinces;
    private List<ProvinceData.City> cities;
    private ProvinceData.City selectedCity;

    private void initData() {
        provinceNames = new ArrayList<>();
        for (ProvinceData data : provinces) {
            provinceNames.add(data.getProvince());
        }
        cities = new ArrayList<>();
        // The city list starts with all of the first province's cities, matching the province
        // wheel's initial position. This fails if the province list or
        // its first city list is empty.
        cities.addAll(provinces.get(0).getCitys());

        // The default selection matches where both wheels start, so confirming without scrolling
        // posts the first province and its first city.
        selectedProvince = provinces.get(0);
        selectedCity = selectedProvince.getCitys().get(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_city_pick;
    }



    @Override
    protected void initView() {

        provinces = ProvinceData.get(getContext());
        // With no province data the method returns before any wheel or button listener is
        // attached, so the cancel and confirm buttons get no click handler.
        if (provinces == null)
            return;

        initData();

        WheelView wheelView = (WheelView) findViewById(R.id.wv_province);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                ProvinceData data = provinces.get(index);
                selectedProvince = data;
                // Switching province resets the city to that province's first entry, so the stored
                // pair never mixes a city with a province it doesn't belong to.
                selectedCity = selectedProvince.getCitys().get(0);
                cities.clear();
                for (ProvinceData.City city : data.getCitys()) {
                    cities.add(city);
                }
                // The cities list object is shared with the city wheel's listener below, so it is
                // cleared and refilled in place and not replaced; the new adapter makes the wheel
                // redraw over the refilled list.
                cityWheel.setAdapter(new ArrayWheelAdapter<ProvinceData.City>(cities));
                cityWheel.setCurrentItem(0);
            }
        });
        wheelView.setAdapter(new ArrayWheelAdapter<String>(provinceNames));
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(0);

        cityWheel = (WheelView) findViewById(R.id.wv_city);
        cityWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // cities holds the currently chosen province's cities, so the wheel index maps
                // straight into it.
                selectedCity = cities.get(index);
            }
        });
        cityWheel.setAdapter(new ArrayWheelAdapter<ProvinceData.City>(cities));
        cityWheel.setCyclic(false);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {

        } else if (v.getId() == R.id.tv_confirm) {
            EventBus.getDefault().post(new EventCitySelect(selectedProvince, selectedCity));
        }
        this.dismiss();
    }


}
