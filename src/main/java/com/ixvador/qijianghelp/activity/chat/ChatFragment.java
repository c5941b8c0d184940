/*
 * Shows a one-to-one text chat with the conversation passed as the "chatWith" argument. initView
 * resolves the IM conversation, registers a listener for incoming messages and loads up to 50
 * local messages. A sent message is appended only after the SDK reports success. An incoming
 * message is appended only when someone else sent it in this same conversation. Every addition
 * goes through addMessage, which appends the message and scrolls to the bottom. The listener is
 * removed in onDestroyView.
 */
package com.ixvador.qijianghelp.activity.chat;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.view.TopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 单聊页：显示与 chatWith（ChatInfo，参数 "chatWith"）的会话消息，发送文字消息。
 */
public class ChatFragment extends BaseFragment {

    /**
     * Number of local messages loaded once when the page opens; nothing here loads older pages.
     */
    private static final int HISTORY_COUNT = 50;

    private ChatInfo mChatInfo;
    /**
     * Stays null if the chat argument is missing; sendText checks for that.
     */
    private TIMConversation mConversation;
    private RecyclerView mChatRv;
    private EditText mInputEt;
    private MsgAdapter mAdapter;

    /** 对方发来的新消息 */
    private final TIMMessageListener mMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (TIMMessage msg : msgs) {
                // Own messages are added when their send succeeds.
                if (!msg.isSelf() && msg.getConversation() != null
                        && msg.getConversation().getType() == mConversation.getType()
                        && TextUtils.equals(msg.getConversation().getPeer(), mConversation.getPeer())) {
                    addMessage(msg);
                }
            }
            // Returning false lets the SDK pass the messages on to other registered listeners as
            // well.
            return false;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initView(View mView) {
        mChatInfo = getArguments() == null ? null : (ChatInfo) getArguments().getSerializable("chatWith");
        TopBar topBar = mView.findViewById(R.id.mChatTopBar);
        mChatRv = mView.findViewById(R.id.mChatRv);
        mInputEt = mView.findViewById(R.id.mChatInputEt);
        mChatRv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is attached before the validity check, so the list has one even when the
        // page closes right away.
        mAdapter = new MsgAdapter();
        mChatRv.setAdapter(mAdapter);
        // A missing argument or an empty id closes the host activity before any listener is
        // registered.
        if (mChatInfo == null || TextUtils.isEmpty(mChatInfo.getId())) {
            toast("会话不存在");
            mActivity.finish();
            return;
        }
        topBar.setTitle(TextUtils.isEmpty(mChatInfo.getChatName()) ? mChatInfo.getId() : mChatInfo.getChatName());
        mConversation = TIMManager.getInstance().getConversation(mChatInfo.getType(), mChatInfo.getId());
        // Registered only after mConversation is set, because the listener compares against it.
        TIMManager.getInstance().addMessageListener(mMessageListener);
        loadHistory();
    }

    @Override
    protected void initListener() {
        mView.findViewById(R.id.mChatSendTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    private void loadHistory() {
        // A null last message asks for the newest messages.
        mConversation.getLocalMessage(HISTORY_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                toast("消息加载失败");
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                // No view means the page was destroyed before the callback came, so the UI is left
                // alone.
                if (getView() == null) return;
                // newest first → oldest on top
                List<TIMMessage> list = new ArrayList<>(msgs);
                // The SDK returns messages newest first. Reversing [m3, m2, m1] gives [m1, m2,
                // m3], which puts the newest at the bottom.
                Collections.reverse(list);
                mAdapter.setList(list);
                scrollToEnd();
            }
        });
    }

    private void sendText() {
        String text = mInputEt.getText().toString().trim();
        // Whitespace-only input trims to empty and is ignored.
        if (TextUtils.isEmpty(text) || mConversation == null) return;
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                toast("发送失败：" + desc);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                if (getView() == null) return;
                // The input is cleared only on success, so failed text stays for another try.
                mInputEt.setText("");
                addMessage(message);
            }
        });
    }

    private void addMessage(TIMMessage msg) {
        // Appends to the end of the list.
        mAdapter.addData(Collections.singletonList(msg));
        scrollToEnd();
    }

    private void scrollToEnd() {
        // Skips scrolling when the list is empty, which would otherwise target position -1.
        if (mAdapter.getItemCount() > 0) {
            mChatRv.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onDestroyView() {
        TIMManager.getInstance().removeMessageListener(mMessageListener);
        super.onDestroyView();
    }

    /** 一条消息：自己的靠右，对方的靠左 */
    private static class MsgAdapter extends BaseQuickAdapter<TIMMessage, BaseViewHolder> {

        MsgAdapter() {
            super(R.layout.item_chat_msg);
        }

        @Override
        protected void convert(BaseViewHolder helper, TIMMessage item) {
            // Only the first element is shown. A text element shows its text; any other or missing
            // element shows the placeholder "[消息]".
            TIMElem elem = item.getElement(0);
            helper.setText(R.id.mChatItemTv, elem != null && elem.getType() == TIMElemType.Text
                    ? ((TIMTextElem) elem).getText() : "[消息]");
            LinearLayout itemLl = helper.getView(R.id.mChatItemLl);
            // Row gravity puts your own messages on the right and the peer's on the left.
            itemLl.setGravity(item.isSelf() ? Gravity.END : Gravity.START);
        }
    }
}
