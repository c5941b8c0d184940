/*
 * Shows a QR code for receiving payment and lets the user set an amount in SetReceiveActivity.
 * That screen's result comes back through onActivityResult and is shown in tvReceive. The QR
 * bitmap is kept in img so that saveQRImage can write the same image later.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.utils.BitmapUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class QRReceiveActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar mTopBar;

    @BindView(R.id.img_qr)
    ImageView imgQR;

    @BindView(R.id.value)
    TextView value;

    @BindView(R.id.tx_setNum)
    TextView tvReceive;

    /**
     * Holds the last generated QR bitmap. It stays null if generation returned nothing, in which
     * case saveQRImage skips saving.
     */
    Bitmap img;

    public static final int REQUEST_CODE_SCAN = 1;
    public static final int REQUEST_CODE_SETTING = 2;

    int receiveNum = 0;
    String remark = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_receive;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("二维码收款");
        Bitmap qrIcon = BitmapUtil.getInstance().
                decodeBitmap(R.mipmap.icon_lq);

        String text  ="这是我二维码";
        // Encodes the fixed text as a 300 by 300 QR image with qrIcon placed on it. The result is
        // checked for null before it is displayed.
        Bitmap qrImg = CodeCreator.createQRCode(text,300,300,qrIcon);
        img=qrImg;
        if(qrImg!=null){
            imgQR.setImageBitmap(qrImg);
        }
        // Formats the fixed amount, giving "(￥1254)".
        value.setText(String.format("(￥%s)", 1254));

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                toast("扫描结果为：" + content);
            }
        } else if (requestCode == REQUEST_CODE_SETTING && data != null) {
            // This branch ignores resultCode, so it accepts the code 2 that SetReceiveActivity
            // sets. A missing SET_NUM extra reads as 0.
            receiveNum = data.getIntExtra(SetReceiveActivity.SET_NUM, 0);
            remark = data.getStringExtra(SetReceiveActivity.SET_REMARK);
            // An amount of zero or less leaves the previous text in place.
            if(receiveNum>0)
            tvReceive.setText(String.valueOf(receiveNum));
        }
    }


    public void setNum(View view) {
        Intent intent=new Intent(this,SetReceiveActivity.class);
        startActivityForResult(intent,REQUEST_CODE_SETTING);
    }

    public void saveQRImage(View view) {
        toast("保存收款码");
        if(img!=null){
            BitmapUtil.getInstance().saveBitmap(img);
        }
    }
}
