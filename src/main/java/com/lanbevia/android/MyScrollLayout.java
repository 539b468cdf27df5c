/*
 * A horizontal pager: children are measured to the parent's specs and laid side by side, and page
 * n is shown by scrolling x to n times the view width. Dragging scrolls the content directly. On
 * release, snapToScreen picks a page by fling speed or by nearness, starts a Scroller animation
 * and reports the new index to the IndexListener. computeScroll then steps the scroll each frame
 * until the animation ends.
 */
package com.lanbevia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 说明：　可滚动的布局
 */

public class MyScrollLayout extends ViewGroup {
	private Scroller scroller;
	//手指按下的Ｘ坐标
	private float lastX;
	/**
	 * Index of the page shown or being animated to; it changes only in snapToScreen.
	 */
	private int currentScreen;
	private int initialScreen = 0;
	private IndexListener pageChangeListener;
	
	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	public MyScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}
	
	// 滚动到指定的页
	private void snapToScreen(int whichScreen) {
		// Clamps the target into range, so -1 becomes 0 and an index past the end becomes the last
		// page. When the view is already at that offset, nothing moves and the listener is not
		// called.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		
		if (getScrollX() != (whichScreen * getWidth())) {

			int delta = whichScreen * getWidth() - getScrollX();
			// The duration is 2 ms per pixel. For example, at width 480, moving from scroll 100 to
			// page 1 gives a delta of 380 and 760 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			currentScreen = whichScreen;
			invalidate();
			if (null != pageChangeListener) {
				pageChangeListener.onIndexChanged(currentScreen);
			}
		}

	}

	private void initScroller(Context context) {
		currentScreen = initialScreen;
		scroller = new Scroller(context);
	}
	
	public final void setOnPageChangeListener(IndexListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the scroller's current position and requests another frame until
		// computeScrollOffset returns false.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed only when the size changed, and GONE children take no slot.
		if (changed) {
			int childLeft = 0;
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {

				final View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {
					final int childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft + childWidth,childView.getMeasuredHeight());
					childLeft += childWidth;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// Re-aligning to the current page after every measure keeps that page in view when the
		// width changes; for example, page 2 at width 720 scrolls to 1440.
		scrollTo(currentScreen * width, 0);
	}

	private VelocityTracker velocityTracker;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.i("", "onTouchEvent  ACTION_DOWN");
			// The tracker is obtained once per gesture and recycled on ACTION_UP.
			if(velocityTracker == null){
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				}
		
			// A new touch stops any running snap, so the drag starts from the current position.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive deltaX means the finger moved left, so the content scrolls right toward
			// the next page.
			int deltaX = (int) (lastX - x);
			// 在第一页不能向左拖，在最后一页不能向右拖
			boolean isScrolling = !(getScrollX() <= 0 && deltaX < 0) && !(getScrollX() >= ((getChildCount() - 1) * getWidth()) && deltaX > 0);
				if(isScrolling){
					if(velocityTracker != null){
						velocityTracker.addMovement(event);
						}
					lastX = x;
					scrollBy(deltaX, 0);
					} 
				break;
		case MotionEvent.ACTION_UP:
			int velocityX = 0;
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
				// computeCurrentVelocity(1000) gives pixels per second, and a positive value is a
				// rightward fling.
				velocityX = (int) velocityTracker.getXVelocity(); 
			
			}

			// A fling faster than 600 px/s moves one page back or forward. Otherwise the page
			// under the middle is chosen: width 480 and scroll 250 give (250+240)/480 = 1.
			if ((velocityX) >  600 && currentScreen > 0) {
			
				snapToScreen(currentScreen - 1);
			} else if ((velocityX) < -600 && currentScreen < getChildCount() - 1) {
				
				snapToScreen(currentScreen + 1);
			} else {
				snapToScreen((getScrollX()+ (getWidth() / 2))/ getWidth());
			}
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
		}
		// Always returns true, so this view keeps receiving the moves and the up of every gesture
		// it saw start.
		return true;
	}
}
