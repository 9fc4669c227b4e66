/*
 * Lists the files in a hidden export folder on external storage and lets the user email one of
 * them as an attachment. onCreate reads the single LHV row for the toolbar title, builds two
 * SweetAlert dialogs and reads "url_string" from the intent extras, then calls prepareLists.
 * prepareLists fills exportedDBList from the folder and binds it to the RecyclerView, or shows the
 * no-data label instead. Tapping a row opens the shared confirm dialog, and confirming hands that
 * row to listItemClick, which starts an email chooser. The BackupData callbacks only turn export
 * and import results into toasts.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.activeandroid.query.Select;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.adapter.ExportDatabaseAdapter;
import pk.fenvinia.irmnch.irmnch_otpapp.model.DatabaseFile;
import pk.fenvinia.irmnch.irmnch_otpapp.recyclerview.DividerItemDecoration;
import pk.fenvinia.irmnch.irmnch_otpapp.recyclerview.RecyclerTouchListener;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.BackupData;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

/**
 * Receives BackupData results through OnBackupListener, and gets its views from the ButterKnife
 * bind call in onCreate.
 */
public class ExportDatabaseActivity extends AppCompatActivity
    implements BackupData.OnBackupListener {
    private static final String TAG = "ExportDatabaseActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar ;


    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Created only when at least one file is found; it stays null when the folder is empty or
     * missing.
     */
    public ExportDatabaseAdapter mAdapter;

    /**
     * One entry per file found in the export folder. Its order matches the adapter rows, so a
     * tapped position indexes straight into it.
     */
    public List<DatabaseFile> exportedDBList;



    /**
     * Both dialogs are built once in onCreate and reused. confirmDialog gets its text and
     * listeners again on every row tap.
     */
    SweetAlertDialog confirmDialog, loadingDialog;
    String contentText = "";
    String titleText = "";
    String urlString;
    /**
     * Reassigned for each file in the scan loop, so afterwards it holds the last file listed. The
     * row tap handler uses its own local copy instead.
     */
    public DatabaseFile databaseFile ;
    LHV lhvUser;

    /**
     * Any touch anywhere on the screen hides the soft keyboard first, as long as some view has
     * focus, and then dispatches the event as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null) {
            hideSoftKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_database);
        ButterKnife.bind(this);
        // Any exception during setup is printed frame by frame, logged and reported to Crashlytics
        // instead of closing the activity. This covers a missing LHV row, missing intent extras,
        // or a dialog or list failure. Steps after the failing one do not run.
        try {

            lhvUser = new Select().from(LHV.class).executeSingle();
            Crashlytics.log(Log.ERROR,"ExportDatabaseActivity_onCreate_Username", lhvUser.getUsername());
            Utility.setUpToolbar(this, toolbar, "OTP Export Database ( " +  lhvUser.getUsername()+ " )", R.mipmap.ic_launcher);
            confirmDialog = new SweetAlertDialog(ExportDatabaseActivity.this);
            loadingDialog = new SweetAlertDialog(ExportDatabaseActivity.this, SweetAlertDialog.WARNING_TYPE);
            exportedDBList= new ArrayList<>();
            Bundle bundle = getIntent().getExtras();
            // Falls back to "defaultKey" when the extra is absent. The value is passed to the
            // adapter unchanged.
            urlString = bundle.getString("url_string", "defaultKey");
            prepareLists(urlString);

        } catch (Exception t) {
            for (int i = 0; i < t.getStackTrace().length; i++) {
                System.out.println("Index " + i + " of stack trace array conatins = " + t.getStackTrace()[i].toString());
            }


            Log.d(TAG, "onFailed: t.getMessage(): " + t.getMessage());
            Log.d(TAG, "onFailed: t.getLocalizedMessage(): " + t.getLocalizedMessage());
            Log.d(TAG, "onFailed: t.getCause(): " + t.getCause());
            Crashlytics.logException(t);
        }
    }
    /**
     * Scans the export folder, fills exportedDBList, and chooses between the list and the no-data
     * label. It then attaches the row tap handler, which is added even when the list is empty. The
     * loading dialog must exist first, so this runs only after onCreate has built both dialogs.
     */
    private void prepareLists(String urlString){

        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // NORMAL_TYPE gives a plain confirm dialog with Yes and No buttons, unlike the
        // WARNING_TYPE loading dialog.
        confirmDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        confirmDialog.setConfirmText("Yes!");
        confirmDialog.setCancelText("No!");
        // The leading dot makes the folder hidden. Every entry directly inside it becomes a row,
        // and subfolders are not skipped.
        String path1 = Environment.getExternalStorageDirectory().toString()+"/.OTP_Export_DB";
        Log.d("Files", "Path: " + path1);
        File f = new File(path1);
        File file[] = f.listFiles();
        // listFiles() returns null when the export folder does not exist yet
        Log.d("Files", "Size: "+ (file != null ? file.length : 0));
        if(file!= null && file.length !=0) {

            for (File itemFile : file) {
                databaseFile = new DatabaseFile();
                Log.d("Files", "FileName:" + itemFile.getName());
                databaseFile.setFileName(itemFile.getName());
                databaseFile.setFilePath(itemFile.getPath());
                databaseFile.setFileAbsolutePath(itemFile.getAbsolutePath());
                exportedDBList.add(databaseFile);
            }

        }
        // Checked on the list rather than the array, so a missing folder and an empty folder both
        // end up showing tvNoData.
        if(!exportedDBList.isEmpty()) {
            tvNoData.setVisibility(View.INVISIBLE);
            mAdapter = new ExportDatabaseAdapter(exportedDBList, urlString);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
        }else {
            tvNoData.setVisibility(View.VISIBLE);
        }


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Taken from the list at tap time; this local copy hides the field of the same
                // name. It is final in effect, so the confirm handler below uses this same row.
                DatabaseFile databaseFile = exportedDBList.get(position);

                titleText = "Send Email?";
                contentText = "Do you want to send email?" ;
                confirmDialog.setTitleText(titleText);
                confirmDialog.setContentText(contentText);
                // Replaces the listener set by the previous tap. Only the row tapped last can be
                // sent when the user presses Yes.
                confirmDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();

                        listItemClick(databaseFile);
                    }
                });
                confirmDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Everything above runs on the calling thread, so the loading dialog opens and closes
        // within this one call.
        loadingDialog.dismiss();
    }


    private void listItemClick(DatabaseFile databaseFile) {

        String filePath = databaseFile.getFilePath();
        Log.d(TAG, "listItemClick: filePath: " + filePath);


        File f = new File(filePath);
        databaseFile.getFileAbsolutePath();
        String fileName = databaseFile.getFileName();
        Uri uri = Uri.fromFile(f);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // This MIME type narrows the chooser to apps that accept an email directory type. Other
        // share targets that do not declare it are left out.
        intent.setType("vnd.android.cursor.dir/email");
        String to[] = {"otp.export@mail.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Exported Database Of "+fileName );
        startActivity(Intent.createChooser(intent, "Send email..."));
    }



    @Override
    public void onFinishExport(String output) {
        if (output == null) {
            Log.d(TAG, "onFinishExport: export_success");
            output = "Export success";
        }

        Toast.makeText(ExportDatabaseActivity.this, output, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishImport(String output) {
        if (output == null) {
            output = "Import success";
        }

        Toast.makeText(ExportDatabaseActivity.this,output, Toast.LENGTH_SHORT).show();
    }
}
