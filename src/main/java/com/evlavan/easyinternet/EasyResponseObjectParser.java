/*
 * Copies values from a JSON object into the public fields of an existing object. startParsing
 * parses the text once, and fill walks the target's public fields. Fill hands each matching value,
 * with the field's class, generic type and present value, to convert. Convert picks a case by type
 * and calls fill again for nested objects. Element and map value types come from the field's
 * generic signature through typeArgument and rawClass, and nothing is kept between calls.
 */
package com.evlavan.easyinternet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills an object's public fields from a JSON object, matching fields to keys by name.
 * <p>
 * Keys without a field and fields without a key are left alone. Values are converted to the
 * field's type: numbers and booleans may come as strings ("999" fills an int), objects fill
 * nested objects, and arrays fill lists (by their declared element type) and arrays.
 * Static and final fields are never touched.
 */
public class EasyResponseObjectParser {

    /**
     * Parses json and fills target's public fields.
     *
     * @throws JSONException when json is not a JSON object
     * @throws Exception     when a value cannot be converted to its field's type
     */
    public static void startParsing(String json, Object target) throws Exception {
        // A parse failure surfaces here as a JSONException before any field changes; a conversion
        // failure later can leave target partly filled.
        fill(new JSONObject(json), target);
    }

    private static void fill(JSONObject json, Object target) throws Exception {
        // getFields lists public fields only, inherited public ones included, so private and
        // protected fields are never filled.
        for (Field field : target.getClass().getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
            // A missing key leaves the field's present value, so defaults set by the constructor
            // survive.
            if (!json.has(field.getName())) continue;
            Object value = json.get(field.getName());
            // The present value is passed on so a JSON null keeps a primitive's value and a nested
            // object is filled in place.
            field.set(target, convert(value, field.getType(), field.getGenericType(), field.get(target)));
        }
    }

    /**
     * Converts one JSON value to type. current is the field's present value, reused for nested
     * objects so that their defaults survive.
     */
    private static Object convert(Object value, Class<?> type, Type genericType, Object current) throws Exception {
        // Java null and JSONObject.NULL both count as null: an int field holding 5 with "n": null
        // stays 5, an Integer field becomes null.
        if (value == null || value == JSONObject.NULL) {
            if (type.isPrimitive()) return current;
            return null;
        }
        if (type == String.class || type == CharSequence.class) {
            // Any value is accepted: 12 becomes "12", true becomes "true", and a nested object or
            // array becomes its JSON text.
            return String.valueOf(value);
        }
        // The cast truncates toward zero, so "3.9" or 3.9 both give 3.
        if (type == int.class || type == Integer.class) return (int) toDouble(value);
        if (type == long.class || type == Long.class) return toLong(value);
        if (type == float.class || type == Float.class) return (float) toDouble(value);
        if (type == double.class || type == Double.class) return toDouble(value);
        if (type == short.class || type == Short.class) return (short) toDouble(value);
        if (type == byte.class || type == Byte.class) return (byte) toDouble(value);
        if (type == boolean.class || type == Boolean.class) return toBoolean(value);
        if (type == char.class || type == Character.class) {
            String s = String.valueOf(value);
            if (s.isEmpty()) throw new IllegalArgumentException("empty value for char");
            // Only the first character is kept: "yes" gives 'y'.
            return s.charAt(0);
        }
        if (type == JSONObject.class || type == JSONArray.class || type == Object.class) {
            if (!type.isInstance(value)) throw new IllegalArgumentException(value + " is no " + type.getSimpleName());
            return value;
        }
        if (type.isEnum()) {
            // The text must equal a constant's name exactly, case included; any other name makes
            // Enum.valueOf throw IllegalArgumentException.
            return enumValue(type, String.valueOf(value));
        }
        if (type.isArray()) {
            JSONArray array = asArray(value);
            Class<?> componentType = type.getComponentType();
            Object result = Array.newInstance(componentType, array.length());
            for (int i = 0; i < array.length(); i++) {
                // A plain array has no generic information, so the component class serves as both
                // types and each element starts with no present value.
                Array.set(result, i, convert(array.opt(i), componentType, componentType, null));
            }
            return result;
        }
        if (Collection.class.isAssignableFrom(type)) {
            JSONArray array = asArray(value);
            // A raw List or Collection yields Object here, so its elements are kept as the JSON
            // values themselves.
            Type elementType = typeArgument(genericType, 0);
            Collection<Object> result = newCollection(type);
            for (int i = 0; i < array.length(); i++) {
                result.add(convert(array.opt(i), rawClass(elementType), elementType, null));
            }
            return result;
        }
        if (Map.class.isAssignableFrom(type)) {
            // Map keys stay JSON strings; only the values are converted, by the map's second type
            // argument.
            if (!(value instanceof JSONObject)) throw new IllegalArgumentException(value + " is no JSON object");
            JSONObject object = (JSONObject) value;
            Type valueType = typeArgument(genericType, 1);
            Map<String, Object> result = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, convert(object.get(key), rawClass(valueType), valueType, null));
            }
            return result;
        }
        // A nested object.
        if (!(value instanceof JSONObject)) throw new IllegalArgumentException(value + " is no JSON object for " + type.getName());
        // Only a null field gets a new instance; an existing one keeps the fields the JSON does
        // not mention.
        Object nested = current != null ? current : newInstance(type);
        fill((JSONObject) value, nested);
        return nested;
    }

    private static JSONArray asArray(Object value) {
        if (!(value instanceof JSONArray)) throw new IllegalArgumentException(value + " is no JSON array");
        return (JSONArray) value;
    }

    private static double toDouble(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
        // Strings are trimmed first, so " 12 " gives 12.0; text that is not a number throws
        // NumberFormatException.
        return Double.parseDouble(String.valueOf(value).trim());
    }

    private static long toLong(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        String s = String.valueOf(value).trim();
        try {
            // Parsing as long first keeps full precision for values beyond 2^53; "12.7" fails here
            // and falls back to the double, giving 12.
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    private static boolean toBoolean(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        String s = String.valueOf(value).trim();
        // Only "true"/"false" in any case and "1"/"0" are accepted as text; "yes" throws.
        if (s.equalsIgnoreCase("true") || s.equals("1")) return true;
        if (s.equalsIgnoreCase("false") || s.equals("0")) return false;
        throw new IllegalArgumentException(s + " is no boolean");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        // The raw Class cast lets Enum.valueOf take a class whose enum type is known only at run
        // time.
        return Enum.valueOf((Class) type, name);
    }

    private static Type typeArgument(Type genericType, int index) {
        if (genericType instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) genericType).getActualTypeArguments();
            if (arguments.length > index) return arguments[index];
        }
        // A raw type or a missing argument falls back to Object, which keeps values unconverted.
        return Object.class;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        return Object.class;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> type) throws Exception {
        // Interfaces and abstract types cannot be built, so a Set gets a LinkedHashSet and every
        // other case an ArrayList.
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            if (List.class.isAssignableFrom(type) || type == Collection.class) return new ArrayList<>();
            if (java.util.Set.class.isAssignableFrom(type)) return new java.util.LinkedHashSet<>();
            return new ArrayList<>();
        }
        return (Collection<Object>) type.getDeclaredConstructor().newInstance();
    }

    /**
     * A new object of type: by its no-argument constructor when it has one (even a private one),
     * otherwise allocated without a constructor, as JSON libraries do.
     */
    private static Object newInstance(Class<?> type) throws Exception {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            return allocateInstance.invoke(theUnsafe.get(null), type);
        }
    }
}
