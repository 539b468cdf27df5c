/*
 * Pull-to-refresh container that places an update bar above a single list child and slides both
 * down when the list is dragged past its top. Events go through dispatchTouchEvent to a
 * GestureDetector, whose onScroll passes halved distances to moveBy. moveBy changes the offset and
 * the numbered state, and updateHeader then moves the children to match. On release, handleRelease
 * either springs back to zero or settles at headerHeight through PullScroller. A non-drag step in
 * state 5 starts the refresh, and setTipTextAndReset ends it.
 */
package com.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbevia.android.R;

public class PullDownView extends FrameLayout implements GestureDetector.OnGestureListener, Animation.AnimationListener {

  /**
   * Static, so every instance shares the value read by the most recent constructor.
   */
  public static int headerHeight = 0;

  // when set, all touch events are swallowed
  boolean locked;

  public PullDownView(Context context, AttributeSet attrs) {
    super(context, attrs);

    headerHeight = getResources().getDimensionPixelSize(R.dimen.updatebar_height);
    setDrawingCacheEnabled(false);
    setBackgroundDrawable(null);

    this.setClipChildren(false);

    this.gestureDetector.setIsLongpressEnabled(true);
    this.arrowUp = getResources().getDrawable(R.drawable.z_arrow_up);
    this.arrowDown = getResources().getDrawable(R.drawable.z_arrow_down);
    this.rotateUp = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up);
    this.rotateUp.setAnimationListener(this);
    this.rotateDown = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down);
    this.rotateDown.setAnimationListener(this);

    // The header is added before the layout's declared child is attached, so it is child 0 and the
    // declared child is child 1. onLayout, updateHeader and onScroll rely on that order, and child
    // 1 must be an AdapterView.
    this.headerView = LayoutInflater.from(getContext()).inflate(R.layout.vw_update_bar, null);
    this.headerView.setVisibility(View.INVISIBLE);
    addView(this.headerView);

    this.arrowImage = new ImageView(getContext());
    LayoutParams ivParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    this.arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    this.arrowImage.setLayoutParams(ivParams);
    this.arrowImage.setImageResource(R.drawable.z_arrow_down);

    // Child 0 is the header just added, so iv_content must be in the update bar layout; the arrow
    // and the progress bar are stacked there.
    this.contentLayout = (FrameLayout) getChildAt(0).findViewById(R.id.iv_content);
    this.contentLayout.addView(this.arrowImage);

    LayoutParams pParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    pParams.gravity = Gravity.CENTER;
    this.progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleInverse);
    int padding = getResources().getDimensionPixelSize(R.dimen.updatebar_padding);
    this.progressBar.setPadding(padding, padding, padding, padding);
    this.progressBar.setLayoutParams(pParams);
    this.contentLayout.addView(this.progressBar);

    this.titleText = (TextView) findViewById(R.id.tv_title);
  }

  private TextView titleText;

  /**
   * Pull distance in pixels, never positive: 0 at rest, -N when the list is moved N pixels down.
   */
  private int offset;

  private FrameLayout contentLayout;

  private ImageView arrowImage;

  private ProgressBar progressBar;

  private Drawable arrowUp;

  private Drawable arrowDown;

  private Animation rotateUp;

  private Animation rotateDown;

  private View headerView;

  private RefreshListener listener;

  private String tipText;

  private GestureDetector gestureDetector = new GestureDetector(this);

  private PullScroller scroller = new PullScroller(this);

  /**
   * 1 at rest; 2 dragged less than headerHeight; 3 released short and springing back; 4 dragged at
   * least headerHeight; 5 released past it and settling; 6 refreshing; 7 refreshing while dragged
   * again.
   */
  private int state = 1;

  private boolean enabled = true;

  /**
   * Runs on up or cancel and returns false when nothing is pulled. States 2 and 3 spring back to
   * 0. States 4 and 5 scroll away only the excess: headerHeight 60 and offset -90 give
   * startScroll(30), leaving offset -60 with the header fully shown. States 1, 6 and 7 change
   * nothing but still return true.
   */
  private boolean handleRelease() {
    if (this.offset >= 0) {
      return false;
    }

    switch (this.state) {
    case 2:

    case 3:
      if (Math.abs(this.offset) < headerHeight) {
        this.state = 3;
      }
      springBack();
      break;

    case 4:

    case 5:
      this.state = 5;
      scroller.startScroll(-offset - headerHeight);
      break;

    }
    return true;
  }

  final boolean moveBy(float distance, boolean dragging) {
    // While refreshing, further downward steps are ignored, and a drag switches to state 7.
    if (this.state == 6) {
      if (distance < 0.0F) {
        return true;
      }
      if (dragging)
        this.state = 7;
    }

    if (this.state == 7 && distance < 0.0F && -this.offset >= headerHeight) {
      return true;
    }

    // The int cast truncates toward zero: -10 plus -0.7 stays -10, so sub-pixel steps are lost.
    // The clamp keeps the list from rising above its rest position.
    this.offset = ((int) (this.offset + distance));
    if (this.offset > 0) {
      this.offset = 0;
    }
    // The first non-drag step in state 5 enters state 6 and fires onRefresh once; in states 3, 6
    // and 7, reaching offset 0 returns to state 1.
    if (!dragging) {
      if (this.state == 5) {
        this.state = 6;
        if (this.listener != null)
          this.listener.onRefresh();
      } else if (this.state == 6 && this.offset == 0) {
        this.state = 1;
      } else if (this.state == 3 && this.offset == 0) {
        this.state = 1;
      } else if (this.state == 7 && this.offset == 0) {
        this.state = 1;
      }
      invalidate();
    } else
      switch (this.state) {
      case 1:
        if (this.offset < 0) {
          this.state = 2;
          this.progressBar.setVisibility(View.INVISIBLE);
          this.arrowImage.setVisibility(View.VISIBLE);
        }
        break;

      // Crossing headerHeight plays rotateUp, and onAnimationEnd then swaps in the up arrow.
      case 2:
        if (Math.abs(this.offset) >= headerHeight) {
          this.state = 4;
          this.progressBar.setVisibility(View.INVISIBLE);
          this.arrowImage.setVisibility(View.VISIBLE);
          this.arrowImage.startAnimation(this.rotateUp);
          break;
        }
        if (this.offset == 0) {
          this.state = 1;
        }

        break;

      // A drag during a spring-back (3) or a settle (5) re-picks state 4 or 2 from the current
      // distance and turns the arrow to match.
      case 3:

        if (dragging) {
          if (Math.abs(this.offset) >= headerHeight) {
            this.state = 4;
            this.progressBar.setVisibility(View.INVISIBLE);
            this.arrowImage.setVisibility(View.VISIBLE);
            this.arrowImage.startAnimation(this.rotateUp);
          } else if (Math.abs(this.offset) < headerHeight) {
            this.state = 2;
            this.progressBar.setVisibility(View.INVISIBLE);
            this.arrowImage.setVisibility(View.VISIBLE);
            this.arrowImage.startAnimation(this.rotateDown);
          } else if (this.offset == 0) {
            this.state = 1;
          }

        } else if (this.offset == 0) {
          this.state = 1;
        }

        invalidate();
        break;

      case 4:
        if (Math.abs(this.offset) < headerHeight) {
          this.state = 2;
          this.progressBar.setVisibility(View.INVISIBLE);
          this.arrowImage.setVisibility(View.VISIBLE);
          this.arrowImage.startAnimation(this.rotateDown);
        }
        break;

      case 5:
        if (dragging) {
          if (Math.abs(this.offset) >= headerHeight) {
            this.state = 4;
            this.progressBar.setVisibility(View.INVISIBLE);
            this.arrowImage.setVisibility(View.VISIBLE);
            this.arrowImage.startAnimation(this.rotateUp);
          } else if (Math.abs(this.offset) < headerHeight) {
            this.state = 2;
            this.progressBar.setVisibility(View.INVISIBLE);
            this.arrowImage.setVisibility(View.VISIBLE);
            this.arrowImage.startAnimation(this.rotateDown);
          } else if (this.offset == 0) {
            this.state = 1;
          }
        } else if (this.offset == 0) {
          this.state = 1;
        }

        invalidate();
        break;

      case 6:
        if (this.offset == 0) {
          this.state = 1;
        }
        invalidate();
        break;

      }
    return true;
  }

  /**
   * Scrolls by -offset so the scroll ends at 0; offset -40 gives startScroll(40).
   */
  private void springBack() {
    this.scroller.startScroll(-this.offset);
  }

  /**
   * Puts the list top at -offset and the header top at -headerHeight - offset, just above it. With
   * headerHeight 60 and offset -20, the list top is 20 and the header top -40. offsetTopAndBottom
   * takes a delta, so each current top is subtracted first.
   */
  final void updateHeader() {
    View header = getChildAt(0);
    View list = getChildAt(1);

    if (this.tipText == null) {
      this.tipText = "";
    }
    switch (this.state) {

    case 1:
      if (header.getVisibility() != View.INVISIBLE) {
        header.setVisibility(View.INVISIBLE);
      }
      int j = list.getTop();
      list.offsetTopAndBottom(-j);
      break;

    case 2:
    case 3:
      int offsetTo = list.getTop();
      list.offsetTopAndBottom(-this.offset - offsetTo);
      if (header.getVisibility() != View.VISIBLE) {
        header.setVisibility(View.VISIBLE);
      }
      int i10 = header.getTop();
      header.offsetTopAndBottom(-headerHeight - this.offset - i10);

      this.titleText.setText(getResources().getString(R.string.drop_dowm) + "\n" + this.tipText);

      break;

    case 4:
    case 5:
      int i7 = list.getTop();
      list.offsetTopAndBottom(-this.offset - i7);
      if (header.getVisibility() != View.VISIBLE) {
        header.setVisibility(View.VISIBLE);
      }
      int i9 = header.getTop();
      header.offsetTopAndBottom(-headerHeight - this.offset - i9);

      this.titleText.setText(getResources().getString(R.string.release_update) + "\n" + this.tipText);

      break;

    case 6:
    case 7:
      int i3 = list.getTop();
      list.offsetTopAndBottom(-this.offset - i3);
      int i5 = header.getTop();
      if (this.progressBar.getVisibility() != View.VISIBLE) {
        this.progressBar.setVisibility(View.VISIBLE);
      }
      if (this.arrowImage.getVisibility() != View.INVISIBLE) {
        this.arrowImage.setVisibility(View.INVISIBLE);
      }
      this.titleText.setText(getResources().getString(R.string.doing_update) + "\n" + this.tipText);

      header.offsetTopAndBottom(-headerHeight - this.offset - i5);
      if (header.getVisibility() != View.VISIBLE) {
        header.setVisibility(View.VISIBLE);
      }

    }
    invalidate();
  }

  public final void setRefreshListener(RefreshListener paramRefreshListener) {
    this.listener = paramRefreshListener;
  }

  public final void setTipText(String paramString) {
    this.tipText = paramString;
  }

  /**
   * If the list is still displaced it springs back and leaves the state to the non-drag moveBy
   * steps; otherwise state 1 is set at once.
   */
  public final void setTipTextAndReset(String paramString) {
    this.tipText = paramString;

    if (offset != 0) {
      springBack();
    } else
      this.state = 1;
  }

  /**
   * Same geometry as updateHeader, so a relayout keeps the current pull position.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    getChildAt(0).layout(0, -headerHeight - this.offset, getMeasuredWidth(), -this.offset);
    getChildAt(1).layout(0, -this.offset, getMeasuredWidth(), getMeasuredHeight() - this.offset);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
    if (!this.enabled)
      return super.dispatchTouchEvent(paramMotionEvent);
    if (this.locked)
      return true;
    boolean handled = this.gestureDetector.onTouchEvent(paramMotionEvent);
    switch (paramMotionEvent.getAction()) {
    case MotionEvent.ACTION_UP:
      handled = handleRelease();
      break;
    case MotionEvent.ACTION_CANCEL:
      handled = handleRelease();
      break;

    }

    if (state == 6 || state == 7) {
      this.updateHeader();
      return super.dispatchTouchEvent(paramMotionEvent);
    }
    // The list top checked here comes from the previous updateHeader, so the first event of a pull
    // reaches the list as it is. Later events are changed to ACTION_CANCEL, so the list drops its
    // own handling while this view takes the gesture.
    if (handled || this.state == 2 || this.state == 4 || this.state == 5 || this.state == 3) {
      if (getChildAt(1).getTop() == 0) {
        this.updateHeader();
        return super.dispatchTouchEvent(paramMotionEvent);
      }
      paramMotionEvent.setAction(MotionEvent.ACTION_CANCEL);

      super.dispatchTouchEvent(paramMotionEvent);
      this.updateHeader();
      return true;
    }

    this.updateHeader();

    return super.dispatchTouchEvent(paramMotionEvent);

  }

  @Override
  public boolean onDown(MotionEvent paramMotionEvent) {
    return false;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent paramMotionEvent) {
  }

  /**
   * distanceY is the previous position minus the current one, so a downward move is negative;
   * halving turns -12 into -6. A pull starts only when the list's first item is visible with its
   * top at 0, or continues once the offset is below 0. An empty list never pulls.
   */
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    distanceY = (float) (distanceY * 0.5D);
    AdapterView listView = (AdapterView) getChildAt(1);
    boolean scrolled = false;
    boolean pullingDown = false;
    if ((listView == null) || (listView.getCount() == 0) || (listView.getChildCount() == 0)) {
    	
    } else {
    	
    	boolean checkPosition = listView.getFirstVisiblePosition() == 0;
        boolean checkTop = false;
        if (checkPosition) {
          View firstChild = listView.getChildAt(0);
          checkTop = firstChild.getTop() == 0;
        }
        checkPosition = checkPosition && checkTop;

        pullingDown = (distanceY < 0.0F) && (checkPosition);
        if ((pullingDown) || (this.offset < 0)) {
          moveBy(distanceY, true);
          scrolled = true;
          
        } else {
        	scrolled=false;
        }
    }
      return scrolled;
    }

  @Override
  public void onShowPress(MotionEvent paramMotionEvent) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
    return false;
  }

  /**
   * The rotations only turn the arrow on screen; the lasting direction comes from swapping the
   * drawable, down in states 2 and 3 and up otherwise.
   */
  @Override
  public void onAnimationEnd(Animation animation) {
    if ((this.state == 2) || (this.state == 3)) {
      this.arrowImage.setImageDrawable(this.arrowDown);
      return;
    }
    this.arrowImage.setImageDrawable(this.arrowUp);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
