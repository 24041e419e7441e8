/*
 * Article sort direction; DevotionsBlImpl sends ASC as true and anything else as false.
 */
package com.beltelix.app.lib.businesslayer;

public enum ArticleOrderType {
  ASC,
  DESC
}
