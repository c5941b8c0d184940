/*
 * Runs a camera screen that previews, records segments with optional music, speed, beauty and
 * filter, then preprocesses the finished clip and opens VideoEditActivity. recordState (INIT,
 * RECORDING, PAUSE, FINISH) decides what the record button does and which controls changeUI shows.
 * Both the done button and the duration check in onRecordProgress set FINISH before stopRecord, so
 * onRecordComplete goes on to check the file and start preprocessing. onThumbnail and
 * onProcessComplete receive the preprocessing results. The duration limit lives in static
 * MAX_DURATION, set from VIP status or the 15/30/60-second choice.
 */
package com.ixvador.qijianghelp.activity.videorecord;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.koloce.kulibrary.dialog.LoadingDialog;
import com.koloce.kulibrary.listener.OnOpenAlbumResultListener;
import com.koloce.kulibrary.utils.ButtonUtils;
import com.koloce.kulibrary.utils.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCPartsManager;
import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.live.EditPushActivity;
import com.ixvador.qijianghelp.activity.videorecord.cut.TCVideoCutActivity;
import com.ixvador.qijianghelp.activity.videorecord.listener.OnBeautySelectedListener;
import com.ixvador.qijianghelp.activity.videorecord.listener.OnBitMapSelectedListener;
import com.ixvador.qijianghelp.activity.videorecord.music.MusicItemBean;
import com.ixvador.qijianghelp.activity.videorecord.music.SelectMusicActivity;
import com.ixvador.qijianghelp.activity.videorecord.utils.VideoHelper;
import com.ixvador.qijianghelp.activity.videorecord.view.BeautyBottomSheet;
import com.ixvador.qijianghelp.activity.videorecord.view.DrawableRadioButton2;
import com.ixvador.qijianghelp.activity.videorecord.view.FilterBottomSheet;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.utils.BitmapUtil;
import com.ixvador.qijianghelp.utils.ButtonHelper;
import com.ixvador.qijianghelp.utils.FileUriHelper;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.utils.VideoEditUtil;
import com.ixvador.qijianghelp.utils.WordUtil;
import com.ixvador.qijianghelp.view.DrawableTextView;
import com.ixvador.qijianghelp.view.RecordProgressView;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;

import java.util.List;

/**
 * The listener interfaces are implemented here so that record events and progress from the
 * recorder come back to this activity. The thumbnail and process callbacks of the preprocessing
 * started in checkVideoRecord also come back here.
 */
public class VideoRecordActivity extends BaseActivity implements TXUGCRecord.VideoCustomProcessListener, TXRecordCommon.ITXVideoRecordListener, TXVideoEditer.TXThumbnailListener, TXVideoEditer.TXVideoProcessListener {
    private static final String TAG = "VideoRecordActivity";
    public static final int REQ_MUSIC = 1000;
    /**
     * Static and reassigned at runtime, by the VIP branch in initView and by the duration buttons
     * in onViewClick. A chosen limit therefore outlives this instance, and a non-VIP instance
     * starts with whatever value the last instance left. The default is 15000 ms.
     */
    private static int MAX_DURATION = 15 * 1000;
    /**
     * Used as the SDK minimum and again in checkVideoRecord, which rejects any written file
     * shorter than 5000 ms.
     */
    private static final int MIN_DURATION = 5 * 1000;   //最短时间
    private static final int RECORD_STATE_INIT = 1;         // 初始状态
    private static final int RECORD_STATE_RECORDING = 2;    // 录制中
    private static final int RECORD_STATE_PAUSE = 3;        // 暂停
    private static final int RECORD_STATE_FINISH = 4;       // 完成
    private ViewGroup mRoot;
    private TextView mTxChooseMusic;
    private TXCloudVideoView mVideoView;                 //预览的view
    private ImageView mBtnBack;
    private DrawableRadioButton2 mBtnFlash;
    private CheckBox mRecordView;                      //录制按钮
    private RecordProgressView mRecordProgressView;     //录制进度条
    private DrawableTextView btnBeauty;                      //美颜按钮
    private DrawableTextView btnFilter;                      //滤镜按钮
    private TextView mTime;                             //录制时间
    private RadioGroup RgRecordSpeed;                   //录制速度

    private ConstraintLayout mLayoutRecord;             //录制界面
    private ConstraintLayout mLayoutAction;
    private ImageView mRecordBtnCancel;                 //删除录制片段按钮
    private ImageView mRecordBtnDone;                   //录制完成按钮
    private DrawableTextView mRecordBtnUpload;                 //上传按钮
    private DrawableTextView mRecordBtnLive;                 //直播按钮
    TXRecordCommon.TXUGCSimpleConfig simpleParam;
    TXUGCRecord mTXCameraRecord; //视频录制的类
    private Dialog mStopRecordDialog;
    private boolean mFrontCamera = true;
    private boolean isOpenBeauty = false;
    private boolean isOpenFilter = false;
    /**
     * Stays -1 until initConfig sets INIT. changeUI has no case for -1, so initConfig must run
     * before the first changeUI.
     */
    private int recordState = -1 ;
    /**
     * Makes the automatic stop in onRecordProgress run once, even though progress callbacks keep
     * arriving until the recorder actually stops.
     */
    private boolean mIsReachMaxRecordDuration;
    /**
     * Set only when onPause paused an active recording. onResume resumes only when it is set.
     */
    private boolean mPausedByLifecycle;
    private String mVideoPath;
    /**
     * Last progress value in milliseconds. It is handed on as the clip duration to VideoEditUtil
     * and VideoEditActivity.
     */
    private long mRecordTime;
    private List<LocalMedia> selectVideoList;
    /**
     * Background music chosen in SelectMusicActivity, or null. startRecord attaches it to the
     * recorder.
     */
    private MusicItemBean mMusicItemBean;
    private String mCoverPath;
    /**
     * Both popups are built once in initCameraRecord and shown from onViewClick.
     */
    private BasePopupView beautyDialog;
    private BasePopupView filterDialog;

    @BindView(R.id.tv15S)
    TextView tv15S;
    @BindView(R.id.tv30S)
    TextView tv30S;
    @BindView(R.id.tv60S)
    TextView tv60S;
    @BindView(R.id.llSelectTime)
    LinearLayout llSelectTime;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void initView() {
        mRoot = findViewById(R.id.root);
        mVideoView = findViewById(com.ixvador.uilibrary.R.id.video_view);
        mBtnBack = findViewById(R.id.btn_back);
        mRecordView = findViewById(R.id.record_view);
        mTxChooseMusic = findViewById(R.id.tx_choose_music);
        mBtnFlash = findViewById(R.id.btn_flash);
        RgRecordSpeed = findViewById(R.id.rg_record_speed);
        mRecordBtnCancel = findViewById(R.id.record_btn_cancel);
        mRecordBtnDone = findViewById(R.id.record_btn_done);
        mRecordBtnUpload = findViewById(R.id.record_btn_upload);
        mRecordBtnLive = findViewById(R.id.record_btn_live);
        mRecordProgressView = findViewById(R.id.record_progress_view);
        mLayoutRecord = findViewById(R.id.layout_record);
        mLayoutAction = findViewById(R.id.layout_action);
        mTime = findViewById(butterknife.R.id.time);
        btnBeauty = findViewById(R.id.btn_beauty);
        btnFilter = findViewById(R.id.btn_filter);
        mLayoutRecord.setVisibility(View.VISIBLE);      //录制界面做显示
        mRecordProgressView.setProgress(0);     //将进度条重置到0
        // 设置最大录制时长
        if(UserHelper.is_vip() == 1){
            MAX_DURATION = 300 * 1000;          // 5分钟录制时长
            mRecordProgressView.setMaxDuration(300 * 1000);
        }else{
            mRecordProgressView.setMaxDuration(MAX_DURATION);
        }
        // 设置最小录制时长
        mRecordProgressView.setMinDuration(MIN_DURATION);
        // Must come before startPreRecord. It creates simpleParam, which the preview uses. It also
        // sets recordState to INIT, which the changeUI call inside initCameraRecord needs to lay
        // out the initial controls.
        initConfig();       //配置录制的参数
        // 初始化事件处理工具类
        VideoEditUtil.getInstance().initUtils(mActivity);
        //开始预览
        startPreRecord();
    }
    private void initCameraRecord(){
        mTXCameraRecord = TXUGCRecord.getInstance(App.getContext());
        mTXCameraRecord.setHomeOrientation(1);
        mTXCameraRecord.setRenderRotation(0);
        mTXCameraRecord.setAspectRatio(0);
        mTXCameraRecord.setFilter(null);
        // Record events and progress are delivered to this activity until release sets the
        // listener back to null.
        mTXCameraRecord.setVideoRecordListener(this);
        // recordState is already INIT at this point, so this shows the pre-recording controls.
        changeUI();
        initBeautyDialog();
        intFilterDialog();
    }

    @Override
    protected void initListener() {
    }
    private void initConfig() {
        // Drops any VideoEditUtil state left from an earlier session before the new parameters are
        // built.
        VideoEditUtil.getInstance().release();
        simpleParam = new TXRecordCommon.TXUGCSimpleConfig();
        simpleParam.videoQuality = 3;          //视频质量
        simpleParam.isFront = mFrontCamera;                                     //是否开启前置摄像头
        simpleParam.minDuration = MIN_DURATION;                                 //设置视频录制的最小时长 单位毫秒
        // Copies MAX_DURATION as it is now. selectTime writes this field again when the user picks
        // another limit.
        simpleParam.maxDuration = MAX_DURATION;                                 //设置视频录制的最大时长 单位毫秒
        simpleParam.touchFocus = false;                                         //设置是否允许点击屏幕由SDK内部处理聚焦；
        recordState = RECORD_STATE_INIT;                                                  //设置当前录制状态为初始状态
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides any loading indicator still on screen, such as the one clickUpload shows before
        // opening the cut screen.
        dissmissLoading();

        // Only a recording that onPause itself paused is resumed. INIT, PAUSE and FINISH are left
        // as they are.
        if (recordState != RECORD_STATE_INIT) {
            if (recordState == RECORD_STATE_RECORDING && mPausedByLifecycle) {
                mPausedByLifecycle = false;
                mTXCameraRecord.resumeRecord();  //恢复录制
                mTXCameraRecord.resumeBGM();
            }
        }
    }

    private void startPreRecord() {
        // The recorder is created on demand, on the first preview.
        if (mTXCameraRecord == null) {
            initCameraRecord();
        }
        LogUtils.e(TAG,"======================>startPreRecord");
        mTXCameraRecord.startCameraSimplePreview(simpleParam, mVideoView);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // recordState stays RECORDING during this pause, so the controls do not change.
        // mPausedByLifecycle is what tells onResume to continue.
        if (mTXCameraRecord != null) {
            if (recordState != RECORD_STATE_INIT) {
                if (recordState == RECORD_STATE_RECORDING) {
                    mTXCameraRecord.pauseRecord();  //暂停录制
                    mTXCameraRecord.pauseBGM();
                    mPausedByLifecycle = true;
                }
            }
        }

    }
    private void startRecord() {
        // New output and cover paths are generated on every start attempt. onRecordComplete later
        // replaces them with the paths the SDK reports.
        mVideoPath = VideoEditUtil.getInstance().generateVideoOutputPath();
        mCoverPath = VideoEditUtil.getInstance().generateVideoCoverOutputPath();
        if (mTXCameraRecord == null){
            LogUtils.e("mTXCameraRecord","mTXCameraRecord is null 初始化失败");
            return;
        }

        // If no speed button was tapped yet, speed 2 is applied, which is the same value
        // btn_speed_3 selects.
        if (mRecordSpeed == -1) {
            changeRecordSpeed(2);
        }
        LogUtils.e(TAG,"======================>startRecord");
        // Music is attached only when one was chosen. Its playback starts from 0 up to
        // MAX_DURATION, and only after startRecord returns 0.
        if (mMusicItemBean != null){
            mTXCameraRecord.setBGM(mMusicItemBean.getUrl());
            com.blankj.utilcode.util.LogUtils.e("BGMmusic",mMusicItemBean.getUrl());
            mTXCameraRecord.setBGMVolume(2);
        }
        int result = mTXCameraRecord.startRecord();
        // Only 0 moves the state to RECORDING. Every other code shows a toast and leaves
        // recordState at INIT, so the next tap on the record button calls startRecord again.
        switch (result) {
            case 0:
                recordState = RECORD_STATE_RECORDING;
                mIsReachMaxRecordDuration = false;
                changeUI();
                mTXCameraRecord.playBGMFromTime(0,MAX_DURATION);
                break;
            case -5:
                toast("licence 验证失败");
                break;

            case -3:
                toast("版本太低");
                break;

            case -4:
                toast("画面还没出来");
                break;

            default:
                toast("录制开启失败");
                break;
        }
    }

    /**
     * Shows and hides controls for the current recordState. PAUSE and FINISH share one branch that
     * does not touch RgRecordSpeed or llSelectTime, so both stay invisible as RECORDING left them.
     * An unknown value such as -1 changes nothing.
     */
    private void changeUI(){
        switch (recordState){
            case RECORD_STATE_INIT:
                btnBeauty.setVisibility(View.VISIBLE);
                btnFilter.setVisibility(View.VISIBLE);
                mRecordBtnLive.setVisibility(View.VISIBLE);
                mRecordBtnUpload.setVisibility(View.VISIBLE);
                mRecordProgressView.setVisibility(View.INVISIBLE);
                mTime.setVisibility(View.INVISIBLE);
                mRecordBtnCancel.setVisibility(View.INVISIBLE);
                mRecordBtnDone.setVisibility(View.INVISIBLE);
                RgRecordSpeed.setVisibility(View.VISIBLE);
                if (UserHelper.is_vip() == 1) {
                    llSelectTime.setVisibility(View.INVISIBLE);
                }else{
                    llSelectTime.setVisibility(View.VISIBLE);
                }
                break;
            case RECORD_STATE_RECORDING:
                btnBeauty.setVisibility(View.GONE);
                btnFilter.setVisibility(View.GONE);
                mRecordProgressView.setVisibility(View.VISIBLE);
                mTime.setVisibility(View.VISIBLE);
                RgRecordSpeed.setVisibility(View.INVISIBLE);
                mRecordBtnLive.setVisibility(View.INVISIBLE);
                mRecordBtnUpload.setVisibility(View.INVISIBLE);
                mRecordBtnCancel.setVisibility(View.INVISIBLE);
                mRecordBtnDone.setVisibility(View.INVISIBLE);
                llSelectTime.setVisibility(View.INVISIBLE);
                llSelectTime.setVisibility(View.INVISIBLE);
                break;
            case RECORD_STATE_PAUSE:
            case RECORD_STATE_FINISH:
                btnBeauty.setVisibility(View.VISIBLE);
                btnFilter.setVisibility(View.VISIBLE);
                mRecordProgressView.setVisibility(View.VISIBLE);
                mTime.setVisibility(View.VISIBLE);
                mRecordBtnLive.setVisibility(View.INVISIBLE);
                mRecordBtnUpload.setVisibility(View.INVISIBLE);
                mRecordBtnCancel.setVisibility(View.VISIBLE);
                mRecordBtnDone.setVisibility(View.VISIBLE);
                break;
        }
    }
    private void stopRecord() {
        if(mTXCameraRecord != null){
            if (recordState != RECORD_STATE_INIT) {
                int result = mTXCameraRecord.stopRecord();
                LogUtils.e(TAG,"======================>stopRecord--result = " + result);
            }
        }
    }

    private void pauseRecord(){
        // Has no null check because it is only reached from clickRecord in RECORDING state, and
        // startRecord enters that state only with a non-null recorder.
        int result = mTXCameraRecord.pauseRecord();
        mTXCameraRecord.pauseBGM();
        LogUtils.e(TAG,"======================>pauseRecord--result = " + result);
        recordState = RECORD_STATE_PAUSE;
        changeUI();
    }

    private void resumeRecord(){
        int result = mTXCameraRecord.resumeRecord();
        mTXCameraRecord.resumeBGM();
        LogUtils.e(TAG,"======================>resumeRecord--result = " + result);
        // Switching back to RECORDING hides the cancel and done buttons again until the next
        // pause.
        recordState = RECORD_STATE_RECORDING;
        changeUI();
    }
    @Override
    public void onRecordEvent(int event, Bundle param) {
        LogUtils.e("ITXVideoRecordListener","onRecordEvent");
        // Event 1 calls clipComplete on the progress view. Events 3 and 4 show the camera-failed
        // and audio-failed messages. Any other event is only logged.
        if (event == 1) {
            if (mRecordProgressView != null) {
                mRecordProgressView.clipComplete();
            }
        } else if (event == 3) {
            toast(R.string.video_record_camera_failed);
        } else if (event == 4) {
            toast(R.string.video_record_audio_failed);
        }
    }
    @Override
    public void onRecordProgress(long milliSecond) {
        LogUtils.e(TAG,"----------Progress----->"+milliSecond);
        if (mRecordProgressView != null) {
            mRecordProgressView.setProgress((int) milliSecond);
        }
        if (mTime != null){
            // The label shows seconds with two decimals, so 3250 ms becomes 3.25s. Above
            // MAX_DURATION the text of the 60-second option is shown instead.
            if (milliSecond>MAX_DURATION){
                mTime.setText(tv60S.getText());
            }else {
                mTime.setText(String.format("%.2f",(float)milliSecond/1000)+"s");
            }
        }
        mRecordTime = milliSecond;
        // Stops 500 ms before the limit: with a 15000 ms limit the stop fires once progress
        // reaches 14500. FINISH is set before stopRecord so that onRecordComplete goes on to
        // preprocessing.
        if (milliSecond >= (MAX_DURATION - 500)) {
            Log.e(TAG, "onRecordProgress: "+mIsReachMaxRecordDuration );
            if (!mIsReachMaxRecordDuration) {
                mIsReachMaxRecordDuration = true;
                recordState = RECORD_STATE_FINISH;
                mRecordView.setChecked(false);                  //将录制按钮的状态置为完成
                mTXCameraRecord.stopRecord();                   //停止录制
                mTXCameraRecord.stopBGM();
                showLoading();
            }
        }
    }

    private void showProcessDialog() {
        // Only one dialog exists at a time, so a call while one is held does nothing.
        // hideProcessDialog clears the field so the next call builds a new dialog.
        if (mStopRecordDialog == null) {
            mStopRecordDialog = new LoadingDialog(mActivity);
            mStopRecordDialog.show();
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        LogUtils.e(TAG,"======================>onRecordComplete"+result.retCode);
        // A non-negative result is acted on only in FINISH state, which finishRecord and the limit
        // check in onRecordProgress set before stopping. The SDK's own output and cover paths
        // replace the ones generated in startRecord.
        if (result.retCode >= 0) {
            if (recordState == RECORD_STATE_FINISH) {
                mVideoPath = result.videoPath;
                mCoverPath = result.coverPath;
                mIsReachMaxRecordDuration=true;
                mRecordView.setChecked(false);
                hideProcessDialog();
                startPreProcess();
            }
        } else {
            // On a negative code all recorded parts are discarded. The block below then shows the
            // failure and resets to INIT.
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
        }
        if (result.retCode < 0) {
            toast(R.string.video_record_failed);
            reset();
        }
    }
    private void startPreProcess() {
        LogUtils.e(TAG, "录制完成 开始预处理------->");
        showProcessDialog();
        changeUI();
        checkVideoRecord();
    }


    public void checkVideoRecord() {
        // Duration is read from the written file rather than taken from mRecordTime. A null info,
        // or a file under MIN_DURATION such as 4200 ms against 5000, cancels processing and resets
        // to INIT.
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(this).getVideoFileInfo(mVideoPath);
        if (info == null) {
            toast("get info error");
            hideProcessDialog();
            reset();
        } else if (info.duration < MIN_DURATION) {
            toast("不能发布时间小于5秒的视频哟");
            hideProcessDialog();
            reset();
        } else {
            // Info, duration and path go to the VideoEditUtil singleton. This activity is passed
            // as both thumbnail and process listener, so onThumbnail and onProcessComplete receive
            // the results.
            VideoEditUtil.getInstance().setInfo(info);
            // 初始化事件处理工具类
            VideoEditUtil.getInstance().initUtils(getApplicationContext());
            VideoEditUtil.getInstance().setVideoDuration(mRecordTime);
            VideoEditUtil.getInstance().preProcessVideo(this, this, mVideoPath);
        }
    }

    /**
     * -1 means no speed has been chosen yet; startRecord then applies speed 2.
     */
    int mRecordSpeed = -1;

    /**
     * 改变录制速度
     * @param recordSpeed
     */
    private void changeRecordSpeed(int recordSpeed) {
        // A repeated tap on the selected speed returns early, so setRecordSpeed is called only on
        // a change.
        if (mRecordSpeed == recordSpeed) return;
        mRecordSpeed = recordSpeed;
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setRecordSpeed(recordSpeed);
        }
    }

    public void onViewClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_camera:                               //切换摄像头
                clickCamera();
                break;
             case R.id.btn_beauty:                               //开启美颜
                 beautyDialog.show();
                break;
            case R.id.btn_flash:
                clickFlash();
                break;
            case R.id.btn_filter:
                filterDialog.show();
                break;
            case R.id.btn_speed_1:
                changeRecordSpeed(0);
                break;
            case R.id.btn_speed_2:
                changeRecordSpeed(1);
                break;
            case R.id.btn_speed_3:
                changeRecordSpeed(2);
                break;
            case R.id.btn_speed_4:
                changeRecordSpeed(3);
                break;
            case R.id.btn_speed_5:
                changeRecordSpeed(4);
                break;
            // The fast-click guard keeps a quick double tap from starting and then immediately
            // pausing a recording.
            case R.id.record_view:                       //开始or停止视频录制
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                clickRecord();
                break;
            case R.id.record_btn_upload:
                clickUpload();
                break;
            case R.id.record_btn_live:
                if (ButtonHelper.isFastClick()) {
                    return;
                }
                if (UserHelper.isCanLiving()) {
                    clickLive();
                }else {
                    ToastUtils.showShort("您现在还没权限开启直播~");
                }
                break;
            case R.id.record_btn_done:
                // Done passes 5000 to its fast-click guard, a wider window than the default the
                // other buttons use, so stopping and preprocessing are not triggered twice in a
                // row.
                if (ButtonHelper.isFastClick(5000)) {
                    return;
                }
                finishRecord();
                break;
            case R.id.record_btn_cancel:
                if (ButtonHelper.isFastClick()) {
                    return;
                }
                clickDelete();
                break;
            case R.id.tx_choose_music:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                openSelectMusic();
                break;
            // Each duration button sets the static limit first, then selectTime pushes it to the
            // progress view and simpleParam and highlights the chosen label.
            case R.id.tv15S:
                MAX_DURATION = 15 * 1000;
                selectTime(1);
                break;
            case R.id.tv30S:
                com.blankj.utilcode.util.LogUtils.e("record","userLevel:"+UserHelper.userLevel()+"ordermoney:"+UserHelper.ordermoney());
                // 30 s is allowed when userLevel() is 1 or ordermoney() is 0. For example, level 2
                // with a non-zero ordermoney is refused here but accepted for 60 s below.
                if (UserHelper.userLevel() == 1 || UserHelper.ordermoney() == 0) {
                    MAX_DURATION = 30 * 1000;
                    selectTime(2);
                } else {
                    ToastUtils.showShort("您的录制权限不够");
                }
                break;
            case R.id.tv60S:
                com.blankj.utilcode.util.LogUtils.e("record","userLevel:"+UserHelper.userLevel()+"ordermoney:"+UserHelper.ordermoney());
                if (UserHelper.userLevel() == 2 || UserHelper.ordermoney() == 0) {
                    MAX_DURATION = 60 * 1000;
                    selectTime(3);
                } else {
                    ToastUtils.showShort("您的录制权限不够");
                }
                break;
        }
    }

    /**
     * time is 1, 2 or 3 for 15, 30 or 60 s. The matching label gets the highlight colour and the
     * other two are set back to white.
     */
    private void selectTime(int time) {
        mRecordProgressView.setMaxDuration(MAX_DURATION);
        simpleParam.maxDuration = MAX_DURATION;
        if (time == 1) {    // 15s
            tv15S.setTextColor(Color.parseColor("#FFCD21"));
        } else {
            tv15S.setTextColor(Color.parseColor("#FFFFFF"));
        }
        if (time == 2) {    // 30s
            tv30S.setTextColor(Color.parseColor("#FFCD21"));
        } else {
            tv30S.setTextColor(Color.parseColor("#FFFFFF"));
        }
        if (time == 3) {    // 60s
            tv60S.setTextColor(Color.parseColor("#FFCD21"));
        } else {
            tv60S.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void finishRecord() {
        // FINISH must be set before stopRecord, because onRecordComplete only starts preprocessing
        // in that state. The done button that calls this is visible only in PAUSE and FINISH.
        recordState = RECORD_STATE_FINISH;                                //录制状态置为完成状态
        mTXCameraRecord.stopRecord();                                   //停止视频录制
        mTXCameraRecord.stopBGM();
    }

    private void openSelectMusic() {
        // Music can only be picked before recording starts; in any other state the tap does
        // nothing.
        if (recordState == RECORD_STATE_INIT) {
            Intent intent = new Intent(this, SelectMusicActivity.class);
            startActivityForResult(intent, REQ_MUSIC);
        }
    }

    private void clickLive() {
        if (mStopRecordDialog != null && mStopRecordDialog.isShowing()) {
            mStopRecordDialog.dismiss();
        }
        mRecordProgressView.setProgress(0);

        // Live is entered only from INIT. release runs here and again through finish, where the
        // recorder field is already null and that block is skipped.
        if (recordState == RECORD_STATE_INIT) {
            mTXCameraRecord.stopCameraPreview();

            release();

            // 进入直播编辑界面
            Intent intent = new Intent(mActivity, EditPushActivity.class);
            ActivityUtils.startActivity(intent);
            finish();
        }
    }

    private void clickFilter() {
        String msg;
        if (isOpenFilter) {
            msg = "关闭滤镜";
            mTXCameraRecord.setFilter(null);
            isOpenFilter = !isOpenFilter;
        } else {
            int resId = VideoHelper.getDefaultFilter().getFilterSrc();
            Bitmap bitmap = BitmapUtil.getInstance().decodeBitmap(resId);
            if (bitmap != null) {
                mTXCameraRecord.setFilter(bitmap);
                mTXCameraRecord.setSpecialRatio(0.5f);
                msg = "开启滤镜";
                isOpenFilter = !isOpenFilter;
            } else {
                msg = "开启滤镜失败";
            }
        }
        toast(msg);
    }

    private void clickBeauty() {
        int beautyStyle = 1;
        String msg;
        if (isOpenBeauty) {
            msg = "关闭美颜";
        } else {
            beautyStyle = 5;
            msg = "开启美颜";
        }
        isOpenBeauty = !isOpenBeauty;
        mTXCameraRecord.getBeautyManager().setBeautyStyle(beautyStyle);
        toast(msg);
    }

    private void clickDelete() {
        // Confirming discards every recorded part through reset and returns to INIT; cancelling
        // only closes the dialog.
        DialogManager.getPublicNoticeCircleDialogBuilder(mActivity)
                .setContentTxt(WordUtil.getString(R.string.video_record_delete_last))
                .setLeftBtnTxt("取消")
                .setLeftListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, Context cxt, View v) {
                        dialog.dismiss();
                    }
                })
                .setRightBtnTxt("确定")
                .setRightListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, Context cxt, View v) {
                        reset();
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    @Override
    protected void onDestroy() {
        // When finish already ran release, the recorder field is null and this cleanup is skipped.
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseRecord();
            TXUGCPartsManager partsManager = mTXCameraRecord.getPartsManager();
            if (partsManager != null) {
                partsManager.deleteAllParts();
            }
            mTXCameraRecord.onDeleteAllParts();
            if (mTime != null) {
                mTime.setText("0.00s");
            }
            if (mRecordProgressView != null) {
                mRecordProgressView.deleteAll();
            }
            mTXCameraRecord.release();
        }

        super.onDestroy();

    }

    private void reset() {
        if (mTXCameraRecord == null) {
            return;
        }

        // Pauses first, then deletes all parts from the parts manager and the recorder and clears
        // the time label and progress bar. Output paths, mRecordTime and the music selection are
        // kept.
        mTXCameraRecord.pauseRecord();

        TXUGCPartsManager partsManager = mTXCameraRecord.getPartsManager();
        if (partsManager != null) {
            partsManager.deleteAllParts();
        }

        mTXCameraRecord.onDeleteAllParts();

        if (mTime != null) {
            mTime.setText("0.00s");
        }
        if (mRecordProgressView != null) {
            mRecordProgressView.deleteAll();
        }
        dissmissLoading();
        // Returning to INIT lets the record button start a new recording and shows the
        // pre-recording controls again.
        recordState = RECORD_STATE_INIT;
        changeUI();
    }

    private void clickUpload() {
        openVideo(1, selectVideoList, 1001, new OnOpenAlbumResultListener() {
            @Override
            public void onResult(int videoCode, List<LocalMedia> result) {
                // Only the first picked item is checked, against the same millisecond constants
                // used for recording.
                if (!result.isEmpty()) {
                    LocalMedia localMedia = result.get(0);
                    if(UserHelper.is_vip() == 1){                 // 5分钟
                        if (localMedia.getDuration() > 300 * 1000) {
                            toast("上传视频最长5分钟");
                            return;
                        }
                    }else{
                        if (localMedia.getDuration() > 90 * 1000) {                 // 90秒
                            toast("上传视频最长90秒");
                            return;
                        } else if (localMedia.getDuration() > 30 * 1000 && UserHelper.userLevel() < 1 && UserHelper.ordermoney() != 0) {
                            toast("上传视频最长30秒");          // 30秒
                            return;
                        } else if (localMedia.getDuration() > 60 * 1000 && UserHelper.userLevel() < 2 && UserHelper.ordermoney() != 0) {
                            toast("上传视频最长60秒");          // 60秒
                            return;
                        }
                    }

                    String videoUrl = localMedia.getPath();
                    FileUriHelper fileUriHelper = new FileUriHelper(mActivity);
                    // The picked path is parsed as a Uri and resolved to a file path before it
                    // goes to the cut screen. onResume dismisses the loading indicator when this
                    // activity returns to the foreground.
                    String realUrl = fileUriHelper.getFilePathByUri(Uri.parse(videoUrl));
                    showLoading();
                    TCVideoCutActivity.invoke(VideoRecordActivity.this, localMedia.getDuration(), 15000L, realUrl);
                }
            }
        });
    }

    private void clickCamera() {
        if (mTXCameraRecord != null) {
            // A lit torch is switched off before the camera changes, since clickFlash refuses the
            // torch on the front camera.
            if (mBtnFlash != null && mBtnFlash.isChecked()) {
                mBtnFlash.doToggle();
                mTXCameraRecord.toggleTorch(mBtnFlash.isChecked());
            }
            mFrontCamera = !mFrontCamera;
            mTXCameraRecord.switchCamera(mFrontCamera);
        }
    }

    private void clickFlash() {
        // mFrontCamera tracks the active camera; on the front one the flash button only shows a
        // toast.
        if (mFrontCamera) {
            toast(R.string.live_open_flash);
        } else {
            if (mBtnFlash != null) {
                mBtnFlash.doToggle();
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.toggleTorch(mBtnFlash.isChecked());
                }
            }
        }
    }

    private void clickRecord() {
        // FINISH has no branch, so taps during stopping and preprocessing do nothing.
        if (recordState == RECORD_STATE_PAUSE) {
            resumeRecord();
        } else if (recordState == RECORD_STATE_RECORDING) {
            pauseRecord();
        } else if (recordState == RECORD_STATE_INIT) {
            startRecord();
        }
    }

    @Override
    protected void doOnBackPressed() {
        if (!ButtonUtils.canClick()) return;
        DialogManager.getPublicNoticeCircleDialogBuilder(mActivity)
                .setContentTxt("退出录制")
                .setRightBtnTxt("确定")
                .setLeftBtnTxt("取消")
                .setLeftListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, Context cxt, View v) {
                        dialog.dismiss();
                    }
                })
                .setRightListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, Context cxt, View v) {
                        dialog.dismiss();
                        // finish() below also runs release() on this same recorder.
                        mTXCameraRecord.pauseBGM();
                        mTXCameraRecord.stopRecord();
                        mTXCameraRecord.release();
                        finish();
                    }
                })
                .build().show();
    }

    @Override
    public void finish() {
        // Every close of the screen goes through release, so the dialog, recorded parts and
        // recorder are cleaned up whichever path calls finish.
        release();
        super.finish();
    }

    /**
     * Ends with mTXCameraRecord null and recordState INIT, so later callers such as onDestroy skip
     * recorder work. stopRecord is sent only while a recording is active.
     */
    private void release() {
        if (mStopRecordDialog != null && mStopRecordDialog.isShowing()) {
            mStopRecordDialog.dismiss();
        }
        mRecordProgressView.setProgress(0);

        if (mTXCameraRecord != null) {
            if (recordState == RECORD_STATE_RECORDING) {
                mTXCameraRecord.stopRecord();
            }

            mTXCameraRecord.stopCameraPreview();
            // Both listeners are cleared and all parts deleted before the SDK release call.
            mTXCameraRecord.setVideoProcessListener(null);
            mTXCameraRecord.setVideoRecordListener(null);

            TXUGCPartsManager partsManager = mTXCameraRecord.getPartsManager();
            if (partsManager != null) {
                partsManager.deleteAllParts();
            }

            mTXCameraRecord.release();
        }
        mStopRecordDialog = null;
        mTXCameraRecord = null;
        recordState = RECORD_STATE_INIT;
    }

    @Override
    public int onTextureCustomProcess(int textureId, int width, int height) {
        return 0;
    }

    @Override
    public void onDetectFacePoints(float[] floats) {

    }

    @Override
    public void onTextureDestroyed() {

    }

    private void hideProcessDialog() {
        // Dismisses the dialog if present and clears the field on every call, so showProcessDialog
        // creates a fresh dialog next time.
        if (mStopRecordDialog != null) {
            mStopRecordDialog.dismiss();
        }
        mStopRecordDialog = null;
    }

    public void backClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {            //退出录制
            doOnBackPressed();
        }
    }

    @Override
    public void onThumbnail(int i, long timeMs, Bitmap bitmap) {
        // Each thumbnail produced during preprocessing is appended to the VideoEditUtil singleton.
        VideoEditUtil.getInstance().addVideoBitmap(bitmap);
    }

    @Override
    public void onProcessProgress(float progress) {

    }

    @Override
    public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result) {
        // reset clears the parts and state first. It does not touch mVideoPath, mCoverPath,
        // mRecordTime or mMusicItemBean, so VideoEditActivity still receives the finished clip's
        // values.
        if (result.retCode == 0) {
            LogUtils.e(TAG, "视频预处理----->完成==mVideoPath==>" + mVideoPath);
            // 预处理完成,跳转到编辑界面
            reset();
            VideoEditActivity.invoke(mActivity, mRecordTime, mVideoPath, mCoverPath,mMusicItemBean);
            hideProcessDialog();
        } else {
            hideProcessDialog();
            LogUtils.e(TAG, "视频预处理错误------->" + result.descMsg);
            // On failure the VideoEditUtil state is released and the screen goes back to INIT,
            // ready for a new recording.
            VideoEditUtil.getInstance().release();
            toast(WordUtil.getString(R.string.video_process_failed));
            reset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result may carry a null bean. mMusicItemBean is then cleared while the music label
        // keeps its previous text.
        if (requestCode == REQ_MUSIC && data != null) {
            MusicItemBean bean = (MusicItemBean) data.getSerializableExtra("selectBean");
            mMusicItemBean=bean;
            if (bean!=null){
                mTxChooseMusic.setText(bean.getTitle());
            }
        }
    }
    private void initBeautyDialog() {
        BeautyBottomSheet beautyBottomSheet=new BeautyBottomSheet(mActivity);
        beautyBottomSheet.setListener(new OnBeautySelectedListener() {
            @Override
            public void selectedBack(int i) {
                // Every selected style is applied together with a fixed beauty level of 7.
                mTXCameraRecord.getBeautyManager().setBeautyStyle(i);
                mTXCameraRecord.getBeautyManager().setBeautyLevel(7);
            }
        });

        beautyDialog=new XPopup.Builder(mActivity)
                .hasShadowBg(false)
                .asCustom(beautyBottomSheet);
    }

    private void intFilterDialog(){
        FilterBottomSheet filterBottomSheet=new FilterBottomSheet(mActivity);
        filterBottomSheet.setListener(new OnBitMapSelectedListener() {

            @Override
            public void selectedBack(Bitmap bitmap) {
                // The bitmap chosen in the sheet is passed straight to the recorder as the filter.
                mTXCameraRecord.setFilter(bitmap);
            }
        });

        filterDialog=new XPopup.Builder(mActivity)
                .hasShadowBg(false)
                .asCustom(filterBottomSheet);
    }
}
