/*
 * Drives the input dialog through its real views: it fills the text box, taps the confirm button
 * found by its label, and runs the main looper. Three setups are compared: the empty check that
 * closes on success, no check at all, and the check that leaves the dialog open.
 */
package com.lanbeza.active.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbeza.active.utils.i18N;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rename box: empty input is refused where the caller asks (setClickListenerNotNull). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputDialogTest {

    private Activity activity;
    /**
     * Every value handed to the confirm listener, in order; an empty list means the listener never
     * ran.
     */
    private final List<String> confirmed = new ArrayList<>();

    @Before
    public void setUp() {
        // `setup()` takes the activity through create, start and resume, so a dialog can be shown
        // in its window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Depth-first search returning the first view of the given type, in child order. A null text
     * matches any such view; otherwise the view's text must equal it exactly, which relies on
     * `type` being a `TextView` kind.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void confirm(InputDialog dialog, String input) {
        // The decor view holds the dialog's content only once the dialog is shown, so this must
        // follow `show()`.
        View root = dialog.getWindow().getDecorView();
        find(root, EditText.class, null).setText(input);
        // The button is found by its localized label, so the search follows the current `i18N`
        // strings.
        find(root, TextView.class, i18N.get("B_Confirm")).performClick();
        // Runs work posted to the main thread, such as the toast and the dismiss, before the
        // assertions read them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void emptyNameIsRefusedAndTheBoxStays() {
        InputDialog dialog = new InputDialog(activity).setTitle("Edit Activity Name").setHint("Morning ride")
                .setOnInputConfirmListener(confirmed::add)
                .setClickListenerNotNull(activity);
        dialog.show();

        // Spaces only count as empty: the listener gets nothing, the dialog stays and a toast says
        // why.
        confirm(dialog, "   ");
        assertTrue(confirmed.isEmpty());
        assertTrue(dialog.isShowing());
        assertEquals(i18N.get("NotbeEmpty"), ShadowToast.getTextOfLatestToast());

        // The listener receives the trimmed text, and the dialog then closes.
        confirm(dialog, " Evening ride ");
        assertEquals(List.of("Evening ride"), confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutTheCheckEmptyInputReachesTheCaller() {
        InputDialog dialog = new InputDialog(activity).setOnInputConfirmListener(confirmed::add);
        dialog.show();
        // With no check, even an empty string is passed on and the dialog closes.
        confirm(dialog, "");
        assertEquals(List.of(""), confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void andStayKeepsTheBoxOpenForTheCaller() {
        InputDialog dialog = new InputDialog(activity).setOnInputConfirmListener(confirmed::add)
                .setClickListenerNotNullAndStay(activity);
        dialog.show();
        // The input reaches the listener, but the dialog is left open; closing it is up to the
        // caller.
        confirm(dialog, "route");
        assertEquals(List.of("route"), confirmed);
        assertTrue(dialog.isShowing());
    }
}
