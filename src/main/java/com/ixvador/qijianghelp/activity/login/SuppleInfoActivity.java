/*
 * Shows the supplementary-info form with the activity_apply_info layout and handles its two
 * clicks: a tap on the birthday field is only logged, and the next button opens MainActivity.
 */
package com.ixvador.qijianghelp.activity.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.base.BaseActivity;

public class SuppleInfoActivity extends BaseActivity {
    @BindView(R.id.birthday_select)
    EditText birthday_et;
    @BindView(R.id.mApplyNextButton)
    TextView next_tv;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.birthday_select, R.id.mApplyNextButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.birthday_select:
               Log.i("生日","---点击");
                break;
            case R.id.mApplyNextButton:

                Intent intent = new Intent(mActivity, MainActivity.class);
                // This screen is not finished here, so it stays in the back stack under
                // MainActivity.
                startActivity(intent);

                break;
        }
    }


}
