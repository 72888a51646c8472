/*
 * Shows the app's bundled photos as a grid of square thumbnails and offers actions on each one. A
 * tap opens a content screen at that index, and a long press opens a context menu with
 * set-as-wallpaper and share. For a wallpaper, write permission for external storage is checked
 * first. The photo is then either copied into the public Pictures folder, registered in MediaStore
 * and handed to a system "set as" chooser, or streamed straight into WallpaperManager.
 * selectedPosition carries the chosen item across the asynchronous permission request.
 * wallpaperPending links a direct wallpaper set to the broadcast receiver that confirms it with a
 * toast.
 */
package com.mivorio.dev623844.app673912;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements IndexCallback so each grid tap comes back to onIndex through the adapter and view
 * holder.
 */
public class Gallery104967 extends MivorioActivity implements IndexCallback {
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired on this
     * same instance.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Static, so it is evaluated once per process and read directly by the static view holder as
     * well as by this activity.
     */
    private static boolean wallpaperEnabled = !DeviceCompat.isWallpaperUnsupported();
    private static boolean shareEnabled = true;
    /**
     * Remembers which item the wallpaper action is for while the permission dialog is open;
     * onRequestPermissionsResult reads it back.
     */
    private int selectedPosition;
    /**
     * Set just before a direct WallpaperManager call so the wallpaper-changed broadcast can be
     * told apart from changes made elsewhere; cleared on failure or after the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Holds 2, the code that onRequestPermissionsResult handles; the rationale dialog's listener
     * reads it later, when the user answers.
     */
    int permissionRequestCode;
    /**
     * -1 means no index has been loaded yet; onCreate fills it from MenuActionHandler only in that
     * case.
     */
    int savedPosition = -1;
    private static SettingsChecker settingsChecker = new SettingsChecker();

    final class WallpaperReceiver extends BroadcastReceiver {

        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Only a change this activity started produces a toast, and clearing the flag limits
            // it to one toast per request.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    protected final boolean isAdsEnabled() {
        return false;
    }

    @Override
    public final String[] getClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getTitleText() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery104967_activity_title);
    }

    @Override
    protected final boolean isSettingEnabled() {
        return settingsChecker.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    private Uri copyToPictures(int position, boolean isWallpaper) {
        String filename = "";
        String photoPath = getPhotoPath(position);
        if ((photoPath != "")) {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                filename = photoUri.getLastPathSegment();
                // The extension keeps its dot, so "p3.jpg" gives ".jpg"; the name is expected to
                // contain a '.'.
                String extension = filename.substring(filename.lastIndexOf('.'));
                String prefix = isWallpaper ? "wallpaper" : "image";
                // A wallpaper copy is named "wallpaper" plus the asset's extension. Otherwise the
                // whole asset name becomes the prefix, and the extension is appended after it.
                if (isWallpaper) {
                    if ((filename != null) && (!"".equals(filename))) {
                        prefix = "wallpaper";
                        extension = filename.substring(filename.lastIndexOf('.'));
                    } else {
                        prefix = "wallpaper";
                        extension = ".jpg";
                    }
                } else if ((filename != null) && (!"".equals(filename))) {
                    prefix = filename;
                } else {
                    prefix = "image";
                    extension = ".jpg";
                }
                File destinationDir;
                // Public Pictures via the API from level 8 up, and the same folder built by hand
                // under the external storage root below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mermaid Wallpaper");
                } else {
                    destinationDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mermaid Wallpaper");
                }
                // Creates the folder and any missing parents on first use.
                if (!destinationDir.exists()) {
                    destinationDir.mkdirs();
                }
                filename = destinationDir.getAbsolutePath();
                if (filename != null) {
                    filename = uniqueFileName(filename, prefix, extension);
                    Uri destUri = null;
                    File destinationFile = null;
                    if (filename != null) {
                        destUri = Uri.parse(filename);
                        if (destUri != null) {
                            destinationFile = new File(destUri.getPath());
                        }
                    }
                    if (destinationFile != null) {
                        try {
                            // openFd throws for an asset stored compressed in the package. Any
                            // IOException here lands in the catch, which deletes the partial file,
                            // shows a toast and returns null.
                            copyAsset(getResources().getAssets().openFd(photoPath), destinationFile);
                            // The scanner broadcast makes gallery apps pick up the new file.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            destinationFile.delete();
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return null;
                        }
                    }
                    if (destUri != null) {
                        return destUri;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content Uri. If there is none and the file exists, it inserts a row with that path and
     * returns the Uri from insert. Otherwise it returns null. The cursor is closed on both query
     * paths.
     */
    private static Uri addToMediaStore(Context context, File destinationFile) {
        String path = destinationFile.getAbsolutePath();
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA+"=? ";
        String[] selectionArgs = new String[]{path};
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if ((cursor != null) && cursor.moveToFirst()) {
            // For example, id 42 becomes the external images content Uri with "/42" appended.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            cursor.close();
            return contentUri;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (destinationFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri;
        }
        return null;
    }
    // Appends an increasing number to the name until no such file exists yet.
    private static String uniqueFileName(String path, String prefix, String suffix) {
        // With prefix "wallpaper" and suffix ".jpg" it tries wallpaper.jpg, then wallpaper1.jpg,
        // wallpaper2.jpg and so on.
        String candidateName = prefix + suffix;
        File candidate = new File(path, candidateName);
        int i = 0;
        while (candidate.exists()) {
            i += 1;
            candidateName = prefix + i + suffix;
            candidate = new File(path, candidateName);
        }
        return "file://" + path + File.separator + candidateName;
    }
    /**
     * Streams the asset into the destination file in 8 KB chunks and rethrows any IOException to
     * the caller after logging it.
     */
    private static void copyAsset(final AssetFileDescriptor source, final File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));
            // read returns -1 at the end of the asset; only the count actually read is written,
            // because the last chunk is usually short.
            for (int read; (read = in.read(buffer)) != -1;) {
                out.write(buffer, 0, read);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // Closing the buffered output flushes its remaining bytes to the file, so a write
            // error can still surface here as an IOException.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Static adapter with one item per entry of the thumbnail name array. Each thumbnail is
     * requested from CaptionStore.loadDrawable under the asset folder, and every view is sized to
     * the square column width passed in.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private CaptionStore thumbnailLoader = null;
        Resources resources;
        int filesArrayId = R.array.Gallery104967_photo_index_files;
        String[] photoFiles;
        /**
         * Side of each square thumbnail in pixels; onCreate passes the computed grid column width.
         */
        private int thumbSize;
        private IndexCallback clickListener;

        public PhotoAdapter(final Context context, int size, IndexCallback listener) {
            inflater = LayoutInflater.from(context);
            thumbnailLoader = CaptionStore.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(filesArrayId);
            thumbSize = size;
            clickListener = listener;
        }

        /**
         * Forwards taps to the IndexCallback with the adapter position. It registers a context
         * menu only when wallpaper or share is enabled.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private IndexCallback clickListener;

            public PhotoViewHolder(View itemView, int size, IndexCallback listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Gives the thumbnail a square size × size footprint.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(final View v) {
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    clickListener.onIndex(position);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu contextMenu, final View v, final
            ContextMenu.ContextMenuInfo menuInfo) {
                // The item id carries the adapter position, and the group id picks the action: 1
                // for wallpaper, 3 for share. onContextItemSelected decodes both.
                int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if ((holder != null) && (holder.thumbnail != null)) {
                String filename = "Gallery104967/gallery_0/" + photoFiles[position];
                BitmapDrawable drawable;
                ThumbnailCallback callback;
                // The tag records which file this view was last bound to.
                callback = new ThumbnailCallback(holder.thumbnail, filename);
                holder.thumbnail.setTag(filename);
                // When a drawable comes back at once it is shown and the tag is cleared. A null
                // result sets nothing here, leaving the tag and the callback that holds the same
                // view and name.
                drawable = thumbnailLoader.loadDrawable(filename, callback);
                if (drawable != null) {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbSize, clickListener);
        }
    }

    /**
     * Reads the full-size list, a different array from the adapter's thumbnail list, at the same
     * position. Both arrays must keep the same order and length. The result is an asset path under
     * the gallery folder, or "" when the entry is empty.
     */
    private String getPhotoPath(int position) {
        String photoPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery104967_photo_files);
        if (photoFiles[position] != "") {
            photoPath = "Gallery104967/gallery_0/" + photoFiles[position];
        }
        return photoPath;
    }

    /**
     * From API 9 up, or when WallpaperCompat asks for it, the item goes through the "set as"
     * chooser; otherwise the asset is streamed straight into WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperCompat.useSetAsDialog())) {
                openSetAsDialog(position);
            } else {
                String photoPath = getPhotoPath(position);
                if ((photoPath != "")) {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast finds it; the
                        // catch clears it again.
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(Gallery104967.this).setStream(inputStream);
                        } finally {
                            // Closes the asset stream even when setStream throws.
                            inputStream.close();
                        }
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(Gallery104967.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the photo out, registers it in MediaStore and offers it to apps that accept
     * ACTION_ATTACH_DATA. A null from either step ends the method; only a failed copy shows a
     * toast.
     */
    private void openSetAsDialog(int position) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if ((photoPath != "")) {
                // wallpaperEnabled is true here, so the copy is named wallpaper with the asset's
                // extension.
                Uri destinationUri = copyToPictures(position, wallpaperEnabled);
                Uri mediaUri = destinationUri == null ? null : addToMediaStore(Gallery104967.this, new File(destinationUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets the chosen app read and write the MediaStore Uri.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    final Intent setAsIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    setAsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(setAsIntent);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperCompat.canOpenWallpaperSettings()) {
                            WallpaperCompat.openWallpaperSettings(Gallery104967.this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream inputStream = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                    } catch (IOException ex2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an ACTION_SEND chooser whose stream is a content Uri under the app's
     * FileAssetProvider authority with the asset path appended. For entry "p1.jpg" the Uri ends in
     * "/Gallery104967/gallery_0/p1.jpg". Returns null when sharing is off or the path is empty;
     * the type is always image/jpeg.
     */
    private Intent getShareIntent(int position) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.mivorio.dev623844.app673912.provider.FileAssetProvider/"
                                .concat(String.valueOf(photoPath))));
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
            return null;
        }
        return null;
    }

    /**
     * Mode 1 gives a grid with spanCount columns, and 0 or any other value gives a vertical list.
     * spanCount must already be at least 1, which onCreate ensures before calling this.
     */
    protected RecyclerView.LayoutManager createLayoutManager(int mode) {
        RecyclerView.LayoutManager layoutManager;
        switch(mode) {
            case 0:
                layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                layoutManager = new GridLayoutManager(this, spanCount);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
                break;
        }
        return layoutManager;
    }

    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects the grid layout and, with it, the spacing decoration.
     */
    private int layoutMode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens for every wallpaper change; the receiver filters on wallpaperPending.
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);
        if (savedPosition == -1) {
            savedPosition = MenuActionHandler.getSelectedIndex(this);
        }
        setupActivity();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            // Column size is a third of the shorter screen side, then stretched to fill the width exactly.
            spanCount = 3;
            columnWidth = Math.min(screenWidth / spanCount, screenHeight / spanCount);
            // Portrait 1080×1920 gives min(360, 640) = 360, so 3 columns of 360. Landscape
            // 1920×1080 gives 360, and 1920/360 = 5 is below 5.33, so 6 columns of 320.
            spanCount = (screenWidth / columnWidth);
            if (spanCount < ((double) screenWidth / columnWidth)) {
                spanCount++;
            }
            columnWidth = screenWidth / spanCount;

            recyclerView.setHasFixedSize(true);
            // Must follow the span computation, since the grid manager reads spanCount.
            layoutManager = createLayoutManager(layoutMode);
            recyclerView.setLayoutManager(layoutManager);
            // The column width becomes the thumbnail size, and this activity receives taps.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                // Adds the spacing decoration with a value of 4.0f, only in grid mode.
                recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }
        AdBanner.show(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public final void onIndex(int index) {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.mivorio.dev623844.app673912.Gallery104967_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position set in onCreateContextMenu; -1 goes to the
        // superclass.
        int position = item.getItemId();
        if (position == -1) { return super.onContextItemSelected(item); }

        // Group 1 sets the wallpaper after a permission check, group 3 shares, and group 2 is
        // consumed with no action.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Both values are saved before any dialog because the permission answer
                    // arrives later in a separate callback.
                    permissionRequestCode = 2;
                    selectedPosition = position;
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(Gallery104967.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The rationale flag is true after an earlier denial. An explanation
                        // dialog is shown, OK requests the permission, and Cancel drops the
                        // action.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                Gallery104967.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String alertMessage = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery104967.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(Gallery104967.this)
                                    .setMessage(alertMessage).setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            // Uses the literal 2, the same value as permissionRequestCode.
                            ActivityCompat.requestPermissions(Gallery104967.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // Permission already granted, so the wallpaper is set immediately.
                        setAsWallpaper(selectedPosition);
                    }
                }
                // Consumes the selection even when wallpaper is disabled.
                return true;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = getShareIntent(position);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the activity would leak the receiver.
        unregisterReceiver(wallpaperReceiver);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void loadBannerAd() {
        super.loadBannerAd();
        // Shows the banner again in the same container used by onCreate.
        AdBanner.show(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
