package pk.fenvinia.irmnch.irmnch_otpapp.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.Iterator;

/**
 * The schema is handled through ActiveAndroid, so onCreate and onUpgrade here are left empty on
 * purpose.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME= "irmnch_cct_app.db";
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    /**
     * Adds the column as TEXT only when the database table has no column with that name. It
     * returns whether the column already existed, so false means an ALTER TABLE was just
     * run.
     */
    public static boolean createIfNeedColumn(Class<? extends Model> model, String column) {
        TableInfo tableInfo = new TableInfo(model);

        boolean hasColumn = false;
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(
                "PRAGMA table_info(" + tableInfo.getTableName() + ")", null);
        try {
            // The match is on the database column name and is case-insensitive, as in SQLite.
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    hasColumn = true;
                    break;
                }
            }
        } finally {
            cursor.close();
        }

        if (!hasColumn) {
            String sqlCommand = "ALTER TABLE " + tableInfo.getTableName()
                    + " ADD COLUMN " + column + " TEXT;";
            ActiveAndroid.execSQL(sqlCommand);
        }

        return hasColumn;
    }
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }
}
