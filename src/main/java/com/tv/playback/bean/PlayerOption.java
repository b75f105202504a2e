/*
 * Groups of selectable player settings: each PlayerOption names a group and holds its Option
 * entries, and each Option carries the value it applies and its place in the group.
 */
package com.tv.playback.bean;

import java.io.Serializable;
import java.util.List;

/** A group of the settings cover and its options. */
public class PlayerOption {

    public final String name;
    public final List<Option> options;

    public PlayerOption(String name, List<Option> options) {
        this.name = name;
        this.options = options;
    }

    /** One choice: its group type, the value it sets, its index in the group and its label. */
    public static class Option implements Serializable {

        private final String type;
        /**
         * Typed as Object, so serializing an Option succeeds only when the value's own class is
         * serializable too.
         */
        private final Object value;
        private final int index;
        private final String name;

        public Option(String type, Object value, int index, String name) {
            this.type = type;
            this.value = value;
            this.index = index;
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public Object getValue() {
            return value;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }
    }
}
