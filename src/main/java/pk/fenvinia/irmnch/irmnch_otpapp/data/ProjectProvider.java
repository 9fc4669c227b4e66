package pk.fenvinia.irmnch.irmnch_otpapp.data;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Every operation returns an empty result: query and insert give null, and delete, update and
 * bulkInsert report 0 rows.
 */
public class ProjectProvider extends ContentProvider {
    // The URI Matcher used by this content provider.
    private static final UriMatcher sUriMatcher = createUriMatcher();

    /**
     * Builds the matcher once for the class; it has no patterns, so match() always gives NO_MATCH.
     */
    static UriMatcher createUriMatcher() {
        // The code passed into the constructor represents the code to return for the root
        // URI.  It's common to use NO_MATCH, as the code for this URI is invalid.
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        // No URIs are registered yet.
        return matcher;
    }

    public ProjectProvider() {
    }


    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // A null cursor means callers must handle the no-data case themselves.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // TODO: Implement this to handle requests to delete one or more rows.
        int rowsDeleted = 0;

        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // TODO: Implement this to handle requests to update one or more rows.
        int rowsUpdated = 0;

        return rowsUpdated;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Reports that no rows were inserted, whatever values are passed.
        return 0;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // TODO: Implement this to handle requests to insert a new row.
        return null;
    }

    @Override
    public boolean onCreate() {
        // TODO: Implement this to initialize your content provider on startup.
        return true;
    }


    @Nullable
    @Override
    public String getType(Uri uri) {
        // The match result is not used; every URI gets the same empty type string.
        sUriMatcher.match(uri);
        return "";
    }

    @Override
    @TargetApi(11)
    public void shutdown() {

        super.shutdown();
    }
}
