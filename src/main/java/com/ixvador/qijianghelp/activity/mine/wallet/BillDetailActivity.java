/*
 * Opens a bill detail screen, sets its top bar title and reads the bill id from the launching
 * intent.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.TopBar;

public class BillDetailActivity extends BaseActivity {

    /**
     * Stays null if the intent carries no BILL_ID extra.
     */
    private String billId = null;


    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_shop)
    ImageView imgShop;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.tv_bill_id)
    TextView tvBillId;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    public static final String BILL_ID = "billId";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initView() {
        initTopBar();
        // Runs after the title is set and reads the id that the caller passed under BILL_ID.
        getData();
    }


    private void getData() {
        billId = getIntent().getStringExtra(BILL_ID);
    }

    private void initTopBar() {
        mTopBar.setTitle("账单详情");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the superclass call.
        super.onCreate(savedInstanceState);

    }
}
