/*
 * Checks that FreeLayout turns free units into pixels against the screen width, where 720 units
 * span the screen. It also checks that views added with anchor rules are placed against those
 * anchors, using a plain Robolectric activity and a layout it measures itself.
 */
package com.evlavan.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evlavan.utils.MonitorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Free units scale with the screen width (720 across); anchors work on views added without ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreeLayoutTest {

    @Test
    public void sizesAndMarginsScaleWithTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected pixel values are derived from this width, so the test holds at any
        // configured screen size.
        int width = MonitorUtils.getScreenWidth(activity);
        FreeLayout layout = new FreeLayout(activity);

        View half = layout.addFreeView(new View(activity), 360, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setMargin(half, 72, 0, 0, 0);

        // 360 of 720 units is half the screen, so a 720 px screen gives 360 px; WRAP_CONTENT
        // passes through unscaled.
        assertEquals(Math.round(width / 2f), half.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, half.getLayoutParams().height);
        // 72 of 720 units is a tenth of the width, e.g. 72 px on a 720 px screen.
        assertEquals(Math.round(width / 10f), ((ViewGroup.MarginLayoutParams) half.getLayoutParams()).leftMargin);
        // Dp sizes bypass the free-unit scale and use the display density instead.
        layout.setHeightInDp(half, 24.0F);
        assertEquals(MonitorUtils.dp2px(activity, 24), half.getLayoutParams().height);
    }

    @Test
    public void viewsAreLaidOutAgainstTheirAnchors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FreeLayout layout = new FreeLayout(activity);
        View title = layout.addFreeView(new View(activity), 100, 60, new int[]{RelativeLayout.ALIGN_PARENT_END});
        View right = layout.addFreeView(new View(activity), 100, 60, new int[]{RelativeLayout.ALIGN_PARENT_END}, title, new int[]{RelativeLayout.BELOW});
        View left = layout.addFreeView(new View(activity), 100, 60, title, new int[]{RelativeLayout.BELOW}, right, new int[]{RelativeLayout.LEFT_OF});

        // RelativeLayout rules refer to ids, so addFreeView must give an id-less anchor one; with
        // NO_ID the BELOW rule could not point at it.
        assertNotEquals(View.NO_ID, title.getId());
        assertEquals(title.getId(), ((RelativeLayout.LayoutParams) right.getLayoutParams()).getRules()[RelativeLayout.BELOW]);

        // Exact 1000×1000 specs give fixed edges to compare; 57 relies on the parent's end edge
        // sitting at 1000.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 1000);
        assertEquals(title.getBottom(), right.getTop());
        assertEquals(1000, right.getRight());
        // LEFT_OF puts the left view's right edge on the right view's left edge, while BELOW the
        // title lines up their tops.
        assertEquals(right.getLeft(), left.getRight());
        assertEquals(right.getTop(), left.getTop());
    }
}
