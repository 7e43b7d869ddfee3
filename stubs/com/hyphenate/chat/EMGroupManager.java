package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Easemob chat SDK's group manager: the groups in memory. The owner may remove a
 * member, who hears of it (through their inbox).
 */
public class EMGroupManager {
    final EMClient client;
    final Map<String, EMGroup> groups = new ConcurrentHashMap<>();
    final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    /** The groups that the signed-in user is a member of. */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = signedIn();
        List<EMGroup> joined = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(user)) {
                joined.add(group);
            }
        }
        return joined;
    }

    /** Groups are kept in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = groupId == null ? null : groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
        return group;
    }

    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        new Thread(new EMGroupFetchTask(this, groupId, callback)).start();
    }

    /** Up to pageSize member names from the cursor on (an empty cursor is the start). */
    public List<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        List<String> members = getGroupFromServer(groupId).getMembers();
        int start = cursor == null || cursor.isEmpty() ? 0 : Math.min(Integer.parseInt(cursor), members.size());
        return new ArrayList<>(members.subList(start, Math.min(members.size(), start + pageSize)));
    }

    /** A new group owned by the signed-in user, with the given members. */
    public EMGroup createGroup(String groupName, String[] members) throws HyphenateException {
        String user = signedIn();
        EMGroup group = new EMGroup(UUID.randomUUID().toString(), groupName, user);
        group.members.add(user);
        for (String member : members) {
            if (!group.members.contains(member)) {
                group.members.add(member);
            }
        }
        groups.put(group.groupId, group);
        return group;
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = owned(groupId);
        if (!group.members.remove(username)) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, username + " is no member of " + groupId);
        }
        client.deliver(username, new EMInboxEntry(client, groupId, group.groupName));
    }

    /** Tells the listeners that the signed-in user was removed from a group. */
    void tell(String groupId, String groupName) {
        for (EMGroupChangeListener listener : listeners) {
            listener.onUserRemoved(groupId, groupName);
        }
    }

    String signedIn() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "nobody is signed in");
        }
        return user;
    }

    EMGroup owned(String groupId) throws HyphenateException {
        EMGroup group = getGroupFromServer(groupId);
        if (!group.owner.equals(signedIn())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner may change " + groupId);
        }
        return group;
    }
}
