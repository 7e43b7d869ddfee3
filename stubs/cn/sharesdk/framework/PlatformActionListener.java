// Stand-in for ShareSDK's PlatformActionListener: told how a share ended.
package cn.sharesdk.framework;

public interface PlatformActionListener {

    /** The share to platform (null when none was reached) was given up. */
    void onCancel(Object platform, int action);
}
