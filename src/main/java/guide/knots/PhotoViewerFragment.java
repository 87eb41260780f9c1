/*
 * Builds one photo viewer page in code: a PhotoPagerImageView filled through ImageLoader, with a
 * SlidingPanel holding the title and caption, all from the arguments that newInstance packs. The
 * overlay state comes from the arguments at creation, from the activity's visible and mode on
 * resume, and from setOverlay on a tap. Each page has a PhotoPagerImageController bound to the
 * activity's pager, and onPageSelected or onCreateView decides which controller is active. The
 * hosting activity must be a Gallery74596_Content, as the casts require.
 */
package guide.knots;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page of the photo viewer: the zoomable photo with its title and caption on a sliding panel.
 */
public final class PhotoViewerFragment extends Fragment {
	PhotoPagerImageController controller;
	private SlidingPanel panel;
	
	public static PhotoViewerFragment newInstance(String path, String title, String caption,
			boolean visible, int mode) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString("path", path);
		args.putString("title", title);
		args.putString("caption", caption);
		args.putBoolean("visible", visible);
		args.putInt("mode", mode);
		// Arguments survive the fragment's recreation, unlike constructor parameters.
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Gallery74596_Content content = (Gallery74596_Content) getActivity();
		final Bundle args = getArguments();
		final String path = args.getString("path");
		FrameLayout root = new FrameLayout(content);
		// The mode from the arguments; onResume later applies the activity's current value.
		root.setSystemUiVisibility(args.getInt("mode"));
		
		PhotoPagerImageView image = new PhotoPagerImageView(content);
		// A tap on the photo toggles the overlay through the activity's onClick.
		image.setOnClickListener(content);
		root.addView(image);
		// the tag names the awaited photo, as GalleryAdapter does for thumbnails
		image.setTag(path);
		// Returns the drawable at once on a cache hit; otherwise returns null, and the callback
		// follows later.
		BitmapDrawable d = ImageLoader.getInstance(content).load(path, new PhotoPagerBitmapCallback(image, path));
		if (d != null) {
			image.setImageBitmapReset(d.getBitmap());
			// Nothing is awaited any more, so the tag is cleared.
			image.setTag(null);
		}
		
		panel = new SlidingPanel(content, args.getBoolean("visible"));
		panel.setId(R.id.panel);
		panel.setOrientation(LinearLayout.VERTICAL);
		// Translucent black behind the text.
		panel.setBackgroundColor(0xb0000000);
		panel.setPadding(16, 16, 16, 16);
		TextView title = new TextView(content);
		title.setText(args.getString("title"));
		title.setTypeface(null, Typeface.BOLD);
		panel.addView(title);
		TextView caption = new TextView(content);
		caption.setText(args.getString("caption"));
		panel.addView(caption);
		root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		
		controller = new PhotoPagerImageController(content.pager);
		controller.setView(image);
		// onPageSelected activates only pages that are already made, so a current page made after
		// it activates itself here.
		if (content.adapter.getCachedFragment(content.pager.getCurrentItem()) == this) {
			controller.activate();
		}
		return root;
	}
	
	/**
	 * A tap on one page decides for all, so a page made again from its saved state follows the
	 * last tap rather than the state it kept.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Gallery74596_Content content = (Gallery74596_Content) getActivity();
		panel.setShown(content.visible);
		getView().setSystemUiVisibility(content.mode);
	}
	
	/**
	 * Slides the title and caption in or out and applies the system UI flags that go with it.
	 */
	final void setOverlay(boolean visible, int mode) {
		// panel is null before onCreateView has run; such a page takes the state in its onResume
		// instead.
		if (panel != null) {
			panel.slide(visible);
			getView().setSystemUiVisibility(mode);
		}
	}
}
