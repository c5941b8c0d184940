// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.utils.city;

import com.google.gson.Gson;
import com.koloce.kulibrary.base.BaseApp;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provinces, cities and counties from assets/address.json ({"RECORDS":[AddressBean, ...]}), read
 * once through BaseApp.getContext().
 */
public class CityDataManager {

    private static final String FILE_NAME = "address.json";

    private static List<AddressBean> records;

    private static class Records {
        List<AddressBean> RECORDS;
    }

    private static synchronized List<AddressBean> records() {
        if (records == null) {
            try (Reader reader = new InputStreamReader(BaseApp.getContext().getAssets().open(FILE_NAME), StandardCharsets.UTF_8)) {
                Records parsed = new Gson().fromJson(reader, Records.class);
                records = parsed == null || parsed.RECORDS == null ? Collections.<AddressBean>emptyList() : parsed.RECORDS;
            } catch (IOException e) {
                throw new IllegalStateException("cannot read assets/" + FILE_NAME, e);
            }
        }
        return records;
    }

    private static List<AddressBean> children(int pid) {
        List<AddressBean> list = new ArrayList<>();
        for (AddressBean bean : records()) {
            if (bean.pid == pid) {
                list.add(bean);
            }
        }
        return list;
    }

    public static List<AddressBean> getProvinces() {
        return children(0);
    }

    public static List<AddressBean> getCitys(int provinceId) {
        return children(provinceId);
    }

    public static List<AddressBean> getCounties(int cityId) {
        return children(cityId);
    }
}
