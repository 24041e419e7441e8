package server;

import com.beltelix.app.lib.businesslayer.DevotionArticleEntity;
import com.beltelix.app.lib.businesslayer.DevotionCategoryEntity;
import com.beltelix.app.lib.businesslayer.FavouriteArticleEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the remote devotion server: it holds the devotion categories and their dated
 * articles and the user's favourite articles (from the "devotion" section of the catalog), and
 * answers category look-ups, ordered, paged article lists and the favourites from them.
 */
public final class DevotionServer {
    private static DevotionServer instance;

    private final List<DevotionCategoryEntity> categories = new ArrayList<>();
    private final List<DevotionArticleEntity> articles = new ArrayList<>();
    private final JSONArray favourites;

    public static synchronized DevotionServer get() {
        if (instance == null) {
            instance = new DevotionServer(Catalog.section("devotion"));
        }
        return instance;
    }

    DevotionServer(JSONObject section) {
        JSONArray cs = section.optJSONArray("categories");
        for (int i = 0; cs != null && i < cs.length(); i++) {
            JSONObject c = cs.optJSONObject(i);
            categories.add(new DevotionCategoryEntity(c.optInt("id"), c.optString("name"), c.optInt("calendarRelated")));
        }
        JSONArray as = section.optJSONArray("articles");
        for (int i = 0; as != null && i < as.length(); i++) {
            JSONObject a = as.optJSONObject(i);
            String[] date = a.optString("date", "0-0-0").split("-");
            articles.add(new DevotionArticleEntity(a.optLong("id"), a.optString("title"), a.optInt("categoryId"),
                    Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2])));
        }
        favourites = section.optJSONArray("favourites");
    }

    /** The category with this id, or null when there is none. */
    public synchronized DevotionCategoryEntity category(int categoryId) {
        for (DevotionCategoryEntity c : categories) {
            if (c.getCategoryId() == categoryId) return c;
        }
        return null;
    }

    /** Up to limit articles of the category from offset on, by date (then id), oldest first when asc. */
    public synchronized List<DevotionArticleEntity> articles(int categoryId, boolean asc, int offset, int limit) {
        List<DevotionArticleEntity> list = new ArrayList<>();
        for (DevotionArticleEntity a : articles) {
            if (a.getCategoryId() == categoryId) list.add(a);
        }
        Comparator<DevotionArticleEntity> order = Comparator
                .comparingInt((DevotionArticleEntity a) -> a.getDateYear() * 10000 + a.getDateMonth() * 100 + a.getDateDay())
                .thenComparingLong(DevotionArticleEntity::getArticleId);
        list.sort(asc ? order : order.reversed());
        int from = Math.max(0, Math.min(offset, list.size()));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    /** The user's favourite articles, with title and category name looked up; create time in ms. */
    public synchronized List<FavouriteArticleEntity> favourites() {
        List<FavouriteArticleEntity> list = new ArrayList<>();
        for (int i = 0; favourites != null && i < favourites.length(); i++) {
            JSONObject f = favourites.optJSONObject(i);
            for (DevotionArticleEntity a : articles) {
                if (a.getArticleId() != f.optLong("articleId")) continue;
                DevotionCategoryEntity c = category(a.getCategoryId());
                list.add(new FavouriteArticleEntity(a.getArticleId(), a.getArticleTitle(), a.getCategoryId(),
                        c == null ? "" : c.getCategoryName(), f.optLong("time") * 1000));
            }
        }
        return list;
    }
}
