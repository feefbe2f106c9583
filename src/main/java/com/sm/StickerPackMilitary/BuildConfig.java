package com.sm.StickerPackMilitary;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
