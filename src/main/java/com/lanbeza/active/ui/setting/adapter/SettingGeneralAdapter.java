/*
 * Binds one TitleTextView per SettingConfig and uses the config's action type ordinal as the view
 * type, so rows of one mode are only recycled into rows of the same mode. Shown values come from
 * fields the screen fills through the setters; valueOf and switchOf look them up by the config's
 * feature. Features without a field show an empty value or an unchecked switch. The setters do not
 * redraw, so a new value appears only when rows are bound again. Each bind first strips every
 * listener a recycled row may carry, then sets all widget visibilities for the mode and wires the
 * one listener that mode needs.
 */
package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.SettingConfig;
import com.lanbeza.active.utils.SettingConfigUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.view.TitleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a configured settings menu (SettingConfigUtil), one TitleTextView each, drawn by
 * the row's action: NextPage and PopUp show the value with an arrow and report a tap, Switch
 * shows a toggle and reports its changes, Edit shows a number field with its unit and reports
 * each change and the finished entry (Done / Enter). The values come from the screen through the
 * setters; titles are the config names translated through App.get.
 */
public class SettingGeneralAdapter extends FreeRecyclerViewAdapter<SettingConfig> {
    /**
     * Values default to empty or false. The string setters store null as an empty string, so
     * valueOf never returns null through them.
     */
    public String language = "";
    private String backLight = "";
    private Boolean keyTone = false;
    private Boolean sound = false;
    private String odo = "";
    private final OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(SettingConfig settingConfig);

        void onSwitchButton(SettingConfig settingConfig, boolean isChecked);

        void onEditTextChanged(SettingConfig settingConfig, String value, String unit);

        void onODOFinish(TextView view, String unit);
    }

    public SettingGeneralAdapter(Activity activity, List<SettingConfig> items, OnItemClickListener onItemClickListener) {
        super(activity, items == null ? new ArrayList<>() : new ArrayList<>(items));
        this.onItemClickListener = onItemClickListener;
    }

    public void setLanguage(String language) {
        this.language = language == null ? "" : language;
    }

    public void setBackLight(String backLight) {
        this.backLight = backLight == null ? "" : backLight;
    }

    /**
     * Null is accepted here; switchOf compares with Boolean.TRUE.equals, so a null value reads as
     * off.
     */
    public void setKeyTone(Boolean keyTone) {
        this.keyTone = keyTone;
    }

    public void setSound(Boolean sound) {
        this.sound = sound;
    }

    public void setOdo(String odo) {
        this.odo = odo == null ? "" : odo;
    }

    @Override
    public View initView(int viewType) {
        return new TitleTextView(activity);
    }

    @Override
    public int getViewType(int position) {
        return getItem(position).getActionType().ordinal();
    }

    /**
     * Only DeviceLang, BackLight and BikeODO have stored values; every other feature shows an
     * empty string.
     */
    private String valueOf(SettingConfig config) {
        switch (config.getFeature()) {
            case DeviceLang:
                return language;
            case BackLight:
                return backLight;
            case BikeODO:
                return odo;
            default:
                return "";
        }
    }

    private boolean switchOf(SettingConfig config) {
        switch (config.getFeature()) {
            case KeyTone:
                return Boolean.TRUE.equals(keyTone);
            case Sound:
                return Boolean.TRUE.equals(sound);
            default:
                return false;
        }
    }

    @Override
    public void setView(int position, int viewType, View view) {
        TitleTextView row = (TitleTextView) view;
        SettingConfig config = getItem(position);
        row.categoryText.setText(App.get(config.getName()));
        row.divider.setVisibility(View.VISIBLE);
        // Clears the previous binding's click listener, so a recycled row whose mode changed does
        // not keep reporting its old config.
        row.setOnClickListener(null);
        // Removed before setChecked below, so applying the stored state does not fire the previous
        // binding's listener with a stale config.
        row.toggleButton.setOnCheckedChangeListener(null);
        // The watcher from the last Edit binding is kept in the edit text's tag. Removing it stops
        // a recycled row from reporting to an old config and keeps watchers from piling up, one
        // per bind.
        Object oldWatcher = row.editText.getTag();
        if (oldWatcher instanceof TextWatcher) {
            row.editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        row.editText.setOnEditorActionListener(null);

        SettingConfigUtil.ActionType mode = config.getActionType();
        // All five widgets get a visibility on every bind, so a recycled row shows nothing left
        // over from its previous mode.
        row.nextIcon.setVisibility(mode == SettingConfigUtil.ActionType.NextPage || mode == SettingConfigUtil.ActionType.PopUp ? View.VISIBLE : View.GONE);
        row.toggleButton.setVisibility(mode == SettingConfigUtil.ActionType.Switch ? View.VISIBLE : View.GONE);
        row.valueText.setVisibility(mode == SettingConfigUtil.ActionType.Switch || mode == SettingConfigUtil.ActionType.Edit ? View.GONE : View.VISIBLE);
        row.editText.setVisibility(mode == SettingConfigUtil.ActionType.Edit ? View.VISIBLE : View.GONE);
        row.unitText.setVisibility(mode == SettingConfigUtil.ActionType.Edit ? View.VISIBLE : View.GONE);

        switch (mode) {
            case NextPage:
            case PopUp:
                row.valueText.setText(valueOf(config));
                row.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(config);
                    }
                });
                break;
            case Switch:
                // setChecked runs while no listener is attached, so binding itself never reports a
                // switch change.
                row.toggleButton.setChecked(switchOf(config));
                row.toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onSwitchButton(config, isChecked);
                    }
                });
                break;
            case Edit: {
                // The unit is read once at bind time and captured by both listeners, so the unit
                // they report matches the one shown beside the field.
                String unit = Utils.getUnitByKM();
                row.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                row.editText.setSelectAllOnFocus(true);
                // The text is replaced only when it differs, which keeps a partly typed number and
                // its cursor when the row rebinds with the same value. The old watcher is already
                // gone, so this setText reports nothing.
                if (!row.editText.getText().toString().equals(valueOf(config))) {
                    row.editText.setText(valueOf(config));
                }
                // The leading space separates the unit from the number field.
                row.unitText.setText(" " + unit);
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onEditTextChanged(config, s.toString(), unit);
                        }
                    }
                };
                // Added after the text is set, so the bound value is not reported as an edit. It
                // is tagged so the next bind can find and remove it.
                row.editText.addTextChangedListener(watcher);
                row.editText.setTag(watcher);
                row.editText.setOnEditorActionListener((v, actionId, event) -> {
                    // A keyboard Done action, or a hardware Enter on key down, counts as
                    // finishing; event is null for plain keyboard actions, hence the null check.
                    boolean done = actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
                    if (done && onItemClickListener != null) {
                        onItemClickListener.onODOFinish(v, unit);
                    }
                    // Consumes the action only when it was a finish; other actions keep their
                    // default handling.
                    return done;
                });
                break;
            }
        }
    }
}
