package com.ixvador.uilibrary.dialog.listener;

import android.content.Context;

import com.ixvador.uilibrary.dialog.TimeWheelChooseDialog;

/**
 * 时间选择监听. Values are plain numbers as text, e.g. "2024", "3", "5", "8", "30".
 */
public interface OnTimeChooseListener {
    void onSuccess(Context context, TimeWheelChooseDialog dialog, String time_year, String time_month,
                   String time_day, String hour, String min);
}
