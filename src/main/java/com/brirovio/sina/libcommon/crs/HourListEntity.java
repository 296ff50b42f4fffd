/*
 * Plain holder for a display word and a rank, each with a getter and a setter; unlike the message
 * classes beside it, it does not extend CRSBase.
 */
package com.brirovio.sina.libcommon.crs;

public class HourListEntity
{

	private String show_word;
	private int rank;


	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getShow_word() {
		return show_word;
	}


	public void setShow_word(String show_word) {
		this.show_word = show_word;
	}

}
