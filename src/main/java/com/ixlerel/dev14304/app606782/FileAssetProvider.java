/*
 * Content provider that serves files from the app's assets folder by URI path. query returns a
 * one-row cursor with a display name, an optional size, a fixed JPEG MIME type and a data column.
 * The two asset-open methods return an AssetFileDescriptor from AssetManager.openFd and turn
 * failures into FileNotFoundException. Insert, update and delete change nothing, and openFile
 * returns null.
 */
package com.ixlerel.dev14304.app606782;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A content provider that serves files from the assets folder.
 */
public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Dropping the leading slash gives the asset-relative name: path /img/a.jpg becomes
        // img/a.jpg.
        String filename = uri.getPath().substring(1);

        // Look up the file size
        long fileSize = 0;
        try {
            // openFd throws for assets it cannot map, such as compressed ones; the size then stays
            // 0.
            AssetFileDescriptor fd = assetManager.openFd(filename);
            if (fd != null) {
                fileSize = fd.getLength();
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        } catch (IOException ex) {
            //keep default value
        }

        // Omit the size column if the file size can't be determined
        String[] resultCols = fileSize == 0
                ? new String[] { OpenableColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE, MediaColumns.DATA }
                : new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaColumns.MIME_TYPE, MediaColumns.DATA };
        // A size of 0 counts as unknown, so the size column is left out rather than reporting
        // zero; the row below must follow the same column order.
        MatrixCursor mc = new MatrixCursor(resultCols);

        // The last path segment serves as both display name and data value, and the MIME type is
        // image/jpeg, matching getType.
        Object[] resultRow = fileSize == 0
                ? new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() }
                : new Object[] { uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment() };
        mc.addRow(resultRow);

        return mc;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String filename = uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(buildOpenError(uri));
        }

        try {
            // Any IOException, including a missing asset, is rethrown as FileNotFoundException,
            // the only checked exception this method declares.
            return assetManager.openFd(filename);
        } catch (IOException ioex) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String filename = uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(buildOpenError(uri));
        }

        try {
            return assetManager.openFd(filename);
        } catch (IOException ioex) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
    }

    private static String buildOpenError(Uri uri) {
        // Needs AndromoApplication.onCreate to have stored the resources; the URI is formatted
        // into the localized error text.
        return AndromoApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }
}
