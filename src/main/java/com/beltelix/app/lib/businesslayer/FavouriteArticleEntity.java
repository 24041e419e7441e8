/*
 * Holds one favourite article as a plain serializable record: the article's id and title, the id
 * and name of its category, and a creation time. Fields are public, so callers can read and write
 * them directly as well as through the getter and setter pairs, which only read and write the
 * fields.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/**
 * This record stores the information of a favourite article.
 */
final public class FavouriteArticleEntity implements Serializable {    
	/**
	 * Every field starts at zero or an empty, non-null string, so the string getters never return
	 * null until a caller sets one.
	 */
	public FavouriteArticleEntity()
	{
		mArticleId = 0;
		mArticleTitle = "";
		mCategoryId = 0;
		mCategoryName = "";
		mCreateTime = 0;

	}

	/**
	 * Stores the arguments as given, with no checks; a null title or category name stays null.
	 */
	public FavouriteArticleEntity(long vArticleId, String vArticleTitle, int vCategoryId, String vCategoryName, long vCreateTime)
	{
		mArticleId = vArticleId;
		mArticleTitle = vArticleTitle;
		mCategoryId = vCategoryId;
		mCategoryName = vCategoryName;
		mCreateTime = vCreateTime;

	}

	public long getArticleId()
	{
		return mArticleId;
	}

	public void setArticleId(long vArticleId)
	{
		mArticleId = vArticleId;
	}

	public String getArticleTitle()
	{
		return mArticleTitle;
	}

	public void setArticleTitle(String vArticleTitle)
	{
		mArticleTitle = vArticleTitle;
	}

	public int getCategoryId()
	{
		return mCategoryId;
	}

	public void setCategoryId(int vCategoryId)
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

	public long getCreateTime()
	{
		return mCreateTime;
	}

	public void setCreateTime(long vCreateTime)
	{
		mCreateTime = vCreateTime;
	}


	@Override
	public String toString() {
		return "FavouriteArticleEntity{" +
		"mArticleId=" + mArticleId + "," +
		"mArticleTitle=" + mArticleTitle + "," +
		"mCategoryId=" + mCategoryId + "," +
		"mCategoryName=" + mCategoryName + "," +
		"mCreateTime=" + mCreateTime + "}";
	}


/**
 * Java serialization compares this value when reading an object back; changing it makes previously
 * serialized instances fail with InvalidClassException.
 */
public static final long serialVersionUID = 8036304904816514265L;

    // article ID
    public long mArticleId;
    // article title
    public String mArticleTitle;
    // category ID
    public int mCategoryId;
    // category name
    public String mCategoryName;
    // create time
    public long mCreateTime;
}
