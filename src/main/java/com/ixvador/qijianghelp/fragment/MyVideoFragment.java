/*
 * Shows one user's videos in a three-column grid and keeps that grid in sync with the server.
 * requestData replaces the whole list from HttpUtil.getUserVideo, and it runs on every resume and
 * on every EventMessage posted to EventBus. A row tap converts the list to VideoZoneBean items and
 * opens VideoDetailListActivity at that index. A delete-icon tap asks for confirmation and calls
 * HttpUtil.deleteVideo. Only after the server answers does it drop the row from mData and the
 * adapter and notify the optional RefreshVideoNum callback.
 */
package com.ixvador.qijianghelp.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.ixvador.qijianghelp.activity.common.VideoDetailListActivity;
import com.ixvador.qijianghelp.adapter.MyVideoFragmentAdapter;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.MyVideoBean;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.event.EventMessage;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyVideoFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Last fetched list; requestData refills this same object in place, and the row-click handler
     * converts it for the detail screen.
     */
    private List<MyVideoBean> mData = new ArrayList<>();
    private MyVideoFragmentAdapter adapter;
    /**
     * Passed once to the adapter's constructor; nothing in this class changes it afterwards.
     */
    private boolean isHide = true;
    private String userId;
    private String mType;
    /**
     * Hosting pager; initView registers this fragment's root view with it at position 0.
     */
    private ViewPagerForScrollView mViewPager;
    /**
     * Optional listener; it stays null unless setRefreshVideoNum is called, so every use is
     * null-checked.
     */
    private RefreshVideoNum refreshVideoNum;

    /**
     * userId selects whose videos are fetched, and type is handed unchanged to the adapter.
     */
    public MyVideoFragment(ViewPagerForScrollView mViewPager, String userId, String type) {
        this.userId = userId;
        this.mType = type;
        this.mViewPager = mViewPager;
    }

    public void setRefreshVideoNum(RefreshVideoNum refreshVideoNum) {
        this.refreshVideoNum = refreshVideoNum;
    }
    /**
     * Invoked once after each successful server-side deletion.
     */
    public interface RefreshVideoNum {
        void videoNum();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_video;
    }
    /**
     * Runs on the main thread for any EventMessage, whatever its content, and simply refetches the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(EventMessage messageEvent) {
        requestData();
    }

    /**
     * Refetching on each resume means the grid reflects deletions or uploads made on other
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    protected void initView(View mView) {
        // Paired with the unregister in onDestroy, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().register(this);
        adapter = new MyVideoFragmentAdapter(mType, isHide);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.setAdapter(adapter);
        mViewPager.setObjectForPosition(mView, 0);
    }

    /**
     * Each response replaces the list wholesale, so if a resume and an event start two requests,
     * whichever answer arrives last decides what is shown.
     */
    private void requestData() {
        HttpUtil.getUserVideo(userId, new JsonCallback<ResponseBean<List<MyVideoBean>>>() {
            @Override
            protected void onResult(ResponseBean<List<MyVideoBean>> result) {
                mData.clear();
                mData.addAll(result.data);
                adapter.setNewInstance(mData);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position is valid for the converted list because createItem keeps mData's
                // order one-to-one.
                VideoDetailListActivity.invoke(mActivity, 18, createItem(mData), position,1, true);
            }
        });
        // Without registering this id, taps on the delete icon would never reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.ivDelete);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@androidx.annotation.NonNull BaseQuickAdapter adapter, @androidx.annotation.NonNull View view, int position) {
                if (view.getId() == R.id.ivDelete){
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
                    dialog.setTitle("提示：");
                    dialog.setMessage("您确定要删除此视频吗？");
                    dialog.setCancelable(true);
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Reads the item at the position captured when the icon was tapped, at
                            // the moment the user confirms.
                            MyVideoBean myVideoBean = MyVideoFragment.this.adapter.getData().get(position);
                            HttpUtil.deleteVideo(myVideoBean.getId(), new JsonCallback<ResponseBean<String>>() {
                                @Override
                                protected void onResult(ResponseBean<String> result) {
                                    ToastUtils.showShort("视频删除成功");
                                    // Removes the same index from both lists only after the server
                                    // succeeds; a failed delete leaves the row visible.
                                    mData.remove(position);
                                    MyVideoFragment.this.adapter.removeItem(position);
                                    if (refreshVideoNum != null){
                                        refreshVideoNum.videoNum();
                                    }
                                }
                            });
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }
    /**
     * A null input yields an empty list; otherwise each MyVideoBean maps to one VideoZoneBean at
     * the same index, so three videos give items 0 to 2.
     */
    private List<VideoZoneBean> createItem(List<MyVideoBean> data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<VideoZoneBean> temp = new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            temp.add(VideoZoneBean.parseByMyVideo(data.get(i)));
        }
        return temp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
