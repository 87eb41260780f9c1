/*
 * Shows the gallery's thumbnails in a grid of square cells sized from the display density. A tap
 * goes to GalleryItemClickListener, and a long press opens a context menu whose one item sets the
 * photo as the wallpaper. setWallpaper streams the asset named in the photo files array to the
 * WallpaperManager, and the photo viewer calls it too. A receiver for wallpaper-change broadcasts
 * lives from onCreate to onDestroy, and wallpaperSet is raised only when the stream was handed
 * over.
 */
package guide.knots;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;

/**
 * The gallery: a grid of photo thumbnails. A tap opens the photo viewer, a long press offers to
 * set the photo as the wallpaper.
 */
public final class Gallery74596 extends SherlockActivity {
	/**
	 * The side of a square grid cell, in pixels.
	 */
	int thumbnailSize;
	
	/**
	 * Set while a wallpaper set from this gallery waits for the system's confirmation.
	 */
	boolean wallpaperSet = false;
	
	private WallpaperSetReceiver wallpaperReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(new HomeAsUpHelper().shouldShowHomeAsUp(this, "none"));
		// 96 density-independent pixels in pixels: on a screen of density 2 a cell is 192 px wide.
		thumbnailSize = (int) (96 * getResources().getDisplayMetrics().density);
		
		GridView grid = new GridView(this);
		grid.setColumnWidth(thumbnailSize);
		// AUTO_FIT fits as many columns of that width as the grid's width allows.
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setAdapter(new GalleryAdapter(this, this));
		grid.setOnItemClickListener(new GalleryItemClickListener(this));
		registerForContextMenu(grid);
		setContentView(grid);
		
		wallpaperReceiver = new WallpaperSetReceiver(this);
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(wallpaperReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
		menu.add(R.string.set_as_wallpaper);
	}
	
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		// The context menu was registered on the grid, so its info is an AdapterContextMenuInfo
		// holding the pressed cell's position.
		int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		if (setWallpaper(this, position)) {
			wallpaperSet = true;
		}
		// The selection counts as handled even when the wallpaper could not be set.
		return true;
	}
	
	/**
	 * Called once the system confirmed the wallpaper; ends the wait.
	 */
	final void onWallpaperSet() {
		wallpaperSet = false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			return ActivityHelper.navigateUp(this);
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Sets the gallery's photo at the given position as the wallpaper.
	 * @return true if the wallpaper was handed to the system
	 */
	static boolean setWallpaper(Context context, int position) {
		// The position must lie within the photo files array; the file name is resolved under a
		// fixed asset folder.
		final String file = context.getResources().getStringArray(R.array.Gallery74596_photo_files)[position];
		try {
			InputStream is = context.getAssets().open("Gallery74596/gallery_538064_526938_74596/" + file);
			try {
				WallpaperManager.getInstance(context).setStream(is);
			}
			finally {
				// Closed whether or not setStream succeeded; an IOException from opening, setting
				// or closing makes the method return false.
				is.close();
			}
			return true;
		}
		catch (IOException e) {
			return false;
		}
	}
}
