package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.utils.i18N;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The error code index: the codes a device shows, each with its answer (string "_NNN_codeanswer").
 */
@HiltViewModel
public class SettingFaqViewModel extends BaseViewModel {
    public static final int CODE_COUNT = 6;

    /** One code and what to do about it. */
    public static class ErrorCode {
        public final String code;
        public final String answer;

        public ErrorCode(String code, String answer) {
            this.code = code;
            this.answer = answer;
        }
    }

    @Inject
    public SettingFaqViewModel() {
    }

    public ArrayList<ErrorCode> loadErrorCodes() {
        ArrayList<ErrorCode> codes = new ArrayList<>();
        for (int i = 1; i <= CODE_COUNT; i++) {
            String code = String.format(Locale.ROOT, "%03d", i);
            codes.add(new ErrorCode(code, i18N.get("_" + code + "_codeanswer")));
        }
        return codes;
    }
}
