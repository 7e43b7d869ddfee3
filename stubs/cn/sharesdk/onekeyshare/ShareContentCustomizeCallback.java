// Stand-in for ShareSDK's ShareContentCustomizeCallback: changes a share's content per platform;
// the stand-in share menu has no platforms to ask it for.
package cn.sharesdk.onekeyshare;

public interface ShareContentCustomizeCallback {
}
