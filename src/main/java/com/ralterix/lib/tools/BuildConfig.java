package com.ralterix.lib.tools;

public final class BuildConfig {
}
