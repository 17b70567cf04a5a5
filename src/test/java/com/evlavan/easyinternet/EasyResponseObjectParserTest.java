/*
 * Tests EasyResponseObjectParser.startParsing, which fills an existing object's public fields from
 * JSON by key. The first test passes a number and a boolean as strings, an extra key and an array
 * of objects, then checks each field. The second expects a non-numeric string for an int field to
 * throw.
 */
package com.evlavan.easyinternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;

/** Public fields are filled by JSON key, converting strings and arrays to the field types. */
public class EasyResponseObjectParserTest {

    public static class Result {
        public String text;
        public int type;

        /**
         * The only constructor is private and takes an argument, yet the parser still builds the
         * results entries.
         */
        private Result(int type) {
            this.type = type;
        }
    }

    public static class Summary {
        public String date;
        public int heartRate;
        public double distance;
        public boolean visible;
        public String untouched = "kept";
        public ArrayList<Result> results = new ArrayList<>();
    }

    @Test
    public void fillsPublicFieldsByKey() throws Exception {
        Summary summary = new Summary();
        // "999" and "true" are strings converted to 999 and true; "unknown" has no field and is
        // skipped.
        EasyResponseObjectParser.startParsing("{\"date\":\"2021/05/24\",\"heartRate\":\"999\",\"distance\":12.5,"
                + "\"visible\":\"true\",\"unknown\":1,\"results\":[{\"text\":\"Home\",\"type\":1},{\"text\":\"Work\"}]}", summary);

        assertEquals("2021/05/24", summary.date);
        assertEquals(999, summary.heartRate);
        assertEquals(12.5, summary.distance, 0);
        assertTrue(summary.visible);
        assertEquals("kept", summary.untouched);
        assertEquals(2, summary.results.size());
        assertEquals("Home", summary.results.get(0).text);
        assertEquals(1, summary.results.get(0).type);
        assertEquals("Work", summary.results.get(1).text);
    }

    @Test
    public void aValueOfTheWrongKindIsAnError() {
        try {
            EasyResponseObjectParser.startParsing("{\"heartRate\":\"fast\"}", new Summary());
            fail();
        } catch (Exception expected) {
            // a number field cannot take "fast"
        }
    }
}
