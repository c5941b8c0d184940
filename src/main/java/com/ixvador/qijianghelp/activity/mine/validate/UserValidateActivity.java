/*
 * Shows the real-name certification screen. On start it fills the explanatory texts, then asks the
 * server for the user's certification status. The status string is first mapped to a STATUS_
 * constant, and that constant picks one show method. Each show method sets whether the button is
 * enabled and which status image and lines are visible. The button leads on to
 * ValidateInfoActivity.
 */
package com.ixvador.qijianghelp.activity.mine.validate;

import com.ixvador.qijianghelp.APIS;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.CertificationStatusBean;
import com.ixvador.qijianghelp.listener.NetStringCallback;
import com.ixvador.qijianghelp.utils.MyOKUtils;
import com.ixvador.qijianghelp.view.TopBar;

import java.lang.reflect.Type;

/**
 * 实名认证
 */
public class UserValidateActivity extends BaseActivity {


    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_sec)
    TextView tvSec;
    @BindView(R.id.btn_goto)
    Button btnGoto;
    @BindView(R.id.status_img)
    ImageView statusImg;
    @BindView(R.id.fail_img)
    ImageView failImg;
    @BindView(R.id.tv_status1)
    TextView tvStatus1;
    @BindView(R.id.tv_status2)
    TextView tvStatus2;

    /**
     * Local codes for the four display states; the server's status strings "0" to "3" map to them
     * one to one in getValidateStatus.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_CHECKING = 2;
    public static final int STATUS_FAIL = 3;

    private int status = 0;
    /**
     * Both texts contain <br/> tags and are rendered with Html.fromHtml in initText, so line
     * breaks must be written as HTML, not as \n.
     */
    private String validateWhy = "1、应《中华人民共和国网络安全法》要求，自2017年6<br/>月1日起，使用互联网服务需进行账号实名认证<br/>2、认证后可跟平台申请商家入驻、维修工人、外卖骑手等职业赚钱";
    private String privacy = "您上传的任何身份照片等资料，仅供审核使用。不会在<br/>APP内展示，敬请放心!";

    private String checkingStr = "您的实名认证正在审核中请耐心等待...";
    private String failSr = "抱歉，你的实名认证申请未通过";
    private String successSr = "恭喜您!您的实名认证已通过";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_validate;
    }

    @Override
    protected void initView() {
        initText();
        // The texts are set before the request, so they show while loading and even when the
        // request fails.
        getValidateStatus();

    }

    /**
     * Used for status "0", for a reply without data and after a failed request; the button stays
     * enabled so certification can be started.
     */
    private void showInit() {
        btnGoto.setEnabled(true);
        statusImg.setVisibility(View.GONE);
        failImg.setVisibility(View.GONE);
        tvStatus1.setVisibility(View.GONE);
        tvStatus2.setVisibility(View.GONE);
    }

    /**
     * Used for status "2"; disables the button and shows the check image with the pending message.
     */
    private void showChecking() {
        btnGoto.setEnabled(false);
        statusImg.setVisibility(View.VISIBLE);
        statusImg.setImageResource(R.mipmap.validate_check);
        failImg.setVisibility(View.GONE);
        tvStatus1.setVisibility(View.VISIBLE);
        tvStatus1.setText(checkingStr);
        tvStatus2.setVisibility(View.GONE);
    }

    /**
     * Used for status "3"; keeps the button enabled, relabels it for retry and shows the fail
     * image. tvStatus2 is made visible but its text is not set here.
     */
    private void showFail() {
        btnGoto.setEnabled(true);
        btnGoto.setText("重新认证");
        statusImg.setVisibility(View.GONE);
        failImg.setVisibility(View.VISIBLE);
        tvStatus1.setVisibility(View.VISIBLE);
        tvStatus1.setText(failSr);
        tvStatus2.setVisibility(View.VISIBLE);
    }

    /**
     * Used for status "1"; disables the button and shows the success image and message.
     */
    private void showSuccess() {
        btnGoto.setEnabled(false);
        statusImg.setVisibility(View.VISIBLE);
        statusImg.setImageResource(R.mipmap.validate_success);
        failImg.setVisibility(View.GONE);
        tvStatus1.setVisibility(View.VISIBLE);
        tvStatus1.setText(successSr);
        tvStatus2.setVisibility(View.GONE);
    }

    private void initText() {
        mTopBar.setTitle("实名认证");
        mTopBar.initListener();
        tvFirst.setText(Html.fromHtml(validateWhy));
        tvSec.setText(Html.fromHtml(privacy));
    }

    @Override
    protected void initListener() {

    }


    /**
     * Not called in this class; the View parameter fits a layout onClick handler. Finishing keeps
     * this status screen off the back stack beneath the form.
     */
    public void gotoValidate(View view) {
        Intent intent = new Intent(this, ValidateInfoActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 获取实名认证状态
     */
    public void getValidateStatus() {
        showLoading();
        MyOKUtils.post(APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.certification.check_status", null, new NetStringCallback<CertificationStatusBean>() {
            @Override
            public void onResult(CertificationStatusBean result) {
                dissmissLoading();
                // A code other than 1 only dismisses the loading indicator; no show method runs.
                if (result.getCode() == 1) {
                    if (result.getData() != null) {
                        // Starts at -1, which matches no constant, so an unknown status string
                        // leaves the views unchanged. Example: status "2" sets state 2, and the
                        // second switch calls showChecking.
                        int state = -1;
                        switch (result.getData().getStatus()) {
                            case "0":
                                state = STATUS_INIT;
                                break;
                            case "1":
                                state = STATUS_SUCCESS;
                                break;
                            case "2":
                                state = STATUS_CHECKING;
                                break;
                            case "3":
                                state = STATUS_FAIL;
                                break;
                            default:
                                break;
                        }
                        switch (state) {
                            case STATUS_INIT:
                                showInit();
                                break;
                            case STATUS_CHECKING:
                                showChecking();
                                break;
                            case STATUS_FAIL:
                                showFail();
                                break;
                            case STATUS_SUCCESS:
                                showSuccess();
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A successful reply without data is treated as not yet certified.
                        showInit();
                    }
                }
            }

            @Override
            public Type getType() {
                // Returns the Type matching onResult's parameter, obtained through Gson's
                // TypeToken.
                return new TypeToken<CertificationStatusBean>() {
                }.getType();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dissmissLoading();
                // A failed request falls back to the initial state, so the button stays usable.
                showInit();
            }
        });
    }

}
