package org.kymjs.kjlibrary;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
