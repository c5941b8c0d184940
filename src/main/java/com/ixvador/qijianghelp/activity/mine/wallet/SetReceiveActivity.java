/*
 * A form that collects an amount and an optional remark and returns them to the caller as extras
 * under SET_NUM and SET_REMARK, then closes.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.StringUtil;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.TopBar;

public class SetReceiveActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_mark)
    EditText etMark;

    public static final String SET_NUM ="setNum";
    public static final String SET_REMARK="setRemark";

    int num;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_receive;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("收益记录");
    }

    @Override
    protected void initListener() {

    }

    /**
     * The remark field is revealed here, but setDone reads it whether or not it was shown, giving
     * an empty string if nothing was typed.
     */
    public void openMark(View view) {
        etMark.setVisibility(View.VISIBLE);
    }

    public void setDone(View view) {
        String set = etNum.getText().toString();
        if (StringUtil.isEmpty(set)) {
            toast("请设置金额");
        } else {
            // parseInt throws NumberFormatException for text that is not a whole number within int
            // range, such as "12.5".
            num = Integer.parseInt(set);
            Intent intent = new Intent();
            intent.putExtra(SET_NUM, num);
            intent.putExtra(SET_REMARK, etMark.getText().toString());
            // Sets result code 2. QRReceiveActivity's settings branch tests only the request code
            // and non-null data, not this code.
            setResult(2, intent);
            doOnBackPressed();
        }
    }
}
