/*
 * Runs the video editing screen for a recorded clip. It reads the clip's duration, path, cover and
 * optional background music from the launching intent, and binds a TXVideoEditer preview to the
 * video container. Beauty, filter and special-effect bottom sheets push the user's choices
 * straight into that shared editor. Playback is requested from initView and again from onResume,
 * paused in onPause, and restarted when a preview ends while the status is still STATUS_PLAY. Next
 * generates a 720P file whose callbacks either hand it to ReleaseVideoActivity or restore the
 * button, and leaving goes through a confirmation dialog.
 */
package com.ixvador.qijianghelp.activity.videorecord;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.ActivityManager;
import com.koloce.kulibrary.utils.LogUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.videorecord.holder.VideoProcessViewHolder;
import com.ixvador.qijianghelp.activity.videorecord.listener.OnBeautySelectedListener;
import com.ixvador.qijianghelp.activity.videorecord.listener.OnBitMapSelectedListener;
import com.ixvador.qijianghelp.activity.videorecord.listener.OnClickCallbackListener;
import com.ixvador.qijianghelp.activity.videorecord.music.MusicItemBean;
import com.ixvador.qijianghelp.activity.videorecord.music.SelectMusicActivity;
import com.ixvador.qijianghelp.activity.videorecord.view.BeautyBottomSheet;
import com.ixvador.qijianghelp.activity.videorecord.view.FilterBottomSheet;
import com.ixvador.qijianghelp.activity.videorecord.view.PlayControlLayout;
import com.ixvador.qijianghelp.activity.videorecord.view.ReleaseVideoActivity;
import com.ixvador.qijianghelp.activity.videorecord.view.SpecialBottomSheet;
import com.ixvador.qijianghelp.activity.videorecord.view.TimeLineView;
import com.ixvador.qijianghelp.activity.videorecord.view.VideoProgressController;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.utils.TelephonyUtil;
import com.ixvador.qijianghelp.utils.VideoEditUtil;
import com.ixvador.qijianghelp.utils.VideoLocalUtil;
import com.ixvador.qijianghelp.utils.WordUtil;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;

import java.io.Serializable;

public class VideoEditActivity extends BaseActivity implements TXVideoEditer.TXVideoPreviewListener, TXVideoEditer.TXVideoGenerateListener, VideoProgressController.VideoProgressSeekListener {

    private static final String TAG = "VideoEditActivity";
    private static final int STATUS_NONE = 0; // 播放器的三种状态
    private static final int STATUS_PLAY = 1;
    private static final int STATUS_PAUSE = 2;
    private static final int STATUS_PREVIEW_AT_TIME = 3; // seek

    private FrameLayout mVideoContainer;
    private TimeLineView timeLineView;
    private ViewGroup mRoot;
    private LinearLayout mActionPanel;

    /**
     * Only STATUS_PLAY is tested, in onPreviewFinished, to decide whether a finished preview
     * starts again; onPause switches to STATUS_PAUSE so that an ending preview stays stopped while
     * the screen is hidden.
     */
    private int mPlayStatus = STATUS_NONE;
    private TXVideoEditer mVideoEditor;
    private String mOriginPath;
    private long mDuration;
    private long startTime = 0;
    /**
     * Set from the duration extra in getIntentData. It bounds the background music and is saved as
     * the video length after generation.
     */
    private long endTime = 0;
    private String mCoverPath;

    private VideoProcessViewHolder processViewHolder;
    private TextView btnNext;

    /**
     * Assigned just before generateVideo and read in onGenerateComplete, so it names the file that
     * the current generation writes.
     */
    private String mGenerateVideoPath;
    private MusicItemBean selectMusic;
    private TextView txChooseMusic;
    private ImageView iconImgMusic;

    private BasePopupView musicDialog, filterDialog, beautyDialog, specialsDialog;
    SpecialBottomSheet specialBottomSheet;
    /**
     * Starts as the intent extra and is replaced by a SelectMusicActivity result. It drives the
     * music label and the editor's BGM, and is passed on to ReleaseVideoActivity.
     */
    private MusicItemBean mMusicItemBean;

    private PlayControlLayout playControlLayout;

    /**
     * Puts the four extras under the keys that getIntentData reads back. videoMusicBean may be
     * null, which hides the music label and icon.
     */
    public static void invoke(Context context, long videoDuration, String videoPath, String cover, MusicItemBean videoMusicBean) {
        Intent i = new Intent(context, VideoEditActivity.class);
        i.putExtra("videoDuration", videoDuration);
        i.putExtra("videoPath", videoPath);
        i.putExtra("coverPath", cover);
        i.putExtra("videoMusicBean", videoMusicBean);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void initView() {
        TelephonyUtil.getInstance().initPhoneListener();
        findView();
        getIntentData();
        // Sets XPopup's primary colour to transparent before any of the popups below are built.
        XPopup.setPrimaryColor(getResources().getColor(com.ixvador.uilibrary.R.color.transparent));
        timeLineView.initVideoProgressLayout();
        initActionDialog();
        startVideoPreview();
    }

    private void findView() {
        mVideoContainer = findViewById(R.id.video_container);
        timeLineView = findViewById(R.id.timeLineView);
        mRoot = findViewById(R.id.root);
        mActionPanel = findViewById(R.id.action_panel);
        btnNext = findViewById(R.id.btn_next);
        txChooseMusic = findViewById(R.id.tx_choose_music);
        iconImgMusic = findViewById(R.id.temp_icon_music);
        playControlLayout = findViewById(R.id.control_layout);
    }

    private void initActionDialog() {
        initMusicDialog();
        initBeautyDialog();
        intFilterDialog();
        initSpecialDialog();
    }

    private void initBeautyDialog() {
        BeautyBottomSheet beautyBottomSheet = new BeautyBottomSheet(mActivity);
        // The sheet reports a chosen position, which becomes the first argument of setBeautyFilter
        // while the second stays fixed at 5.
        beautyBottomSheet.setListener(new OnBeautySelectedListener() {
            @Override
            public void selectedBack(int position) {
                mVideoEditor.setBeautyFilter(position, 5);
            }
        });
        beautyDialog = new XPopup.Builder(getContext()).hasShadowBg(false).asCustom(beautyBottomSheet);
    }

    private void intFilterDialog() {
        FilterBottomSheet filterBottomSheet = new FilterBottomSheet(mActivity);
        // Each bitmap chosen in the sheet is applied to the editor as its filter.
        filterBottomSheet.setListener(new OnBitMapSelectedListener() {
            @Override
            public void selectedBack(Bitmap bitmap) {
                mVideoEditor.setFilter(bitmap);
            }
        });
        filterDialog = new XPopup.Builder(getContext()).hasShadowBg(false).asCustom(filterBottomSheet);
    }

    private void initMusicDialog() {
        FilterBottomSheet musicBottomSheet = new FilterBottomSheet(getContext());
        musicDialog = new XPopup.Builder(getContext()).asCustom(musicBottomSheet);
    }

    private void initSpecialDialog() {
        // The sheet shares the timeline's progress controller. It is kept in a field so the undo
        // callback in initListener can reach it.
        specialBottomSheet = new SpecialBottomSheet(this, timeLineView.getVideoProgressController());
        specialsDialog = new XPopup.Builder(getContext()).hasShadowBg(false).asCustom(specialBottomSheet);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra gives 0, and endTime copies this value.
        mDuration = intent.getLongExtra("videoDuration", 0);
        endTime = mDuration;

        mOriginPath = intent.getStringExtra("videoPath");
        mCoverPath = intent.getStringExtra("coverPath");
        mMusicItemBean = (MusicItemBean) intent.getSerializableExtra("videoMusicBean");
        // Without music from the recorder, both the title label and the music icon are hidden.
        if (mMusicItemBean != null) {
            txChooseMusic.setText(mMusicItemBean.getTitle());
        } else {
            txChooseMusic.setVisibility(View.GONE);
            iconImgMusic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // The play-control callback undoes a motion on the special sheet. Each null check skips
        // the step when that object was not created.
        if (playControlLayout != null) {
            playControlLayout.setListener(new OnClickCallbackListener() {
                @Override
                public void callBack() {
                    if (specialBottomSheet != null) {
                        specialBottomSheet.undoMotion();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests playback each time the screen comes back; startPlay itself does nothing while
        // the keyguard restricts input.
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoEditor != null) {
            // The status changes before pausing so that onPreviewFinished will not start playback
            // again.
            mPlayStatus = STATUS_PAUSE;
            mVideoEditor.pausePlay();
        }
    }

    private void startVideoPreview() {
        // Takes the editor held by VideoEditUtil and registers this activity as both preview and
        // generate listener before binding the preview. Any music from the intent is set to loop
        // over the clip.
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = mVideoContainer;
        param.renderMode = 2;
        mVideoEditor = VideoEditUtil.getInstance().getVideoEditor();
        mVideoEditor.setVideoVolume(0.8f);
        mVideoEditor.setTXVideoPreviewListener(this);
        mVideoEditor.setVideoGenerateListener(this);
        mVideoEditor.initWithPreview(param);
        if (mMusicItemBean != null) {
            mVideoEditor.setBGM(mMusicItemBean.getUrl());
            mVideoEditor.setBGMLoop(true);
        }
        startPlay();
    }

    private void startPlay() {
        KeyguardManager km = (KeyguardManager) App.getContext().getSystemService(KEYGUARD_SERVICE);
        // While the lock screen restricts input, neither the status nor playback changes, so a
        // later call such as onResume has to start it.
        if (!km.inKeyguardRestrictedInputMode()) {
            mPlayStatus = STATUS_PLAY;
            PlayerManagerKit.getInstance().restartPlay();
        }
    }

    private void openMusicVolume() {
        openSelectMusic();
    }

    private void openSelectMusic() {
        // Stops playback before opening the picker. Request code 1000 is matched in
        // onActivityResult.
        mVideoEditor.stopPlay();
        //选择音乐
        Intent intent = new Intent(VideoEditActivity.this, SelectMusicActivity.class);
        startActivityForResult(intent, 1000);
    }

    /**
     * 音乐选择
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request 1000 with a non-null selectBean, whatever the result code.
        if (requestCode == 1000 && data != null) {
            Serializable selectBean = data.getSerializableExtra("selectBean");
            if (selectBean != null) {
                this.mMusicItemBean = (MusicItemBean) selectBean;
                txChooseMusic.setText(mMusicItemBean.getTitle());
                mVideoEditor.setBGM(mMusicItemBean.getUrl());
                // The music runs from 0 to endTime and begins at video time 0. For example, a
                // duration extra of 15000 gives setBGMStartTime(0, 15000).
                mVideoEditor.setBGMStartTime(0, endTime);
                mVideoEditor.setBGMAtVideoTime(0);
                // Video volume goes to 2 here, against the 0.8 that startVideoPreview sets.
                mVideoEditor.setVideoVolume(2);
                mVideoEditor.setBGMLoop(true);
                startPlay();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void toNext() {
        startGenerateVideo();
    }

    public void videoEditClick(View v) {
        // Dispatches the edit buttons by view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_music:
                openMusicVolume();
                break;
            case R.id.btn_filter:
                filterDialog.show();
                break;
            case R.id.btn_beauty:
                beautyDialog.show();
                break;
            case R.id.btn_special:
                specialsDialog.show();
                break;
            case R.id.btn_next:
                toNext();
                break;
        }
    }

    public void backClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                doOnBackPressed();
                break;
        }
    }

    @Override
    protected void doOnBackPressed() {
        // Back asks for confirmation first. Only the right button has a listener, and it dismisses
        // the dialog before calling exit.
        DialogManager.getPublicNoticeCircleDialogBuilder(mActivity)
                .setContentTxt(WordUtil.getString(R.string.video_edit_exit))
                .setRightListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, Context view, View dialogClickView) {
                        dialog.dismiss();
                        exit();
                    }
                }).build().show();
    }

    private void exit() {
        // Calls ActivityManager.finishToActivity with VideoRecordActivity and true. Cancelling
        // generation takes this path too.
        ActivityManager.getInstance().finishToActivity(VideoRecordActivity.class, true);
    }

    @Override
    public void onGenerateProgress(float progress) {
        if (processViewHolder != null) {
            // The fraction becomes a whole percent, so 0.37 shows 37. The cast truncates, so 0.999
            // shows 99.
            processViewHolder.setProgress((int) (progress * 100));
        }
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        LogUtils.e(TAG, "onGenerateComplete------->");
        // On success, the output path and endTime are saved, the file, cover and music go to
        // ReleaseVideoActivity, and this screen finishes. On failure, the overlay is removed and
        // next is enabled again so the user can retry.
        if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
            LogUtils.e(TAG, "onGenerateComplete------->生成视频成功");
            toast(R.string.video_generate_success);
            VideoLocalUtil.saveVideoInfo(mActivity, mGenerateVideoPath, endTime);
            ReleaseVideoActivity.invoke(mActivity, mGenerateVideoPath, mCoverPath, mMusicItemBean);
            finish();
        } else {
            toast(R.string.video_generate_failed);
            if (processViewHolder != null) {
                processViewHolder.removeFromParent();
            }
            if (btnNext != null) {
                btnNext.setEnabled(true);
            }
        }
    }

    @Override
    public void onPreviewProgress(int time) {
    }

    @Override
    public void onPreviewFinished() {
        // A preview that ends while the status is still STATUS_PLAY is started again, which loops
        // the clip.
        if (mPlayStatus == STATUS_PLAY) {
            startPlay();
        }
    }

    public void release() {
        // Clears the PlayerManagerKit listeners and unregisters the phone listener that initView
        // set up.
        PlayerManagerKit.getInstance().removeAllPreviewListener();
        PlayerManagerKit.getInstance().removeAllPlayStateListener();
        TelephonyUtil.getInstance().uninitPhoneListener();
    }

    private void startGenerateVideo() {
        LogUtils.e(TAG, "startGenerateVideo------->生成视频");
        if (mVideoEditor == null) {
            return;
        }
        // Disabling next first stops a second generate while this one runs; onGenerateComplete
        // enables it again only on failure.
        btnNext.setEnabled(false);
        mVideoEditor.stopPlay();
        processViewHolder = new VideoProcessViewHolder(mActivity, mRoot, WordUtil.getString(R.string.video_process_2));
        processViewHolder.setActionListener(new VideoProcessViewHolder.ActionListener() {
            // Cancelling stops the editor's generation and then leaves through exit.
            @Override
            public void onCancelProcessClick() {
                mVideoEditor.cancel();
                exit();
            }
        });
        processViewHolder.addToParent();
        // The output path must be set before generateVideo, because onGenerateComplete reads it.
        mGenerateVideoPath = VideoEditUtil.getInstance().generateVideoOutputPath();
        mVideoEditor.setVideoBitrate(12000);
        mVideoEditor.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, mGenerateVideoPath);
    }

    private Context getContext() {
        // The application context is what the popup builders and the music sheet receive.
        return getApplicationContext();
    }

    @Override
    public void onVideoProgressSeek(long currentTimeMs) {
        PlayerManagerKit.getInstance().previewAtTime(currentTimeMs);
    }

    @Override
    public void onVideoProgressSeekFinish(long currentTimeMs) {
        PlayerManagerKit.getInstance().previewAtTime(currentTimeMs);
    }
}
