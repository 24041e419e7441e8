package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/**
 * This record store the information about video collection.
 */
final public class VideoCollectionEntity implements Serializable {    
	/**
	 * Every string field starts empty rather than null, the flag starts false and the numbers
	 * start at 0.
	 */
	public VideoCollectionEntity()
	{
		mCollectionId = 0;
		mCollectionName = "";
		mTags = "";
		mPicUrl = "";
		mAuthor = "";
		mCopyright = "";
		mDesc = "";
		mHasSeries = false;
		mDisplayOrder = 0;

	}

	/**
	 * Takes nine positional parameters, six of them Strings in a row after the id; swapping two of
	 * those still compiles, so keep each call's argument order matched to this signature.
	 */
	public VideoCollectionEntity(long vCollectionId, String vCollectionName, String vTags, String vPicUrl, String vAuthor, String vCopyright, String vDesc, boolean vHasSeries, int vDisplayOrder)
	{
		mCollectionId = vCollectionId;
		mCollectionName = vCollectionName;
		mTags = vTags;
		mPicUrl = vPicUrl;
		mAuthor = vAuthor;
		mCopyright = vCopyright;
		mDesc = vDesc;
		mHasSeries = vHasSeries;
		mDisplayOrder = vDisplayOrder;

	}

	public long getCollectionId()
	{
		return mCollectionId;
	}

	public void setCollectionId(long vCollectionId)
	{
		mCollectionId = vCollectionId;
	}

	public String getCollectionName()
	{
		return mCollectionName;
	}

	public void setCollectionName(String vCollectionName)
	{
		mCollectionName = vCollectionName;
	}

	public String getTags()
	{
		return mTags;
	}

	public void setTags(String vTags)
	{
		mTags = vTags;
	}

	public String getPicUrl()
	{
		return mPicUrl;
	}

	public void setPicUrl(String vPicUrl)
	{
		mPicUrl = vPicUrl;
	}

	public String getAuthor()
	{
		return mAuthor;
	}

	public void setAuthor(String vAuthor)
	{
		mAuthor = vAuthor;
	}

	public String getCopyright()
	{
		return mCopyright;
	}

	public void setCopyright(String vCopyright)
	{
		mCopyright = vCopyright;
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
	 * Returns the flag as stored; nothing here keeps it in step with what
	 * VideoBl.getVideoSeriesEntityList returns for this collection.
	 */
	public boolean getHasSeries()
	{
		return mHasSeries;
	}

	public void setHasSeries(boolean vHasSeries)
	{
		mHasSeries = vHasSeries;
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
	 * Values are joined without quoting, so a description containing commas or braces makes the
	 * output unfit for splitting back into fields.
	 */
	@Override
	public String toString() {
		return "VideoCollectionEntity{" +
		"mCollectionId=" + mCollectionId + "," +
		"mCollectionName=" + mCollectionName + "," +
		"mTags=" + mTags + "," +
		"mPicUrl=" + mPicUrl + "," +
		"mAuthor=" + mAuthor + "," +
		"mCopyright=" + mCopyright + "," +
		"mDesc=" + mDesc + "," +
		"mHasSeries=" + mHasSeries + "," +
		"mDisplayOrder=" + mDisplayOrder + "}";
	}


/**
 * Java serialization checks this identifier when reading an object back; a different value makes
 * older serialized data fail to load.
 */
public static final long serialVersionUID = 6145300166233599614L;

    // Collection ID
    public long mCollectionId;
    // Localised name of collection
    public String mCollectionName;
    // Tags of collection
    public String mTags;
    // The url of cover images
    public String mPicUrl;
    // Author
    public String mAuthor;
    // Copyright information
    public String mCopyright;
    // Collection description
    public String mDesc;
    // Indicates whether has series under this collection
    public boolean mHasSeries;
    // Display order
    public int mDisplayOrder;
}
