/*
 * Carries one verse-highlight record as a plain Serializable value object, and HighlightBl returns
 * instances of it from its queries. The no-argument constructor gives every String field "" and
 * every number 0, so a fresh entity has no null fields. The other constructor and the setters take
 * @NonNull values. The fields are package-private, so code in the same package can read or set
 * them without the accessors.
 */
package com.beltelix.app.lib.businesslayer;

import androidx.annotation.NonNull;

import java.io.Serializable;

// 章节经文高亮实体
public final class HighlightEntity implements Serializable {
    /**
     * Fixed serialization version. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1593627786308L;

    /** 在数据库中为自增 id */
    String mId;

    /** 高亮范围涉及所有经文 id 的格式化表达，例如："TIT2:7、19-20" */
    String mFormatVerses;

    /** 添加高亮时的版本名 */
    String mBibleVersionName;

    /** 添加高亮时的资源 id */
    String mResId;

    /** 高亮范围涉及的某个章节 Usfm，起始章 */
    String mChapterUsfm;

    /** 高亮范围涉及的首经文 id，对应起始章 */
    int mFirstVerse;

    /** 高亮范围涉及的尾经文 id 较特殊，只用作服务端参数留存 */
    String mVerseId;

    /** 高亮范围原始选中范围信息较长，只用作服务端以及定位参数留存 */
    String mPosition;

    /** 高亮更新、插入时间，单位毫秒 */
    long mUpdateTime;

    /** 高亮范围涉及的所有经文内容，可以拼成一段文字 */
    String mContent;

    /**
     * Starts every String at "" and both numbers at 0, so getters on a default entity never return
     * null.
     */
    public HighlightEntity() {
        mId = "";
        mFormatVerses = "";
        mBibleVersionName = "";
        mResId = "";
        mChapterUsfm = "";
        mFirstVerse = 0;
        mVerseId = "";
        mPosition = "";
        mUpdateTime = 0;
        mContent = "";
    }

    /**
     * Arguments follow the field order, with firstVerse as the one int in the sixth position and
     * updateTime as the long ninth. Swapping neighbouring String arguments would compile silently.
     */
    public HighlightEntity(@NonNull String id, @NonNull String formatVerses, @NonNull String bibleVersionName, @NonNull String resId, @NonNull String chapterUsfm, int firstVerse,@NonNull String verseId, @NonNull String position, long updateTime, @NonNull String content) {
        mId = id;
        mFormatVerses = formatVerses;
        mBibleVersionName = bibleVersionName;
        mResId = resId;
        mChapterUsfm = chapterUsfm;
        mFirstVerse = firstVerse;
        mVerseId = verseId;
        mPosition = position;
        mUpdateTime = updateTime;
        mContent = content;
    }

    public String getBibleVersionName() {
        return mBibleVersionName;
    }

    public void setBibleVersionName(@NonNull String bibleVersionName) {
        mBibleVersionName = bibleVersionName;
    }

    public String getChapterUsfm() {
        return mChapterUsfm;
    }

    public void setChapterUsfm(@NonNull String chapterUsfm) {
        mChapterUsfm = chapterUsfm;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(@NonNull String content) {
        mContent = content;
    }

    public int getFirstVerse() {
        return mFirstVerse;
    }

    public void setFirstVerse(int firstVerse) {
        mFirstVerse = firstVerse;
    }

    public String getFormatVerses() {
        return mFormatVerses;
    }

    public void setFormatVerses(@NonNull String formatVerses) {
        mFormatVerses = formatVerses;
    }

    public String getId() {
        return mId;
    }

    public void setId(@NonNull String id) {
        mId = id;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(@NonNull String position) {
        mPosition = position;
    }

    public String getResId() {
        return mResId;
    }

    public void setResId(@NonNull String resId) {
        mResId = resId;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    public String getVerseId() {
        return mVerseId;
    }

    public void setVerseId(@NonNull String verseId) {
        mVerseId = verseId;
    }

    @Override
    public String toString() {
        // Prints all ten fields without quoting. A default entity therefore prints as
        // HighlightEntity{mId=,mFormatVerses=,mBibleVersionName=,mResId=,mChapterUsfm=,mFirstVerse=0,mVerseId=,mPosition=,mUpdateTime=0,mContent=},
        // and mContent can make the output long.
        return "HighlightEntity{"+"mId=" + mId+ ","+"mFormatVerses=" + mFormatVerses+ ","+"mBibleVersionName=" + mBibleVersionName+ ","+"mResId=" + mResId+ ","+"mChapterUsfm=" + mChapterUsfm+ ","+"mFirstVerse=" + mFirstVerse+ ","+"mVerseId=" + mVerseId+ ","+"mPosition=" + mPosition+ ","+"mUpdateTime=" + mUpdateTime+ ","+"mContent=" + mContent+ "}";
    }
}
