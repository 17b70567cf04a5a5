/*
 * Shows a dimmed full-screen dialog whose bottom panel lists one tappable text row per menu
 * string, with a close icon above and an optional hint below. Either showPopup overload rebuilds
 * the rows, shows the dialog and starts the slide-in. A row tap reports its index to the listener
 * and then closes the dialog. Every close goes through the overridden dismiss, which slides the
 * panel out before removing the window.
 */
package com.lanbeza.active.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.evlavan.easyanimation.EasyAnimation;
import com.evlavan.views.FreeLayout;

import java.util.ArrayList;

public class BottomPopupDialog extends Dialog {

    private Context context;
    private ArrayList<String> menus;
    private BottomPopupLayout popupLayout;
    private BottomPopupDialog.OnMenuItemClickListener onMenuItemClickListener;

    /**
     * The translucent theme lets the layout's own semi-transparent black backdrop cover the
     * screen. The layout is built once here and reused by every showPopup call.
     */
    public BottomPopupDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        popupLayout = new BottomPopupLayout(context);
        setContentView(popupLayout);
        setListener();
    }

    private void setListener() {
        // Routes the icon to the overridden dismiss, so it gets the same slide-out as a row tap.
        popupLayout.closeImage.setOnClickListener((view) -> {
            dismiss();
        });
    }

    /**
     * Copies the varargs into a list and delegates. With no arguments, the panel shows no rows,
     * only the icon and the hint.
     */
    public void showPopup(String... menus) {
        ArrayList<String> list = new ArrayList<>();
        for (String string : menus) {
            list.add(string);

        }
        showPopup(list);
    }

    /**
     * The index counts rows in menuLayout, so it must be below the size of the list given to the
     * latest showPopup. The row stays visible but greys out and ignores taps until the next
     * showPopup rebuilds it.
     */
    public void disableMenu(Integer index) {
        TextView child = (TextView) popupLayout.menuLayout.getChildAt(index);
        child.setTextColor(0xFF3B475D);
        child.setOnClickListener(null);
    }

    public void showPopup(ArrayList<String> menus) {
        this.menus = menus;
        // Clearing first stops rows from an earlier call piling up when the dialog is shown again.
        popupLayout.menuLayout.removeAllViews();
        //layout a clickable text
        for (int i = 0; i < menus.size(); i++) {
            TextView menuText = (TextView) popupLayout.addFreeLinearView(popupLayout.menuLayout, new TextView(context), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT);
            popupLayout.setHeightInDp(menuText,51);
            menuText.setText(menus.get(i));
            menuText.setTextSize(20);
            menuText.setTextColor(context.getResources().getColor(R.color.white));
            menuText.setGravity(Gravity.CENTER);
            menuText.setBackgroundResource(R.drawable.round_corner_light_gray);
            popupLayout.setMarginInDp(menuText, 0, 7, 0, 0);
            // Copied into an effectively final local so each lambda captures its own index; for
            // example, the third string reports 2.
            int position = i;
            menuText.setOnClickListener((view) -> {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(position);
                }
                // Runs with or without a listener, so a tap on any row closes the panel.
                dismiss();
            });
        }
        show();
        popupLayout.rootLayout.startAnimation(EasyAnimation.getInstance().getBottomIn(200));
    }

    @Override
    public void dismiss() {
        // The real removal is posted 200 ms later, matching the slide-out length, so the animation
        // finishes before the window goes.
        popupLayout.rootLayout.startAnimation(EasyAnimation.getInstance().getBottomOut(200));
        popupLayout.postDelayed(() -> super.dismiss(), 200);

    }

    public BottomPopupDialog setHint(String hint) {
        popupLayout.hintText.setText(hint);
        return this;
    }

    public BottomPopupDialog setOnMenuItemClickListener(BottomPopupDialog.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
        return this;
    }

    public interface OnMenuItemClickListener {
        public void onMenuItemClick(int position);
    }

    /**
     * Builds a rootLayout pinned to the bottom of the dimmed backdrop, holding the close icon, the
     * vertical menu list below it and the hint below the list.
     */
    private class BottomPopupLayout extends FreeLayout {

        private FreeLayout rootLayout;
        private ImageView closeImage;
        private LinearLayout menuLayout;
        private TextView hintText;

        public BottomPopupLayout(Context context) {
            super(context);
            setFreeLayoutFF();
            setBackgroundColor(0xAA000000);
            rootLayout = (FreeLayout) addFreeView(new FreeLayout(context), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_BOTTOM});
            rootLayout.setBackgroundResource(R.drawable.top_round_corner_dark);
            closeImage = (ImageView) rootLayout.addFreeView(new ImageView(context), LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_END});
            closeImage.setImageResource(R.drawable.icon_cancel_gy);
            setMarginInDp(closeImage, 0, 17, 10, 0);
            setWidthInDp(closeImage, 30);
            setHeightInDp(closeImage, 30);

            menuLayout = (LinearLayout) rootLayout.addFreeView(new LinearLayout(context), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, closeImage, new int[]{BELOW});
            menuLayout.setOrientation((LinearLayout.VERTICAL));
            setPaddingInDp(menuLayout, 16, 0, 16, 10);

            hintText = (TextView) rootLayout.addFreeView(new TextView(context), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, menuLayout, new int[]{BELOW});
            hintText.setTextColor(getResources().getColor(R.color.light_grey_text));
            hintText.setTextSize(13);
            hintText.setGravity(Gravity.CENTER_HORIZONTAL);
            setPaddingInDp(hintText, 16, 0, 16, 30);

        }
    }
}
