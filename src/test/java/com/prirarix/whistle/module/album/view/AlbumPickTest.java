package com.prirarix.whistle.module.album.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.module.browser.sdk.BrowserTestCase;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AlbumPickTest extends BrowserTestCase {

    static void tap(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    @Test
    public void pickSeveralFromAFolderUpToTheLimit() throws Exception {
        MediaImages media = MediaImages.install();
        media.add("Camera", "c1.png", MediaImages.picture(64, 48));
        for (int i = 1; i <= 3; i++) {
            media.add("Download", "d" + i + ".png", MediaImages.picture(40 + i, 40));
        }
        openBrowser();
        call("chooseImage", "{\"count\":2,\"sizeType\":101}");
        SelectPhotoActivity select = start(SelectPhotoActivity.class, nextStarted(browser)).get();
        GridView grid = select.findViewById(R.id.gv_photos);
        TextView album = select.findViewById(R.id.tv_album);
        assertEquals("全部图片", album.getText().toString());
        assertEquals(5, grid.getAdapter().getCount());

        // the folders, each with its count; the chosen one fills the grid
        album.performClick();
        Intent listIntent = nextStarted(select);
        AlbumListActivity folders = start(AlbumListActivity.class, listIntent).get();
        ListView list = (ListView) folders.getContentView();
        assertEquals(3, list.getAdapter().getCount());
        View download = list.getAdapter().getView(1, null, list);
        assertEquals("Download", ((TextView) download.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("3张", ((TextView) download.findViewById(android.R.id.text2)).getText().toString());
        list.performItemClick(download, 1, 1);
        shadowOf(select).receiveResult(listIntent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        assertEquals("Download", album.getText().toString());
        assertEquals(4, grid.getAdapter().getCount());

        // two may be picked, not a third
        tap(grid, 1);
        tap(grid, 2);
        tap(grid, 3);
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        TextView confirm = select.findViewById(R.id.btn_confirm);
        assertEquals("完成(2/2)", confirm.getText().toString());

        // the preview pages through the picked ones; back from it they stay picked
        click(select, R.id.btn_preview);
        Intent previewIntent = nextStarted(select);
        AlbumPreviewActivity preview = start(AlbumPreviewActivity.class, previewIntent).get();
        assertEquals(2, ((ViewPager) preview.getContentView()).getAdapter().getCount());
        preview.finish();
        shadowOf(select).receiveResult(previewIntent, shadowOf(preview).getResultCode(), null);
        assertEquals("完成(2/2)", confirm.getText().toString());

        // the caller gets the picked ones
        confirm.performClick();
        assertTrue(select.isFinishing());
        JSONArray picked = result().getJSONArray("uncompressIds");
        assertEquals(2, picked.length());
        assertTrue(picked.getString(0).endsWith("d3.png"));
        assertTrue(picked.getString(1).endsWith("d2.png"));
    }

    @Test
    public void cropModeHandsBackTheSquareCut() throws Exception {
        MediaImages.install().add("Camera", "wide.png", MediaImages.picture(64, 48));
        openBrowser();
        call("chooseImage", "{\"count\":1,\"sizeType\":101}");
        SelectPhotoActivity select = start(SelectPhotoActivity.class, nextStarted(browser)).get();
        TextView crop = select.findViewById(R.id.tv_crop);
        crop.performClick();
        assertTrue(crop.isSelected());
        tap(select.findViewById(R.id.gv_photos), 1);
        String picked = result().getJSONArray("uncompressIds").getString(0);
        assertTrue(picked, picked.contains("_crop_"));
    }
}
