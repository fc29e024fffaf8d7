/*
 * Uses the platform's creation of this provider at app process start as a hook: onCreate passes
 * the provider's Context first to ContextInitializer.init and then to AppLifecycleHelper.attach,
 * and the data methods serve no data.
 */
package ran3.esygl8.dnfrirxcxuadg.splash.lifecycle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.support.support.app.lifecycle.ContextInitializer;
import splashkit.lib.core.splash.lifecycle.AppLifecycleHelper;

public class QfqProcessLifecycleOwnerInitializer extends ContentProvider {

    @Override
    public boolean onCreate() {
        ContextInitializer.init(getContext());
        AppLifecycleHelper.attach(getContext());
        // Returning true tells the platform that the provider loaded.
        return true;
    }

    /**
     * 空方法
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null Cursor means no data, so any caller must check for null before reading.
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
