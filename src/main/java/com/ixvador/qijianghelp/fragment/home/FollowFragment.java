/*
 * Shows a full-screen feed of videos from followed users, one per page, with pull-to-refresh and
 * load-more. getVideoInfo fetches a page, turns each FollowVideoBean into a VideoZoneBean through
 * createItem, then replaces or extends dataList, which scrollAdapter renders. The layout manager's
 * page callbacks start the player in the first attached child and release players when the
 * selected page leaves. Taps on an item's child views are routed by view id to the follow, like,
 * comment, share, gift and navigation handlers. The gift, charge and charge-type dialogs and the
 * comment popup report back through onCallback with integer codes, and those codes drive the
 * top-up and balance updates.
 */
package com.ixvador.qijianghelp.fragment.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.miaoyin.R;
import com.google.gson.reflect.TypeToken;
import com.koloce.kulibrary.utils.ButtonUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.chat.ChatActivity;
import com.ixvador.qijianghelp.activity.common.UserDetailActivity;
import com.ixvador.qijianghelp.activity.live.LivePullActivity;
import com.ixvador.qijianghelp.adapter.VideoScrollAdapter;
import com.ixvador.qijianghelp.adapter.comment.CommentPopup;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.bean.WaterMarkerBean;
import com.ixvador.qijianghelp.bean.net.BBCoinChargeBean;
import com.ixvador.qijianghelp.bean.net.FollowVideoBean;
import com.ixvador.qijianghelp.dialog.ChargeDialog;
import com.ixvador.qijianghelp.dialog.ChargeTypeDialog;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */
public class FollowFragment extends BaseFragment implements OnDialogCallbackListener {

	private static final int ADD_HEAD = 0;
	private static final int ADD_TRIM = 1;

	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mSmartRefreshLayout)
	SmartRefreshLayout mSmartRefreshLayout;

	private static String TAG = "FollowFragment";

	/**
	 * Passed to scrollAdapter when it is built, then changed in place followed by
	 * notifyDataSetChanged. The code reads the same items through both dataList and
	 * scrollAdapter.getData().
	 */
	private ArrayList<VideoZoneBean> dataList = new ArrayList<>();
	private VideoScrollAdapter scrollAdapter;
	private ViewPagerLayoutManager mViewPagerLayoutManager;
	/**
	 * Index last reported by onPageSelected. onPageRelease compares against it, and a comment
	 * count returned with code 4102 is applied to this page rather than to a tapped position.
	 */
	private int mCurrentPosition = 0;
	private int reqDataPage = 1;
	private static int pageCount = 10;
	/**
	 * Page number of the most recent request, starting at 1. Refresh resets it, load-more advances
	 * it, and getVideoInfo compares each response's page against it.
	 */
	private int page = 1;

	private GiftDialog giftDialog = null;
	private ChargeDialog chargeDialog = null;
	/**
	 * Created once and reused; only its value id is updated before each show.
	 */
	private ChargeTypeDialog chargeTypeDialog = null;
	/**
	 * Kept in a field so that the share actions can dismiss it after they run.
	 */
	private ShareDialog shareDialog = null;
	/**
	 * Filled by getChargeData and handed to ChargeDialog and ChargeTypeDialog. They are empty
	 * lists until that request returns.
	 */
	private List<BBCoinChargeBean.ChargeBean> mChargeList;
	private List<BBCoinChargeBean.PayTypeBean> mPayList;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recommend;
	}

	@Override
	protected void initView(View mView) {
		FrameLayout ivFloating = mView.findViewById(R.id.ivFloating);
		// The shared fragment_recommend layout contains a floating frame that this screen hides.
		ivFloating.setVisibility(View.GONE);

		// Vertical pager layout with one full-height item per page; the same manager is also given
		// to the adapter.
		mViewPagerLayoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
		mRecyclerView.setLayoutManager(mViewPagerLayoutManager);
		scrollAdapter = new VideoScrollAdapter(dataList,mViewPagerLayoutManager);
		mRecyclerView.setAdapter(scrollAdapter);
		mSmartRefreshLayout.setRefreshFooter(new BallPulseFooter(mActivity).setSpinnerStyle(SpinnerStyle.Scale));
		mSmartRefreshLayout.setEnableLoadMore(true);
		mSmartRefreshLayout.setEnableRefresh(true);
		mSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);
		mSmartRefreshLayout.setEnableOverScrollBounce(true);
		// Load-more is not offered while the items don't fill the screen.
		mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Resetting to 1 makes a successful response clear dataList, and makes any
				// later-page response still in flight be dropped.
				page = 1;
				getVideoInfo();
				// The spinner closes at once; the data arrives later through the request callback.
				mSmartRefreshLayout.finishRefresh(true);
			}
		});

		mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// The page count goes up before the request and is rolled back if the request
				// fails, so a failed page is fetched again on the next load-more.
				page++;
				getVideoInfo();
				mSmartRefreshLayout.finishLoadMore(true);
			}
		});
		// Starts loading the charge options as soon as the views are set up, so the top-up dialogs
		// have data when the gift flow opens them.
		initData();
	}

	private void initData(){
		mChargeList = new ArrayList<>();
		mPayList = new ArrayList<>();
		getChargeData();
	}

	@Override
	protected void initListener() {
		scrollAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// The view id of the tapped child picks the handler; position is the adapter
				// position of the item that holds it.
				switch (view.getId()){
					case R.id.temp_avatar:
						clickUserAvatar(position);
						break;
					case R.id.shop:
						toGoodsDetailActivity(position);
						break;
					case R.id.tx_follow:
						clickFollow(adapter, position);
						break;
					case R.id.mLikeLl:
						clickLike(view, position);
						break;
					case R.id.mChatLl:
						clickComment(position);
						break;
					case R.id.mShareLl:
						showShareDialog(position);
						break;
					case R.id.mUserInfoLl:
						toNextActivity(LivePullActivity.class);
						break;
					case R.id.mInvitationLl:
						showGiftDialog(dataList.get(position).getUserId());
						break;
				}
			}
		});

		mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
			@Override
			public void onInitComplete() {
				// Starts playback of the first item once the pager's initial layout is complete.
				autoPlayVideo();
			}

			@Override
			public void onPageRelease(boolean isNext, int position) {
				// Releases only when the page leaving is the selected one, so a neighbouring page
				// being released doesn't stop the video in view.
				if (mCurrentPosition == position) {
					Jzvd.releaseAllVideos();
				}
			}

			@Override
			public void onPageSelected(int position, boolean isBottom) {
				// Records the selection before playing. autoPlayVideo plays the player found in
				// the RecyclerView's first attached child.
				mCurrentPosition = position;
				autoPlayVideo();
			}
		});
		mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
				Jzvd player = view.findViewById(R.id.mVideoView);
				if (player == null) {
					return;
				}
				// A detached item stops playback only when its data source holds the URL now
				// playing and that player is not fullscreen. Detaching any other item leaves the
				// active video running.
				if (Jzvd.CURRENT_JZVD != null &&
						player.jzDataSource != null &&
						player.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
					if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
						Jzvd.releaseAllVideos();
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Playback resumes on return even when no refetch follows.
		autoPlayVideo();
		// Refetches only while on page 1, where the result replaces the list. Later pages that
		// are already loaded are kept as they are.
		if (page == 1) {
			getVideoInfo();
		}
	}

	/**
	 * Fetches one page of followed-user videos. The page is taken when the request is sent, and a
	 * later-page response that arrives after a refresh is dropped.
	 */
	private void getVideoInfo() {
		final int reqPage = page;
		HttpUtil.getFollowVideo(reqPage, new NetStringCallback<ResponseBean<List<FollowVideoBean>>>() {
			@Override
			public void onResult(ResponseBean<List<FollowVideoBean>> result) {
				// Loading is dismissed before the stale check, so it closes for dropped responses
				// too.
				dissmissLoading();
				// Example: refresh sets page to 1 while a page-3 request is pending; that response
				// has reqPage 3, and 3 > 1 discards it.
				if (reqPage > page) {
					return;
				}
				List<VideoZoneBean> newItems = createItem(result.data);
				// A page-1 response replaces the list; any other page is appended.
				if (reqPage == 1){
					dataList.clear();
				}
				dataList.addAll(newItems);
				scrollAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Response<String> response) {
				dissmissLoading();
				// Rolls back only the failed page, and only if no newer request has moved page
				// since. Page 3 failing while page is 3 sets page to 2. A page-1 failure leaves
				// page at 1.
				if (reqPage > 1 && reqPage == page) {
					page--;
				}
			}

			@Override
			public Type getType() {
				return new TypeToken<ResponseBean<List<FollowVideoBean>>>() {
				}.getType();
			}
		});
	}

	/**
	 * Keeps the server order. A null list yields an empty one, so the response then clears the
	 * list on page 1 and appends nothing on later pages.
	 */
	private List<VideoZoneBean> createItem(List<FollowVideoBean> data) {
		if (data==null){
			return new ArrayList<>();
		}
		List<VideoZoneBean> items = new ArrayList<>(data.size());
		for (int i = 0; i < data.size(); i++) {
			items.add(VideoZoneBean.parseByFollowVideoBean(data.get(i)));
		}
		return items;
	}

	private void clickUserAvatar(int position){
		VideoZoneBean item = scrollAdapter.getItem(position);
		// A user who is live opens the live player; anyone else opens the profile screen.
		if (item.isLiving()){//直播中
			LivePullActivity.invoke(mActivity,item.getUserId());
		}else{
			goUserActivity(position);
		}

	}

	/**
	 * 跳转商品详情
	 * @param position
	 */
	private void toGoodsDetailActivity(int position) {
		String shopId = scrollAdapter.getItem(position).getShopId();
		// An empty shop id ends with a toast and opens nothing; otherwise the id goes to
		// OutLinkActivity with a fixed type of 20.
		if (StringUtil.isEmpty(shopId)){
			toast("shop id is null!!!");
			return;
		}

		Intent tent = new Intent(mActivity, OutLinkActivity.class);
		tent.putExtra("type", 20);
		tent.putExtra("id", shopId);
		startActivity(tent);
	}


	private void goUserActivity(int position) {
		Intent intent = new Intent(getActivity(), UserDetailActivity.class);
		intent.putExtra("userId", dataList.get(position).getUserId());
		// The position is sent along so onActivityResult can find the item to update. Request code
		// 1 is not checked there; only resultCode is.
		intent.putExtra("position", position);

		startActivityForResult(intent, 1);
	}

	private void clickFollow(BaseQuickAdapter adapter, int position) {
		HttpUtil.followUser(dataList.get(position).getUserId(), new JsonCallback<ResponseBean<String>>() {
			@Override
			protected void onResult(ResponseBean<String> result) {
				// On success the follow flag is flipped through the adapter, using the item's
				// state read when the response arrives.
				if (result.code == App.SUCCESS_CODE) {
					VideoZoneBean bean = (VideoZoneBean) adapter.getData().get(position);
					scrollAdapter.changeFollowBack(bean.getUserId(), !bean.isFollow(),position);
				} else {
					ToastUtil.showToast(getContext(), "操作失败请稍后重试!");
				}
			}
		});
	}

	private void clickComment(int position) {
		// Taps inside ButtonUtils' fast-click window are only logged. The popup gets the item's
		// user id and video id parsed as ints, with this fragment as its callback listener.
		if (!ButtonUtils.isFastClick()) {
			new XPopup.Builder(getContext())
					.moveUpToKeyboard(false)
					.asCustom(new CommentPopup(getContext(), Integer.parseInt(scrollAdapter.getData().get(position).getUserId())
							, Integer.parseInt(scrollAdapter.getData().get(position).getId())
							, this))
					.show();
		} else {
			LogUtils.e("onItemChildClick", "阻止快速点击");
		}
	}


	private void clickLike(View view, int position) {
		toast("点赞");
		VideoZoneBean videoZoneBean = scrollAdapter.getData().get(position);
		ImageView likeView = view.findViewById(R.id.lv_icon);
		TextView likeNum = view.findViewById(R.id.mLikeNumTv);
		// A meGive of 0 counts as not liked: the count goes up by one and meGive becomes 1.
		// Otherwise the count goes down by one, floored at 0. For example, giveUp "5" becomes "6"
		// on a like and goes back to "5" on the next tap. The item and the views change before the
		// request, and likeVideo is sent in both cases.
		if (videoZoneBean.meGive == 0) {
			int giveNum = Integer.parseInt(videoZoneBean.getGiveUp()) + 1;
			String num = String.valueOf(giveNum);
			scrollAdapter.getData().get(position).setGiveUp(num);
			scrollAdapter.getData().get(position).setMeGive(1);
			likeNum.setText(num);
			CommonUtil.triggerLike(1, likeView, mActivity);
			likeVideo(position);
		} else {
			int giveNum = Integer.parseInt(videoZoneBean.getGiveUp()) - 1;
			if (giveNum < 0) giveNum = 0;
			String num = String.valueOf(giveNum);
			scrollAdapter.getData().get(position).setGiveUp(num);
			scrollAdapter.getData().get(position).setMeGive(0);
			likeNum.setText(num);
			CommonUtil.triggerLike(0, likeView, mActivity);
			likeVideo(position);
		}
	}

	private void likeVideo(int position) {
		List<VideoZoneBean> data = scrollAdapter.getData();
		// Positions outside the current data are ignored.
		if (position < 0 || position >= data.size()) return;
		VideoZoneBean bean = data.get(position);
		// Only a success is logged; the count shown was already changed in clickLike.
		HttpUtil.likeVideo(Integer.parseInt(bean.getId()), new JsonCallback<ResponseBean>() {
			@Override
			protected void onResult(ResponseBean result) {
				if (result.code == App.SUCCESS_CODE) {
					LogUtils.e(TAG, "onResult: 操作成功");
				}
			}
		});
	}

	private void showGiftDialog(String userId) {
		// A new GiftDialog is built for each tap, with this fragment receiving its callbacks
		// through onCallback.
		giftDialog = new GiftDialog(mActivity, userId,this);
		giftDialog.show();
	}

	private void showShareDialog(int mPosition) {
		VideoZoneBean videoZoneBean = scrollAdapter.getData().get(mPosition);
		// The dialog is built on every call with the follow_video value of the video shared. The
		// listener is rebound each time so that mPosition refers to the current tap.
		shareDialog = new ShareDialog(mActivity, videoZoneBean.follow_video);
		shareDialog.setOnOkClickListener(new ShareDialog.OnDialogClickListener() {
			@Override
			public void onClick(Dialog dialog, Context context, View mView, int position) {
				// The option index picks the action. 0 opens a chat with the author. 1, 2 and 3
				// share with type 17, 18 and 19. 4 saves the video and 6 collects it. Any other
				// index does nothing.
				switch (position) {
					case 0:
						startConversation(mPosition);
						break;
					case 1:
						shareVideo(17,mPosition);
						break;
					case 2:
						shareVideo(18,mPosition);
						break;
					case 3:
						shareVideo(19,mPosition);
						break;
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

	private void shareVideo(final int type, int position) {
		final VideoZoneBean bean = scrollAdapter.getData().get(position);
		HttpUtil.getWaterMarker(bean.id, new JsonCallback<ResponseBean<WaterMarkerBean>>() {
			@Override
			protected void onResult(ResponseBean<WaterMarkerBean> result) {
				// A response code of 1 shares the URL from WaterMarkerBean; any other code, or an
				// error, shares the item's own video URL. The share dialog is dismissed on each of
				// these paths.
				if (result.code == 1) {
					WaterMarkerBean waterMarkerBean = result.data;
					ShareHelper.shareVideo(mActivity, type, bean.getCover(), waterMarkerBean.getVideo_url(), bean.getTitle(),
							new MyUMShareListener(getContext()));
				} else {
					ShareHelper.shareVideo(mActivity, type, bean.getCover(), bean.getVideo(), bean.getTitle(),
							new MyUMShareListener(getContext()));
				}
				shareDialog.dismiss();
			}

			@Override
			public void onError(Response<ResponseBean<WaterMarkerBean>> response) {
				ShareHelper.shareVideo(mActivity, type, bean.getCover(), bean.getVideo(), bean.getTitle(),
						new MyUMShareListener(getContext()));
				shareDialog.dismiss();
				super.onError(response);
			}
		});
	}

	private void saveVideo() {
		// Acts on the first completely visible item rather than the tapped position. An
		// out-of-range result such as -1 makes getItem return null, which stops here.
		int position = mViewPagerLayoutManager.findFirstCompletelyVisibleItemPosition();
		VideoZoneBean bean = scrollAdapter.getItem(position);
		if (bean == null) return;
		showLoading(getContext());
		DownloadUtil downloadUtil = new DownloadUtil();
		// The name joins the id, the title and ".mp4". For example, id "12" and title "Cat" give
		// "12Cat.mp4" under AppConfig.VIDEO_PATH.
		String fileName = bean.getId() + bean.getTitle() + ".mp4";
		String url = bean.getVideo();
		downloadUtil.download(url, AppConfig.VIDEO_PATH, fileName, url, new DownloadUtil.Callback() {
			@Override
			public void onSuccess(File file) {
				// Loading closes only when the saved file has a non-empty path.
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

	private void collectVideo() {
		// Like saveVideo, this uses the first completely visible item; a null item sends no
		// request.
		int position = mViewPagerLayoutManager.findFirstCompletelyVisibleItemPosition();
		VideoZoneBean bean = scrollAdapter.getItem(position);
		if (bean != null) {
			HttpUtil.collectVideo(bean.getId(), new JsonCallback<ResponseBean<String>>() {
				@Override
				protected void onResult(ResponseBean<String> result) {
					if (result.code == App.SUCCESS_CODE) {
						ToastUtil.showToast(mActivity, "操作成功!");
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
	}


	@Override
	public void onPause() {
		super.onPause();
		// Releases playback whenever the fragment pauses.
		stopPlay();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Releases players both when the fragment is hidden and when it is shown again; playback
		// is not restarted here.
		stopPlay();
		super.onHiddenChanged(hidden);
	}

	private void stopPlay() {
		// Returns when the views are gone or the list shows no items yet.
		if (mRecyclerView == null || mRecyclerView.getChildAt(0) == null) {
			return;
		}
		JzvdStdTikTok jzVideo = mRecyclerView.getChildAt(0).findViewById(R.id.mVideoView);
		if (jzVideo != null) {
			// releaseAllVideos stops every player. The first-child lookup only checks that a
			// player view is present.
			Jzvd.releaseAllVideos();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void autoPlayVideo() {
		if (mRecyclerView == null || mRecyclerView.getChildAt(0) == null) {
			return;
		}
		JzvdStdTikTok player = mRecyclerView.getChildAt(0).findViewById(R.id.mVideoView);
		if (player != null) {
			// Plays the first attached child's video when that child has a player view.
			player.startVideoAfterPreloading();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 1 with a true "change" extra is handled. The item at the returned
		// position has its follow flag flipped for the returned userId.
		if (resultCode == 1 && data != null) {
			boolean change = data.getBooleanExtra("change", false);
			if (change) {
				int position = data.getIntExtra("position", -1);
				String userId = data.getStringExtra("userId");
				boolean follow = scrollAdapter.getItem(position).isFollow();
				scrollAdapter.changeFollowBack(userId,!follow,position);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showChargeDialog(){
		chargeDialog = new ChargeDialog(mActivity, mChargeList,mPayList,this);
		chargeDialog.show();
	}

	private void showReChargeTypeDialog(String valueId){
		// Closes an open gift dialog first so the two dialogs are not stacked.
		if (giftDialog!=null&&giftDialog.isShowing()){
			giftDialog.dismiss();
		}
		// Built on first use with the pay types; later calls only swap the value id.
		if (chargeTypeDialog==null){
			chargeTypeDialog = new ChargeTypeDialog(mActivity,mPayList,valueId,this);
		}
		chargeTypeDialog.setValueId(valueId);
		chargeTypeDialog.show();
	}

	@Override
	public void onCallback(Intent data, int type) {
		// Dispatches callback codes. 4097 opens the charge dialog. 4098 opens the charge-type
		// dialog for a non-empty valueId. 4099 and 4103 refresh the balance, and 4103 also
		// confirms the reward. 4102 sets the comment count on the selected page.
		switch (type){
			case 4097:
				showChargeDialog();
				break;
			case 4098:
				if (data!=null){
					String id = data.getStringExtra("valueId");
					if (!StringUtil.isEmpty(id)){
						showReChargeTypeDialog(id);
					}
				}
				break;
			case 4099:
				UserHelper.updateMoney();
				break;
			case 4103:
				UserHelper.updateMoney();
				ToastUtil.showToast(mActivity, "打赏成功");
				break;
			case 4102:
				if (null!=data){
					String commentNum = data.getStringExtra("commentNum");
					if (!StringUtils.isEmpty(commentNum)){
						scrollAdapter.changeCommentNum(mCurrentPosition,commentNum);
					}
				}
				break;
		}
	}

	/**
	 * 获取币币列表
	 */
	private void getChargeData() {
		HttpUtil.getBBCoinList(new JsonCallback<ResponseBean<BBCoinChargeBean>>() {
			@Override
			protected void onResult(ResponseBean<BBCoinChargeBean> result) {
				// Null data leaves the earlier lists as they were. The lists are cleared and
				// refilled in place rather than replaced with new objects.
				if (result.data!=null){
					BBCoinChargeBean coinChargeBean = result.data;
					if (mChargeList==null){
						mChargeList = new ArrayList<>();
					}
					mChargeList.clear();
					mChargeList.addAll(coinChargeBean.getChargeList());
					if (mPayList==null){
						mPayList = new ArrayList<>();
					}
					mPayList.clear();
					mPayList.addAll(coinChargeBean.getPayType());
				}
			}

			@Override
			public void onError(Response<ResponseBean<BBCoinChargeBean>> response) {
				// A failure leaves the charge and pay lists empty or holding the previous data.
				ToastUtil.showToast(getContext(),"数据获取失败");
				super.onError(response);
			}
		});
	}

	/**
	 * 开启聊天
	 * @param position
	 */
	private void startConversation(int position) {
		VideoZoneBean videoZoneBean = scrollAdapter.getData().get(position);
		ChatInfo chatInfo = new ChatInfo();
		// Opens a one-to-one chat keyed by the author's user id, with the nickname as its title;
		// the share dialog is closed after the chat screen starts.
		chatInfo.setType(TIMConversationType.C2C);
		chatInfo.setId(videoZoneBean.getUserId());
		chatInfo.setChatName(videoZoneBean.getNickname());

		Intent intent = new Intent(mActivity, ChatActivity.class);
		intent.putExtra("chatInfo", chatInfo);
		startActivity(intent);
		shareDialog.dismiss();
	}
}
