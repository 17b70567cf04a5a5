/*
 * Reaches into the settings screens from tests. The shared ConfirmDialog and its buttons are read
 * through private fields by reflection. Views are found by a depth-first search over the view
 * tree. Taps go through performClick, so click listeners run without any touch events. A list must
 * be laid out at a fixed size first, because a RecyclerView binds no rows until then. A missing
 * field or view fails the test with an AssertionError instead of returning quietly.
 */
package com.lanbeza.active.ui.setting;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.views.dialog.ConfirmDialog;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/** Taps on what the settings screens show: list rows and the buttons of the shared confirm dialog. */
final class SettingTestSupport {
    /**
     * Only static helpers; no instances.
     */
    private SettingTestSupport() {
    }

    /** The shared ConfirmDialog while it shows, else null. */
    static ConfirmDialog confirmDialog() {
        try {
            Field f = ConfirmDialog.class.getDeclaredField("dialog");
            f.setAccessible(true);
            // The field is static, so it is read with a null target.
            ConfirmDialog dialog = (ConfirmDialog) f.get(null);
            // A dismissed dialog still held in the field counts as none.
            return dialog != null && dialog.isShowing() ? dialog : null;
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test here rather than reading as no dialog.
            throw new AssertionError(e);
        }
    }

    /** Forgets a confirm dialog an earlier test left behind (the shared one is static). */
    static void resetConfirmDialog() {
        try {
            Field f = ConfirmDialog.class.getDeclaredField("dialog");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String confirmButtonText(ConfirmDialog dialog) {
        return ((TextView) field(dialog, "confirmButton")).getText().toString();
    }

    static void tapConfirm(ConfirmDialog dialog) {
        ((View) field(dialog, "confirmButton")).performClick();
    }

    static void tapCancel(ConfirmDialog dialog) {
        ((View) field(dialog, "cancelButton")).performClick();
    }

    /**
     * The name is looked up on ConfirmDialog, not on o's class, so o must be a ConfirmDialog and
     * the field must be declared there.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = ConfirmDialog.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out and taps its row at position. */
    static void tapRow(RecyclerView list, int position) {
        // Rows are bound only during layout, so an unlaid list has no holder at any position; rows
        // below the 4000 px height stay unbound and fail here too.
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("no row " + position);
        }
        holder.itemView.performClick();
    }

    static void layout(View view) {
        // EXACTLY forces 1080 by 4000 px whatever the content asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The first view under root (depth first) that test accepts, or null. */
    static View find(View root, Predicate<View> test) {
        // Pre-order: the root is tested before its children, and children in index order, so with
        // two views showing the same text the earlier one wins.
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root showing exactly text, or null. */
    static View findText(View root, String text) {
        // Whole-text match: "Cafe" does not match "Cafe 5G".
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static EditText findEdit(View root) {
        return (EditText) find(root, v -> v instanceof EditText);
    }

    /** Taps the nearest view that handles taps, from the view showing text up. */
    static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("no view shows " + text);
        }
        // Climbs until a view with a click listener, and the climb may go above root; a label
        // inside a clickable row passes the tap to the row.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            fail("nothing takes a tap on " + text);
        }
        view.performClick();
    }

    static Object privateField(Object target, String name) {
        try {
            // Unlike field(), this reads the target's own class, so a field declared only in a
            // superclass is not found and the test fails.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void pump(DeviceLinkTestSupport link, long millis) {
        link.settle(millis);
    }
}
