/*
 * Shows the comment-reply list in a RecyclerView inside a SmartRefreshLayout, with a TopBar titled
 * in initView. ReplyCommentAdapter receives a list of ten empty strings, and the view, refresh
 * layout and adapter are handed to BaseActivityWithRecycle through the three getters at the end.
 */
package com.ixvador.qijianghelp.activity.message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.miaoyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.adapter.ReplyCommentAdapter;
import com.ixvador.qijianghelp.base.BaseActivityWithRecycle;
import com.ixvador.qijianghelp.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复   界面
 */
public class ReplyCommentActivity extends BaseActivityWithRecycle {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mTopBar)
    TopBar mTopBar;

    private List<String> dataList = new ArrayList<>();
    private ReplyCommentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_comment;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("评论回复");
        mTopBar.initListener();
        // Ten empty strings give ten rows, and what each row shows depends only on how
        // ReplyCommentAdapter binds it.
        for (int i = 0; i < 10; i++) {
            dataList.add("");
        }
        adapter = new ReplyCommentAdapter(dataList);
        // mActivity comes from the base class and serves as the Context for the layout manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void getDataFromNet(boolean isRefresh, int page) {

    }

    /**
     * This getter and the two below it override BaseActivityWithRecycle and return the bound views
     * and adapter, so they should be non-null after initView.
     */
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


}
