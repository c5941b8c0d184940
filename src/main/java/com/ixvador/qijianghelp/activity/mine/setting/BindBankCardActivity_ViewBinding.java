/*
 * Connects BindBankCardActivity to its views. The constructor looks up every field by id, and for
 * the bank-name row and the get-code button it also attaches click listeners that forward to the
 * activity's click method. The two listener views are kept in fields so that unbind can detach
 * their listeners after it clears the activity's fields and drops the target.
 */
package com.ixvador.qijianghelp.activity.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class BindBankCardActivity_ViewBinding implements Unbinder {
    private BindBankCardActivity target;

    /**
     * view7f090450 holds the mTvBankName view and view7f0903e9 holds the mGetCodeBtn view, kept
     * only so their listeners can be removed.
     */
    private View view7f090450;
    private View view7f0903e9;

    public BindBankCardActivity_ViewBinding(BindBankCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindBankCardActivity_ViewBinding(BindBankCardActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.mEtName, "field 'mEtName'", EditText.class);
        target.mEtIDCard = Utils.findRequiredViewAsType(source, R.id.mEtIDCard, "field 'mEtIDCard'", EditText.class);
        target.mEtBankCard = Utils.findRequiredViewAsType(source, R.id.mEtBankCard, "field 'mEtBankCard'", EditText.class);
        View view;
        // One lookup serves both the field and the listener, and castView then checks that the
        // view is a TextView.
        view = Utils.findRequiredView(source, R.id.mTvBankName, "field 'mTvBankName' and method 'click'");
        target.mTvBankName = Utils.castView(view, R.id.mTvBankName, "field 'mTvBankName'", TextView.class);
        view7f090450 = view;
        // DebouncingOnClickListener drops a click that arrives while another is still being
        // handled, so a quick double tap runs click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.mEtCode, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mGetCodeBtn, "field 'mGetCodeBtn' and method 'click'");
        target.mGetCodeBtn = Utils.castView(view, R.id.mGetCodeBtn, "field 'mGetCodeBtn'", TextView.class);
        view7f0903e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindBankCardActivity target = this.target;
        // Since target is cleared before the views, a second call throws here rather than reaching
        // the already nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mEtName = null;
        target.mEtIDCard = null;
        target.mEtBankCard = null;
        target.mTvBankName = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mGetCodeBtn = null;

        // Detaching the listeners removes their references to the activity, which the views would
        // otherwise keep holding.
        view7f090450.setOnClickListener(null);
        view7f090450 = null;
        view7f0903e9.setOnClickListener(null);
        view7f0903e9 = null;
    }
}
