package com.evvalio.ar;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
