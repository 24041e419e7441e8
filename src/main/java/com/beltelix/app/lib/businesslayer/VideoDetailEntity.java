/*
 * Bundles the files available for one video with the lyric languages it offers, in the form
 * VideoBl.getVideoDetailEntity returns.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;
import java.util.ArrayList;

final public class VideoDetailEntity implements Serializable {    
	/**
	 * Unlike the other entities, this constructor leaves both lists null, so callers must check
	 * for null before iterating.
	 */
	@SuppressWarnings("unused")
	public VideoDetailEntity()
	{
	}

	/**
	 * Stores the list references themselves, so later changes to the caller's lists show through
	 * the getters.
	 */
	public VideoDetailEntity(ArrayList<VideoFileEntity> vFiles, ArrayList<String> vLyricLanguageList)
	{
		mFiles = vFiles;
		mLyricLanguageList = vLyricLanguageList;

	}

	public ArrayList<VideoFileEntity> getFiles()
	{
		return mFiles;
	}

	public void setFiles(ArrayList<VideoFileEntity> vFiles)
	{
		mFiles = vFiles;
	}

	public ArrayList<String> getLyricLanguageList()
	{
		return mLyricLanguageList;
	}

	public void setLyricLanguageList(ArrayList<String> vLyricLanguageList)
	{
		mLyricLanguageList = vLyricLanguageList;
	}


	/**
	 * ArrayList's own toString prints each element, which calls VideoFileEntity.toString for every
	 * file.
	 */
	@Override
	public String toString() {
		return "VideoDetailEntity{" +
		"mFiles=" + mFiles + "," +
		"mLyricLanguageList=" + mLyricLanguageList + "}";
	}


public static final long serialVersionUID = 5092224659545583547L;

    // Video files
    public ArrayList<VideoFileEntity> mFiles;
    // Video lyric language list
    public ArrayList<String> mLyricLanguageList;
}
