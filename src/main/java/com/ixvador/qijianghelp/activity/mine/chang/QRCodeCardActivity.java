/*
 * Shows the signed-in user's profile card with a QR code. Each time the screen starts it asks the
 * presenter to fetch the user's info, and the presenter calls back into getUserMsg. That method
 * fills in the avatar, nickname, age, province and gender icon, and encodes the user id as the QR
 * image. onHttpStart and onHttpFinish show and hide the loading indicator around the request.
 */
package com.ixvador.qijianghelp.activity.mine.chang;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ixvador.qijianghelp.activity.mine.chang.presenter.IUserMsgView;
import com.ixvador.qijianghelp.activity.mine.chang.presenter.UserMsgPresenter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.yzq.zxinglibrary.encode.CodeCreator;

/**
 * 我的二维码名片
 */
public class QRCodeCardActivity extends BaseActivity implements IUserMsgView {
    @BindView(R.id.iv_header)
    QMUIRadiusImageView ivHeader;
    @BindView(R.id.iv_qrCode)
    QMUIRadiusImageView ivQrCode;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.icSex)
    ImageView icSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Created in initView and used in onStart, so it must exist before the activity first becomes
     * visible.
     */
    private UserMsgPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code_card;
    }

    @Override
    protected void initView() {
        mPresenter=new UserMsgPresenter(this,QRCodeCardActivity.this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart rather than once at creation, so the card is fetched again every time
        // the screen comes back into view.
        mPresenter.getUserMsg();
    }


    @OnClick(R.id.iv_left_back)
    public void onViewClicked() {
        finish();
    }

    //生成二维码
    private void creatQrCode(String id){
        // Encodes the id as a 400 by 400 pixel bitmap and shows it in the rounded image view.
        Bitmap bitmap = CodeCreator.createQRCode(id, 400, 400, null);
        ivQrCode.setImageBitmap(bitmap);
    }

    @Override
    public void getUserMsg(UserMsgBean userMsg) {
        // A null bean leaves every view as it was.
        if (userMsg != null){
            Glide.with(this).load(userMsg.getAvatar()).placeholder(R.mipmap.icon_edit_profile).into(ivHeader);
            tvNickname.setText(userMsg.getNickname());
            mTvAge.setText(userMsg.getAge()+"岁");
            tvAddress.setText(userMsg.getProvince());
            creatQrCode(userMsg.getId());
            // Gender "0" shows the girl icon and "1" the boy icon. Any other value, null included,
            // hides the icon and replaces the age text set above with 保密.
            if("0".equals(userMsg.getGender())){
                icSex.setVisibility(View.VISIBLE);
                icSex.setImageResource(R.mipmap.icon_mine_girl);
            }else if("1".equals(userMsg.getGender())){
                icSex.setVisibility(View.VISIBLE);
                icSex.setImageResource(R.mipmap.icon_mine_boy);
            }else{
                icSex.setVisibility(View.GONE);
                mTvAge.setText("保密");
            }
            tvAddress.setText(userMsg.getProvince());
        }
    }

    @Override
    public void onHttpStart() {
        showLoading();
    }

    /**
     * Left empty because profile data reaches this screen through getUserMsg instead.
     */
    @Override
    public void onHttpSuccess(Object data) {

    }

    @Override
    public void onHttpFinish() {
        // The presenter calls this from both its finish and its error callbacks, so the loading
        // indicator is hidden on either outcome.
        dissmissLoading();
    }
}
