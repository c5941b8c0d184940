/*
 * Feedback screen with a text box and a submit button: a tap posts the typed text to the server
 * and shows a toast with the outcome.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;

public class MineYijianActivity extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar toolbar;

    @BindView(R.id.mPhoneNextButton)
    TextView sub_tv;

    @BindView(R.id.content_ed)
    EditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_yijian;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("反馈意见");
        toolbar.setLeftClick();
        // Each tap sends whatever text the box holds at that moment. A 200 code shows a success
        // toast, and any other code shows the server's message.
        sub_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpUtil.SubUserFeedBack(editText.getText().toString(), new JsonCallback<XHResponseBean<String>>() {
                    @Override
                    protected void onResult(XHResponseBean result) {
                        if(result.code == 200){
                            ToastUtils.showShort("反馈成功");
                        }else{
                            ToastUtils.showShort(result.message);
                        }
                    }
                });
            }
        });
    }

    /**
     * No listeners are set here, because the submit click is wired in initView.
     */
    @Override
    protected void initListener() {

    }
}
