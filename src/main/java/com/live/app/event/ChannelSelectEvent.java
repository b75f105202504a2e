/*
 * An event carrying a channel to play; item is typed Object, so receivers cast it.
 */
package com.live.app.event;

/** Asks the live screen to play a channel (a LiveChannelItem, matched by its tid). */
public class ChannelSelectEvent {

    public final Object item;

    public ChannelSelectEvent(Object item) {
        this.item = item;
    }
}
