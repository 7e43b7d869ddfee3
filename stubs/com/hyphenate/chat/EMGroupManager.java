package com.hyphenate.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import schoolserver.SchoolServer;

/**
 * Stand-in for the Easemob chat SDK's group manager. The chat groups are the school server's
 * groups: each look-up reads them from the school server stand-in running in this process, so a
 * change made through the school server (a new name, other members) shows at once.
 */
public class EMGroupManager {
    final EMClient client;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** The groups change only on the school server, which tells the chat service nothing: no listener is called. */
    public void addGroupChangeListener(EMGroupChangeListener listener) {
    }

    /** The groups that the signed-in user is a member of. */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = signedIn();
        List<EMGroup> joined = new ArrayList<>();
        for (EMGroup group : groups().values()) {
            if (group.members.contains(user)) {
                joined.add(group);
            }
        }
        return joined;
    }

    /** The groups are read from the school server at each look-up, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = groupId == null ? null : groups().get(groupId);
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

    /** The school server's groups by id, as it holds them now; none while no school server runs. */
    Map<String, EMGroup> groups() {
        Map<String, EMGroup> groups = new LinkedHashMap<>();
        SchoolServer server = SchoolServer.running;
        if (server != null) {
            for (JsonObject g : server.data.chatGroups()) {
                EMGroup group = new EMGroup(g.get("group_id").getAsString(), g.get("group_name").getAsString());
                for (JsonElement member : g.getAsJsonArray("members")) {
                    group.members.add(member.getAsString());
                }
                groups.put(group.groupId, group);
            }
        }
        return groups;
    }

    String signedIn() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "nobody is signed in");
        }
        return user;
    }
}
