/*
 * Bridges the filter rows to their views with ItemBridgeAdapter's plain behaviour; it adds no
 * click handling and keeps nothing of the activity it is given.
 */
package com.ixnolin.video.more;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.ixnolin.video.ui.MoreVideoActivity;

/** The filter dialog's rows; a row's values report picks through FilterRowPresenter.itemListener. */
public class FilterRowBridgeAdapter extends ItemBridgeAdapter {

    public FilterRowBridgeAdapter(MoreVideoActivity activity, ObjectAdapter adapter) {
        super(adapter);
    }
}
