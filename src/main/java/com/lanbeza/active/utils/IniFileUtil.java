package com.lanbeza.active.utils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An INI text (UTF-8) as the device keeps its settings file: "[Section]" lines, then "key=value"
 * lines; blank lines and lines starting with ';' or '#' are skipped. Sections and keys keep the
 * order of the file, so writing it back gives the same layout.
 */
public class IniFileUtil implements Serializable {
    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();

    public static class Section implements Serializable {
        private final String name;
        private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

        public Section(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean hasKey(String key) {
            return values.containsKey(key);
        }

        /** The value of the key; null when the section has no such key. */
        public String get(String key) {
            return values.get(key);
        }

        /** The value as a number; def when missing or not a number. */
        public int getInt(String key, int def) {
            String v = values.get(key);
            if (v == null) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public void set(String key, String value) {
            values.put(key, value == null ? "" : value);
        }

        public void remove(String key) {
            values.remove(key);
        }

        public List<String> keys() {
            return new ArrayList<>(values.keySet());
        }
    }

    public static IniFileUtil parse(byte[] data) {
        return parse(data == null ? "" : new String(data, StandardCharsets.UTF_8));
    }

    public static IniFileUtil parse(String text) {
        IniFileUtil ini = new IniFileUtil();
        Section current = null;
        if (text == null) {
            return ini;
        }
        // a byte order mark at the start is no part of the first line
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        for (String raw : text.split("\r\n|\n|\r")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                current = ini.addSection(line.substring(1, line.length() - 1).trim());
                continue;
            }
            int eq = line.indexOf('=');
            if (eq <= 0 || current == null) {
                continue;
            }
            current.set(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        return ini;
    }

    /** The section; null when there is none. */
    public Section getSection(String name) {
        return sections.get(name);
    }

    /** The section, added at the end when there is none yet. */
    public Section addSection(String name) {
        Section section = sections.get(name);
        if (section == null) {
            section = new Section(name);
            sections.put(name, section);
        }
        return section;
    }

    public String get(String section, String key) {
        Section s = sections.get(section);
        return s == null ? null : s.get(key);
    }

    public void set(String section, String key, String value) {
        addSection(section).set(key, value);
    }

    public boolean isEmpty() {
        return sections.isEmpty();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Section section : sections.values()) {
            sb.append('[').append(section.name).append("]\r\n");
            for (Map.Entry<String, String> e : section.values.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append("\r\n");
            }
        }
        return sb.toString();
    }

    public byte[] toBytes() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }
}
