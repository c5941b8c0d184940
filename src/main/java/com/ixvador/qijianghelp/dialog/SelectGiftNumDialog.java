/*
 * Quantity picker for a gift chosen in GiftDialog. It lists the numbers 1 to 100 and sends the
 * chosen count for the given user id through HttpUtil.sendGift. num stays 0 until an item is
 * tapped, and sending is blocked until then. On success it gives the listener an Intent carrying
 * the gift under "gift" with code 4103, asks the parent through onClickDismiss to close, and
 * closes itself. On failure it shows the server message and stays open, and a lazily created
 * LoadingDialog covers the request.
 */
package com.ixvador.qijianghelp.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.koloce.kulibrary.base.BaseDialog;
import com.koloce.kulibrary.dialog.LoadingDialog;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.koloce.kulibrary.utils.http.exception.MyException;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.adapter.SelectGiftNumAdapter;
import com.ixvador.qijianghelp.bean.net.GiftBean;
import com.ixvador.qijianghelp.listener.OnDialogCallbackListener;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectGiftNumDialog extends BaseDialog {

    private RecyclerView recyclerView;
    private TextView tvDismiss;
    private TextView tvSend;
    /**
     * Count picked from the list. 0 means nothing has been picked yet and blocks sending.
     */
    private int num;
    private SelectGiftNumAdapter adapter;
    private List<String> dataList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private Context mContext;
    private String userId;
    OnDialogCallbackListener listener;
    private GiftBean selectedBean;

    public SelectGiftNumDialog(Context context, String userId, GiftBean selectedBean, OnDialogCallbackListener listener) {
        super(context);
        this.mContext = context;
        this.userId = userId;
        this.listener = listener;
        this.selectedBean = selectedBean;
    }

    /**
     * Set by GiftDialog so it can close itself after a successful send.
     */
    public void setOnClickDismiss(SelectGiftNumDialog.onClickDismiss onClickDismiss){
        this.onClickDismiss=onClickDismiss;
    }
    private SelectGiftNumDialog.onClickDismiss onClickDismiss;
    @Override
    protected int getLayout() {
        return R.layout.select_gift_num;
    }

    @Override
    protected void findView() {
        tvDismiss = findViewById(R.id.tvDismiss);
        tvSend = findViewById(R.id.tvSend);
        recyclerView = findViewById(R.id.recyclerView);

    }

    @Override
    protected void setListener() {
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this dialog; the gift dialog behind it stays open.
                dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num == 0) {
                    ToastUtils.showShort("请选择赠送礼物数量");
                    return;
                }
                showLoading();
                // Sends the selected gift's id with the chosen count for userId. The loading
                // dialog shown just before is hidden in both callbacks.
                HttpUtil.sendGift(userId, selectedBean.getId(), num, new JsonCallback<ResponseBean>() {
                    @Override
                    protected void onResult(ResponseBean result) {
                        // The parent is asked to close only when a listener exists, since that
                        // call sits inside the listener check. This dialog closes either way.
                        if (listener!=null){
                            Intent intent = new Intent();
                            intent.putExtra("gift",selectedBean);
                            listener.onCallback(intent, 4103);
                            if(onClickDismiss!=null){
                                onClickDismiss.dismissDialog();
                            }
                        }
                        dismissLoading();
                        dismiss();

                    }

                    @Override
                    public void onError(Response<ResponseBean> response) {
                        super.onError(response);
                        // Takes the message from the error bean of the MyException carried by the
                        // response. The dialog stays open so the user can try again.
                        String msg = ((MyException) response.getException()).getErrorBean().msg;
                        ToastUtil.showToast(getContext(),msg);
                        dismissLoading();
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        setGravityType(GravityType.BOTTOM);
        adapter = new SelectGiftNumAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // Fills the items "1" to "100"; i + 1 + "" turns each number into its string form.
        for (int i = 0; i < 100; i++) {
            dataList.add(i+1+"");
        }
        adapter.addData(dataList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String number = SelectGiftNumDialog.this.adapter.getData().get(position);
                // The tapped string is parsed back to an int, so position 4 holds "5" and sets num
                // to 5. selectChange is then given the tapped position.
                num = Integer.parseInt(number);
                SelectGiftNumDialog.this.adapter.selectChange(position);
            }
        });
    }


    public void showLoading() {
        // Created once on first use and reused for later sends.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // Any exception thrown while dismissing is ignored.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public interface onClickDismiss {
        void dismissDialog();
    }
}
