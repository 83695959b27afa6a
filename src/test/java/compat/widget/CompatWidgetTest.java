/*
 * Robolectric tests of three compat widgets: an action bar base, driven through a small concrete
 * subclass, a tooltip popup and a tinted toggle button. Each test builds its widget on the
 * activity that the field initializer sets up again for every test instance. Each test then calls
 * the widget directly and checks measured widths, positions, alpha, visibility or values read from
 * AppCompat resources. Fades finish only when the run helper advances the main looper by hand.
 * Screen sizes come from Config qualifiers, so the menu item limits follow those resource buckets.
 */
package compat.widget;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Space;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CompatWidgetTest {
    /** An activity of the app, with its AppCompat theme and a window to attach to. */
    final Activity context = Robolectric.setupActivity(Activity.class);

    /** The bar its callers hand in: it keeps the height it is given. */
    static class Bar extends AbstractActionBarView {
        Bar(Context context) {
            super(context, null);
        }

        @Override
        public void setContentHeight(int height) {
            // Only records the value in the inherited field; it requests no layout of its own.
            contentHeight = height;
        }

        /**
         * Places nothing, so child positions in these tests come only from direct layoutChild
         * calls.
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
        }
    }

    /**
     * Space draws nothing and measures from its minimum size, so these minimums set the child's
     * measured width and height.
     */
    static Space child(Context context, int width, int height) {
        Space child = new Space(context);
        child.setMinimumWidth(width);
        child.setMinimumHeight(height);
        return child;
    }

    static void run(long millis) {
        // Advances the main looper's clock by the given time and runs each task that falls due, so
        // posted work and animation frames complete inside the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void actionBarMeasuresAndCentresChildren() {
        Bar bar = new Bar(context);
        int height = View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY);
        // Remaining width is the available 100 less the child's 70 and the 10 spacing: 100-70-10
        // gives 20.
        assertEquals(20, bar.measureChildAndGetRemaining(child(context, 70, 40), 100, height, 10));
        // A 95-wide child would leave 100-95-10 = -5, which the method is expected to floor at 0.
        assertEquals(0, bar.measureChildAndGetRemaining(child(context, 95, 40), 100, height, 10));

        Space child = child(context, 30, 40);
        child.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY), height);
        // Left to right from x 10, the call returns the child's width 30, and the 40-high child is
        // centred in the 56 content height: top is 100 + (56-40)/2 = 108 and bottom is 148.
        assertEquals(30, bar.layoutChild(child, 10, 100, 56, false));
        assertEquals(10, child.getLeft());
        assertEquals(108, child.getTop());
        assertEquals(148, child.getBottom());
        // With reverse set, the child ends at x 100, so left is 100-30 = 70, and the returned -30
        // moves the caller's x leftward.
        assertEquals(-30, bar.layoutChild(child, 100, 0, 56, true));
        assertEquals(70, child.getLeft());
        assertEquals(100, child.getRight());
    }

    @Test
    public void actionBarFadesToItsTargetVisibility() {
        Bar bar = new Bar(context);
        context.setContentView(bar);
        bar.setVisibility(GONE);
        bar.animateToVisibility(VISIBLE, 100);
        // Before any frame runs, the fade already starts at alpha 0, and getAnimatedVisibility
        // already reports the target.
        assertEquals(0f, bar.getAlpha(), 0f);
        assertEquals(VISIBLE, bar.getAnimatedVisibility());
        // 500 ms is well past the 100 ms duration, so the fade has ended and the animation field
        // is expected to be cleared.
        run(500);
        assertEquals(VISIBLE, bar.getVisibility());
        assertEquals(1f, bar.getAlpha(), 0f);
        assertNull(bar.animation);

        bar.animateToVisibility(GONE, 100);
        assertEquals(GONE, bar.getAnimatedVisibility());
        run(500);
        assertEquals(GONE, bar.getVisibility());

        // A direct setVisibility interrupts this long fade at 100 ms, and the test expects that
        // value to stand once the rest of the time passes.
        bar.animateToVisibility(VISIBLE, 1000);
        run(100);
        bar.setVisibility(INVISIBLE);
        run(2000);
        assertEquals(INVISIBLE, bar.getVisibility());
    }

    @Test
    public void actionBarConsumesTouchAndHover() {
        Bar bar = new Bar(context);
        // Returning true consumes each event, so down, move and hover events do not go on to views
        // behind the bar.
        assertTrue(bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        assertTrue(bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0)));
        assertTrue(bar.onHoverEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_ENTER, 0, 0, 0)));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp")
    public void configurationChangeReadsTheHeightAndSizesTheMenu() {
        Bar bar = new Bar(context);
        // An array holds the flag because the anonymous class can only capture effectively final
        // locals.
        boolean[] changed = new boolean[1];
        bar.presenter = new ActionMenuPresenter(context);
        bar.presenter.menu = new MenuBuilder(context) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                changed[0] = structureChanged;
            }
        };
        Configuration configuration = context.getResources().getConfiguration();
        bar.onConfigurationChanged(configuration);
        // The theme's actionBarStyle height is the value the bar is expected to copy into its
        // content height.
        android.content.res.TypedArray style = context.obtainStyledAttributes(null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        assertEquals(style.getLayoutDimension(R.styleable.ActionBar_height, 0), bar.getContentHeight());
        assertTrue(bar.getContentHeight() > 0);
        // At 411dp wide the presenter is expected to allow 3 action items, and the menu is
        // expected to be told that its structure changed.
        assertEquals(3, bar.presenter.maxItems);
        assertTrue(changed[0]);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void smallScreenShowsTwoActions() {
        Bar bar = new Bar(context);
        bar.presenter = new ActionMenuPresenter(context);
        bar.onConfigurationChanged(context.getResources().getConfiguration());
        // A 320 by 470dp screen is expected to allow only 2 action items.
        assertEquals(2, bar.presenter.maxItems);
    }

    @Test
    public void tooltipInflatesItsLayoutWithItsWindowParameters() {
        TooltipPopup tooltip = new TooltipPopup(context);
        assertNotNull(tooltip.messageView);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL, tooltip.params.type);
        assertEquals(R.style.Animation_AppCompat_Tooltip, tooltip.params.windowAnimations);
        // Exact equality checks that no flag other than not-focusable and not-touchable is set.
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                tooltip.params.flags);
        // Hiding a tooltip that was never shown is expected to leave its content view detached,
        // without throwing.
        tooltip.hide();
        assertNull(tooltip.contentView.getParent());
    }

    @Test
    public void toggleButtonAppliesAppCompatTextAttributes() {
        // The attribute set holds only textAllCaps, so the button's own attribute handling alone
        // decides isAllCaps.
        TintedToggleButton button = new TintedToggleButton(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.textAllCaps, "true").build());
        assertTrue(button.isAllCaps());
        TintedToggleButton plain = new TintedToggleButton(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.textAllCaps, "false").build());
        assertFalse(plain.isAllCaps());
    }
}
