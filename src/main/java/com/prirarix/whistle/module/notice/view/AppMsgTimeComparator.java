package com.prirarix.whistle.module.notice.view;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders rows by create_time, newest first. Example: 200 and 100 give -1, so 200 comes first.
 * Rows lacking the key sort after rows that have it; two such rows compare equal.
 */
final class AppMsgTimeComparator implements Comparator {
    final MyReceivedNoticeReceiver receiver;

    AppMsgTimeComparator(MyReceivedNoticeReceiver myReceivedNoticeReceiver) {
        receiver = myReceivedNoticeReceiver;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Map map1 = (Map) o1;
        Map map2 = (Map) o2;
        boolean has1 = map1.containsKey("create_time");
        boolean has2 = map2.containsKey("create_time");
        if (!has1 || !has2) {
            return has1 == has2 ? 0 : (has1 ? -1 : 1);
        }
        return ((Long) map1.get("create_time")).longValue() - ((Long) map2.get("create_time")).longValue() == 0 ? 0 : ((Long) map1.get("create_time")).longValue() - ((Long) map2.get("create_time")).longValue() > 0 ? -1 : 1;
    }
}
