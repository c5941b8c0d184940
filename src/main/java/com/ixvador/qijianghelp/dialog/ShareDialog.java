/*
 * Bottom sheet with six action rows and a close icon. Each row reports a fixed index to
 * OnDialogClickListener and leaves the dialog open. The collect row's label depends on the
 * follow_video flag passed to the constructor.
 */
package com.ixvador.qijianghelp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koloce.kulibrary.base.BaseDialog;
import com.ixvador.uilibrary.R;

public class ShareDialog extends BaseDialog {

    private LinearLayout mItem1;
    private LinearLayout mItem2;
    private LinearLayout mItem3;
    private LinearLayout mItem5;
    private LinearLayout mItem6;
    private LinearLayout mItem7;
    private ImageView mCloseIv;
    private OnDialogClickListener onDialogClickListener;

    /**
     * "1" means the video is already collected. Any other value, null included, shows the collect
     * label.
     */
    private String follow_video;

    public ShareDialog(Context context, String follow_video) {
        super(context);
        this.follow_video = follow_video;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_share;
    }

    @Override
    protected void findView() {
        mItem1 = findViewById(com.example.miaoyin.R.id.mItem1);
        mItem2 = findViewById(com.example.miaoyin.R.id.mItem2);
        mItem3 = findViewById(com.example.miaoyin.R.id.mItem3);
        mItem5 = findViewById(com.example.miaoyin.R.id.mItem5);
        mItem6 = findViewById(com.example.miaoyin.R.id.mItem6);
        mItem7 = findViewById(com.example.miaoyin.R.id.mItem7);
        mCloseIv = findViewById(com.example.miaoyin.R.id.mCloseIv);
        TextView tvFollow = findViewById(com.example.miaoyin.R.id.tvFollow);
        // Calling equals on the literal also handles a null flag, which falls to the else branch.
        if ("1".equals(follow_video)) {
            tvFollow.setText("取消收藏");
        } else {
            tvFollow.setText("收藏视频");
        }
    }

    @Override
    protected void setListener() {
        mItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored. The dialog is handed to the listener so
                // the listener can dismiss it.
                if (onDialogClickListener != null)
                    onDialogClickListener.onClick(ShareDialog.this,mContent,v,0);
            }
        });
        mItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null)
                    onDialogClickListener.onClick(ShareDialog.this,mContent,v,1);
            }
        });

        mItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null)
                    onDialogClickListener.onClick(ShareDialog.this,mContent,v,2);
            }
        });
        mItem5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indexes skip 3: mItem5 reports 4, mItem6 reports 5 and mItem7 reports 6.
                // Each index is the row number minus one.
                if (onDialogClickListener != null)
                    onDialogClickListener.onClick(ShareDialog.this,mContent,v,4);
            }
        });
        mItem6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null)
                    onDialogClickListener.onClick(ShareDialog.this,mContent,v,5);
            }
        });
        mItem7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null)
                    onDialogClickListener.onClick(ShareDialog.this,mContent,v,6);
            }
        });
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses the dialog; the listener is not called.
                dismiss();
            }
        });
    }

    /**
     * The listener is checked on every tap, so it can be set at any time before the first tap.
     */
    public void setOnOkClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void initView() {
        setGravityType(GravityType.BOTTOM);

    }

    /**
     * index names the tapped row: 0, 1 or 2 for the first three rows, then 4, 5 or 6.
     */
    public interface OnDialogClickListener{
        void onClick(Dialog dialog, Context context, View v, int index);
    }
}
