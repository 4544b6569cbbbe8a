/*
 * Shows a full-width dialog anchored at the bottom of the screen, in which the user picks a
 * province, city and county from a three-wheel address picker filled from the server. onCreate
 * inflates the layout and calls initView, which wires the confirm button and requests the region
 * list through UserApi.getRegion. The success callback converts the AreaModel tree into Province,
 * City and County lists, builds the AddressPicker, preselects any names given to setData and
 * inserts the picker's view. Confirm reads the three selections, reports the joined names and the
 * county id to the listener, and dismisses the dialog.
 */
package com.dalvevio.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.AreaModel;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 选择地区
 */
public class SelectAreaDialog extends Dialog {
    /**
     * Receives the chosen address; while it is null, confirm does nothing and the dialog stays
     * open.
     */
    private onAreaListener onAreaListener;
    TextView tv_commit;
    private Context mContext;
    LinearLayout wheelview_container;
    /**
     * Stays null until the region request succeeds and the picker is built; confirm is ignored
     * until then.
     */
    AddressPicker picker;

    /**
     * Sets the window to the display width and anchors it at the bottom, and zero decor padding
     * lets the content reach both edges. The context is later cast to AppCompatActivity, so it
     * must be one.
     */
    public SelectAreaDialog(@NonNull Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window win =  getWindow();
        mContext = context;
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager wm = win.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = width;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        win.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_area);
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Hold the names used for preselection, as set by setData; after confirm they hold the picked
     * names, and mCityCode holds the county id.
     */
    private String mRegion, mProvince, mCity,mCityCode;

    /**
     * Takes effect only if it is called before the region response arrives, because the names are
     * read when the picker is built.
     */
    public void setData(String mRegion, String mProvince, String mCity) {
        this.mRegion = mRegion;
        this.mProvince = mProvince;
        this.mCity = mCity;
    }

    private void initView() {
        wheelview_container = findViewById(R.id.wheelview_container);

        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAreaListener != null && picker != null) {
                    // The names shift level: mRegion takes the province, mProvince the city and
                    // mCity the county. The listener gets them joined with no separator, so A, B
                    // and C give ABC, plus the county id.
                    mRegion = picker.getSelectedProvince().getAreaName();
                    mProvince = picker.getSelectedCity().getAreaName();
                    mCity = picker.getSelectedCounty().getAreaName();
                    mCityCode = picker.getSelectedCounty().getAreaId();
                    onAreaListener.onSelectArea(mRegion+mProvince+mCity,mCityCode);
                    dismiss();
                }
            }
        });
        //获取区域列表（省市区）
        UserApi.getRegion(getContext(), new ApiCallBack<List<AreaModel>>() {
            @Override
            public void apiSuccess(ViiApiResponse<List<AreaModel>> response) {
                if (response != null) {
                    try {
                        List<AreaModel> entities = response.data;
                        ArrayList<Province> province = new ArrayList<>();
                        // Maps the three-level AreaModel tree to the picker's Province, City and
                        // County objects, turning numeric ids into strings and using short names
                        // as labels. A null data list or a null child list throws inside the try;
                        // the exception is printed and no wheel is added.
                        for (AreaModel entity : entities) {
                            Province provinceItem = new Province();
                            provinceItem.setAreaId(entity.getId()+"");
                            provinceItem.setAreaName(entity.getShortName());
                            ArrayList<City> cities = new ArrayList<>();
                            for (AreaModel.SubDistrictsBeanX subBeanX : entity.getSubDistricts()) {
                                City city = new City();
                                city.setAreaId(subBeanX.getId()+"");
                                city.setAreaName(subBeanX.getShortName());
                                List<AreaModel.SubDistrictsBeanX.SubDistrictsBean> subBeans = subBeanX.getSubDistricts();
                                List<County> counties = new ArrayList<>();
                                for (AreaModel.SubDistrictsBeanX.SubDistrictsBean subBean : subBeans) {
                                    County cc = new County();
                                    cc.setAreaId(subBean.getId()+"");
                                    cc.setAreaName(subBean.getShortName());
                                    counties.add(cc);
                                }
                                city.setCounties(counties);
                                cities.add(city);
                            }
                            provinceItem.setCities(cities);
                            province.add(provinceItem);
                        }
                        picker = new AddressPicker((AppCompatActivity) mContext, province);
                        picker.setTextColor(Color.BLACK);
                        picker.setLabelTextColor(Color.BLACK);
                        picker.setDividerColor(Color.parseColor("#D8D8D8"));
                        // Preselects only when all three stored names are non-empty, and passes
                        // them as province, city and county in that order.
                        if (!StringUtil.isEmpty(mRegion) && !StringUtil.isEmpty(mProvince) && !StringUtil.isEmpty(mCity)) {
                            picker.setSelectedItem(mRegion, mProvince, mCity);
                        }
                        wheelview_container.addView(picker.getContentView());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String errorCode) {
                // Shows the error code as a toast; picker stays null, so confirm does nothing.
                ToastUtil.show(getContext(), errorCode, Toast.LENGTH_SHORT);
            }
        });


    }

    public void setOnAreaListener(SelectAreaDialog.onAreaListener onAreaListener) {
        this.onAreaListener = onAreaListener;
    }

    /**
     * address is the three names joined together; areaCode is the county id as a string.
     */
    public interface onAreaListener {
        void onSelectArea(String address,String areaCode);
    }
}
