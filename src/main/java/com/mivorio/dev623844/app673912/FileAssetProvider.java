/*
 * Serves files from the app's assets through content URIs and treats every file as a JPEG image.
 * The URI path, minus its leading slash, is the asset name. openAssetFile and openTypedAssetFile
 * return a descriptor from AssetManager, and query reports the name, type and length when the
 * length can be read. onCreate must run first, because it sets the AssetManager that every other
 * read uses. The methods that write data change nothing.
 */
package com.mivorio.dev623844.app673912;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate and shared by the open and query methods.
     */
    private AssetManager assetManager;

    public FileAssetProvider() {
    }

    /**
     * Builds the error text from a string resource with the URI filled in, read through the
     * application instance rather than this provider's context.
     */
    private static String getOpenErrorMessage(Uri uri) {
        return MivorioApplication
                .getInstance()
                .getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing can be deleted, inserted or updated, so these methods report zero rows or no
        // URI.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The type is fixed and does not depend on the URI.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Removes the leading slash from the path, so a URI path "/img/a.jpg" names the asset
        // "img/a.jpg".
        final String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        try {
            // openFd throws IOException for assets it cannot map, such as compressed ones, and
            // that becomes FileNotFoundException here. The caller must close the returned
            // descriptor.
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        final String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        try {
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        final String path = uri.getPath().substring(1);
        // A length of 0 means it could not be read, and the SIZE column is then left out.
        long len = 0;
        if (path != null) {
            try {
                // The asset is opened only to learn its length, and then closed at once; close
                // errors are ignored.
                final AssetFileDescriptor descriptor = assetManager.openFd(path);

                if (descriptor != null) {
                    len = descriptor.getLength();
                    try {
                        descriptor.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
            }
        }

        String[] cols = new String[]{
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        };

        // Columns and row change together so that each value stays under its own column.
        if (len != 0) {
            cols = new String[]{
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }

        final MatrixCursor result = new MatrixCursor(cols);
        // The name and DATA both use the last path segment, so "/img/a.jpg" with 2048 bytes gives
        // the row "a.jpg", 2048, "image/jpeg", "a.jpg".
        Object[] row = new Object[]{
                uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        if (len != 0) {
            row = new Object[]{
                    uri.getLastPathSegment(), len, "image/jpeg", uri.getLastPathSegment()};
        }

        result.addRow(row);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
