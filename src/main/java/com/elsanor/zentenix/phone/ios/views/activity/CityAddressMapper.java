package com.elsanor.zentenix.phone.ios.views.activity;

import O5.s_2;

import com.elsanor.zentenix.phone.ios.model.weather.model.ItemCity;

import p5.d_2;

/**
 * Turns the resolved address string into an ItemCity. The second field is always empty, and the
 * two stored values are swapped.
 */
final class CityAddressMapper implements d_2 {
    final String[] strArr;

    CityAddressMapper(String[] strArr) {
        this.strArr = strArr;
    }

    public final ItemCity toCityItem(String address) {
        s_2.h(address, "address");
        String[] strArr = this.strArr;
        return new ItemCity(address, "", strArr[1], strArr[0]);
    }

    @Override
    public Object apply(Object obj) {
        return toCityItem((String) obj);
    }
}
