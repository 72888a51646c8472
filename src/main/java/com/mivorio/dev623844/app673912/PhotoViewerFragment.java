package com.mivorio.dev623844.app673912;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_ON = "captions_on";

    private CaptionStore captionStore;

    /**
     * The arguments keep all but the store, so the pager can make the page again after rotation.
     */
    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsOn, CaptionStore captionStore) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_ON, captionsOn);
        fragment.setArguments(args);
        fragment.captionStore = captionStore;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photo_page, container, false);
        final Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        view.findViewById(R.id.caption_panel)
                .setVisibility(args.getBoolean(ARG_CAPTIONS_ON) ? View.VISIBLE : View.GONE);

        if (captionStore == null) {
            captionStore = CaptionStore.getInstance(inflater.getContext());
        }
        final String path = args.getString(ARG_PATH);
        final ImageView photo = (ImageView) view.findViewById(R.id.photo);
        photo.setTag(path);
        final BitmapDrawable drawable = captionStore.loadDrawable(path, new ThumbnailCallback(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        registerForContextMenu(photo);
        return view;
    }

    /**
     * Shows or hides the title and caption, fading when animate is set. The state is kept for a
     * page that has no view yet.
     */
    public void showCaptions(boolean show, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_ON, show);
        final View view = getView();
        if (view == null) {
            return;
        }
        final View panel = view.findViewById(R.id.caption_panel);
        if (animate && (panel.getVisibility() == View.VISIBLE) != show) {
            final AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(300);
            panel.startAnimation(fade);
        }
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
