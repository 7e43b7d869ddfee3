/*
 * Receives a location fix from the AMap client and turns it into the nearby-schools section of
 * SelectSchoolActivity. The client is stopped at the start of the callback, before the result is
 * examined. On success every loaded school is tested with isAround against the fix, and matches go
 * into the shared nearbySchools list, which is cleared first so a repeated fix does not add the
 * same schools twice. The matches are sorted nearest first with DistanceComparator and the list is
 * rebuilt as SUCCEED; on error it is rebuilt as FAILED.
 */
package com.fenvolix.school.activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.prirarix.whistle.common.entity.GetSchoolListResultBean;
import com.prirarix.whistle.common.utils.AppLogger;

import java.util.Collections;

/**
 * 定位结果监听器 - 根据经纬度筛选附近学校
 */
final class LocationResultListener implements AMapLocationListener {
    final SelectSchoolActivity activity;
    final AMapLocationClient client;

    LocationResultListener(SelectSchoolActivity activity, AMapLocationClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public final void onLocationChanged(AMapLocation location) {
        // 停止定位客户端
        client.stopLocation();
        // A nonzero error code counts as failure; this branch shows the no-school toast and leaves
        // the previous nearbySchools content untouched.
        if (location.getErrorCode() != 0) {
            // 定位失败
            activity.showNoSchoolToast();
            // 构建学校列表
            activity.rebuildList(SelectSchoolActivity.LocateState.FAILED);
        } else {
            // 获取定位成功结果
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            // 输出位置信息
            AppLogger.debug("SchoolListActivity", "on locate result --> longitude = " + longitude + ", latitude = " + latitude + "; errorInfo-->" + location.getErrorInfo());
            // 清空附近的学校列表
            activity.nearbySchools.clear();
            // 获取自身位置附近的学校
            for (GetSchoolListResultBean.SchoolItemInfo schoolInfo : activity.schools) {
                // 判断给定经纬度是否在学校附近
                if (schoolInfo.isAround(longitude, latitude)) {
                    // 符合条件。将学校加入附近学校列表
                    activity.nearbySchools.add(schoolInfo);
                }
            }
            // An empty result still rebuilds as SUCCEED after the no-school-around toast; sorting
            // is skipped because there is nothing to order.
            if (activity.nearbySchools.isEmpty()) {
                // 附近学校列表为空
                activity.showNoSchoolAroundToast();
            } else {
                // 将附近的学校按距离排序
                Collections.sort(activity.nearbySchools, new DistanceComparator(this));
            }
            // 构建学校列表
            activity.rebuildList(SelectSchoolActivity.LocateState.SUCCEED);
        }
    }
}
