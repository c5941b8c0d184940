/*
 * Searches videos by the text in searchEdt and lists them with pull-to-refresh and paging. A
 * search starts from the keyboard's search action or the search image. Both hide the placeholder,
 * show the list, reset page to 1 and call getSearchData, which sends the page and query through
 * HttpUtil.getVideoInfo. createItem converts the results into VideoZoneBean items in dataList, the
 * same list the adapter holds, so notifyDataSetChanged alone redraws it. Tapping a row opens
 * VideoDetailListActivity, and tapping the living tag of a live item opens LivePullActivity for
 * its user.
 */
package com.ixvador.qijianghelp.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvador.qijianghelp.activity.common.VideoDetailListActivity;
import com.ixvador.qijianghelp.activity.live.LivePullActivity;
import com.ixvador.qijianghelp.adapter.VideoSameCityAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.bean.net.NetVideoBean;
import com.ixvador.qijianghelp.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.searchEdt)
    EditText searchEdt;
    @BindView(R.id.llPlaceholder)
    LinearLayout llPlaceholder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private VideoSameCityAdapter hotAdapter;
    /**
     * The page to request. It is reset to 1 for each new search or pull-down, incremented for
     * load-more, and stepped back by onError after a failed load-more.
     */
    private int page = 1;
    /**
     * Handed by reference to hotAdapter, so it is changed in place and never replaced;
     * getSearchData clears it whenever page is 1.
     */
    private ArrayList<VideoZoneBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // Before any search only the placeholder shows; the list becomes visible once a search is
        // started.
        llPlaceholder.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        hotAdapter = new VideoSameCityAdapter(dataList);
        recyclerView.setAdapter(hotAdapter);

        refreshLayout.setRefreshFooter(new BallPulseFooter(mActivity)
                .setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        // Load-more is not triggered while the items do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down restarts at page 1, so the response replaces dataList instead of
                // being appended.
                page = 1;
                getSearchData();
                refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page. If that request fails, onError steps page
                // back, so a retry asks for the same page: page 2 goes to 3, the call fails, page
                // returns to 2, and the next load-more requests 3 again.
                page++;
                getSearchData();
                refreshLayout.finishLoadMore(true);
            }
        });
    }

    @Override
    protected void initListener() {
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Passes the whole loaded list and the current page together with the tapped
                // position.
                VideoDetailListActivity.invoke(mActivity, 17, dataList, position,
                        page, true);
            }
        });

        // The living tag must be registered as a child-click view, or the child listener below
        // never receives its taps.
        hotAdapter.addChildClickViewIds(R.id.txLivingTag);
        hotAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.txLivingTag){
                    VideoZoneBean dataBean = (VideoZoneBean) hotAdapter.getData().get(position);
                    // Only items reporting isLiving react; an empty user id also leaves the tap
                    // ignored.
                    if (dataBean.isLiving()){
                        //直播
                        VideoZoneBean videoBean = hotAdapter.getItem(position);
                        String userId = videoBean.getUserId();
                        if (!StringUtil.isEmpty(userId)){
                            LivePullActivity.invoke(mActivity, userId);
                        }
                    }
                }
            }
        });

        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; returning false for other actions
                // leaves them to the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    llPlaceholder.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    //隐藏软键盘
                    hideKeyboard(searchEdt);
                    page = 1;
                    getSearchData();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.search_image, R.id.img_back})
    public void clickView(View view){
        switch (view.getId()){
            case R.id.search_image:
                llPlaceholder.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                //隐藏软键盘
                hideKeyboard(searchEdt);
                page = 1;
                getSearchData();
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Sends the trimmed text of searchEdt with the current page. On success, a page-1 response
     * first clears dataList and later pages append to it; a response with an empty list adds
     * nothing, and the adapter is notified either way.
     */
    private void getSearchData(){
        String searchContent = searchEdt.getText().toString().trim();
        HttpUtil.getVideoInfo(page, searchContent, new JsonCallback<ResponseBean<NetVideoBean>>() {
            @Override
            protected void onResult(ResponseBean<NetVideoBean> result) {

                dissmissLoading();
                if (page == 1) {
                    dataList.clear();
                }
                if (result.data.getList().size() > 0) {
                    List<VideoZoneBean> videoData = createItem(result.data.getList());
                    dataList.addAll(videoData);
                }
                hotAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFinish() {
                super.onFinish();

            }
            @Override
            public void onError(Response<ResponseBean<NetVideoBean>> response) {
                dissmissLoading();
                // Undoes the increment made by load-more so page again names the last page that
                // loaded; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                super.onError(response);

            }
        });
    }

    /**
     * Maps each network video to a VideoZoneBean in the same order; a null input gives an empty
     * list.
     */
    private List<VideoZoneBean> createItem(List<NetVideoBean.UGCVideoBean> data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<VideoZoneBean> items = new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            items.add(VideoZoneBean.parseByNetVideoBean(data.get(i)));
        }
        return items;
    }

}
