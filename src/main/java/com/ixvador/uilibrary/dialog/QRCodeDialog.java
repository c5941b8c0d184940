/*
 * Shows a QR code image with its number, a save button and a close button. A Builder gathers the
 * number, one or more image sources and a save listener, and the private constructor copies them.
 * initView applies them after findView has looked up the views, and setListener routes both clicks
 * through one NotFastClickListener. The public setNumber and setQrCodeImg methods write to the
 * views directly, so they need findView to have run, and they do not change the stored builder
 * values.
 */
package com.ixvador.uilibrary.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.koloce.kulibrary.listener.NotFastClickListener;
import com.koloce.kulibrary.utils.ImageLoaderGlide;
import com.koloce.kulibrary.utils.StringUtil;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;

/**
 * 展示二维码及二维码编号的Dialog
 */
public class QRCodeDialog extends UiDialog {

    private TextView qrCodeNumber, save;
    private ImageView qrCodeImg, close;

    private String qrCodeNumberStr, qrCodeImgUrlStr;
    /**
     * -1 means no resource was given; the Builder's field also starts at -1.
     */
    private int qrCodeImgResId;
    private Bitmap qrCodeBitmap;

    private OnDialogClickListener saveListener;

    private QRCodeDialog(@NonNull Builder builder) {
        super(builder.context);
        qrCodeNumberStr = builder.qrCodeNumber;
        qrCodeImgUrlStr = builder.qrCodeImgUrl;
        qrCodeImgResId = builder.qrCodeImgResId;
        qrCodeBitmap = builder.qrCodeBitmap;

        saveListener = builder.saveListener;
    }

    public static class Builder {
        private Context context;
        private String qrCodeNumber;
        private String qrCodeImgUrl;
        /**
         * -1 marks the id as unset, since initView only uses it when it differs from -1.
         */
        private int qrCodeImgResId = -1;
        private Bitmap qrCodeBitmap;
        private OnDialogClickListener saveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setQrCodeNumber(String qrCodeNumber) {
            this.qrCodeNumber = qrCodeNumber;
            return this;
        }

        public Builder setQrCodeImgUrl(String qrCodeImgUrl) {
            this.qrCodeImgUrl = qrCodeImgUrl;
            return this;
        }
        public Builder setQrCodeImgResId(int qrCodeImgResId) {
            this.qrCodeImgResId = qrCodeImgResId;
            return this;
        }
        public Builder setQrCodeImgBitmap(Bitmap bitmap) {
            this.qrCodeBitmap = bitmap;
            return this;
        }

        public Builder setSaveListener(OnDialogClickListener saveListener) {
            this.saveListener = saveListener;
            return this;
        }

        public QRCodeDialog build() {
            return new QRCodeDialog(this);
        }
    }

    private QRCodeDialog(@NonNull Context context) {
        super(context);
    }

    private QRCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_show_qr_code;
    }

    @Override
    protected void findView() {
        qrCodeNumber = findViewById(R.id.qrCodeNumber);
        save = findViewById(R.id.save);
        qrCodeImg = findViewById(R.id.qrCodeImg);
        close = findViewById(R.id.close);
    }

    @Override
    protected void setListener() {
        // One handler serves both views and is dispatched by view id in onNotFastClick.
        NotFastClickListener onClick = new NotFastClickListener() {
            @Override
            public void onNotFastClick(View view) {
                int id = view.getId();
                if (id == R.id.save) {
                    if (saveListener != null) {
                        // With a listener, the save click is handed over with the dialog, the
                        // context and the view, and the dialog stays open; without one, only a
                        // short toast is shown.
                        saveListener.onClick(QRCodeDialog.this, mContent, view);
                    } else {
                        Toast.makeText(mContent, "保存", Toast.LENGTH_SHORT).show();
                    }
                } else if (id == R.id.close) {
                    dismiss();
                }
            }
        };
        save.setOnClickListener(onClick);
        close.setOnClickListener(onClick);
    }

    @Override
    protected void initView() {
        if (!StringUtil.isEmpty(qrCodeNumberStr)) {
            qrCodeNumber.setText(qrCodeNumberStr);
        }
        // A non-empty URL wins over the resource id: with an empty URL and qrCodeImgResId 5,
        // resource 5 is shown, but with a URL and id 5, only the URL is loaded.
        if (!StringUtil.isEmpty(qrCodeImgUrlStr)) {
            ImageLoaderGlide.loadImage(mContent, qrCodeImgUrlStr, qrCodeImg);
        } else if (qrCodeImgResId != -1) {
            qrCodeImg.setImageResource(qrCodeImgResId);
        }
        // Applied last, so a given bitmap replaces any resource image set just above; with a URL,
        // the Glide load has also been started.
        if (qrCodeBitmap != null) {
            qrCodeImg.setImageBitmap(qrCodeBitmap);
        }
    }

    /**
     * 传入二维码的编号
     */
    public QRCodeDialog setNumber(String number){
        // An empty number is ignored and the previous text stays.
        if (StringUtil.isEmpty(number)){
            return this;
        } else {
            qrCodeNumber.setText(number);
            return this;
        }
    }

    /**
     * 设置二维码图片加载网络图片
     */
    public QRCodeDialog setQrCodeImg(String imgUrl) {
        if (StringUtil.isEmpty(imgUrl)){
            return this;
        } else {
            ImageLoaderGlide.loadImage(mContent, imgUrl, qrCodeImg);
            return this;
        }
    }

    /**
     * 设置二维码图片加载资源图片
     */
    public QRCodeDialog setQrCodeImg(int imgResId) {
        // There is no -1 check here, unlike initView, so the id goes straight to setImageResource.
        qrCodeImg.setImageResource(imgResId);
        return this;
    }

    /**
     * 设置二维码图片加载Bitmap
     */
    public QRCodeDialog setQrCodeImg(Bitmap bitmap) {
        qrCodeImg.setImageBitmap(bitmap);
        return this;
    }
}
