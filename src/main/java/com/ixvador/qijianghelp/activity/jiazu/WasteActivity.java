/*
 * Shows per-member totals of the user's group for one month. It starts with the current month and
 * changes when the user picks another month in a wheel dialog. loadData runs from initListener,
 * formats today as yyyy-MM, shows that in timeTv and requests group info with type 1 for that
 * month, and a code-200 reply replaces all rows. The month dialog is built on the first tap of
 * timeLL. Its callback makes the same request for the chosen year and zero-padded month, and
 * updates timeTv only if that request succeeds.
 */
package com.ixvador.qijianghelp.activity.jiazu;

import android.content.Context;
import android.net.Uri;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.FamilyInfoBean;
import com.ixvador.qijianghelp.bean.FamilyMemberBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.TimeWheelChooseDialog;
import com.ixvador.uilibrary.dialog.listener.OnTimeChooseListener;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WasteActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SimpleDelegateAdapter<FamilyMemberBean> simpleDelegateAdapter;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waste;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("流水查看");
        toolbar.setLeftClick();
        initRecyclerview();
        // Every tap shows the same dialog instance, which getBirthdayChooseDialog builds on first
        // use.
        timeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBirthdayChooseDialog().show();
            }
        });
    }

    private void initRecyclerview() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(viewPool);
        simpleDelegateAdapter = new SimpleDelegateAdapter<FamilyMemberBean>(R.layout.layout_family_member_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, FamilyMemberBean item) {

                // Rows show the member's avatar, name, user id and total, and have no click
                // handling.
                holder.image(R.id.family_logo, Uri.parse(item.getAvatar()));
                holder.text(R.id.family_name, item.getName());
                holder.text(R.id.family_id, "ID：" + String.valueOf(item.getUserId()));
                holder.text(R.id.family_price, String.valueOf(item.getTotal()));

            }
        };
        // Child adapters are attached only when a reply arrives, either in loadData or in the
        // dialog callback.
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initListener() {
        loadData();
    }

    private void loadData() {
        // The same Date is formatted for both the label and the createTime parameter, so both
        // carry the same yyyy-MM string.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        // The label is set before the request, so it shows the current month even if the request
        // fails.
        timeTv.setText(simpleDateFormat.format(date));
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", App.getInstance().getUsermodel().getMaterGroupId());
        // Type 1 asks for the member list of the month given in createTime, in yyyy-MM form.
        map.put("type", "1");
        map.put("createTime", simpleDateFormat.format(date));
        HttpUtil.GetFamilyInfo(map, new JsonCallback<XHResponseBean<FamilyInfoBean>>() {
            @Override
            protected void onResult(XHResponseBean<FamilyInfoBean> result) {
                if (result.code == 200) {
                    // refresh replaces all rows. setAdapters then attaches the child list, which
                    // is needed on the first reply.
                    simpleDelegateAdapter.refresh(result.data.getList());
                    delegateAdapter.setAdapters(adapters);
                    delegateAdapter.notifyDataSetChanged();
                } else {
                    // On failure the previous rows stay in place and the server's message is
                    // shown.
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }

    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.time_ll)
    LinearLayout timeLL;
    private TimePickerView mTimePicker;
    /**
     * Built on first use and reused by every later tap.
     */
    private TimeWheelChooseDialog birthdayChooseDialog;

    private TimeWheelChooseDialog getBirthdayChooseDialog() {
        if (birthdayChooseDialog == null) {
            //时间选择器dialog
            birthdayChooseDialog = DialogManager.getTimeChooseDialogBuilder(this)
                    .setTitle("选择月份")
                    .setIsShowHour(false)
                    .setIsShowDay(false)
                    .setIsBeyondNow(true)
                    .setOnTimeChooseListener(new OnTimeChooseListener() {
                        @Override
                        public void onSuccess(Context context, TimeWheelChooseDialog dialog, String time_year, String time_month, String time_day, String hour, String min) {

                            DecimalFormat decimalFormat = new DecimalFormat("00");
                            // The month is parsed and padded to two digits, so 3 becomes 03 and
                            // createTime matches the yyyy-MM form used by loadData. A month string
                            // that is not a number makes parseInt throw NumberFormatException.
                            String months = decimalFormat.format(Integer.parseInt(time_month));
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("id", App.getInstance().getUsermodel().getMaterGroupId());
                            map.put("type", "1");
                            // The month list is requested only after the user confirms a choice.
                            // Until then the rows stay as they are.
                            map.put("createTime", time_year + "-" + months);
                            HttpUtil.GetFamilyInfo(map, new JsonCallback<XHResponseBean<FamilyInfoBean>>() {
                                @Override
                                protected void onResult(XHResponseBean<FamilyInfoBean> result) {
                                    if (result.code == 200) {
                                        // timeTv changes only on success, so after a failed pick
                                        // the label and rows both still show the previous month.
                                        timeTv.setText(time_year + "-" + months);
                                        simpleDelegateAdapter.refresh(result.data.getList());
                                        delegateAdapter.setAdapters(adapters);
                                        delegateAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showShort(result.message);
                                    }
                                    // The dialog closes when the reply arrives, whatever its code,
                                    // so it stays open while the request is pending.
                                    dialog.dismiss();
                                }
                            });

                        }
                    }).build();
        }

        return birthdayChooseDialog;
    }
}
