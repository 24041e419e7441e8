/*
 * Holds one reading-plan article together with its related video ID, title, cover path and file
 * list as a mutable, serializable value with plain getters and setters. The full constructor
 * copies each argument into a field, while the no-argument one sets the numeric fields to 0 and
 * the three strings to empty strings. Getters return the stored references directly, so a list
 * obtained from getVideoFileList shares state with this object.
 */
package com.beltelix.app.lib.businesslayer;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

/** Plan Article */
public final class PlanArticle implements Serializable {
    /**
     * Explicit serialization version; a serialized stream whose stored value differs fails with
     * InvalidClassException on reading, so change it only when old streams should stop being
     * readable.
     */
    private static final long serialVersionUID = 322831817L;
    /** Article ID */
    long mArticleId;
    /** Article Content */
    String mArticleContent;
    /** Article Related Video ID */
    int mVideoId;
    /** Article Related Video Title */
    String mVideoTitle;
    /** Article Related Video Cover Path */
    String mVideoCover;
    /** Article Related Video Files */
    ArrayList<String> mVideoFileList;

    public PlanArticle( @NonNull long _article_id,  @NonNull String article_content,  @NonNull int video_id,  @NonNull String video_title,  @NonNull String video_cover_path,  @NonNull ArrayList<String> video_file_array)
    {
        this.mArticleId = _article_id;
        this.mArticleContent = article_content;
        this.mVideoId = video_id;
        this.mVideoTitle = video_title;
        this.mVideoCover = video_cover_path;
        this.mVideoFileList = video_file_array;
    }

    public PlanArticle()
    {
        this.mArticleId = 0;
        this.mArticleContent = "";
        this.mVideoId = 0;
        this.mVideoTitle = "";
        this.mVideoCover = "";
    }

    @NonNull
    public String getArticleContent()
    {
        return mArticleContent;
    }

    @NonNull
    public long getArticleId()
    {
        return mArticleId;
    }

    @NonNull
    public String getVideoCover()
    {
        return mVideoCover;
    }

    @NonNull
    public ArrayList<String> getVideoFileList()
    {
        return mVideoFileList;
    }

    @NonNull
    public int getVideoId()
    {
        return mVideoId;
    }

    @NonNull
    public String getVideoTitle()
    {
        return mVideoTitle;
    }

    @Override
    public String toString()
    {
        // Concatenates every field, including the whole file list via ArrayList.toString; strings
        // print without quotes, so empty content shows as mArticleContent=, with nothing before
        // the comma.
        return "PlanArticle{" +
                "mArticleId=" + mArticleId + "," +
                "mArticleContent=" + mArticleContent + "," +
                "mVideoId=" + mVideoId + "," +
                "mVideoTitle=" + mVideoTitle + "," +
                "mVideoCover=" + mVideoCover + "," +
                "mVideoFileList=" + mVideoFileList +
                "}";
    }

    public void setArticleContent( @NonNull String mArticleContent)
    {
        this.mArticleContent = mArticleContent;
    }

    public void setArticleId( @NonNull long mArticleId)
    {
        this.mArticleId = mArticleId;
    }

    public void setVideoCover( @NonNull String mVideoCover)
    {
        this.mVideoCover = mVideoCover;
    }

    /**
     * Stores the caller's list by reference, not a copy, so later changes to that list show up in
     * getVideoFileList and toString.
     */
    public void setVideoFileList( @NonNull ArrayList<String> mVideoFileList)
    {
        this.mVideoFileList = mVideoFileList;
    }

    public void setVideoId( @NonNull int mVideoId)
    {
        this.mVideoId = mVideoId;
    }

    public void setVideoTitle( @NonNull String mVideoTitle)
    {
        this.mVideoTitle = mVideoTitle;
    }
}
