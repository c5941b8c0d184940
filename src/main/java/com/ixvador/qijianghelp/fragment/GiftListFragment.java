/*
 * Shows the gift list for one id in a RecyclerView inside a GiftListDialog. initView restores the
 * dialog and id from the parent fragment and the arguments, then creates the adapter. getGiftData
 * fills that adapter from the server on every resume. Tapping a row's follow button calls the
 * follow endpoint and flips the button label. Tapping the row itself opens that user's detail page
 * and dismisses the dialog.
 */
package com.ixvador.qijianghelp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.activity.common.UserDetailActivity;
import com.ixvador.qijianghelp.adapter.GiftListAdapter;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.AnchorGiftListBean;
import com.ixvador.qijianghelp.dialog.GiftListDialog;
import com.ixvador.qijianghelp.listener.OnDialogCallbackListener;
import com.ixvador.qijianghelp.utils.HttpUtil;

import java.util.List;

public class GiftListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private boolean isLiving = false;
    private GiftListDialog dialog;
    private String id;
    GiftListAdapter adapter;
    private OnDialogCallbackListener listener;

    /**
     * Used when the system re-creates the fragment: the dialog is its parent, the id comes back
     * from the arguments.
     */
    public GiftListFragment() {
    }

    /**
     * Besides setting the fields, this copies the id into the arguments bundle, because initView
     * overwrites both dialog and id from the parent fragment and the arguments.
     */
    public GiftListFragment(GiftListDialog dialog, String id, OnDialogCallbackListener listener) {
        this.dialog = dialog;
        this.id = id;
        this.listener = listener;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_list_fragement;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on each resume, which needs the adapter that initView has already created.
        getGiftData();
    }

    private void getGiftData() {
        HttpUtil.getAnchorGiftList(id, new JsonCallback<ResponseBean<List<AnchorGiftListBean>>>() {
            @Override
            protected void onResult(ResponseBean<List<AnchorGiftListBean>> result) {
                // setList replaces the whole list with the response data instead of appending to
                // it.
                adapter.setList(result.data);
            }

            @Override
            public void onError(Response<ResponseBean<List<AnchorGiftListBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void initView(View mView) {
        // Requires the parent fragment to be a GiftListDialog and the arguments to be set, as the
        // constructor taking an id sets them; if the arguments are null, this line fails.
        dialog = (GiftListDialog) getParentFragment();
        id = getArguments().getString("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new GiftListAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Child clicks reach the item-child listener only for the view ids registered here.
        adapter.addChildClickViewIds(R.id.tvFollow);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.tvFollow:
                    HttpUtil.followUser(adapter.getData().get(position).getId(), new JsonCallback<ResponseBean<String>>() {
                        @Override
                        protected void onResult(ResponseBean<String> result) {
                            // The row view is looked up again when the response arrives; it is
                            // null if the row is no longer laid out, and the label is then left
                            // unchanged. The new label depends only on the current one: "+关注"
                            // becomes "取消关注", and any other text becomes "+关注".
                            TextView tvFollow = (TextView) adapter.getViewByPosition(position, R.id.tvFollow);
                            if (tvFollow != null) {
                                tvFollow.setText(tvFollow.getText().equals("+关注") ? "取消关注" : "+关注");
                            }
                        }
                    });

                    break;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter1, View view, int position) {
                Intent intent = new Intent(mActivity, UserDetailActivity.class);
                intent.putExtra("userId", adapter.getData().get(position).getId());
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }
}
