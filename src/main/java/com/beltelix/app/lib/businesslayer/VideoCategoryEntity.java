/*
 * Holds one video category as a serializable record of id, name and display order, with public
 * fields alongside plain getter and setter pairs.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/**
 * This record store the information about video category.
 */
final public class VideoCategoryEntity implements Serializable {    
	/**
	 * Defaults to id 0, order 0 and an empty, non-null name.
	 */
	public VideoCategoryEntity()
	{
		mCategoryId = 0;
		mCategoryName = "";
		mDisplayOrder = 0;

	}

	/**
	 * Arguments are stored as given, with no range or null checks.
	 */
	public VideoCategoryEntity(long vCategoryId, String vCategoryName, int vDisplayOrder)
	{
		mCategoryId = vCategoryId;
		mCategoryName = vCategoryName;
		mDisplayOrder = vDisplayOrder;

	}

	public long getCategoryId()
	{
		return mCategoryId;
	}

	public void setCategoryId(long vCategoryId)
	{
		mCategoryId = vCategoryId;
	}

	public String getCategoryName()
	{
		return mCategoryName;
	}

	public void setCategoryName(String vCategoryName)
	{
		mCategoryName = vCategoryName;
	}

	public int getDisplayOrder()
	{
		return mDisplayOrder;
	}

	public void setDisplayOrder(int vDisplayOrder)
	{
		mDisplayOrder = vDisplayOrder;
	}


	@Override
	public String toString() {
		return "VideoCategoryEntity{" +
		"mCategoryId=" + mCategoryId + "," +
		"mCategoryName=" + mCategoryName + "," +
		"mDisplayOrder=" + mDisplayOrder + "}";
	}


/**
 * Changing this value stops previously serialized instances from being read back.
 */
public static final long serialVersionUID = 5067898060111271992L;

    // Category ID
    public long mCategoryId;
    // Localised name of category
    public String mCategoryName;
    // Display order
    public int mDisplayOrder;
}
