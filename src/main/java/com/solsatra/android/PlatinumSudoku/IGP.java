/*
 * Exposes a static API for menu entry, touch input, painting and image setup that keeps no state:
 * void calls return at once, the three boolean methods return true, and getMenuEntry returns 1,
 * whatever the arguments.
 */
package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// Inactive stand-in for the in-game promotion module: every call is a no-op.
public class IGP
{
	/**
	 * These int codes are neither final nor initialized, so each holds the default 0 and can be
	 * reassigned at run time.
	 */
	public static int LOAD_RESOURCES_ON_START;
	public static int PLATFORM_REQUEST_ON_PAINT;
	public static int MENU_MORE_GAMES;
	public static int MENU_FREE_CHAT;
	public static int MENU_MORE_GAMES_AND_FREE_CHAT;
	public static int MENU_NONE;
	public static int ACTION_NONE;
	public static int ACTION_UP;
	public static int ACTION_DOWN;
	public static int ACTION_LEFT;
	public static int ACTION_RIGHT;
	public static int ACTION_SELECT;
	public static int ACTION_BACK;

	public static boolean	IsAvailable()	{
		return true;
	}
	
	/**
	 * Ignores dt and returns true on each call.
	 */
	public static boolean	update(int dt) {
		return true;
	}
	
	public static void updatePointerPressed(int x, int y)	{
	}
	public static void updatePointerReleased(int x, int y)	{
	}
	public static void updatePointerDragged(int x, int y)	{
	}
	
	public static void setSoftKeyIcons(Image ok, Image back)	{
	}
	public static void setSoftKeyBackground(Image background, boolean selected)	{
	}
	public static void setArrowIcon(Image left, Image right, boolean blink)	{
	}
	public static void setSolsatraLogo(Image logo)	{
	}
	public static void setSplashImage(Image splash, int index)	{
	}
	
	/**
	 * The 1 is fixed and does not come from the MENU_ fields, which stay 0 unless reassigned.
	 */
	public static int getMenuEntry()
	{
		return 1;
	}
	
	public static void paint(Graphics g)
	{
	}
	
	public static void paint()
	{
	}
	public static void enterIGP(String msisdn, int sourceMenu)
	{
	}
	
	public static boolean drawNewArrow(Graphics g, Image img, int x, int y, int anchor)
	{
		return true;
	}
	
	/**
	 * Stores nothing from its arguments, so the order in which it is called relative to the other
	 * methods has no effect.
	 */
	public static void initialize(MIDlet midlet, Canvas canvas, int width,
			int height)
	{
	}
	
}
