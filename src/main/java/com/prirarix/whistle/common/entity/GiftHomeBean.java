package com.prirarix.whistle.common.entity;

/** The user's score and how many received gifts are unread. */
public class GiftHomeBean {

    String score;
    int unread_count;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }
}
