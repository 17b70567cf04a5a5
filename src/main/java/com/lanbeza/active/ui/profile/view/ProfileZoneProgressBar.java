/*
 * Builds, in code, an editable percentage-style row. It has a number field with a unit label at
 * its end and a divider line. Below sits a rounded bar showing zone and value texts over a
 * coloured background. A user's edit is parsed and reported to OnNumChangedListener when the field
 * loses focus, or when back is pressed while the input method is active. setNum and setData push
 * values in from code and lower canNotifyNumChange while doing so.
 */
package com.lanbeza.active.ui.profile.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.utils.ShapeUtils;
import com.evlavan.utils.LogUtils;
import com.evlavan.views.FreeEditText;
import com.evlavan.views.FreeLayout;
import com.evlavan.views.FreeTextView;

import java.text.DecimalFormat;

public class ProfileZoneProgressBar extends FreeLayout {

    private static final String TAG = ProfileZoneProgressBar.class.getSimpleName();

    /**
     * Last known value, either set from code or parsed from the field. It is kept unchanged when
     * parsing fails.
     */
    private float num;

    private FreeLayout progressLayout;
    private View progressBar;

    private FreeEditText numEdit;
    private FreeTextView numUnitText;
    private FreeTextView zoneText;
    private FreeTextView valueText;

    private OnNumChangedListener onNumChangedListener;

    // false while the value is being set from code, so the listener is not notified
    private boolean canNotifyNumChange = true;

    public ProfileZoneProgressBar(Context context) {
        super(context);
        init(context);
    }

    public ProfileZoneProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileZoneProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Views are laid out from the end backwards: the unit label at the parent end, the field
        // before it, the divider before the field and the data row below. Each later view uses an
        // earlier one as its anchor, so this order must be kept.
        numUnitText = (FreeTextView) addFreeView(new FreeTextView(context),
                ViewGroup.LayoutParams.WRAP_CONTENT, 52, new int[]{RelativeLayout.ALIGN_PARENT_END});
        numUnitText.setBackgroundColor(Color.TRANSPARENT);
        numUnitText.setGravity(Gravity.CENTER);
        numUnitText.setTextColor(getResources().getColor(R.color.white));
        numUnitText.setTextSizeFitResolution(40);
        numUnitText.setTypeface(numUnitText.getTypeface(), Typeface.BOLD);
        numUnitText.setText("%");
        setMargin(numUnitText, 0, 0, 18, 0);

        numEdit = (FreeEditText) addFreeView(new FreeEditText(context),
                100, 52, numUnitText, new int[]{RelativeLayout.START_OF});
        numEdit.setBackgroundColor(Color.TRANSPARENT);
        numEdit.setGravity(Gravity.CENTER);
        numEdit.setTextColor(getResources().getColor(R.color.white));
        numEdit.setTextSizeFitResolution(40);
        // The number class without a decimal flag accepts digits only, which matches the
        // whole-number "#0" format used when the value is set from code.
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numEdit.setTypeface(numEdit.getTypeface(), Typeface.BOLD);
        numEdit.setMaxLines(1);
        numEdit.setSelectAllOnFocus(true);
        // Overrides the CENTER gravity set a few lines above, so the digits hug the unit label.
        numEdit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        setMargin(numEdit, 0, 0, 4, 0);

        // A text view used only as a 2-unit-high coloured divider.
        View lineV = addFreeView(new FreeTextView(context),
                ViewGroup.LayoutParams.MATCH_PARENT, 2, numEdit, new int[]{RelativeLayout.START_OF});
        setMargin(lineV, 16, 25, 6, 0);
        lineV.setBackgroundColor(0xff333c4b);

        FreeLayout dataLayout = (FreeLayout) addFreeView(new FreeLayout(context),
                ViewGroup.LayoutParams.MATCH_PARENT, 60, numEdit, new int[]{RelativeLayout.BELOW});
        // The end padding of 180 keeps the bar clear of the area under the number field.
        setPadding(dataLayout, 16, 0, 180, 0);

        progressLayout = (FreeLayout) dataLayout.addFreeView(new FreeLayout(context),
                ViewGroup.LayoutParams.MATCH_PARENT, 60, new int[]{RelativeLayout.CENTER_VERTICAL});
        setMargin(progressLayout, 16, 0, 0, 0);
        // Fills progressLayout and supplies the zone colour. The zone and value texts are added
        // after it, so they draw on top.
        progressBar = progressLayout.addFreeView(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, 60);
        zoneText = (FreeTextView) progressLayout.addFreeView(new FreeTextView(context),
                66, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
        zoneText.setGravity(Gravity.CENTER);
        zoneText.setTextColor(Color.WHITE);
        zoneText.setTextSizeFitResolution(34);
        setMargin(zoneText, 14, 0, 0, 0);
        valueText = (FreeTextView) progressLayout.addFreeView(new FreeTextView(context),
                ViewGroup.LayoutParams.MATCH_PARENT, 60, zoneText, new int[]{RelativeLayout.END_OF});
        valueText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueText.setTextColor(getResources().getColor(R.color.white));
        valueText.setTextSizeFitResolution(34);
        setMargin(valueText, 14, 0, 16, 0);

        // Must run after progressLayout exists. The corner radius is half the height stored in its
        // layout params; for example, a stored height of 60 gives a radius of 30.
        setRoundProgress();

        setListener();
    }

    private void setListener() {
        // Commits only when focus leaves the field, not on each keystroke.
        numEdit.setOnFocusChangeListener((view, hasFocus) -> {
            LogUtils.v(TAG, "onFocusChange hasFocus -> " + hasFocus);
            if(!hasFocus) {
                notifyNumChange();
            }
        });
    }

    private void notifyNumChange() {
        // Returns early while setNum or setData is writing the field.
        if(!canNotifyNumChange) {
            return;
        }
        try {
            // Empty or non-numeric text throws and is only printed. num then keeps its previous
            // value, and the listener is still called with that old value.
            num = Float.parseFloat(numEdit.getEditableText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(onNumChangedListener != null) {
            onNumChangedListener.onNumChanged(this, num);
        }
    }

    public void setNum(float num) {
        canNotifyNumChange = false;
        this.num = num;
        // "#0" rounds to a whole number with half-even rounding. For example, 72.6 shows "73" and
        // 72.5 shows "72", while num keeps the exact value.
        numEdit.setText(new DecimalFormat("#0").format(num));
        canNotifyNumChange = true;
    }

    public void setData(String zone, String value, float num, String unit, int progressBgColor) {
        // Lowered for the whole update, so no notification can fire from values written here.
        canNotifyNumChange = false;
        this.num = num;
        zoneText.setText(zone);
        valueText.setText(value);
        numEdit.setText(new DecimalFormat("#0").format(num));
        numUnitText.setText(unit);
        progressBar.setBackgroundColor(progressBgColor);
        canNotifyNumChange = true;
    }

    public void setRoundProgress() {
        // Reads the layout-param height rather than the measured height, so it works before the
        // first layout pass.
        int progressHeight = progressLayout.getLayoutParams().height;
        ShapeUtils.getRoundedCorner(progressLayout, progressHeight / 2);
    }

    public void setOnNumChangedListener(OnNumChangedListener onNumChangedListener) {
        this.onNumChangedListener = onNumChangedListener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Treats back while the input method is active as a commit, so closing the keyboard
        // reports the value even if the field keeps focus. Both the down and up events pass here,
        // so one press can notify twice.
        if (((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .isActive()) {
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                notifyNumChange();
            }
        }
        // The event is still passed on, so the input method handles back as usual.
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Receives the view that changed, so one listener can serve several bars, plus the parsed or
     * retained value.
     */
    public interface OnNumChangedListener {
        void onNumChanged(ProfileZoneProgressBar view, float num);
    }

}
