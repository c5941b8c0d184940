// Stand-in for the Tencent IM SDK legacy TIM* API (served only with Android native code): only the members this app calls.
// Groups live in memory for the life of the process, each with its owner and members.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The group type and name are stored but steer nothing here, whereas the SDK's join rules depend
 * on the group type; groups and ids made here are never shared with other devices.
 */
public class TIMGroupManager {

    private static final TIMGroupManager sInstance = new TIMGroupManager();

    private final Map<String, Group> mGroups = new HashMap<>();
    private int mNextId = 1;

    public static TIMGroupManager getInstance() {
        return sInstance;
    }

    public static class CreateGroupParam {
        private final String groupType;
        private final String groupName;
        private String groupId;

        public CreateGroupParam(String groupType, String groupName) {
            this.groupType = groupType;
            this.groupName = groupName;
        }

        public CreateGroupParam setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }
    }

    private static class Group {
        final String type;
        final String name;
        final String owner;
        final Set<String> members = new LinkedHashSet<>();

        Group(String type, String name, String owner) {
            this.type = type;
            this.name = name;
            this.owner = owner;
        }
    }

    public void createGroup(CreateGroupParam param, final TIMValueCallBack<String> cb) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn()) {
            manager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String user = manager.getLoginUser();
        final String groupId;
        synchronized (this) {
            String id = param.groupId;
            if (id == null || id.isEmpty()) {
                // Ids made here restart at @TGS#1 in each process, while the SDK's server assigns
                // them.
                id = "@TGS#" + (mNextId++);
            }
            if (mGroups.containsKey(id)) {
                manager.fail(cb, TIMManager.ERR_GROUP_ID_USED, "group id has been used: " + id);
                return;
            }
            Group group = new Group(param.groupType, param.groupName, user);
            group.members.add(user);
            mGroups.put(id, group);
            groupId = id;
        }
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(groupId);
                }
            }
        });
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn()) {
            manager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String user = manager.getLoginUser();
        synchronized (this) {
            Group group = mGroups.get(groupId);
            if (group == null) {
                manager.fail(cb, TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
                return;
            }
            // Joining succeeds at once for any group, without the approval or join-option checks
            // the SDK applies.
            group.members.add(user);
        }
        manager.succeed(cb);
        manager.deliverGroupTips(new TIMGroupTipsElem(TIMGroupTipsType.Join, groupId, user));
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn()) {
            manager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String user = manager.getLoginUser();
        synchronized (this) {
            Group group = mGroups.get(groupId);
            if (group == null) {
                manager.fail(cb, TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
                return;
            }
            if (!group.members.remove(user)) {
                manager.fail(cb, TIMManager.ERR_PERMISSION_DENIED, "not a member of group " + groupId);
                return;
            }
        }
        // No Quit tip is delivered here, unlike the SDK, which tells the group that a member left.
        manager.succeed(cb);
    }

    public void deleteGroup(String groupId, TIMCallBack cb) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn()) {
            manager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            Group group = mGroups.get(groupId);
            if (group == null) {
                manager.fail(cb, TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
                return;
            }
            if (!group.owner.equals(manager.getLoginUser())) {
                manager.fail(cb, TIMManager.ERR_PERMISSION_DENIED, "only the owner can delete group " + groupId);
                return;
            }
            mGroups.remove(groupId);
        }
        manager.succeed(cb);
    }

    public void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn()) {
            manager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        final List<TIMGroupMemberInfo> members = new ArrayList<>();
        synchronized (this) {
            Group group = mGroups.get(groupId);
            if (group == null) {
                manager.fail(cb, TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
                return;
            }
            for (String member : group.members) {
                members.add(new TIMGroupMemberInfo(member));
            }
        }
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(members);
                }
            }
        });
    }

    synchronized boolean hasGroup(String groupId) {
        return mGroups.containsKey(groupId);
    }
}
