/*
 * Stand-in for the OkGo HTTP request library (not served): how far a download is.
 */
package com.lzy.okgo.model;

/**
 * OkGo's Progress also has status and speed.
 */
public class Progress {

    public String fileName;
    public float fraction;
    public long currentSize;
    public long totalSize;

    public Progress copy() {
        Progress copy = new Progress();
        copy.fileName = fileName;
        copy.fraction = fraction;
        copy.currentSize = currentSize;
        copy.totalSize = totalSize;
        return copy;
    }
}
