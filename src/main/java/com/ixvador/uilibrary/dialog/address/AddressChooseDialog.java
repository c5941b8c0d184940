/*
 * Centered province, city and county picker with a title, three linked wheels and two buttons,
 * created through AddressChooseBuilder. findView assigns every view that setListener and initView
 * use, so it must run first. A province choice refills the cities and then the counties, and a
 * city choice refills the counties. The county wheel is only read when a button is pressed. Each
 * button passes the three current selections to its listener, or dismisses the dialog when no
 * listener is set.
 */
package com.ixvador.uilibrary.dialog.address;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.koloce.kulibrary.utils.city.AddressBean;
import com.koloce.kulibrary.utils.city.CityDataManager;
import com.koloce.kulibrary.view.wheelview.WheelView;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.listener.OnAddressListener;

/**
 * @Description 水平方向三个wheel滚轴选择框
 */
public class AddressChooseDialog extends UiDialog {
    private TextView leftBtn, rightBtn, titleView;
    private WheelView wheel1, wheel2, wheel3;
    private String title, rightBtnTxt, leftBtnTxt, defaultProvince;
    private OnAddressListener rightListener;
    private OnAddressListener leftListener;

    /**
     * Builder-only constructor that uses UiDialog's default theme. Unlike the bottom variant, it
     * keeps the title.
     */
    AddressChooseDialog(@NonNull AddressChooseBuilder builder) {
        super(builder.context);
        this.title = builder.title;
        this.rightBtnTxt = builder.rightBtnTxt;
        this.leftBtnTxt = builder.leftBtnTxt;
        this.rightListener = builder.rightListener;
        this.leftListener = builder.leftListener;
        this.defaultProvince = builder.defaultProvince;
    }

    private AddressChooseDialog(@NonNull Context context) {
        super(context);
    }

    private AddressChooseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_three_wheel;
    }

    @Override
    protected void findView() {
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        titleView = findViewById(R.id.title);
        wheel1 = findViewById(R.id.wheel1);
        wheel2 = findViewById(R.id.wheel2);
        wheel3 = findViewById(R.id.wheel3);
    }

    @Override
    protected void setListener() {
        // Shared by both upper wheels and branched on the view id, so each lower wheel lists only
        // the children of the item chosen above it.
        WheelView.OnItemSelectedListener onItemSelectedListener = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                int id = wheelView.getId();
                if (id == R.id.wheel1) {
                    // After a province change, the city wheel is reset to index 0 and the counties
                    // are loaded for that first city, which keeps all three wheels consistent.
                    wheel2.setData(CityDataManager.getCitys(getWheelData(wheel1, position).id));
                    wheel2.setSelectedItemPosition(0);
                    if (wheel2.getSelectedItemPosition() == 0) {
                        getThreadWheelData(0);
                    }
                    wheel2.setSelectedItemPosition(0);
                } else if (id == R.id.wheel2) {
                    getThreadWheelData(position);
                }
            }

            // Loads the counties of the city at position in the city wheel and selects the first
            // one.
            private void getThreadWheelData(int position) {
                wheel3.setData(CityDataManager.getCounties(getWheelData(wheel2, position).id));
                wheel3.setSelectedItemPosition(0);
            }
        };

        wheel1.setOnItemSelectedListener(onItemSelectedListener);
        wheel2.setOnItemSelectedListener(onItemSelectedListener);
        //two btn click
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are the dialog, mContent, the selected county bean, then the
                // province, city and county names. With a listener set, the dialog is not
                // dismissed here, and closing is left to the listener.
                int id = v.getId();
                if (id == R.id.leftBtn) {
                    if (leftListener != null) {
                        leftListener.onClick(AddressChooseDialog.this, mContent
                                , (AddressBean) wheel3.getSelectedItemData()
                                , ((AddressBean) wheel1.getSelectedItemData()).name
                                , ((AddressBean) wheel2.getSelectedItemData()).name
                                , ((AddressBean) wheel3.getSelectedItemData()).name);
                    } else {
                        dismiss();
                    }
                } else if (id == R.id.rightBtn) {
                    if (rightListener != null) {
                        rightListener.onClick(AddressChooseDialog.this, mContent
                                , (AddressBean) wheel3.getSelectedItemData()
                                , ((AddressBean) wheel1.getSelectedItemData()).name
                                , ((AddressBean) wheel2.getSelectedItemData()).name
                                , ((AddressBean) wheel3.getSelectedItemData()).name);
                    } else {
                        dismiss();
                    }
                }
            }
        };
        leftBtn.setOnClickListener(listener);
        rightBtn.setOnClickListener(listener);
    }

    @Override
    protected void initView() {
        titleView.setText(title);
        leftBtn.setText(leftBtnTxt);
        rightBtn.setText(rightBtnTxt);
        wheel1.setData(CityDataManager.getProvinces());
        wheel2.setData(CityDataManager.getCitys(getWheelData(wheel1, 0).id));
        // For example, with provinces P0 to Pn, the wheels start on P0's cities and on the
        // counties of P0's first city before the default province is looked up.
        wheel3.setData(CityDataManager.getCounties(getWheelData(wheel2, 0).id));
        //set default
        int len = wheel1.getData().size();
        // The first province whose name or short name contains defaultProvince, or is contained in
        // it, is selected and the loop stops. If nothing matches, index 0 remains. A null
        // defaultProvince throws from String.contains.
        for (int i = 0; i < len; i++) {
            AddressBean address = (AddressBean) wheel1.getData().get(i);
            if (address.shortname.contains(defaultProvince)
                    || address.name.contains(defaultProvince)
                    || defaultProvince.contains(address.shortname)
                    || defaultProvince.contains(address.name)) {
                wheel1.setSelectedItemPosition(i);
                break;
            }
        }
    }

    /**
     * Unchecked cast of the item at position. The caller must pass a position inside the current
     * list, which rules out any position when the list is empty.
     */
    private AddressBean getWheelData(WheelView wheelView, int position) {
        return (AddressBean) wheelView.getData().get(position);
    }
}
