/*
 * A half-screen bottom popup for editing the current room: its name, its type and an optional
 * password. Views are wired in onCreate, and the room bean must be supplied through
 * setMroomInfoBean before any edit, since each request adds that bean's id. The save button sends
 * the typed name and, on success, stores it in MMKV and tells the listener; the type label opens a
 * list built from room types cached in MMKV; the switch sets or clears the password. Every edit
 * goes through HttpUtil.upDateRoomInfo and reports the outcome with a short toast.
 */
package com.ixvador.qijianghelp.trtcvoiceroom;

import android.app.Dialog;
import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.google.gson.Gson;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.bean.LiveReaultBean;
import com.ixvador.qijianghelp.bean.RoomInfoBean;
import com.ixvador.qijianghelp.bean.RoomTypeBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.uilibrary.dialog.Been.ItemBeen;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.PublicListDialog;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;
import com.ixvador.uilibrary.dialog.listener.OnInputDialogClickListener;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;

public class RoomManger extends BottomPopupView implements CompoundButton.OnCheckedChangeListener {
    private Switch aSwitch;
    private EditText editText;
    private TextView userNaameTv;
    private TextView saveTv;
    private OnRoomInfoChangeListener listener;
    /**
     * Source of the id sent with every update; it stays null until setMroomInfoBean is called.
     */
    private RoomInfoBean mroomInfoBean;
    private Context mContext;

    public void setMroomInfoBean(RoomInfoBean mroomInfoBean) {
        this.mroomInfoBean = mroomInfoBean;
    }

    /**
     * Notified only after the server accepts a new room name, never for type or password changes.
     */
    public interface OnRoomInfoChangeListener{
        void roomNameChange(String roomName) throws MalformedURLException;
    }

    public void setListener(OnRoomInfoChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Runs from onCreate, after the popup's implementation layout is inflated, so the lookups find
     * the views.
     */
    private void initView() {
        editText = findViewById(R.id.editRoomName);
        userNaameTv = findViewById(R.id.userNameTv);
        aSwitch = findViewById(R.id.switchView);
        saveTv = findViewById(R.id.saveInfo);
        //修改房间信息
        saveTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, with no trimming or empty check.
                changeInfo(editText.getText().toString());
            }
        });
        // This class itself handles the switch, which the cancel path relies on when it
        // re-attaches the listener.
        aSwitch.setOnCheckedChangeListener(this);
        userNaameTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MMKV mmkv= MMKV.defaultMMKV();
                Gson gson = new Gson();
                // Expects the MMKV key room_type to hold a JSON array of room types.
                RoomTypeBean [] bean = new Gson().fromJson(mmkv.decodeString("room_type"),RoomTypeBean[].class);
                List<RoomTypeBean> list = Arrays.asList(bean);
                PublicListDialog.Builder builder = DialogManager.getPublicListDialogBuilder(mContext);
                for (RoomTypeBean roomTypeBean:list) {
                    // One named entry is left out of the choices; every other type becomes a list
                    // item.
                    if (!roomTypeBean.getName().equals("推荐")){
                        ItemBeen itemBeen = new ItemBeen(roomTypeBean.getName(), new OnDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, Context context, View view) {
                                ArrayMap<String, String> params = new ArrayMap<>();
                                dialog.dismiss();
                                userNaameTv.setText(roomTypeBean.getName());
                                // The server's type is the cached id minus one, so a type with id
                                // 3 is sent as type 2. The label is updated before the request, so
                                // it shows the new type even if the server rejects it.
                                params.put("type",String.valueOf(roomTypeBean.getId()-1));
                                changeRoomInfo(params);
                            }
                        });
                        builder.addItem(itemBeen);
                    }
                }
                builder.build().show();
            }
        });
    }

    public RoomManger(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at half the screen height, for example 960 px on a screen 1920 px tall.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .5f);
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
        return R.layout.audio_room_manger;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Checking the switch asks for a password. Cancelling closes the dialog and turns the switch
     * back off without sending anything.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            DialogManager.getInputDialogBuilder(getContext())
                    .setTitle("设置房间密码")
                    .setHintTxt("输入密码").
                    setIsInputNumber(false)
                    .setLeftListener(new OnInputDialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, Context context, View view, String inputStr) {
                            dialog.dismiss();
                            // The listener is detached while the switch is reset; otherwise
                            // setChecked(false) would call onCheckedChanged again and send an
                            // empty password.
                            aSwitch.setOnCheckedChangeListener(null);
                            aSwitch.setChecked(false);
                            aSwitch.setOnCheckedChangeListener(RoomManger.this);
                        }
                    })
                    .setRightBtnTxt("确定")
                    .setRightListener(new OnInputDialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, Context context, View view, String inputStr) {
                            // Whatever was typed, including an empty string, is sent as the new
                            // password, and the switch stays on.
                            dialog.dismiss();
                            ArrayMap<String, String> params = new ArrayMap<>();
                            params.put("password",inputStr);
                            changeRoomInfo(params);
                        }
                    })
                    .build().show();
        }else {
            // Turning the switch off clears the password by sending an empty value.
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("password","");
            changeRoomInfo(params);
        }
    }

    //修改房间信息
    private  void changeRoomInfo(ArrayMap<String, String> params){
        // Adds the room id to the caller's map, so the map passed in is changed; mroomInfoBean
        // must be set or getId is called on null.
        params.put("id",String.valueOf(mroomInfoBean.getId()));
        HttpUtil.upDateRoomInfo(params, new JsonCallback<XHResponseBean<LiveReaultBean>>() {
            @Override
            protected void onResult(XHResponseBean<LiveReaultBean> result) {
                // Only code 200 counts as success; any other code shows the server's message
                // instead.
                if (result.code == 200){
                    ToastUtils.showShort("修改成功");
                }else {
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }

    //修改房间信息
    private  void changeInfo(String roomName){
        // Unlike changeRoomInfo, success here also caches the name locally and notifies the
        // listener.
        ArrayMap <String,String> params = new ArrayMap<>();
        params.put("id",String.valueOf(mroomInfoBean.getId()));
        params.put("roomName",roomName);
        HttpUtil.upDateRoomInfo(params, new JsonCallback<XHResponseBean<LiveReaultBean>>() {
            @Override
            protected void onResult(XHResponseBean<LiveReaultBean> result) {
                if (result.code == 200){
                    ToastUtils.showShort("修改成功");
                    MMKV mmkv = MMKV.defaultMMKV();
                    // The name is cached before the listener runs, so a listener that reads MMKV
                    // already sees the new name.
                    mmkv.encode("roomName",roomName);
                    try {
                        // The listener must be set by now; a MalformedURLException it raises is
                        // only printed and does not undo the cached name.
                        listener.roomNameChange(roomName);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }
}
