package com.galtalin.renyi.view.headimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the centre square of the image in the intent's data; "确定" saves that square as a JPEG
 * and returns RESULT_OK with the file's file:// Uri as the result's data.
 */
public class ClipImageActivity extends BaseActivity {

    /**
     * The longest side the picked image is decoded at.
     */
    private static final int MAX_SIDE = 1024;

    private ImageView clipImage;
    private TextView okTv;
    private TextView cancelTv;
    private Bitmap clipBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initView() {
        showTitleAndBack("裁剪头像");
        clipImage = (ImageView) findViewById(R.id.clip_image);
        okTv = (TextView) findViewById(R.id.ok_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
    }

    @Override
    protected void initEventAndData() {
        Bitmap bitmap = decode(getIntent().getData());
        if (bitmap == null) {
            showToastShort("图片读取失败");
            finish();
            return;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        clipBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        clipImage.setImageBitmap(clipBitmap);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveClip();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Decodes the image at uri (file:// or content://), scaled down by a power of two until its
     * longest side is at most MAX_SIDE; null when it cannot be read.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    private void saveClip() {
        File file = new File(getCacheDir(), "clipHeadRenYi.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            clipBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            showToastShort("图片保存失败");
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(file));
        setResult(RESULT_OK, intent);
        finish();
    }
}
