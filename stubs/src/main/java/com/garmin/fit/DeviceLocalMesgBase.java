/*
 * Part of the stand-in for the BrytonLocal*Mesg classes of the FIT SDK fork the app was built with
 * (they are not in the served com.garmin:fit). The fork's global message and field numbers are not
 * known, so they were chosen here once: each message has global number 0xFF00 + its local number
 * (the manufacturer-specific range of the FIT protocol), and field numbers are listed in each class.
 * Fields are added with their FIT base type the first time they are set, so the served FileEncoder
 * writes them at their proper size; decoded files give the fields back as the served Decode read them.
 */
package com.garmin.fit;

abstract class DeviceLocalMesgBase extends Mesg {

    DeviceLocalMesgBase(String name, int num) {
        super(name, num);
    }

    DeviceLocalMesgBase(Mesg mesg) {
        super(mesg);
    }

    /**
     * Sets value at index of field num, adding the field with the given base type when the message
     * does not hold it yet.
     */
    protected void setTyped(int num, String fieldName, int baseType, Profile.Type profileType, int index, Object value) {
        if (getField(num) == null) {
            addField(new Field(fieldName, num, baseType, 1.0, 0.0, "", false, profileType));
        }
        setFieldValue(num, index, value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    protected void setUint16(int num, String fieldName, int index, Integer value) {
        setTyped(num, fieldName, Fit.BASE_TYPE_UINT16, Profile.Type.UINT16, index, value);
    }

    protected void setUint32(int num, String fieldName, Integer value) {
        setTyped(num, fieldName, Fit.BASE_TYPE_UINT32, Profile.Type.UINT32, 0,
                value == null ? null : Long.valueOf(value.longValue() & 0xFFFFFFFFL));
    }

    protected void setSint16(int num, String fieldName, Integer value) {
        setTyped(num, fieldName, Fit.BASE_TYPE_SINT16, Profile.Type.SINT16, 0, value);
    }

    protected Integer getInteger(int num) {
        return getFieldIntegerValue(num, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    protected Integer[] getIntegers(int num) {
        return getFieldIntegerValues(num, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
}
