/*
 * Plays one video fetched by the id in the videoId intent extra. initView binds the views, shows
 * the loading indicator and requests the video. On a code 1 reply with data, it stores the item in
 * mVideo, fills the title, nickname and cover, and starts VideoView playback. The share button
 * does nothing until mVideo is set, and onDestroy stops playback before the base teardown.
 */
package com.ixvador.qijianghelp.outlink;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.google.gson.reflect.TypeToken;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.net.SingleVideoNetBean;
import com.ixvador.qijianghelp.listener.MyUMShareListener;
import com.ixvador.qijianghelp.listener.NetStringCallback;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.ShareHelper;
import com.ixvador.qijianghelp.view.TopBar;

import java.lang.reflect.Type;

/**
 * 单个视频播放页（网页中的 shabang://video?id= 打开），extra "videoId"
 */
public class VideoDetailActivity extends BaseActivity {

    private VideoView mVideoView;
    private ImageView mCoverIv;
    private TextView mTitleTv;
    private TextView mNicknameTv;
    /**
     * Null until a successful reply arrives; the share click checks it, so a tap before loading
     * finishes is ignored.
     */
    private SingleVideoNetBean.DataBean mVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initView() {
        TopBar topBar = findViewById(R.id.mTopBar);
        topBar.setTitle("视频详情");
        topBar.setLeftClick();
        mVideoView = findViewById(R.id.mVideoView);
        mCoverIv = findViewById(R.id.mCoverIv);
        mTitleTv = findViewById(R.id.mTitleTv);
        mNicknameTv = findViewById(R.id.mNicknameTv);
        showLoading();
        HttpUtil.getVideoDetail(getIntent().getStringExtra("videoId"), new NetStringCallback<SingleVideoNetBean>() {
            @Override
            public void onResult(SingleVideoNetBean result) {
                dissmissLoading();
                // Any code other than 1, or a missing data object, counts as failure and shows the
                // server's msg as a toast; loading was already dismissed above.
                if (result.getCode() != 1 || result.getData() == null) {
                    toast(result.getMsg());
                    return;
                }
                mVideo = result.getData();
                mTitleTv.setText(mVideo.getTitle());
                mNicknameTv.setText(mVideo.getNickname());
                Glide.with(mActivity).load(mVideo.getCover()).into(mCoverIv);
                mVideoView.setVideoPath(mVideo.getVideo());
                // Can be called right after setVideoPath; VideoView begins playing once the stream
                // is prepared.
                mVideoView.start();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // The base handling runs first, then the loading indicator is dismissed so it does
                // not stay on screen after a failed request.
                super.onError(response);
                dissmissLoading();
            }

            @Override
            public Type getType() {
                // The TypeToken supplies the full type that the callback uses to parse the body
                // into SingleVideoNetBean.
                return new TypeToken<SingleVideoNetBean>() {
                }.getType();
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.mShareTv).setOnClickListener(v -> {
            if (mVideo != null) {
                ShareHelper.shareVideo(mActivity, 17, mVideo, new MyUMShareListener(mActivity));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity is torn down, so playback does not continue
        // after the page closes.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
