/*
 * Bottom-anchored province, city and county picker made of three linked wheels and two buttons,
 * created through AddressChooseBuilder. findView assigns the views that setListener and initView
 * both use, so it has to run before them. Choosing a province reloads the city wheel, and choosing
 * a city reloads the county wheel, both from CityDataManager. The county wheel has no listener and
 * is only read when a button is clicked. Each button hands the three current selections to its
 * listener, or closes the dialog when no listener is set.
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
public class AddressChooseBottomDialog extends UiDialog {
    private TextView leftBtn, rightBtn;
    private WheelView wheel1, wheel2, wheel3;
    private String rightBtnTxt, leftBtnTxt, defaultProvince;
    private OnAddressListener rightListener;
    private OnAddressListener leftListener;

    /**
     * Package-private, so AddressChooseBuilder is the way in. It copies the button texts,
     * listeners and default province and applies the bottom-sheet theme, but it does not copy the
     * builder's title.
     */
    AddressChooseBottomDialog(@NonNull AddressChooseBuilder builder) {
        super(builder.context, R.style.StartChooseChatDialogTheme);
        this.rightBtnTxt = builder.rightBtnTxt;
        this.leftBtnTxt = builder.leftBtnTxt;
        this.rightListener = builder.rightListener;
        this.leftListener = builder.leftListener;
        this.defaultProvince = builder.defaultProvince;
    }

    private AddressChooseBottomDialog(@NonNull Context context) {
        super(context);
    }

    private AddressChooseBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_address_choose_bottom;
    }

    @Override
    protected void findView() {
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        wheel1 = findViewById(R.id.wheel1);
        wheel2 = findViewById(R.id.wheel2);
        wheel3 = findViewById(R.id.wheel3);
    }

    @Override
    protected void setListener() {
        // One listener serves both upper wheels and branches on the view id. It cascades downward,
        // so each lower wheel lists the children of the item selected above it.
        WheelView.OnItemSelectedListener onItemSelectedListener = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                int id = wheelView.getId();
                if (id == R.id.wheel1) {
                    // A new province replaces the city list and resets it to the first city. The
                    // counties are then refilled for that first city, so the county list follows
                    // the province change.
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

            // Fills the county wheel with the counties of the city at position in the city wheel,
            // then selects the first county.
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
                // Both buttons send the same arguments: the dialog, mContent, the selected county
                // bean, and the province, city and county names. When a listener is set, the
                // dialog is not dismissed here, so closing is left to the listener.
                int id = v.getId();
                if (id == R.id.leftBtn) {
                    if (leftListener != null) {
                        leftListener.onClick(AddressChooseBottomDialog.this, mContent
                                , (AddressBean) wheel3.getSelectedItemData()
                                , ((AddressBean) wheel1.getSelectedItemData()).name
                                , ((AddressBean) wheel2.getSelectedItemData()).name
                                , ((AddressBean) wheel3.getSelectedItemData()).name);
                    } else {
                        dismiss();
                    }
                } else if (id == R.id.rightBtn) {
                    if (rightListener != null) {
                        rightListener.onClick(AddressChooseBottomDialog.this, mContent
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
        setGravityType(GravityType.BOTTOM);
        leftBtn.setText(leftBtnTxt);
        rightBtn.setText(rightBtnTxt);
        // The initial data follows the first entries: the cities of province 0, then the counties
        // of city 0. getWheelData throws if either list comes back empty.
        wheel1.setData(CityDataManager.getProvinces());
        wheel2.setData(CityDataManager.getCitys(getWheelData(wheel1, 0).id));
        wheel3.setData(CityDataManager.getCounties(getWheelData(wheel2, 0).id));
        //set default
        int len = wheel1.getData().size();
        // Selects the first province whose name or short name contains defaultProvince, or is
        // contained in it, and then stops. If nothing matches, index 0 stays selected.
        // defaultProvince must not be null, because String.contains(null) throws.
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
     * Casts the wheel's item at position to AddressBean. The caller must pass an index inside the
     * wheel's current list.
     */
    private AddressBean getWheelData(WheelView wheelView, int position) {
        return (AddressBean) wheelView.getData().get(position);
    }
}
