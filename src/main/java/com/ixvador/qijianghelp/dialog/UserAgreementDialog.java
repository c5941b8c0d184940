/*
 * Centered privacy-policy prompt that the user can close only through its two buttons. The body
 * comes from an HTML string. Cancel closes the dialog without a callback. Confirm calls the
 * listener with true and leaves closing to the listener.
 */
package com.ixvador.qijianghelp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.example.miaoyin.R;
import com.koloce.kulibrary.base.BaseDialog;

public class UserAgreementDialog extends BaseDialog {

    private TextView mAgreeAgreementTv;
    private TextView mCancelBtn;
    private TextView mMakeSureBtn;
    private OnDialogClickListener onDialogClickListener;
    /**
     * The text holds font and br tags, so it is passed through Html.fromHtml; set as plain text,
     * the tags would show literally.
     */
    private String agreeAgreement = "感谢你信任并使用示例平台！我们依据最新法律法规、监管政策要求及业务实际情况，更新了<font color=#FFA200>《隐私政策》</font>特此向你推送本提示。<br/><br/>请你务必仔细阅读并透彻理解相关条款内容在确认充分理解并同意后使用示例平台相关产品或内容。点击同意即代表你已阅读并同意<font color=#FFA200>《隐私政策》</font>如果你不同意，将可能影响使用示例平台的产品和服务。<br/><br/>我们将按照法律法规要求，采取相应安全保护措施，尽力保护你的个人信息安全可控。";


    public UserAgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_user_agreement;
    }

    @Override
    protected void findView() {
        mAgreeAgreementTv = findViewById(R.id.mAgreeAgreementTv);
        mCancelBtn = findViewById(R.id.mCancelBtn);
        mMakeSureBtn = findViewById(R.id.mMakeSureBtn);
    }

    @Override
    protected void setListener() {
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only dismisses the dialog, so the listener is never told the user
                // refused.
                dismiss();
            }
        });
        mMakeSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClick is always true here, since confirm is the only path that calls the
                // listener.
                if (onDialogClickListener != null)
                    onDialogClickListener.onClick(UserAgreementDialog.this,mContent,v,true);
            }
        });
    }

    @Override
    protected void initView() {
        setGravityType(BaseDialog.GravityType.MIDDLE);
        // With cancelable off, the back key and outside taps don't close the prompt; only the two
        // buttons do.
        setCancelable(false);
        Spanned str = Html.fromHtml(agreeAgreement);
        mAgreeAgreementTv.setText(str);
    }

    public void setOnOkClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener{
        void onClick(Dialog dialog, Context context, View v, boolean isClick);
    }
}
