/*
 * Lets the user pick a good from one of two tabs: "p" for normal goods and "t" for group goods.
 * changeData sets the current tab, recolors the tab labels, and then either shows that tab's
 * cached list or fetches it through HttpUtil.listShowCase using the user id. Each response type is
 * mapped into ShowCaseItemBean rows. Tapping a row returns it to the caller with result code 2 and
 * closes the screen. initView must create both caches and the adapter before changeData can run,
 * and changeData runs on every onResume.
 */
package com.ixvador.qijianghelp.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.ShowCaseItemBean;
import com.ixvador.qijianghelp.bean.net.GroupGoodsBean;
import com.ixvador.qijianghelp.bean.net.ShowCaseGoodBean;
import com.ixvador.qijianghelp.listener.NetStringCallback;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.view.TopBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShowcaseActivity extends BaseActivity {
    /**
     * Any value other than "p" is treated as the group tab by every branch below.
     */
    private String currentType = "p";//t 团购 p 普通

    private static final String TAG = "ShowcaseActivity";

    private TopBar mTopBar;
    private RecyclerView recycler;
    private ItemAdapter itemAdapter;
    /**
     * Per-tab caches: an empty cache triggers a fetch, while a filled one is shown directly
     * without a network call.
     */
    private List<ShowCaseItemBean> normalGoods,groupGoods;

    private TextView tvGroup,tvNormal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_showcase;
    }

    @Override
    protected void initView() {

        findView();

        normalGoods = new ArrayList<>();
        groupGoods = new ArrayList<>();
        mTopBar.setTitle("添加商品");
        mTopBar.initListener();

        // The adapter starts empty, and rows are set later by changeData or by the network
        // callbacks.
        itemAdapter = new ItemAdapter(new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.setAdapter(itemAdapter);
    }

    private void findView() {
        mTopBar = findViewById(R.id.mTopBar);
        recycler = findViewById(R.id.showcaseRecycler);

        tvGroup = findViewById(R.id.tvGroup);
        tvNormal = findViewById(R.id.tvNormal);
    }

    @Override
    protected void initListener() {
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ShowCaseItemBean good = (ShowCaseItemBean) itemAdapter.getItem(position);
                Intent intent = new Intent();
                // The chosen bean goes back to the caller under the "goods_item" key.
                intent.putExtra("goods_item",good);
                setResult(2,intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current tab is re-shown on each resume, and it is refetched only if its cache is
        // still empty.
        changeData(currentType);
    }

    private void getGoodsData() {
        // The tab decides how the reply is parsed: the normal tab uses ShowCaseGoodBean and the
        // group tab uses GroupGoodsBean.
        if ("p".equals(currentType)) {
            HttpUtil.listShowCase(currentType, UserHelper.getUserId(), new NetStringCallback<ShowCaseGoodBean>() {
                @Override
                public void onResult(ShowCaseGoodBean result) {
                    List<ShowCaseGoodBean.GoodsBean> data = result.getData().getList();
                    LogUtils.e(TAG,"ShowCaseGoodBean onResult: "+(data == null ? 0 : data.size()));
                    // A null list leaves both the old cache and the adapter unchanged.
                    if (data == null) return;
                    // The cache is cleared before it is refilled, so a repeat fetch does not
                    // duplicate rows.
                    normalGoods.clear();
                    for (ShowCaseGoodBean.GoodsBean item : data) {
                        ShowCaseItemBean sci = new ShowCaseItemBean(item.getId(), item.getThumb(), item.getTitle(), item.getProductprice(), item.getType());

                        normalGoods.add(sci);
                    }
                    // The adapter is updated only if the user is still on this tab when the reply
                    // arrives. Otherwise the filled cache is shown on the next switch back to it.
                    if ("p".equals(currentType)) itemAdapter.setList(normalGoods);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                public Type getType() {
                    // Gives the callback the concrete type to parse the reply into, and the
                    // anonymous TypeToken subclass preserves that type at runtime.
                    return new TypeToken<ShowCaseGoodBean>() {
                    }.getType();
                }
            });
        } else {
            HttpUtil.listShowCase(currentType, UserHelper.getUserId(), new NetStringCallback<GroupGoodsBean>() {
                @Override
                public void onResult(GroupGoodsBean result) {
                    List<GroupGoodsBean.GoodsBean> data = result.getData().getList();
                    if (data == null) return;
                    groupGoods.clear();
                    for (GroupGoodsBean.GoodsBean item : data) {
                        // Group goods take their price from getPrice, whereas normal goods use
                        // getProductprice.
                        groupGoods.add(new ShowCaseItemBean(
                                item.getId(), item.getThumb(), item.getTitle(), item.getPrice(), item.getType()
                        ));
                    }
                    if (!"p".equals(currentType)) itemAdapter.setList(groupGoods);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                public Type getType() {
                    return new TypeToken<GroupGoodsBean>() {
                    }.getType();
                }
            });
        }
    }


    public void changeData(String type){
        currentType = type;
        // The tab colors change before any data loads, so the labels update even while a fetch is
        // pending.
        changeUI();
        if (currentType.equals("p")){
            // Example: the first visit to "t" finds groupGoods empty and fetches it, and a later
            // return to "t" reuses the cache. If a fetch brings back an empty list, the cache
            // stays empty and every later switch to that tab fetches again.
            if (normalGoods.isEmpty()){
                getGoodsData();
            }else {
                itemAdapter.setList(normalGoods);
            }
        }else {
            if (groupGoods.isEmpty()){
                getGoodsData();
            }else {
                itemAdapter.setList(groupGoods);
            }
        }
    }

    private void changeUI() {
        if (currentType.equals("p")){
            // The selected tab's label turns orange and the other turns black.
            tvNormal.setTextColor(getResources().getColor(R.color.bg_orange));
            tvGroup.setTextColor(getResources().getColor(com.ixvador.uilibrary.R.color.black));
        }else {
            tvNormal.setTextColor(getResources().getColor(com.ixvador.uilibrary.R.color.black));
            tvGroup.setTextColor(getResources().getColor(R.color.bg_orange));
        }
    }

    /**
     * Binds each bean to one item_showcase_good row, filling in its image, title and price.
     */
    class ItemAdapter extends BaseQuickAdapter<ShowCaseItemBean, BaseViewHolder> {

        public ItemAdapter(List<ShowCaseItemBean> list) {
            super(R.layout.item_showcase_good, list);
        }
        @Override
        protected void convert(BaseViewHolder holder, ShowCaseItemBean item) {
            QMUIRadiusImageView image = holder.getView(R.id.goodIcon);
            // The placeholder mipmap is shown until the image loads.
            Glide.with(getContext()).load(item.getUrl())
                    .placeholder(R.mipmap.jzsb)
                    .into(image);
            holder.setText(R.id.txDes,item.getTitle());
            holder.setText(R.id.tvPrice,item.getPrice());
        }
    }

    public void viewClick(View view) {
        // The tab is chosen from the id of the tapped label, and any other id is ignored.
        switch (view.getId()) {
            case R.id.tvNormal:
                changeData("p");
                break;
            case R.id.tvGroup:
                changeData("t");
                break;
        }
    }
}
