/*
 * Shows a swipeable pager of photos read from app assets, with options to toggle captions, share
 * the current photo, or set it as wallpaper. PhotoPagerAdapter builds one PhotoViewerFragment per
 * entry of the photo-files array and keeps weak references to them, so a caption toggle can reach
 * the fragments that are still alive. Setting a wallpaper runs requestStoragePermission, then
 * setAsWallpaper, which either streams the asset straight to WallpaperManager or saves a gallery
 * copy and offers a "set as" chooser. The wallpaperPending flag is shared with
 * WallpaperSetReceiver, which is registered in onCreate and unregistered in onDestroy. The caption
 * state is kept across recreation under the key "CaptionState".
 */
package com.mivorio.dev623844.app673912;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery104967_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * One checker is shared by every instance of this activity; isSettingEnabled asks it about the
	 * key "none".
	 */
	private static MivorioActivity.SettingsChecker settingsChecker = new MivorioActivity.SettingsChecker();

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int startIndex = -1;
	/**
	 * When true, onCreate reads the "index_position" extra and opens the pager at that page.
	 */
	private boolean readExtras = true;

	/**
	 * Evaluated once per instance; it hides the wallpaper menu entries and makes both wallpaper
	 * methods return early.
	 */
	private boolean wallpaperEnabled = !DeviceCompat.isWallpaperRestricted();
	private boolean shareEnabled = true;
	private boolean captionsDefault = true;

	/**
	 * wallpaperPending is set just before WallpaperManager.setStream and cleared on IOException or
	 * after the receiver shows its success toast; captionsOn is later replaced in onCreate and
	 * onRestoreInstanceState.
	 */
	private boolean wallpaperPending, captionsOn = captionsDefault;
	private CaptionStore captionStore = null;


	private Uri saveToGallery(final int index, final boolean setAsWallpaper)
	{
		final String assetPath = getPhotoPath(index);
		if (assetPath == "")
		{
			return null;
		}

		Uri assetUri = Uri.parse(assetPath);
		if (assetUri == null)
		{
			return null;
		}

		String prefix = assetUri.getLastPathSegment();
		// The extension is everything from the last dot of the asset's file name, for example
		// "sea.jpg" gives ".jpg".
		String extension = prefix.substring(prefix.lastIndexOf("."));
		// Wallpaper copies reuse the prefix "wallpaper", so repeated saves produce wallpaper.jpg,
		// wallpaper1.jpg, wallpaper2.jpg and so on.
		if (setAsWallpaper) {
			if (prefix == null || "".equals(prefix)) {
				extension = ".jpg";
				prefix = "wallpaper";
			} else {
				extension = prefix.substring(prefix.lastIndexOf("."));
				prefix = "wallpaper";
			}
		} else {
			if (prefix == null || "".equals(prefix)) {
				extension = ".jpg";
				prefix = "image";
			}
		}
		File externalFolder;
		// From API 8 the public Pictures directory comes from the platform; older builds assemble
		// the same path by hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			externalFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mermaid Wallpaper");
		} else {
			externalFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mermaid Wallpaper");
		}
		if (!externalFolder.exists()) {
			externalFolder.mkdirs();
		}
		String outputPath = externalFolder.getAbsolutePath();
		if (outputPath != null)
		{
			outputPath = uniqueFileName(outputPath, prefix, extension);
		}
		Uri fileUri = null;
		if (outputPath != null)
		{
			fileUri = Uri.parse(outputPath);
		}

		File outputFile = null;
		if (fileUri != null)
		{
			outputFile = new File(fileUri.getPath());
		}

		if (outputFile != null)
		{
			try {
				// AssetManager.openFd only works for assets stored uncompressed; otherwise it
				// throws, and the catch below handles that.
				copyStream(getResources().getAssets().openFd(assetPath), outputFile);

				// The scan lets the gallery, and the MediaStore query in getMediaUri, pick up the
				// new file.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
				sendBroadcast(mediaScanIntent);
			} catch (IOException ex) {
				ex.printStackTrace();
				// The partial file is removed, and the null return makes setAsWallpaperViaIntent
				// skip the chooser.
				outputFile.delete();
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return null;
			}
		}
		return fileUri;
	}

	private static Uri getMediaUri(final Context context, final File file)
	{
		final String path = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { Images.Media._ID }, Images.Media.DATA + "=? ",
				new String[] { path }, null);
		if (cursor != null && cursor.moveToFirst())
		{
			int id = cursor.getInt(cursor.getColumnIndex(Images.Media._ID));
			cursor.close();
			return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (cursor != null)
		{
			cursor.close();
		}
		if (file.exists())
		{
			ContentValues values = new ContentValues();
			values.put(Images.Media.DATA, path);
			return context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return null;
	}

	private static String uniqueFileName(String folder, String prefix, String extension) {
		String fileName = prefix + extension;
		File candidate = new File(folder, fileName);
		int counter = 0;
		while (candidate.exists()) {
			counter++;
			fileName = prefix + counter + extension;
			candidate = new File(folder, fileName);
		}
		return "file://" + folder + File.separator + fileName;

	}



	/**
	 * instantiateItem returns the fragment the adapter already holds for this position, or creates
	 * one through getItem. The bounds check matters because onPageScrolled also passes position +
	 * 1, which is past the end on the last page.
	 */
	private void refreshFragment(int position, boolean captions, boolean animate)
	{
		if (position >= 0 && position < pagerAdapter.getCount())
		{
			PhotoViewerFragment frag = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
			if (frag != null)
			{
				frag.showCaptions(captions, animate);
			}
		}
	}

	/**
	 * Copies through an 8 KB buffer until read returns -1, then closes both streams in finally.
	 * Errors are printed and rethrown, so saveToGallery can delete the file and show its toast.
	 */
	private static void copyStream(AssetFileDescriptor source, File destination) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		try {
			final int bufferSize = 8192;
			byte[] buffer = new byte[bufferSize];

			in = new BufferedInputStream(source.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destination));

			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * OK and Cancel share one listener, so the listener must check the button it receives.
	 */
	private void showConfirmDialog(String message, DialogInterface.OnClickListener onConfirm) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setMessage(message)
				.setPositiveButton(android.R.string.ok, onConfirm)
				.setNegativeButton(android.R.string.cancel, onConfirm)
				.create()
				.show();
	}



	/**
	 * Copies the asset into the app's private files directory under a "<current
	 * millis><extension>" name. The file is exposed through the FileProvider authority
	 * "<package>.provider", and read permission is granted on the SEND intent. Any exception,
	 * including a failure to resolve that provider Uri, yields null.
	 */
	private Intent createShareIntent(final int position)
	{
		if (!shareEnabled)
		{
			return null;
		}

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");

		final String assetName = getPhotoPath(position);

		if (assetName == "")
		{
			return null;
		}

		String extension = assetName.substring(assetName.lastIndexOf("."));
		String tempFileName = System.currentTimeMillis() + extension;
		File outTempFile = new File(getFilesDir(), tempFileName);

		try {
			InputStream inputAsset = getAssets().open(assetName);
			byte[] inputData = new byte[1024];
			int read;
			FileOutputStream outTemp = null;
			try {
				outTemp = new FileOutputStream(outTempFile);
				// Copies in 1 KB chunks until read returns 0 or -1.
				while ((read = inputAsset.read(inputData, 0, 1024)) > 0) {
					outTemp.write(inputData, 0, read);
				}
			} finally {
				if (outTemp != null)
					outTemp.close();
				inputAsset.close();
			}

			Uri tempUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", outTempFile);

			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(Intent.EXTRA_STREAM, tempUri);

			return intent;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * A null from createShareIntent is passed on, so callers skip startActivity.
	 */
	private Intent createShareChooser(final int position)
	{
		if (!shareEnabled)
		{
			return null;
		}

		final Intent intent = createShareIntent(position);
		if (intent != null)
		{
			return Intent.createChooser(intent, getString(R.string.share_using));
		}

		return null;
	}


	/**
	 * Maps a pager position to an asset path. Example: position 0 with "sea.jpg" as the first
	 * entry gives "Gallery104967/gallery_0/sea.jpg". An out-of-range position gives "", which
	 * callers check before using the path.
	 */
	private String getPhotoPath(final int position) {
		final Resources resources = getResources();

		final String[] paths = resources.getStringArray(R.array.Gallery104967_photo_files);

		String assetName = "";
		if (position >= 0 && position < paths.length) {
			if (paths[position] != "") {
				assetName = "Gallery104967/gallery_0/" + paths[position];

			}
		}

		return assetName;
	}

	/**
	 * Below API 9, unless WallpaperCompat asks for the dialog, the asset is streamed straight into
	 * WallpaperManager. Otherwise the intent path is used. wallpaperPending is raised before
	 * setStream so that the following wallpaper-changed broadcast produces the success toast.
	 */
	private void setAsWallpaper(final int position)
	{
		if (!wallpaperEnabled)
		{
			return;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.useSetAsDialog())
		{
			final String assetName = getPhotoPath(position);

			if (assetName == "") {
				return;
			}

			try {
				wallpaperPending = true;

				InputStream wallpaperInputStream = getResources().getAssets().open(assetName);
				try {
					WallpaperManager.getInstance(this).setStream(wallpaperInputStream);
				} finally {
					wallpaperInputStream.close();
				}
			} catch (IOException e) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}

			return;
		}

		setAsWallpaperViaIntent(position);
	}

	/**
	 * Saves a gallery copy, looks up its MediaStore Uri, and offers an ACTION_ATTACH_DATA chooser
	 * for it. If no activity handles the chooser, it opens the wallpaper settings when possible
	 * and otherwise streams the asset directly. If either the save or the lookup returns null,
	 * nothing further happens.
	 */
	private void setAsWallpaperViaIntent(final int position)
	{
		if (!wallpaperEnabled)
		{
			return;
		}

		final String assetName = getPhotoPath(position);
		if (assetName == "") {
			return;
		}

		Uri fileUri = saveToGallery(position, wallpaperEnabled);

		final Uri mediaUri = fileUri == null ? null : getMediaUri(this, new File(fileUri.getPath()));

		if (mediaUri != null)
		{
			final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

			intent.setDataAndType(mediaUri, "image/*");
			intent.putExtra("mimeType", "image/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try
			{
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException e) {
				if (WallpaperCompat.canOpenWallpaperSettings()) {
					WallpaperCompat.openWallpaperSettings(this);
				} else {
					try {
						if (assetName == "") {
							return;
						}
						try {
							wallpaperPending = true;

							InputStream wallpaperInputStream = getResources().getAssets().open(assetName);
							try {
								WallpaperManager.getInstance(this).setStream(wallpaperInputStream);
							} finally {
								wallpaperInputStream.close();
							}
						} catch (IOException e2) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					} catch (NullPointerException e3) {
					}

				}
			}

		}
	}

	/**
	 * Always set to 2 before use, matching the case in onRequestPermissionsResult; the rationale
	 * dialog's listener reads it when the user confirms.
	 */
	private int permissionRequestCode;

	/**
	 * Checks for external storage write permission; if needed, prompts the user to grant the permission.
	 */
	private void requestStoragePermission()
	{
		permissionRequestCode = 2;
		int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED)
		{
			// When the system says a rationale is due, a confirm dialog explains the need first,
			// and only OK triggers the request; otherwise the permission is requested at once.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				// Explain why we need the permission we don't presently have. Then, if the user consents, ask for permission again.
				final DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							ActivityCompat.requestPermissions(Gallery104967_Content.this,
									new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
									permissionRequestCode);
						}
					}
				};

				showConfirmDialog(getString(R.string.file_save_permission_request), dialogListener);
			}
			else
			{
				ActivityCompat.requestPermissions(this,
						new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
						2);
			}
		}
		else
		{
			// Permission or OS version doesn't matter at this point; we have permission, so act.
			setAsWallpaper(pager.getCurrentItem());
		}
	}



	/**
	 * During a swipe both the current page and the next one are on screen, so both are brought in
	 * line with captionsOn without animation.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		refreshFragment(position, captionsOn, false);
		refreshFragment(position + 1, captionsOn, false);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		refreshFragment(position, captionsOn, false);
	}

	@Override protected boolean isAdsEnabled() { return true; }

	@Override
	public String[] getClassNames()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isSettingEnabled() { return settingsChecker.isEnabled(this, "none"); }

	@Override
	protected String getTitleText() { return "Photo"; }

	@Override
	protected String getActivityTitle() { return getString(R.string.Gallery104967_activity_title); }

	@Override
	protected void setContentLayout()
	{
		setContentView(R.layout.photo_main);
	}

	/**
	 * Swaps the two unpinned theme variants for their pinned counterparts; any other theme passes
	 * through unchanged.
	 */
	@Override
	public int getThemeResId()  {
        int themeId = super.getThemeResId();
        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (themeId == R.style.DetailOverrides_UnpinnedNoImage)
            themeId = R.style.DetailOverrides_PinnedNoImage;
        return themeId;
    }




	@Override
	public void loadBannerAd()
	{
		super.loadBannerAd();
		// onCreate also calls AdBanner.load for the same layout and placement directly.
		AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Dispatches on the group ids given in onCreateContextMenu: 1 asks for storage permission
	 * before setting the wallpaper, and 3 shares. Group 2 is consumed with no action, and any
	 * other group goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem menuItem)
	{
		final int position = pager.getCurrentItem();
		if (position != -1)
		{
			switch (menuItem.getGroupId())
			{
				case 1:
					if (wallpaperEnabled) {
						requestStoragePermission();
					}
					return true;
				case 2:
					return true;
				case 3:
                    if (shareEnabled) {
                        final Intent shareChooser = createShareChooser(position);
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
					return true;
			}
		}
		return super.onContextItemSelected(menuItem);
	}

	/**
	 * Created with the activity; the inner class reads and clears this activity's
	 * wallpaperPending.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();


	final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// WALLPAPER_CHANGED fires for any wallpaper change, so the flag limits the toast to
			// changes this activity started.
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);

		setupActivity();

		// captionsOn is settled before the adapter exists, so the first fragments built by getItem
		// start in the right caption state.
		captionsOn = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;

		captionStore = CaptionStore.getInstance(this);

		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// This registration is paired with unregisterReceiver in onDestroy; the two must stay in
		// step.
		registerReceiver(wallpaperReceiver, intentFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = (PhotoViewPager)findViewById(R.id.pager);
		// Converts 16 dp to pixels; on a density of 2.0 that is a 32 px gap between pages.
		int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setAdapter(pagerAdapter);

		pager.setOnPageChangeListener(this);

		if (readExtras) {
			Bundle extras = getIntent().getExtras();
			int itemPosition = -1;

			if (extras != null) {
				itemPosition = extras.getInt("index_position", -1);
			}

			// The default of -1 means a missing extra leaves the pager on its first page.
			if (itemPosition != -1) {
				pager.setCurrentItem(itemPosition, false);
			}
		}

		AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);

	}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The group ids 1 and 3 used here are the keys that onContextItemSelected switches on.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// The captions toggle is shown only when captions are on by default, and the wallpaper
			// item only when wallpaper is allowed.
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled)
		{
			// Added in code rather than inflated, so it appears only when sharing is enabled and
			// always shows as an icon in the action bar.
			MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (shareItem != null)
			{
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		switch (menuItem.getItemId())
		{
			case R.id.share:
			{
				final int position = pager.getCurrentItem();
				final Intent shareChooser = createShareChooser(position);
				if (shareChooser != null)
				{
					startActivity(shareChooser);
				}

				return true;
			}
			case R.id.set_as_wallpaper:
			{
				requestStoragePermission();

				return true;
			}
			case R.id.captions:
			{
				// Flips the flag, animates the change on the visible page, then applies it without
				// animation to every other fragment that is still reachable. Cleared or collected
				// weak references give null and are skipped.
				captionsOn = !captionsOn;
				final int position = pager.getCurrentItem();
				refreshFragment(position, captionsOn, true);

				for (int i = 0; i < pagerAdapter.getCount(); i++)
				{
					Fragment fragment = null;
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
					if (ref != null)
					{
						fragment = ref.get();
					}
					PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;

					if (i != position && photoFragment != null)
					{
						photoFragment.showCaptions(captionsOn, false);
					}
				}

				return true;
			}
		}
		return super.onOptionsItemSelected(menuItem);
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
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// Defaults to captions on when the key is missing.
			captionsOn = savedInstanceState.getBoolean("CaptionState", true);

		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		if (outState != null)
		{
			outState.putBoolean("CaptionState", captionsOn);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	/**
	 * Handles callback from ActivityCompat.requestPermissions().
	 * @param requestCode The request code associated with the requested permission.
	 * @param permissions The requested permission(s).
	 * @param grantResults The response to the permission request.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
                // Only one permission is requested, so only the first result is checked; a denial
                // does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                return;
            default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * FragmentStatePagerAdapter destroys off-screen fragments and rebuilds them on demand. The map
	 * keeps a weak reference per position so the activity can reach whichever fragments are
	 * currently alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fragmentManager)
		{
			super(fragmentManager);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);
			// The entry stays in the map but is cleared, so later lookups get null from it.
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null)
			{
				ref.clear();
			}
		}

		@Override
		public int getCount()
		{
			// Reads the resource array again on each call; the page count is the number of photo
			// files.
			return getResources().getStringArray(R.array.Gallery104967_photo_files).length;
		}

		@Override
		public Fragment getItem(int position)
		{
			Resources resources = getResources();
			if (resources != null)
			{
				String[] files = resources.getStringArray(R.array.Gallery104967_photo_files);
				String[] titles = resources.getStringArray(R.array.Gallery104967_photo_titles);
				String[] captions = resources.getStringArray(R.array.Gallery104967_photo_captions);

				if (files != null && titles != null && captions != null)
				{
					// Titles and captions are read at the same index as files, so those arrays
					// need at least as many entries. Each fragment gets the current captionsOn and
					// the shared captionStore.
					return PhotoViewerFragment.newInstance("Gallery104967/gallery_0/" + files[position], titles[position], captions[position], captionsOn, captionStore);
				}
			}
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			Object object = super.instantiateItem(container, position);
			if (object != null)
			{
				PhotoViewerFragment frag = (PhotoViewerFragment)object;
				// Any older reference for this position is cleared and replaced by one to the
				// fragment now in use.
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null)
				{
					ref.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(frag));
			}
			return object;
		}
	}

}
