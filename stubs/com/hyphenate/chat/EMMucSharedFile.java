package com.hyphenate.chat;

/** Stand-in for the Easemob chat SDK: a file shared in a group. The stand-in shares none. */
public final class EMMucSharedFile {
    private EMMucSharedFile() {
    }
}
