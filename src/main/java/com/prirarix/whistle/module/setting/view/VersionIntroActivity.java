/*
 * Shows the version history screen. loadVersionIntro reads the bundled version_intro.json into a
 * VersionBean. onCreate turns each school entry, in reverse file order, into a row map with a
 * "V"-prefixed version, a dash list of features and a divider padding. These rows feed a
 * HeadItemAdapter built on a single item layout.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.base.swipeback.SwipeBackPresenter;
import com.prirarix.whistle.common.base.swipeback.SwipeBackView;
import com.prirarix.whistle.common.entity.VersionBean;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VersionIntroActivity extends SwipeBackActivity<SwipeBackView, SwipeBackPresenter<SwipeBackView>> {
    private static final String TAG = VersionIntroActivity.class.getSimpleName();
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_intro);
        setIphoneTitle(R.string.version_intro);
        this.listView = (ListView) $(R.id.lv);
        VersionBean bean = loadVersionIntro();
        // The list goes to the adapter while still empty and is filled by the loop below before
        // setAdapter runs.
        List<Map<String, Object>> data = new ArrayList();
        // Keys pair with views by index: "version" to R.id.version and "fucntion" to R.id.func.
        // The puts below reuse from[], so the spelling stays consistent.
        String[] from = new String[]{"version", "fucntion"};
        int[] to = new int[]{R.id.version, R.id.func};
        // The adapter takes key and view arrays per layout id; only the one item layout is
        // registered.
        Map<Integer, String[]> fromMap = new HashMap();
        fromMap.put(Integer.valueOf(R.layout.item_verision_intro), from);
        Map<Integer, int[]> toMap = new HashMap();
        toMap.put(Integer.valueOf(R.layout.item_verision_intro), to);
        HeadItemAdapter adapter = new HeadItemAdapter(this, data, new int[]{R.layout.item_verision_intro}, fromMap, toMap, 0, 0);
        adapter.useDividerPadding = true;
        List<VersionBean.SchoolBean> schoolBeanList = bean.getSchool();
        // The list from getSchool is reversed in place, so the rows appear in the opposite of file
        // order.
        Collections.reverse(schoolBeanList);
        for (VersionBean.SchoolBean schoolBean : schoolBeanList) {
            Map<String, Object> map = new HashMap();
            // Example: a version value of 2.1 is shown as V2.1.
            map.put(from[0], "V" + schoolBean.getVersion());
            String funcInfo = "";
            List<String> funcs = schoolBean.getFunc();
            // Each feature becomes a "- " line, joined by newlines with none after the last; [a,
            // b] gives "- a\n- b". A null or empty list leaves an empty string.
            if (funcs != null && funcs.size() > 0) {
                for (int i = 0; i < funcs.size(); i++) {
                    funcInfo = funcInfo + "- " + schoolBean.getFunc().get(i);
                    if (i != schoolBean.getFunc().size() - 1) {
                        funcInfo = funcInfo + "\n";
                    }
                }
            }
            map.put(from[1], funcInfo);
            // The last item gets no divider padding
            map.put("divider_padding", schoolBeanList.get(schoolBeanList.size() - 1) == schoolBean ? Integer.valueOf(0) : Integer.valueOf(DensityUtils.dpToPx(this, 16.0f)));
            data.add(map);
        }
        this.listView.setAdapter(adapter);
    }

    /**
     * Reads the asset line by line, adds a newline after each line, logs the text and parses it
     * with Gson. Any exception, such as a missing asset or bad JSON, is printed and the method
     * returns null.
     */
    private VersionBean loadVersionIntro() {
        BufferedReader reader = null;
        try {
            // InputStreamReader without a charset decodes with the platform default.
            reader = new BufferedReader(new InputStreamReader(getResources().getAssets().open("version_intro.json")));
            String line;
            String content = "";
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                content = content + line + "\n";
            }
            AppLogger.debug(TAG, "version intro : " + content);
            return WhistleUtils.gson.fromJson(content, VersionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }
}
