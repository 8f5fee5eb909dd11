/*
 * Realtime Database replacement: one node of the JSON tree. Children come in the database's key
 * order: keys that are whole numbers first, in numeric order, then the others as text.
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (node instanceof JSONObject) {
            Iterator<String> it = ((JSONObject) node).keys();
            while (it.hasNext()) {
                keys.add(it.next());
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                keys.add(String.valueOf(i));
            }
        }
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                boolean aNumber = a.matches("-?\\d{1,9}");
                boolean bNumber = b.matches("-?\\d{1,9}");
                if (aNumber && bNumber) {
                    return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
                }
                return aNumber ? -1 : bNumber ? 1 : a.compareTo(b);
            }
        });
        List<DataSnapshot> children = new ArrayList<>();
        for (String childKey : keys) {
            Object child = node instanceof JSONObject ? ((JSONObject) node).opt(childKey)
                    : ((JSONArray) node).opt(Integer.parseInt(childKey));
            if (child != null && child != JSONObject.NULL) {
                children.add(new DataSnapshot(childKey, child));
            }
        }
        return children;
    }

    /**
     * A string, Long, Double, Boolean, or a Map or List of them; null for a missing node.
     */
    public Object getValue() {
        return toValue(node);
    }

    /**
     * Fills a new instance's public fields from the node's keys of the same names.
     */
    public <T> T getValue(Class<T> valueType) {
        if (node == null) {
            return null;
        }
        if (!(node instanceof JSONObject)) {
            return valueType.cast(toValue(node));
        }
        try {
            T instance = valueType.getDeclaredConstructor().newInstance();
            JSONObject object = (JSONObject) node;
            // Only public non-static fields are filled here; the real Firebase mapper also uses
            // setter methods.
            for (Field field : valueType.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                    continue;
                }
                Object value = toValue(object.get(field.getName()));
                Class<?> type = field.getType();
                if (value instanceof Number && (type == long.class || type == Long.class)) {
                    value = ((Number) value).longValue();
                } else if (value instanceof Number && (type == int.class || type == Integer.class)) {
                    value = ((Number) value).intValue();
                } else if (value instanceof Number && (type == double.class || type == Double.class)) {
                    value = ((Number) value).doubleValue();
                } else if (value != null && type == String.class) {
                    value = value.toString();
                }
                field.set(instance, value);
            }
            return instance;
        } catch (Exception e) {
            // A plain RuntimeException here; Firebase reports a failed conversion as a
            // DatabaseException.
            throw new RuntimeException("Could not convert " + key + " to " + valueType.getName(), e);
        }
    }

    private static Object toValue(Object node) {
        if (node == null || node == JSONObject.NULL) {
            return null;
        }
        if (node instanceof Integer) {
            return ((Integer) node).longValue();
        }
        if (node instanceof JSONObject || node instanceof JSONArray) {
            DataSnapshot snapshot = new DataSnapshot(null, node);
            if (node instanceof JSONArray) {
                List<Object> list = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    list.add(child.getValue());
                }
                return list;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (DataSnapshot child : snapshot.getChildren()) {
                map.put(child.getKey(), child.getValue());
            }
            return map;
        }
        return node;
    }
}
