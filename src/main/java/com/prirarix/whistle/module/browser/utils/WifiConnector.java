/*
 * Joins a Wi-Fi network and waits for the result. The public connect starts a ConnectTask thread,
 * which registers a receiver for supplicant state changes, runs the blocking connect, then
 * unregisters and reports the boolean through the callback. The blocking connect builds a
 * WifiConfiguration for the security mode, adds it or finds a saved entry with the same quoted
 * SSID, enables it and waits up to 20 seconds on a condition. The receiver sets connected and
 * signals once the connection info shows the target networkId in the COMPLETED state; lock,
 * connected and networkId are the state the two threads share.
 */
package com.prirarix.whistle.module.browser.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.module.browser.sdk.ConnectWifiCommand;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class WifiConnector {
    final String TAG = ConnectWifiCommand.class.getSimpleName();
    Context context;
    /**
     * Guards connected and backs connectedCondition; both the waiting thread and the receiver take
     * it.
     */
    Lock lock;
    Condition connectedCondition;
    WifiManager wifiManager;
    /**
     * Reset before each attempt and read after the wait.
     */
    boolean connected = false;
    WiFiConncetReceiver receiver;
    /**
     * Id of the network being joined, -1 before any attempt; the receiver compares the current
     * connection against it.
     */
    int networkId = -1;

    protected class WiFiConncetReceiver extends BroadcastReceiver {

        /**
         * {@inheritDoc}
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only supplicant state changes count. The check re-reads the current connection info
            // instead of the intent extras, so an event counts only when the device is fully
            // associated with the target network.
            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // signalAll needs the lock. While the connect thread holds it before awaiting, the
                // receiver waits here, so a COMPLETED event cannot slip in between resetting
                // connected and the await.
                lock.lock();
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                AppLogger.debug(TAG, "WifiConnectReceiver onReceive : networkId ?= " + (wifiInfo.getNetworkId() == networkId) + " supplicantState = " + wifiInfo.getSupplicantState());
                if (wifiInfo.getNetworkId() == networkId && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                    connected = true;
                    connectedCondition.signalAll();
                }
                lock.unlock();
            }
        }
    }

    /**
     * The receiver is created once here, and each ConnectTask registers it for the length of one
     * attempt.
     */
    public WifiConnector(Context ctx) {
        this.context = ctx;
        this.lock = new ReentrantLock();
        this.connectedCondition = this.lock.newCondition();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.receiver = new WiFiConncetReceiver();
    }

    final boolean connect(String ssid, String username, String password, SecurityMode mode) {
        // Blocks for up to 20 seconds, so it must not run on the thread that delivers the
        // supplicant broadcasts, or the signal could not arrive until the wait had timed out.
        WifiConfiguration config = new WifiConfiguration();
        // Every bitset is cleared so that only the bits chosen for the mode below end up set.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // Android expects the SSID wrapped in double quotes; for example, the ssid office is
        // stored as "office" with the quotes included.
        config.SSID = "\"" + ssid + "\"";

        switch (mode) {
            case WEP: {
                // A quoted WEP key is read as an ASCII key rather than a hex one.
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
            }
            break;
            case WPA_PSK:
            case WPA2_PSK:
                // The quoted pre-shared key is read as an ASCII passphrase. Both PSK modes share
                // one setup that enables WPA and RSN with TKIP and CCMP.
                config.preSharedKey = '"' + password + '"';
                config.hiddenSSID = true;
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                config.status = WifiConfiguration.Status.ENABLED;
                break;
            case WPA_EAP:
            case IEEE8021X:
                config.hiddenSSID = true;
                // The enterprise config class exists only from API 18, so below that only the
                // cipher and protocol bits are set and no identity or password is applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    WifiEnterpriseConfig eapConfig = new WifiEnterpriseConfig();
                    eapConfig.setIdentity(username);
                    eapConfig.setPassword(password);
                    eapConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP); // 这里默认了eap方法为PEAP
                    config.enterpriseConfig = eapConfig;
                }
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                config.status = WifiConfiguration.Status.ENABLED;
                break;
            case OPEN:
            // OPEN and any other mode get key management NONE and no password.
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        // addNetwork returns -1 when the config is not added. The id of a saved network whose
        // quoted SSID matches, ignoring case, is used instead, and it stays -1 when there is none.
        this.networkId = wifiManager.addNetwork(config);
        if (this.networkId == -1) {
            this.networkId = this.findNetworkId(config.SSID);
        }
        wifiManager.saveConfiguration();
        // The lock is taken and connected is reset before enableNetwork, so a COMPLETED broadcast
        // caused by enabling cannot be handled until await releases the lock.
        this.lock.lock();
        this.connected = false;
        // Passing true disables the other saved networks so the device joins this one; a false
        // result ends the attempt at once.
        if (wifiManager.enableNetwork(this.networkId, true)) {
            try {
                // await returns on a signal, after 20 seconds, or spuriously, so the connected
                // flag, not await's return value, decides the result. An interrupt is logged and
                // the current value is returned.
                this.connectedCondition.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.lock.unlock();
            return connected;
        } else {
            this.lock.unlock();
            return false;
        }
    }

    /**
     * Joins the network on a thread of its own, which connect may block while the main thread
     * delivers the supplicant broadcasts to the receiver; the callback runs on that thread.
     */
    public final void connect(String ssid, String username, String password, SecurityMode mode, ConnectCallback callback) {
        new Thread(new ConnectTask(ssid, username, password, mode, callback), "wifi-connector").start();
    }

    final class ConnectTask implements Runnable {
        final String ssid;
        final String username;
        final String password;
        final SecurityMode mode;
        final ConnectCallback callback;

        ConnectTask(String ssid, String username, String password, SecurityMode mode, ConnectCallback callback) {
            this.ssid = ssid;
            this.username = username;
            this.password = password;
            this.mode = mode;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Registering before connect means no state change after enableNetwork is missed, and
            // the receiver is unregistered before the callback runs.
            context.registerReceiver(receiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
            boolean result = connect(ssid, username, password, mode);
            context.unregisterReceiver(receiver);
            callback.onResult(result);
        }
    }

    /**
     * The given SSID is already quoted and is compared ignoring case with each saved config. A
     * null list from getConfiguredNetworks gives -1.
     */
    private int findNetworkId(String ssid) {
        int ret = -1;
        List<WifiConfiguration> configList = this.wifiManager.getConfiguredNetworks();
        if (configList != null) {
            for (WifiConfiguration config : configList) {
                if (ssid.equalsIgnoreCase(config.SSID)) {
                    ret = config.networkId;
                    break;
                }
            }
        }
        return ret;
    }

    public interface ConnectCallback {
        void onResult(boolean result);
    }

    public enum SecurityMode {
        /**
         * Open wi fi configuration . security mode.
         */
        OPEN("open"),
        /**
         * Wep wi fi configuration . security mode.
         */
        WEP("wep"),
        /**
         * Wpa psk wi fi configuration . security mode.
         */
        WPA_PSK("wpa-psk"),
        /**
         * Wpa eap wi fi configuration . security mode.
         */
        WPA_EAP("wpa-eap"),
        /**
         * Wpa 2 psk wi fi configuration . security mode.
         */
        WPA2_PSK("wpa2-psk"),
        /**
         * IEEE8021x
         */
        @SuppressWarnings("unused")
        IEEE8021X("ieee8021x");

        String mode;

        SecurityMode(String mode) {
            this.mode = mode;
        }

        public final String getMode() {
            return this.mode;
        }

        /**
         * Matches the given string case-insensitively against each constant's mode; for example
         * WPA2-PSK gives WPA2_PSK. Empty, null or unknown strings give OPEN.
         */
        public static SecurityMode wrap(String ssid) {
            SecurityMode ret = OPEN;
            if (!TextUtils.isEmpty(ssid)) {
                for (SecurityMode securityMode : SecurityMode.values()) {
                    if (securityMode.mode.equalsIgnoreCase(ssid)) {
                        ret = securityMode;
                        break;
                    }
                }
            }
            return ret;
        }
    }

}
