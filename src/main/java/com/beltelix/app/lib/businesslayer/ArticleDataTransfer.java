/*
 * Callback type taken by the article-content calls; it declares no methods.
 */
package com.beltelix.app.lib.businesslayer;

public interface ArticleDataTransfer {
}
