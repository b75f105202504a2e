/*
 * Gson fills code, msg and data by field name from each answer.
 */
package com.box.imtv.bean;

/** The envelope of the back end's answers. */
public class Header<T> {

    public int code;
    public String msg;
    public T data;
}
