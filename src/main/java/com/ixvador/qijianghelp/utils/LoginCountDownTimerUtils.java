package com.ixvador.qijianghelp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 60 s countdown on the "获取验证码" button after a code was sent: the button shows the seconds
 * left ("59s", "58s", …) and cannot be tapped; at the end it shows "获取验证码" again and can be
 * tapped. Calling onFinish directly (e.g. from onDestroy) also stops the countdown.
 */
public class LoginCountDownTimerUtils extends CountDownTimer {

    private static final long TOTAL = 60 * 1000;
    private static final long INTERVAL = 1000;
    private final TextView mTextView;

    public LoginCountDownTimerUtils(TextView textView) {
        super(TOTAL, INTERVAL);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        cancel();
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
    }
}
