package com.solsatra.android.wrapper;

import java.io.InputStream;

public class Utils
{
	/**
	 * The named resource from the class path, as MIDP's Class.getResourceAsStream gives it: null
	 * when it is absent.
	 */
	public static InputStream getResourceAsStream(String name)
	{
		return Utils.class.getResourceAsStream(name);
	}
}
