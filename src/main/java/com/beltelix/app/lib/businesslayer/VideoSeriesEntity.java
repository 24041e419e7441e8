/*
 * Holds one video series as a serializable record of id, name and display order; VideoBl returns
 * these from its series lookups.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/**
 * This record store the information about video series.
 */
final public class VideoSeriesEntity implements Serializable {    
	/**
	 * Starts with id 0, order 0 and an empty, non-null name.
	 */
	public VideoSeriesEntity()
	{
		mSeriesId = 0;
		mSeriesName = "";
		mDisplayOrder = 0;

	}

	/**
	 * Stores the arguments unchecked; a null name stays null.
	 */
	public VideoSeriesEntity(long vSeriesId, String vSeriesName, int vDisplayOrder)
	{
		mSeriesId = vSeriesId;
		mSeriesName = vSeriesName;
		mDisplayOrder = vDisplayOrder;

	}

	public long getSeriesId()
	{
		return mSeriesId;
	}

	public void setSeriesId(long vSeriesId)
	{
		mSeriesId = vSeriesId;
	}

	public String getSeriesName()
	{
		return mSeriesName;
	}

	public void setSeriesName(String vSeriesName)
	{
		mSeriesName = vSeriesName;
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
	 * Values are not quoted, so a name containing commas makes the output ambiguous to split.
	 */
	@Override
	public String toString() {
		return "VideoSeriesEntity{" +
		"mSeriesId=" + mSeriesId + "," +
		"mSeriesName=" + mSeriesName + "," +
		"mDisplayOrder=" + mDisplayOrder + "}";
	}


/**
 * Changing this value makes older serialized series records unreadable.
 */
public static final long serialVersionUID = -1862279009772898545L;

    // Series ID
    public long mSeriesId;
    // Localised name of series
    public String mSeriesName;
    // Display order
    public int mDisplayOrder;
}
