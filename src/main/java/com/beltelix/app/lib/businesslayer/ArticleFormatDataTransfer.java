package com.beltelix.app.lib.businesslayer;

/*
 * Callback used to hand over a formatted article
 */
abstract public class ArticleFormatDataTransfer {
    /**
     * Save FormatArticle.
     * @param fa  : format article
     * @return : result code
     */
    abstract public int saveArticleEntity(FormatArticle fa);
}
