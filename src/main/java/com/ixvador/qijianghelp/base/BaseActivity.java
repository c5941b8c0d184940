/*
 * Base activity for the app's screens. It binds ButterKnife views in UIActivity's init hook and
 * unbinds them in onDestroy, and it registers a static IM listener that stores a sender's avatar
 * URL when profile-change system messages arrive. It also pins resources to a default
 * configuration and launches photo, video and camera pickers. Picker results come back through
 * onActivityResult to the listener passed to the most recent launch. A static multipart image
 * upload and a one-button GPS prompt, guarded by a showing flag, are also provided.
 */
package com.ixvador.qijianghelp.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.koloce.kulibrary.base.UIActivity;
import com.koloce.kulibrary.listener.OnOpenAlbumResultListener;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.utils.GpsUtil;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.PublicNoticeOneBtnDialog;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseActivity extends UIActivity {

    /**
     * Replaced by each openAlbum, openVideo or openCamera call. If a second picker is launched
     * before the first returns, results for both request codes go to the newer listener.
     */
    private OnOpenAlbumResultListener openAlbumResultListener;
    private Unbinder mUnbinder;
    /**
     * Set in showGpsDialog and cleared only in dismissGpsDialog. Until then, further show calls
     * return immediately.
     */
    private boolean isGpsDialogShowing = false;

    @Override
    protected void initBeforeSetContentView() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initBeforeInitView() {
        // The Unbinder is kept so that onDestroy can release the bound views.
        mUnbinder = ButterKnife.bind(this);
        setStatusTxtBlack();
    }

    @Override
    protected void afterInitView() {

        setStatusTxtBlack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is a static anonymous object, so it holds no reference to this activity.
        // Every new activity passes the same instance to TUIKit.
        TUIKit.addIMEventListener(mIMEventListener);
    }

    /**
     * 消息监听
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onNewMessages(List<TIMMessage> msgs) {
            // Only the first element of each message in a System conversation is checked. On the
            // first ProfileTips found, the senders of every message in the batch, system or not,
            // are requested, and break ends the scan.
            if (msgs != null && msgs.size() > 0) {
                for (TIMMessage msg : msgs) {
                    TIMConversation conversation = msg.getConversation();
                    TIMConversationType type = conversation.getType();
                    if (type == TIMConversationType.System) {
                        TIMElem ele = msg.getElement(0);
                        TIMElemType eleType = ele.getType();
                        if (eleType == TIMElemType.ProfileTips) {
                            //获取Profile
                            List<String> listPeer = new ArrayList<>();
                            for (int i = 0; i < msgs.size(); i++){
                                listPeer.add(msgs.get(i).getSender());
                            }
                            TIMFriendshipManager.getInstance().getUsersProfile(listPeer, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                                @Override
                                public void onError(int i, String s) {
                                    LogUtils.e("UsersProfile","getUsersProfile failed:" + i + "desc:" + s);
                                }

                                @Override
                                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                                    for (TIMUserProfile userProfile : timUserProfiles){
                                        LogUtils.e("UsersProfile", "获取用户资料成功" + userProfile.getFaceUrl());
                                        // Each profile writes over the same FaceUrl key, so the
                                        // last one returned wins. For example, profiles for users
                                        // A then B leave B's avatar URL stored.
                                        SPUtils.getInstance().put("FaceUrl", userProfile.getFaceUrl());
                                    }

                                    LogUtils.e("UsersProfile", "获取用户资料成功");
                                }
                            });
                            break;
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    protected boolean followSkin() {
        return false;
    }

    /**
     * Every call resets the shared Resources object to a default Configuration, for instance a
     * font scale of 1.0. This keeps system font-size changes from scaling this activity's text.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    /**
     * Posts one multipart part named "file", labelled image/png whatever the file's actual format,
     * to the picture-upload endpoint with the current token as a query parameter. A new
     * OkHttpClient is built for each call.
     */
    public static <T> void imageUpLoad(String localPath, Callback callback) {
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        OkHttpClient client = new OkHttpClient();
        //请求体builder
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);


        File f = new File(localPath);
        // MediaType.parse() 里面是上传的文件类型。
        RequestBody body = RequestBody.create(MEDIA_TYPE_PNG, f);
        String filename = f.getName();
        // 参数分别为， 请求key ，文件名称 ， RequestBody
        builder.addFormDataPart("file", filename, body);

        //创建RequestBody
        RequestBody requestBody = builder.build();
        //创建Request
        final Request request = new Request.Builder().url(APIS.HOST + "/api/pic/upload?token=" + APIS.getTOKEN()).post(requestBody).build();
        final Call call = client.newCall(request);
        // OkHttp delivers both outcomes on its own background thread and passes them to callback
        // unchanged. Callers must switch to the UI thread before touching views.
        call.enqueue(new Callback() {//异步请求

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }

    /**
     * 打开相册多选
     */
    @Override
    public void openAlbum(int maxSize, List<LocalMedia> selectImageList, int requestCode, OnOpenAlbumResultListener listener) {
        this.openAlbumResultListener = listener;
        // When maxSize is greater than 1, the picker uses multiple selection capped at maxSize.
        // Any other value, including 0 or a negative one, gives single selection. selectImageList
        // is preselected, and the result arrives in onActivityResult under requestCode.
        PictureSelectionModel pictureSelectionModel = PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .previewImage(true)
                .isCamera(true)
                .compress(true)
                .synOrAsy(false)
                .selectionMode(maxSize > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .sizeMultiplier(0.5f)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .selectionMedia(selectImageList)
                .previewEggs(true);
        if (maxSize > 1) {
            pictureSelectionModel.maxSelectNum(maxSize);
        }
        pictureSelectionModel.forResult(requestCode);
    }

    /**
     * 打开相册并获取视频
     *
     * @param listener
     */
    @Override
    public void openVideo(int maxSize, List<LocalMedia> selectImageList, int requestCode, OnOpenAlbumResultListener listener) {
        // This variant always offers the camera shortcut.
        openVideo(maxSize, true, selectImageList, requestCode, listener);
    }

    /**
     * 打开相册并获取视频
     *
     * @param listener
     */
    @Override
    public void openVideo(int maxSize, boolean withCamera, List<LocalMedia> selectImageList, int requestCode, OnOpenAlbumResultListener listener) {
        this.openAlbumResultListener = listener;
        // Uses the same selection rules as openAlbum, but for videos. It lists videos up to 900
        // seconds long and limits camera recording to 10 seconds.
        PictureSelectionModel pictureSelectionModel = PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageSpanCount(3)
                .previewImage(true)
                .isCamera(withCamera)
                .compress(true)
                .synOrAsy(false)
                .selectionMode(maxSize > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .sizeMultiplier(0.5f)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .selectionMedia(selectImageList)
                .previewEggs(true)
                .videoQuality(0)// 视频录制质量
                .videoMaxSecond(900)//显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(10);//视频秒数录制
        if (maxSize > 1) {
            pictureSelectionModel.maxSelectNum(maxSize);
        }
        pictureSelectionModel.forResult(requestCode);
    }

    /**
     * 打开相机
     */
    @Override
    public void openCamera(int requestCode, OnOpenAlbumResultListener listener) {
        this.openAlbumResultListener = listener;
        // Opens the camera directly for one compressed photo. No selection mode or preselection is
        // set.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .synOrAsy(false)
                .forResult(requestCode);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancel, reach no listener. The listener is not
        // cleared after delivery, so a later successful result for any request code also reaches
        // it.
        if (resultCode == RESULT_OK) {
            if (openAlbumResultListener != null) {
                openAlbumResultListener.onResult(requestCode, PictureSelector.obtainMultipleResult(data));
            }
        }
    }


    private PublicNoticeOneBtnDialog gpsDialog;

    /**
     * 显示定位弹窗提示
     */
    public void showGpsDialog() {
        // The flag is set before the UI-thread post, so calls arriving before the dialog has
        // appeared are also ignored.
        if ( mActivity == null || isGpsDialogShowing) return;
        this.isGpsDialogShowing = true;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once and then reused. It ignores outside touches and hides
                // its close icon, and its button handler only calls GpsUtil.openGPS, so this code
                // closes it only through dismissGpsDialog.
                if (gpsDialog == null) {
                    gpsDialog = DialogManager.getPublicNoticeOneBtnDialogBuilder(mActivity)
                            .setBtnTxt("去开启")
                            .setContentTxt("你现在无法使用定位功能，去设置开启定位。请在「手机设置」-「应用」中打开允许权限")
                            .setCloseImgVisibility(false)
                            .setOutTouchCancel(false)
                            .setBtnListener(new OnDialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog, Context context, View v) {
                                    GpsUtil.openGPS(context);
                                }
                            })
                            .build();
                }
                gpsDialog.show();
            }
        });
    }

    /**
     * 隐藏定位提示
     */
    public void dismissGpsDialog() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the dismiss throws, the exception is printed and the flag is still cleared,
                // so a later showGpsDialog can run again.
                try {
                    if (gpsDialog != null) {
                        isGpsDialogShowing = false;
                        gpsDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isGpsDialogShowing = false;
                }
            }
        });
    }

}
