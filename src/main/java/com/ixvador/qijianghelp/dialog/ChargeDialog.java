/*
 * Bottom sheet for buying coins: the constructor copies the charge options and pay types into
 * lists owned by the dialog, initView shows the charge options in a three-column grid, and onStart
 * writes the current coin balance from UserHelper into the balance view. Tapping an option sends
 * an Intent carrying that option's id as valueId to the OnDialogCallbackListener with code 4098
 * and closes the dialog, so there is no separate confirm step.
 */
package com.ixvador.qijianghelp.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.koloce.kulibrary.base.BaseDialog;
import com.ixvador.qijianghelp.adapter.RechargeDialogAdapter;
import com.ixvador.qijianghelp.bean.net.BBCoinChargeBean;
import com.ixvador.qijianghelp.listener.OnDialogCallbackListener;
import com.ixvador.qijianghelp.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class ChargeDialog extends BaseDialog {
    private TextView mBalanceTv;
    private LinearLayout mRechargeLl;
    private RecyclerView mRecyclerView;
    private LinearLayout mRechargeAgreementLl;

    private RechargeDialogAdapter adapter;
    private BBCoinChargeBean.ChargeBean selectedBean = null;
    private List<BBCoinChargeBean.ChargeBean> mDataList = new ArrayList<>();
    private List<BBCoinChargeBean.PayTypeBean> mPayList = new ArrayList<>();
    OnDialogCallbackListener listener;

    public ChargeDialog(Context context, List<BBCoinChargeBean.ChargeBean> dataList, List<BBCoinChargeBean.PayTypeBean> payList, OnDialogCallbackListener listener) {
        super(context);
        // Copies into the dialog's own lists, so later changes to the caller's lists do not appear
        // here; a null list throws at this point.
        mDataList.addAll(dataList);
        mPayList.addAll(payList);
        this.listener = listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_recharge;
    }

    @Override
    protected void findView() {
        mBalanceTv = findViewById(R.id.mBalanceTv);
        mRechargeLl = findViewById(R.id.mRechargeLl);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRechargeAgreementLl = findViewById(R.id.mRechargeAgreementLl);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so showing the dialog again refreshes the balance.
        mBalanceTv.setText(UserHelper.getUserBBCoin());
    }

    @Override
    protected void setListener() {
        mRechargeAgreementLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void initView() {
        setGravityType(GravityType.BOTTOM);
        adapter = new RechargeDialogAdapter(mDataList);
        // mContent is passed as the grid's context; three options fill each row, e.g. seven
        // options take three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContent, 3));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mDataList is the list given to the adapter, so position picks the tapped option.
                BBCoinChargeBean.ChargeBean model = mDataList.get(position);

                //立即支付，关闭弹窗，传递充值事件
                if (listener != null) {
                    Intent intent = new Intent();
                    intent.putExtra("valueId", model.getId());
                    listener.onCallback(intent, 4098);
                }
                // Dismisses even when no listener is set, so any tap on an option closes the
                // dialog.
                dismiss();
            }
        });
    }

}
