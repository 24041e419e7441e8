/*
 * Builds the screen in code: a title bar over a web view whose HTML holds only the article's title
 * and year-month-day date; the article is the first of the category's list in descending order.
 */
package example

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.beltelix.app.lib.businesslayer.ArticleOrderType
import com.beltelix.app.wedevotebible.devotion.ArticleContentWebView
import com.beltelix.app.wedevotebible.tools.widget.layout.CommTopTitleLayout
import common.AppServices

/**
 * The README's example screen for ArticleContentWebView (no screen of the app holds it yet):
 * the newest article of category extra "categoryId" in the view; Share opens the share sheet.
 * Start it with: bash run.sh example.ArticleWebViewExample --ei categoryId 1
 */
class ArticleWebViewExample : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // first() throws NoSuchElementException when the list for the category is empty; a missing
        // extra means category 1.
        val article = AppServices.getDevotionManager()
            .getDevotionArticleEntityList(intent.getIntExtra("categoryId", 1), ArticleOrderType.DESC, 0).first()
        val title = CommTopTitleLayout(this, null).apply { setTitle(article.articleTitle) }
        val webView = ArticleContentWebView(this).apply {
            // Shares the text it is handed as plain text through the system chooser, with no
            // chooser title.
            onSelectionShare = { activity, text ->
                activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
            }
            loadDataWithBaseURL(null, "<h3>${article.articleTitle}</h3><p>${article.dateYear}-${article.dateMonth}-${article.dateDay}</p>",
                "text/html", "utf-8", null)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // -1 is MATCH_PARENT; the bar is 48 dp tall in pixels, e.g. 96 px at density 2.0.
            addView(title, LinearLayout.LayoutParams(-1, (48 * resources.displayMetrics.density).toInt()))
            addView(webView, LinearLayout.LayoutParams(-1, -1))
        })
    }
}
