package com.prirarix.whistle.module.preview.view;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.utils.BitmapUtils;
import com.prirarix.whistle.common.utils.DensityUtils2;

import java.io.File;

/**
 * A chat image over the whole screen: the local file ("uri"), else the downloaded one
 * ("localUrl") or the sent original ("remotepath"). A tap closes it.
 */
public class EaseShowBigImageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("uri");
        String path = uri != null ? uri.getPath() : getIntent().getStringExtra("localUrl");
        if (path == null || !new File(path).exists()) {
            path = getIntent().getStringExtra("remotepath");
        }
        Point screen = DensityUtils2.getScreenSize(this);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(0xFF000000);
        if (path != null && new File(path).exists()) {
            Bitmap bitmap = BitmapUtils.decodeFile(path, screen.x, screen.y, Bitmap.Config.ARGB_8888);
            image.setImageBitmap(bitmap);
        }
        image.setOnClickListener(this);
        setContentView(image);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
