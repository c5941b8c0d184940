/*
 * Lists the user's bank cards and lets each one be unbound. Every onStart posts the token to the
 * card-list endpoint and swaps the returned list into the adapter, so the list reloads whenever
 * the screen comes back, for example after the add-card screen. Tapping a row's unbind button
 * posts that card's id, and a successful reply triggers a fresh load. The data field must track
 * what the adapter shows, since the click handler looks up the card id by position in it.
 */
package com.ixvador.qijianghelp.activity.mine.setting;

import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.BankBean;
import com.ixvador.qijianghelp.bean.BankListBean;
import com.ixvador.qijianghelp.utils.MyOKUtils;
import com.ixvador.qijianghelp.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Starts null and is replaced by each server list, so it always points at the list last handed
     * to the adapter.
     */
    List<BankBean> data = null;
    private BankCardAdaper adaper = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("我的银行卡");
        mTopBar.initListener();
        // An existing list is reused; otherwise the adapter starts empty until the first reply
        // arrives.
        if (data == null)
            data = new ArrayList<>();
        adaper = new BankCardAdaper(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adaper);
        adaper.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the data field, which holds the same list last passed to
                // replaceData, so row and card stay aligned.
                unbindBank(data.get(position).getId());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        getData();
    }

    private void getData() {
        showLoading();

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("token", APIS.getTOKEN());

        MyOKUtils.post(APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.info.card_list",
                params, new JsonCallback<ResponseBean<BankListBean>>() {
            @Override
            protected void onResult(ResponseBean<BankListBean> result) {
                // A null payload leaves the current list and the adapter as they were.
                if (result.data != null) {
                    data = result.data.getList();

                    adaper.replaceData(data);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dissmissLoading();
            }

            @Override
            public void onError(Response<ResponseBean<BankListBean>> response) {
                super.onError(response);

                if (response.body() != null) {
                    toast(response.body().msg);
                }

                dissmissLoading();
            }
        });
    }

    private void unbindBank(String id) {
        showLoading();

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("id", id);

        MyOKUtils.post(APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.info.unbind_card",
                params, new JsonCallback<ResponseBean<String>>() {
            @Override
            protected void onResult(ResponseBean<String> result) {

                // Loading is closed here and reopened by getData, since this callback defines no
                // onFinish of its own.
                dissmissLoading();

                toast(result.msg);

                // 解绑后刷新列表
                getData();
            }


            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);

                // Here the error text comes from the exception rather than from the reply body.
                if (response.getException() != null) {
                    toast(response.getException().getMessage());
                }

                dissmissLoading();
            }
        });

    }

    @Override
    protected void initListener() {

    }

    public void addBank(View view) {
        toNextActivity(BindBankCardActivity.class);
    }

    /**
     * Rows use item_bank_card, and registering mBtnUnbind as a child click view is what routes its
     * taps to onItemChildClick.
     */
    class BankCardAdaper extends BaseQuickAdapter<BankBean, BaseViewHolder> {
        public BankCardAdaper(List<BankBean> data) {
            super(R.layout.item_bank_card, data);
            addChildClickViewIds(R.id.mBtnUnbind);
        }

            @Override
            protected void convert(BaseViewHolder helper, BankBean item) {
            // The substring below runs from length - 4 to length, so for a 16-character number it
            // takes indices 12 to 15.
            String cardNum = item.getCard_no();

            // 只显示卡号后四位
            cardNum = cardNum.substring(cardNum.length() - 4, cardNum.length());

            helper.<TextView>getView(R.id.num).setText(cardNum);

                helper.<TextView>getView(R.id.tv_bank).setText(item.getBank_name());

                // The ccb_bank image is shown while the logo URL loads.
                Glide.with(getContext()).load(item.getLogo()).placeholder(R.mipmap.ccb_bank).into(helper.<ImageView>getView(R.id.img_bank));

            }

    }
}
