package com.mivorio.dev623844.app673912;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * On large screens, picks the span count from the RecyclerView width. Columns stay close to the
 * width the base count would give across the full screen.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

    protected final class SpanUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanUpdateListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onGlobalLayout() {
            // Removes itself first so it runs once per registration. The pre-Jelly Bean removal
            // method name is used on those versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(
                    calculateSpanCount(spanCount));
        }
    }

    // Kept in sync through setSpanCount
    protected int spanCount;

    // Weak reference to the attached RecyclerView, whose width is needed to estimate the span count
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns defaultSpanCount unchanged when no view is attached, the width is still 0, or the
     * screen is not large. defaultSpanCount must be positive because it is used as a divisor.
     */
    protected final int calculateSpanCount(int defaultSpanCount) {
        // If our recycler is gone, keep the given count
        final RecyclerView rv = recyclerRef.get();
        if (rv == null) {
            return defaultSpanCount;
        }

        // If there is no recyclerview width initialized, wait for that
        if (rv.getWidth() == 0) {
            // We will update it later when we have a width
            rv.getViewTreeObserver().addOnGlobalLayoutListener(new SpanUpdateListener(rv));
            // Meanwhile, we use whatever was passed
            return defaultSpanCount;
        }
        final Context context = rv.getContext();

        if (ScreenUtils.isLargeScreen(context)) {

            final int totalWidth = rv.getWidth();
            // Example: screen 1200 and base 3 give a target of 400. An 1600 px view tries 3 (533,
            // off by 133), then 4 (400, off by 0), then 5 (320, off by 80, worse), so the result
            // is 4.
            final int columnTargetWidth = ScreenUtils.getScreenWidth(context) / defaultSpanCount;

            // Now, find the number of columns whose width is closest to the target (base)
            int estimatedSpans = defaultSpanCount;
            int estimatedSpanDifference = Integer.MAX_VALUE;

            int lastDifference = Integer.MAX_VALUE;
            // We are expanding from our baseline, trying up to 9 column counts
            for (int cols = defaultSpanCount; cols < defaultSpanCount + 9; ++cols) {
                // What would the width of a column be with this col count
                int colWidth = totalWidth / cols;
                // How far, absolutely, from the target column width?
                int difference = Math.abs(colWidth - columnTargetWidth);
                if (difference < estimatedSpanDifference) {
                    // If we improved the diff, keep it and try higher
                    estimatedSpanDifference = difference;
                    estimatedSpans = cols;
                } else if (difference > lastDifference) {
                    // Found a col count that was better but now, we are worse, abort count
                    break;
                }
                lastDifference = difference;
            }

            return estimatedSpans;

        } else {
            return defaultSpanCount;
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Must be set before calculateSpanCount, which reads it to find the view.
        recyclerRef = new WeakReference<>(view);
        setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Once cleared, later calculations keep the given count.
        recyclerRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // spanCount has no initializer, so a value stored here during the super constructor is not
        // overwritten.
        this.spanCount = spanCount;
    }
}
