package com.alnonor.swaganimals;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
