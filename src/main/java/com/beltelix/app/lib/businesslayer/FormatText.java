/*
 * Empty final type that PlanBl's getPlanArticleFormatText returns.
 */
package com.beltelix.app.lib.businesslayer;

public final class FormatText {
}
