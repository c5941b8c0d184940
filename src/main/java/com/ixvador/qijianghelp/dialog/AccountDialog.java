/*
 * Bottom sheet for choosing a bank account: initBank fills a fixed two-entry list with the first
 * entry marked selected, and the adapter draws each entry with its icon, name and a selection
 * indicator. Tapping a row records its position in select and marks only that row selected; the
 * done button hands the bean at select to the registered OnDialogClickListener, while the add-new
 * item hands over null. setListener uses the adapter that initBank creates inside findView, so it
 * relies on findView having run first.
 */
package com.ixvador.qijianghelp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.koloce.kulibrary.base.BaseDialog;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.ixvador.qijianghelp.bean.BankBean;
import com.ixvador.qijianghelp.view.SelectItemView;

import java.util.ArrayList;
import java.util.List;

public class AccountDialog extends BaseDialog {

    private ImageView mCloseIv;
    private Button btnDone;
    private SelectItemView addNew;
    private RecyclerView recyclerView;
    private OnDialogClickListener onDialogClickListener;
    BankAdapter bankAdapter;
    /**
     * The same list object given to the adapter; the done button reads from it by select.
     */
    private List<BankBean> backList;
    // the first bank is shown preselected
    private int select = 0;

    public AccountDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_choose_account;
    }

    @Override
    protected void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        mCloseIv = findViewById(R.id.mCloseIv);
        btnDone = findViewById(R.id.btn_done);
        addNew = findViewById(R.id.addNew);

        initBank();
    }

    /**
     * Entry order must match the starting select value of 0: the entry built with true comes
     * first, so the flag shown and the bean returned agree.
     */
    private void initBank() {
        backList = new ArrayList<>();
        backList.add(new BankBean(R.mipmap.ccb_bank, "中国建设银行", true));
        backList.add(new BankBean(R.mipmap.aboc_bank, "中国农业银行"));
        bankAdapter = new BankAdapter(backList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(bankAdapter);
    }

    @Override
    protected void setListener() {
        bankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // select must stay a valid index into backList for the done button; positions come
                // from the adapter, whose data is this list.
                select = position;
                backList = bankAdapter.getData();
                // Sets every flag from its index so only one bank shows selected, e.g. tapping
                // position 1 gives false, true.
                for (int i = 0; i < backList.size(); i++) {
                    backList.get(i).setSelected(i == position ? true : false);
                }
                // Rebinds every row, so both the newly selected row and the previously selected
                // one redraw.
                bankAdapter.notifyDataSetChanged();
            }

        });

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bean marks the add-new click; a done click passes the bean at select.
                clickBack(v, null);
            }
        });


        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("temp", "backList:" + backList.size());
                // select starts at 0, so pressing done without tapping a row returns the first
                // bank.
                clickBack(v, backList.get(select));
            }
        });
    }


    @Override
    protected void initView() {
        setGravityType(GravityType.BOTTOM);
    }

    /**
     * Does nothing when no listener has been set through setOnOkClickListener.
     */
    public void clickBack(View view, BankBean bean) {
        if (onDialogClickListener != null) {
            onDialogClickListener.onClick(view, bean);
        }
    }

    public void setOnOkClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }


    class BankAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {

        public BankAdapter(List<BankBean> data) {
            super(R.layout.item_account, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BankBean item) {
            // Resource IDs of 0 or below leave the image view as it is.
            if (item.getResId() > 0) {
                ImageView mPostImg = helper.getView(R.id.img_bank);
                mPostImg.setImageResource(item.getResId());
            }

            // Empty names also leave the text view as it is.
            if (!StringUtil.isEmpty(item.getName())) {
                helper.<TextView>getView(R.id.back_name).setText(item.getName());
            }

            // Drives the selected state of img_select from the bean's flag, which is what shows
            // the tick for the chosen bank.
            helper.getView(R.id.img_select).setSelected(item.isSelected() ? true : false);
        }
    }

    public interface OnDialogClickListener {
        void onClick(View v, BankBean bankBean);
    }

}
