// Stand-in for Firebase's com.google.firebase.database.DataSnapshot: a copy of one node of the tree; see README.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object data;

    DataSnapshot(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    // A leaf's value, a Map of the children for a node that has them, null for a missing node.
    public Object getValue() {
        return data;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(name, data instanceof Map ? ((Map<?, ?>) data).get(name) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    // Deep copy; Maps become TreeMaps (children in key order), null entries are dropped.
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            if (e.getValue() != null) {
                node.put(String.valueOf(e.getKey()), copy(e.getValue()));
            }
        }
        return node;
    }
}
