/*
 * Loads a flat list of regions from the address.json asset and lets the user pick a city, then an
 * area, then a road from one shared list. Each record points to its parent through pid.
 * showChildren fills mCity, the list the adapter draws, with the children of one id. mSelectType
 * holds the current step: every item click goes through setData, which advances the step, and the
 * city and area tabs rewind it. After the road pick, the three tab texts go to GetCityListener and
 * the dialog closes.
 */
package com.ixvador.qijianghelp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.google.gson.Gson;
import com.koloce.kulibrary.base.BaseApp;
import com.koloce.kulibrary.base.BaseDialog;
import com.koloce.kulibrary.utils.city.AddressBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市地区街道弹窗
 */
public class SelectorCityAreaDialog extends BaseDialog {

    private TextView mTvCity;
    private TextView mLineCity;
    private TextView mTvArea;
    private TextView mLineArea;
    private TextView mTvRoad;
    private TextView mLineRoad;
    private RecyclerView mRecyclerView;
    private BankCardAdaper mAdaper;
    private LinearLayout mLlCity;
    private LinearLayout mLlArea;
    private LinearLayout mLlRoad;
    private GetCityListener mCityListener;
    /**
     * Current step as setData reads it: 1 picks a city, 2 an area, 3 a road. Starting at 1 makes
     * the first click a city pick.
     */
    private int mSelectType = 1;
    /** The regions listed for the current step: the children of the last pick. */
    private List<AddressBean> mCity;
    /** All regions of address.json. */
    private List<AddressBean> mAll = new ArrayList<>();
    /**
     * Id of the picked city, kept so that tapping the area tab can list that city's areas again.
     */
    private int mCityId;

    @Override
    protected int getLayout() {
        return R.layout.dialog_selector_city_area;
    }

    public SelectorCityAreaDialog(Context context) {
        super(context);
    }

    @Override
    protected void findView() {
        mTvCity = findViewById(R.id.mTvCity);
        mLineCity = findViewById(R.id.mLineCity);
        mTvArea = findViewById(R.id.mTvArea);
        mLineArea = findViewById(R.id.mLineArea);
        mTvRoad = findViewById(R.id.mTvRoad);
        mLineRoad = findViewById(R.id.mLineRoad);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mLlCity = findViewById(R.id.mLlCity);
        mLlArea = findViewById(R.id.mLlArea);
        mLlRoad = findViewById(R.id.mLlRoad);
    }

    @Override
    protected void setListener() {
        //city
        mLlCity.setOnClickListener(view -> {
            // Going back to step 1 lists the top-level regions again. It then resets and hides the
            // area and road tabs, so an old area or road can't stay on screen next to a new city.
            mSelectType = 1;
            showChildren(0);

            mTvArea.setText("请选择");
            mTvRoad.setText("请选择");
            mLlArea.setVisibility(View.INVISIBLE);
            mLlRoad.setVisibility(View.INVISIBLE);
        });
        //area
        mLlArea.setOnClickListener(view -> {
            // Going back to step 2 reuses mCityId to list the same city's areas, and clears and
            // hides only the road tab.
            mSelectType = 2;
            showChildren(mCityId);

            mTvRoad.setText("请选择");
            mLlRoad.setVisibility(View.INVISIBLE);
        });
        //road
        mLlRoad.setOnClickListener(view -> {
        });
    }

    @Override
    protected void initView() {
        // getDataAddress fills mRecyclerView, so the views bound in findView must exist before
        // this call.
        getDataAddress();
        setCancelable(true);
    }

    /**
     * 读取 assets 中的 address.json 并在列表中显示
     */
    private void getDataAddress() {
        // The adapter is built on this same list object, and showChildren only clears it and adds
        // to it. Giving mCity a new list later would leave the adapter drawing the old one.
        mCity = new ArrayList<>();
        try {
            InputStream is = BaseApp.getContext().getResources().getAssets().open("address.json");
            // The whole asset is read into one buffer sized by available() and decoded as UTF-8
            // text.
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            String addressStr = new String(buffer, "utf-8");
            // Gson maps the JSON root's RECORDS array onto CitysBean.RECORDS, which becomes the
            // full region list.
            CitysBean citysBean = new Gson().fromJson(addressStr, CitysBean.class);
            mAll = citysBean.RECORDS;
            is.close();
        } catch (IOException e) {
            // If the read fails, mAll keeps the empty list from its initializer, so the finally
            // block still builds an empty list.
            e.printStackTrace();
        } finally {
            // The adapter and click handler are set up whether or not loading succeeded.
            mAdaper = new BankCardAdaper(mCity);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdaper);
            // The click reads mCity at the tapped position, the same list the adapter is drawing,
            // so the position always matches the visible row.
            mAdaper.setOnItemClickListener((adapter, view, position) -> setData(mCity.get(position)));
            showChildren(0);
        }
    }

    /**
     * Lists the regions under pid (0: the top level) in mCity, the list the adapter shows.
     */
    private void showChildren(int pid) {
        // Example: showChildren(0) lists the top-level regions. After a city with id 5 is picked,
        // showChildren(5) lists the records whose pid is 5.
        mCity.clear();
        for (AddressBean bean : mAll) {
            if (bean.pid == pid) {
                mCity.add(bean);
            }
        }
        // The list was changed in place, so the adapter must be told to redraw it.
        mAdaper.notifyDataSetChanged();
    }


    /**
     * Applies one pick for the current step. Step 1 sets the city, lists its areas and opens the
     * area tab. Step 2 sets the area, lists its roads and opens the road tab. Step 3 sets the road,
     * reports all three texts and closes. Null items are ignored.
     */
    private void setData(AddressBean addressBean) {
        if (addressBean != null) {
            switch (mSelectType) {
                case 1://选择市
                    // The step moves to 2 before the areas are listed, so the next click counts as
                    // an area pick.
                    mSelectType = 2;
                    mTvCity.setText(addressBean.name);
                    mCityId = addressBean.id;
                    showChildren(mCityId);
                    // The underline moves from the city tab to the area tab, and the area tab
                    // becomes visible.
                    mLineCity.setVisibility(View.INVISIBLE);
                    mLineArea.setVisibility(View.VISIBLE);
                    mLlArea.setVisibility(View.VISIBLE);
                    break;
                case 2://区
                    mSelectType = 3;

                    mTvArea.setText(addressBean.name);
                    // Only the area's name is kept; its id is used just to list its roads.
                    showChildren(addressBean.id);
                    mLineCity.setVisibility(View.INVISIBLE);
                    mLineArea.setVisibility(View.INVISIBLE);
                    mLlRoad.setVisibility(View.VISIBLE);
                    mLineRoad.setVisibility(View.VISIBLE);
                    break;
                case 3://街道

                    mTvRoad.setText(addressBean.name);
                    // The listener receives the tab texts, not the picked beans, so it gets names
                    // only.
                    mCityListener.getCity(mTvCity.getText(), mTvArea.getText(), mTvRoad.getText());
                    dismiss();
                    break;
            }


        }
    }


    /**
     * Shape of the address.json root; only the RECORDS array is read.
     */
    private class CitysBean {
        List<AddressBean> RECORDS;
    }


    /**
     * Binds each region's name into the mTvName view of an item_address_city_area row; a null item
     * leaves the row as it is.
     */
    class BankCardAdaper extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

        public BankCardAdaper(List<AddressBean> data) {
            super(R.layout.item_address_city_area, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressBean item) {
            if (item != null) {
                helper.setText(R.id.mTvName, item.name);
            }
        }
    }


    public void setmCityListener(GetCityListener mCityListener) {
        this.mCityListener = mCityListener;
    }

    /**
     * Receives the city, area and road names once the road is picked.
     */
    public interface GetCityListener {
        void getCity(CharSequence city, CharSequence area, CharSequence road);
    }

}
