/*
 * Builds a five-wheel date and time picker on top of UiDialog. The Builder only collects options;
 * UiDialog's creation order then runs findView, setListener and initView, and initView fills every
 * wheel and calls refreshMonth. The refresh methods form a chain from month through day and hour
 * to minute. Each one recomputes its upper bound from the wheels above it and the snapshot of now,
 * refills its wheel with the old index clamped into range, and then calls the next. The chosen
 * values are computed from the selected positions, not read from the wheel data.
 */
package com.ixvador.uilibrary.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.koloce.kulibrary.view.wheelview.WheelView;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.listener.OnTimeChooseListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 年/月/日/时/分 滚轮时间选择弹窗. The wheels start at the current time. Unless isBeyondNow is set,
 * times later than now cannot be chosen. The confirm button hands the values to the listener,
 * which decides when to dismiss; with no listener it just dismisses.
 */
public class TimeWheelChooseDialog extends UiDialog {

    /**
     * Index 0 of the year wheel is this year, so getYear returns START_YEAR plus the selected
     * index.
     */
    private static final int START_YEAR = 1900;
    /**
     * How many years after the current one the year wheel offers when isBeyondNow is set.
     */
    private static final int FUTURE_YEARS = 100;

    private TextView leftBtn;
    private TextView rightBtn;
    private TextView titleView;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    private String title;
    private boolean isShowDay;
    private boolean isShowHour;
    private boolean isBeyondNow;
    private OnTimeChooseListener listener;

    /**
     * These are captured once in initView. The limits stay at that moment even if the dialog
     * remains open past it.
     */
    private int nowYear, nowMonth, nowDay, nowHour, nowMinute;

    /**
     * Instances come only from Builder.build, which copies the options. The views do not exist
     * until onCreate.
     */
    private TimeWheelChooseDialog(@NonNull Builder builder) {
        super(builder.context);
        this.title = builder.title;
        this.isShowDay = builder.isShowDay;
        this.isShowHour = builder.isShowHour;
        this.isBeyondNow = builder.isBeyondNow;
        this.listener = builder.listener;
    }

    public static class Builder {
        private Context context;
        private String title;
        /**
         * By default the day and hour wheels are shown and future times cannot be chosen.
         */
        private boolean isShowDay = true;
        private boolean isShowHour = true;
        private boolean isBeyondNow = false;
        private OnTimeChooseListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 是否显示日 */
        public Builder setIsShowDay(boolean isShowDay) {
            this.isShowDay = isShowDay;
            return this;
        }

        /** 是否显示时、分 */
        public Builder setIsShowHour(boolean isShowHour) {
            this.isShowHour = isShowHour;
            return this;
        }

        /** 是否可以选择超过当前的时间 */
        public Builder setIsBeyondNow(boolean isBeyondNow) {
            this.isBeyondNow = isBeyondNow;
            return this;
        }

        public Builder setOnTimeChooseListener(OnTimeChooseListener listener) {
            this.listener = listener;
            return this;
        }

        public TimeWheelChooseDialog build() {
            return new TimeWheelChooseDialog(this);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.ui_dialog_time_wheel;
    }

    @Override
    protected void findView() {
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        titleView = findViewById(R.id.title);
        yearWheel = findViewById(R.id.wheelYear);
        monthWheel = findViewById(R.id.wheelMonth);
        dayWheel = findViewById(R.id.wheelDay);
        hourWheel = findViewById(R.id.wheelHour);
        minuteWheel = findViewById(R.id.wheelMinute);
    }

    @Override
    protected void setListener() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.leftBtn) {
                    dismiss();
                } else if (id == R.id.rightBtn) {
                    if (listener == null) {
                        dismiss();
                    } else {
                        // The dialog stays open and is passed to the listener, which must dismiss
                        // it. Values are unpadded; for example, month 3 arrives as "3", not "03".
                        listener.onSuccess(mContent, TimeWheelChooseDialog.this,
                                String.valueOf(getYear()), String.valueOf(getMonth()), String.valueOf(getDay()),
                                String.valueOf(getHour()), String.valueOf(getMinute()));
                    }
                }
            }
        };
        leftBtn.setOnClickListener(clickListener);
        rightBtn.setOnClickListener(clickListener);

        // A change on one wheel refills the wheels below it, so their ranges stay valid.
        WheelView.OnItemSelectedListener wheelListener = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                int id = wheelView.getId();
                if (id == R.id.wheelYear) {
                    refreshMonth();
                } else if (id == R.id.wheelMonth) {
                    refreshDay();
                } else if (id == R.id.wheelDay) {
                    refreshHour();
                } else if (id == R.id.wheelHour) {
                    refreshMinute();
                }
            }
        };
        // The minute wheel gets no listener because no other wheel depends on it.
        yearWheel.setOnItemSelectedListener(wheelListener);
        monthWheel.setOnItemSelectedListener(wheelListener);
        dayWheel.setOnItemSelectedListener(wheelListener);
        hourWheel.setOnItemSelectedListener(wheelListener);
    }

    @Override
    protected void initView() {
        setCanClose(true);
        leftBtn.setText(R.string.cancel);
        rightBtn.setText(R.string.confirm);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Hidden wheels keep their selections. They still take part in the refresh chain and are
        // still reported on confirm.
        dayWheel.setVisibility(isShowDay ? View.VISIBLE : View.GONE);
        hourWheel.setVisibility(isShowHour ? View.VISIBLE : View.GONE);
        minuteWheel.setVisibility(isShowHour ? View.VISIBLE : View.GONE);

        Calendar now = Calendar.getInstance();
        nowYear = now.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to match the 1 to 12 month wheel.
        nowMonth = now.get(Calendar.MONTH) + 1;
        nowDay = now.get(Calendar.DAY_OF_MONTH);
        nowHour = now.get(Calendar.HOUR_OF_DAY);
        nowMinute = now.get(Calendar.MINUTE);

        // Every wheel starts at the current time; refreshMonth then trims the ranges.
        int endYear = isBeyondNow ? nowYear + FUTURE_YEARS : nowYear;
        // The initial index is the current year minus START_YEAR, which lands on the current year.
        fill(yearWheel, START_YEAR, endYear, nowYear - START_YEAR);
        fill(monthWheel, 1, 12, nowMonth - 1);
        // The day wheel starts with 31 entries, and refreshDay trims it to the month's real
        // length.
        fill(dayWheel, 1, 31, nowDay - 1);
        fill(hourWheel, 0, 23, nowHour);
        fill(minuteWheel, 0, 59, nowMinute);
        refreshMonth();
    }

    private void refreshMonth() {
        // A year past the current one exists only when isBeyondNow is set, so here >= behaves like
        // ==. In the current year, months stop at the current month; for example, month 5 gives 1
        // to 5.
        int max = !isBeyondNow && getYear() >= nowYear ? nowMonth : 12;
        // Passing the old index keeps the user's month when it still fits. fill clamps it
        // otherwise; for example, index 8 with a maximum of 5 becomes index 4, which is May.
        fill(monthWheel, 1, max, selected(monthWheel));
        refreshDay();
    }

    private void refreshDay() {
        Calendar calendar = Calendar.getInstance();
        // clear() resets the other fields, and day 1 makes a valid date in the chosen month.
        // getActualMaximum then gives, for example, 30 for April or 29 for February of a leap
        // year.
        calendar.clear();
        calendar.set(getYear(), getMonth() - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Days are capped only in the current month of the current year; for example, day 12
        // limits the wheel to 1 to 12.
        if (!isBeyondNow && getYear() == nowYear && getMonth() == nowMonth) {
            max = Math.min(max, nowDay);
        }
        fill(dayWheel, 1, max, selected(dayWheel));
        refreshHour();
    }

    private void refreshHour() {
        // Hours are capped only for today; for example, a current hour of 14 gives 0 to 14.
        int max = !isBeyondNow && isToday() ? nowHour : 23;
        fill(hourWheel, 0, max, selected(hourWheel));
        refreshMinute();
    }

    private void refreshMinute() {
        // Minutes are capped only when today and the current hour are both selected; in any other
        // hour all 0 to 59 are offered.
        int max = !isBeyondNow && isToday() && getHour() == nowHour ? nowMinute : 59;
        fill(minuteWheel, 0, max, selected(minuteWheel));
    }

    private boolean isToday() {
        return getYear() == nowYear && getMonth() == nowMonth && getDay() == nowDay;
    }

    /**
     * Sets the numbers from..to as the wheel's data and selects position, moved inside the range.
     */
    private void fill(WheelView wheel, int from, int to, int position) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        wheel.setData(list);
        // The index is clamped into 0 to size-1, so a stale index never points past the new data.
        // Every caller passes a to that is at least from, so the list is never empty.
        wheel.setSelectedItemPosition(Math.max(0, Math.min(position, list.size() - 1)));
    }

    private int selected(WheelView wheel) {
        // A negative position is read as index 0, so the getters never go below the first value.
        return Math.max(0, wheel.getSelectedItemPosition());
    }

    /**
     * Each getter maps an index to a value: year adds START_YEAR, month and day add 1, and hour
     * and minute use the index as is.
     */
    private int getYear() {
        return START_YEAR + selected(yearWheel);
    }

    private int getMonth() {
        return selected(monthWheel) + 1;
    }

    private int getDay() {
        return selected(dayWheel) + 1;
    }

    private int getHour() {
        return selected(hourWheel);
    }

    private int getMinute() {
        return selected(minuteWheel);
    }
}
