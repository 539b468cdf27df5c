/*
 * A single callback with no arguments; the implementer decides what refreshing means.
 */
package com.ui;

/**
 * Told when the user pulls a PullDownView past its header and lets go.
 */
public interface RefreshListener {
	public void onRefresh();
}
