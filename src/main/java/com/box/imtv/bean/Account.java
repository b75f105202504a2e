package com.box.imtv.bean;

/** The signed-in account, handed to a screen once it is known. */
public class Account {
}
