/*
 * Holds one entry of the language list: the name shown, the language and country values, and
 * whether this entry is the chosen one.
 */
package com.ixnolin.video.bean;

/** A row of the language list. */
public class Language {

    private String name;
    private String language;
    private String country;
    /**
     * Kept with the entry so its row can be marked; nothing here makes sure that only one entry is
     * selected.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
