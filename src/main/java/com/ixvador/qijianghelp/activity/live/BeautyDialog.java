/*
 * Bottom-anchored dialog that lets a streamer pick one of three beauty styles and set three
 * intensity levels, then sends the combined settings to a TXLivePusher. Each style tap or seek-bar
 * release updates its own field and then calls setBeautyFilter with all four current values, so
 * every change re-sends the full filter state rather than only the changed value. The pusher is
 * held in a static field set by the one-argument constructor, so that constructor must run at
 * least once before any control is used; the no-argument constructor reuses whatever pusher was
 * stored last.
 */
package com.ixvador.qijianghelp.activity.live;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.miaoyin.R;
import com.tencent.rtmp.TXLivePusher;

/**
 * Description: 选择美颜风格、美白、磨皮、红润的对话框
 */
public class BeautyDialog extends DialogFragment {

    // TextView
    private TextView tvSmooth, tvNature, tvHazy;
    /**
     * Labels beside the three seek bars; they echo each bar's progress while it moves, before the
     * value is committed to the pusher.
     */
    private TextView tvNum1, tvNum2, tvNum3;

    // SeekBar
    private SeekBar skBeauty, skWhite, skRed;

    // 美颜风格, 美白，磨皮，红润
    private int beautyLevel, whiteningLevel, ruddyLevel, style;

    /**
     * Static, so it is shared by every instance of this dialog; all filter calls go through it.
     */
    private static TXLivePusher mLivePusher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the content view is attached, which is why it comes first; it removes
        // the title bar so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_beauty_view, container, false);

        tvSmooth = view.findViewById(R.id.tvSmooth);
        // These click handlers use tvNature and tvHazy, which are assigned further down; this
        // works because clicks can only arrive after onCreateView has returned with all three set.
        tvSmooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Style codes are 0, 1 and 2 for the three options; the tapped one gets the
                // highlight drawable and the other two are cleared, so exactly one looks selected.
                style = 0;
                tvSmooth.setBackground(getResources().getDrawable(R.drawable.shape_button_7));
                tvNature.setBackground(null);
                tvHazy.setBackground(null);
                mLivePusher.setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
            }
        });
        tvNature = view.findViewById(R.id.tvNature);
        tvNature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                style = 1;
                tvNature.setBackground(getResources().getDrawable(R.drawable.shape_button_7));
                tvHazy.setBackground(null);
                tvSmooth.setBackground(null);
                mLivePusher.setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
            }
        });
        tvHazy = view.findViewById(R.id.tvHazy);
        tvHazy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                style = 2;
                tvNature.setBackground(null);
                tvHazy.setBackground(getResources().getDrawable(R.drawable.shape_button_7));
                tvSmooth.setBackground(null);
                mLivePusher.setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
            }
        });

        skBeauty = view.findViewById(R.id.skBeauty);
        skWhite = view.findViewById(R.id.skWhite);
        skRed = view.findViewById(R.id.skRed);

        tvNum1 = view.findViewById(R.id.tvNum1);
        tvNum2 = view.findViewById(R.id.tvNum2);
        tvNum3 = view.findViewById(R.id.tvNum3);
        // Called only after the seek bars and number labels above are found, since it attaches
        // listeners to them.
        initBeautyView();

        return view;
    }

    private void initBeautyView() {

        skBeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label updates on every progress step, but the filter is left alone until the
                // drag ends.
                tvNum1.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The level is committed on release, and setBeautyFilter also gets the current
                // style and the other two stored levels; levels never moved are still 0, the int
                // default. E.g. releasing at 6 with style 1 selected sends (1, 6, 0, 0).
                beautyLevel = seekBar.getProgress();
                mLivePusher.setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
                skBeauty.setProgress(seekBar.getProgress());
            }
        });

        skWhite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvNum2.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                whiteningLevel = seekBar.getProgress();
                mLivePusher.setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
                skWhite.setProgress(seekBar.getProgress());
            }
        });

        skRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvNum3.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ruddyLevel = seekBar.getProgress();
                mLivePusher.setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
                skRed.setProgress(seekBar.getProgress());
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Done here rather than in onCreateView because the dialog window is attached by the time
        // onStart runs; each null check below skips the layout changes instead of failing.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // 设置宽度为屏宽, 靠近屏幕底部。
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() == null) {
            return;
        }
        WindowManager wm = getActivity().getWindowManager();
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the dialog to the bottom edge at full screen width, and dimAmount 0 leaves the
        // screen behind it undimmed.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT; // 使用这种方式更改窗口宽度
        wlp.dimAmount = 0f;

        // Changes to the layout params only take effect once they are passed back to the window
        // here.
        window.setAttributes(wlp);
    }

    /**
     * Stores the pusher in the static field, replacing any earlier one for all instances.
     */
    public BeautyDialog(TXLivePusher livePusher) {
        mLivePusher = livePusher;
    }

    /**
     * Used when the system re-creates the dialog; keeps the current shared pusher.
     */
    public BeautyDialog() {
    }
}
