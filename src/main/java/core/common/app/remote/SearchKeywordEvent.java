/*
 * Immutable event whose data is typed as Object; ServerCallback posts a String keyword in it.
 */
package core.common.app.remote;

/** A keyword sent from the phone page of the local server. */
public class SearchKeywordEvent {

    public final Object data;

    public SearchKeywordEvent(Object data) {
        this.data = data;
    }
}
