/*
 * Tests the developer tool reached from SelectionActivity and the remote config flags that show
 * its buttons. store() writes one row with the given flags into each of four tables. flags() reads
 * IsSync/IsUpdate back from three of those tables as one string, so each button's effect is
 * checked by a string compare. One test points the config at a file of enabled flags through a
 * system property and clears it afterwards. Others check visibility before the config answers, and
 * close the screen while a rewrite's dialog is open.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.activeandroid.query.Select;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;

/**
 * Developer tool opened from SelectionActivity's drawer: the remote config defaults (all off)
 * hide its buttons; pressed all the same, they rewrite the sync flags and clear the tables. With
 * the otp.remoteconfig setting turning them on, the dashboard's button and the tool's show.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperToolActivityTest {

    /**
     * Visits gets only IsSync, so its rows are checked by separate queries rather than through
     * flags().
     */
    private static void store(String key, int isSync, int isUpdate) {
        PatientMaster pm = new PatientMaster();
        pm.UniqueKey = key;
        pm.IsSync = isSync;
        pm.IsUpdate = isUpdate;
        pm.save();
        PatientDetail pd = new PatientDetail();
        pd.UniqueKey = key;
        pd.UniqueKeyRecord = key + "-1";
        pd.IsSync = isSync;
        pd.IsUpdate = isUpdate;
        pd.save();
        AdmissionFormModel form = new AdmissionFormModel();
        form.UniqueKey = key;
        form.UniqueKeyRecord = key + "-1";
        form.IsSync = isSync;
        form.IsUpdate = isUpdate;
        form.save();
        Visits visit = new Visits();
        visit.UniqueKey = key;
        visit.IsSync = isSync;
        visit.save();
    }

    /** "IsSync/IsUpdate" of every PatientMaster, PatientDetail and AdmissionFormModel row. */
    private static String flags() {
        // Pairs come out as master rows, then detail rows, then forms, so two stored keys give six
        // pairs.
        StringBuilder out = new StringBuilder();
        for (PatientMaster pm : PatientMaster.getAllData()) {
            out.append(pm.getIsSync()).append('/').append(pm.getIsUpdate()).append(' ');
        }
        for (PatientDetail pd : PatientDetail.getAllData()) {
            out.append(pd.getIsSync()).append('/').append(pd.getIsUpdate()).append(' ');
        }
        for (AdmissionFormModel form : AdmissionFormModel.getAllData()) {
            out.append(form.getIsSync()).append('/').append(form.getIsUpdate()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void buttonsRewriteFlagsAndClearTables() throws Exception {
        AppTestSupport.startProviders();
        AppTestSupport.signedInLhv();
        SelectionActivity selection = AppTestSupport.startSelection();
        // With the default config the dashboard button is hidden.
        assertEquals(View.INVISIBLE, selection.btnDeveloperTool.getVisibility());
        store("pm-1", 0, 1);
        // pm-1 starts at 0/1 and pm-2 at 1/0, so each rewrite below has to change both keys.
        store("pm-2", 1, 0);

        // The tool is opened through the drawer's menu item, since the dashboard button is hidden.
        selection.navigationView.getMenu().performIdentifierAction(R.id.developer_tool, 0);
        DeveloperToolActivity tool = AppTestSupport.next(selection, DeveloperToolActivity.class);
        assertEquals(View.INVISIBLE, tool.btnDeleteAllTables.getVisibility());
        assertEquals(View.INVISIBLE, tool.btnUpdateIsync1AllTables.getVisibility());

        // Hidden buttons still respond to performClick, so each action is tested without the
        // config enabling it.
        AppTestSupport.click(tool.btnUpdateIsync1AllTables);
        // Setting IsSync to 1 also clears IsUpdate to 0 on every row, as pm-1's 0/1 turning into
        // 1/0 shows.
        assertEquals("1/0 1/0 1/0 1/0 1/0 1/0", flags());
        AppTestSupport.click(tool.btnUpdateIsUpdate1AllTables);
        // Setting IsUpdate to 1 clears IsSync to 0.
        assertEquals("0/1 0/1 0/1 0/1 0/1 0/1", flags());
        AppTestSupport.click(tool.btnUpdateIsync0AllTables);
        assertEquals("0/0 0/0 0/0 0/0 0/0 0/0", flags());
        // One Visits row still has IsSync 1 after the rewrite to 0, so that rewrite leaves Visits
        // out.
        assertEquals(1, new Select().from(Visits.class).where("IsSync = ?", 1).count());

        // Deleting without LHV empties the patient tables and Visits but keeps the signed-in LHV
        // row; the separate LHV button then removes it.
        AppTestSupport.click(tool.btnDeleteAllTablesWithoutLhv);
        assertEquals("", flags());
        assertEquals(0, new Select().from(Visits.class).count());
        assertEquals(1, LHV.getAllData().size());
        AppTestSupport.click(tool.btnDeleteLhvTable);
        assertEquals(0, LHV.getAllData().size());
    }

    @Test
    public void remoteConfigSettingShowsTheDeveloperTool() throws Exception {
        // The file turns two flags on, and FirebaseRemoteConfig.PROPERTY points the config at it.
        // The finally block clears the property so later tests see the defaults again.
        File config = File.createTempFile("remote-config", ".properties");
        Files.writeString(config.toPath(), "developer_tool_enabled=true\ndelete_lhv=true\n");
        System.setProperty(FirebaseRemoteConfig.PROPERTY, config.getPath());
        try {
            AppTestSupport.startProviders();
            AppTestSupport.signedInLhv();
            SelectionActivity selection = AppTestSupport.startSelection();
            assertEquals(View.VISIBLE, selection.btnDeveloperTool.getVisibility());

            AppTestSupport.click(selection.btnDeveloperTool);
            DeveloperToolActivity tool = AppTestSupport.next(selection, DeveloperToolActivity.class);
            assertEquals(View.VISIBLE, tool.btnDeleteLhvTable.getVisibility());
            // delete_lhv shows only the LHV button; the delete-all button stays hidden because no
            // flag for it is set.
            assertEquals(View.INVISIBLE, tool.btnDeleteAllTables.getVisibility());
            AppTestSupport.click(tool.btnDeleteLhvTable);
            assertEquals(0, LHV.getAllData().size());
        } finally {
            System.clearProperty(FirebaseRemoteConfig.PROPERTY);
            config.delete();
        }
    }

    /**
     * Until the remote config has answered, the gated buttons of the dashboard and of the tool are
     * hidden; its answer decides them.
     */
    @Test
    public void flagButtonsStayHiddenUntilTheConfigAnswers() throws Exception {
        AppTestSupport.startProviders();
        AppTestSupport.signedInLhv();
        // Only create() is called, with no setup or idle, so the config's answer has not been
        // handled yet.
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).create().get();
        assertEquals(View.INVISIBLE, selection.btnDeveloperTool.getVisibility());
        assertEquals(View.INVISIBLE, selection.btnCrash.getVisibility());
        assertEquals(View.INVISIBLE, selection.btnDatabaseExport.getVisibility());
        DeveloperToolActivity tool = Robolectric.buildActivity(DeveloperToolActivity.class).create().get();
        // Before the answer the tool's gated buttons are GONE; once the main looper runs they
        // become INVISIBLE, which is what the default answer gives.
        assertEquals(View.GONE, tool.btnUpdateIsync0AllTables.getVisibility());
        assertEquals(View.GONE, tool.btnUpdateIsUpdate1AllTables.getVisibility());

        AppTestSupport.idle();
        assertEquals(View.INVISIBLE, tool.btnUpdateIsync0AllTables.getVisibility());
        assertEquals(View.INVISIBLE, tool.btnUpdateIsUpdate1AllTables.getVisibility());
    }

    /** The rewrite's dialog closes with the screen: a task that outlives it finds it dismissed. */
    @Test
    public void rewriteDialogClosesWithTheScreen() throws Exception {
        AppTestSupport.startProviders();
        AppTestSupport.signedInLhv();
        // setup() brings the screen to resumed. The click starts the rewrite and its progress
        // dialog, and destroying the screen before idling must dismiss that dialog.
        ActivityController<DeveloperToolActivity> controller = Robolectric.buildActivity(DeveloperToolActivity.class).setup();
        DeveloperToolActivity tool = controller.get();
        tool.btnUpdateIsync1AllTables.performClick();
        controller.pause().stop().destroy();

        assertFalse(tool.progressDialog.isShowing());
        // Idling afterwards lets the task finish against the destroyed screen; an exception there
        // would fail the test.
        AppTestSupport.idle();
    }
}
