/*
 * Stand-in for the playerbase player library (not served): the covers of a video view by key,
 * laid over the video in the order they were added.
 */
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReceiverGroup {

    public final Map<String, BaseCover> receivers = new LinkedHashMap<>();

    /** The screens pass no shared values (null). */
    public ReceiverGroup(Bundle groupValue) {
    }

    public void addReceiver(String key, BaseCover receiver) {
        receivers.put(key, receiver);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseCover> T getReceiver(String key) {
        return (T) receivers.get(key);
    }
}
