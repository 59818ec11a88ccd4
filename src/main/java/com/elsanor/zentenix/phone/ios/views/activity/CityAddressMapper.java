/*
 * Turns an address string into an ItemCity for an RxJava map. The captured array needs at least
 * two elements, stored as index 1 then index 0, after an empty second field.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.jvm.internal.Intrinsics;

import com.elsanor.zentenix.phone.ios.model.weather.model.ItemCity;

import io.reactivex.rxjava3.functions.Function;

final class CityAddressMapper implements Function {
    final String[] strArr;

    CityAddressMapper(String[] strArr) {
        this.strArr = strArr;
    }

    public final ItemCity toCityItem(String address) {
        Intrinsics.checkNotNullParameter(address, "address");
        String[] strArr = this.strArr;
        return new ItemCity(address, "", strArr[1], strArr[0]);
    }

    @Override
    public Object apply(Object obj) {
        return toCityItem((String) obj);
    }
}
