package com.lzf.easyfloat.interfaces;

/**
 * Stand-in for EasyFloat's OnPermissionResult (com.lzf.easyfloat): the answer to an overlay
 * permission request.
 */
public interface OnPermissionResult {

    void permissionResult(boolean isOpen);
}
