/*
 * Collects the pieces of a video post (a recorded video file, a cover image, a short description,
 * the current location, optional background music and an optional goods item) and publishes them
 * in two stages. invoke passes the video path, cover path and music through intent extras, and
 * initView reads them back, creating a cover from the video when none was given. Tapping submit
 * runs checkPath, then postFile uploads the video and cover through TXFilePoster. On upload
 * success doSubmit sends the returned URLs and id to the server with HttpUtil.releaseVideo.
 * coverPath, title, itemBean and caseType are shared state: album picks, the goods screen result
 * and validation fill them in before doSubmit reads them.
 */
package com.ixvador.qijianghelp.activity.videorecord.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.koloce.kulibrary.listener.OnOpenAlbumResultListener;
import com.koloce.kulibrary.utils.ActivityManager;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.QMUIUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.activity.common.ShowcaseActivity;
import com.ixvador.qijianghelp.activity.videorecord.music.MusicItemBean;
import com.ixvador.qijianghelp.activity.videorecord.utils.LocationHelper;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.ShowCaseItemBean;
import com.ixvador.qijianghelp.cos.TXFilePoster;
import com.ixvador.qijianghelp.utils.BitmapUtil;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.utils.VideoEditUtil;
import com.ixvador.qijianghelp.videoupload.TXUGCPublishTypeDef;
import com.ixvador.qijianghelp.view.TopBar;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseVideoActivity extends BaseActivity {


    /**
     * topbar
     */
    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    /**
     * 视频封面选择
     */
    @BindView(R.id.mVideoCover)
    QMUIRadiusImageView mVideoCover;
    /**
     * 视频描述
     */
    @BindView(R.id.mContentEv)
    EditText mContentEv;
    /**
     * 描述字数
     */
    @BindView(R.id.mContentNum)
    TextView mContentNum;
    /**
     * 视频所在地
     */
    @BindView(R.id.mLocationTv)
    TextView mLocationTv;
    /**
     * 保存草稿
     */
    @BindView(R.id.addDraft)
    TextView mAddDraft;
    /**
     * 提交视频
     */
    @BindView(R.id.btnSubmit)
    TextView mSubmitBtn;
    /**
     * 视频路径
     */
    private String videoPath;
    /**
     * 封面路径
     */
    private String coverPath;

    /**
     * Holds the latest album selection for the cover; it is passed to openAlbum and replaced with
     * each result.
     */
    private List<LocalMedia> photoWallList = new ArrayList<>();
    private ProgressDialog mDialog;
    /**
     * Stays null until checkPath copies the description text into it; doSubmit sends it as the
     * post title.
     */
    private String title = null;
    /**
     * 音乐
     */
    private MusicItemBean bean;
    /**
     * Shown only when UserHelper.canAddGoods() allows it; tapping it opens ShowcaseActivity to
     * choose a goods item.
     */
    @BindView(R.id.add_goods_panel)
    ConstraintLayout addGoodsPanel;
    @BindView(R.id.txAddGood)
    TextView txAddGood;
    @BindView(R.id.imgAddIcon)
    ImageView imgAddIcon;
    /**
     * Goods item returned by ShowcaseActivity; while null, doSubmit sends an empty shop id.
     */
    private ShowCaseItemBean itemBean = null;
    /**
     * Type of the chosen goods item; it stays null if none was chosen and is passed to
     * releaseVideo as is.
     */
    private String caseType;

    /**
     * Starts the screen from the given context, or from the application context when none is
     * given. Music is put in only when present, so initView then reads null. Any exception is
     * printed and swallowed, so the caller never learns that the start failed.
     */
    public static void invoke(Context activity, String videoPath, String coverPath, MusicItemBean musicItemBean) {
        try {
            if (activity != null) {
                Intent intent = new Intent(activity, ReleaseVideoActivity.class);
                intent.putExtra("videoPath", videoPath);
                intent.putExtra("coverPath", coverPath);
                if (musicItemBean != null) {
                    intent.putExtra("music", musicItemBean);
                }
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(App.getContext(), ReleaseVideoActivity.class);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("videoPath", videoPath);
                intent.putExtra("coverPath", coverPath);
                if (musicItemBean != null) {
                    intent.putExtra("music", musicItemBean);
                }
                App.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_video;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("发布视频");
        mTopBar.initListener();
        videoPath = getIntent().getStringExtra("videoPath");
        coverPath = getIntent().getStringExtra("coverPath");
        mDialog = new ProgressDialog(this);
        // Must run after coverPath and videoPath are read from the intent, since it depends on
        // both.
        checkCover();
        bean = (MusicItemBean) getIntent().getSerializableExtra("music");
        if (!StringUtil.isEmpty(coverPath)) {
            Glide.with(mActivity).load(coverPath).into(mVideoCover);
        }
        // City and district are joined with no separator, e.g. city "A" and district "B" give
        // "AB".
        mLocationTv.setText(String.format("%s%s", LocationHelper.getLocationBean().getCity(), LocationHelper.getLocationBean().getDistrict()));
        VideoEditUtil.getInstance().release();
        // The cursor stays hidden until the keyboard opens; the keyboard listener in initListener
        // toggles it.
        mContentEv.setCursorVisible(false);

        if(UserHelper.canAddGoods()){
            addGoodsPanel.setVisibility(View.VISIBLE);
        }else {
            addGoodsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 检测封面
     */
    private void checkCover() {
        // Only runs when no cover was passed but a video exists. Glide previews the video file
        // itself, and the path from BitmapUtil.saveVideoCover becomes the upload cover. If that
        // path is empty, checkPath later blocks submission.
        if (StringUtil.isEmpty(coverPath) && !StringUtil.isEmpty(videoPath)) {
            File file = new File(videoPath);
            Uri imageUri = Uri.fromFile(file);
            Glide.with(mActivity).load(imageUri).into(mVideoCover);
            coverPath = BitmapUtil.saveVideoCover(videoPath);
        }
    }

    @Override
    protected void initListener() {
        // Keeps the cursor visible only while the keyboard is open; returning false leaves the
        // event for other handlers.
        QMUIUtils.setVisibilityEventListener(this, new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean isOpen, int heightDiff) {
                if (isOpen) {
                    mContentEv.setCursorVisible(true);
                } else {
                    mContentEv.setCursorVisible(false);
                }
                return false;
            }
        });
        mContentEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 30, e.g. 12 characters give "12/30"; this
                // watcher only counts and does not cut the text.
                mContentNum.setText(mContentEv.getText().toString().length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Request code 12290 is sent, but onActivityResult checks only the result code.
        addGoodsPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ShowcaseActivity.class);
                startActivityForResult(intent, 12290);
            }
        });

    }

    @Override
    protected void doOnBackPressed() {
        // Back asks for confirmation; only the right button dismisses the dialog and finishes, so
        // any other choice keeps the screen.
        DialogManager.getPublicNoticeCircleDialogBuilder(mActivity)
                .setContentTxt("要放弃本次发布吗?")
                .setRightListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, Context context, View view) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .build()
                .show();
    }


    /**
     * 提交视频
     */
    private void postFile() {
        // The dialog cannot be cancelled by the user, so it stays up until one of the result
        // callbacks cancels it.
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setTitle("正在上传");
        mDialog.setMessage("0%");
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        //******************腾讯云上传****************//
        TXFilePoster.uploadVideo(mActivity,videoPath, coverPath, new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploaded, long total) {
                // Progress is scaled to at most 99 so 100% is never shown before the server call
                // finishes. The product is taken in long before dividing, e.g. 50 of 200 bytes
                // gives 4950 / 200 = 24.
                mDialog.setMessage("上传" + (int) (99L * uploaded / total) + "%");
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // A retCode of 0 means the upload succeeded; the dialog stays up while doSubmit
                // runs. Any other result closes it and re-enables submit so the user can retry.
                if (result != null && result.retCode == 0) {
                    LogUtils.e("videoId", ">>>" + result.videoId + ">>>" + result.retCode);
                    doSubmit(result.videoURL, result.coverURL, result.videoId);
                } else {
                    mDialog.cancel();
                    mSubmitBtn.setClickable(true);
                    mSubmitBtn.setEnabled(true);
                    Toast.makeText(mActivity, "发布失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * 视频提交
     *
     * @param videoUrl 视频路径
     * @param coverUrl 封面路径
     */
    private void doSubmit(String videoUrl, String coverUrl, String filed_id) {
        // An empty string is sent when no music came with the intent.
        String musicTile = bean == null ? "" : bean.getTitle();
        String shop_id = itemBean != null ? itemBean.getId() : "";
        String mLng = LocationHelper.getLocationBean().getLongitude();
        String mLat = LocationHelper.getLocationBean().getLatitude();
        // The server's city argument receives the district, and its full-address argument receives
        // the city code.
        String mCity = LocationHelper.getLocationBean().getDistrict();
        String mFulladdress = LocationHelper.getLocationBean().getCityCode();
        HttpUtil.releaseVideo(caseType,title, musicTile, videoUrl, shop_id, mLng, mLat,
                mCity, coverUrl, mFulladdress,filed_id, new JsonCallback<ResponseBean>() {


                    @Override
                    protected void onResult(ResponseBean result) {

                        String.valueOf(result.data);
                        Toast.makeText(mActivity, "发布成功", Toast.LENGTH_SHORT).show();
                        mDialog.cancel();
                        toNextActivity(MainActivity.class);
                        ActivityManager.getInstance().finishAllActivity(MainActivity.class);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<ResponseBean> response) {
                        super.onError(response);
                        mDialog.cancel();
                        mSubmitBtn.setClickable(true);
                        mSubmitBtn.setEnabled(true);
                        Toast.makeText(mActivity, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Submit is disabled before validation so repeated taps cannot start a second upload; each
     * failure path turns it back on.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mVideoCover:
                choseCover();
                break;
            case R.id.addDraft:
                mAddDraft.setClickable(false);
                mAddDraft.setEnabled(false);
                storeVideoOnline();

                break;
            case R.id.btnSubmit:
                mSubmitBtn.setClickable(false);
                mSubmitBtn.setEnabled(false);
                // checkPath returns true on invalid input and has already re-enabled the button.
                if (checkPath()) return;
                postFile();
                break;
        }
    }


    /**
     * 校验一些参数
     *
     * @return true 参数错误
     */
    private boolean checkPath() {
        // Captured at submit time, so doSubmit sends the text as it was when the button was
        // tapped.
        title = mContentEv.getText().toString();
        // Paths are checked before the text; each failure re-enables submit and returns true.
        if (StringUtil.isEmpty(coverPath) || StringUtil.isEmpty(videoPath)) {
            toast("请选择正确的视频或者封面路径");
            mSubmitBtn.setClickable(true);
            mSubmitBtn.setEnabled(true);
            return true;
        }
        if (StringUtil.isEmpty(title)) {
            toast("请至少写点什么吧");
            mSubmitBtn.setClickable(true);
            mSubmitBtn.setEnabled(true);
            return true;
        }
        return false;
    }

    /**
     * 选择封面
     */
    private void choseCover() {
        openAlbum(1, photoWallList, 2, new OnOpenAlbumResultListener() {
            @Override
            public void onResult(int type, List<LocalMedia> photos) {
                // The list is replaced even by an empty result, but the cover changes only when at
                // least one photo came back.
                photoWallList.clear();
                photoWallList.addAll(photos);
                if (photos.size() > 0) {
                    coverPath = photos.get(0).getPath();
                    Glide.with(mActivity).load(coverPath).into(mVideoCover);
                }
            }
        });
    }


    private void storeVideoOnline() {
        toast("保存视频到网络");
        mAddDraft.setClickable(true);
        mAddDraft.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 with data is handled. A returned intent without "goods_item" sets
        // itemBean to null, while caseType and the label keep their earlier values.
        if(resultCode == 2 && data!=null){
            ShowCaseItemBean itemBean = (ShowCaseItemBean) data.getSerializableExtra("goods_item");
            this.itemBean = itemBean;
            if (itemBean != null) {
                caseType = itemBean.getType();
                txAddGood.setText(this.itemBean.getTitle());
                addGoodsPanel.setVisibility(View.VISIBLE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
