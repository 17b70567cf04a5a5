/*
 * Builds the data-field picker for the first cell of a rider420 page whose cells hold fields 1, 2,
 * 70 and 71, using the field names RhinoJsUtil loads for that model. A group whose fields all sit
 * on the page is left out, and fields other cells show are left out of their group, while the
 * cell's own field stays. It runs under a plain Application, so only the activity and the language
 * data are set up.
 */
package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanbeza.active.utils.RhinoJsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GridItemVoTest {

    @Test
    public void pickerOffersEveryGroupLessTheFieldsOtherCellsShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        JSONObject lang = RhinoJsUtil.getFieldLang(activity, "rider420");
        ArrayList<Integer> page = new ArrayList<>(Arrays.asList(1, 2, 70, 71));
        GridItemVo cell = new GridItemVo(GridItemVo.getFieldLangName(1, lang), 50, 50, "1-1", 0, 1);
        cell.loadPickerOptions(activity, "rider420", lang, page);

        // group "Other" (70, 71) is all on the page, so it is left out
        assertEquals(7, cell.getGridGroupVoList().size());
        List<GridGroupSubVo> speed = cell.getTwoGridGroupList().get(0);
        assertEquals(2, speed.size());
        // The cell's own field 1 stays in its group, first in line, while Max Speed follows it.
        assertEquals(Integer.valueOf(1), speed.get(0).getGroupId());
        assertEquals("Max Speed", speed.get(1).getPickerViewText());
        assertTrue(cell.isFilterTarget());
        assertNull(cell.getAffectFields());
        assertFalse(cell.getFilterItemsMap().containsKey(1));
        // An id with no entry in lang comes back as its own digits.
        assertEquals("999", GridItemVo.getFieldLangName(999, lang));
    }
}
