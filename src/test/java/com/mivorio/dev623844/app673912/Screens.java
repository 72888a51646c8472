package com.mivorio.dev623844.app673912;

import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers shared by the screen tests.
 */
final class Screens {

    private Screens() {
    }

    /**
     * Robolectric drops the main-thread messages that a test leaves behind, among them Glide's word
     * that a load begun there has finished; Glide would wait on that load for good. A test that
     * waits for photos starts with a new Glide.
     */
    static void newGlide() throws Exception {
        final Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        final Field requestManager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        requestManager.setAccessible(true);
        requestManager.set(RequestManagerRetriever.get(), null);
    }

    /** Lets Glide's background decoding finish and its result reach the main thread. */
    static void awaitDrawable(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Robolectric's fake MediaProvider refuses the _data column, as scoped storage does; this app
     * targets API 28, whose MediaStore takes it. With no provider, inserts are recorded.
     */
    static void useLegacyMediaStore() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
    }

    /** Lays out the list and returns the item view at position. */
    static View item(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Builds the context menu that a long press on view shows. */
    static ContextMenuBuilder contextMenu(View view) {
        final ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }
}
