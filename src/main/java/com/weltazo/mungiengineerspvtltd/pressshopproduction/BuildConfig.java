package com.weltazo.mungiengineerspvtltd.pressshopproduction;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
