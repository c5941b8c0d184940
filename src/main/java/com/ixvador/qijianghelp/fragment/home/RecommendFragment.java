/*
 * Shows a vertically paged, full-screen feed of videos fetched page by page from the server. It
 * auto-plays the top item with the Jzvd player and releases it when that item leaves the screen or
 * the fragment pauses. Every per-item button goes through one child-click listener, which reads
 * the item at the clicked position from the adapter's list and opens comments, gifts, likes,
 * sharing, follow, shop and detail pages or the user profile. A floating corner widget, filled by
 * a separate request, either shows live markers or loops a muted list of short clips, and starts a
 * repeating animation two seconds after the view is built. Recharge lists are loaded up front so
 * the charge dialogs that onCallback opens have data to show.
 */
package com.ixvador.qijianghelp.fragment.home;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.miaoyin.R;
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
import com.ixvador.qijianghelp.activity.common.VideoDetailListActivity;
import com.ixvador.qijianghelp.activity.live.LivePullActivity;
import com.ixvador.qijianghelp.adapter.VideoScrollAdapter;
import com.ixvador.qijianghelp.adapter.comment.CommentPopup;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.FloatingBean;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.bean.WaterMarkerBean;
import com.ixvador.qijianghelp.bean.net.BBCoinChargeBean;
import com.ixvador.qijianghelp.bean.net.NetVideoBean;
import com.ixvador.qijianghelp.dialog.ChargeDialog;
import com.ixvador.qijianghelp.dialog.ChargeTypeDialog;
import com.ixvador.qijianghelp.dialog.CommentDialog;
import com.ixvador.qijianghelp.dialog.GiftDialog;
import com.ixvador.qijianghelp.dialog.ShareDialog;
import com.ixvador.qijianghelp.listener.MyUMShareListener;
import com.ixvador.qijianghelp.listener.OnDialogCallbackListener;
import com.ixvador.qijianghelp.outlink.OutLinkActivity;
import com.ixvador.qijianghelp.utils.AnimUtil;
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
import java.util.ArrayList;
import java.util.List;

/**
 *	首页推荐
 */

public class RecommendFragment extends BaseFragment implements OnDialogCallbackListener {

	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mSmartRefreshLayout)
	SmartRefreshLayout mSmartRefreshLayout;
	/**
	 * Pages one item per screen and reports init, select and release events; the listener set in
	 * initListener turns these into autoplay and release calls.
	 */
	private ViewPagerLayoutManager mViewPagerLayoutManager;
	private VideoScrollAdapter scrollAdapter;
	/**
	 * Handed to the adapter in initView, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced with a new list.
	 */
	private ArrayList<VideoZoneBean> dataList = new ArrayList();
	/**
	 * Last page reported by onPageSelected; onPageRelease compares against it, and onCallback
	 * writes the new comment count to this row.
	 */
	private int mCurrentPosition = 0;
	private static String TAG = "RecommendFragment";
	/**
	 * One-based page number sent by getVideoInfo: reset to 1 on refresh, incremented on load-more,
	 * and moved back by one when a load-more request fails.
	 */
	private int page = 1;
	private GiftDialog giftDialog = null;
	private ChargeDialog chargeDialog = null;
	private ChargeTypeDialog chargeTypeDialog = null;
	private ShareDialog shareDialog;
	private CommentDialog commentDialog = null;
	private String videoPath;
	/**
	 * Index into floatingBean's list of the clip looping in video_play; it wraps to 0 after the
	 * last clip and is passed as the start index when the floating widget is clicked.
	 */
	private int index = 0;
	private FrameLayout ivFloating;
	private ImageView iconLiving, coverLiving;
	private VideoView video_play;

	//充值页数据
	private List<BBCoinChargeBean.ChargeBean> mChargeList;
	/**
	 * getChargeData refills these same list objects with clear and addAll instead of assigning new
	 * ones; initData creates them before that request is sent.
	 */
	private List<BBCoinChargeBean.PayTypeBean> mPayList;
	/**
	 * Null until the first getFloating reply arrives; the floating click handler checks for that
	 * and shows a toast instead.
	 */
	private FloatingBean floatingBean;
	/**
	 * Kept in fields so onDestroyView can drop the delayed start and cancel the infinitely
	 * repeating animator.
	 */
	private Handler animHandler;
	private ObjectAnimator floatingAnimator;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recommend;
	}

	@Override
	protected void initView(View mView) {
		ivFloating = mView.findViewById(R.id.ivFloating);
		ivFloating.setVisibility(View.VISIBLE);
		iconLiving = mView.findViewById(R.id.iconLiving);
		coverLiving = mView.findViewById(R.id.coverLiving);
		video_play = mView.findViewById(R.id.video_play);
		// The adapter receives the layout manager as well as dataList.
		mViewPagerLayoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
		mRecyclerView.setLayoutManager(mViewPagerLayoutManager);
		scrollAdapter = new VideoScrollAdapter(dataList, mViewPagerLayoutManager);
		 mRecyclerView.setAdapter(scrollAdapter);
		mSmartRefreshLayout.setRefreshFooter(new BallPulseFooter(mActivity).setSpinnerStyle(SpinnerStyle.Scale));
		mSmartRefreshLayout.setEnableRefresh(true);
		mSmartRefreshLayout.setEnableLoadMore(true);
		mSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);
		// Load-more does not trigger while the items do not fill the screen.
		mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
		mSmartRefreshLayout.setEnableOverScrollBounce(true);
		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Back to page 1 so getVideoInfo clears the list before adding; the spinner is
				// closed at once rather than when the reply arrives.
				page = 1;
				getVideoInfo();
				getFloating();
				mSmartRefreshLayout.finishRefresh(true);
			}
		});
		mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Example: with pages 1 and 2 loaded, this asks for page 3; if that request fails,
				// getVideoInfo's error path sets page back to 2 so the next load-more asks for 3
				// again.
				page++;
				getVideoInfo();
				mSmartRefreshLayout.finishLoadMore(true);
			}
		});
		// The video list is not requested here; onResume asks for it while dataList is still
		// empty.
		initData();
		startAnim();
	}

	/**
	 * Creates the charge lists, sends the charge and floating requests, and wires the preview
	 * player's start and looping behaviour.
	 */
	private void initData() {
		mChargeList = new ArrayList<>();
		mPayList = new ArrayList<>();
		getChargeData();
		getFloating();
		video_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Both channels set to zero, so the floating preview always plays silently;
				// playback starts only once the source is prepared.
				mp.setVolume(0f, 0f);
				mp.start();
			}
		});
		video_play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Steps through the clip list in a cycle: with 3 clips, index 2 becomes 3, which
				// is greater than 2, so it wraps to 0 and the first clip plays again.
				index++;
				if (index <= floatingBean.getList().size() - 1) {
					videoPath = floatingBean.getList().get(index).getVideo();
				} else {
					index = 0;
					videoPath = floatingBean.getList().get(index).getVideo();

				}
				video_play.setVideoPath(videoPath);
				video_play.start();
				LogUtils.e("videoPath", videoPath);
			}
		});
	}

	/**
	 * Called from initData and on every pull-to-refresh; each reply replaces floatingBean and
	 * resets which views of the floating widget are shown.
	 */
	private void getFloating() {
		HttpUtil.getFloating(new JsonCallback<ResponseBean<FloatingBean>>() {
			@Override
			protected void onResult(ResponseBean<FloatingBean> result) {
				floatingBean = result.data;
				ivFloating.setVisibility(View.VISIBLE);
				// When getLiveing() returns 1, the preview is stopped, suspended and hidden, and
				// the live cover and icon are shown in its place.
				if (1 == floatingBean.getLiveing()) {
					if (video_play != null) {
						video_play.stopPlayback();
						video_play.suspend();
						video_play.setVisibility(View.GONE);
					}

					coverLiving.setVisibility(View.VISIBLE);
					iconLiving.setVisibility(View.VISIBLE);
				} else {
					coverLiving.setVisibility(View.GONE);
					iconLiving.setVisibility(View.GONE);
					video_play.setVisibility(View.VISIBLE);
					// Otherwise the first clip is played; an empty or null clip list hides the
					// whole floating widget.
					if (floatingBean.getList() != null && !floatingBean.getList().isEmpty()) {
						video_play.setVideoPath(floatingBean.getList().get(0).getVideo());
						video_play.start();
					} else {
						ivFloating.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	private void getChargeData() {
		HttpUtil.getBBCoinList(new JsonCallback<ResponseBean<BBCoinChargeBean>>() {
			@Override
			protected void onResult(ResponseBean<BBCoinChargeBean> result) {
				// A reply without data leaves both lists as they were, which is empty at start-up.
				if (result.data != null) {
					BBCoinChargeBean data = result.data;
					if (mChargeList == null) {
						mChargeList = new ArrayList<>();
					}
					mChargeList.clear();
					mChargeList.addAll(data.getChargeList());
					if (mPayList == null) {
						mPayList = new ArrayList<>();
					}
					mPayList.clear();
					mPayList.addAll(data.getPayType());
				}
			}

			@Override
			public void onError(Response<ResponseBean<BBCoinChargeBean>> response) {
				ToastUtil.showToast(getContext(), "数据获取失败");
				super.onError(response);
			}
		});
	}

	private void getVideoInfo() {
		// Captured so the callbacks act on the page this request was made for, even if a refresh
		// or load-more changes page before the reply arrives.
		final int requestPage = page;
		HttpUtil.getVideoInfo(page, "", new JsonCallback<ResponseBean<NetVideoBean>>() {
			@Override
			protected void onResult(ResponseBean<NetVideoBean> result) {
				dissmissLoading();
				List<VideoZoneBean> videoData = createItem(result.data.getList());
				// Page 1 replaces the feed; any later page is appended to it.
				if (requestPage == 1) {
					dataList.clear();
				}
				dataList.addAll(videoData);
				scrollAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onError(Response<ResponseBean<NetVideoBean>> response) {
				dissmissLoading();
				// Rolls back only a failed load-more that is still the latest one: if page 3 fails
				// while page is still 3, page becomes 2, while a failed page 1 is never
				// decremented.
				if (requestPage > 1 && requestPage == page) {
					page--;
				}
				super.onError(response);
			}
		});
	}

	/**
	 * Converts server items into adapter items in order; a null list gives an empty result so the
	 * addAll in getVideoInfo has something to add.
	 */
	private List<VideoZoneBean> createItem(List<NetVideoBean.UGCVideoBean> data) {
		if (data == null) {
			return new ArrayList<>();
		}
		List<VideoZoneBean> temp = new ArrayList<>(data.size());
		for (int i = 0; i < data.size(); i++) {
			temp.add(VideoZoneBean.parseByNetVideoBean(data.get(i)));
		}
		return temp;
	}

	@Override
	protected void initListener() {
		// Each case reads the row at position from scrollAdapter's data list; view ids with no
		// case are ignored.
		scrollAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.mChatLl:
						clickComment(position);
						break;
					case R.id.mInvitationLl:
						showGiftDialog(scrollAdapter.getData().get(position).getUserId());
						break;
					case R.id.mLikeLl:
						clickLike(view, position);
						break;
					case R.id.mShareLl:
						showShareDialog(position);
						break;
					case R.id.mUserInfoLl://直播
						toNextActivity(LivePullActivity.class);
						break;
					case R.id.tx_follow:
						//点击关注
						clickFollow(adapter, position);
						break;
					case R.id.shop://跳转带货视频
						toGoodsDetailActivity(position);
						break;
					case R.id.btnDetail://跳转查看详情
						seeDetails(position);
						break;
					case R.id.temp_avatar://点击用户头像
						clickUserAvatar(position);
						break;
				}
			}
		});

		// Playback follows paging: the first page plays when layout completes, a selected page
		// becomes current and plays, and a released page stops video only if it is the current
		// one.
		mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
			@Override
			public void onInitComplete() {
				//进来时  初始化
				autoPlayVideo();
			}

			@Override
			public void onPageRelease(boolean isNext, int position) {
				if (mCurrentPosition == position) {
					Jzvd.releaseAllVideos();
				}
			}

			@Override
			public void onPageSelected(int position, boolean isBottom) {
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
				// When a detached row holds the player whose URL Jzvd is playing right now, all
				// videos are released, unless that player is in fullscreen, so fullscreen playback
				// survives the scroll.
				Jzvd jzvd = view.findViewById(R.id.mVideoView);
				if (jzvd != null
						&& Jzvd.CURRENT_JZVD != null
						&& jzvd.jzDataSource != null
						&& jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
					if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
						Jzvd.releaseAllVideos();
					}
				}
			}
		});
		// Opens the live room of the floating user when getLiveing() is 1; otherwise it opens the
		// clip list starting at index, the clip now looping.
		ivFloating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (floatingBean != null) {
					if (1 == floatingBean.getLiveing()) {
						LivePullActivity.invoke(mActivity, floatingBean.getUser_id());
					} else {
						if (floatingBean.getList() != null) {
							VideoDetailListActivity.invoke(mActivity,
									18, createItema(floatingBean.getList()), index, 1, true);
						} else {
							ToastUtils.showShort("暂无视频");
						}
					}

				} else {
					ToastUtils.showShort("网络出了小问题~");
				}
			}
		});
	}

	/**
	 * Same conversion as createItem, but for the floating widget's clip list.
	 */
	private List<VideoZoneBean> createItema(List<FloatingBean.ListBean> data) {
		if (data == null) {
			return new ArrayList<>();
		}
		List<VideoZoneBean> temp = new ArrayList<>(data.size());
		for (int i = 0; i < data.size(); i++) {
			temp.add(VideoZoneBean.parseByFloatingVideo(data.get(i)));
		}
		return temp;
	}

	/**
	 * Opens the live room only when the item is marked living and belongs to someone other than
	 * the logged-in user; in every other case the profile page opens.
	 */
	private void clickUserAvatar(int position) {
		VideoZoneBean item = scrollAdapter.getItem(position);
		if (item.isLiving() && !item.getUserId().equals(UserHelper.getUserId())) {
			LivePullActivity.invoke(mActivity, item.getUserId());
		} else {
			goUserActivity(position);
		}
	}

	private void toGoodsDetailActivity(int position) {
		VideoZoneBean videoZoneBean = scrollAdapter.getItem(position);
		String shopId = videoZoneBean.shopId;
		// An empty shopId ends the call with a toast and no navigation.
		if (StringUtil.isEmpty(shopId)) {
			toast("shop id is null!!!");
			return;
		}
		Intent intent = new Intent(mActivity, OutLinkActivity.class);
		intent.putExtra("type", 20);
		intent.putExtra("id", shopId);
		startActivity(intent);
	}

	/**
	 * Uses request code 1 and passes the row position, so onActivityResult can update the follow
	 * state of the same row.
	 */
	private void goUserActivity(int position) {
		Intent intent = new Intent(getActivity(), UserDetailActivity.class);
		intent.putExtra("userId", scrollAdapter.getData().get(position).getUserId());
		intent.putExtra("position", position);
		startActivityForResult(intent, 1);
	}

	//点击关注
	private void clickFollow(BaseQuickAdapter adapter, int position) {
		// The row is read before the request, so the reply flips the follow state that was current
		// at the time of the click.
		VideoZoneBean bean = (VideoZoneBean) adapter.getData().get(position);
		HttpUtil.followUser(scrollAdapter.getData().get(position).getUserId(), new JsonCallback<ResponseBean<String>>() {
			@Override
			protected void onResult(ResponseBean<String> result) {
				// Only the success code updates the row; any other code leaves it as it was and
				// shows a failure toast.
				if (result.code == App.SUCCESS_CODE) {
					scrollAdapter.changeFollowBack(bean.getUserId(), !bean.isFollow(), position);
				} else {
					ToastUtil.showToast(getContext(), "操作失败请稍后重试!");
				}
			}
		});
	}

	//查看详情
	private void seeDetails(int position) {
		VideoZoneBean bean = (VideoZoneBean) scrollAdapter.getData().get(position);
		Intent intent = new Intent(mActivity, OutLinkActivity.class);
		intent.putExtra("type", 29);
		intent.putExtra("adv", bean.link);
		startActivity(intent);
	}

	//点击评论
	private void clickComment(int position) {
		// Both the author id and the video id are parsed as ints, and this fragment is passed as
		// the dialog callback listener.
		new XPopup.Builder(getContext())
			.moveUpToKeyboard(false)
			.asCustom(new CommentPopup(getContext(), Integer.parseInt(scrollAdapter.getData().get(position).getUserId()),
				  Integer.parseInt(scrollAdapter.getData().get(position).getId()), this)).show();
	}

	//点击点赞
	private void clickLike(View view, int position) {
		// Updates the count and icon before the server replies: with meGive 0 a count of "12"
		// becomes "13" and meGive becomes 1; otherwise the count drops by one, never below 0.
		VideoZoneBean videoZoneBean = scrollAdapter.getData().get(position);
		ImageView likeView = view.findViewById(R.id.lv_icon);
		TextView likeNum = view.findViewById(R.id.mLikeNumTv);
		if (videoZoneBean.meGive == 0) {
			String num = String.valueOf(Integer.parseInt(videoZoneBean.getGiveUp()) + 1);
			scrollAdapter.getData().get(position).setGiveUp(num);
			scrollAdapter.getData().get(position).setMeGive(1);
			likeNum.setText(num);
			CommonUtil.triggerLike(1, likeView, mActivity);
			likeVideo(position);
		} else {
			int like = Integer.parseInt(videoZoneBean.getGiveUp()) - 1;
			if (like < 0) {
				like = 0;
			}
			String num = String.valueOf(like);
			scrollAdapter.getData().get(position).setGiveUp(num);
			scrollAdapter.getData().get(position).setMeGive(0);
			likeNum.setText(num);
			CommonUtil.triggerLike(0, likeView, mActivity);
			likeVideo(position);
		}
	}

	private void likeVideo(int position) {
		List<VideoZoneBean> data = scrollAdapter.getData();
		// Sends the request only for a position inside the list; both like and unlike send this
		// same request.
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
	private void showGiftDialog(String userId) {
		// A new dialog is built on every call and kept so showReChargeTypeDialog can dismiss it.
		giftDialog = new GiftDialog(mActivity, userId, this);
		giftDialog.show();
	}

	private void showShareDialog(int mPosition) {
		VideoZoneBean videoZoneBean = scrollAdapter.getData().get(mPosition);
		// The dialog is built on every call, so follow_video comes from the video shared. The
		// listener is replaced on every call so that mPosition refers to the current item.
		shareDialog = new ShareDialog(mActivity, videoZoneBean.follow_video);
		shareDialog.setOnOkClickListener(new ShareDialog.OnDialogClickListener() {
			@Override
			public void onClick(Dialog dialog, Context mContext, View view, int code) {
				// Codes 1 to 3 share with type 17, 18 or 19; codes not listed here do nothing.
				switch (code) {
					case 0://开始聊天
						startConversation(mPosition);
						break;
					case 1://分享
						shareVideo(17, mPosition);
						break;
					case 2://分享
						shareVideo(18, mPosition);
						break;
					case 3://分享
						shareVideo(19, mPosition);
						break;
					case 4://保存视频
						// saveVideo and collectVideo ignore mPosition and act on the first fully
						// visible row instead.
						saveVideo();
						break;
					case 6://收藏
						collectVideo();
						break;
					default:
						break;
				}

			}
		});
		shareDialog.show();
	}

	private void shareVideo(int type, int position) {
		VideoZoneBean bean = scrollAdapter.getData().get(position);
		HttpUtil.getWaterMarker(bean.id, new JsonCallback<ResponseBean<WaterMarkerBean>>() {
			@Override
			protected void onResult(ResponseBean<WaterMarkerBean> result) {
				// A reply code of 1 shares the returned video_url; any other code, or a failed
				// request, shares the item's own video URL, and the dialog is dismissed on every
				// path.
				if (result.code == 1) {
					WaterMarkerBean data = result.data;
					ShareHelper.shareVideo(mActivity, type, bean.getCover(), data.getVideo_url(), bean.getTitle(), new MyUMShareListener(getContext()));
				} else {
					ShareHelper.shareVideo(mActivity, type, bean.getCover(), bean.getVideo(), bean.getTitle(), new MyUMShareListener(getContext()));
				}
				shareDialog.dismiss();
			}

			@Override
			public void onError(Response<ResponseBean<WaterMarkerBean>> response) {
				ShareHelper.shareVideo(mActivity, type, bean.getCover(), bean.getVideo(), bean.getTitle(), new MyUMShareListener(getContext()));
				shareDialog.dismiss();
				super.onError(response);
			}
		});
	}

	private void saveVideo() {
		// With no fully visible row this position is not a valid row; the null check below then
		// ends the call before the loading dialog shows.
		int position = mViewPagerLayoutManager.findFirstCompletelyVisibleItemPosition();
		VideoZoneBean item = scrollAdapter.getItem(position);
		if (item == null) {
			return;
		}
		showLoading(getContext());
		DownloadUtil downloadUtil = new DownloadUtil();
		// File name is id, then title, then ".mp4": id "42" with title "cat" gives "42cat.mp4".
		String fileName = item.getId() + item.getTitle() + ".mp4";
		String url = item.getVideo();
		downloadUtil.download(url, AppConfig.VIDEO_PATH, fileName, url, new DownloadUtil.Callback() {
			@Override
			public void onSuccess(File file) {
				if (!StringUtil.isEmpty(file.getAbsolutePath())) {
					dissmissLoading();
					// Asks the media scanner to index the new file so other apps can find the
					// saved video.
					MediaScannerConnection.scanFile(mActivity, new String[]{file.getPath()}, null, null);
					ToastUtils.showShort("已保存到手机中");
					shareDialog.dismiss();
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
		int position = mViewPagerLayoutManager.findFirstCompletelyVisibleItemPosition();
		VideoZoneBean item = scrollAdapter.getItem(position);
		if (item != null) {
			// The dialog is dismissed after any reply, but stays open when the request fails.
			HttpUtil.collectVideo(item.getId(), new JsonCallback<ResponseBean<String>>() {
				@Override
				protected void onResult(ResponseBean<String> result) {
					if (result.code == App.SUCCESS_CODE) {
						ToastUtil.showToast(mActivity, "操作成功!");
					} else {
						ToastUtil.showToast(mActivity, "操作失败!");
					}
					shareDialog.dismiss();
				}

				@Override
				public void onError(Response<ResponseBean<String>> response) {
					ToastUtil.showToast(mActivity, "操作失败!");
				}
			});
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Resumes the top video, and loads the first page when the feed is still empty.
		autoPlayVideo();
		if (dataList.isEmpty()) {
			getVideoInfo();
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
		// Releases playback on every visibility change, before passing it on to the base class.
		stopPlay();
		super.onHiddenChanged(hidden);
	}

	private void stopPlay() {
		// Returns early until the list has a first child; releases all videos only when that child
		// contains a player.
		if (mRecyclerView == null || mRecyclerView.getChildAt(0) == null) return;
		JzvdStdTikTok player = mRecyclerView.getChildAt(0).findViewById(R.id.mVideoView);
		if (player != null) {
			Jzvd.releaseAllVideos();
		}
	}

	private void autoPlayVideo() {
		// Starts the player in the first child of the list; before layout has added any child,
		// nothing happens.
		if (mRecyclerView == null || mRecyclerView.getChildAt(0) == null) return;
		JzvdStdTikTok player = mRecyclerView.getChildAt(0).findViewById(R.id.mVideoView);
		if (player != null) {
			player.startVideo();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only when the profile page returns result code 1 with "change" set, flipping the
		// follow state of the row at the returned position.
		if (resultCode == 1) {
			if (data != null && data.getBooleanExtra("change", false)) {//改变了关注状态
				int position = data.getIntExtra("position", -1);
				String userId = data.getStringExtra("userId");
				boolean follow = scrollAdapter.getItem(position).isFollow();
				scrollAdapter.changeFollowBack(userId, !follow, position);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	private void showChargeDialog()	{
		// Built once with the shared charge and pay lists, then reused on later calls.
		if (chargeDialog == null) {
			chargeDialog = new ChargeDialog(mActivity, mChargeList, mPayList, this);
		}
		chargeDialog.show();
	}

	private void showReChargeTypeDialog(String valueId) {
		// The gift dialog is dismissed first; the type dialog is built once and gets the new
		// valueId on every call.
		if (giftDialog != null && giftDialog.isShowing()) {
			giftDialog.dismiss();
		}
		if (chargeTypeDialog == null) {
			chargeTypeDialog = new ChargeTypeDialog(mActivity, mPayList, valueId, this);
		}
		chargeTypeDialog.setValueId(valueId);
		chargeTypeDialog.show();
	}

	@Override
	public void onCallback(Intent data, int type) {
		// Types 4097 and 4098 open the charge dialogs, 4099 and 4103 refresh the balance, and 4102
		// writes the new comment count to the row at mCurrentPosition.
		switch (type) {
			case 4097:
				showChargeDialog();
				break;
			case 4098:
				if (data != null) {
					String valueId = data.getStringExtra("valueId");
					// A missing or empty valueId opens nothing.
					if (!StringUtil.isEmpty(valueId)) {
						showReChargeTypeDialog(valueId);
					}
				}
				break;
			case 4099:
				UserHelper.updateMoney();
				break;
			case 4102:
				if (data != null) {
					String commentNum = data.getStringExtra("commentNum");
					if (!StringUtils.isEmpty(commentNum)) {
						scrollAdapter.changeCommentNum(mCurrentPosition, commentNum);
					}
				}
				break;
			case 4103:
				UserHelper.updateMoney();
				ToastUtil.showToast(mActivity, "打赏成功");
				break;
			default:
				break;
		}
	}

	/**
	 * Opens a one-to-one chat with the video's author, using their user id and nickname, then
	 * closes the share dialog.
	 */
	private void startConversation(int position) {
		VideoZoneBean videoZoneBean = scrollAdapter.getData().get(position);
		ChatInfo chatInfo = new ChatInfo();
		chatInfo.setType(TIMConversationType.C2C);
		chatInfo.setId(videoZoneBean.getUserId());
		chatInfo.setChatName(videoZoneBean.getNickname());
		Intent intent = new Intent(mActivity, ChatActivity.class);
		intent.putExtra("chatInfo", chatInfo);
		startActivity(intent);
		shareDialog.dismiss();
	}

	private void startAnim() {
		animHandler = new Handler();
		// Starts the tada animation on the floating widget after 2000 ms, repeating it until
		// onDestroyView cancels it.
		animHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator animator = AnimUtil.tada(ivFloating);
				animator.setRepeatCount(ObjectAnimator.INFINITE);
				floatingAnimator = animator;
				animator.start();
			}
		}, 2000);
	}

	@Override
	public void onDestroyView() {
		// Drops the pending animation start and stops the running animator before the view goes
		// away, so neither keeps working on a view that is gone.
		if (animHandler != null) {
			animHandler.removeCallbacksAndMessages(null);
		}
		if (floatingAnimator != null) {
			floatingAnimator.cancel();
			floatingAnimator = null;
		}
		super.onDestroyView();
	}
}
