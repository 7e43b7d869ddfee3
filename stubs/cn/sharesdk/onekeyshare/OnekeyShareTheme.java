// Stand-in for ShareSDK's share menu themes: the classic one only.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC(0);

    private final int value;

    OnekeyShareTheme(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The theme of value, CLASSIC for an unknown one. */
    public static OnekeyShareTheme fromValue(int value) {
        for (OnekeyShareTheme theme : values()) {
            if (theme.value == value) {
                return theme;
            }
        }
        return CLASSIC;
    }

    public OnekeyShareThemeImpl getImpl() {
        return new OnekeyShareThemeImpl();
    }
}
