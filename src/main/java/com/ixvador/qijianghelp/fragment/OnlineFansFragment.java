/*
 * Lists the members of the IM group whose id is userId, inside a GiftListDialog. On each resume it
 * asks TIMGroupManager for the group's members and collects their identifiers. It then fetches
 * their profiles through TIMFriendshipManager, and the profiles replace the adapter's rows. A row
 * tap opens UserDetailActivity for that profile's identifier and dismisses the dialog. userId
 * travels through the arguments bundle and the dialog is taken from the parent fragment, so
 * initView can restore both on a re-created instance.
 */
package com.ixvador.qijianghelp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.LogUtils;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.ixvador.qijianghelp.activity.common.UserDetailActivity;
import com.ixvador.qijianghelp.adapter.OnlineFansAdapter;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.OnlineFansBean;
import com.ixvador.qijianghelp.dialog.GiftListDialog;
import com.ixvador.qijianghelp.listener.OnDialogCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class OnlineFansFragment extends BaseFragment {
    private static final String TAG = "OnlineFansFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OnlineFansAdapter adapter;
    private List<OnlineFansBean> fansListBeans = new ArrayList<>();
    private List<TIMUserProfile> mUser;
    private GiftListDialog dialog;
    private String userId;
    private OnDialogCallbackListener listener;

    /**
     * Used when the system re-creates the fragment: the dialog is its parent, the user id comes back
     * from the arguments.
     */
    public OnlineFansFragment() {
    }

    /**
     * Writes userId into the arguments under "userId", the key initView reads back, in addition to
     * keeping it in the field.
     */
    public OnlineFansFragment(GiftListDialog dialog, String userId,OnDialogCallbackListener callbackListener) {
        this.dialog = dialog;
        this.userId = userId;
        this.listener = callbackListener;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    @Override
    public void onResume() {
        super.onResume();
        getFansData();
    }

    /**
     * userId is used directly as the group id for the member query.
     */
    private void getFansData() {
        TIMGroupManager.getInstance().getGroupMembers(userId, cb);
    }

    /**
     * Two-step callback: the member list only supplies identifiers, and the rows come from the
     * profile query started in onSuccess. onError is empty, so a failed member fetch leaves the
     * current rows unchanged.
     */
    private TIMValueCallBack<List<TIMGroupMemberInfo>> cb = new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
        @Override
        public void onError(int i, String s) {
        }

        @Override
        public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
            //成功
            List<String> infos = new ArrayList<>();
            // Keeps the members' order, so the profiles are requested in group-member order.
            for (TIMGroupMemberInfo timGroupMemberInfo : timGroupMemberInfos) {
                infos.add(timGroupMemberInfo.getUser());
            }
            TIMFriendshipManager.getInstance().getUsersProfile(infos, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int i, String s) {
                    // On failure only a log line with the error code and message is written, and
                    // the existing rows stay.
                    LogUtils.e(TAG, "getUsersProfile onError: " + i + "--" + s);
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    // Replaces the rows already shown with the fetched profiles.
                    adapter.setNewInstance(new ArrayList<>(timUserProfiles));
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_fans_fragement;
    }

    @Override
    protected void initView(View mView) {
        // Overrides the constructor's dialog; the parent fragment must be a GiftListDialog, or
        // this cast throws.
        dialog = (GiftListDialog) getParentFragment();
        // Taking the id from the arguments rather than the field gives a re-created instance,
        // built with the empty constructor, the same group id.
        userId = getArguments().getString("userId");
        adapter = new OnlineFansAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(mActivity, UserDetailActivity.class);
                // The identifier comes from the adapter's own row at the tapped position, which
                // holds the profile list last set in onSuccess.
                intent.putExtra("userId", OnlineFansFragment.this.adapter.getData().get(position).getIdentifier());
                startActivity(intent);
                // Closing the parent dialog after starting the activity leaves the user detail
                // screen in front.
                dialog.dismiss();
            }
        });
    }
}
