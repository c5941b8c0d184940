/*
 * Collects user feedback as text, with optional pictures picked into a three-column grid, and
 * posts the text to the feedback endpoint. initView sets up the grid, and the adapter's
 * add-picture callback opens the album and copies the result into fileList, which the adapter then
 * shows. A TextWatcher on the content field rolls back any edit that contains emoji. The submit
 * button sends non-empty content and, when onResult fires, shows a dialog whose button closes the
 * screen.
 */
package com.ixvador.qijianghelp.activity.mine;

import com.ixvador.qijianghelp.APIS;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.miaoyin.R;
import com.koloce.kulibrary.listener.OnOpenAlbumResultListener;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.OkUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvador.qijianghelp.adapter.GridImageAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.TopBar;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.mPhoneNumEv)
    EditText mPhoneNumEv;
    @BindView(R.id.mContent)
    EditText mContent;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private GridImageAdapter adapter;
    /**
     * Shared by the album callback and the adapter: each album result replaces its contents, and
     * it is passed to openAlbum as the current selection.
     */
    private ArrayList<LocalMedia> fileList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("意见反馈");
        mTopBar.initListener();
        fileList = new ArrayList<>();
        //内容RV(九宫格)
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // onAddClickListener is a field initializer, so it already exists when initView builds the
        // adapter with it.
        adapter = new GridImageAdapter(this, onAddClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mContent.addTextChangedListener(new TextWatcher() {

            //记录编辑前的字符串
            private String editTxt;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // editTxt holds the last text without emoji; setText below fires this watcher
                // again, and the restored text is then recorded once more.
                if (s == null) {
                    return;
                }

                String str = s.toString();
                if (StringUtil.containsEmoji(str)) {
                    // The field is reset to the last accepted text and the cursor moved to its
                    // end, so the emoji edit is dropped as a whole.
                    mContent.setText(editTxt);
                    mContent.setSelection(editTxt.length());
                    Toast.makeText(FeedbackActivity.this, "不能输入表情", Toast.LENGTH_SHORT).show();
                } else {
                    //记录上次加载的字符串
                    editTxt = str;
                }
            }
        });
    }

    //打开相册
    private GridImageAdapter.onAddPicClickListener onAddClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Lets up to 9 items be picked, starting from the current fileList.
            openAlbum(9, fileList, 2, new OnOpenAlbumResultListener() {
                @Override
                public void onResult(int requestCode, List<LocalMedia> result) {
                    // The list is cleared first, so the album result replaces the earlier picks
                    // instead of being added to them.
                    fileList.clear();
                    fileList.addAll(result);
                    adapter.setList(fileList);
                }
            });
        }
    };

    @OnClick(R.id.mSubmitBtn)
    public void onViewClicked() {
        String content = mContent.getText().toString();

        // Whitespace handling depends on StringUtil.isEmpty; an empty field only shows a toast and
        // sends nothing.
        if (!StringUtil.isEmpty(content)) {
            submit(content);
        } else {
            toast("意见或反馈不能为空!");
        }
    }

    private void submit(String content) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("content", content);
        // The JSON body holds just the "content" key.
        OkUtil.postJsonStr(APIS.HOST + "/api/user/feedback",
                map, new JsonCallback<ResponseBean>() {
                    @Override
                    protected void onResult(ResponseBean result) {
                            // The success dialog is shown for any result that reaches onResult,
                            // without looking at its fields.
                            DialogManager.getPublicNoticeCircleDialogBuilder(FeedbackActivity.this)
                                    .setContentTxt("提交成功，我们会在1-3个工作日内进行处理！")
                                    .setRightBtnTxt("返回上一级")
                                    .setRightListener(new OnDialogClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog, Context context, View view) {
                                            finish();
                                        }
                                    }).build()
                                    .show();
                        }
                });
    }
}
