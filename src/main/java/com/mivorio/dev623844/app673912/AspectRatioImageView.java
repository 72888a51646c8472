/*
 * Sizes an image view so its drawable keeps its shape. Depending on the fit flags, the view fills
 * the available width, fills the available height, or takes the largest size that fits inside
 * both, and the other side follows from the drawable's intrinsic proportions. Before that, the
 * available space can be capped by a fraction of a chosen ancestor's size, found by walking up
 * from the parent and matching view ids. All settings are read once from XML attributes in the
 * constructor, and every case without a usable drawable or flag uses ImageView's own measuring.
 */
package com.mivorio.dev623844.app673912;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    /**
     * Id of the ancestor used as the size reference; -1 when the attribute is absent, which turns
     * the cap off.
     */
    private final int parentId;
    /**
     * Fractions of the reference ancestor's size, both 1.0 by default; when both stay 1.0 the
     * ancestor lookup is skipped entirely.
     */
    private final double widthRatio;
    private final double heightRatio;
    private final boolean matchWidth;
    private final boolean matchHeight;

    public AspectRatioImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // Flags: bit 1 expands to the width, bit 2 to the height
        matchWidth = ((a.getInt(R.styleable.AspectRatioImageView_fit, 0) & 1) == 1);

        // A fit value of 3 sets both flags, which selects the fit-inside branch of onMeasure.
        matchHeight = ((a.getInt(R.styleable.AspectRatioImageView_fit, 0) & 2) == 2);

        parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);

        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);

        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

        // The TypedArray must be recycled after its last read, so every value is copied into a
        // field before this point.
        a.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        final int wMode = MeasureSpec.getMode(widthMeasureSpec);
        final int hMode = MeasureSpec.getMode(heightMeasureSpec);
        final int wSize = MeasureSpec.getSize(widthMeasureSpec);
        final int hSize = MeasureSpec.getSize(heightMeasureSpec);

        final int paddingWidth = getPaddingLeft() + getPaddingRight();
        final int paddingHeight = getPaddingTop() + getPaddingBottom();

        // Available content size, which is the spec size minus padding; padding is added back when
        // the final specs are built.
        double widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double heightSize = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;

        // If we are using ratios, we handle this by ratio
        if (parentId != -1 && !(widthRatio == 1.0 && heightRatio == 1.0)) {
            // Search up the hierarchy for the reference view
            View parent = getParent() instanceof View ? (View) getParent() : null;
            // Walks up the ancestor views and stops at the first one whose id matches. If none
            // matches, the walk ends at the window's root and the sizes stay as they are.
            while (parent != null) {
                if (parent.getId() == parentId) {
                    // Found Parent
                    ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                    if (layoutParams != null) {
                        // A fixed layout size wins, while match_parent and wrap_content are
                        // negative constants and fall back to the ancestor's last measured size.
                        // For example, a measured width of 1000 with widthRatio 0.5 and horizontal
                        // padding 20 gives 480, so an available 600 shrinks to 480; the cap only
                        // ever lowers a size.
                        double parentWidth =
                                layoutParams.width > 0 ? layoutParams.width : parent.getMeasuredWidth();
                        parentWidth = parentWidth * widthRatio - paddingWidth;
                        double parentHeight =
                                layoutParams.height > 0 ? layoutParams.height : parent.getMeasuredHeight();
                        parentHeight = parentHeight * heightRatio - paddingHeight;
                        if (parentWidth > 0 && widthSize > parentWidth) {
                            widthSize = parentWidth;
                        }
                        if (parentHeight > 0 && heightSize > parentHeight) {
                            heightSize = parentHeight;
                        }
                    }
                    // The walk stops at the first matching id even when that view has no layout
                    // params.
                    break;
                } else {
                    final ViewParent next = parent.getParent();
                    parent = next instanceof View ? (View) next : null;
                }
            }
        }

        final Drawable d = getDrawable();
        if (d != null) {
            if (matchWidth && matchHeight) {
                double imageWidth = d.getIntrinsicWidth();

                double imageHeight = d.getIntrinsicHeight();

                // avoid divisions by zero
                if (imageWidth <= 0 || imageHeight <= 0) {
                    // fall back to parent implementation
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }

                // scale by the smaller ratio so the image fits both dimensions
                double widthScale = (widthSize / imageWidth);
                // Available sizes can be negative when padding exceeds the spec size; the sign is
                // dropped so the scale stays non-negative.
                widthScale = widthScale < 0.0 ? -widthScale : widthScale;

                double heightScale = (heightSize / imageHeight);
                heightScale = heightScale < 0.0 ? -heightScale : heightScale;
                final double scale = Math.min(widthScale, heightScale);

                // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 300x400
                // of space and a 100x200 image give scales 3 and 2; the smaller one, 2, yields
                // 200x400.
                final int w = (int) (imageWidth * scale + 0.5);
                final int h = (int) (imageHeight * scale + 0.5);
                // Both specs are EXACTLY, so ImageView takes these sizes as given, padding
                // included.
                super.onMeasure(MeasureSpec.makeMeasureSpec(w + paddingWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h + paddingHeight, MeasureSpec.EXACTLY));
            } else if (matchWidth) {
                final double imageWidth = d.getIntrinsicWidth();
                if (imageWidth > 0) {
                    final int imageHeight = d.getIntrinsicHeight();
                    // The height follows the available width: a 200x100 image in 300 px of width
                    // gives 100*300/200 = 150 px. The incoming width spec is passed through
                    // unchanged.
                    final int height = (int) (imageHeight * widthSize / imageWidth + 0.5);
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + paddingHeight, MeasureSpec.EXACTLY));
                } else {
                    // fall back to parent implementation
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (matchHeight) {
                final int imageHeight = d.getIntrinsicHeight();
                if (imageHeight > 0) {
                    final double imageWidth = d.getIntrinsicWidth();
                    // Mirrors the width case: the width follows the available height, and the
                    // incoming height spec is kept.
                    final int width = (int) (imageWidth * heightSize / imageHeight + 0.5);
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width + paddingWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    // fall back to parent implementation
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                // fall back to parent implementation
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            // fall back to parent implementation
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
