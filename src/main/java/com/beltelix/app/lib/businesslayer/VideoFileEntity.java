/*
 * Describes one stored file of a video by its id, pixel count and size in bytes, as listed in
 * VideoDetailEntity.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

final public class VideoFileEntity implements Serializable {    
	public VideoFileEntity()
	{
		mFileId = "";
		mDimensions = 0;
		mSizeBytes = 0;

	}

	/**
	 * Stores the arguments as given; a null id or negative numbers pass through unchecked.
	 */
	public VideoFileEntity(String vFileId, int vDimensions, int vSizeBytes)
	{
		mFileId = vFileId;
		mDimensions = vDimensions;
		mSizeBytes = vSizeBytes;

	}

	public String getFileId()
	{
		return mFileId;
	}

	public void setFileId(String vFileId)
	{
		mFileId = vFileId;
	}

	public int getDimensions()
	{
		return mDimensions;
	}

	public void setDimensions(int vDimensions)
	{
		mDimensions = vDimensions;
	}

	/**
	 * An int holds at most 2,147,483,647 bytes, about 2 GiB, so a larger file size cannot be
	 * represented.
	 */
	public int getSizeBytes()
	{
		return mSizeBytes;
	}

	public void setSizeBytes(int vSizeBytes)
	{
		mSizeBytes = vSizeBytes;
	}


	@Override
	public String toString() {
		return "VideoFileEntity{" +
		"mFileId=" + mFileId + "," +
		"mDimensions=" + mDimensions + "," +
		"mSizeBytes=" + mSizeBytes + "}";
	}


public static final long serialVersionUID = -3469245108494736851L;

    /**
     * Same type as the file_id parameter of VideoBl.getVideoUrl.
     */
    public String mFileId;
    // Video dimensions (height * width). e.g. for 4:3, it's 720*540=388800
    public int mDimensions;
    //video size in bytes
    public int mSizeBytes;
}
