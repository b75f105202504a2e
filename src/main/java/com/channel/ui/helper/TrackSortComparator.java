/*
 * Sorts setting items by the first run of digits in each name and compares b against a, so larger
 * numbers come first.
 */
package com.channel.ui.helper;

import android.content.Context;

import com.garrarel.imlive.bean.LiveSettingItem;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Orders resolution items by the first number in their names, highest first (1080p before 720p). */
public class TrackSortComparator implements Comparator<LiveSettingItem> {

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    public TrackSortComparator(Context context) {
    }

    @Override
    public int compare(LiveSettingItem a, LiveSettingItem b) {
        // Items with equal numbers compare as 0, so a stable sort keeps their order.
        return Integer.compare(number(b), number(a));
    }

    /** -1 when the name has no number, so such items go last. */
    private static int number(LiveSettingItem item) {
        Matcher matcher = NUMBER.matcher(item.getItemName() == null ? "" : item.getItemName());
        // For 1080p the match is 1080. A run of digits beyond int range makes parseInt throw
        // NumberFormatException.
        return matcher.find() ? Integer.parseInt(matcher.group()) : -1;
    }
}
