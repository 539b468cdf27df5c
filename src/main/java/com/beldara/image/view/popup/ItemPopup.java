/*
 * Shows a PopupWindow at the bottom left of the screen with a grid of cells built from icon
 * resource IDs, labels, or both. Callers set content and options first, then call show(), which
 * toggles: if the window is already up it closes it instead. show() measures the largest label and
 * icon to size one cell, derives columns, rows and height from the window width, then builds the
 * grid over the cached item list. Item taps, back or menu keys and touch-downs on the root layout
 * all lead to dismiss(), which notifies the PopupCallback. reset() clears content and cached items
 * so the next show() rebuilds them.
 */
package com.beldara.image.view.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanbevia.android.R;

import java.util.ArrayList;

/**
 * Popup window showing a grid of icon and/or label items.
 */
public final class ItemPopup {
    /**
     * Drawable applied by setDefaultBackground(); a backgroundRes of 0 leaves the grid without a
     * background.
     */
    private static final int DEFAULT_BACKGROUND = R.drawable.popup_bottom_tip;

    private final Context context;

    private PopupWindow popupWindow;
    /**
     * Package-private so ItemClickListener can reach it; may be null, and every use checks for
     * that.
     */
    PopupCallback listener;

    /**
     * Start empty so show() sees counts of zero until content is set.
     */
    private int iconIds[] = new int[] {};
    private String[] labels = new String[] {};

    /**
     * The value -1 means unset; measureLabels then uses 16 times the display density, and black.
     */
    private float textSize = -1;
    private int textColor = -1;

    /**
     * A width or height of 0 means full screen width, or the height computed in show().
     */
    private int width;
    private int height;
    private int offsetX;

    private int backgroundRes;

    /**
     * Layout codes 0 and 1 stack icon and label, 2 and 3 put them side by side; the code is also
     * passed to each ItemBuilder.
     */
    private int layout = 0;
    /**
     * The value -1 keeps the GridView's own selector.
     */
    private int selector = -1;
    /**
     * With truncate on, labels longer than this are cut to maxChars characters plus "...", so
     * "Settings" becomes "Sett...".
     */
    private int maxChars = 4;
    private boolean showing = false;
    private boolean truncate = true;

    private GridView gridView;

    /**
     * ItemBuilder entries made by buildItems(); they persist across show() calls until reset()
     * clears them.
     */
    private ArrayList items = new ArrayList();

    /**
     * A null context fails at once, because every measurement and view creation needs it.
     */
    public ItemPopup(Context c) {
        if (c == null) {
            throw new IllegalStateException();
        }

        this.context = c;
    }

    public void setDefaultBackground() {
        backgroundRes = ItemPopup.DEFAULT_BACKGROUND;
    }

    /**
     * Keeps a running maximum per axis, so width and height may come from different labels or
     * icons.
     */
    private static void growToFit(Point p, int x, int y) {
        if (p.x < x) {
            p.x = x;
        }
        if (p.y < y) {
            p.y = y;
        }
    }

    /**
     * An item click listener already on the grid is kept; the key listener is replaced every time.
     */
    private void attachListeners(GridView gridView) {
        if (gridView.getOnItemClickListener() == null) {
            gridView.setOnItemClickListener(new ItemClickListener(this));
        }
        gridView.setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * Returns the largest text width and the largest text height over all labels, and writes each
     * normalized label back into the given array: nulls become "" and truncated text replaces the
     * original.
     */
    private Point measureLabels(final String[] labels) {
        final Point p = new Point();
        final Rect bounds = new Rect();
        final Paint paint = new Paint();
        // With density 2 the default size is 32 pixels.
        final float fontSize = (textSize != -1) ? textSize :
            16f * context.getResources().getDisplayMetrics().density;
        paint.setTextSize(fontSize);
        final int color = (textColor != -1) ? textColor : Color.BLACK;
        paint.setColor(color);
        String label;
        if (truncate) {
            for (int i = 0, n = labels.length; i < n; i++) {
                label = labels[i];
                label = (label == null) ? "" :
                    (label.length() > maxChars) ?
                    label.substring(0, maxChars) + "..." : label;
                // Because show() measures before buildItems(), the items receive these rewritten
                // labels.
                labels[i] = label;
                paint.getTextBounds(label, 0, label.length(), bounds);
                growToFit(p, bounds.width(), bounds.height());
            }
        } else {
            for (int i = 0, n = labels.length; i < n; i++) {
                label = labels[i];
                label = (label == null) ? "" : label;
                labels[i] = label;
                paint.getTextBounds(label, 0, label.length(), bounds);
                growToFit(p, bounds.width(), bounds.height());
            }
        }
        return p;
    }

    /**
     * Decodes each resource fully only to read its size and recycles it at once; the result is the
     * widest and the tallest bitmap.
     */
    private Point measureIcons(int[] iconIds) {
        final Point p = new Point();
        Bitmap b;
        for (final int icon : iconIds) {
            b = BitmapFactory.decodeResource(context.getResources(), icon);
            final int w = b.getWidth();
            final int h = b.getHeight();
            b.recycle();
            if (p.x < w) {
                p.x = w;
            }
            if (p.y < h) {
                p.y = h;
            }
        }
        return p;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setListener(PopupCallback listener) {
        this.listener = listener;
    }

    /**
     * A null array is ignored and the previous icons are kept.
     */
    public void setIconIds(int[] resIds) {
        if (resIds != null) {
            this.iconIds = resIds;
        }
    }

    /**
     * The array is kept by reference and may be rewritten in place by measureLabels().
     */
    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    /**
     * The value is used directly as the paint's pixel size, without density scaling.
     */
    public void setLargeText() {
        textSize = 16f;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * Resolves every string ID now; a null array leaves the current labels unchanged.
     */
    public void setLabelsFromResources(int[] resLabels) {
        if (resLabels != null) {
            final Resources r = context.getResources();
            labels = new String[resLabels.length];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = r.getString(resLabels[i]);
            }
        }
    }

    /**
     * Show the popup at the bottom left of the screen, shifted by the
     * horizontal offset.
     * 
     * @return {@code true} if we actually showed the popup, {@code false} if it
     * was already being shown (it is dismissed then).
     */
    public boolean show() {
        if (dismiss()) {
            return false;
        } else {
            showing = true;
        }


        final Context ctx = context;
        final int iconCount = iconIds.length;
        final int labelCount = labels.length;

        Point cellSize = new Point();

        // Measure the contents.
        if (iconCount != 0 && labelCount != 0) {
            // Each size is measured on its own and then combined below.
            final Point labelSize = measureLabels(labels);
            final Point iconSize = measureIcons(iconIds);

            // Combine label and icon sizes according to the layout.
            switch (layout) {
                // Stacked.
                case 0:
                case 1:
                    // Stacked: a 60x20 label with a 48x48 icon gives a 60x68 cell.
                    cellSize.x = Math.max(labelSize.x, iconSize.x);
                    cellSize.y = labelSize.y + iconSize.y;
                    break;

                // Adjacent.
                case 2:
                case 3:
                    // Side by side: the same pair gives a 108x48 cell.
                    cellSize.x = labelSize.x + iconSize.x;
                    cellSize.y = Math.max(labelSize.y, iconSize.y);
                    break;
            }
        } else if (iconCount != 0) {
            cellSize = measureIcons(iconIds);
        } else if (labelCount != 0) {
            cellSize = measureLabels(labels);
        }

        // Create the popup window to display in.
        final Resources r = ctx.getResources();
        final DisplayMetrics dm = r.getDisplayMetrics();
        // A width of 0 makes the window as wide as the screen.
        final int windowWidth = (width == 0) ? dm.widthPixels : width;

        final float scale = dm.density;

        final float maxSectionWidth = windowWidth - (5f * scale);
        final float paddedCellWidth = cellSize.x + (5f * scale);
        final float paddedCellHeight = cellSize.y + (20f * scale);
        // Example: 720 pixels wide at density 2 gives 710 usable; a 60-wide cell padded to 70 fits
        // 10 per row.
        final int itemsPerRow = (int) (maxSectionWidth / paddedCellWidth);

        // Calculate the number of item rows required.
        final int totalItems = (iconCount != 0) ? iconCount : labelCount;
        // Ceiling division: 12 items at 10 per row give 1, bumped to 2. If no padded cell fits,
        // itemsPerRow is 0 and this avoids division by zero; rows then ends at 1 when there are
        // items.
        int rows = (itemsPerRow == 0) ? 0 : (totalItems / itemsPerRow);
        if ((itemsPerRow * rows) < totalItems) {
            ++rows;
        }

        // Create some layout parameters and prepare for showing.
        final LinearLayout popupLayout = new LinearLayout(ctx);
        popupLayout.setOrientation(LinearLayout.VERTICAL);
        popupLayout.setFadingEdgeLength(0);
        popupLayout.setGravity(Gravity.CENTER);

        // Dismiss when the root layout receives a touch down.
        popupLayout.setOnTouchListener(new DismissTouchListener(this));
        GridView gridView = this.gridView;

        // Create a grid to map the items into...
        if (gridView == null) {
            // Items are built once and reused by later show() calls until reset() empties the
            // list.
            if (items.isEmpty()) {
                buildItems();
            }

            // Reuse an existing grid view if one is set.
            if (this.gridView != null) {
                gridView = this.gridView;
            } else {
                gridView = new GridView(ctx);
                final LinearLayout.LayoutParams glp =
                    new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);

                gridView.setLayoutParams(glp);

                // The adapter wraps the shared items list rather than a copy of it.
                final ItemAdapter adapter = new ItemAdapter(items);
                gridView.setAdapter(adapter);

                gridView.setVerticalSpacing(0);

                // Number of columns computed here.
                gridView.setNumColumns(itemsPerRow);
                // Columns were set just above to the itemsPerRow computed from the padded cell
                // width.
                gridView.setGravity(Gravity.CENTER);
                gridView.setVerticalScrollBarEnabled(false);

                if (backgroundRes != 0) {
                    gridView.setBackgroundResource(backgroundRes);
                }
                if (selector != -1) {
                    gridView.setSelector(selector);
                }

                gridView.setHorizontalScrollBarEnabled(false);

                attachListeners(gridView);
            }
        } else {
            // An existing grid gets its listeners again, so key handling points at this popup.
            attachListeners(gridView);
        }

        // Compute the popup size and add the view to the parent.
        popupLayout.addView(gridView,
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        int popupHeight = 0;

        // Compute height.
        switch (layout) {
            case 0:
            case 1:
                // Stacked height uses the padded cell height per row: 2 rows of 68+40 give 216.
                popupHeight = (int) (rows * paddedCellHeight);
                break;

            case 2:
            case 3:
                // Side by side adds only one 5dp margin in total: 2 rows of 48 plus 10 give 106.
                popupHeight = (int) (rows * cellSize.y + (5f * scale));
                break;
        }

        // Leave extra room when labels are shown.
        if (labelCount != 0) {
            // With labels, 216 becomes 256 at density 2.
            popupHeight += 20f * scale;
        }

        popupWindow = new PopupWindow(ctx);
        popupWindow.setWidth(windowWidth);
        // A nonzero height overrides the computed one.
        popupWindow.setHeight((height != 0) ? height : popupHeight);

        popupWindow.setContentView(popupLayout);

        // Accept focus and touches, including outside ones.
        popupWindow.setFocusable(true);
        // Focus lets the grid receive key events, so the back and menu keys reach BackKeyListener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        popupWindow.setBackgroundDrawable(null);

        // Show the popup window.
        popupWindow.showAtLocation(
            popupLayout,
            Gravity.BOTTOM | Gravity.LEFT,
            offsetX,
            (int) (80 * scale));

        // One popup window shown successfully.
        return true;
    }

    /**
     * Acts only when this class's window exists and is on screen; a window already closed by the
     * system returns false and triggers no onDismiss. show() relies on the true result to act as a
     * toggle.
     */
    public boolean dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Dropping the reference makes repeated calls return false, so onDismiss fires once
            // per shown window.
            popupWindow = null;

            if (listener != null) {
                listener.onDismiss();
            }

            showing = false;
            return true;
        }
        return false;
    }

    /**
     * Each item copies the template ib, so layout and colors are set once; the text color is used
     * for both text and label color.
     */
    private void buildItems() {
        final ItemBuilder ib = new ItemBuilder(context);
        ib.setLayout(layout);
        ib.setTextColor(textColor);
        ib.setLabelColor(textColor);

        final int labels = this.labels.length;
        final int icons = iconIds.length;

        // Add all provided items...
        if (labels != 0 && icons != 0) {
            for (int i = 0; i < icons; i++) {
                final ItemBuilder b = new ItemBuilder(context, ib);
                b.setIconId(iconIds[i]);
                b.setLabel(this.labels[i]);
                items.add(b);
            }
        } else if (labels != 0) {
            for (int i = 0; i < labels; i++) {
                final ItemBuilder b = new ItemBuilder(context, ib);
                b.setLabel(this.labels[i]);
                items.add(b);
            }
        } else if (icons != 0) {
            for (int i = 0; i < icons; i++) {
                final ItemBuilder b = new ItemBuilder(context, ib);
                b.setIconId(iconIds[i]);
                items.add(b);
            }
        }
    }

    /**
     * Clears content, cached items and size overrides; text size, colors, layout, offset,
     * background and listener are kept for the next show().
     */
    public void reset() {
        items.clear();
        gridView = null;
        labels = new String[] {};
        iconIds = new int[] {};

        width = 0;
        height = 0;
    }
}
