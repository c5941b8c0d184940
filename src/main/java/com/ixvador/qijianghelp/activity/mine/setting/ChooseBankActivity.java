/*
 * Lists the banks fetched once from the server in initView, and returns the tapped one by posting
 * its BankBean on the default EventBus before finishing. The adapter starts with an empty list,
 * and only a successful response that contains a list fills it. Bank logos go through
 * APIS.replaceImageUrl, with a local bank image shown as the placeholder.
 */
package com.ixvador.qijianghelp.activity.mine.setting;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.BankBean;
import com.ixvador.qijianghelp.bean.BankListBean;
import com.ixvador.qijianghelp.utils.MyOKUtils;
import com.ixvador.qijianghelp.view.TopBar;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 选择银行：列出服务器的银行，点选后把 BankBean 通过 EventBus 交给 BindBankCardActivity 并关闭
 */
public class ChooseBankActivity extends BaseActivity {

    private BaseQuickAdapter<BankBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_bank;
    }

    @Override
    protected void initView() {
        TopBar topBar = findViewById(R.id.mTopBar);
        topBar.setTitle("选择银行");
        topBar.initListener();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Starts empty, so the screen shows no rows until the response arrives; on failure it
        // stays empty.
        adapter = new BaseQuickAdapter<BankBean, BaseViewHolder>(R.layout.item_choose_bank, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, BankBean item) {
                helper.<TextView>getView(R.id.tv_bank).setText(item.getBank_name());
                Glide.with(getContext()).load(APIS.replaceImageUrl(item.getLogo())).placeholder(R.mipmap.ccb_bank)
                        .into(helper.<ImageView>getView(R.id.img_bank));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // A plain post reaches only subscribers that are already registered, so the screen
            // that wants the bank must be registered when the tap happens.
            EventBus.getDefault().post(adapter.getData().get(position));
            finish();
        });
        MyOKUtils.post(APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.info.bank_list",
                null, new JsonCallback<ResponseBean<BankListBean>>() {
            @Override
            protected void onResult(ResponseBean<BankListBean> result) {
                // A response with no data or no list keeps the current empty list instead of
                // clearing or failing.
                if (result.data != null && result.data.getList() != null) {
                    adapter.setList(result.data.getList());
                }
            }

            @Override
            public void onError(Response<ResponseBean<BankListBean>> response) {
                super.onError(response);
                // Shows the exception message, and the list stays as it was.
                toast(response.getException().getMessage());
            }
        });
    }

    @Override
    protected void initListener() {
    }
}
