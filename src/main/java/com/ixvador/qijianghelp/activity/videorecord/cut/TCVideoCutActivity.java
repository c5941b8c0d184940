/*
 * Lets the user pick a segment of a recorded video, then produces that segment and opens the edit
 * page. initView reads the intent and loads the video info into the shared VideoEditUtil editor.
 * It binds the preview container and fills the cut layout with thumbnails. While the page is
 * resumed the preview loops, and one of two producers, ProcessKit or VideoGenerateKit, holds a
 * progress listener; the JumpActivityMgr flag decides which one. Next starts that producer, and
 * its completion with code 0 opens VideoEditActivity and closes this page.
 */
package com.ixvador.qijianghelp.activity.videorecord.cut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.LogUtils;
import com.litesuits.common.utils.DialogUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.ixvador.qijianghelp.activity.videorecord.PlayerManagerKit;
import com.ixvador.qijianghelp.activity.videorecord.VideoEditActivity;
import com.ixvador.qijianghelp.activity.videorecord.listener.IVideoCutKit;
import com.ixvador.qijianghelp.activity.videorecord.utils.IVideoCutLayout;
import com.ixvador.qijianghelp.activity.videorecord.utils.JumpActivityMgr;
import com.ixvador.qijianghelp.activity.videorecord.utils.ProgressFragmentUtil;
import com.ixvador.qijianghelp.activity.videorecord.utils.UGCKitResult;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.utils.BackgroundTasks;
import com.ixvador.qijianghelp.utils.TelephonyUtil;
import com.ixvador.qijianghelp.utils.VideoEditUtil;

/**
 * 视频裁剪页面，截取视频中的某一段后跳转到编辑页面
 */
public class TCVideoCutActivity extends BaseActivity implements PlayerManagerKit.OnPreviewListener, View.OnClickListener {
    private String TAG = "TCVideoCutActivity";
    private VideoCutLayout videoCutLayout;//裁剪视频的布局
    private FrameLayout container;//播放器的container
    private ProgressDialogUtil mProgressDialogUtil;
    private String mVideoPath;//视频的路径
    private ProgressFragmentUtil mProgressFragmentUtil;
    /**
     * Becomes true once the thumbnail index expected to be last arrives. If it is still false when
     * generation is stopped, the thumbnails are loaded again.
     */
    private boolean mComplete = false;
    /**
     * Defaults to 0 when the extra is absent. A value of -1 makes startEditActivity close without
     * opening the editor; otherwise it is replaced by the cut length.
     */
    private long videoDuration;
    /**
     * Defaults to 1500 when the extra is absent, and is handed to the cut layout.
     */
    private long maxVideoDuration;//最大剪切时长

    @Override
    protected int getLayoutId() {
        return R.layout.video_cut_layout;
    }

    @Override
    protected void initView() {
        container = findViewById(R.id.cut_container);
        videoCutLayout = findViewById(R.id.video_cut_layout);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        mProgressDialogUtil = new ProgressDialogUtil(this);
        mProgressFragmentUtil = new ProgressFragmentUtil(this, getResources().getString(R.string
                .video_process_2));
        // Must run before initDefault, because initEditor reads mVideoPath.
        getIntentData();
        // 初始化电话监听事件
        TelephonyUtil.getInstance().initPhoneListener();
        // 加载视频信息
        initDefault();
    }

    private void getIntentData(){
        mVideoPath = getIntent().getStringExtra("videoPath");
        videoDuration = getIntent().getLongExtra("videoDuration", 0);
        maxVideoDuration = getIntent().getLongExtra("maxVideoDuration", 1500);
    }

    /**
     * The extra keys here must match those read in getIntentData.
     */
    public static void invoke(Context context, long duration, long maxVideoDuration, String videoPath) {
        Intent intent = new Intent(context, TCVideoCutActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoDuration", duration);
        intent.putExtra("maxVideoDuration", maxVideoDuration);
        context.startActivity(intent);
    }

    /**
     * initEditor runs first because it stores the info and path in VideoEditUtil, and
     * initContainer and loadVideoInfo read them from there. The dialog is shown and dismissed
     * within this one call; thumbnails arrive later through callbacks.
     */
    private void initDefault() {
        initEditor();
        // 初始化播放器的 Container
        initContainer();

        mProgressDialogUtil.showProgressDialog();
        mComplete = false;
        // 加载页面的信息
        loadVideoInfo();
        mProgressDialogUtil.dismissProgressDialog();
    }

    /**
     * 把视频信息设置到裁剪布局，并加载预览图
     */
    private void loadVideoInfo() {
        videoCutLayout.setMaxVideoDuration(maxVideoDuration);
        videoCutLayout.setVideoInfo(VideoEditUtil.getInstance().getInfo());
        videoCutLayout.setOnRotateVideoListener(new IVideoCutLayout.OnRotateVideoListener() {
            @Override
            public void onRotate(int angle) {
                // Rotation is applied to the shared editor, so the preview and the later output
                // both use it.
                VideoEditUtil.getInstance().getVideoEditor().setRenderRotation(angle);
            }
        });
        loadThumbnail();
    }

    /**
     * 加载视频预览图列表
     */
    private void loadThumbnail() {
        // Cleared first, so a reload after a stopped generate starts from an empty strip.
        videoCutLayout.clearThumbnail();
        VideoEditUtil.getInstance().initThumbnailList(new TXVideoEditer.TXThumbnailListener() {
            @Override
            public void onThumbnail(final int index, final long timeMs, final Bitmap bitmap) {
                LogUtils.e(TAG, "onThumbnail index:" + index + ",timeMs:" + timeMs);
                // The layout is touched only after moving onto the UI thread through
                // BackgroundTasks.
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoCutLayout.addThumbnail(index, bitmap);
                        TXVideoEditConstants.TXVideoInfo info = VideoEditUtil.getInstance().getInfo();
                        if (info != null) {
                            // The expected count is duration divided by 3000. For example, a
                            // duration of 10000 gives 3, so index 2 marks completion. A duration
                            // under 3000 gives 0, so mComplete never becomes true.
                            int tempI = (int) (info.duration / (3000));
                            if (index == tempI - 1) {
                                Log.i(TAG, "Load Thumbnail Complete");
                                mComplete = true;
                            }
                        }
                    }
                });
            }
        }, 3000);
    }

    /**
     * 编辑器初始化，读取视频信息并交给 VideoEditUtil
     */
    private void initEditor() {
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(this).getVideoFileInfo(mVideoPath);
        // Without video info the page shows a tip and finishes, and VideoEditUtil is left
        // untouched.
        if (info == null) {
            DialogUtil.showTips(getApplication(), R.string.edit_fail, R.string.does_not_support_android_version_below_4_3);
            finish();
        } else {
            VideoEditUtil.getInstance().initUtils(getApplicationContext());
            VideoEditUtil.getInstance().setInfo(info);
            VideoEditUtil.getInstance().setVideoPath(mVideoPath);
        }
    }

    /**
     * 初始化TXVideoEditer 的预览界面 Container
     */
    private void initContainer() {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        // 此处为预览View
        param.videoView = container;
        // 此处为预览画面的裁剪模式
        param.renderMode = 2;
        TXVideoEditer txVideoEditer = VideoEditUtil.getInstance().getVideoEditor();
        // With no editor the preview is not bound, and nothing further is done here.
        if (txVideoEditer != null) {
            txVideoEditer.initWithPreview(param);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置预览回调，开始播放视频的预览
        PlayerManagerKit.getInstance().addOnPreviewLitener(this);
        PlayerManagerKit.getInstance().startPlay();
        setOnCutListener(mOnCutListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlayerManagerKit.getInstance().stopPlay();
        PlayerManagerKit.getInstance().removeOnPreviewListener(this);
        // Passing null also detaches both producers and resets the custom bitrate to 12000.
        setOnCutListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelephonyUtil.getInstance().uninitPhoneListener();
    }

    /**
     * 切割监听事件，SDK 在视频切割之后回调上来的动作，主要是返回成功与失败
     */
    private IVideoCutKit.OnCutListener mOnCutListener = new IVideoCutKit.OnCutListener() {

        @Override
        public void onCutterCompleted(UGCKitResult result) {
            Log.i(TAG, "onCutterCompleted");
            // Only code 0 opens the editor. Any other code, and any cancel, only logs, so the user
            // stays on this page.
            if (result.errorCode == 0) {
                startEditActivity(result.coverPath, result.outputPath);
            }
        }

        @Override
        public void onCutterCanceled() {
            Log.i(TAG, "onCutterCanceled");
        }
    };


    /**
     * 开始进行编辑操作，跳转到编辑的主页面
     *
     * @param coverImage 封面图片路径
     * @param videPath   视频的路径
     */
    private void startEditActivity(String coverImage, String videPath) {

        // The produced clip starts at 0, so the range is reset to 0..length. For example, a cut
        // from 2000 to 7000 gives 5000 and the range 0..5000. The page finishes in every case,
        // even when -1 skips the editor.
        if(videoDuration != -1) {
            long timeFrom = VideoEditUtil.getInstance().getCutterStartTime();
            long timeTo = VideoEditUtil.getInstance().getCutterEndTime();
            videoDuration = timeTo - timeFrom;
            VideoEditUtil.getInstance().setCutterStartTime(0,videoDuration);
            VideoEditActivity.invoke(mActivity, videoDuration, videPath, coverImage, null);
        }
        finish();

    }

    @Override
    public void onPreviewProgress(int time) {

    }

    @Override
    public void onPreviewFinish() {
        // Restarting at the end makes the preview loop.
        PlayerManagerKit.getInstance().startPlay();
    }

    /**
     * Only the producer chosen by the flag gets a listener. In the ProcessKit branch the result
     * carries just the code and message; the output and cover paths stay unset.
     */
    public void setOnCutListener(final IVideoCutKit.OnCutListener listener) {
        if (listener == null) {
            ProcessKit.getInstance().setOnUpdateUIListener(null);
            VideoGenerateKit.getInstance().setOnUpdateUIListener(null);
            VideoGenerateKit.getInstance().setCustomVideoBitrate(12000);
            return;
        }
        boolean isFast = JumpActivityMgr.getInstance().getEditFlagFromCut();
        if (isFast) {
            ProcessKit.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
                @Override
                public void onUIProgress(float progress) {
                    // Scales the fraction to a percentage, so 0.42 shows as 42.
                    mProgressFragmentUtil.updateGenerateProgress((int) (progress * 100));
                }

                @Override
                public void onUIComplete(int retCode, String descMsg) {
                    mProgressFragmentUtil.dismissLoadingProgress();
                    if (listener != null) {
                        UGCKitResult result = new UGCKitResult();
                        result.errorCode = retCode;
                        result.descMsg = descMsg;
                        listener.onCutterCompleted(result);
                    }
                }

                @Override
                public void onUICancel() {
                    if (listener != null) {
                        listener.onCutterCanceled();
                    }
                }
            });

        } else {
            VideoGenerateKit.getInstance().setCustomVideoBitrate(12000);
            VideoGenerateKit.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
                @Override
                public void onUIProgress(float progress) {
                    mProgressFragmentUtil.updateGenerateProgress((int) (progress * 100));
                }

                @Override
                public void onUIComplete(int retCode, String descMsg) {
                    mProgressFragmentUtil.dismissLoadingProgress();
                    if (listener != null) {
                        UGCKitResult result = new UGCKitResult();
                        result.errorCode = retCode;
                        result.descMsg = descMsg;
                        // Paths are read from the producer after it reports completion.
                        result.outputPath = VideoGenerateKit.getInstance().getVideoOutputPath();
                        result.coverPath = VideoGenerateKit.getInstance().getCoverPath();
                        listener.onCutterCompleted(result);
                    }
                }

                @Override
                public void onUICancel() {
                    if (listener != null) {
                        listener.onCutterCanceled();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_next:
                toNext();
                break;
        }
    }

    /**
     * The stop handler picks the producer by reading the flag again. ProcessKit is stopped before
     * either one starts, so an earlier process is halted even on the VideoGenerateKit path. The
     * preview is stopped while producing and restarted when the user stops.
     */
    private void toNext() {
        mProgressFragmentUtil.showLoadingProgress(new ProgressFragmentUtil.IProgressListener() {
            @Override
            public void onStop() {
                mProgressFragmentUtil.dismissLoadingProgress();
                boolean isFast = JumpActivityMgr.getInstance().getEditFlagFromCut();
                if (isFast) {
                    ProcessKit.getInstance().stopProcess();
                } else {
                    VideoGenerateKit.getInstance().stopGenerate();
                }
                PlayerManagerKit.getInstance().startPlay();
                // Refills thumbnails if loading had not reached the last index.
                if (!mComplete) {
                    loadThumbnail();
                }
            }
        });
        PlayerManagerKit.getInstance().stopPlay();
        ProcessKit.getInstance().stopProcess();
        boolean isFast = JumpActivityMgr.getInstance().getEditFlagFromCut();
        if (isFast) {
            ProcessKit.getInstance().startProcess();
        } else {
            VideoGenerateKit.getInstance().startGenerate();
        }
    }
}
