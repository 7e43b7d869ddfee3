package com.prirarix.whistle.module.notice.view;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders rows by create_time, newest first, and returns 1 if either row lacks the key. Same rule
 * as AppMsgTimeComparator.
 */
final class SystemMsgTimeComparator implements Comparator {
    final MyReceivedNoticeReceiver receiver;

    SystemMsgTimeComparator(MyReceivedNoticeReceiver myReceivedNoticeReceiver) {
        receiver = myReceivedNoticeReceiver;
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        Map map1 = (Map) arg0;
        Map map2 = (Map) arg1;
        return (!map1.containsKey("create_time") || !map2.containsKey("create_time")) ? 1 : ((Long) map1.get("create_time")).longValue() - ((Long) map2.get("create_time")).longValue() == 0 ? 0 : ((Long) map1.get("create_time")).longValue() - ((Long) map2.get("create_time")).longValue() > 0 ? -1 : 1;
    }
}
