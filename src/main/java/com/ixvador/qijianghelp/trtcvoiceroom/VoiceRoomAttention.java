/*
 * Shows a bottom popup with one seat user's profile card, a follow button, a report dialog and
 * room actions. The host sets the seat entity, mute state and listener before the popup is
 * created. onCreate builds the views, wires the clicks and loads the user's profile by userId.
 * Each room action and the gift button are passed to the listener as an int code, and the avatar
 * is passed as the user id. When isAnhor is true, the actions row is hidden and the popup is
 * shorter.
 */
package com.ixvador.qijianghelp.trtcvoiceroom;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lxj.xpopup.core.BottomPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.base.VoiceRoomSeatEntity;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnInputDialogClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class VoiceRoomAttention extends BottomPopupView {

    /**
     * Room action labels. Their clicks send codes 0 (mute_tv), 1 (pangting_tv), 2 (kick_tv) and 3
     * (tichu_tv) to giftClick.
     */
    public TextView mute_tv,pangting_tv,kick_tv,tichu_tv;
    private VoiceRoomSeatEntity voiceRoomSeatEntity;
    private QMUIRoundButton qmuiRoundButtonAddAttention,qmuiRoundButtonSendGift,useridBtn ;
    private TextView name_tv,userAttention,userSign,jubao;
    private CircleImageView circleImageView;
    private ImageView img1,img2;
    private Context mContext;
    private boolean isAnhor=false;
    /**
     * A boxed flag with no default. initView unboxes it, so setMute must be called before the
     * popup is created.
     */
    private Boolean ismute;

    private OnGiftClickListener onGiftClickListener;
    private LinearLayout room_jurisdiction_ll;

    /**
     * isAnhor is fixed at construction and decides both the popup height and whether the actions
     * row is shown.
     */
    public VoiceRoomAttention(Context context, boolean isAnhor) {
        super(context);
        this.mContext=context;
        this.isAnhor=isAnhor;
    }

    public VoiceRoomSeatEntity getVoiceRoomSeatEntity() {
        return voiceRoomSeatEntity;
    }

    public void setVoiceRoomSeatEntity(VoiceRoomSeatEntity voiceRoomSeatEntity) {
        this.voiceRoomSeatEntity = voiceRoomSeatEntity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The order matters: views must exist before listeners are attached, and getUserInfo fills
        // them. It also reads voiceRoomSeatEntity, which must already be set.
        initView();
        initlister();
        getUserInfo();
    }

    private void initView(){
        mute_tv = findViewById(R.id.room_mute_tv);
        pangting_tv = findViewById(R.id.room_pangting_tv);
        kick_tv = findViewById(R.id.room_kick_tv);
        tichu_tv = findViewById(R.id.room_tichu_tv);
        circleImageView = findViewById(R.id.room_attention_user_logo);
        name_tv = findViewById(R.id.room_attention_user_name);
        qmuiRoundButtonAddAttention=findViewById(R.id.attention_add);
        qmuiRoundButtonSendGift=findViewById(R.id.send_gift);
        jubao = findViewById(R.id.jubao);
        room_jurisdiction_ll= findViewById(R.id.room_jurisdiction_ll);
        img1 = findViewById(R.id.xuanzhang1);
        img2 = findViewById(R.id.xuanzhang2);
        useridBtn = findViewById(R.id.useridBtn);
        userAttention = findViewById(R.id.userAttention);
        userSign = findViewById(R.id.userSign);
        // The label shows the action that undoes the current state: "解除静麦" when muted, "静麦"
        // otherwise.
        mute_tv.setText(ismute?"解除静麦" :"静麦");
        // When isAnhor is true the whole actions row is hidden, so the mute, pangting, kick and
        // tichu labels cannot be tapped.
        if(isAnhor == true) {
            room_jurisdiction_ll.setVisibility(GONE);
        }
        circleImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the seat's userId as a string. Like every click in this popup, it calls
                // the listener without a null check.
                onGiftClickListener.logoClick(String.valueOf(voiceRoomSeatEntity.userId));
            }
        });
    }

    public void getUserInfo(){
        // Loads the profile of the seat's user. On any code other than 200 it only shows the
        // server message, and the card keeps the layout's defaults.
        HttpUtil.GetUserInfo1(voiceRoomSeatEntity.userId, new JsonCallback<XHResponseBean<UserModelBean>>() {
            @Override
            protected void onResult(XHResponseBean<UserModelBean> result) {
                if (result.code==200){
                    // Created on the thread running onResult. The new thread only posts the view
                    // updates back to that handler, so the views are changed on that thread.
                    Handler handler=new Handler();
                    new Thread(){
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(mContext).load(result.data.getAvatar()).into(circleImageView);
                                    name_tv.setText(result.data.getName());
                                    // The two badge images come from the top-up level and the
                                    // receive level icons of the loaded user.
                                    Glide.with(mContext).load(result.data.getTopupLevel().getIconUrl()).into(img1);
                                    Glide.with(mContext).load(result.data.getReciveLevel().getIconUrl()).into(img2);
                                    useridBtn.setText("  ID:" + result.data.getCode() +"  ");
                                    userAttention.setText("被"+result.data.getFans()+"人关注");
                                    userSign.setText(result.data.getNotes());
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

    /**
     * Codes given to giftClick: 0 to 3 for the room action labels as listed on their fields, and 4
     * for the send-gift button.
     */
    public void initlister(){
        mute_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onGiftClickListener.giftClick(0);
            }
        });

        pangting_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onGiftClickListener.giftClick(1);
            }
        });

        kick_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onGiftClickListener.giftClick(2);
            }
        });

        tichu_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onGiftClickListener.giftClick(3);
            }
        });

        qmuiRoundButtonAddAttention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow request goes straight to the server with the seat's userId; no local
                // follow state is kept, and only a toast reports the outcome.
                HttpUtil.AddAttention(voiceRoomSeatEntity.userId, new JsonCallback<XHResponseBean<String>>() {
                    @Override
                    protected void onResult(XHResponseBean<String> result) {
                        if (result.code==200){
                            ToastUtils.showShort("关注成功");
                        }else {
                            ToastUtils.showShort(result.message);
                        }
                    }
                });
            }
        });

        jubao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogManager.getInputDialogBuilder(mContext)
                        .setTitle("举报")
                        .setHintTxt("输入举报内容")
                        .setIsInputNumber(false)
                        .setRightBtnTxt("确定")
                        .setRightListener(new OnInputDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, Context context, View view, String inputStr) {
                                dialog.dismiss();
                                // Empty input closes the dialog without sending a report. Only the
                                // typed text is sent; no user id is added to the request.
                                if (inputStr.length()>0) {
                                    HttpUtil.JubaoFeedBack(inputStr, new JsonCallback<XHResponseBean<String>>() {
                                        @Override
                                        protected void onResult(XHResponseBean result) {
                                            if (result.code == 200) {
                                                ToastUtils.showShort("举报成功");
                                            } else {
                                                ToastUtils.showShort(result.message);
                                            }
                                        }
                                    });
                                }
                            }
                        })
                        .build().show();
            }
        });

        qmuiRoundButtonSendGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onGiftClickListener.giftClick(4);
            }
        });
    }

    /**
     * Stores the mute state read by initView. A call made after the popup has been created does
     * not change the label already set.
     */
    public void setMute(Boolean s){
        this.ismute= s;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.audio_attention;
    }

    @Override
    protected int getPopupHeight() {
        // The shorter height matches the hidden actions row when isAnhor is true.
        if(isAnhor){
            return 600;
        }
        return 800;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }



    public void setOnGiftClickListener(OnGiftClickListener mGiftClickListener){
        this.onGiftClickListener = mGiftClickListener;
    }

    public interface OnGiftClickListener{
        void giftClick(int type);
        void logoClick(String userId);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
