/*
 * Fills the form fields of AddAddressActivity from its view tree and clears them again. The
 * constructor looks up each view by id and assigns it, and unbind nulls the fields and forgets the
 * activity.
 */
package com.ixvador.qijianghelp.activity.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class AddAddressActivity_ViewBinding implements Unbinder {
    private AddAddressActivity target;

    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // Without an explicit root, the window's decor view is searched, so the activity's content
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the quoted text
        // names the field in that error.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.mEtName, "field 'mEtName'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", TextView.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.mEtAddress, "field 'mEtAddress'", EditText.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.mSwitch, "field 'mSwitch'", Switch.class);
    }

    @Override
    public void unbind() {
        AddAddressActivity target = this.target;
        // Because target is cleared first, a second unbind throws here instead of touching the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mEtName = null;
        target.mEtPhone = null;
        target.mTvCity = null;
        target.mEtAddress = null;
        target.mSwitch = null;
    }
}
