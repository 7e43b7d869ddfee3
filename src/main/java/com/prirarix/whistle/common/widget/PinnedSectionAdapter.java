package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import java.util.List;
import java.util.Map;

/**
 * A SimpleItemAdapter of rows in sections, which keeps the title of the section at the top of
 * its PinnedHeaderListView pinned while the list scrolls. Section i starts at row
 * sectionOffsets[i]; a title starting with "#" has no pinned header.
 */
public class PinnedSectionAdapter extends SimpleItemAdapter implements AbsListView.OnScrollListener {
    public ViewBinder viewBinder;
    final List<String> sectionKeys;
    final List<Integer> sectionOffsets;

    public PinnedSectionAdapter(Context context, List<? extends Map<String, ?>> data, List<String> sectionKeys,
                                List<Integer> sectionOffsets, int[] layouts, Map<Integer, String[]> keys,
                                Map<Integer, int[]> ids) {
        super(context, data, layouts, keys, ids);
        this.sectionKeys = sectionKeys;
        this.sectionOffsets = sectionOffsets;
    }

    @Override
    boolean bind(View view, Object value, Map<String, ?> item) {
        return viewBinder != null && viewBinder.setViewValue(view, value);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        PinnedHeaderListView listView = (PinnedHeaderListView) view;
        int row = firstVisibleItem - listView.getHeaderViewsCount();
        int section = -1;
        for (int i = 0; i < sectionOffsets.size() && sectionOffsets.get(i) <= row; i++) {
            section = i;
        }
        if (section < 0 || sectionKeys.get(section).startsWith("#")) {
            listView.showPinnedHeader(null, 0);
            return;
        }
        // The next section's first row pushes the header up as it reaches it.
        int offset = 0;
        boolean nextSectionBelow = section + 1 < sectionOffsets.size() && sectionOffsets.get(section + 1) == row + 1;
        if (nextSectionBelow && view.getChildCount() > 1) {
            offset = Math.min(0, view.getChildAt(1).getTop() - listView.pinnedHeader.getHeight());
        }
        listView.showPinnedHeader(sectionKeys.get(section), offset);
    }
}
