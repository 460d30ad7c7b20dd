/*
 * Holds one tracking event together with the column names the store uses. The constructor passes
 * the content through encryptContent, and decodeContent reverses both steps with the same
 * SdkConfig key. setEncodedContent lets the store put back an already-encoded value read from a
 * row without encrypting it again.
 */
package com.ut.store;

import com.ut.mini.base.SdkConfig;
import com.ut.mini.codec.Base64Codec;
import com.ut.mini.crypto.RC4;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class UTLog {

	/**
	 * Column names of the log table; the SQLite store spells the same names as literals.
	 */
	public static final String FIELD_NAME_ID = "_id";
	public static final String FIELD_NAME_EVENTID = "eventId";
	public static final String FIELD_NAME_PRIORITY = "priority";
	public static final String FIELD_NAME_STREAMID = "streamId";
	public static final String FIELD_NAME_CONTENT = "content";
	public static final String FIELD_NAME_TIME = "time";
	public static final String FIELD_NAME_INDEX = "_index";

	/**
	 * Row _id assigned by SQLite. It stays 0 until the log is read back, and the store deletes
	 * rows by this value.
	 */
	public int logId;
	public String eventId;
	public String priority;
	public List<String> streamIds;
	public String timestamp;
	// Content kept RC4-encrypted and Base64-encoded
	private String encodedContent;
	public String index;

	public UTLog() {
	}

	public UTLog(String priority, List<String> streamIds, String eventId,
			String content, String index) {
		this.priority = priority;
		this.streamIds = streamIds;
		this.eventId = eventId;
		this.index = index;
		this.encryptContent(content);
	}

	public String decodeContent() {
		String ret = null;
		byte[] fileContent = null;
		try {
			// A null encodedContent throws here and is caught, so the result is null; any decode
			// or decrypt failure also yields null.
			fileContent = Base64Codec.decode(encodedContent.getBytes("UTF-8"), 2);
			if (fileContent != null) {
				byte[] decrypt = RC4.rc4(fileContent, SdkConfig.getRC4PrivateKey());
				// Uses the platform default charset, matching content.getBytes() in
				// encryptContent.
				ret = new String(decrypt);
			}
		} catch (Exception e1) {
		}
		return ret;
	}

	public String getEncodedContent() {
		return encodedContent;
	}

	public void encryptContent(String content) {
		// Null content leaves any earlier encodedContent unchanged.
		if(content == null){
			return;
		}
		try {
			byte[] dataToEncrypt = RC4.rc4(content.getBytes(), SdkConfig.getRC4PrivateKey());

			String encodeStr = new String(Base64Codec.encode(dataToEncrypt, 2),"UTF-8");

			this.encodedContent = encodeStr;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

	public void setEncodedContent(String encodedContent) {
		this.encodedContent = encodedContent;
	}


	/**
	 * Decrypts the content on every call, so printing a UTLog costs a decryption.
	 */
	public String toString() {
		return "UTLog [id=" + logId + ", eventId=" + eventId + ", priority="
				+ priority + ", streamId=" + streamIds + ", content="
				+ decodeContent() + ", time=" + timestamp + "]";
	}
}
