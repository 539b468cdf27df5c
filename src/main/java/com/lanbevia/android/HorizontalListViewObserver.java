/*
 * Keeps a reference to a HorizontalListView under the Marker type and adds no behavior of its own.
 */
package com.lanbevia.android;

final class HorizontalListViewObserver
        implements Marker {

    HorizontalListViewObserver(final HorizontalListView horizontalListView) {
        this.horizontalListView = horizontalListView;
    }

    final HorizontalListView horizontalListView;
}
