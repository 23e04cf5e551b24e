package com.mivera;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
