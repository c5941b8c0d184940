/*
 * Shows one user's videos in a three-column grid and picks the request from the type passed to the
 * constructor. initView builds the adapter and starts the request. The reply's list becomes mData
 * and replaces the adapter's contents. initListener opens the video detail screen for a tapped
 * cell. It converts the whole current list to VideoZoneBean items so the detail screen starts at
 * the tapped position.
 */
package com.ixvador.qijianghelp.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.activity.common.VideoDetailListActivity;
import com.ixvador.qijianghelp.adapter.WorksAdapter;
import com.ixvador.qijianghelp.base.BaseFragmentWithRecycle;
import com.ixvador.qijianghelp.bean.MyVideoBean;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品界面  喜欢列表   关注列表
 */
public class WorksFragment extends BaseFragmentWithRecycle<MyVideoBean> {
    /**
     * Type codes for the constructor. getData requests data for MY_VIDEO and MY_LOVE, while
     * MY_FOLLOW falls to the default branch and starts no request.
     */
    public static final int MY_VIDEO=1;
    public static final int MY_FOLLOW=2;
    public static final int MY_LOVE=3;

    /**
     * Defaults to MY_VIDEO, but the only constructor overwrites it with its argument.
     */
    private int mType=MY_VIDEO;
    private String mUserId="";
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * bindData replaces this list rather than adding to it, so tapped positions are matched
     * against the most recently loaded list.
     */
    private List<MyVideoBean> mData=new ArrayList<>();
    private WorksAdapter adapter;
    private boolean isHide=false;

    public WorksFragment(int type, String userId) {
        this.mType = type;
        mUserId = userId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_works;
    }

    @Override
    protected void initView(View mView) {
        adapter=new WorksAdapter("",isHide);
        // The span count of 3 fills rows left to right, so zero-based position 4 sits in the
        // second row, second column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,3));
        mRecyclerView.setAdapter(adapter);
        // The request starts as soon as the views are set up, and its result arrives later through
        // bindData.
        getData();
    }
    @Override
    protected void initListener() {
        // Uses the adapter built in initView, so this must run after initView.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter position matches an index in mData because bindData hands the same
                // list to both.
                VideoDetailListActivity.invoke(mActivity,18,createItem(mData),position,1,true);
            }
        });
    }

    @Override
    protected void getDataFromNet(boolean isRefresh, int page) {

    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected BaseQuickAdapter getQuickAdapter() {
        return adapter;
    }

    private void getData(){
        switch (mType){
            case MY_VIDEO:{
                getUserVideo(mUserId);
            }
            break;
            case MY_LOVE:
                getLoveVideo(mUserId);
                break;
            default:
                break;
        }
    }

    private void bindData(List<MyVideoBean> data){
        mData=data;
        // replaceData swaps in the new list, and notifyDataSetChanged then asks the RecyclerView
        // to rebind every visible cell.
        adapter.replaceData(data);
        adapter.notifyDataSetChanged();
    }

    private void getUserVideo(String userId){
        HttpUtil.getUserVideo(userId, new JsonCallback<ResponseBean<List<MyVideoBean>>>() {
            @Override
            protected void onResult(ResponseBean<List<MyVideoBean>> result) {
                // Both fetch helpers end in bindData, so the grid behaves the same whichever
                // endpoint supplied the list.
                bindData(result.data);
            }
        });
    }
    private void getLoveVideo(String userId){
        HttpUtil.getUseLoveVideo(userId, new JsonCallback<ResponseBean<List<MyVideoBean>>>() {
            @Override
            protected void onResult(ResponseBean<List<MyVideoBean>> result) {
                bindData(result.data);
            }
        });
    }

    private List<VideoZoneBean> createItem(List<MyVideoBean> data){
        // A null list gives an empty result rather than a NullPointerException from data.size().
        if(data==null){
            return new ArrayList<>();
        }
        // Sized to the input and filled in order, so index i here matches index i in data and the
        // tapped grid position.
        List<VideoZoneBean> items=new ArrayList<>(data.size());
        for (int i=0;i<data.size();i++){
            items.add(VideoZoneBean.parseByMyVideo(data.get(i)));
        }
        return items;
    }
}
