package com.beltelix.app.lib.businesslayer;

/** An article after formatting, as ArticleFormatDataTransfer hands it over. */
public class FormatArticle {
}
