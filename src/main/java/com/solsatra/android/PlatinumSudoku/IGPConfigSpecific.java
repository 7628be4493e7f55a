/*
 * Holds package-wide static settings: boolean flags, a softkey offset, and two mode values copied
 * from IGP's codes.
 */
package com.solsatra.android.PlatinumSudoku;

class IGPConfigSpecific
{
	static boolean softkeyOKOnLeft = true;
	static int softkeyXOffsetFromBorders = 2;
	/**
	 * Copied once when this class initializes, so it keeps IGP's value at that moment (0 unless
	 * set earlier) and ignores later changes.
	 */
	static int loadType = IGP.LOAD_RESOURCES_ON_START;
	static boolean useRedFonts = true;
	static boolean useDetailedBackgrounds = true;
	static boolean createImageOffsetBug = false;
	static boolean useUTF8Encoding = true;
	static int platformRequestType = IGP.PLATFORM_REQUEST_ON_PAINT;
	static boolean destroyApplicationAfterPlatformRequest = true;
	static boolean exitIGPAfterPlatformRequest = false;
	
	static boolean isTouchScreen = true;
	static boolean enableBlackBerry = false;
	static boolean enableGlobalOrange = false;
	static boolean removeArrowLabels = false;
	static boolean useAnchorPoints = true;
}
