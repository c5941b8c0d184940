/*
 * Two-option bottom share sheet that reports taps through ShareDialog's listener type. Neither
 * option dismisses the dialog.
 */
package com.ixvador.qijianghelp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.miaoyin.R;
import com.koloce.kulibrary.base.BaseDialog;

public class ShareMallDialog extends BaseDialog {

    private LinearLayout mItem1;
    private LinearLayout mItem2;
    private ImageView mCloseIv;
    /**
     * Using ShareDialog's listener type lets one listener serve both dialogs.
     */
    private ShareDialog.OnDialogClickListener onDialogClickListener;


    public ShareMallDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_share_mall;
    }

    @Override
    protected void findView() {
        mItem1 = findViewById(R.id.mItem1);
        mItem2 = findViewById(R.id.mItem2);
        mCloseIv = findViewById(R.id.mCloseIv);
    }

    @Override
    protected void setListener() {
        mItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mItem1 reports 1 and mItem2 reports 2. In ShareDialog the first row reports 0,
                // so a listener shared by both dialogs should not treat the indexes as the same
                // rows.
                if (onDialogClickListener != null)
                    onDialogClickListener.onClick(ShareMallDialog.this,mContent,v,1);
            }
        });

        mItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null)
                    onDialogClickListener.onClick(ShareMallDialog.this,mContent,v,2);
            }
        });

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dismisses without calling the listener.
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        setGravityType(BaseDialog.GravityType.BOTTOM);

    }

    public void setOnOkClickListener(ShareDialog.OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener{
        void onClick(Dialog dialog, Context context, View v, int index);
    }

}
