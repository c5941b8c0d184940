/*
 * Hosts a chat screen by placing a ChatFragment into a container view. initView reads a serialized
 * chat description from the launching intent, passes it to the fragment under the "chatWith" key
 * and swaps the fragment into the container. The private chat method builds the fragment
 * differently, passing all of the intent's extras as its arguments.
 */
package com.ixvador.qijianghelp.activity.chat;

import android.content.Intent;
import android.os.Bundle;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.LogUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixvador.qijianghelp.base.BaseActivity;

public class ChatActivity extends BaseActivity {

    private static final String TAG = ChatActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        // If the "chatInfo" extra is absent, this is null and the fragment receives a null
        // "chatWith" value.
        final ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        ChatFragment mChatFragment = new ChatFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("chatWith",chatInfo);
        mChatFragment.setArguments(mBundle);

        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // though the change can be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(com.xuexiang.xui.R.id.empty_view, mChatFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {

    }

    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtils.i(TAG, "bundle: " + bundle + " intent: " + intent);
        ChatFragment mChatFragment = new ChatFragment();
        mChatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(com.xuexiang.xui.R.id.empty_view, mChatFragment).commitAllowingStateLoss();
    }
}
