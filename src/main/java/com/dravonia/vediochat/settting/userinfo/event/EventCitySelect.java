/*
 * Carries a chosen province together with one of its cities as a single event object; both are set
 * once in the constructor and only read afterwards.
 */
package com.dravonia.vediochat.settting.userinfo.event;

import com.dravonia.vediochat.settting.userinfo.beans.ProvinceData;

public class EventCitySelect {
    ProvinceData province;
    ProvinceData.City city;

    public EventCitySelect(ProvinceData province, ProvinceData.City city) {
        this.province = province;
        this.city = city;
    }

    public ProvinceData.City getCity() {
        return city;
    }

    public ProvinceData getProvince() {
        return province;
    }
}
