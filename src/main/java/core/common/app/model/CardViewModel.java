/*
 * Two observable strings, title and myListData, whose changes data binding passes on to bound
 * views.
 */
package core.common.app.model;

import androidx.databinding.ObservableField;

/** What an immersive card shows. */
public class CardViewModel {

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> myListData = new ObservableField<>();
}
