package com.live.app.event;

/** Posted when the live database has been filled from the server. */
public class LiveDbUpdateEvent {
}
