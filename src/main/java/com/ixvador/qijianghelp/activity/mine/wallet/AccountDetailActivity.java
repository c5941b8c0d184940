/*
 * Shows one wallet record list (charge, deposit or consume records), chosen by the integer intent
 * extra under DETAIL_TYPE, which defaults to 1. initView first fills all three lists with fixed
 * sample records, then picks the matching list and title and hands that list to a RecordAdapter.
 * The inner adapter binds each row to one of two groups of views in a shared item layout, chosen
 * by the record's type, and hides the other group. Tapping the top bar's right-hand control
 * empties the shown list, which is the same list object the matching field holds.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailActivity extends BaseActivity implements TopBar.onRightImageClickListener {

    /**
     * Intent extra key read in initView; the values 1, 2 and 3 select the charge, deposit and
     * consume list.
     */
    public static final String DETAIL_TYPE = "detailType";

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.detail_recycler)
    RecyclerView detailRecycler;
    /**
     * Starts at 1 and is overwritten from the intent, which also falls back to 1 when the extra is
     * absent.
     */
    private int detailType = 1;

    List<AccountRecordBean> chargeData;
    List<AccountRecordBean> depositData;
    List<AccountRecordBean> consumeData;
    RecordAdapter adapter = null;
    /**
     * Alias of whichever of the three lists is shown, not a copy, so clearing it also clears that
     * field's list.
     */
    List<AccountRecordBean> currentData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initView() {
        // Must run before the switch below, because the switch copies the list references, and
        // those would still be null otherwise.
        initData();
        detailType = getIntent().getIntExtra(DETAIL_TYPE, 1);
        mTopBar.setRightText(getResources().getString(R.string.clear));
        detailRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with an empty list and is given the real data only after the type is
        // known.
        adapter = new RecordAdapter(new ArrayList<>());
        detailRecycler.setAdapter(adapter);
        switch (detailType) {
            case 1:
                mTopBar.setTitle(getResources().getString(R.string.charge_record));
                currentData = chargeData;
                break;
            case 2:
                mTopBar.setTitle(getResources().getString(R.string.deposit_detail));
                currentData = depositData;
                break;
            case 3:
                mTopBar.setTitle(getResources().getString(R.string.consume_detail));
                currentData = consumeData;
                break;
        }
        // The adapter is given currentData itself, so later changes to that list show after a
        // notify call.
        adapter.setNewData(currentData);

    }

    /**
     * Builds four sample records per list in memory and loads nothing from elsewhere, so each new
     * instance of the activity starts with the full lists again.
     */
    private void initData() {
        chargeData = new ArrayList<>();
        chargeData.add(AccountRecordBean.createChargeBean("2019-09-18 17:00", "+1000", "充值帮帮币"));
        chargeData.add(AccountRecordBean.createChargeBean("2019-09-18 18:00", "+1000", "充值帮帮币"));
        chargeData.add(AccountRecordBean.createChargeBean("2019-09-18 19:00", "+1000", "充值帮帮币"));
        chargeData.add(AccountRecordBean.createChargeBean("2019-09-18 20:00", "+1000", "充值帮帮币"));

        depositData = new ArrayList<>();
        // The third argument is the state that changeToDeposit maps to a status label: here one
        // record each of state 1 and 2, and two of state 3.
        depositData.add(AccountRecordBean.createDepositBean("2019-09-18 17:00", "-1000", 1, "提现到支付宝"));
        depositData.add(AccountRecordBean.createDepositBean("2019-09-18 19:00", "-100", 2, "提现到微信"));
        depositData.add(AccountRecordBean.createDepositBean("2019-09-18 19:00", "-100", 3, "提现到微信"));
        depositData.add(AccountRecordBean.createDepositBean("2019-09-18 19:00", "-100", 3, "提现到微信"));

        consumeData = new ArrayList<>();
        consumeData.add(AccountRecordBean.createConsumeBean("2019-09-18 17:00", "-500", "送给某某某一个蛋糕"));
        consumeData.add(AccountRecordBean.createConsumeBean("2019-09-18 18:00", "-500", "送给某某某一个蛋糕"));
        consumeData.add(AccountRecordBean.createConsumeBean("2019-09-18 19:00", "-500", "送给某某某一个蛋糕"));
        consumeData.add(AccountRecordBean.createConsumeBean("2019-09-18 20:00", "-500", "送给某某某一个蛋糕"));

    }

    @Override
    protected void initListener() {
        mTopBar.setOnRightImageClickListener(this);
    }

    @Override
    public void onRightImageClickListener(View view) {
        // Clearing in place also empties the field list it came from, such as chargeData.
        // The adapter holds this same list, so it is told to redraw the now-empty list.
        currentData.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses one row layout for every record, and convert shows one group of views while hiding the
     * other, so a recycled row does not keep the views of a different record type.
     */
    class RecordAdapter extends BaseQuickAdapter<AccountRecordBean, BaseViewHolder> {


        public RecordAdapter(List<AccountRecordBean> data) {
            super(R.layout.item_account_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AccountRecordBean item) {

            // Types 1 and 3 share the plain group of views; type 2 uses the second group, which
            // adds a status line.
            switch (item.getType()) {
                case 1:
                case 3:
                    changeToSimplePage(helper, item);
                    break;
                case 2:
                    changeToDeposit(helper, item);
                    break;
            }
        }

        private void changeToSimplePage(BaseViewHolder helper, AccountRecordBean item) {
            TextView des = helper.getView(R.id.tx_des_1);
            des.setText(item.getDescription());
            des.setVisibility(View.VISIBLE);
            TextView time = helper.getView(R.id.tx_time_1);
            time.setText(item.getTime());
            time.setVisibility(View.VISIBLE);
            TextView money = helper.getView(R.id.tx_money_1);
            money.setText(item.getNum());
            money.setVisibility(View.VISIBLE);

            // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
            helper.getView(R.id.tx_des_2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tx_num_2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tx_time_2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tx_status).setVisibility(View.INVISIBLE);

        }

        private void changeToDeposit(BaseViewHolder helper, AccountRecordBean item) {
            TextView des = helper.getView(R.id.tx_des_2);
            des.setText(item.getDescription());
            des.setVisibility(View.VISIBLE);
            TextView time = helper.getView(R.id.tx_time_2);
            time.setText(item.getTime());
            time.setVisibility(View.VISIBLE);
            TextView money = helper.getView(R.id.tx_num_2);
            money.setText(item.getNum());
            money.setVisibility(View.VISIBLE);
            TextView status = helper.getView(R.id.tx_status);
            status.setVisibility(View.VISIBLE);
            // State 1 shows the success text in black, 2 the failure text in red and 3 the
            // checking text in yellow; the status view was already made visible above.
            switch (item.getState()){
                case 1:
                    status.setText(getContext().getString(R.string.deposit_success));
                    status.setTextColor(Color.BLACK);
                    break;
                case 2:
                    status.setText(getContext().getString(R.string.deposit_fail));
                    status.setTextColor(Color.RED);
                    break;
                case 3:
                    status.setText(getContext().getString(R.string.deposit_check));
                    status.setTextColor(Color.YELLOW);
                    break;
            }

        }
    }
}
