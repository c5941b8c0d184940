// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on a "get code" button: start() disables it and shows the seconds left; when the time
 * is up, or onFinish() is called, the button gets its text back and is clickable again.
 */
public class CountDownTimerHelper {

    private final TextView view;
    private final String text;
    private final int canClickTextColor;
    private final int cannotClickTextColor;
    private final int maxTime;
    private CountDownTimer timer;

    private CountDownTimerHelper(Builder builder) {
        this.view = builder.view;
        this.text = builder.text;
        this.canClickTextColor = builder.canClickTextColor;
        this.cannotClickTextColor = builder.cannotClickTextColor;
        this.maxTime = builder.maxTime;
    }

    public void start() {
        cancelTimer();
        view.setEnabled(false);
        view.setTextColor(cannotClickTextColor);
        view.setText(maxTime + "s");
        timer = new CountDownTimer(maxTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                CountDownTimerHelper.this.onFinish();
            }
        };
        timer.start();
    }

    /**
     * Stops the count-down and gives the button back.
     */
    public void onFinish() {
        cancelTimer();
        view.setEnabled(true);
        view.setTextColor(canClickTextColor);
        view.setText(text);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static class Builder {
        private final TextView view;
        private final String text;
        private int canClickTextColor;
        private int cannotClickTextColor;
        private int maxTime = 60;

        /**
         * @param text the button text shown when it is clickable
         */
        public Builder(TextView view, String text) {
            this.view = view;
            this.text = text;
            this.canClickTextColor = view.getCurrentTextColor();
            this.cannotClickTextColor = view.getCurrentTextColor();
        }

        public Builder setCanClickTextColor(int color) {
            this.canClickTextColor = color;
            return this;
        }

        public Builder setCannotClickTextColor(int color) {
            this.cannotClickTextColor = color;
            return this;
        }

        /**
         * @param maxTime length of the count-down in seconds
         */
        public Builder setMaxTime(int maxTime) {
            this.maxTime = maxTime;
            return this;
        }

        public CountDownTimerHelper build() {
            return new CountDownTimerHelper(this);
        }
    }
}
