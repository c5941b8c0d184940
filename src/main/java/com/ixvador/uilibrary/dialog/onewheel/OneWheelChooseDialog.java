/*
 * A centered dialog that shows an optional title above one wheel of strings, with a left and a
 * right button that report the wheel's current item. Its package-private constructor copies its
 * settings, including the title, from OneWheelChooseDialogBuilder and keeps the base constructor's
 * default theme. The UiDialog hooks supply the layout, find the views, attach one click handler
 * for both buttons, and then apply the texts, the title, the data and the preselection. Methods
 * that read the wheel depend on findView having run first.
 */
package com.ixvador.uilibrary.dialog.onewheel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.view.wheelview.WheelView;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.listener.OnOneWheelDialogClickListener;
import com.ixvador.uilibrary.dialog.utils.DialogStringUtils;

import java.util.ArrayList;

public class OneWheelChooseDialog extends UiDialog {

    private TextView leftBtn;
    private TextView rightBtn;
    private TextView title_view;
    private WheelView wheel;
    /**
     * -1 until setTag is called; nothing in this class reads it except getTag.
     */
    private int tag = -1;
    private String rightBtnTxt, leftBtnTxt;
    private boolean isOutTouchCancel;
    private OnOneWheelDialogClickListener leftListener;
    private OnOneWheelDialogClickListener rightListener;
    private ArrayList<String> strings;
    private int selectPosition;
    /**
     * Applied only when it is non-empty; otherwise the title view keeps whatever text the layout
     * gives it.
     */
    private String title;


    OneWheelChooseDialog(@NonNull OneWheelChooseDialogBuilder builder) {
        super(builder.context);
        //默认设置
        this.rightBtnTxt = DialogStringUtils.isEmpty(builder.rightBtnTxt, R.string.confirm);
        this.leftBtnTxt = DialogStringUtils.isEmpty(builder.leftBtnTxt, R.string.cancel);
        this.title = builder.title;
        this.isOutTouchCancel = builder.isOutTouchCancel;
        this.leftListener = builder.leftListener;
        this.rightListener = builder.rightListener;
        // The same list object the caller passed to the builder, not a copy.
        this.strings = builder.strings;
        this.selectPosition = builder.selectPosition;
    }

    /**
     * 构造方法
     *
     * @param context
     */
    private OneWheelChooseDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 构造类
     *
     * @param context  上下文
     * @param themeResId　style
     */
    private OneWheelChooseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /** 返回布局类型 */
    @Override
    protected int getLayout() {
        return R.layout.dialog_one_wheel;
    }

    /** 找到view */
    @Override
    protected void findView() {
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        title_view = findViewById(R.id.title);
        wheel = findViewById(R.id.wheel);
    }

    public OneWheelChooseDialog setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public int getTag() {
        return tag;
    }

    @Override
    protected void setListener() {
        // Both buttons share this handler, which tells them apart by view id. A missing listener
        // makes the tap just dismiss the dialog. A present listener takes over completely, getting
        // this dialog, the clicked view and the wheel's current text and index, and the dialog
        // closes only if that listener dismisses it.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.leftBtn) {//左边
                    if (leftListener == null) {
                        dismiss();
                    } else {
                        leftListener.onClick(OneWheelChooseDialog.this, mContent, v, getSelectData(), getSelectPosition());
                    }
                } else if (id == R.id.rightBtn) {//右边
                    if (rightListener == null) {
                        dismiss();
                    } else {
                        rightListener.onClick(OneWheelChooseDialog.this, mContent, v, getSelectData(), getSelectPosition());
                    }
                }
            }
        };
        leftBtn.setOnClickListener(clickListener);
        rightBtn.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        //设置点击外面关闭
        setCanClose(isOutTouchCancel);
        leftBtn.setText(leftBtnTxt);
        rightBtn.setText(rightBtnTxt);
        if(!StringUtil.isEmpty(title)){
            title_view.setText(title);
        }
        // Nothing is loaded for a null or empty list. For a list of four items, a selectPosition
        // of 3 is applied, while -1 or 4 is skipped and the wheel keeps its own default position.
        if (strings != null && strings.size() > 0) {
            wheel.setData(strings);
            if (selectPosition != -1 && selectPosition < strings.size()) {
                wheel.setSelectedItemPosition(selectPosition);
            }
        }
    }

    public void setSelect(int position) {
        if (position < strings.size() && wheel != null) {
            wheel.setSelectedItemPosition(position);
        }
    }

    public String getSelectData() {
        // getSelectedItemData is cast to String; this class never feeds the wheel anything but
        // String lists.
        return (String) wheel.getSelectedItemData();
    }

    public int getSelectPosition() {
        return wheel.getSelectedItemPosition();
    }

    /** 设置数据*/
    public void setDatas(ArrayList<String> datas) {
        // The copy protects the case where datas and strings are the same object, which happens if
        // the list from the builder is passed back in: clear would empty it before addAll could
        // read it.
        ArrayList<String> copy = new ArrayList<>(datas);
        if(strings==null){
            strings=new ArrayList<>();
        }else {
            strings.clear();
        }
        strings.addAll(copy);
        wheel.setData(strings);
        // The selection is reset to index 0 on every data change.
        wheel.setSelectedItemPosition(0);
    }
}
