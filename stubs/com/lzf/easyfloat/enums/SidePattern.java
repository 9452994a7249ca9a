package com.lzf.easyfloat.enums;

/**
 * Stand-in for EasyFloat's SidePattern (com.lzf.easyfloat): which side a float snaps to after a
 * drag. The stand-in's floats aren't dragged, so it is only kept in the config.
 */
public enum SidePattern {
    DEFAULT, RESULT_SIDE
}
