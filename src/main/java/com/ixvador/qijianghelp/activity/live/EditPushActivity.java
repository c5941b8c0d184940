/*
 * Setup screen that collects a cover image, a title and an optional showcase item before a live
 * stream starts. Starting first validates cover and title, then uploads the cover, then requests a
 * push URL from the server with the uploaded address, title, item id and type, and the current
 * location. Only when that URL is non-blank does it open LivePushActivity with the URL and item.
 * The chosen item comes back from ShowcaseActivity through onActivityResult, and the title is
 * captured during validation for use in the later callbacks.
 */
package com.ixvador.qijianghelp.activity.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.google.gson.reflect.TypeToken;
import com.koloce.kulibrary.listener.OnOpenAlbumResultListener;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.activity.common.ShowcaseActivity;
import com.ixvador.qijianghelp.activity.videorecord.utils.LocationHelper;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.ShowCaseItemBean;
import com.ixvador.qijianghelp.bean.net.UrlBean;
import com.ixvador.qijianghelp.listener.NetStringCallback;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.PublicUtils;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.utils.UserHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EditPushActivity extends BaseActivity {

    private static final String TAG = "EditPushActivity";
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_cover)
    CustomRoundView imgCover;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.btn_start)
    Button btnStart;

    @BindView(R.id.txAddGood)
    TextView txAddGood;

    /**
     * Local compressed path of the chosen cover; this is the file that gets uploaded, not a remote
     * address.
     */
    private String coverUrl; // 封面

    private List<LocalMedia> photoWallList = new ArrayList<>();

    /**
     * Null until an item is picked; in that case the push request sends empty id and type strings.
     */
    ShowCaseItemBean goods=null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_push;
    }

    @Override
    protected void initView() {
           // The add-item entry is shown only to users allowed to attach goods, so for everyone
           // else goods stays null.
           if (UserHelper.canAddGoods()) {
            txAddGood.setVisibility(View.VISIBLE);
        }else{
            txAddGood.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.btn_start:
                startPush();
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.img_cover:
                addCover();
                break;
            case R.id.txAddGood://添加橱窗
                Intent intent=new Intent(mActivity, ShowcaseActivity.class);
                // The request code 12290 is matched in onActivityResult to pick out this result.
                startActivityForResult(intent,12290);
                break;
        }
    }

    /**
     * Filled by checkTitle and read later in the asynchronous upload callback, so it holds the
     * trimmed title from the most recent start attempt.
     */
    String title = "";

    private void startPush() {
        // checkTitle returns true when something is missing, so true means stop here; it has
        // already shown its own message.
        if (checkTitle()) {
            return;
        }
        // Each terminal callback below dismisses this indicator, whether the upload or the URL
        // request fails or succeeds.
        showLoading("创建直播间~");
        PublicUtils.uploadOss(mActivity, coverUrl, new PublicUtils.UpLoadOssResult() {

            @Override
            public void onResult(String url) {
                // Without a selected item, both goods fields are sent as empty strings rather than
                // null.
                String goodId = goods != null ? goods.getId() : "";
                String goodsType=goods != null ? goods.getType() : "";
                LogUtils.e(TAG, "onResult: 上传头像成功");
                HttpUtil.getLivePushUrl(url, title,goodId,goodsType,LocationHelper.getLocationBean().getLongitude(),   LocationHelper.getLocationBean().getLatitude(),
                        new NetStringCallback<ResponseBean<UrlBean>>() {
                            @Override
                            public void onResult(ResponseBean<UrlBean> result) {
                                dissmissLoading();
                                // On an empty push URL the user is told and nothing further
                                // happens.
                                if (StringUtil.isEmpty(result.data.getPush_url())) {
                                    ToastUtil.showToast(mActivity, "获取推流url失败");
                                    return;
                                }
                                // The second check runs on the trimmed value, so a URL made only
                                // of spaces passes the first check but opens nothing and shows no
                                // message.
                                String pushUrl = result.data.getPush_url().trim();
                                if (!StringUtil.isEmpty(pushUrl)) {
                                    Intent intent = new Intent(mActivity, LivePushActivity.class);
                                    intent.putExtra("push_url", pushUrl);
                                    intent.putExtra("goods_item",goods);
                                    startActivity(intent);
                                }
                            }
                            @Override
                            public void onError(Response<String> response) {
                                dissmissLoading();
                                ToastUtil.showToast(mActivity, "获取推流url失败:"+response.getException().getMessage());
                            }
                            @Override
                            public Type getType() {
                                // The TypeToken keeps the generic ResponseBean<UrlBean> type so
                                // the response body can be parsed into it.
                                return new TypeToken<ResponseBean<UrlBean>>() {}.getType();
                            }
                        });

            }

            @Override
            public void onFail() {
                dissmissLoading();
                ToastUtil.showToast(mActivity, "封面上传失败");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return with data counts, whatever the resultCode is; a goods_item extra replaces the
        // current item and relabels the entry with the item's title.
        if(requestCode==12290 && data!=null){
            goods= (ShowCaseItemBean) data.getSerializableExtra("goods_item");
            if(goods==null)
                return;
            //选择后,更新UI
            txAddGood.setText(goods.getTitle());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addCover() {
        openAlbum(1, photoWallList, 2, new OnOpenAlbumResultListener() {
            @Override
            public void onResult(int requestCode, List<LocalMedia> result) {
                // A new selection replaces the list rather than adding to it, and the first picked
                // item's compressed file becomes the cover shown in the preview.
                photoWallList.clear();
                photoWallList.addAll(result);
                coverUrl = result.get(0).getCompressPath();
                Glide.with(mActivity).load(coverUrl).into(imgCover);
            }
        });
    }


    private boolean checkTitle() {
        // The cover is checked before the title, so with both missing only the cover message
        // appears. A title of only spaces trims to empty and is refused.
        if (TextUtils.isEmpty(coverUrl)) {
            ToastUtil.showToast(mActivity, "请选择直播封面");
            return true;
        }
        title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(mActivity, "请输入直播标题");
            return true;
        }
        return false;
    }

}
