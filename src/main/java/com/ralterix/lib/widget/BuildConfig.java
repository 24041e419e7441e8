package com.ralterix.lib.widget;

public final class BuildConfig {
}
