package com.prirarix.whistle.common.entity;

import java.util.List;

/** How the user's score changed: gifts sent (spent) and tasks done (earned). */
public class ScoreList {

    List<ReceiveGiftList.ReceiveGiftBean> send_list;
    List<TaskListBean> task_list;

    public List<ReceiveGiftList.ReceiveGiftBean> getSend_list() {
        return send_list;
    }

    public List<TaskListBean> getTask_list() {
        return task_list;
    }

    /** A task that earned score; create_time in seconds. */
    public static class TaskListBean {
        String task_type;
        int score;
        long create_time;

        public String getTask_type() {
            return task_type;
        }

        public int getScore() {
            return score;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
