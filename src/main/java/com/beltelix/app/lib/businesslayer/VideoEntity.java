/*
 * Holds one video as a serializable record: its own id with the ids of its series and collection,
 * title, cover image URL, description, duration text, flags for lyric and summary data, a download
 * file id and status, and a display order. All fields are public and have plain getter and setter
 * pairs. VideoBl returns these from getVideoEntity and getVideoEntityList.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/**
 * This record store the information about video.
 */
final public class VideoEntity implements Serializable {    
	/**
	 * Every string starts empty and non-null, both flags start false and all numbers start at 0.
	 */
	public VideoEntity()
	{
		mVideoId = 0;
		mSeriesId = 0;
		mCollectionId = 0;
		mVideoTitle = "";
		mPicUrl = "";
		mDesc = "";
		mDuration = "";
		mHasLyric = false;
		mHasSummary = false;
		mDownloadFileId = "";
		mDownloadStatus = 0;
		mDisplayOrder = 0;

	}

	/**
	 * Takes twelve positional parameters with several neighbours of the same type: three longs for
	 * the video, series and collection ids, four Strings from title to duration, and two trailing
	 * ints. A swap among them compiles without warning, so keep each call matched to this order.
	 */
	public VideoEntity(long vVideoId, long vSeriesId, long vCollectionId, String vVideoTitle, String vPicUrl, String vDesc, String vDuration, boolean vHasLyric, boolean vHasSummary, String vDownloadFileId, int vDownloadStatus, int vDisplayOrder)
	{
		mVideoId = vVideoId;
		mSeriesId = vSeriesId;
		mCollectionId = vCollectionId;
		mVideoTitle = vVideoTitle;
		mPicUrl = vPicUrl;
		mDesc = vDesc;
		mDuration = vDuration;
		mHasLyric = vHasLyric;
		mHasSummary = vHasSummary;
		mDownloadFileId = vDownloadFileId;
		mDownloadStatus = vDownloadStatus;
		mDisplayOrder = vDisplayOrder;

	}

	public long getVideoId()
	{
		return mVideoId;
	}

	public void setVideoId(long vVideoId)
	{
		mVideoId = vVideoId;
	}

	public long getSeriesId()
	{
		return mSeriesId;
	}

	public void setSeriesId(long vSeriesId)
	{
		mSeriesId = vSeriesId;
	}

	public long getCollectionId()
	{
		return mCollectionId;
	}

	public void setCollectionId(long vCollectionId)
	{
		mCollectionId = vCollectionId;
	}

	public String getVideoTitle()
	{
		return mVideoTitle;
	}

	public void setVideoTitle(String vVideoTitle)
	{
		mVideoTitle = vVideoTitle;
	}

	public String getPicUrl()
	{
		return mPicUrl;
	}

	public void setPicUrl(String vPicUrl)
	{
		mPicUrl = vPicUrl;
	}

	public String getDesc()
	{
		return mDesc;
	}

	public void setDesc(String vDesc)
	{
		mDesc = vDesc;
	}

	/**
	 * Duration is kept as text, so any arithmetic on it needs parsing first.
	 */
	public String getDuration()
	{
		return mDuration;
	}

	public void setDuration(String vDuration)
	{
		mDuration = vDuration;
	}

	/**
	 * Both flags are stored apart from any lyric or summary text; VideoBl.getVideoLyric and
	 * getVideoSummary fetch that text by video id.
	 */
	public boolean getHasLyric()
	{
		return mHasLyric;
	}

	public void setHasLyric(boolean vHasLyric)
	{
		mHasLyric = vHasLyric;
	}

	public boolean getHasSummary()
	{
		return mHasSummary;
	}

	public void setHasSummary(boolean vHasSummary)
	{
		mHasSummary = vHasSummary;
	}

	public String getDownloadFileId()
	{
		return mDownloadFileId;
	}

	public void setDownloadFileId(String vDownloadFileId)
	{
		mDownloadFileId = vDownloadFileId;
	}

	/**
	 * A plain int with no range check here; the meaning of each value is set by whatever code
	 * writes it.
	 */
	public int getDownloadStatus()
	{
		return mDownloadStatus;
	}

	public void setDownloadStatus(int vDownloadStatus)
	{
		mDownloadStatus = vDownloadStatus;
	}

	public int getDisplayOrder()
	{
		return mDisplayOrder;
	}

	public void setDisplayOrder(int vDisplayOrder)
	{
		mDisplayOrder = vDisplayOrder;
	}


	/**
	 * Values are concatenated without quoting, so a title or description containing commas makes
	 * the result ambiguous to split.
	 */
	@Override
	public String toString() {
		return "VideoEntity{" +
		"mVideoId=" + mVideoId + "," +
		"mSeriesId=" + mSeriesId + "," +
		"mCollectionId=" + mCollectionId + "," +
		"mVideoTitle=" + mVideoTitle + "," +
		"mPicUrl=" + mPicUrl + "," +
		"mDesc=" + mDesc + "," +
		"mDuration=" + mDuration + "," +
		"mHasLyric=" + mHasLyric + "," +
		"mHasSummary=" + mHasSummary + "," +
		"mDownloadFileId=" + mDownloadFileId + "," +
		"mDownloadStatus=" + mDownloadStatus + "," +
		"mDisplayOrder=" + mDisplayOrder + "}";
	}


/**
 * A negative value is valid here; Java serialization only compares it for equality when reading
 * instances back.
 */
public static final long serialVersionUID = -5270920621738378802L;

    // Video ID
    public long mVideoId;
    // Series ID
    public long mSeriesId;
    // Collection ID
    public long mCollectionId;
    // Localised title of video
    public String mVideoTitle;
    // The url of cover image
    public String mPicUrl;
    // Description of video
    public String mDesc;
    // Video duration
    public String mDuration;
    // Indicates the existence of lyric data
    public boolean mHasLyric;
    // Indicates the existence of summary data
    public boolean mHasSummary;
    // file id for downloading
    public String mDownloadFileId;
    // download status
    public int mDownloadStatus;
    // Display order
    public int mDisplayOrder;
}
