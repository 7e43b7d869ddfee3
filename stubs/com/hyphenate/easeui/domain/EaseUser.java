package com.hyphenate.easeui.domain;

/** Stand-in for EaseUI's user: a chat user's name, nick, avatar and the letter the contact list files them under. */
public class EaseUser {
    final String username;
    String nick;
    String avatar;
    String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}
