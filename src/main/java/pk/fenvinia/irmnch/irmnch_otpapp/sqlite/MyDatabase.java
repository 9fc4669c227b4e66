/*
 * Reads rows from a prebuilt SQLite database that SQLiteAssetHelper copies from the app's assets
 * when the database is first opened. Both query methods read the same seven columns of the wfgboys
 * table into ValueDB objects, one per row. They return the objects as a list in whatever order
 * SQLite yields, since neither query sorts.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

import pk.fenvinia.irmnch.irmnch_otpapp.model.ValueDB;

public class MyDatabase extends SQLiteAssetHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "otp_app.db";
    private static final String POSES_TABLE = "wfgboys";

    private static final String ID = "id";
    private static final String SHEET_ID = "sheet_id";
    private static final String LOCATION_ID = "location_id";
    private static final String TYPE_ID = "type_id";

    private static final String START_RANGE = "startRange";
    private static final String END_RANGE = "endRange";
    private static final String BOY_MONTH = "boy_month";

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Queries every row with no selection, ordering or limit. The list size equals the table's row
     * count, and the list is empty, not null, for an empty table.
     */
    public ArrayList<ValueDB> getPoses() {
        SQLiteDatabase dbRead = this.getWritableDatabase();
        Cursor posesCursor;
        String[] project = new String[]{ID, SHEET_ID, LOCATION_ID, TYPE_ID,
                START_RANGE, END_RANGE, BOY_MONTH};

        posesCursor = dbRead.query(POSES_TABLE, project, null, null, null,
                null, null);
        ArrayList<ValueDB> poses = new ArrayList<>();
        // The cursor is closed after the loop.
        while (posesCursor.moveToNext()) {
            ValueDB pose = new ValueDB();
            // Each column is looked up by name on every row. On SQLite cursors a NULL cell reads
            // as 0 from getInt or getFloat, so a missing value cannot be told apart from a real
            // zero.
            pose.id = (posesCursor.getInt(posesCursor.getColumnIndex(ID)));
            pose.sheet_id = (posesCursor.getInt(posesCursor.getColumnIndex(SHEET_ID)));
            pose.location_id = (posesCursor.getInt(posesCursor.getColumnIndex(LOCATION_ID)));
            pose.type_id = (posesCursor.getInt(posesCursor.getColumnIndex(TYPE_ID)));
            // The range bounds are read as float, so REAL values stored with more precision are
            // rounded to single precision.
            pose.startRange = (posesCursor.getFloat(posesCursor.getColumnIndex(START_RANGE)));
            pose.endRange = (posesCursor.getFloat(posesCursor.getColumnIndex(END_RANGE)));
            pose.month = (posesCursor.getInt(posesCursor.getColumnIndex(BOY_MONTH)));
            poses.add(pose);
        }
        posesCursor.close();
        return poses;
    }


    public ArrayList<ValueDB> identifyZScoreByWeight(double weight, double height, int type) {
        this.getWritableDatabase();
        SQLiteDatabase dbRead = this.getReadableDatabase();
        // SELECT * returns every column, but only the seven named ones are read below. The result
        // therefore holds every row of the table, as getPoses does.
        final String QUERY = "SELECT * FROM " + POSES_TABLE + " ";
        Cursor cursor = dbRead.rawQuery(QUERY, null);
        ArrayList<ValueDB> poses = new ArrayList<>();
        while (cursor.moveToNext()) {
            ValueDB pose = new ValueDB();
            pose.id = (cursor.getInt(cursor.getColumnIndex(ID)));
            pose.sheet_id = (cursor.getInt(cursor.getColumnIndex(SHEET_ID)));
            pose.location_id = (cursor.getInt(cursor.getColumnIndex(LOCATION_ID)));
            pose.type_id = (cursor.getInt(cursor.getColumnIndex(TYPE_ID)));
            pose.startRange = (cursor.getFloat(cursor.getColumnIndex(START_RANGE)));
            pose.endRange = (cursor.getFloat(cursor.getColumnIndex(END_RANGE)));
            pose.month = (cursor.getInt(cursor.getColumnIndex(BOY_MONTH)));
            poses.add(pose);
        }
        cursor.close();
        return poses;
    }

}
