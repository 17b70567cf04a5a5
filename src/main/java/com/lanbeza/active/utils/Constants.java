package com.lanbeza.active.utils;

public class Constants {
    /** 2018-03-26 00:00 UTC in ms: accounts created before it need no email verification. */
    public static final long DATE_20180326 = 1522022400000L;
}
