/*
 * Shows a full-screen translucent dialog with a vertical menu of text items pinned to the top-end
 * corner, and reports which item index was tapped. showPopup rebuilds the rows from the given
 * strings each time, shows the dialog, then widens every row once the menu has been measured.
 * Tapping an item calls the listener with its index and dismisses; tapping anywhere else on the
 * backdrop only dismisses.
 */
package com.lanbeza.active.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

import java.util.ArrayList;

public class PopupDialog extends Dialog {
    private PopupLayout popupLayout;

    private OnMenuItemClickListener onMenuItemClickListener;
    private ArrayList<String> menus;

    private Context context;

    public PopupDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        popupLayout = new PopupLayout(context);
        setContentView(popupLayout);
        setListener();
    }

    private void setListener() {
        // Tapping anywhere outside a menu item closes the dialog without calling the listener.
        popupLayout.setOnClickListener(view -> dismiss());
    }

    /**
     * Copies the varargs into a list and delegates, so both overloads build the same menu.
     */
    public void showPopup(String... menus) {
        ArrayList<String> newMenus = new ArrayList<>();
        for (String menu : menus)
            newMenus.add(menu);
        showPopup(newMenus);
    }

    public void showPopup(ArrayList<String> menus) {
        this.menus = menus;

        // Clears rows from any earlier showPopup call so the same dialog can be reused with a new
        // list.
        popupLayout.menuLayout.removeAllViews();

        // 36dp converted to pixels once, used as each row's minimum height.
        int menuHeight = MonitorUtils.dp2px(context, 36);
        for (int i = 0; i < menus.size(); i++) {
            TextView textView = (TextView) popupLayout.addFreeLinearView(popupLayout.menuLayout, new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
            textView.setText(menus.get(i));
            textView.setTextSize(15);
            textView.setTextColor(context.getResources().getColor(R.color.popup_text_color));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMinHeight(menuHeight);
            popupLayout.setPaddingInDp(textView, 0, 10, 0, 11);
            // Copied per iteration because the lambda can only capture an effectively final value;
            // each row reports its own index.
            int index = i;
            textView.setOnClickListener(view -> {
                if (onMenuItemClickListener != null)
                    onMenuItemClickListener.onMenuItemClick(index);
                dismiss();
            });
        }
        // The dialog is shown before the width pass, because the menu only has a measured width
        // after layout.
        show();

        // Stretch every menu item to the width of the widest one once laid out.
        popupLayout.menuLayout.post(() -> {
            for (int i = 0; i < popupLayout.menuLayout.getChildCount(); i++) {
                View child = popupLayout.menuLayout.getChildAt(i);
                // Width is the menu's inner width, so a 200px menu with 32px padding on each side
                // gives each row 136px, and the whole row becomes tappable.
                child.getLayoutParams().width = popupLayout.menuLayout.getWidth() - popupLayout.menuLayout.getPaddingLeft() - popupLayout.menuLayout.getPaddingRight();
                child.requestLayout();
            }
        });
    }

    public PopupDialog setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
        return this;
    }

    private class PopupLayout extends FreeLayout {
        private LinearLayout menuLayout;

        public PopupLayout(Context context) {
            super(context);
            setFreeLayoutFF();

            menuLayout = (LinearLayout) addFreeView(new LinearLayout(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_END});
            menuLayout.setOrientation(LinearLayout.VERTICAL);
            menuLayout.setBackgroundResource(R.drawable.round_corner_popup);
            // setElevation exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= 21)
                menuLayout.setElevation(1);
            setPaddingInDp(menuLayout, 16, 8, 16, 8);
            setMarginInDp(menuLayout, 0, 0, 5, 0);
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int index);
    }
}
