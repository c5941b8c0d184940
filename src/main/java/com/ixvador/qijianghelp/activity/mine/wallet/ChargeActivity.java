/*
 * Lets the user pick a recharge amount from a grid and a payment method from four SelectItemView
 * rows. The coinType intent extra sets the title and decides whether the charge_pay row is shown.
 * initView fills selectItems before anything indexes it. Payment taps go through viewOnclick to
 * changeChargeUI, which marks one row by its index in selectItems. Amount taps go through
 * onItemClick, which keeps exactly one ChargeBean selected.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.adapter.ChargeAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.ChargeBean;
import com.ixvador.qijianghelp.view.SelectItemView;
import com.ixvador.qijianghelp.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Intent extra key. A missing value counts as 1, which shows the coin recharge; any other
     * value shows the money recharge with charge_pay hidden.
     */
    public static final String COIN_TYPE = "coinType";

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.charge_pay)
    SelectItemView chargePay;
    @BindView(R.id.wx_pay)
    SelectItemView wxPay;
    @BindView(R.id.ali_pay)
    SelectItemView aliPay;
    @BindView(R.id.bank_pay)
    SelectItemView bankPay;
    @BindView(R.id.btn_charge)
    Button btnCharge;

    private int coinType = 1; //默认帮帮币充值
    private List<ChargeBean> beans;
    ChargeAdapter chargeAdapter;


    /**
     * changeChargeUI and viewOnclick rely on this index order: 0 charge_pay, 1 wxPay, 2 aliPay, 3
     * bankPay.
     */
    List<SelectItemView> selectItems = null;

    private int chargeType = 1;
    private int chargeNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initView() {
        coinType = getIntent().getIntExtra(COIN_TYPE, 1);
        // The order of these adds sets the indices that changeChargeUI uses.
        selectItems = new ArrayList<>(4);
        selectItems.add(chargePay);
        selectItems.add(wxPay);
        selectItems.add(aliPay);
        selectItems.add(bankPay);
        if (coinType == 1) {
            showBBCoinCharge();
        } else {
            showMoneyCharge();
        }

        initRecycler();
    }

    private void initRecycler() {
        beans = new ArrayList<>();
        // The first tier starts selected, so one amount is marked before any tap.
        ChargeBean bbCoinBean = ChargeBean.getBBCoinBean(5, 50);
        bbCoinBean.setSelected(true);
        beans.add(bbCoinBean);
        beans.add(ChargeBean.getBBCoinBean(20, 200));
        beans.add(ChargeBean.getBBCoinBean(50, 500));
        beans.add(ChargeBean.getBBCoinBean(100, 1000));
        beans.add(ChargeBean.getBBCoinBean(200, 2000));
        beans.add(ChargeBean.getBBCoinBean(500, 5000));
        chargeAdapter = new ChargeAdapter(beans, this);
        // Three columns, so the six tiers fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(chargeAdapter);
        chargeAdapter.setOnItemClickListener(this);
    }

    private void showMoneyCharge() {
        mTopBar.setTitle("充值零钱");
        chargePay.setVisibility(View.GONE);
    }

    private void showBBCoinCharge() {
        mTopBar.setTitle("充值帮帮币");
        chargePay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
    }

    /**
     * Maps each clicked view id to an index in selectItems; btn_charge goes to charge instead.
     */
    public void viewOnclick(View view) {

        switch (view.getId()) {
            case R.id.ali_pay:
                changeChargeUI(2);
                break;
            case R.id.bank_pay:
                changeChargeUI(3);
                break;
            case R.id.btn_charge:
                charge();
                break;
            case R.id.charge_pay:
                changeChargeUI(0);
                break;
            case R.id.wx_pay:
                changeChargeUI(1);
                break;
        }
    }

    private void charge() {


    }


    /**
     * Ignores indices outside 0 to 3. Otherwise exactly one row gets the selected image and the
     * other three the unselected one; for example, index 2 marks aliPay only.
     */
    private void changeChargeUI(int index){
        if(index < 0 || index > 3){
            return;
        }
        for (int i = 0; i<= 3; i++){
            if(i == index)
                selectItems.get(i).setRightImage(R.mipmap.selected);
            else
                selectItems.get(i).setRightImage(R.mipmap.unselected);
        }
    }

    /**
     * Selects only the tapped tier. For example, position 2 sets beans 0, 1, 3, 4 and 5
     * unselected, then notifyDataSetChanged redraws every row so the old highlight clears.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ChargeBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ChargeBean bean = data.get(i);
            if(i == position)
                bean.setSelected(true);
            else
                bean.setSelected(false);
        }
        chargeAdapter.notifyDataSetChanged();
    }
}
