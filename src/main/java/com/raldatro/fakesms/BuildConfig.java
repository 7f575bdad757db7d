package com.raldatro.fakesms;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
