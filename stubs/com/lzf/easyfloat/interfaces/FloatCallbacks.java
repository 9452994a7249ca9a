package com.lzf.easyfloat.interfaces;

/**
 * Stand-in for EasyFloat's FloatCallbacks (com.lzf.easyfloat), the library's Kotlin-DSL form of
 * the callbacks. The app never registers one, so it only holds its builder.
 */
public class FloatCallbacks {
    public Builder builder;

    public Builder getBuilder() {
        return builder;
    }

    public static class Builder {
    }
}
