/*
 * Lets the signed-in user edit their profile: the signature, nickname, sex and avatar, and shows
 * the verification state and share code. initView wires one click handler per row and then fills
 * every label from the user model cached in App. Signature and nickname edits go through
 * TextCensor on a worker thread before they are sent. The avatar is picked, previewed and uploaded
 * first, and the returned value is then saved. Every saved change ends in exchangeUserInfo, which
 * sends a one-key map and dismisses the loading indicator when the server answers.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.FileUpload;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.Utils;
import com.ixvador.qijianghelp.utils.baidu.TextCheckService;
import com.ixvador.qijianghelp.view.TopBar;
import com.ixvador.uilibrary.dialog.Been.ItemBeen;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;
import com.ixvador.uilibrary.dialog.listener.OnInputDialogClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInfoActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.userAvatar)
    RelativeLayout userAvatarll;
    @BindView(R.id.userName)
    RelativeLayout userNamell;
    @BindView(R.id.userSex)
    RelativeLayout userSexll;
    @BindView(R.id.userSign)
    RelativeLayout userSignll;
    @BindView(R.id.userAvatarImage)
    QMUIRadiusImageView2 userAvatarImage;
    @BindView(R.id.userNameTv)
    TextView userNametv;
    @BindView(R.id.userSexTv)
    TextView userSextv;
    @BindView(R.id.userSignTv)
    TextView userSigntv;
    @BindView(R.id.userCheck)
    TextView userChecktv;
    @BindView(R.id.userShareCode)
    TextView userShareCodetv;

    /**
     * Holds the latest picker result and is handed back to the picker as the current selection, so
     * the previous choice can be shown again; it is replaced on every successful pick.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("个人信息修改");
        toolbar.setLeftClick();
        // Signature row: the dialog closes as soon as the button is pressed, even when the input
        // is empty, and an empty string sends nothing.
        userSignll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInputDialogBuilder(EditInfoActivity.this)
                        .setTitle("修改用户签名")
                        .setHintTxt("输入签名")
                        .setIsInputNumber(false)
                        .setRightBtnTxt("确定")
                        .setRightListener(new OnInputDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, Context context, View view, final String inputStr) {
                                dialog.dismiss();
                                if (inputStr.length() > 0) {
                                    dialog.dismiss();
                                    // The map is built before the worker starts and is captured by
                                    // it, so the request sends exactly the text that was censored.
                                    ArrayMap<String, String> map = new ArrayMap<>();
                                    map.put("notes", inputStr);
                                    // TextCensor runs on a new thread, and its result decides
                                    // whether the edit is sent at all.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String result = TextCheckService.TextCensor(inputStr);
                                            JSONObject json;
                                            try {
                                                json = new JSONObject(result);
                                                // Any conclusionType other than 1 counts as a
                                                // rejection, and the message of the first entry in
                                                // "data" is shown instead of saving.
                                                if (json.getInt("conclusionType")!=1){
                                                    ToastUtils.showShort(((JSONObject)json.getJSONArray("data").get(0)).getString("msg"));
                                                }else {
                                                    // The label is updated once the text passes the
                                                    // check, without waiting for the server's reply to
                                                    // exchangeUserInfo.
                                                    exchangeUserInfo(map);
                                                    // The update is posted to the TextView because this
                                                    // code runs on the worker thread, and views may only
                                                    // be changed on the UI thread.
                                                    userSigntv.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            userSigntv.setText(inputStr);
                                                        }
                                                    });
                                                }
                                            } catch (JSONException e) {
                                                // A reply that is not JSON, or lacks conclusionType
                                                // or data, lands here: nothing is sent and the label
                                                // keeps its old text.
                                                e.printStackTrace();
                                                ToastUtils.showShort("签名检测失败，请稍后重试");
                                            }

                                        }
                                    }).start();



                                }
                            }
                        }).build()
                        .show();
            }
        });
        // Nickname row: same censor-then-save flow as the signature, but here the dialog is
        // dismissed only for non-empty input, so pressing confirm on an empty field leaves it
        // open.
        userNamell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInputDialogBuilder(EditInfoActivity.this)
                        .setTitle("修改用户昵称")
                        .setHintTxt("输入昵称")
                        .setIsInputNumber(false)
                        .setRightBtnTxt("确定")
                        .setRightListener(new OnInputDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, Context context, View view, final String inputStr) {
                                if (inputStr.length() > 0) {
                                    dialog.dismiss();
                                    ArrayMap<String, String> map = new ArrayMap<>();

                                    map.put("name", inputStr);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String result = TextCheckService.TextCensor(inputStr);
                                            JSONObject json;
                                            try {
                                                json = new JSONObject(result);
                                                if (json.getInt("conclusionType")!=1){
                                                    ToastUtils.showShort(((JSONObject)json.getJSONArray("data").get(0)).getString("msg"));
                                                }else {
                                                    exchangeUserInfo(map);
                                                    userNametv.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            userNametv.setText(inputStr);
                                                        }
                                                    });

                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                ToastUtils.showShort("昵称检测失败，请稍后重试");
                                            }
                                        }
                                    }).start();


                                }
                            }
                        }).build()
                        .show();
            }
        });
        userAvatarll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // single-image selection, result arrives with request code 188
                Utils.getPictureSelector(EditInfoActivity.this)
                        .selectionMedia(mSelectList)
                        .maxSelectNum(1)
                        .selectionMode(1)
                        .forResult(188);
            }
        });
        userSexll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sex list: the label changes at once, and the server gets code "1" for 男 or "2"
                // for 女, the same codes initData maps back to labels.
                DialogManager.getPublicListDialogBuilder(EditInfoActivity.this)
                        .addItem(new ItemBeen("男", new OnDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, Context context, View view) {
                                dialog.dismiss();
                                userSextv.setText("男");
                                ArrayMap<String,String> map = new ArrayMap<>();
                                map.put("sex","1");
                                exchangeUserInfo(map);
                            }
                        }))
                        .addItem(new ItemBeen("女", new OnDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, Context context, View view) {
                                dialog.dismiss();
                                userSextv.setText("女");
                                ArrayMap<String,String> map = new ArrayMap<>();
                                map.put("sex","2");
                                exchangeUserInfo(map);
                            }
                        })).build().show();
            }
        });
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a code other than RESULT_OK, so the previous avatar and
        // mSelectList stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    // With maxSelectNum(1), the first entry is the one chosen image.
                    LocalMedia media = mSelectList.get(0);
                    String avatarPath;
                    avatarPath = media.getPath();
                    // The local file is shown right away as a preview, before the upload has
                    // finished.
                    Glide.with(this)
                            .load(avatarPath)
                            .into(userAvatarImage);
                    // Loading is cleared in onFailure, on an unusable reply, or in
                    // exchangeUserInfo's result once the uploaded value has been saved as "avatar".
                    showLoading("图片上传");
                    // The upload's reply arrives in this Callback; only a parsed FileUpload with
                    // non-null data leads on to saving the avatar.
                    imageUpLoad(avatarPath, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                            dissmissLoading();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Gson gson = new Gson();
                            // The body can be read only once, so it is kept as a string; a missing
                            // body becomes null.
                            String body = response.body() == null ? null : response.body().string();
                            FileUpload fileUpload = null;
                            try {
                                // A null or malformed body leaves fileUpload null, since Gson
                                // returns null for null input and syntax errors are caught as
                                // JsonParseException.
                                fileUpload = gson.fromJson(body, FileUpload.class);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                            // An HTTP error, an unparsable body or a reply without data all end
                            // here with a toast, and the preview stays on screen.
                            if (!response.isSuccessful() || fileUpload == null || fileUpload.data == null) {
                                ToastUtils.showShort("图片上传失败");
                                dissmissLoading();
                                return;
                            }
                            ArrayMap<String,String> map = new ArrayMap<>();
                            // The server-side value from the upload reply is what gets stored as
                            // "avatar", not the local path.
                            map.put("avatar",fileUpload.data);
                            exchangeUserInfo(map);
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills the labels from the user model cached in App, not from a fresh request, so they show
     * whatever that cache held when the screen opened.
     */
    private void initData(){
        UserModelBean userModelBean = App.getInstance().getUsermodel();
        // isCheck 0 means unverified; any other value shows as verified.
        if (userModelBean.getIsCheck()==0){
            userChecktv.setText("未认证");
        }else {
            userChecktv.setText("已认证");
        }
        userShareCodetv.setText(userModelBean.getCode());
        // Sex codes: 0 is unknown, 1 is male, and every other value, including 2, shows 女.
        if (userModelBean.getSex()==0){
            userSextv.setText("未知");
        }else if (userModelBean.getSex()==1){
            userSextv.setText("男");
        }else {
            userSextv.setText("女");
        }

        userSigntv.setText(userModelBean.getNotes());
        userNametv.setText(userModelBean.getName());
        Glide.with(this).load(userModelBean.getAvatar()).into(userAvatarImage);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Sends whichever single field the caller put in the map and shows the server's message.
     * dissmissLoading here ends the loading indicator that the avatar upload started, since that
     * flow leaves it running until the save returns.
     */
    public void exchangeUserInfo(ArrayMap<String,String> params){
        HttpUtil.ExchangeUserInfo(params, new JsonCallback<XHResponseBean<String>>() {
            @Override
            protected void onResult(XHResponseBean<String> result) {
                ToastUtils.showShort(result.message);
                dissmissLoading();
            }
        });
    }
}
