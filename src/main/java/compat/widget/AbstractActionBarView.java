/*
 * Base view group for an action bar: it measures and places children in a row, fades itself in or
 * out while tracking the target visibility, re-reads its height and menu item limit on
 * configuration changes, and consumes all touch and hover events. Subclasses supply
 * setContentHeight and onLayout. The animation field and VisibilityAnimListener share state: the
 * listener holds the target visibility, and the field stays set until an animation ends without
 * being cancelled.
 */
package compat.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public abstract class AbstractActionBarView extends ViewGroup {
    public ActionMenuView menuView;

    /**
     * Context for menu popups: the theme's actionBarPopupTheme when it resolves to a nonzero
     * resource, otherwise the constructor's context.
     */
    public final Context context;
    public ActionMenuPresenter presenter;

    public int contentHeight;

    public ViewPropertyAnimatorCompat animation;
    /**
     * One listener is reused for every animation, so starting a new fade overwrites its target
     * visibility.
     */
    public final VisibilityAnimListener animListener = new VisibilityAnimListener();

    public boolean touchIgnored;
    public boolean hoverIgnored;

    public AbstractActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.actionBarPopupTheme, outValue, true)
                && outValue.resourceId != 0) {
            this.context = new ContextThemeWrapper(context, outValue.resourceId);
        } else {
            this.context = context;
        }
    }

    /**
     * Measures child with at most freeWidth pixels and the given height MeasureSpec, then returns
     * the width left after it and margin, never below zero: freeWidth 300, measured 120, margin 10
     * gives 170; a child measured at 320 gives 0.
     */
    public int measureChildAndGetRemaining(View child, int freeWidth, int availableHeight,
            int margin) {
        child.measure(View.MeasureSpec.makeMeasureSpec(freeWidth,
                MeasureSpec.AT_MOST), availableHeight);

        return Math.max(0, freeWidth - child.getMeasuredWidth() - margin);
    }

    /**
     * Places an already measured child, vertically centred, starting at startX or, if reverse,
     * ending there, and returns the signed width to add to the caller's x. Example: startX 500,
     * width 100, reverse gives left 400 and returns -100; container 56 high with child 40 gives
     * top offset 8.
     */
    public int layoutChild(View child, int startX, int containerTop, int containerHeight,
            boolean reverse) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        // Vertically align.
        int topOffset = (containerHeight - childHeight) / 2;

        if (reverse) {
            child.layout(startX - childWidth, containerTop + topOffset,
                    startX, containerTop + topOffset + childHeight);
        } else {
            child.layout(startX, containerTop + topOffset,
                    startX + childWidth, containerTop + topOffset + childHeight);
        }
        return reverse ? -childWidth : childWidth;
    }

    public abstract void setContentHeight(int height);

    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility != getVisibility()) {
            // Cancelling stops a running fade from applying its own target visibility when it
            // ends, which would undo this call.
            if (animation != null) {
                animation.cancel();
            }
            super.setVisibility(visibility);
        }
    }

    /**
     * Cancels any running fade and returns a new one toward visibility over animDuration
     * milliseconds. Fading in from a hidden state first sets alpha 0, because the listener makes
     * the view VISIBLE at start; fading out keeps the current alpha, and a target such as GONE is
     * applied only when the fade ends.
     */
    public ViewPropertyAnimatorCompat animateToVisibility(int visibility, long animDuration) {
        if (animation != null) {
            animation.cancel();
        }
        if (visibility == VISIBLE) {
            if (getVisibility() != VISIBLE) {
                setAlpha(0f);
            }

            ViewPropertyAnimatorCompat anim = ViewCompat.animate(this);
            anim.alpha(1f);
            anim.setDuration(animDuration);
            animation = anim;
            animListener.visibility = visibility;
            anim.setListener(animListener);
            return anim;
        } else {
            ViewPropertyAnimatorCompat anim = ViewCompat.animate(this);
            anim.alpha(0f);
            anim.setDuration(animDuration);
            animation = anim;
            animListener.visibility = visibility;
            anim.setListener(animListener);
            return anim;
        }
    }

    /**
     * While an animation is held, reports where it is heading rather than the current visibility.
     */
    public int getAnimatedVisibility() {
        return animation != null ? animListener.visibility : getVisibility();
    }

    public class VisibilityAnimListener implements ViewPropertyAnimatorListener {
        public boolean cancelled = false;
        public int visibility;

        // Animation start
        @Override
        public void onAnimationStart(View view) {
            // Making the view VISIBLE at start lets a fade-in be seen; calling super skips the
            // override, which would cancel this very animation.
            AbstractActionBarView.super.setVisibility(View.VISIBLE);
            cancelled = false;
        }

        // Animation end
        @Override
        public void onAnimationEnd(View view) {
            // A cancelled animation leaves the view's visibility and the animation field as they
            // are.
            if (cancelled) return;

            animation = null;
            AbstractActionBarView.super.setVisibility(visibility);
        }

        // Animation cancel
        @Override
        public void onAnimationCancel(View view) {
            cancelled = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-reads the action bar height from the actionBarStyle theme attribute, 0 when unset, as
        // resources can differ per configuration.
        TypedArray a = getContext().obtainStyledAttributes(null,
                R.styleable.ActionBar,
                R.attr.actionBarStyle, 0);
        setContentHeight(a.getLayoutDimension(R.styleable.ActionBar_height, 0));
        a.recycle();

        // The nested conditions pick maxItems from screen size: 411 by 731 dp with smallest width
        // 411 gives 3, width 320 gives 2, width 550 gives 4, and a smallest width above 600 gives
        // 5.
        if (presenter != null) {
            final Configuration configuration = presenter.context.getResources().getConfiguration();
            final int widthDp = configuration.screenWidthDp;
            final int heightDp = configuration.screenHeightDp;
            // Maximum item count picked from the screen size.
            presenter.maxItems = configuration.smallestScreenWidthDp <= 600
                    && widthDp <= 600
                    && (widthDp <= 960 || heightDp <= 720)
                    && (widthDp <= 720 || heightDp <= 960)
                    ? widthDp < 500 && (widthDp <= 640 || heightDp <= 480)
                    && (widthDp <= 480 || heightDp <= 640)
                    ? widthDp >= 360 ? 3 : 2 : 4 : 5;

            final MenuBuilder menu = presenter.menu;
            // onItemsChanged(true) flags a structural change so the menu is rebuilt under the new
            // limit.
            if (menu != null) {
                menu.onItemsChanged(true);
            }
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            hoverIgnored = false;
        }

        // Once the enter event goes unhandled, ignore the rest of the hover sequence.
        if (!hoverIgnored) {
            final boolean handled = super.onHoverEvent(ev);
            if (action == MotionEvent.ACTION_HOVER_ENTER && !handled) {
                hoverIgnored = true;
            }
        }

        if (action == MotionEvent.ACTION_HOVER_EXIT
                || action == MotionEvent.ACTION_CANCEL) {
            hoverIgnored = false;
        }

        // Returning true consumes every hover event, so views behind the bar never receive them.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        // Each gesture starts with ACTION_DOWN, which clears the flag so super sees the new
        // gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            touchIgnored = false;
        }

        // Once the down event goes unhandled, ignore the rest of the gesture.
        if (!touchIgnored) {
            final boolean handled = super.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_DOWN && !handled) {
                touchIgnored = true;
            }
        }

        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            touchIgnored = false;
        }

        // Always true, so touches on the bar never reach views underneath, even when super ignores
        // them.
        return true;
    }
}
