/*
 * Orders school entries by ascending getDistance() so the nearest school sorts first;
 * LocationResultListener passes it to Collections.sort on the nearby list.
 */
package com.fenvolix.school.activity;

import com.prirarix.whistle.common.entity.GetSchoolListResultBean;

import java.util.Comparator;

/**
 * 学校距离比较器 - 按距离从近到远为学校排序
 */
final class DistanceComparator implements Comparator<GetSchoolListResultBean.SchoolItemInfo> {
    final LocationResultListener locationListener;

    DistanceComparator(LocationResultListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public final int compare(GetSchoolListResultBean.SchoolItemInfo a, GetSchoolListResultBean.SchoolItemInfo b) {
        // Compares explicitly instead of subtracting: distances 3 and 1 return 1, so the school at
        // 1 sorts first; equal distances return 0 and keep their order under the stable
        // Collections.sort.
        if (a.getDistance() > b.getDistance()) {
            return 1;
        }
        if (a.getDistance() < b.getDistance()) {
            return -1;
        }
        return 0;
    }
}
