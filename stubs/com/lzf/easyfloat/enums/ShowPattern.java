package com.lzf.easyfloat.enums;

/**
 * Stand-in for EasyFloat's ShowPattern (com.lzf.easyfloat): where a float shows. Only ALL_TIME
 * (an overlay window above every app) is shown by the stand-in; the order is the library's.
 */
public enum ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME
}
