/*
 * Computes the MD5 digest of a byte array as a 32-character lowercase hex string, or returns null
 * if the digest cannot be computed.
 */
package com.selritra.adsdk.simple.device;

import java.security.MessageDigest;

public final class Md5Util
{

	public static final String[] HEX_DIGITS = new String[]{
		"0", 
		"1", 
		"2", 
		"3", 
		"4", 
		"5", 
		"6", 
		"7", 
		"8", 
		"9", 
		"a", 
		"b", 
		"c", 
		"d", 
		"e", 
		"f"
	};

	public Md5Util()
	{
	}

	public static String md5Hex(byte[] data)
	{
		String s;
		try
		{
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(data);
			byte digest[] = messagedigest.digest();
			StringBuilder stringbuilder = new StringBuilder();
			for(int i = 0; i < digest.length; i++)
			{
				// Masking with 0xff maps the signed byte to 0..255 so it does not sign-extend. A
				// single hex digit is padded with '0'. Example: byte -1 gives "ff", and byte 10
				// gives "a", which is written as "0a".
				String hex = Integer.toHexString(0xff & digest[i]);
				if(hex.length() == 1)
					stringbuilder.append('0');
				stringbuilder.append(hex);
			}
			s = stringbuilder.toString();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			s = null;
		}
		return s;
	}
}
