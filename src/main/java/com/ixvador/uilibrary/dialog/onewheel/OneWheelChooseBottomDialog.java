/*
 * A dialog pinned to the bottom of the screen that shows one wheel of strings between a left and a
 * right button, and reports the wheel's current item when either button is tapped. Its
 * package-private constructor copies its settings from OneWheelChooseDialogBuilder. The UiDialog
 * hooks supply the layout, look up the two buttons and the wheel, attach one shared click handler,
 * and then fill the wheel and apply the preselection. getSelectData, getSelectPosition and
 * setDatas all read the wheel, so they work only after findView has set it.
 */
package com.ixvador.uilibrary.dialog.onewheel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.koloce.kulibrary.view.wheelview.WheelView;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.listener.OnOneWheelDialogClickListener;
import com.ixvador.uilibrary.dialog.utils.DialogStringUtils;

import java.util.ArrayList;

public class OneWheelChooseBottomDialog extends UiDialog {

    private TextView leftBtn;
    private TextView rightBtn;
    private WheelView wheel;
    /**
     * Stays -1 until setTag stores a caller value; this class only hands it back through getTag.
     */
    private int tag = -1;
    private String rightBtnTxt, leftBtnTxt;
    private boolean isOutTouchCancel;
    private OnOneWheelDialogClickListener leftListener;
    private OnOneWheelDialogClickListener rightListener;
    private ArrayList<String> strings;
    /**
     * Index to preselect; -1, the builder default, means none.
     */
    private int selectPosition;


    OneWheelChooseBottomDialog(@NonNull OneWheelChooseDialogBuilder builder) {
        // Uses the StartChooseChatDialogTheme style, unlike the centered variant, which passes no
        // theme to the base constructor.
        super(builder.context, R.style.StartChooseChatDialogTheme);
        //默认设置
        this.rightBtnTxt = DialogStringUtils.isEmpty(builder.rightBtnTxt, R.string.confirm);
        this.leftBtnTxt = DialogStringUtils.isEmpty(builder.leftBtnTxt, R.string.cancel);
        this.isOutTouchCancel = builder.isOutTouchCancel;
        this.leftListener = builder.leftListener;
        this.rightListener = builder.rightListener;
        // The list is kept by reference, so it is the same object the caller gave the builder, and
        // setDatas later clears and refills that object.
        this.strings = builder.strings;
        this.selectPosition = builder.selectPosition;
    }

    /**
     * 构造方法
     *
     * @param context
     */
    private OneWheelChooseBottomDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 构造类
     *
     * @param context  上下文
     * @param themeResId　style
     */
    private OneWheelChooseBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /** 返回布局类型 */
    @Override
    protected int getLayout() {
        return R.layout.dialog_one_wheel_bottom;
    }

    /** 找到view */
    @Override
    protected void findView() {
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        wheel = findViewById(R.id.wheel);
    }

    public OneWheelChooseBottomDialog setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public int getTag() {
        return tag;
    }

    @Override
    protected void setListener() {
        // One handler serves both buttons and branches on the view id. With no listener a tap only
        // dismisses; with a listener the dialog stays open unless the listener closes it through
        // the dialog reference it receives. The selected text and index are read from the wheel at
        // tap time.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.leftBtn) {//左边
                    if (leftListener == null) {
                        dismiss();
                    } else {
                        leftListener.onClick(OneWheelChooseBottomDialog.this, mContent, v, getSelectData(), getSelectPosition());
                    }
                } else if (id == R.id.rightBtn) {//右边
                    if (rightListener == null) {
                        dismiss();
                    } else {
                        rightListener.onClick(OneWheelChooseBottomDialog.this, mContent, v, getSelectData(), getSelectPosition());
                    }
                }
            }
        };
        leftBtn.setOnClickListener(clickListener);
        rightBtn.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        //设置底部
        setGravityType(GravityType.BOTTOM);
        //设置点击外面关闭
        setCanClose(isOutTouchCancel);
        leftBtn.setText(leftBtnTxt);
        rightBtn.setText(rightBtnTxt);
        // A null or empty list leaves the wheel unfilled. The preselection is applied only when it
        // is in range: with three items, position 2 is selected, while -1 or 3 leaves the wheel on
        // its own default.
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

    /**
     * The cast holds because this class only gives the wheel lists of String.
     */
    public String getSelectData() {
        return (String) wheel.getSelectedItemData();
    }

    public int getSelectPosition() {
        return wheel.getSelectedItemPosition();
    }

    /** 设置数据*/
    public void setDatas(ArrayList<String> datas) {
        // Copying first matters when datas is the very list already held in strings: clearing
        // strings would otherwise empty datas before addAll, leaving the wheel blank.
        ArrayList<String> newDatas = new ArrayList<>(datas);
        if(strings==null){
            strings=new ArrayList<>();
        }else {
            strings.clear();
        }
        strings.addAll(newDatas);
        wheel.setData(strings);
        // New data always moves the selection back to the first item, whatever was picked before.
        wheel.setSelectedItemPosition(0);
    }
}
