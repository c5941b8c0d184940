/*
 * Shows the form for a new delivery address, with name, phone, city and street fields and a switch
 * bound by id. The code here supplies the layout, titles the top bar and wires its listener, and
 * reads none of the fields.
 */
package com.ixvador.qijianghelp.activity.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.TopBar;

public class AddAddressActivity extends BaseActivity {


    /**
     * Each field is filled from the view with the matching id in activity_add_address by
     * AddAddressActivity_ViewBinding.
     */
    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.mEtName)
    EditText mEtName;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mTvCity)
    TextView mTvCity;
    @BindView(R.id.mEtAddress)
    EditText mEtAddress;
    @BindView(R.id.mSwitch)
    Switch mSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("新建收货地址");
        mTopBar.initListener();
    }

    @Override
    protected void initListener() {

    }

    public void save(View view) {

    }
}
