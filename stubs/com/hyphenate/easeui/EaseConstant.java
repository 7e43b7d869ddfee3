package com.hyphenate.easeui;

/** Stand-in for EaseUI's constants. */
public final class EaseConstant {
    /** Ends an "@name" in a message text (a four-per-em space); copying the text drops it. */
    public static final String AT_MARK = "\u2005";
    /** The message attribute that names the users a group message mentions: their names joined by "," or ALL. */
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";

    private EaseConstant() {
    }
}
