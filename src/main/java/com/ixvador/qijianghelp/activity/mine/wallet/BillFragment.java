/*
 * Shows one kind of wallet bill list in a RecyclerView. The kind is one of the five TYPE_
 * constants, passed in through the fragment arguments. initView reads that type, getData fills the
 * data list with fixed rows for it, and BillItemAdapter draws each row with an optional icon and a
 * signed, coloured amount. Tapping a row opens BillDetailActivity. getIncomeList and
 * getExpenseList post the token and a type code to the income and expense list routes; their
 * onError and onFinish defer to the base callback.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.BillBean;
import com.ixvador.qijianghelp.utils.MyOKUtils;

import java.util.ArrayList;
import java.util.List;

public class BillFragment extends BaseFragment {

    /**
     * Bill kinds: getData switches on all five, and getIncomeList turns the last three into
     * request codes.
     */
    public static final int TYPE_INCOME=0;
    public static final int TYPE_EXPENSE= 1;
    public static final int TYPE_RIDE_INCOME = 2;
    public static final int TYPE_GIFT_INCOME = 3;
    public static final int TYPE_FIX_INCOME = 4;

    /**
     * Starts as 0 (TYPE_INCOME) and is replaced in initView by the value stored in the arguments.
     */
    private int type = 0;
    private List<BillBean> data;
    private BillItemAdapter adapter;

    /**
     * Used when the system re-creates the fragment; the type comes back from the arguments.
     */
    public BillFragment() {
    }

    /**
     * Stores the type in the field and in the arguments bundle; initView reads the bundle copy,
     * which is what comes back when the fragment is re-created.
     */
    public BillFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @BindView(R.id.detail_recycler)
    RecyclerView recycler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    protected void initView(View mView) {
        // Overwrites the field with the argument value; if the bundle has no "type" key, getInt
        // returns 0, which is TYPE_INCOME.
        type = getArguments().getInt("type");
        // Fills data before the adapter is built, so the adapter starts with the rows for this
        // type.
        getData();
        adapter = new BillItemAdapter(data);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Uses the adapter built in initView, so this must run after initView.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, BillDetailActivity.class);
                intent.putExtra("billId", "order id");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();

    }

    /**
     * Creates the list once and clears it on every call, so a repeat call replaces the rows
     * instead of appending. A type outside 0 to 4 leaves the list empty.
     */
    private void getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();
        switch (type) {
            case TYPE_INCOME:
                // Income rows carry icon resources, so the adapter shows an icon for them.
                data.add(new BillBean(0, "骑手抢单", 2.5f, true, "2019-9-15 12:20:20", R.mipmap.icon_qs));
                data.add(new BillBean(0, "电器维修-电脑维修", 150f, true, "2019-9-15 12:20:20", R.mipmap.icon_dqwx));
                break;
            case TYPE_EXPENSE:
                data.add(new BillBean(TYPE_EXPENSE, "易伟吸水海绵挤水免手洗干湿..", 500, false, "2019-9-15 12:20:20", R.mipmap.icon_sc));
                data.add(new BillBean(TYPE_EXPENSE, "易伟吸水海绵挤水免手洗干湿..", 500, false, "2019-9-17 16:20:20", R.mipmap.icon_sc));
                data.add(new BillBean(TYPE_EXPENSE, "书亦烧仙草(重庆江北鲁能巴蜀店)", 26.5f, false, "2019-9-15 12:20:20", R.mipmap.icon_qs));


                data.add(new BillBean(TYPE_EXPENSE, "书亦烧仙草(重庆江北鲁能巴蜀店)", 2.5f, false, "2019-9-15 12:20:20", R.mipmap.icon_qs));
                data.add(new BillBean(TYPE_EXPENSE, "退款-完美日记哑光唇釉", 2.5f, false, "2019-9-15 12:20:20", R.mipmap.icon_qs));
                data.add(new BillBean(TYPE_EXPENSE, "安装服务-家具安装", 88.1f, false, "2019-9-15 12:20:20", R.mipmap.icon_qs));

                break;
            case TYPE_RIDE_INCOME:
                // Ride, gift and repair rows pass 0 as the icon; convert treats that as no icon
                // and hides the ImageView.
                data.add(new BillBean(2, "送XXX到XXXX", 500, true, "2019-09-18 17:24", 0));
                data.add(new BillBean(2, "送XXX到XXXX", 500, true, "2019-09-18 17:24", 0));
                data.add(new BillBean(2, "送XXX到XXXX", 500, true, "2019-09-18 17:24", 0));
                data.add(new BillBean(2, "送XXX到XXXX", 500, true, "2019-09-18 17:24", 0));
                data.add(new BillBean(2, "送XXX到XXXX", 500, true, "2019-09-18 17:24", 0));
                break;
            case TYPE_GIFT_INCOME:
                data.add(new BillBean(3, "收到某某某送的1朵玫瑰花", 500, true, "2019-09-18 17:24", 0));
                data.add(new BillBean(3, "收到某某某送的1朵玫瑰花", 500, true, "2019-09-18 17:24", 0));
                data.add(new BillBean(3, "收到某某某送的1朵玫瑰花", 500, true, "2019-09-18 17:24", 0));
                data.add(new BillBean(3, "收到某某某送的1朵玫瑰花", 500, true, "2019-09-18 17:24", 0));
                data.add(new BillBean(3, "收到某某某送的1朵玫瑰花", 500, true, "2019-09-18 17:24", 0));
                data.add(new BillBean(3, "收到某某某送的1朵玫瑰花", 500, true, "2019-09-18 17:24", 0));
                break;
            case TYPE_FIX_INCOME:
                data.add(new BillBean(4, "电器维修-电脑维修", 2.5f, true, "2019-9-15 12:20:20", 0));
                data.add(new BillBean(4, "电器维修-手机维修", 2.5f, true, "2019-9-15 12:20:20", 0));
                data.add(new BillBean(4, "电器维修-手机维修", 2.5f, true, "2019-9-15 12:20:20", 0));
                data.add(new BillBean(4, "电器维修-手机维修", 2.5f, true, "2019-9-15 12:20:20", 0));
                data.add(new BillBean(4, "电器维修-电脑维修", 2.5f, true, "2019-9-15 12:20:20", 0));
                break;

        }

    }

    /**
     * Sends the token and, for the three income sub-kinds, a type code. TYPE_INCOME and
     * TYPE_EXPENSE match no case, so they send only the token.
     */
    private void getIncomeList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("token", APIS.getTOKEN());
        //1~送礼，2~接送，3~维修
        switch (type) {
            case TYPE_RIDE_INCOME:
                params.put("type", "2");
                break;
            case TYPE_GIFT_INCOME:
                params.put("type", "1");
                break;
            case TYPE_FIX_INCOME:
                params.put("type", "3");
                break;

        }
        // The query string picks the income_list route on APIS.HOST; the form params carry the
        // token and type.
        MyOKUtils.post(APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=index.gift.income_list",
                params, new JsonCallback<ResponseBean>() {
            @Override
            public void onError(Response<ResponseBean> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onResult(ResponseBean result) {
            }
        });
    }

    /**
     * Unlike getIncomeList, this always sends type 1, whatever this fragment's type is.
     */
    private void getExpenseList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("token", APIS.getTOKEN());
        params.put("type", "1");
        MyOKUtils.post(APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=index.gift.expend_list",
                params, new JsonCallback<ResponseBean>() {
            @Override
            public void onError(Response<ResponseBean> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onResult(ResponseBean result) {
            }
        });
    }

    /**
     * Binds BillBean rows to the item_bill layout and takes mActivity from the enclosing fragment
     * for the colour lookup.
     */
    class BillItemAdapter extends BaseQuickAdapter<BillBean, BaseViewHolder> {

        public BillItemAdapter(List<BillBean> data) {
            super(R.layout.item_bill, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BillBean item) {
            ImageView billIcon = helper.getView(R.id.bill_icon);
            // Both branches set visibility because row views are reused; without the GONE branch a
            // recycled row could keep another row's icon.
            if (item.getImgSrc() > 0) {
                billIcon.setBackgroundResource(item.getImgSrc());
                billIcon.setVisibility(View.VISIBLE);
            } else {
                billIcon.setVisibility(View.GONE);
            }
            TextView billDes = helper.getView(R.id.bill_des);
            billDes.setText(item.getDes());
            TextView billTime = helper.getView(R.id.bill_time);
            billTime.setText(item.getTime());
            TextView billMoney = helper.getView(R.id.bill_money);
            // Income rows get a "+" prefix and the bg_yellow colour, other rows a "-" prefix in
            // black. For example, an expense row with money 26.5 shows -26.5 in black.
            if (item.isIncome()) {
                billMoney.setText(String.format("+%s", item.getMoney()));
                billMoney.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_yellow));
            } else {
                billMoney.setText(String.format("-%s", item.getMoney()));
                billMoney.setTextColor(Color.BLACK);
            }
        }
    }
}
