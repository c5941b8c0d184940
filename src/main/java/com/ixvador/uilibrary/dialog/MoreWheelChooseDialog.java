/*
 * Shows a picker with one, two or three linked WheelView columns, left and right buttons and an
 * optional title, set up only through its Builder. initParam copies the Builder's values into the
 * dialog, and the UiDialog hooks then supply the layout, find the views, wire the buttons and, in
 * initView, fill the wheels according to wheelCount. With two or three wheels the data is nested
 * ArrayMaps, so the item picked in one wheel chooses the list shown in the next. Listeners on the
 * earlier wheels rebuild the later ones whenever their selection changes. A button tap hands the
 * selected data and positions of all three wheels to that button's listener.
 */
package com.ixvador.uilibrary.dialog;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.view.wheelview.WheelView;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.listener.OnMoreWheelDialogClickListener;
import com.ixvador.uilibrary.dialog.utils.DialogStringUtils;

import java.util.ArrayList;
import java.util.Set;

/**
 * 用于3级联动的上拉气泡
 */
public class MoreWheelChooseDialog<T> extends UiDialog {

    //左边按钮
    private TextView leftBtn;
    //右边按钮
    private TextView rightBtn;
    //标题
    private TextView titleView;
    //点击空白区域时是否可以取消退出
    private boolean isOutTouchCancel = true;
    /**
     * 滚轮控件
     */
    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;
    /**
     * Picks which of initOneWheel, initTwoWheel or initThreeWheel fills the wheels; any value
     * other than 1, 2 or 3 leaves every wheel without data.
     */
    private int wheelCount = 3;

    /**
     * 监听器
     */
    private OnMoreWheelDialogClickListener leftListener;
    private OnMoreWheelDialogClickListener rightListener;

    /**
     * 按钮文字
     */
    private String leftBtnTxt;
    private String rightBtnTxt;

    /**
     * 标题
     */
    private String title;

    /**
     * Items of the single wheel when wheelCount is 1; the Builder's setStrings and setDatas both
     * write this field, so the later call wins.
     */
    private ArrayList<T> strings;

    /**
     * For two wheels each key is a first-wheel item and its list fills the second wheel; positions
     * index the ArrayMap key set, which follows the map's hash ordering rather than insertion
     * order.
     */
    private ArrayMap<T, ArrayList<T>> twoWheelDatas;
    /**
     * For three wheels the outer key picks the first-wheel item, the inner key the second-wheel
     * item, and the inner list fills the third wheel.
     */
    private ArrayMap<T, ArrayMap<T, ArrayList<T>>> threeWheelDatas;

    /**
     * Preselected index per wheel; the Builder default of -1, or any index outside that wheel's
     * list, becomes 0 through validPosition.
     */
    private int firstSelectPosition;
    private int secondSelectPosition;
    private int threadSelectPosition;


    /**
     * Called from the Builder-based constructor right after super, so the view hooks later read
     * only these copied fields.
     */
    private void initParam(Builder builder) {
        leftBtnTxt = DialogStringUtils.isEmpty(builder.leftBtnTxt, R.string.cancel);
        rightBtnTxt = DialogStringUtils.isEmpty(builder.rightBtnTxt, R.string.confirm);
        title = builder.title;
        isOutTouchCancel = builder.isOutTouchCancel;
        leftListener = builder.leftListener;
        rightListener = builder.rightListener;
        //初始化数据
        strings = builder.strings;
        wheelCount = builder.wheelCount;

        firstSelectPosition = builder.firstSelectPosition;
        secondSelectPosition = builder.secondSelectPosition;
        threadSelectPosition = builder.threadSelectPosition;
        strings = builder.strings;
        twoWheelDatas = builder.twoWheelDatas;
        threeWheelDatas = builder.threeWheelDatas;
    }


    //..Builder建造器
    private MoreWheelChooseDialog(@NonNull Context context) {
        super(context);
    }

    private MoreWheelChooseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * build() calls only this constructor, so this is the one that loads the Builder settings.
     */
    private MoreWheelChooseDialog(@NonNull Builder builder) {
        super(builder.context);
        initParam(builder);
    }

    /**
     * Collects the settings, and each setter returns the same Builder so calls can be chained;
     * build() makes a new dialog from whatever has been set.
     */
    public static class Builder<T> {

        private String leftBtnTxt;
        private String rightBtnTxt;
        private String title;
        private Context context;

        private boolean isOutTouchCancel = true;

        //..监听器
        private OnMoreWheelDialogClickListener leftListener;
        private OnMoreWheelDialogClickListener rightListener;

        private ArrayList<T> strings;

        private ArrayMap<T, ArrayList<T>> twoWheelDatas;
        private ArrayMap<T, ArrayMap<T, ArrayList<T>>> threeWheelDatas;

        private int wheelCount = 3;
        private int firstSelectPosition = -1;
        private int secondSelectPosition = -1;
        private int threadSelectPosition = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWheelCount(int wheelCount) {
            this.wheelCount = wheelCount;
            return this;
        }

        public Builder setFirstSelectPosition(int select) {
            this.firstSelectPosition = select;
            return this;
        }

        public Builder setSecondSelectPosition(int select) {
            this.secondSelectPosition = select;
            return this;
        }

        public Builder setThreadSelectPosition(int select) {
            this.threadSelectPosition = select;
            return this;
        }

        public Builder setStrings(ArrayList<T> strings) {
            this.strings = strings;
            return this;
        }

        public Builder setTwoWheelDatas(ArrayMap<T, ArrayList<T>> twoWheelDatas) {
            this.twoWheelDatas = twoWheelDatas;
            return this;
        }

        public Builder setThreeWheelDatas(ArrayMap<T, ArrayMap<T, ArrayList<T>>> threeWheelDatas) {
            this.threeWheelDatas = threeWheelDatas;
            return this;
        }


        public Builder setRightBtnTxt(String rightBtnTxt) {
            this.rightBtnTxt = rightBtnTxt;
            return this;
        }

        public Builder setLeftBtnTxt(String leftBtnTxt) {
            this.leftBtnTxt = leftBtnTxt;
            return this;
        }

        public Builder setDatas(ArrayList<T> datas) {
            this.strings = datas;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        //点击空白区域时是否可以取消退出
        public Builder setOutTouchCancel(boolean isOutTouchCancel) {
            this.isOutTouchCancel = isOutTouchCancel;
            return this;
        }

        public Builder setLeftListener(OnMoreWheelDialogClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public Builder setRightListener(OnMoreWheelDialogClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        public MoreWheelChooseDialog build() {
            return new MoreWheelChooseDialog<>(this);
        }


    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_three_wheel;
    }

    /**
     * initView and setListener dereference these views, so they rely on this having run first.
     */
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
        // One listener serves both buttons and tells them apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.leftBtn) {
                    // Without a listener the button only closes the dialog; with one, the dialog
                    // stays open and the listener gets the dialog, mContent, the three selected
                    // items and the three selected positions, so it must dismiss the dialog itself
                    // if needed.
                    if (leftListener == null) {
                        dismiss();
                    } else {
                        leftListener.onClick(MoreWheelChooseDialog.this, mContent, wheel1.getSelectedItemData(), wheel2.getSelectedItemData(),
                                wheel3.getSelectedItemData(), wheel1.getSelectedItemPosition(),
                                wheel2.getSelectedItemPosition(), wheel3.getSelectedItemPosition());
                    }
                } else if (i == R.id.rightBtn) {
                    if (rightListener == null) {
                        dismiss();
                    } else {
                        rightListener.onClick(MoreWheelChooseDialog.this, mContent, wheel1.getSelectedItemData(), wheel2.getSelectedItemData(),
                                wheel3.getSelectedItemData(), wheel1.getSelectedItemPosition(),
                                wheel2.getSelectedItemPosition(), wheel3.getSelectedItemPosition());
                    }
                }
            }
        };
        leftBtn.setOnClickListener(listener);
        rightBtn.setOnClickListener(listener);
    }

    @Override
    protected void initView() {
        // When StringUtil.isEmpty reports the title empty, the title view is removed from the
        // layout.
        setCanClose(isOutTouchCancel);
        leftBtn.setText(leftBtnTxt);
        rightBtn.setText(rightBtnTxt);
        if (!StringUtil.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Cases 1 and 2 hide the unused wheels inside their own init methods.
        switch (wheelCount) {
            case 1:
                initOneWheel();
                break;
            case 2:
                initTwoWheel();
                break;
            case 3:
                initThreeWheel();
                break;
        }

    }

    //3级
    private void initThreeWheel() {
        // A null or empty map leaves all three wheels empty and without cascade listeners.
        if(threeWheelDatas!=null&&threeWheelDatas.size()>0){
            Set<T> set = threeWheelDatas.keySet();
            ArrayList<T> ts = new ArrayList<>(set);
            wheel1.setData(ts);
            // Example: with keys [A, B] and firstSelectPosition 1, B is selected and B's inner
            // keys fill wheel2.
            int p1 = validPosition(firstSelectPosition, ts);
            wheel1.setSelectedItemPosition(p1);
            // The initial cascade follows the preselected key (the first by default) at each
            // level, so every nested map and list must be non-empty, or get(0) throws.
            Set<T> set2 = threeWheelDatas.get(ts.get(p1)).keySet();
            ArrayList<T> ts2 = new ArrayList<>(set2);
            wheel2.setData(ts2);
            int p2 = validPosition(secondSelectPosition, ts2);
            wheel2.setSelectedItemPosition(p2);
            // wheel3 gets the list stored under the chosen first and second keys, and its index is
            // clamped the same way.
            ArrayList<T> ts3 = threeWheelDatas.get(ts.get(p1)).get(ts2.get(p2));
            wheel3.setData(ts3);
            wheel3.setSelectedItemPosition(validPosition(threadSelectPosition, ts3));

            // Shared by wheel1 and wheel2 so that a change in an earlier wheel rebuilds the later
            // ones; wheel3 gets no listener because nothing depends on it.
            WheelView.OnItemSelectedListener listener = new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView wheelView, Object data, int position) {
                    int i = wheelView.getId();
                    if (i == R.id.wheel1) {
                        // A new first key replaces wheel2's items with that key's inner keys and
                        // moves wheel2 to index 0.
                        ArrayList<T> ts = new ArrayList<>(threeWheelDatas.get(data).keySet());
                        wheel2.setData(ts);
                        wheel2.setSelectedItemPosition(0);
                        // wheel3 is reloaded here directly from the current wheel1 and wheel2
                        // items rather than left to wheel2's own callback.
                        if (wheel2.getSelectedItemPosition() == 0) {
                            getThreadWheelData();
                        }
                        wheel2.setSelectedItemPosition(0);
                    } else if (i == R.id.wheel2) {

                        getThreadWheelData();
                    }
                }

                private void getThreadWheelData() {
                    // Looks up by the items now shown in wheel1 and wheel2, so both must hold
                    // items that are keys in the nested maps.
                    ArrayList<T> ts = threeWheelDatas.get(wheel1.getSelectedItemData()).get(wheel2.getSelectedItemData());
                    wheel3.setData(ts);
                    wheel3.setSelectedItemPosition(0);
                }
            };
            wheel1.setOnItemSelectedListener(listener);
            wheel2.setOnItemSelectedListener(listener);

        }

    }

    /**
     * wheel3 is hidden before the data check, so it stays hidden even when the map is empty.
     */
    private void initTwoWheel() {
        wheel3.setVisibility(View.GONE);
        if (twoWheelDatas!= null && twoWheelDatas.size() > 0) {
            Set<T> ts = twoWheelDatas.keySet();
            ArrayList<T> arrayList = new ArrayList<>(ts);
            wheel1.setData(arrayList);
            int p1 = validPosition(firstSelectPosition, arrayList);
            wheel1.setSelectedItemPosition(p1);

            T needSelectItem = arrayList.get(p1);
            // A key mapped to null hands wheel2 a null list; validPosition returns 0 for it.
            ArrayList<T> ts1 = twoWheelDatas.get(needSelectItem);
            wheel2.setData(ts1);
            wheel2.setSelectedItemPosition(validPosition(secondSelectPosition, ts1));
            wheel1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView wheelView, Object data, int position) {
                    // Picking a new first item swaps in the list stored under it and resets the
                    // second wheel to its first item.
                    wheel2.setData(twoWheelDatas.get(data));
                    wheel2.setSelectedItemPosition(0);
                }
            });
        }
    }

    /**
     * A null or empty list leaves the only visible wheel without data.
     */
    private void initOneWheel() {
        wheel2.setVisibility(View.GONE);
        wheel3.setVisibility(View.GONE);
        //...单列
        if (strings != null && strings.size() > 0) {
            //..传入集合数据时
            wheel1.setData(strings);
            wheel1.setSelectedItemPosition(validPosition(firstSelectPosition, strings));
        }
    }

    /**
     * Returns position when it indexes the list and 0 otherwise: for a list of size 3, both -1 and
     * 3 give 0, while 2 stays 2.
     */
    private int validPosition(int position, ArrayList<?> list) {
        return list != null && position >= 0 && position < list.size() ? position : 0;
    }


    /**
     * 设置选中
     */
    public void setSelect(int first,int seconde,int third){
        // Reads each wheel's data size, so call it only after the views are found and filled; an
        // index at or past a wheel's size leaves that wheel's selection unchanged.
        if(first<wheel1.getData().size()){
            wheel1.setSelectedItemPosition(first);
        }
        if(seconde<wheel2.getData().size()){
            wheel2.setSelectedItemPosition(seconde);
        }
        if(third<wheel3.getData().size()){
            wheel3.setSelectedItemPosition(third);
        }
    }
}
