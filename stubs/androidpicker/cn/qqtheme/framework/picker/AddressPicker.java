// Replacement for AndroidPicker's AddressPicker: linked province, city and county wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

/**
 * Keeps one selected index per level and rebuilds the three wheels from area names through
 * refresh, which does nothing until addWheels has created them. Picking a province resets city and
 * county to 0, and picking a city resets county, so every index stays within its current list.
 */
public class AddressPicker extends WheelPicker {
    private final List<Province> provinces;
    private int provinceIndex, cityIndex, countyIndex;
    private WheelView provinceView, cityView, countyView;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /** Selects by name; a name not found selects the first entry at that level. */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = indexOf(provinces, province);
        cityIndex = indexOf(cities(), city);
        countyIndex = indexOf(counties(), county);
        refresh();
    }

    public Province getSelectedProvince() {
        return provinces.isEmpty() ? null : provinces.get(provinceIndex);
    }

    public City getSelectedCity() {
        List<City> cities = cities();
        return cities.isEmpty() ? null : cities.get(cityIndex);
    }

    public County getSelectedCounty() {
        List<County> counties = counties();
        return counties.isEmpty() ? null : counties.get(countyIndex);
    }

    private List<City> cities() {
        Province p = getSelectedProvince();
        return p == null || p.getCities() == null ? new ArrayList<>() : p.getCities();
    }

    private List<County> counties() {
        City c = getSelectedCity();
        return c == null || c.getCounties() == null ? new ArrayList<>() : c.getCounties();
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName() != null && areas.get(i).getAreaName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }

    private void refresh() {
        if (provinceView != null) {
            provinceView.setItems(names(provinces), provinceIndex);
            cityView.setItems(names(cities()), cityIndex);
            countyView.setItems(names(counties()), countyIndex);
        }
    }

    @Override
    protected void addWheels(LinearLayout layout) {
        provinceView = addWheel(layout);
        cityView = addWheel(layout);
        countyView = addWheel(layout);
        refresh();
        provinceView.setOnItemSelectListener(index -> {
            provinceIndex = index;
            cityIndex = 0;
            countyIndex = 0;
            refresh();
        });
        cityView.setOnItemSelectListener(index -> {
            cityIndex = index;
            countyIndex = 0;
            refresh();
        });
        countyView.setOnItemSelectListener(index -> countyIndex = index);
    }
}
