/*
 * Lazily creates one shared UTShareData instance on first request and returns it afterwards.
 */
package com.ut.sharedata;

public class UTShareData {

	private static UTShareData instance = null;
	
	private UTShareData(){
		
	}
	
	public static UTShareData getInstance() {
		if (instance == null)
			instance = new UTShareData();
		return instance;
	}


}
