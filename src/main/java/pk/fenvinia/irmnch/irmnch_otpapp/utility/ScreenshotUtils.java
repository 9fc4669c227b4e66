package pk.fenvinia.irmnch.irmnch_otpapp.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws a view into a bitmap and saves it as a JPEG for sharing (the report screenshot).
 */
public class ScreenshotUtils {

    /**
     * Draws the view at the given size, so a scroll view's whole child can be captured, not only
     * the part on screen. Without a background of its own the view is drawn on white.
     */
    public static Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The shared "Pictures/OTP Reports" folder on external storage, created when missing. The
     * context is not needed for this public folder.
     */
    public static File getMainDirectoryName(Context context) {
        File mainDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "OTP Reports");
        if (!mainDir.exists()) {
            mainDir.mkdirs();
        }
        return mainDir;
    }

    /**
     * Saves the bitmap as a JPEG (quality 85) under the given name, replacing a file of the same
     * name, and returns the file.
     */
    public static File store(Bitmap bitmap, String fileName, File dir) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir.getPath());
        }
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        return file;
    }
}
