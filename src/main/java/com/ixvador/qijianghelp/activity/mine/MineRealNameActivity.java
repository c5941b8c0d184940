/*
 * Collects three card photos, a name and an ID number, and submits them through
 * HttpUtil.AuthUpdate. Tapping a card opens the picture selector with request code 1, 2 or 3.
 * onActivityResult previews the chosen image and uploads it, and putUploaded stores the returned
 * address in map under zhengCard, fanCard or otherCard. The toolbar's "确定" adds realName and
 * cardNo to the same map and sends it. map is the state shared by the uploads and the submit.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.FileUpload;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.Utils;
import com.ixvador.qijianghelp.view.TopBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MineRealNameActivity extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar toolbar;

    @BindView(R.id.card1)
    ImageView card1;

    @BindView(R.id.card2)
    ImageView card2;

    @BindView(R.id.card3)
    ImageView card3;

    @BindView(R.id.nameTv)
    EditText nameTv;

    @BindView(R.id.signTv)
    EditText signTv;

    /**
     * Passed back to the selector so it opens with the previous pick; each new result replaces the
     * list.
     */
    private List<LocalMedia> mSelectList1 = new ArrayList<>();
    private List<LocalMedia> mSelectList2 = new ArrayList<>();
    private List<LocalMedia> mSelectList3 = new ArrayList<>();

    /**
     * Request body for AuthUpdate. Image keys are added or removed by upload callbacks, and the
     * text keys are added on submit and kept afterwards.
     */
    private ArrayMap<String, String> map = new ArrayMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine_real_name;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("上传资料认证");
        toolbar.setLeftClick();
        toolbar.setRightText("确定");
        toolbar.setOnRightTextClickListener(new TopBar.onRightTextClickListener() {
            @Override
            public void onRightTextClickListener(View view) {
                // A user model with isCheck equal to 1 is told not to submit again, and nothing is
                // sent.
                if (App.getInstance().getUsermodel().getIsCheck() == 1){
                    ToastUtils.showShort("不需要重复认证！");
                }else {
                    // Before the first submit, map is non-empty only if at least one upload
                    // succeeded. After a submit, realName and cardNo stay in it.
                    if (map.isEmpty()){
                        ToastUtils.showShort("请填写信息");
                    }else {
                        // Only emptiness is checked; the ID number's format is not.
                        if (nameTv.getText().length() == 0){
                            ToastUtils.showShort("请填写姓名");
                            return;
                        }
                        if (signTv.getText().length() == 0){
                            ToastUtils.showShort("请填写身份证号");
                            return;
                        }
                        map.put("realName", nameTv.getText().toString());
                        map.put("cardNo", signTv.getText().toString());
                        AuthUpdate(map);
                    }
                }
            }
        });
    }

    @OnClick({R.id.card1, R.id.card2, R.id.card3})
    public void clickView(View v){
        switch (v.getId()){
            case R.id.card1:
                // Each card has its own list and request code. Single mode with a maximum of 1
                // gives a result list that onActivityResult reads with get(0).
                Utils.getPictureSelector(this)
                        .selectionMedia(mSelectList1)
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(1);
                break;
            case R.id.card2:
                Utils.getPictureSelector(this)
                        .selectionMedia(mSelectList2)
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(2);
                break;
            case R.id.card3:
                Utils.getPictureSelector(this)
                        .selectionMedia(mSelectList3)
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(3);
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, leave the previews and map unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mSelectList1 = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = mSelectList1.get(0);
                    String file1 = media.getPath();
                    // The preview is shown before the upload finishes, so it stays even if the
                    // upload fails.
                    Glide.with(MineRealNameActivity.this).load(file1).into(card1);
                    // The loading dialog is dismissed in both upload callbacks.
                    showLoading("图片上传");
                    imageUpLoad(file1, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On failure, the card's earlier upload is dropped, so submit does
                            // not send an image other than the one shown.
                            System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                            map.remove("zhengCard");
                            ToastUtils.showShort("图片上传失败");
                            dissmissLoading();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Parses the reply and stores or drops the zhengCard address.
                            putUploaded(response, "zhengCard");
                            dissmissLoading();
                        }
                    });
                    break;
                case 2:
                    mSelectList2 = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media2 = mSelectList2.get(0);
                    String file2 = media2.getPath();
                    Glide.with(MineRealNameActivity.this).load(file2).into(card2);
                    showLoading("图片上传");
                    imageUpLoad(file2, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                            map.remove("fanCard");
                            ToastUtils.showShort("图片上传失败");
                            dissmissLoading();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Parses the reply and stores or drops the fanCard address.
                            putUploaded(response, "fanCard");
                            dissmissLoading();
                        }
                    });
                    break;
                case 3:
                    mSelectList3 = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media3 = mSelectList3.get(0);
                    String file3 = media3.getPath();
                    Glide.with(MineRealNameActivity.this).load(file3).into(card3);
                    showLoading("图片上传");
                    imageUpLoad(file3, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                            map.remove("otherCard");
                            ToastUtils.showShort("图片上传失败");
                            dissmissLoading();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Parses the reply and stores or drops the otherCard address.
                            putUploaded(response, "otherCard");
                            dissmissLoading();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Sends the whole map. On code 200 it shows a success toast; otherwise it shows the server's
     * message. map is kept either way.
     */
    public void AuthUpdate(ArrayMap<String, String> params){
        HttpUtil.AuthUpdate(params, new JsonCallback<XHResponseBean<String>>() {
            @Override
            protected void onResult(XHResponseBean<String> result) {
                if (result.code == 200){
                    ToastUtils.showShort("上传成功");
                }else {
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }

    /**
     * Stores the uploaded image's address under key; an unreadable or failed reply drops the key's
     * earlier address and tells the user.
     */
    private void putUploaded(Response response, String key) throws IOException {
        // The body can be read only once, so it is held in a string for parsing.
        String body = response.body().string();
        FileUpload modules = null;
        try {
            // Malformed JSON is caught, and modules stays null, which leads to the failure branch
            // below.
            modules = new Gson().fromJson(body, FileUpload.class);
        } catch (JsonParseException e) {
            System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
        }
        // All three must hold. For example, an HTTP 500 reply with valid JSON still removes the
        // key.
        if (response.isSuccessful() && modules != null && modules.data != null) {
            map.put(key, modules.data);
        } else {
            map.remove(key);
            ToastUtils.showShort("图片上传失败");
        }
    }
}
