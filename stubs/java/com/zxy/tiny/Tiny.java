// Stand-in for Tiny's image compressor: writes a JPEG copy of an image file into the app's cache
// directory, on the calling thread, and reports the copy's path.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class Tiny {

    private static final String TAG = "Tiny";
    private static final int JPEG_QUALITY = 75;
    private static final Tiny INSTANCE = new Tiny();
    /** Keeps output names unique when several files are compressed in the same millisecond. */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private Application mApplication;
    private boolean mDebug;

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** Must be called before compressing: the output goes to this application's cache directory. */
    public void init(Application application) {
        mApplication = application;
    }

    /** When on, each compression is logged. */
    public void debug(boolean debug) {
        mDebug = debug;
    }

    public Source source(String filePath) {
        return new Source(filePath);
    }

    public static class FileCompressOptions {
    }

    public static class Source {
        private final String mFilePath;

        Source(String filePath) {
            mFilePath = filePath;
        }

        public FileCompression asFile() {
            return new FileCompression(mFilePath);
        }
    }

    public static class FileCompression {
        private final String mFilePath;

        FileCompression(String filePath) {
            mFilePath = filePath;
        }

        /** The options carry no settings in this stand-in. */
        public FileCompression withOptions(FileCompressOptions options) {
            return this;
        }

        /**
         * Decodes the source and re-encodes it as JPEG. A source that does not decode as an image
         * is copied byte for byte under its own extension. The callback is always called with the
         * output path, and with the error when writing it failed.
         */
        public void compress(FileCallback callback) {
            Tiny tiny = getInstance();
            Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
            String name = "tiny_" + System.currentTimeMillis() + "_" + COUNTER.incrementAndGet()
                    + (bitmap != null ? ".jpg" : extensionOf(mFilePath));
            File out = new File(tiny.mApplication.getCacheDir(), name);
            try {
                if (bitmap != null) {
                    OutputStream os = new FileOutputStream(out);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
                    } finally {
                        os.close();
                        bitmap.recycle();
                    }
                } else {
                    copy(new File(mFilePath), out);
                }
                if (tiny.mDebug) {
                    Log.d(TAG, mFilePath + " -> " + out + " (" + out.length() + " bytes)");
                }
                callback.callback(true, out.getAbsolutePath(), null);
            } catch (IOException e) {
                if (tiny.mDebug) {
                    Log.d(TAG, "compressing " + mFilePath + " failed", e);
                }
                callback.callback(false, out.getAbsolutePath(), e);
            }
        }

        private static String extensionOf(String path) {
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            return dot >= 0 ? name.substring(dot) : "";
        }

        private static void copy(File from, File to) throws IOException {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream os = new FileOutputStream(to);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                } finally {
                    os.close();
                }
            } finally {
                in.close();
            }
        }
    }
}
