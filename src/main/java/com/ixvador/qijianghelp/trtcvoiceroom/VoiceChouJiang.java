/*
 * Builds a nine-cell lottery popup and lets the user draw from it and buy draw tickets. getData
 * fetches the gift list and inserts the draw image as the fifth entry. A worker thread then turns
 * the first nine entries into Prize cells and hands them to the main-thread handler, which fills
 * lotteryView. A start click asks the server for the prize, maps its id to a grid cell through
 * list2, spins to that cell and refreshes the user record. Buying tickets and each draw both end
 * in getUserInfo, which rewrites the stored user and the ticket label.
 */
package com.ixvador.qijianghelp.trtcvoiceroom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.bean.PropBean;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.event.EventMessage;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.LotteryView;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.Prize;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.uilibrary.dialog.Been.ItemBeen;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

public class VoiceChouJiang extends BottomPopupView {
    /**
     * Gift entries in grid order: server gifts with the draw image inserted at index 4, so cells
     * 0–3 and 5–8 are gifts.
     */
    private List<PropBean> listUrl = new ArrayList<>();
    private LotteryView lotteryView;
    /**
     * Prize cells and their ids as strings, filled together in one loop so that the same index
     * means the same cell in both lists.
     */
    private List<Prize> list = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private TextView textView;
    private TextView buylucky;
    private TextView choujiang;
    private OnGiftClickListener onGiftClickListener;
    private OnGiftClickListener2 onGiftClickListener2;

    private List<Bitmap> listBitmap = new ArrayList<>();

    private Context mContext;

    public VoiceChouJiang(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getPopupHeight() {
        return 850;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.audio_choujiang;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        getData();
    }

    /**
     * Requests the gift list with type "3"; on any code other than 200 it only shows the server
     * message and the grid stays empty.
     */
    private void getData() {
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("type","3");
        HttpUtil.GiftList(params, new JsonCallback<XHResponseBean<List<PropBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<PropBean>> result) {
                if (result.code == 200) {
                    Log.d("TAG",result.data.toString());
                    PropBean bean = new PropBean();
                    bean.setPicUrl("https://cdn.example/choujiang.png");
                    // Example: eight gifts g0..g7 become g0,g1,g2,g3,draw,g4..g7 after the insert
                    // below. The reply needs at least four gifts for that insert and at least
                    // eight for the nine-cell loop.
                    listUrl.addAll(result.data);
                    // the fifth slot shows the draw image instead of a gift
                    listUrl.add(4,bean);

                    // Glide's submit().get() blocks until the image is loaded, so the icons are
                    // fetched off the UI thread and the result is passed back through the handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                                for (int i=0;i<9;i++){
                                    Prize lottery = new Prize();
                                    PropBean propBean = listUrl.get(i);
                                    lottery.setName(propBean.getName());
                                    lottery.setId(propBean.getId());
                                    lottery.setBgColor(BitmapFactory.decodeResource(getResources(),
                                            R.mipmap.bg));
                                    Bitmap bitmap = null;
                                    try {
                                        // If the load is interrupted or fails, the stack trace is
                                        // printed and the cell gets a null icon; the loop still
                                        // goes on.
                                        bitmap = Glide.with(mContext).asBitmap().load(propBean.getPicUrl()).submit().get();
                                    } catch (InterruptedException | ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                    lottery.setIcon(bitmap);
                                    list.add(lottery);
                                    list2.add(String.valueOf(propBean.getId()));
                                }
                                // Sent only after all nine cells are added, so setPrizes never
                                // sees a partly filled list.
                                handler.sendEmptyMessage(1);
                        }
                    }).start();
                } else {
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }


    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the popup; the lottery view is updated there, not on the worker thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                lotteryView.setPrizes(list);
                // surfaceCreated is called directly so that the view redraws with the new prizes.
                lotteryView.surfaceCreated(lotteryView.getHolder());
            }
        }
    };

    private void initView(){
        lotteryView = findViewById(R.id.lotteryView);
        textView = findViewById(R.id.wanfashuoming);
        buylucky = findViewById(R.id.goumai);
        choujiang = findViewById(R.id.choujiangquan);
        choujiang.setText("抽奖券：" + String.valueOf(App.getInstance().getUsermodel().getLuckyCount()));
        lotteryView.setOnStartClickListener(new LotteryView.OnStartClickListener() {
            @Override
            public void onStartClick() {
                // The ticket check uses the locally cached user count. The server call asks for
                // exactly one draw ("num" = 1).
                if (App.getInstance().getUsermodel().getLuckyCount() > 0){
                    ArrayMap<String,String> map = new ArrayMap<>();
                    map.put("num" , "1");
                    HttpUtil.Choujiang(map, new JsonCallback<XHResponseBean<List<PropBean>>>() {
                        @Override
                        protected void onResult(XHResponseBean<List<PropBean>> result) {
                            if (result.code==200){
                                PropBean bean = result.data.get(0);
                                // Turns the server prize id into a grid cell. Example: if the id
                                // equals g5's id, list2.indexOf gives 6 (g5 sits after the draw
                                // image). An id missing from list2 gives -1.
                                lotteryView.setLottery(list2.indexOf(String.valueOf(bean.getId())));
                                lotteryView.start();
                                Log.d("TAG",result.toString());
                                // Refreshes the user after each successful draw so that the ticket
                                // label shows the spent ticket.
                                getUserInfo();
                            }else {
                                ToastUtils.showShort(result.message);
                            }
                        }
                    });
                }else {
                    ToastUtils.showShort("抽奖券不足请先购买");
                }
            }
        });
        lotteryView.setOnTransferWinningListener(new LotteryView.OnTransferWinningListener() {
            @Override
            public void onWinning(int position) {
                // position is the cell the view stopped on and indexes the prize list directly;
                // the second listener is told only when it has been set.
                ToastUtils.showShort(list.get(position).getName());
                if (onGiftClickListener2!=null){
                    onGiftClickListener2.choujiang(list.get(position).getName());
                }
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This call has no null check, so setOnGiftClickListener must be called before the
                // rules text can be tapped.
                onGiftClickListener.giftClick(1);
            }
        });

        buylucky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogManager.getPublicListDialogBuilder(mContext)
                        .addItem(new ItemBeen("20钻石 = 1抽奖券", new OnDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, Context context, View view) {
                                dialog.dismiss();
                                // The balance check is client-side: 20 diamonds buy one ticket and
                                // 200 buy ten. The dialog is dismissed before the check either
                                // way.
                                if (App.getInstance().getUsermodel().getBalance() >= 20) {
                                    buylucky(1);
                                } else{
                                    ToastUtils.showShort("钻石不足请先充值");
                                }

                            }
                        }))
                        .addItem(new ItemBeen("200钻石 = 10抽奖券", new OnDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, Context context, View view) {
                                dialog.dismiss();
                                if (App.getInstance().getUsermodel().getBalance() >= 200) {
                                    buylucky(10);
                                } else{
                                    ToastUtils.showShort("钻石不足请先充值");
                                }

                            }
                        }))
                        .build().show();
            }
        });

    }



    /**
     * num is sent as is. On success it toasts and reloads the user, which updates the ticket
     * count.
     */
    public void buylucky(int num){
        HttpUtil.BuyLucky(num, new JsonCallback<XHResponseBean<String> >() {
            @Override
            protected void onResult(XHResponseBean<String>  result) {
                if (result.code==200){
                    ToastUtils.showShort("购买成功");
                    getUserInfo();
                }else {
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }


    public void setOnGiftClickListener2(OnGiftClickListener2 mGiftClickListener2){
        this.onGiftClickListener2 = mGiftClickListener2;
    }


    public void setOnGiftClickListener(OnGiftClickListener mGiftClickListener){
        this.onGiftClickListener = mGiftClickListener;
    }

    public void getUserInfo(){
        HttpUtil.GetUserInfo(new JsonCallback<XHResponseBean<UserModelBean>>() {
            @Override
            protected void onResult(XHResponseBean<UserModelBean> result) {
                if (result.code==200){
                    MMKV mmkv = MMKV.defaultMMKV();
                    // Replaces the stored user JSON under "user" in the default MMKV store, then
                    // posts an EventMessage to other subscribers.
                    mmkv.encode("user", GsonUtils.toJson(result.data));
                    EventBus.getDefault().post(new EventMessage());
                    // This handler is bound to the thread running onResult, so the label update
                    // posted from the new thread runs back on that thread.
                    Handler handler=new Handler();
                    new Thread(){
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The count is read through App's user model after the stored
                                    // record has been replaced.
                                    choujiang.setText("抽奖券：" +String.valueOf(App.getInstance().getUsermodel().getLuckyCount()));
                                }
                            });
                        }
                    }.start();
                }else {
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }

    public interface OnGiftClickListener{
        void giftClick(int type);
    }

    public interface OnGiftClickListener2{
        void choujiang(String name);
    }
}
