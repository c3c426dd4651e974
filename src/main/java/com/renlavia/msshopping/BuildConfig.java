package com.renlavia.msshopping;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
