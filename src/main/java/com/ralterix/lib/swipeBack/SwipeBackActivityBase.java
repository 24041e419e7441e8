package com.ralterix.lib.swipeBack;

/**
 * 滑动返回Activity工具
 */
public interface SwipeBackActivityBase {
}
