/*
 * Drives the database export from start to finish under Robolectric. A signed-in LHV with two
 * stored patients opens SelectionActivity, and its export button is pressed twice, each time
 * through a confirmation dialog. The first press meets a plain file where the export folder should
 * be, so only the failure toast may follow. The second press meets a real folder that holds an
 * older export, so the success toast and the two-entry listing screen follow. The test then lays
 * out the list, taps the new copy and reads the chooser intent to check the mail it carries.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.activeandroid.ActiveAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;

/**
 * Export from SelectionActivity's export button: the database copy is written to the export
 * folder, ExportDatabaseActivity lists it next to an earlier export, and a tap offers it to an
 * email app. A folder that cannot be made is reported and nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportDatabaseTest {

    /**
     * Sends a press and a release at the row's centre. The row's left and top are relative to the
     * list, so the list's own touch handling picks the row. The row must already be laid out, or
     * its size is zero and the tap lands on the list's corner. Idling afterwards lets whatever the
     * tap starts run before the caller checks it.
     */
    private static void tap(View list, View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.idle();
    }

    @Test
    public void exportsListsAndMailsTheDatabaseCopy() throws Exception {
        AppTestSupport.startProviders();
        AppTestSupport.signedInLhv();
        new PatientMaster().save();
        new PatientMaster().save();
        SelectionActivity selection = AppTestSupport.startSelection();
        assertEquals(View.VISIBLE, selection.btnDatabaseExport.getVisibility());
        File folder = new File(Environment.getExternalStorageDirectory(), ".OTP_Export_DB");

        // A plain file where the folder should be means the export cannot make its directory. This
        // must give the failure toast and start no activity.
        assertTrue(folder.createNewFile());
        AppTestSupport.click(selection.btnDatabaseExport);
        AppTestSupport.confirmLatestDialog();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Export failed"));
        assertNull(shadowOf(selection).getNextStartedActivity());

        // Replaces the file with a real folder and adds an older export with the same user prefix,
        // so the listing below must show exactly two entries.
        assertTrue(folder.delete() && folder.mkdirs());
        assertTrue(new File(folder, "lhv.demo_20240101_080000.db").createNewFile());
        AppTestSupport.click(selection.btnDatabaseExport);
        AppTestSupport.confirmLatestDialog();
        assertEquals("Export success", ShadowToast.getTextOfLatestToast());

        ExportDatabaseActivity export = AppTestSupport.next(selection, ExportDatabaseActivity.class);
        assertEquals(2, export.exportedDBList.size());
        assertEquals(View.INVISIBLE, export.tvNoData.getVisibility());
        // The list order is not fixed, so the new copy is whichever entry lacks the older file's
        // name. If entry 0 is the older file, the copy is at 1; otherwise it is at 0.
        int position = export.exportedDBList.get(0).getFileName().startsWith("lhv.demo_2024") ? 1 : 0;
        File copy = new File(export.exportedDBList.get(position).getFilePath());
        assertTrue(copy.getName().startsWith("lhv.demo_"));
        // Byte-for-byte equality with the live ActiveAndroid database file shows that the export
        // is a full copy of it.
        assertArrayEquals(Files.readAllBytes(new File(ActiveAndroid.getDatabase().getPath()).toPath()),
                Files.readAllBytes(copy.toPath()));

        // Measuring and laying out the list at a fixed 480 by 800 gives its rows bounds and view
        // holders. findViewHolderForAdapterPosition below can then find the row, and the tap lands
        // on it.
        export.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        export.recyclerView.layout(0, 0, 480, 800);
        tap(export.recyclerView, export.recyclerView.findViewHolderForAdapterPosition(position).itemView);
        AppTestSupport.confirmLatestDialog();

        // The confirmed tap starts a chooser, and the mail intent sits inside it as EXTRA_INTENT.
        // That intent carries the fixed recipient and the copy's file URI as its attachment.
        Intent chooser = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"otp.export@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Uri.fromFile(copy), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
