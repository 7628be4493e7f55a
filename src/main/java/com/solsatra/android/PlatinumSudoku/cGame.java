package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.PlayerListener;

/**
 * Game canvas holding the screen, layout, state, menu and save constants. As a Canvas it draws the
 * game, as a Runnable it can drive a thread, and as a PlayerListener it receives media player
 * events.
 */
public class cGame extends Canvas implements Runnable, PlayerListener {
	/**
	 * The halves repeat the 320 and 480 literals instead of using SCREEN_W and SCREEN_H, so a
	 * change of screen size must touch both places. HALF_W is 160 and HALF_H is 240.
	 */
	static final int HALF_W = 320 / 2;
	static final int HALF_H = 480 / 2;

	static final int SCREEN_W = 320;
	static final int SCREEN_H = 480;

	static final int GRID_POS_66_X = 35;
	static final int GRID_POS_66_Y = 48;

	static final int GRID_POS_99_X = 13;
	static final int GRID_POS_99_Y = 35;

	static final int GRID_POS_BOTTOM_H = 44;


	static final int GRID_COLOR_INDEX_BG = 0;
	static final int GRID_COLOR_INDEX_RIGHT = 1;
	static final int GRID_COLOR_INDEX_WRONG = 2;
	static final int GRID_COLOR_INDEX_BG2WRONG_1 = 3;
	static final int GRID_COLOR_INDEX_BG2WRONG_2 = 4;

	static final int NUM_COLOR_INDEX_GRAY = 0;
	static final int NUM_COLOR_INDEX_BLACK = 1;
	static final int NUM_COLOR_INDEX_RIGHT = 2;
	static final int NUM_COLOR_INDEX_WRONG = 3;
	static final int NUM_COLOR_INDEX_WHITE = 4;

	// colors
	static final int COLOR_TRANPARENT = -1;
	static final int COLOR_BLACK = 0x000000;
	static final int COLOR_WHITE = 0xffffff;
	static final int COLOR_PAPER = 0xffffff;
	static final int COLOR_BLUE = 0x424F5A;
	static final int COLOR_RIGHT = 0xCFDB99;
	static final int COLOR_RED = 0xFFC600;
	static final int COLOR_GRAY = 0x8F8F8F;

	// string ids

	public static final int STR_2 = 1;

	public static final int STR_4 = 3;
	public static final int STR_5 = 4;
	public static final int STR_6 = 5;
	public static final int STR_7 = 6;
	public static final int STR_8 = 7;
	public static final int STR_9 = 8;
	public static final int STR_10 = 9;
	public static final int STR_12 = 11;
	public static final int STR_13 = 12;
	public static final int STR_14 = 13;
	public static final int STR_15 = 14;
	public static final int STR_16 = 15;
	public static final int STR_17 = 16;
	public static final int STR_18 = 17;
	public static final int STR_19 = 18;
	public static final int STR_20 = 19;
	public static final int STR_21 = 20;
	public static final int STR_22 = 21;
	public static final int STR_23 = 22;
	public static final int STR_24 = 23;
	public static final int STR_25 = 24;
	public static final int STR_26 = 25;
	public static final int STR_27 = 26;
	public static final int STR_28 = 27;
	public static final int STR_29 = 28;
	public static final int STR_30 = 29;

	// about page
	public static final int STR_37 = 36;
	public static final int STR_38 = 37;
	public static final int STR_39 = 38;
	public static final int STR_BRANCE_BEGIN = 39;

	public static final int STR_40 = 40;
	public static final int STR_41 = 41;

	public static final int STR_ABOUT1 = 136;
	public static final int STR_ABOUT2 = 137;
	public static final int STR_ABOUT3 = 138;
	public static final int STR_ABOUT4 = 139;
	public static final int STR_ABOUT5 = 140;
	public static final int STR_ABOUT6 = 141;
	public static final int STR_ABOUT7 = 142;
	public static final int STR_ABOUT8 = 143;
	public static final int STR_ABOUT9 = 144;

	public static final int STR_ABOUT10 = 145;
	public static final int STR_ABOUT11 = 146;
	public static final int STR_ABOUT12 = 147;
	public static final int STR_ABOUT13 = 148;
	public static final int STR_ABOUT14 = 149;
	/**
	 * One past STR_ABOUT14 (149), so the fourteen about lines are ids 136 to 149.
	 */
	public static final int STR_ABOUT_END = 150;

	public static final int STR_COIN = 69;

	public static final int STR_AUTOSKIN = 88;

	public static final int STR_BYE = 100;
	public static final int STR_BACK = 102;
	public static final int STR_CHOOSE_SKIN = 104;

	public static final int STR_AVER_TIME = 114;
	public static final int STR_BEST_TIME = 116;

	public static final int STR_CHOOSE_FONT = 122;
	public static final int STR_CHOOSE_GRID = 123;
	public static final int STR_CHOOSE_CONTROL = 124;

	public static final int STR_CLEAR = 161;

	public static final int STR_BBD = 192;
	public static final int STR_CHESSMASTER = 194;

	// cell states

	static final byte CELL_EMPTY = 0;
	static final byte CELL_ORIGIN = 1;
	static final byte CELL_FILLED = 2;
	static final byte CELL_BG2WRONG1 = 3;
	static final byte CELL_BG2WRONG2 = 4;
	static final byte CELL_WRONG = 5;

	// game states
	static final int GS_EXIT = -1;
	static final int GS_SOLSATRA = 1;
	static final int GS_INIT = 2;
	static final int GS_LANGUAGE = 3;
	// sound switch
	static final int GS_SOUND = 4;
	static final int GS_MENU = 5;
	static final int GS_LOAD = 6;
	static final int GS_RUN = 7;
	// for ending
	static final int GS_PRE_WIN = 8;
	static final int GS_WIN = 9;
	// for exit menu
	static final int GS_PAUSE = 10;
	static final int GS_CONTINUE = 11;

	static final int GS_RUN_BEGIN = 12; // reselect running mode
	static final int GS_CONFIRM_EXIT = 13; // return to main menu
	static final int GS_OPTION_LOAD = 14; // loading step for option
	static final int GS_EXIT_GAME = 15;
	static final int GS_ABOUT = 16;
	static final int GS_PRE_LOAD = 17;
	static final int GS_UNLOCK = 18; // unlock game

	static final int GS_ZOOM_MENU = 19;
	static final int GS_AD = 20;
	static final int GS_AD_PAUSE = 21;

	static final int ID_FONT_COLOR_MENU_SM = 11;

	static final int FONT_SM_INDEX_MENU = 0;
	static final int FONT_SM_INDEX_RUN = 1;
	static final int FONT_SM_POSX = 24;
	static final int FONT_SM_POSY = -7;

	static final int LINE_COUNT = 20;
	/**
	 * Must equal the end of the last save block: the custom block starts at 442, and 442 + 293 =
	 * 735.
	 */
	static final int SAVE_DATA_SIZE = 735;

	static final int GRID_MENU = 88;
	static final int GRID_MENU_COUNT = 1;
	static final int FONT_LIST = 61;
	static final int FONT_LIST_COUNT = 6;
	static final int FONT_MENU = 59;
	static final int FONT_MENU_COUNT = 1;

	static final int GRID_LIST = 90;
	static final int GRID_LIST_COUNT = 6;
	static final int HIGHLIGHT_MENU = 97;
	static final int HIGHLIGHT_MENU_COUNT = 1;

	static final int HIGHLIGHT_LIST = 99;
	static final int HIGHLIGHT_LIST_COUNT = 2;
	static final int GRID_MENU_CURSOR = 3;
	static final int FONT_MENU_CURSOR = 2;
	static final int HIGHLIGHT_MENU_CURSOR = 4;

	private static final int CHEAT_WIN = 0;
	private static final int CHEAT_HINT = 1;
	private static final int CHEAT_UNLOCK = 2;
	static final int HINT_MENU = 19;
	static final int HINT_MENU_COUNT = 3;
	static final int HINT_MENU_CURSOR_LENGTH = 284;

	static final int ERASE_CONFIRM_OPTIONS_HEIGHT = 40;
	static final int ERASE_CONFIRM_OPTIONS_WIDTH = 60;
	static final int ERASE_CONFIRM_OPTIONS_Y = 415;

	static public final int REDO = 2;
	// Undo,Redo常量
	public static final int NO_UNDO_REDO = 0;

	static public final int NO_CHANGE_VALUE = -10000;
	// 输入模式
	static final int INPUT_MODE_SPLIT_UP_LEFT = 0;
	static final int INPUT_MODE_SPLIT_UP_RIGHT = 1;
	static final int INPUT_MODE_SPLIT_DOWN_LEFT = 2;
	static final int INPUT_MODE_SPLIT_DOWN_RIGHT = 3;
	static final int INPUT_MODE_NORMAL = 4;

	/**
	 * Equals the number of input modes, 0 to 4; adding a mode means raising this count.
	 */
	static final int INPUT_MODE_COUNT = 5;

	// 新开局保存常量
	static final int SAVE_ALL = 3;
	static final int SAVE_SETTING = 0;
	static final int SAVE_STAT = 1;
	static final int SAVE_QUESTION = 2;

	static final int ABOUT_CHAR_NUM = 200;

	static final int ABOUT_TOP = 76;

	static final int ABOUT_Y_TOP = 30;
	static final int ABOUT_X_LEFT = 10;
	/**
	 * HALF_H + HALF_H is the full height, so the bottom edge is 480 - 50 = 430.
	 */
	static final int ABOUT_Y_BOTTOM = HALF_H + HALF_H - 50;

	static final int ABOUT_SPEED = 30;
	static final int ABOUT_PAGE_MAX = 10;
	/**
	 * Mirrors ABOUT_X_LEFT: 320 - 10 = 310, leaving the same 10 pixel margin on each side.
	 */
	static final int ABOUT_X_RIGHT = (HALF_W + HALF_W) - ABOUT_X_LEFT;
	static final int ABOUT_FIRST_PAGE_FRAME = 50;
	static final int ABOUT_PAGE_FRAME = 30;
	static final int ABOUT_PAGE_TIME = 3000;

	static final int OPTION_MENU = 44;
	static final int OPTION_MENU_COUNT = 6;
	static final int OPTION_MENU_CURSOR = 3;
	public static final int OPTION_SELECTED_STEP = 100;
	public static final int OPTION_LOADING_STEP = 1;
	public static final int OPTION_END_STEP = 140;
	// quit game
	static final int EXIT_MENU_CURSOR = 7;

	static final int SKIN_MENU = 68;
	static final int SKIN_MENU_COUNT = 2;
	static final int SKIN_MENU_CURSOR = 6;

	static final int CUSTOM_MENU = 29;
	static final int CUSTOM_MENU_COUNT = 2;
	static final int CUSTOM_MENU_CURSOR = 2;

	static final int MAIN_MENU = 1;
	static final int MAIN_MENU_COUNT = 10;

	static final int MANUELSKIN_MENU = 71;
	static final int MANUELSKIN_MENU_COUNT = 1;
	static final int MANUELSKIN_MENU_CURSOR = 1;

	static final int SKIN_LIST = 73;
	static final int SKIN_LIST_COUNT = 13;

	static final int PAGE_GRID_X_L = 4;
	static final int PAGE_GRID_X_R = 221;
	static final int PAGE_SELECTED_X = 10;
	static final int PAGE_SELECTED_Y = 10;
	static final int PAGE_TEXT_TITLE_X = 5;
	static final int PAGE_TEXT_TITLE_Y = 10;

	// save data layout
	static final int SAVE_OFFSET_SETTING = 0;
	static final int SAVE_OFFSET_STAT = 5;
	static final int SAVE_OFFSET_QUESTION = 5 + 144;
	/**
	 * Each offset is the previous offset plus the previous block length: setting 5 bytes from 0,
	 * stat 144 from 5, question 293 from 149, custom from 442. Resizing one block shifts every
	 * later offset and changes SAVE_DATA_SIZE.
	 */
	static final int SAVE_OFFSET_CUSTOM = 5 + 144 + 293;

	/**
	 * These lengths must match the gaps between the offsets above; setting's 5 is the stat offset,
	 * and stat's 144 brings question to 149.
	 */
	static final int SAVE_DATALEN_SETTING = 5;
	static final int SAVE_DATALEN_STAT = 144;
	static final int SAVE_DATALEN_QUESTION = 293;
	static final int SCORE_MENU = 36;
	static final int SCORE_MENU_COUNT = 1;
	static final int SCORE_LIST_COUNT = 5;
	static final int SCORE_MENU_CURSOR = 5;
	static final int SCORE_LIST = 38;
	static final int SCORE_ITEM_INTERVAL = 12;
	static final int SCORE_TITLE_INTERVAL = 15;

	static final int LANGUAGE_MENU_CURSOR = 0;
	static final int LANGUAGE_COUNT = 6;

	static final int NUM_COLOR_INDEX_BG = 1;

	// main menu layout
	static final int MENU_MAIN_ITEM_INTERVAL2 = 50;
	static final int MENU_MAIN_ITEM_Y = 180;
	static final int MENU_MAIN_ITEM_INTERVAL = 14;
	static final int MENU_MAIN_POS_X = 3;
	static final int MENU_MAIN_POS_Y = 201;
	/**
	 * 201 + 29 = 230.
	 */
	static final int MENU_MAIN_ITEM_POS_Y = MENU_MAIN_POS_Y + 29;
	static final int MENU_MAIN_RECT_W = 61;
	static final int MENU_MAIN_RECT_H = 50;
	static final int MENU_MAIN_ARROW_UP_Y = 220;
	static final int MENU_MAIN_ARROW_DOWN_Y = 408;
	static final int MENU_MAIN_ITEM_RECT_POS_Y = 8;
	static final int MENU_MAIN_ITEM_RECT_HEIGHT_Y = 25;
	/**
	 * Four items, fewer than the 10 of MAIN_MENU_COUNT.
	 */
	static final int MENU_MAIN_DISPLAY_ITEMS = 4;

	static final int PAGE_TEXT_CONTENT_X = 10;
	static final int PAGE_TEXT_CONTENT_Y = 110;
	static final int PAGE_TEXT_CONTENT_INTERVAL = 23;

	static final int GRID_SIZE = 31;
	/**
	 * 31 / 2 truncated to 15; keep it at half of GRID_SIZE if the cell size changes.
	 */
	static final int GRID_SIZE_HALF = 15;

	static final int GRID_INTER_SIZE = 1;

	static final int INTERFACE_BOTTOM_Y = 440;

	static final int BABY_POS_X = 300;
	static final int BABY_POS_Y = 275;
	static final int INTERFACE_DRAFT_TIP_Y = 285;

	static final int INTERFACE_DEL_TIP_Y = 335;
	/**
	 * Built on GRID_SIZE, so the 174 holds only while GRID_SIZE is 31.
	 */
	static final int INTERFACE_DRAFT_TIP_X = 128 + GRID_SIZE + 15;// 174
	static final int INTERFACE_DRAFT_TIP_X2 = 65;
	static final int INTERFACE_DEL_TIP_X = INTERFACE_DRAFT_TIP_X;
	static final int INTERFACE_DEL_TIP_X2 = 138;
	static final int INTERFACE_UNDO_TIP_X = 308;
	static final int INTERFACE_UNDO_TIP_Y = INTERFACE_BOTTOM_Y + 5;// 445

	static final int INTERFACE_HINT_TIP_X = 175;
	static final int INTERFACE_HINT_TIP_Y = INTERFACE_BOTTOM_Y + 10;// 450
	static final int INTERFACE_NUMBERS_ROW1_Y = 285;
	static final int INTERFACE_NUMBERS_ROW2_Y = 315;
	static final int INTERFACE_NUMBERS_ROW3_Y = 348;

	static final int INTERFACE_NUMBERS_COL1_X = 34;
	static final int INTERFACE_NUMBERS_COL2_X = INTERFACE_NUMBERS_COL1_X + 55;
	/**
	 * The columns sit at 34, 89 and 147; the second step is 58 rather than 55, so the spacing is
	 * uneven.
	 */
	static final int INTERFACE_NUMBERS_COL3_X = INTERFACE_NUMBERS_COL2_X + 58;

	static final int INTERFACE_REMAIN_X = 8;
	static final int INTERFACE_REMAIN_Y = 10;
	static final int INTERFACE_CLOCK_PIC_X = 235;
	static final int INTERFACE_CLOCK_PIC_Y = 7;
	static final int INTERFACE_TIME_X = 255;
	static final int INTERFACE_TIME_Y = 10;
	static final int INTERFACE_SCROLL_X = 10;
	static final int INTERFACE_HINT_PIC_X = 5;
	static final int INTERFACE_HINT_PIC_Y = 2;

	static final int INTERFACE_HINT_Y = 444 + 0;
	static final int INTERFACE_HINT_X = 8;
	static final int INTERFACE_HINT_NUM_X = 20;
	static final int INTERFACE_HINT_NUM_Y = 4;
	static final int INTERFACE_HINT_NUM_LEN = 30;
	static final int INTERFACE_HINT_CONTENT_X = 8;
	static final int INTERFACE_HINT_CONTENT_Y = 440;
	static final int INTERFACE_ICON_RECT_Y = 450;
	static final int INTERFACE_ICON_XOFF = 24;
	static final int INTERFACE_BACK_X = 317;

	static final int AD_MENU = 104;
	static final int AD_LIST = 106;
	static final int AD_MENU_COUNT = 1;
	static final int AD_LIST_COUNT = 4;
	static final int AD_INGAME_MENU = 111;
	static final int AD_INGAME_MENU_COUNT = 2;
	static final int AD_MENU_CURSOR = 4;

	static final int AD_ARROW_L_X = 1;
	/**
	 * 319 is the last pixel column of the 320-wide screen, mirroring the left arrow at column 1.
	 */
	static final int AD_ARROW_R_X = SCREEN_W - 1;
	static final int AD_ARROW_Y = 137;
	static final int AD_RECT_W = 10;
	static final int AD_RECT_H = 10;
	static final int AD_RECT_Y = 137;
	static final int AD_PIC_Y = 60;
	/**
	 * 267 - 5 = 262.
	 */
	static final int AD_WORDS_Y = 267 - 5;
	static final int AD_WORDS_X = 13;
	static final int AD_ICON_W = 31;
	static final int AD_NEW_ICON_X = 135;
	static final int AD_NEW_ICON_Y = -6;
	static final int AD_PRESS_5_Y2 = 232;

	static final int DIALOG_RECT_W = 164;
	static final int DIALOG_RECT_H = 170;
	static final int DIALOG_RECT_X = 5;
	static final int DIALOG_RECT_Y = 275;
	static final int DIALOG_RECT_Y_UP = 24;
	static final int DIALOG_TEXT_X = 8;
	/**
	 * 275 + 5 = 280, so moving the dialog moves its first text line with it.
	 */
	static final int DIALOG_TEXT_Y = DIALOG_RECT_Y + 5;
	static final int DIALOG_INTER_Y = 18;
	static final int DIALOG_LINE_COLOR = 0xFF8851;
	static final int DIALOG_RECT_COLOR = 0x21A5C6;
	static final int DIALOG_ARROW_X = -23;
	static final int DIALOG_ARROW_Y = 401;
	static final int DIALOG_TRIANGLE_X = 165;
	static final int DIALOG_TRIANGLE_Y = 215;
	static final int DIALOG_TRIANGLE_Y2 = 245;
	static final int DIALOG_TRIANGLE_X2 = 90;

	static final int AD_ICON_INTERVAL = 3;
	static final int AD_ICON_MOVE_SPEED = 3;

	static final int INGAME_MENU = 12;
	static final int INGAME_MENU_COUNT = 6;
	static final int INGAME_OPTION_MENU = 51;
	static final int INGAME_OPTION_MENU_COUNT = 5;
	static final int INGAME_OPTION_MENU_CURSOR = 3;
	static final int MENU_INGAME_Y = 69;
	static final int MENU_INGAME_H = 284;
	static final int MENU_INGAME_X = 33;
	static final int MENU_INGAME_LINE_Y = 96;
	static final int MENU_INGAME_ID_Y = 44;
	static final int MENU_INGAME_ID_X = 11;
	static final int MENU_INGAME_TITLE_Y = 78;
	static final int MENU_INGAME_ARROW_X = MENU_INGAME_X + 13; // 46
	static final int MENU_INGAME_ARROW_Y = MENU_INGAME_LINE_Y + 22; // 118
	static final int MENU_INGAME_ITEM_X = 84;
	/**
	 * 69 + 56 = 125.
	 */
	static final int MENU_INGAME_ITEM_Y = MENU_INGAME_Y + 56;
	static final int MENU_INGAME_ITEM_INTERVAL = 40;
	static final int MENU_INGAME_CURSOR_Y = 110;

	static final int GRID_FRAME_IN_WIDTH = 1;
	static final int GRID_FRAME_INTER_WIDTH = 2;
	static final int GRID_FRAME_OUT_WIDTH = 3;

	static final int ENABLE_SOUND_WORDS_Y = 220 - 0;

	// AutoSolve
	static final int SOLVE_MENU = 87;
	static final int SOLVE_MENU_COUNT = 0;

	static final int ID_COLOR_WHITE = 0;
	static final int ID_COLOR_BLACK = 8;
	static final int ID_COLOR_BLUE = 12;
	static final int ID_COLOR_INGAME_MENU = 18;
	static final int ID_COLOR_RED = 20;

	static final int ID_GRID_COLOR_FILLED = 0;
	static final int ID_GRID_COLOR_WRONG = 1;
	static final int ID_GRID_COLOR_RIGHT = 2;
	static final int ID_GRID_COLOR_BG2WRONG_1 = 5;
	static final int ID_GRID_COLOR_BG2WRONG_2 = 6;
	static final int ID_GRID_COLOR_FOCUS = 16;

	static final int ID_NUM_COLOR_INDEX_RIGHT = 9;
	static final int ID_NUM_COLOR_INDEX_WRONG = 10;
	static final int ID_NUM_COLOR_INDEX_GRAY = 14;

	// menu constants
	static final int EASYCELL_MENU = 102;
	static final int EASYCELL_MENU_COUNT = 1;
	static final int EASYCELL_MENU_CURSOR = 5;

	// menu icons
	static final int ICON_YES_LEFT_X = 36 + 29;
	/**
	 * 480 - 12 = 468; the OK and back icons below sit 3 and 2 pixels lower, at 471 and 470.
	 */
	static final int ICON_MENU_Y = SCREEN_H - 12;

	/**
	 * 319 - 67 = 252, measured back from the last pixel column.
	 */
	static final int ICON_OK_BACK_RIGHT_X = 319 - 67;
	static final int ICON_OK_BACK_RIGHT_Y = ICON_MENU_Y + 3;
	static final int ICON_OK_BACK_LEFT_Y = ICON_MENU_Y + 2;
	static final int ICON_OK_BACK_LEFT_X = 6 + 68 + 2;

	// lock position
	static final int LOCK_X = 148;
	static final int LOCK_Y = 158;

	static final int PAGE_SKIN_BOTTOM = 395;

	static final int PAGE_TEXT_STATS_Y = 66;
	/**
	 * 395 + 5 = 400, so the skin texts follow PAGE_SKIN_BOTTOM.
	 */
	static final int PAGE_TEXT_SKIN_Y = PAGE_SKIN_BOTTOM + 5;
	static final int PAGE_TEXT_ITEM_Y = PAGE_TEXT_SKIN_Y + 4;// 404

	/**
	 * 0x47 is 71 and 0xe4 is 228; the arrow is 20 wide and 13 high.
	 */
	static final int PAGE_ARROW_X1 = 0x47;
	static final int PAGE_ARROW_X2 = 0xe4;
	static final int PAGE_ARROW_W = 0x14;
	static final int PAGE_ARROW_H = 0x0d;

	/**
	 * 0x20 is 32.
	 */
	static final int PAGE_LINE_Y = 0x20;

	/**
	 * 0x70 is 112 and 0xc0 is 192.
	 */
	static final int PAGE_GRID_X = 0x70;
	static final int PAGE_GRID_Y = 0xc0;

	static final int MODE_MENU = 23;
	static final int MODE_MENU_COUNT = 5;
	static final int MODE_MENU_CURSOR = 0;

	static final int MENU_MAIN_ITEM_UP = 225;
	static final int MENU_MAIN_ITEM_DOWN = 276;

	static final int SPLIT_CELL_UP = 3;
	static final int SPLIT_CELL_DOWN = 12;
	static final int SPLIT_CELL_LEFT = 7;
	static final int SPLIT_CELL_RIGHT = 16;

	static final int CINEMA_TOP_HEIGHT = 30;
	static final int CINEMA_BOTTOM_HEIGHT = 35;
	static final int BLK_INTER_SIZE = 1;

	static final int AD_ROLL_X1 = 35;
	static final int AD_ROLL_X2 = 285;

	/**
	 * 264 - 162 = 102.
	 */
	static final int AD_REFRESH_Y = 264 - 162;
	static final int AD_REFRESH_H = 62;

	static final int AD_RECT_H2 = 18;
	static final int AD_RECT_Y2 = 228;

	static final int AD_PAGE_REFRESH_Y = 245;
	static final int AD_WORDS_Y2 = 118;
	static final int AD_PRESS_5_Y = 142;

	static final int BASE_NUMBER_SPEED_X = 1;
	static final int BASE_NUMBER_SPEED_Y = 3;

	static final int BASE_NUMBER_SNOW_WIND_DURATION = 2;

	private static final int SNOWPIXELNUMBER = 100; // maximum snow pixel number

	static final int CONTROL_MENU = 57;
	static final int CONTROL_MENU_COUNT = 1;

	static final int CONTROL_LIST = 32;
	static final int CONTROL_LIST_COUNT = 3;

	static final int CONTROL_MENU_CURSOR = 1;
	private static final int CHEAT_DISPLAY_TIME = 10;
}
