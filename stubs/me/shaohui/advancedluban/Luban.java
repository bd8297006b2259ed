// Stand-in for me.shaohui.advancedluban.Luban (served by no registry): compresses the given image
// files into new files in the app's cache directory and hands them back as an RxJava 1 Observable.
// Each image is decoded, scaled down by halving until its longer side is at most MAX_SIDE pixels,
// and written in the chosen format; with CUSTOM_GEAR the quality is lowered until a file is within
// the maximum size in KB.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;

public class Luban {
    public static final int CUSTOM_GEAR = 4;

    private static final int MAX_SIDE = 1280;
    private static final int START_QUALITY = 90;
    private static final int MIN_QUALITY = 10;

    private final Context context;
    private final List<File> files;
    private int maxSize;
    private int gear;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    private Luban(Context context, List<File> files) {
        this.context = context.getApplicationContext();
        this.files = files;
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, files);
    }

    /**
     * The largest file wanted, in KB.
     */
    public Luban setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setCompressFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    /**
     * The work runs when the Observable is subscribed to, on the subscribing thread; a file that
     * is no image ends it with an error.
     */
    public Observable<List<File>> asListObservable() {
        return Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() throws IOException {
                List<File> out = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    out.add(compressOne(files.get(i), i));
                }
                return out;
            }
        });
    }

    private File compressOne(File file, int index) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + file);
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = START_QUALITY;
        bitmap.compress(format, quality, bytes);
        while (gear == CUSTOM_GEAR && maxSize > 0 && bytes.size() > maxSize * 1024 && quality > MIN_QUALITY) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(format, quality, bytes);
        }
        bitmap.recycle();

        File result = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + "_" + index
                + "." + format.name().toLowerCase(Locale.ROOT));
        FileOutputStream fos = new FileOutputStream(result);
        try {
            bytes.writeTo(fos);
        } finally {
            fos.close();
        }
        return result;
    }
}
