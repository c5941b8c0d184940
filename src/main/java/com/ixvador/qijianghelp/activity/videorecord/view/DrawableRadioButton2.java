package com.ixvador.qijianghelp.activity.videorecord.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button used as an on/off switch (e.g. the flash) whose state only the code changes: a tap
 * does not check it by itself, and doToggle flips it both ways.
 */
public class DrawableRadioButton2 extends AppCompatRadioButton {

    public DrawableRadioButton2(Context context) {
        super(context);
    }

    public DrawableRadioButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableRadioButton2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // The click handler decides (the flash is refused on the front camera), see doToggle.
    }

    public void doToggle() {
        setChecked(!isChecked());
    }
}
