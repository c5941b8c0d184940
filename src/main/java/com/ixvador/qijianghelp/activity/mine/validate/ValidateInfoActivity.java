/*
 * Collects the name, ID number and identity-card photos for a certification request and submits
 * them. Tapping one of four image slots opens the album, previews the picked image in that slot
 * and uploads it. The returned URL is stored in photoStrMap under the slot. submitValidate reads
 * photoStrMap, and a successful reply opens ValidateSubmitActivity and closes this screen.
 */
package com.ixvador.qijianghelp.activity.mine.validate;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.google.gson.reflect.TypeToken;
import com.koloce.kulibrary.listener.OnOpenAlbumResultListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.CertificationStatusBean;
import com.ixvador.qijianghelp.listener.NetStringCallback;
import com.ixvador.qijianghelp.utils.MyOKUtils;
import com.ixvador.qijianghelp.utils.PublicUtils;
import com.ixvador.qijianghelp.view.TopBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidateInfoActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.img_front)
    ImageView imgFront;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_hand_front)
    ImageView imgHandFront;
    @BindView(R.id.img_hand_back)
    ImageView imgHandBack;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id)
    EditText mEtIdCard;

    /**
     * Slot keys, used both as album request codes and as photoStrMap keys.
     */
    public static final int FRONT = 0;
    public static final int BACK = 1;
    public static final int HAND_FRONT = 2;
    public static final int HAND_BACK = 3;
    private int requestCode = -1;

    /**
     * Maps each slot to its uploaded-image URL; an entry exists only after that slot's upload
     * succeeds, and it is removed when a later upload for the slot fails.
     */
    private Map<Integer, String> photoStrMap = new HashMap<>(4);
    /**
     * Replaced by each album result and passed to the next openAlbum call; all four slots share
     * this one list.
     */
    private List<LocalMedia> photoWallList = new ArrayList<LocalMedia>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_validate_info;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("认证信息");
        mTopBar.initListener();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Checks run in order and stop at the first gap: name, ID number, then the front and back
     * photo URLs. An empty field's hint doubles as its error message, and only the front and back
     * slots are required.
     */
    public void submitValidate(View view) {
        // 提交实名认证资料
        if (TextUtils.isEmpty(mEtName.getText())) {
            toast(mEtName.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(mEtIdCard.getText())) {
            toast(mEtIdCard.getHint().toString());
            return;
        }
        // A photo counts only once its upload has returned a URL, not when it is merely picked.
        // Example: if the front photo is picked but its upload fails, FRONT is absent and the
        // submit is refused.
        if (TextUtils.isEmpty(photoStrMap.get(FRONT)) || TextUtils.isEmpty(photoStrMap.get(BACK))) {
            toast("请上传身份证照片");
            return;
        }
        showLoading();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("token", APIS.getTOKEN());
        params.put("realname", mEtName.getText().toString());
        params.put("idcard", mEtIdCard.getText().toString());
        params.put("idcard_front_photo", photoStrMap.get(FRONT));
        params.put("idcard_behind_photo", photoStrMap.get(BACK));
        params.put("idcard_front_photo_hold", "");
        params.put("idcard_behind_photo_hold", "");
        MyOKUtils.post(APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.certification.apply", params, new NetStringCallback<CertificationStatusBean>() {
            @Override
            public void onResult(CertificationStatusBean result) {
                dissmissLoading();
                // On code 1 any data text is toasted before moving on; any other code toasts the
                // server message and keeps the form for correction.
                if (result.getCode() == 1) {
                    if (result.getData() != null) {
                        toast(result.getData().getState());
                    }
                    toNextActivity(ValidateSubmitActivity.class);
                    finish();
                } else {
                    toast(result.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only the indicator is cleared, so the entered data stays for another attempt.
                dissmissLoading();
            }

            @Override
            public Type getType() {
                return new TypeToken<CertificationStatusBean>() {
                }.getType();
            }
        });
    }


    @OnClick({R.id.img_front, R.id.img_back, R.id.img_hand_front, R.id.img_hand_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_front:
                requestCode = FRONT;
                break;
            case R.id.img_back:
                requestCode = BACK;
                break;
            case R.id.img_hand_front:
                requestCode = HAND_FRONT;
                break;
            case R.id.img_hand_back:
                requestCode = HAND_BACK;
                break;
        }
        // The switch sets requestCode before the album opens; inside the callback the requestCode
        // parameter shadows this field and decides which slot is filled.
        openAlbum(1, photoWallList, requestCode, new OnOpenAlbumResultListener() {
            @Override
            public void onResult(int requestCode, List<LocalMedia> data) {
                photoWallList.clear();
                photoWallList.addAll(data);
                // Only the first selected item is used, and its compressed path feeds both the
                // preview and the upload.
                String path = data.get(0).getCompressPath();
                switch (requestCode) {

                    case FRONT:
                        Glide.with(mActivity).load(path).into(imgFront);
                        break;
                    case BACK:
                        Glide.with(mActivity).load(path).into(imgBack);
                        break;
                    case HAND_FRONT:
                        Glide.with(mActivity).load(path).into(imgHandFront);
                        break;
                    case HAND_BACK:
                        Glide.with(mActivity).load(path).into(imgHandBack);
                        break;
                }

                // The preview is set whatever the upload's outcome; the slot counts for submission
                // only once the success callback stores the URL.
                uploadOss(path, requestCode);
            }
        });
    }

    /**
     * requestCode is final so the anonymous callbacks can capture it, which stores the result
     * under the slot that was picked.
     */
    private void uploadOss(String path, final int requestCode) {
        PublicUtils.uploadOss(this, path, new PublicUtils.UpLoadOssResult() {
            @Override
            public void onResult(String result) {
                System.out.println("------------ oss url " + result);
                photoStrMap.put(requestCode, result);
            }

            @Override
            public void onFail() {
                // Dropping the key means an earlier successful upload for this slot no longer
                // satisfies submitValidate.
                photoStrMap.remove(requestCode);
                toast("图片上传失败");
            }
        });
    }
}
