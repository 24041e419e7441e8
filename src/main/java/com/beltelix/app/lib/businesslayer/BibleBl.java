/*
 * Declares the Bible operations the app calls: the stored verse index, version switching, reading
 * position, books, chapters, verses, moving between chapters, resources, and building and querying
 * the search tables. CppProxy implements every one of them by calling a matching private native
 * method and passing it a stored native handle. Instances come from the native create factory,
 * which is given a Platform. The Java side does nothing to arguments or results, so what happens
 * on null, empty or unknown codes is decided in native code. The handle is released once, either
 * by an explicit destroy call or from finalize if the garbage collector runs it.
 */
package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Callers work with this abstract type. The implementation given here is CppProxy, and create is
 * the way to obtain one.
 */
public abstract class BibleBl {
    
    /**
     * @return Bible content index
     */
    public abstract String getBibleVerseIndex();
    
    /**
     * save bible content index
     * @param index Bible content index
     */
    public abstract int saveBibleVerseIndex(String index);
    
    /**
     * change the current bible version
     * @param newVersionId new bible version id
     */
    public abstract int changeBibleVersion(String newVersionId);
    
    /**
     * @return the bible reading position
     */
    public abstract BiblePositionEntity getBiblePositionEntity(String languageName,String versionId);

    /**
     * @return get current bible version
     */
    public abstract ResourceEntity getCurrentBibleVersion();

    /**
     * @return top table of content, list of bibleBookEntity
     * */
    public abstract ArrayList<BibleBookEntity> getBibleBookEntityList();

    /**
     * @return top table of content, list of bibleBookEntity by language
     * */
    public abstract ArrayList<BibleBookEntity> getBibleBookEntityListByLanguage(String languageName);

    /**
     * @return get BibleBookEntity by usfm id, usfm id is gen, exo ... etc
     * */
    public abstract BibleBookEntity getBibleBookEntity(String mUSFM);
    /**
     * get bible book name
     */
    public abstract String getBibleBookName(String mUSFM, String languageName);

    /**
     * @return get BibleBookEntity by usfm id, usfm id is gen, exo ... etc
     * */
    public abstract BibleBookEntity getBibleBookEntityByLanguage(String mUSFM,String languageName);
    /**
     * @return chapter count
     * */
    public abstract int getBibleChapterCount(boolean isNT);

    /**
     * @return get BibleBookEntity by usfm id in the given resource
     * */
    public abstract BibleBookEntity getBibleBookEntityByResourceId(String mUSFM,
            String resource_id);
    
    /**
     * Return the book chapters
     * */
    public abstract ArrayList<BibleChapterEntity> getBibleChapterEntityList(String mBookUSFM);

    /**
     * Return the book chapters by language
     */
    public abstract ArrayList<BibleChapterEntity> getBibleChapterEntityListByLanguage(
            String mBookUSFM, String language_name);
    /**
     * return whether this chapter_id exists
     */
    public abstract boolean hasThisChapter(String chapter_id);

    /**
     * @return single chapter entity
     * */
    public abstract BibleChapterEntity getBibleChapterEntity(String mChapterUSFM);

    /**
     * @return BibleChapterEntity
     */
    public abstract BibleChapterEntity getBibleChapterEntityByLanguage(String mChapterUSFM,
            String language_name);
    /**
     * Returns the chapter named by the chapter code as a UsxChapter for the given version id,
     * whereas getBibleChapterEntity takes only the chapter code and returns a BibleChapterEntity.
     */
    public abstract UsxChapter getBibleChapterUsxContent(String mChapterUSFM,String mVersionID);

    /**
     * Performs the same chapter lookup as getBibleChapterUsxContent, except that the second
     * argument is a locale language string rather than a version id.
     */
    public abstract UsxChapter getBibleChapterUsxContentArabic(String mChapterUSFM, String localeLanguage);

    /**
     * @return list of chapter verses
     * */
    public abstract ArrayList<BibleVerseEntity> getBibleVerseEntityList(String mChapterUSFM);

    /**
     * return the verse in the given versions
     */
    public abstract ArrayList<BibleVerseCompareEntity> getBibleVerseCompareEntityList(ArrayList<String> mVersionIDList,String mVerseUSFM);

    /**
     * @return get next chapter USFM code
     */
    public abstract String getNextChapterUsfm(String chapterUSFM, boolean isSequenceLogin);

    /**
     * @return get next chapter USFM code by language
     */
    public abstract String getNextChapterUsfmByLanguage(String chapterUSFM,
            boolean isSequenceLogin);

    /**
     * @return get previous chapter USFM code
     */
    public abstract String getPreviousChapterUsfm(String chapterUSFM, boolean isSequenceLogin);

    /**
     * @return get previous chapter USFM code by language
     */
    public abstract String getPreviousChapterUsfmByLanguage(String chapterUSFM,
            boolean isSequenceLogin);
    
    /**
     * @return get first, last chapter USFM
     */
    public abstract ArrayList<String> getFirstLastChapterUsfm(boolean isFirst);
    
    /**
     * @return chapter USFM at the given position
     */
    public abstract String getChapterUsfm(int position, boolean isSequenceLogin);
    
    /**
     * @return get resource entity by resource id
     */
    public abstract ResourceEntity getResourceEntityById(String resourceID);
    
    /**
     * @return get resource entity list by language
     */
    public abstract ArrayList<ResourceEntity> getBibleResourceEntitiesByLanguage(String languageName);
    
    /**
     * @return get resource entity list by resource ids
     */
    public abstract ArrayList<ResourceEntity> getResourceEntityListByIds(ArrayList<String> resourceIDs);
    
    /**
     * @return get bible resource entity list
     */
    public abstract ArrayList<ResourceEntity> getBibleResourceEntities();
    
    /**
     * insert text to fts database
     */
    public abstract int buildBibleFtsDb(String tableName,String verseId,String verseContent);
    /**
     * insert text to like search database
     */
    public abstract int buildBibleLikeSearchDb(String verse_id,String verse_content);

    /**
     * @return count of search key
     */
    public abstract int getSearchCount(String tableName,String keyWord,String language,SearchType searchObject);

    /**
     * return search result page
     */
    public abstract SearchEntity getSearchResult(String tableName,String keyWord,String searchType,SearchType searchObject,int pageIndex);
    
    /**
     * Builds the search database from a firstInitValue string and reports through the Progress
     * object, both of which are handed to native code. The returned int is produced there.
     * needCreateSearchDb below tells whether this work is needed for a locale language.
     */
    public abstract int createSearchDb(String firstInitValue, Progress callback);
    
    /**
     * @return whether the search database needs to be created
     */
    public abstract boolean needCreateSearchDb(String localeLanguage);

    /**
     * Returns nothing. The Response object is the only thing handed to native code, so any outcome
     * the caller needs has to arrive through it.
     */
    public abstract void initSearchEngine(Response callback);

    /**
     * return language of the resource
     */
    public abstract String getResourceLanguage(String resourceID);

    /**
     * get resources by type
     */
    public abstract ArrayList<ResourceEntity> getResourceEntitiesByType(String resourceType);
    
    /**
     * Takes a test function name, a version id and a test object name, and returns a String
     * produced natively. No Java code here interprets the three strings.
     */
    public abstract String checkLink(String testFunctionName,String versionId,String testObjectName);

    /**
     * Factory for the Bible layer: the Platform goes to native code, which returns the object.
     * CppProxy's constructor is private, so Java code outside that class cannot build a proxy and
     * must come through here.
     */
    public static native BibleBl create(Platform platform);

    /**
     * Each override is a single call to a private native twin that takes nativeRef as its first
     * argument followed by the caller's arguments in the same order. The class is final, so none
     * of this forwarding can be overridden.
     */
    public static final class CppProxy extends BibleBl {
        /**
         * Opaque handle to the native object, fixed at construction. It is passed to every native
         * call and finally to nativeDestroy.
         */
        private final long nativeRef;

        /**
         * Flips to true on the first destroy call and is what limits nativeDestroy to a single
         * run, however many times destroy and finalize are invoked.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected with a RuntimeException, so every proxy that gets built
            // holds a nonzero nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Frees the native object behind the handle. In this class it is called only from destroy.
         */
        private native void nativeDestroy(long nativeRef);
        public void destroy() {
            // getAndSet(true) returns the previous value atomically, so exactly one caller ever
            // sees false. For example, if two threads call destroy together, one gets false and
            // calls nativeDestroy, and the other gets true and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable {
            // Runs destroy before super.finalize so that a proxy dropped without an explicit
            // destroy still frees its native object. If destroy already ran, the flag makes this
            // call a no-op.
            destroy();
            super.finalize();
        }

        @Override
        public String getBibleVerseIndex() {
            // Returns the index string exactly as native code hands it back. The Java side applies
            // no default or null check.
            return native_getBibleVerseIndex(this.nativeRef);
        }
        private native String native_getBibleVerseIndex(long _nativeRef);

        @Override
        public int saveBibleVerseIndex(String index) {
            // The index string is stored natively. getBibleVerseIndex reads it back through the
            // same native object, because both calls pass this proxy's nativeRef.
            return native_saveBibleVerseIndex(this.nativeRef, index);
        }
        private native int native_saveBibleVerseIndex(long _nativeRef, String index);

        @Override
        public int changeBibleVersion(String newVersionId) {
            // Switches the version held by the native object. getCurrentBibleVersion and the other
            // lookups on this proxy use that same object through nativeRef.
            return native_changeBibleVersion(this.nativeRef, newVersionId);
        }
        private native int native_changeBibleVersion(long _nativeRef, String newVersionId);

        @Override
        public int getBibleChapterCount(boolean isNT) {
            // The isNT flag is the only input. The chapter count is computed entirely in native
            // code.
            return native_getBibleChapterCount(this.nativeRef, isNT);
        }
        private native int native_getBibleChapterCount(long _nativeRef, boolean isNT);

        @Override
        public BiblePositionEntity getBiblePositionEntity(String languageName,String versionId) {
            // languageName and versionId are passed in the same order as the native declaration
            // expects. Swapping them would still compile, because both are Strings.
            return native_getBiblePositionEntity(this.nativeRef, languageName, versionId);
        }
        private native BiblePositionEntity native_getBiblePositionEntity(long _nativeRef, String languageName,String versionId);

        @Override
        public ResourceEntity getCurrentBibleVersion() {
            return native_getCurrentBibleVersion(this.nativeRef);
        }
        private native ResourceEntity native_getCurrentBibleVersion(long _nativeRef);

        @Override
        public ArrayList<BibleBookEntity> getBibleBookEntityList() {
            // Takes no arguments, so which books are listed depends only on the state held by the
            // native object.
            return native_getBibleBookEntityList(this.nativeRef);
        }
        private native ArrayList<BibleBookEntity> native_getBibleBookEntityList(long _nativeRef);

        @Override
        public ArrayList<BibleBookEntity> getBibleBookEntityListByLanguage(String languageName) {
            return native_getBibleBookEntityListByLanguage(this.nativeRef, languageName);
        }
        private native ArrayList<BibleBookEntity> native_getBibleBookEntityListByLanguage(long _nativeRef, String languageName);

        @Override
        public BibleBookEntity getBibleBookEntity(String mUSFM) {
            return native_getBibleBookEntity(this.nativeRef, mUSFM);
        }
        private native BibleBookEntity native_getBibleBookEntity(long _nativeRef, String mUSFM);

        @Override
        public String getBibleBookName(String mUSFM, String languageName) {
            // The book code and language name go to native code, which returns the name string.
            return native_getBibleBookName(this.nativeRef, mUSFM, languageName);
        }
        private native String native_getBibleBookName(long _nativeRef, String mUSFM, String languageName);
        
        @Override
        public BibleBookEntity getBibleBookEntityByLanguage(String mUSFM,String languageName) {
            return native_getBibleBookEntityByLanguage(this.nativeRef, mUSFM, languageName);
        }
        private native BibleBookEntity native_getBibleBookEntityByLanguage(long _nativeRef, String mUSFM,String languageName);

        @Override
        public BibleBookEntity getBibleBookEntityByResourceId(String mUSFM,
                String resource_id) {
            // resource_id is passed into the native parameter named resourceId. Only the spelling
            // differs between the two declarations.
            return native_getBibleBookEntityByResourceId(this.nativeRef, mUSFM, resource_id);
        }
        private native BibleBookEntity native_getBibleBookEntityByResourceId(long _nativeRef, String mUSFM, String resourceId);

        @Override
        public ArrayList<BibleChapterEntity> getBibleChapterEntityList(String mBookUSFM) {
            return native_getBibleChapterEntityList(this.nativeRef, mBookUSFM);
        }
        private native ArrayList<BibleChapterEntity> native_getBibleChapterEntityList(long _nativeRef, String mBookUSFM);

        @Override
        public ArrayList<BibleChapterEntity> getBibleChapterEntityListByLanguage(
                String mBookUSFM, String language_name) {
            // language_name travels after the book code, matching the order in the native
            // declaration.
            return native_getBibleChapterEntityListByLanguage(this.nativeRef, mBookUSFM, language_name);
        }
        private native ArrayList<BibleChapterEntity> native_getBibleChapterEntityListByLanguage(long _nativeRef, String mBookUSFM, String language_name);

        @Override
        public boolean hasThisChapter(String chapter_id) {
            // Returns the native boolean directly. Any chapter_id string, including an unknown
            // one, is passed through as given.
            return native_hasThisChapter(this.nativeRef, chapter_id);
        }
        private native boolean native_hasThisChapter(long _nativeRef, String chapter_id);

        @Override
        public BibleChapterEntity getBibleChapterEntity(String mChapterUSFM) {
            return native_getBibleChapterEntity(this.nativeRef, mChapterUSFM);
        }
        private native BibleChapterEntity native_getBibleChapterEntity(long _nativeRef, String mChapterUSFM);
        
        @Override
        public BibleChapterEntity getBibleChapterEntityByLanguage(String mChapterUSFM,String language_name) {
            return native_getBibleChapterEntityByLanguage(this.nativeRef, mChapterUSFM, language_name);
        }
        private native BibleChapterEntity native_getBibleChapterEntityByLanguage(long _nativeRef, String mChapterUSFM,String language_name);

        @Override
        public UsxChapter getBibleChapterUsxContent(String mChapterUSFM,String mVersionID) {
            return native_getBibleChapterUsxContent(this.nativeRef, mChapterUSFM, mVersionID);
        }
        private native UsxChapter native_getBibleChapterUsxContent(long _nativeRef, String mChapterUSFM, String mVersionID);

        @Override
        public UsxChapter getBibleChapterUsxContentArabic(String mChapterUSFM, String localeLanguage) {
            return native_getBibleChapterUsxContentArabic(this.nativeRef, mChapterUSFM, localeLanguage);
        }
        private native UsxChapter native_getBibleChapterUsxContentArabic(long _nativeRef, String mChapterUSFM, String localeLanguage);

        @Override
        public ArrayList<BibleVerseEntity> getBibleVerseEntityList(String mChapterUSFM) {
            return native_getBibleVerseEntityList(this.nativeRef, mChapterUSFM);
        }
        private native ArrayList<BibleVerseEntity> native_getBibleVerseEntityList(long _nativeRef, String mChapterUSFM);

        @Override
        public ArrayList<BibleVerseCompareEntity> getBibleVerseCompareEntityList(
                ArrayList<String> mVersionIDList, String mVerseUSFM) {
            // The whole list of version ids goes to native code in one call together with the
            // verse code, rather than one call per version.
            return native_getBibleVerseCompareEntityList(this.nativeRef, mVersionIDList, mVerseUSFM);
        }
        private native ArrayList<BibleVerseCompareEntity> native_getBibleVerseCompareEntityList(long _nativeRef, ArrayList<String> mVersionIDList, String mVerseUSFM);

        @Override
        public String getNextChapterUsfm(String chapterUSFM, boolean isSequenceLogin) {
            // The chapter code and the isSequenceLogin flag are the only inputs. Which chapter
            // counts as next, and what comes back at the end of the book list, is decided
            // natively.
            return native_getNextChapterUsfm(this.nativeRef, chapterUSFM, isSequenceLogin);
        }
        private native String native_getNextChapterUsfm(long _nativeRef, String chapterUSFM, boolean isSequenceLogin);

        @Override
        public String getNextChapterUsfmByLanguage(String chapterUSFM,
                boolean isSequenceLogin) {
            // Unlike the other ByLanguage methods, this one takes no language argument. Only the
            // chapter code and the flag reach native code.
            return native_getNextChapterUsfmByLanguage(this.nativeRef, chapterUSFM, isSequenceLogin);
        }
        private native String native_getNextChapterUsfmByLanguage(long _nativeRef, String chapterUSFM, boolean isSequenceLogin);

        @Override
        public String getPreviousChapterUsfm(String chapterUSFM, boolean isSequenceLogin) {
            return native_getPreviousChapterUsfm(this.nativeRef, chapterUSFM, isSequenceLogin);
        }
        private native String native_getPreviousChapterUsfm(long _nativeRef, String chapterUSFM, boolean isSequenceLogin);

        @Override
        public String getPreviousChapterUsfmByLanguage(String chapterUSFM,
                boolean isSequenceLogin) {
            // Like getNextChapterUsfmByLanguage, it has no language parameter, so any language
            // choice must come from state held by the native object.
            return native_getPreviousChapterUsfmByLanguage(this.nativeRef, chapterUSFM, isSequenceLogin);
        }
        private native String native_getPreviousChapterUsfmByLanguage(long _nativeRef, String chapterUSFM, boolean isSequenceLogin);

        @Override
        public ArrayList<String> getFirstLastChapterUsfm(boolean isFirst) {
            // isFirst is the only input. The result is a list of strings rather than a single
            // code.
            return native_getFirstLastChapterUsfm(this.nativeRef, isFirst);
        }
        private native ArrayList<String> native_getFirstLastChapterUsfm(long _nativeRef, boolean isFirst);

        @Override
        public String getChapterUsfm(int position, boolean isSequenceLogin) {
            // The int position and the isSequenceLogin flag go to native code unchanged. Any range
            // check on position happens there.
            return native_getChapterUsfm(this.nativeRef, position, isSequenceLogin);
        }
        private native String native_getChapterUsfm(long _nativeRef, int position, boolean isSequenceLogin);

        @Override
        public ResourceEntity getResourceEntityById(String resourceID) {
            return native_getResourceEntityById(this.nativeRef, resourceID);
        }
        private native ResourceEntity native_getResourceEntityById(long _nativeRef, String resourceID);

        @Override
        public ArrayList<ResourceEntity> getBibleResourceEntitiesByLanguage(
                String languageName) {
            return native_getBibleResourceEntitiesByLanguage(this.nativeRef, languageName);
        }
        private native ArrayList<ResourceEntity> native_getBibleResourceEntitiesByLanguage(long _nativeRef, String languageName);

        @Override
        public ArrayList<ResourceEntity> getResourceEntityListByIds(
                ArrayList<String> resourceIDs) {
            // The list of ids is passed as one object, and the matching ResourceEntity list comes
            // back from a single native call.
            return native_getResourceEntityListByIds(this.nativeRef, resourceIDs);
        }
        private native ArrayList<ResourceEntity> native_getResourceEntityListByIds(long _nativeRef, ArrayList<String> resourceIDs);

        @Override
        public ArrayList<ResourceEntity> getBibleResourceEntities() {
            return native_getBibleResourceEntities(this.nativeRef);
        }
        private native ArrayList<ResourceEntity> native_getBibleResourceEntities(long _nativeRef);

        @Override
        public int buildBibleFtsDb(String tableName, String verseId,
                String verseContent) {
            // Takes one verse id and its text per call, so filling the table named by tableName
            // means calling this once for each verse.
            return native_buildBibleFtsDb(this.nativeRef, tableName, verseId, verseContent);
        }
        private native int native_buildBibleFtsDb(long _nativeRef, String tableName, String verseId, String verseContent);

        @Override
        public int buildBibleLikeSearchDb(String verse_id,
                String verse_content) {
            // The LIKE-search counterpart of buildBibleFtsDb, with no table name parameter. It
            // also adds one verse per call.
            return native_buildBibleLikeSearchDb(this.nativeRef, verse_id, verse_content);
        }
        private native int native_buildBibleLikeSearchDb(long _nativeRef, String verse_id, String verse_content);

        @Override
        public int getSearchCount(String tableName, String keyWord,
                String language, SearchType searchObject) {
            // Counts matches using the table name, keyword, language and SearchType object exactly
            // as given.
            return native_getSearchCount(this.nativeRef, tableName, keyWord, language, searchObject);
        }
        private native int native_getSearchCount(long _nativeRef, String tableName, String keyWord, String language, SearchType searchObject);

        @Override
        public SearchEntity getSearchResult(String tableName,
                String keyWord, String searchType,
                SearchType searchObject, int pageIndex) {
            // searchType is a String, while searchObject is the SearchType object used by
            // getSearchCount. Both are passed as given, together with pageIndex.
            return native_getSearchResult(this.nativeRef, tableName, keyWord, searchType, searchObject, pageIndex);
        }
        private native SearchEntity native_getSearchResult(long _nativeRef, String tableName, String keyWord, String searchType, SearchType searchObject, int pageIndex);

        @Override
        public int createSearchDb(String firstInitValue, Progress callback) {
            // The Progress object goes straight to native code, which is the only place that uses
            // it.
            return native_createSearchDb(this.nativeRef, firstInitValue, callback);
        }
        private native int native_createSearchDb(long _nativeRef, String firstInitValue, Progress callback);

        @Override
        public boolean needCreateSearchDb(String localeLanguage) {
            // Passes the locale language and returns the native answer as a boolean.
            return native_needCreateSearchDb(this.nativeRef, localeLanguage);
        }
        private native boolean native_needCreateSearchDb(long _nativeRef, String localeLanguage);

        @Override
        public void initSearchEngine(Response callback) {
            // Native code receives only the handle and the Response object. Nothing is returned
            // here.
            native_initSearchEngine(this.nativeRef, callback);
        }
        private native void native_initSearchEngine(long _nativeRef, Response callback);

        @Override
        public String getResourceLanguage(String resourceID) {
            return native_getResourceLanguage(this.nativeRef, resourceID);
        }
        private native String native_getResourceLanguage(long _nativeRef, String resourceID);

        @Override
        public ArrayList<ResourceEntity> getResourceEntitiesByType(String resourceType) {
            // The resource type string goes to native code unchanged, and the list that comes back
            // is returned as is.
            return native_getResourceEntitiesByType(this.nativeRef, resourceType);
        }
        private native ArrayList<ResourceEntity> native_getResourceEntitiesByType(long _nativeRef, String resourceType);

        @Override
        public String checkLink(String testFunctionName, String versionId,
                String testObjectName) {
            // Forwards all three strings in their declared order and returns the native String.
            return native_checkLink(this.nativeRef, testFunctionName, versionId, testObjectName);
        }
        private native String native_checkLink(long _nativeRef, String testFunctionName, String versionId, String testObjectName);
    }
}
