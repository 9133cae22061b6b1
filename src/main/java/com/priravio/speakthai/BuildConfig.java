package com.priravio.speakthai;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
