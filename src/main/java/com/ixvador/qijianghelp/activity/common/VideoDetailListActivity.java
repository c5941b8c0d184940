/*
 * Shows videos as a vertical feed that moves one page at a time. It starts from a list and a
 * selected index passed in by invoke, and it loads more same-city videos in pages of ten, using
 * the current location. insertNewData merges each fetched page into both dataList and the adapter,
 * skipping items the list already holds. Playback follows the pager: autoPlayVideo starts the
 * player in the RecyclerView's first attached child, and players are released on page release, on
 * detach and on pause. Buttons on each item open like, comment, gift, share, follow, shop and
 * profile actions, and the gift and charge dialogs report back through onCallback with numeric
 * type codes.
 */
package com.ixvador.qijianghelp.activity.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.ButtonUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.chat.ChatActivity;
import com.ixvador.qijianghelp.activity.live.LivePullActivity;
import com.ixvador.qijianghelp.activity.videorecord.utils.LocationHelper;
import com.ixvador.qijianghelp.adapter.VideoScrollAdapter;
import com.ixvador.qijianghelp.adapter.comment.CommentPopup;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.bean.WaterMarkerBean;
import com.ixvador.qijianghelp.bean.net.BBCoinChargeBean;
import com.ixvador.qijianghelp.bean.net.SameCityBean;
import com.ixvador.qijianghelp.dialog.ChargeDialog;
import com.ixvador.qijianghelp.dialog.ChargeTypeDialog;
import com.ixvador.qijianghelp.dialog.CommentDialog;
import com.ixvador.qijianghelp.dialog.GiftDialog;
import com.ixvador.qijianghelp.dialog.ShareDialog;
import com.ixvador.qijianghelp.listener.MyUMShareListener;
import com.ixvador.qijianghelp.listener.NetStringCallback;
import com.ixvador.qijianghelp.listener.OnDialogCallbackListener;
import com.ixvador.qijianghelp.outlink.OutLinkActivity;
import com.ixvador.qijianghelp.utils.AppConfig;
import com.ixvador.qijianghelp.utils.CommonUtil;
import com.ixvador.qijianghelp.utils.DownloadUtil;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.ShareHelper;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.view.tiktok.JzvdStdTikTok;
import com.ixvador.qijianghelp.view.tiktok.OnViewPagerListener;
import com.ixvador.qijianghelp.view.tiktok.ViewPagerLayoutManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 同城
 */
public class VideoDetailListActivity extends BaseActivity implements OnDialogCallbackListener {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ivFloating)
    FrameLayout ivFloating;
    @BindView(R.id.imBack)
    ImageView imBack;

    /**
     * Log tag used by likeVideo and by the download callbacks in saveVideo.
     */
    private static String TAG = "RecommendFragment";
    /**
     * Page size shared by the server paging and the local arithmetic: onLoadMore turns
     * dataList.size() into a page number, and insertNewData turns it into an offset inside that
     * page. Both rely on the server returning this many items per page.
     */
    private static int pageCount = 10;
    private static final String VIDEO_TYPE = "VIDEO_TYPE";
    private static final String VIDEO_DATA = "VIDEO_DATA";
    private static final String CURRENT_PAGE = "CURRENT_PAGE";
    private static final String SELECT_POSITION = "SELECT_POSITION";
    private static final String KEY_WORD = "KEY_WORD";
    private static final String IS_CLICK_HEADER = "IS_CLICK_HEADER";


    /**
     * Values for the type argument of getVideoData and insertNewData. ADD_HEAD puts fetched items
     * before the current first item, and ADD_TRIM appends them after the last one.
     */
    private static final int ADD_HEAD = 0;
    private static final int ADD_TRIM = 1;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    private VideoScrollAdapter scrollAdapter;
    /**
     * Activity-side copy of the feed, kept in step with the adapter's own list. Positions from
     * adapter clicks are used to index it directly, so both lists must hold the same items in the
     * same order.
     */
    private ArrayList<VideoZoneBean> dataList = new ArrayList<>();
    
    /**
     * Index of the page being played. It is set from the intent first, and then by onPageSelected.
     * onPageRelease compares against it, and onCallback type 4102 uses it for the comment count.
     */
    private int mCurrentPosition = -1;
    private GiftDialog giftDialog = null;
    private ChargeDialog chargeDialog = null;
    private List<BBCoinChargeBean.ChargeBean> mChargeList;
    private List<BBCoinChargeBean.PayTypeBean> mPayList;
    private ChargeTypeDialog chargeTypeDialog = null;
    private ShareDialog shareDialog = null;
    /**
     * The field default is overwritten by getIntentInfo, whose own default is 2. Only the value 17
     * makes getVideoData fetch anything.
     */
    private int videoType = 1;
    private CommentDialog commentDialog = null;

    private String keyWord;
    //请求的页码
    private int reqDataPage = 1;
    private boolean isClickHeader;

    /**
     * The list travels as a Serializable extra, so the caller must pass a List implementation that
     * is serializable, such as ArrayList. Otherwise the cast fails when the intent is built.
     */
    public static void invoke(Context context, int video_type,
                              List<VideoZoneBean> dataList,
                              int selectPosition, int currentPage, String keyword,boolean isClickHeader) {
        Intent intent = new Intent(context, VideoDetailListActivity.class);
        intent.putExtra(VIDEO_TYPE, video_type);
        intent.putExtra(VIDEO_DATA, (Serializable) dataList);
        intent.putExtra(SELECT_POSITION, selectPosition);
        intent.putExtra(CURRENT_PAGE, currentPage);
        intent.putExtra(KEY_WORD, keyword);
        intent.putExtra(IS_CLICK_HEADER, isClickHeader);
        context.startActivity(intent);
    }

    /**
     * Same as the full overload, with an empty keyword.
     */
    public static void invoke(Context context, int video_type,
                              List<VideoZoneBean> dataList,
                              int selectPosition, int currentPage,boolean isClickHeader) {
        invoke(context, video_type, dataList, selectPosition, currentPage, "",isClickHeader);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView() {

        // The intent must be read before the adapter is built, because the adapter is seeded with
        // a copy of dataList.
        getIntentInfo();
        imBack.setVisibility(View.VISIBLE);
        ivFloating.setVisibility(View.GONE);


        mViewPagerLayoutManager = new ViewPagerLayoutManager(mActivity, OrientationHelper.VERTICAL);

        mRecyclerView.setLayoutManager(mViewPagerLayoutManager);


        // The adapter gets its own copy of the list. Later inserts therefore have to be made to
        // both dataList and scrollAdapter.
        scrollAdapter = new VideoScrollAdapter(new ArrayList<>(dataList), mViewPagerLayoutManager);
        mRecyclerView.setAdapter(scrollAdapter);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setEnableRefresh(false);
        // Load-more stays off while the items do not fill the screen. Refresh is switched off
        // here, so the pull-to-refresh listener does not fire from a pull.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Opens the feed on the item the caller tapped. onPageSelected later ignores this index,
        // because mCurrentPosition already equals it.
        mRecyclerView.scrollToPosition(mCurrentPosition);
        initData();
    }

    private void getIntentInfo() {
        // The defaults apply when the extras are missing: position 0, type 2, page 1.
        mCurrentPosition = getIntent().getIntExtra(SELECT_POSITION, 0);
        videoType = getIntent().getIntExtra(VIDEO_TYPE, 2);
        reqDataPage = getIntent().getIntExtra(CURRENT_PAGE, 1);
        keyWord = getIntent().getStringExtra(KEY_WORD);
        // addAll throws if VIDEO_DATA is missing, because the serializable extra would then be
        // null. invoke always sets it.
        dataList.addAll((List<VideoZoneBean> )getIntent().getSerializableExtra(VIDEO_DATA));
        isClickHeader = getIntent().getBooleanExtra(IS_CLICK_HEADER,false);
    }


    /**
     * The charge and pay lists are created empty before the request, so a charge dialog opened
     * before the response arrives gets empty lists rather than null.
     */
    private void initData() {
        mChargeList = new ArrayList<>();
        mPayList = new ArrayList<>();
        getChargeData();
    }


    /**
     * 获取视频数据
     */
    public void getVideoData(int type) {
        // Only type 17 has a loader. Any other type leaves the list unchanged and hides no loading
        // indicator.
        switch (videoType) {
            case 17:
                //同城
                getSameCityData(type);
                break;
        }
    }


    /**
     * 同城
     */
    private void getSameCityData(int type) {
        // Longitude, latitude, district and city code all come from the last location that
        // LocationHelper stored. They are passed to the server unchanged.
        String lng = LocationHelper.getLocationBean().getLongitude();
        String lat = LocationHelper.getLocationBean().getLatitude();
        String district = LocationHelper.getLocationBean().getDistrict();
        String cityCode = LocationHelper.getLocationBean().getCityCode();
        // The page requested is whatever reqDataPage holds at call time. onLoadMore and onRefresh
        // set it before calling.
        HttpUtil.getCityVideo(reqDataPage, lng, lat, district, cityCode, new NetStringCallback<SameCityBean>() {
            @Override
            public void onResult(SameCityBean result) {
                // A null result leaves the feed unchanged. Loading is still dismissed, but
                // load-more or refresh is not finished here.
                if (result != null) {
                    insertNewData(result.getData(), type);
                }
                dissmissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                // The error path only hides the loading indicator. The refresh layout is left for
                // the caller to finish.
                dissmissLoading();
                super.onError(response);
            }

            @Override
            public java.lang.reflect.Type getType() {
                return SameCityBean.class;
            }
        });
    }

    /**
     * Merges a fetched page into the feed. If the feed is empty, the whole page becomes the list.
     * Otherwise type picks appending (ADD_TRIM) or prepending (ADD_HEAD).
     */
    private void insertNewData(List<SameCityBean.DataBean> data, int type) {
        List<VideoZoneBean> newItems = createItem(data);
        if (dataList.size() == 0) {
            dataList.addAll(newItems);
            // In this branch dataList itself is handed to the adapter, rather than a copy.
            scrollAdapter.setList(dataList);
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
        } else {
            if (type == ADD_TRIM) {
                //向下加载
                int pageIndex = dataList.size() % pageCount;

                List<VideoZoneBean> tempList = new ArrayList<>();
                for (int i = pageIndex; i < newItems.size(); i++) {
                    tempList.add(newItems.get(i));
                }

                // An empty remainder means the page held nothing beyond what is shown. The user is
                // told that no new videos remain, and the empty add below changes nothing.
                if (tempList.isEmpty()) {
                    toast("没有新的视频了");
                }

                // The adapter insert and the scroll use the old size, which is the index of the
                // first new item. That is why both come before dataList.addAll.
                scrollAdapter.addData(dataList.size(), tempList);
                mRecyclerView.scrollToPosition(dataList.size());
                dataList.addAll(tempList);
                mSmartRefreshLayout.finishLoadMore();
            } else if (type == ADD_HEAD) {
                //向上加载
                //找到当前第一个的位置
                int findPositions = -1;
                // The loop runs downward with no break, so it ends holding the lowest index whose
                // id equals the current first item's id.
                for (int i = newItems.size() - 1; i >= 0; i--) {
                    if (dataList.get(0).getId().equals(newItems.get(i).getId())) {
                        findPositions = i;
                    }
                }
                if (findPositions == -1) {
                    //没找到
                    dataList.addAll(newItems);
                    scrollAdapter.addData(0, newItems);
                } else {
                    // Converts the match index into a count of items to prepend. A match at index
                    // 5 gives 4, so items 0 to 3 go in front. A match at 0 or 1 gives 0, and
                    // nothing is added.
                    findPositions = Math.max(findPositions - 1, 0);
                    List<VideoZoneBean> tempList = new ArrayList<>();
                    for (int i = 0; i < findPositions; i++) {
                        tempList.add(newItems.get(i));
                    }
                    scrollAdapter.addData(0, tempList);
                    // Scrolls to the last prepended item, which sits just above the previous first
                    // item.
                    mRecyclerView.scrollToPosition(tempList.size() - 1);
                    dataList.addAll(0, tempList);
                }
                mSmartRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * A null page maps to an empty list, so callers always get a list to iterate. Each item is
     * converted with VideoZoneBean.parseBySameCityBean, in the same order.
     */
    private List<VideoZoneBean> createItem(List<SameCityBean.DataBean> data) {
        if (data == null) {
            return new ArrayList<>();
        } else {
            List<VideoZoneBean> items = new ArrayList<>(data.size());
            for (int i = 0; i < data.size(); i++) {
                items.add(VideoZoneBean.parseBySameCityBean(data.get(i)));
            }
            return items;
        }
    }


    @Override
    protected void initListener() {
        // position is an index in the adapter's list. Some branches use it to index dataList as
        // well, which relies on the two lists matching.
        scrollAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    //点赞
                    case R.id.mLikeLl:
                        clickLike(view, position);
                        break;
                    //评论
                    case R.id.mChatLl:
                        clickComment(position);
                        break;
                    //礼物、打赏
                    case R.id.mInvitationLl:
                        showGiftDialog(dataList.get(position).getUserId());
                        break;
                    //跳转到相应的店铺
                    case R.id.shop:
                        toGoodsDetailActivity(position);
                        break;
                    //分享
                    case R.id.mShareLl:
                        showShareDialog(position);
                        break;
                    case R.id.mUserInfoLl:
                        toNextActivity(LivePullActivity.class);
                        break;
                    case R.id.temp_avatar:
                        //去主页
                        VideoZoneBean videoZoneBean = scrollAdapter.getData().get(position);
                        // A user who is live opens the live stream. Otherwise the profile screen
                        // opens for a result, so that a follow change there can be reflected here.
                        if (videoZoneBean.isLiving()) {
                            LivePullActivity.invoke(mActivity, videoZoneBean.getUserId());
                        } else {
                            goUserActivity(position);
                        }
                        break;
                    //关注
                    case R.id.tx_follow:
                        clickFollow(adapter, position);
                        break;
                    default:
                        break;
                }
            }
        });

        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                autoPlayVideo();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Playback is stopped only when the page leaving is the one being played.
                // Releasing a neighbouring page leaves the current video running.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Repeated selections of the same page are ignored. The position is recorded only
                // after playback has been started for the new page.
                if (mCurrentPosition == position) return;
                autoPlayVideo();
                mCurrentPosition = position;
            }
        });

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // The detached view may not be a video item, and a player may have no data source
                // yet, so each reference is checked before comparing URLs.
                Jzvd player = view.findViewById(R.id.mVideoView);
                //播放器可能为空，需要判空
                if (player != null && Jzvd.CURRENT_JZVD != null &&
                        player.jzDataSource != null && player.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A video in full screen keeps playing even though its list item has scrolled
                    // away.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A reload from page 1 happens only when a later page was requested and fewer than
                // ten items are held. In every other case the user is told the feed is already at
                // the top, and the refresh is closed at once.
                if (reqDataPage != 1 && dataList.size() < pageCount) {
                    reqDataPage = 1;
                    // 0 equals ADD_HEAD, so the page 1 results are merged in front of the current
                    // first item.
                    getVideoData(0);
                } else {
                    ToastUtil.showToast(mActivity, "已经到顶了~");
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page follows from the count already held. 23 items gives 23 / 10 + 1 =
                // 3, and 20 items also gives page 3. insertNewData then removes the overlap.
                reqDataPage = (dataList.size() / pageCount) + 1;
                // 1 equals ADD_TRIM. The indicator is closed right away, and insertNewData closes
                // it again when the data arrives.
                getVideoData(1);
                mSmartRefreshLayout.finishLoadMore();
            }
        });

        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * A missing or empty shop id only shows a toast. Otherwise the outer-link screen opens with
     * type 20 and the shop id.
     */
    private void toGoodsDetailActivity(int position) {
        String shopId = scrollAdapter.getItem(position).getShopId();
        if (StringUtil.isEmpty(shopId)) {
            toast("shop id is null!!!");
            return;
        }
        Intent intent = new Intent(mActivity, OutLinkActivity.class);
        intent.putExtra("type", 20);
        intent.putExtra("id", shopId);
        startActivity(intent);
    }


    private void goUserActivity(int position) {
        Intent intent = new Intent(mActivity, UserDetailActivity.class);
        intent.putExtra("userId", dataList.get(position).getUserId());
        intent.putExtra("position", position);
        // Request code 1 is what onActivityResult matches. The position is sent so that it can be
        // returned with the result.
        startActivityForResult(intent, 1);
    }


    /**
     * 关注用户
     */
    private void clickFollow(BaseQuickAdapter adapter, int position) {
        // The follow request carries only the user id, so the server decides the new state. On
        // success, the local flag for that item is inverted.
        HttpUtil.followUser(dataList.get(position).getUserId(), new JsonCallback<ResponseBean<String>>() {
            @Override
            protected void onResult(ResponseBean<String> result) {
                if (result.code == App.SUCCESS_CODE) {
                    // The item is read from the adapter when the response arrives. If the list
                    // shifted in the meantime, position may point at a different item.
                    VideoZoneBean bean = (VideoZoneBean) adapter.getData().get(position);
                    scrollAdapter.changeFollowBack(bean.getUserId(), !bean.isFollow(), position);
                } else {
                    ToastUtil.showToast(mActivity, "操作失败请稍后重试!");
                }
            }
        });
    }

    /**
     * 点击评论图标，弹出窗
     */
    private void clickComment(int position) {
        // Taps that ButtonUtils counts as too fast are only logged. The user id and video id are
        // parsed as decimal integers, and parseInt throws NumberFormatException if either is not.
        if (!ButtonUtils.isFastClick()) {
            new XPopup.Builder(mActivity)
                    .moveUpToKeyboard(false) //如果不加这个，评论弹窗会移动到软键盘上面
                    .asCustom(new CommentPopup(mActivity,
                            Integer.parseInt(((VideoZoneBean) scrollAdapter.getData().get(position)).getUserId()),
                            Integer.parseInt(((VideoZoneBean) scrollAdapter.getData().get(position)).getId()),
                            this))
                    .show();
        } else {
            LogUtils.e("onItemChildClick", "阻止快速点击");
        }
    }

    /**
     * 点赞
     */
    private void clickLike(View view, int position) {
        // Updates the count before the server call, so the icon and the number change at once.
        // Each tap flips meGive between 0 and 1.
        VideoZoneBean videoZoneBean = (VideoZoneBean) scrollAdapter.getData().get(position);

        ImageView likeView = view.findViewById(R.id.lv_icon);
        TextView likeNum = view.findViewById(R.id.mLikeNumTv);
        if (videoZoneBean.meGive == 0) {
            // Like: a count of "12" becomes "13", and meGive becomes 1. getGiveUp must be a
            // decimal string.
            String num = String.valueOf(Integer.parseInt(videoZoneBean.getGiveUp()) + 1);
            ((VideoZoneBean) (scrollAdapter.getData().get(position))).setGiveUp(num);
            ((VideoZoneBean) (scrollAdapter.getData().get(position))).setMeGive(1);
            likeNum.setText(num);
            CommonUtil.triggerLike(1, likeView, mActivity);
        } else {
            // Unlike: the count goes down by one but never below zero. So "0" stays "0", and
            // meGive becomes 0.
            int likes = Integer.parseInt(videoZoneBean.getGiveUp()) - 1;
            if (likes < 0) {
                likes = 0;
            }
            String num = String.valueOf(likes);
            ((VideoZoneBean) (scrollAdapter.getData().get(position))).setGiveUp(num);
            ((VideoZoneBean) (scrollAdapter.getData().get(position))).setMeGive(0);
            likeNum.setText(num);
            CommonUtil.triggerLike(0, likeView, mActivity);
        }
        // The request is sent for both directions, with the same call.
        likeVideo(position);
    }


    /**
     * 评论
     */
    private void showCommentDialog(VideoZoneBean videoZoneBean) {
        // The dialog is built once, with the user id of the first video it was opened for. Later
        // calls reuse it and only re-init it with the new video id.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(mActivity, Integer.parseInt(videoZoneBean.getUserId()));

        }
        commentDialog.init(Integer.parseInt(videoZoneBean.getId()), 1, 0);
        //点击空白区域是否消失
        commentDialog.setCancelable(true);
        commentDialog.show();
    }

    /**
     * 喜欢
     */
    private void likeVideo(int position) {
        List<VideoZoneBean> data = scrollAdapter.getData();
        // Out-of-range positions send no request. The response is only logged, and the local count
        // is never rolled back.
        if (position >= 0 && position < data.size()) {
            HttpUtil.likeVideo(Integer.parseInt(data.get(position).getId()), new JsonCallback<ResponseBean>() {
                @Override
                protected void onResult(ResponseBean result) {
                    if (result.code == App.SUCCESS_CODE) {
                        LogUtils.e(TAG, "onResult: 操作成功");
                    }
                }
            });
        }
    }


    /**
     * 礼物
     */
    private void showGiftDialog(String userId) {
        // A new dialog is built on each tap. The activity is passed as its callback, so results
        // arrive in onCallback.
        giftDialog = new GiftDialog(mActivity, userId, this);
        giftDialog.show();
    }


    private void showShareDialog(int mPosition) {
        VideoZoneBean videoZoneBean = (VideoZoneBean) scrollAdapter.getData().get(mPosition);
        // The dialog is built on every call, from the video shared. The listener is replaced on
        // every call so that mPosition names the current item. Positions that no case covers do
        // nothing.
        shareDialog = new ShareDialog(mActivity, videoZoneBean.follow_video);
        shareDialog.setOnOkClickListener(new ShareDialog.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, Context context, View view, int position) {
                switch (position) {
                    //聊天发出
                    case 0:
                        startConversation(mPosition);
                        break;
                    // Cases 1 to 3 share through ShareHelper, with type codes 17, 18 and 19.
                    case 1:
                        shareVideo(17, mPosition);
                        break;
                    case 2:
                        shareVideo(18, mPosition);
                        break;
                    case 3:
                        shareVideo(19, mPosition);
                        break;
                    // Save and collect act on the first fully visible item, rather than on
                    // mPosition.
                    case 4:
                        saveVideo();
                        break;
                    case 6:
                        collectVideo();
                        break;
                }
            }
        });
        shareDialog.show();
    }


    /**
     * Asks the server for a watermarked copy first. Every path ends by sharing once and dismissing
     * the share dialog.
     */
    private void shareVideo(int type, int position) {
        VideoZoneBean bean = dataList.get(position);
        HttpUtil.getWaterMarker(bean.id, new JsonCallback<ResponseBean<WaterMarkerBean>>() {
            @Override
            protected void onResult(ResponseBean<WaterMarkerBean> result) {
                // Only code 1 uses the watermarked URL. Any other code, and any network error,
                // shares the plain video URL instead.
                if (result.code == 1) {
                    WaterMarkerBean data = result.data;
                    ShareHelper.shareVideo(mActivity, type, bean.getCover(), data.getVideo_url(), bean.getTitle(), new MyUMShareListener(mActivity));
                } else {
                    ShareHelper.shareVideo(mActivity, type, bean.getCover(), bean.getVideo(), bean.getTitle(), new MyUMShareListener(mActivity));
                }
                shareDialog.dismiss();
            }

            @Override
            public void onError(Response<ResponseBean<WaterMarkerBean>> response) {
                ShareHelper.shareVideo(mActivity, type, bean.getCover(), bean.getVideo(), bean.getTitle(), new MyUMShareListener(mActivity));
                shareDialog.dismiss();
                super.onError(response);
            }
        });

    }

    /**
     * 保存视频
     */
    private void saveVideo() {
        // The item is the one that is fully on screen, not the one whose share button was tapped.
        // A null item stops here, before loading is shown.
        int position = mViewPagerLayoutManager.findFirstCompletelyVisibleItemPosition();
        VideoZoneBean item = scrollAdapter.getItem(position);
        if (item == null)
            return;

        showLoading();

        DownloadUtil downloadUtil = new DownloadUtil();

        // The file name joins the id and title with no separator, for example id 42 with title
        // "cat" gives "42cat.mp4". It is written under AppConfig.VIDEO_PATH.
        String fileName = item.getId() + item.getTitle() + ".mp4";
        String url = item.getVideo();
        downloadUtil.download(url, AppConfig.VIDEO_PATH, fileName, url, new DownloadUtil.Callback() {
            @Override
            public void onSuccess(File file) {
                // Loading is dismissed on success only when the saved file has a non-empty path.
                // Failure always dismisses it and shows a toast.
                if (!StringUtil.isEmpty(file.getAbsolutePath())) {
                    dissmissLoading();
                    LogUtils.e(TAG, "onSuccess: " + file.getAbsolutePath());
                }
            }

            @Override
            public void onProgress(int progress) {
                LogUtils.e(TAG, "onProgress: " + progress);
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                toast("保存视频失败");
            }
        });
    }


    /**
     * 收藏视频
     */
    private void collectVideo() {
        // Like saveVideo, this uses the first fully visible item, and it returns without a request
        // if there is none.
        int position = mViewPagerLayoutManager.findFirstCompletelyVisibleItemPosition();
        VideoZoneBean item = scrollAdapter.getItem(position);
        if (item == null)
            return;

        HttpUtil.collectVideo(item.getId(), new JsonCallback<ResponseBean<String>>() {

            @Override
            protected void onResult(ResponseBean<String> result) {
                // The share dialog closes only on success. On failure it stays open, so the user
                // can retry.
                if (result.code == App.SUCCESS_CODE) {
                    ToastUtil.showToast(mActivity, "操作成功!");
                    shareDialog.dismiss();
                } else {
                    ToastUtil.showToast(mActivity, "操作失败!");
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                ToastUtil.showToast(mActivity, "操作失败!");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // An empty feed, such as an intent with an empty list, triggers the first same-city fetch.
        // Otherwise playback resumes on the visible item.
        if (dataList.size() == 0) {
            showLoading();
            getVideoData(ADD_TRIM);
        } else {
            autoPlayVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on pause means onResume has to start playback again, which autoPlayVideo does.
        stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Plays the player in the RecyclerView's first attached child. The pager layout lays out one
     * page at a time, so this is the page on screen.
     */
    private void autoPlayVideo() {
        if (mRecyclerView == null || mRecyclerView.getChildAt(0) == null)
            return;

        JzvdStdTikTok player = (JzvdStdTikTok) mRecyclerView.getChildAt(0).findViewById(R.id.mVideoView);
        if (player != null) {
            player.startVideoAfterPreloading();
        }
    }

    private void stopPlay() {
        if (mRecyclerView == null || mRecyclerView.getChildAt(0) == null)
            return;
        // The child's player is only checked for presence. Jzvd.releaseAllVideos then stops every
        // player, not just this one.
        JzvdStdTikTok player = (JzvdStdTikTok) mRecyclerView.getChildAt(0).findViewById(R.id.mVideoView);
        if (player != null) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request started by goUserActivity. The returned "change" flag tells whether
        // the follow state changed on the profile screen.
        if (requestCode == 1 && data != null) {
            if (data.getBooleanExtra("change", false)) {
                int position = data.getIntExtra("position", -1);
                String userId = data.getStringExtra("userId");
                // The position comes back from the result, and its default of -1 is only used if
                // the extra is missing. The item's follow flag is inverted for that user.
                boolean follow = scrollAdapter.getItem(position).isFollow();
                scrollAdapter.changeFollowBack(userId, !follow, position);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showChargeDialog() {
        // A new dialog is built each time, from the lists that getChargeData fills in place.
        chargeDialog = new ChargeDialog(mActivity, mChargeList, mPayList, this);
        chargeDialog.show();
    }

    private void showReChargeTypeDialog(String value) {
        // The gift dialog is closed first, so the payment choice is shown on its own.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        // Built once and reused. setValueId refreshes the selected amount on each call, because
        // the constructor's value only applies the first time.
        if (chargeTypeDialog == null) {
            chargeTypeDialog = new ChargeTypeDialog(mActivity, mPayList, value, this);
        }
        chargeTypeDialog.setValueId(value);
        chargeTypeDialog.show();
    }


    @Override
    public void onCallback(Intent data, int type) {
        // Receives results from the gift, charge, charge-type and comment dialogs, identified by
        // these numeric type codes. Unknown codes are ignored.
        switch (type) {
            case 4097:
                //弹出充值的弹窗
                showChargeDialog();
                break;
            case 4098:
                //弹出充值的弹窗，充值金额，选择充值方式
                if (data != null) {
                    // Without an intent, or with an empty valueId, no payment choice is shown.
                    String valueId = data.getStringExtra("valueId");
                    if (!StringUtil.isEmpty(valueId)) {
                        showReChargeTypeDialog(valueId);
                    }
                }
                break;
            case 4099:
                //充值
                UserHelper.updateMoney();
                break;
            case 4102:
                if (data != null) {
                    String commentNum = data.getStringExtra("commentNum");
                    if (!StringUtils.isEmpty(commentNum)) {
                        // The new count is written to the currently selected page,
                        // mCurrentPosition.
                        scrollAdapter.changeCommentNum(mCurrentPosition, commentNum);
                    }
                }
                break;
            case 4103:
                //打赏成功
                UserHelper.updateMoney();
                ToastUtil.showToast(mActivity, "打赏成功");
                break;
        }
    }


    /**
     * 获取充值列表
     */
    private void getChargeData() {
        // Loaded once from initView. The lists are cleared and refilled in place, so repeated
        // responses replace the entries rather than adding to them.
        HttpUtil.getBBCoinList(new JsonCallback<ResponseBean<BBCoinChargeBean>>() {
            @Override
            protected void onResult(ResponseBean<BBCoinChargeBean> result) {
                // A response without data leaves both lists as they were. Network errors show a
                // toast only.
                if (result.data != null) {
                    BBCoinChargeBean data = result.data;
                    //充值列表
                    if (mChargeList == null) {
                        mChargeList = new ArrayList<>();
                    }
                    mChargeList.clear();
                    mChargeList.addAll(data.getChargeList());
                    //充值方法
                    if (mPayList == null) {
                        mPayList = new ArrayList<>();
                    }
                    mPayList.clear();
                    mPayList.addAll(data.getPayType());
                }
            }

            @Override
            public void onError(Response<ResponseBean<BBCoinChargeBean>> response) {
                ToastUtil.showToast(mActivity, "数据获取失败");
                super.onError(response);
            }
        });
    }

    /**
     * 发起聊天界面
     */
    private void startConversation(int position) {
        // Builds a one-to-one conversation whose id and title are the video author's user id and
        // nickname. The share dialog is dismissed after the chat screen is started.
        VideoZoneBean videoZoneBean = (VideoZoneBean) scrollAdapter.getData().get(position);
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(videoZoneBean.getUserId());
        chatInfo.setChatName(videoZoneBean.getNickname());
        Intent intent = new Intent(mActivity, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
        shareDialog.dismiss();
    }
}
