/*
 * Holds a user index, platform, token, name and photo in public fields.
 */
package com.brirovio.sina.libcommon.crs;

public class KeyEntity 
{

	public long useridx;
	public int platform;
	public String token;


	public String myname;
	public String myphoto;



	public KeyEntity(long useridx, String myname, String myphoto) {
		super();
		this.useridx = useridx;
		// Every instance built here gets platform 4, while token is left null.
		this.platform = 4;
		this.myname = myname;
		this.myphoto = myphoto;
	}

}
