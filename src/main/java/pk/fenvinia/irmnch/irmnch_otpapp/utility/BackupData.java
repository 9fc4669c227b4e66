package pk.fenvinia.irmnch.irmnch_otpapp.utility;

import android.content.Context;
import android.os.Environment;

import com.activeandroid.ActiveAndroid;

import org.joda.time.DateTime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the app's ActiveAndroid database file to the export folder on external storage
 * (".OTP_Export_DB", the folder ExportDatabaseActivity lists), from where it can be mailed.
 */
public class BackupData {

    /**
     * Told when an export or import ends: null on success, else the error text.
     */
    public interface OnBackupListener {
        void onFinishExport(String error);

        void onFinishImport(String error);
    }

    private final Context context;
    private OnBackupListener onBackupListener;

    public BackupData(Context context) {
        this.context = context;
    }

    public void setOnBackupListener(OnBackupListener onBackupListener) {
        this.onBackupListener = onBackupListener;
    }

    /**
     * Writes the copy as "&lt;username&gt;_&lt;yyyyMMdd_HHmmss&gt;.db" in the export folder,
     * creating the folder first. Runs on the calling thread and then calls onFinishExport.
     */
    public void exportToSD(String username) {
        String error = null;
        try {
            File source = new File(ActiveAndroid.getDatabase().getPath());
            File exportFolder = new File(Environment.getExternalStorageDirectory(), ".OTP_Export_DB");
            if (!exportFolder.exists() && !exportFolder.mkdirs()) {
                throw new IOException("Cannot create " + exportFolder.getPath());
            }
            String name = username + "_" + new DateTime().toString("yyyyMMdd_HHmmss") + ".db";
            copyFile(source, new File(exportFolder, name));
        } catch (IOException | RuntimeException e) {
            error = "Export failed: " + e.getMessage();
        }
        if (onBackupListener != null) {
            onBackupListener.onFinishExport(error);
        }
    }

    private static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
