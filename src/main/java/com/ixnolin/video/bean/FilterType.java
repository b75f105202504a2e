/*
 * Holds a video type as the server sends it, with its filter rows; Row is one filter and Item one
 * of its values. The transient selected fields hold screen state that
 * FilterTypeBridgeAdapter.select resets whenever a type is shown.
 */
package com.ixnolin.video.bean;

import java.util.List;

/** A video type of the "more" screen with the filter rows it offers. */
public class FilterType {

    private int type_id;
    private String type_name;
    private List<Row> filters;
    /** The type whose videos are shown; not part of the server's answer. */
    public transient boolean selected;

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public List<Row> getFilters() {
        return filters;
    }

    /** A filter: the key sent in cate_id_data and its values. */
    public static class Row {
        /**
         * FilterRowListener uses this key in filterIds, mapped to the id of the picked Item.
         */
        private String key;
        private String name;
        private List<Item> items;
        /** The chosen value's id; 0 is "all". */
        public transient int selected;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    /**
     * One value of a filter row; its id is what filterIds stores under the row's key.
     */
    public static class Item {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
