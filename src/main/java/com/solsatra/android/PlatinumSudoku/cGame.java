/*
 * Runs the whole game on one canvas. A thread started by startGame repaints about every 60 ms, and
 * each paint turns raw key and touch input into per-frame bit masks; update() then dispatches on
 * s_iGameState to advance and draw the current screen: logo, loading, menus, the puzzle, win and
 * unlock screens, about pages and the GS_AD screen driven by IGP. Nearly all state sits in fields
 * shared between the input callbacks, the state handlers and the drawing helpers, and screen
 * changes go through setGameState, which remembers the previous state. The puzzle data (given,
 * solution and current grids) lives in m_level; this class draws it into an off-screen buffer,
 * patches only changed cells, and keeps settings, statistics and the running puzzle in three
 * fixed-size record stores. Resources come from packed files whose offset tables LoadOffsets must
 * read before any sprite, image, text or sound is loaded from them.
 */
package com.solsatra.android.PlatinumSudoku;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.rms.RecordStore;

import com.solsatra.android.wrapper.Utils;

public class cGame extends Canvas implements Runnable, PlayerListener {
	/**
	 * Every layout number in this class assumes a fixed 320 × 480 screen. Most drawing code also
	 * uses these sizes as literals (for example setClip(0, 0, 320, 480)), so changing the
	 * constants here alone does not resize the drawing.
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

	/**
	 * String IDs index STR_TEXT, which loadString fills from /text.dat in file order. Each value
	 * must therefore equal the position of its string in that file, and a string added to the file
	 * shifts every ID after it.
	 */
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

	/**
	 * drawAbout shows STR_ABOUT1 + page for pages 0 to 13, so these fourteen IDs must stay
	 * consecutive. loadString also replaces the first '#' in STR_ABOUT1 with a version number
	 * before it is ever shown.
	 */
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
	/**
	 * Values 3 and 4 are the in-between shades that drawGame passes to drawCell while a repeated
	 * cell blinks between filled (2) and wrong (5); the same numbers are the cellType argument of
	 * drawCell throughout.
	 */
	static final byte CELL_BG2WRONG1 = 3;
	static final byte CELL_BG2WRONG2 = 4;
	static final byte CELL_WRONG = 5;

	// game states
	static final int GS_EXIT = -1;
	/**
	 * Each value selects a branch of update() and of setGameState. GS_EXIT is the value that ends
	 * the loop in run(); the others keep it going.
	 */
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
	 * Every record is written with exactly this many bytes, and recordLoad replaces a record of
	 * any other length with the current in-memory values. The puzzle record uses 2 × 293 = 586
	 * bytes of it for the regular and the custom slot.
	 */
	static final int SAVE_DATA_SIZE = 735;

	/**
	 * Menu IDs are indices into M_MENU: the value at the ID is the menu header (low byte the entry
	 * count, then the parent menu and the cursor to restore), and entry i of the menu is read from
	 * ID + 1 + i.
	 */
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

	/**
	 * Indices into s_cheatcodes and s_bCheatcode; cheat() switches on them to decide what a
	 * completed key sequence does.
	 */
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

	/**
	 * Value of m_iChangedGridValue meaning no changeGrid call is waiting for a split-cell redraw.
	 * drawGame resets the field to it after every incremental frame, and loadLevel and
	 * loadRecordData set it on a fresh board.
	 */
	static public final int NO_CHANGE_VALUE = -10000;
	// 输入模式
	static final int INPUT_MODE_SPLIT_UP_LEFT = 0;
	static final int INPUT_MODE_SPLIT_UP_RIGHT = 1;
	static final int INPUT_MODE_SPLIT_DOWN_LEFT = 2;
	static final int INPUT_MODE_SPLIT_DOWN_RIGHT = 3;
	/**
	 * m_iInputMode returns to INPUT_MODE_NORMAL (4) for ordinary digits. Values 0 to 3 choose the
	 * corner of a split cell for a pencil mark, and drawSplitCell draws corners 0 to 3 at up-left,
	 * up-right, down-left and down-right.
	 */
	static final int INPUT_MODE_NORMAL = 4;

	static final int INPUT_MODE_COUNT = 5;

	// 新开局保存常量
	static final int SAVE_ALL = 3;
	/**
	 * These are the iSaveType values of recordLoadSave: 0 settings, 1 statistics with the unlock
	 * mask, 2 the puzzle in progress and 3 all three. Each type has its own record store named
	 * "sudoku_type" followed by the number.
	 */
	static final int SAVE_SETTING = 0;
	static final int SAVE_STAT = 1;
	static final int SAVE_QUESTION = 2;

	/**
	 * drawAboutPage allocates its per-character arrays with this many slots (as the literal 200),
	 * so an about page may hold at most this many non-space characters.
	 */
	static final int ABOUT_CHAR_NUM = 200;

	static final int ABOUT_TOP = 76;

	static final int ABOUT_Y_TOP = 30;
	static final int ABOUT_X_LEFT = 10;
	static final int ABOUT_Y_BOTTOM = HALF_H + HALF_H - 50;

	/**
	 * Matches the 30 pixels per frame that drawAboutString moves each character of an about page.
	 */
	static final int ABOUT_SPEED = 30;
	static final int ABOUT_PAGE_MAX = 10;
	static final int ABOUT_X_RIGHT = (HALF_W + HALF_W) - ABOUT_X_LEFT;
	/**
	 * Frames a page stays once shown: 50 for the first about page, 30 for the others after their
	 * characters have settled, about 3 s and 1.8 s at the 60 ms frame time.
	 */
	static final int ABOUT_FIRST_PAGE_FRAME = 50;
	static final int ABOUT_PAGE_FRAME = 30;
	static final int ABOUT_PAGE_TIME = 3000;

	static final int OPTION_MENU = 44;
	static final int OPTION_MENU_COUNT = 6;
	static final int OPTION_MENU_CURSOR = 3;
	/**
	 * GS_OPTION_LOAD counts m_iLoadStep from 100 until it passes 140 while the confirmation text
	 * blinks, which is 41 frames or about 2.5 s.
	 */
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
	static final int SAVE_OFFSET_CUSTOM = 5 + 144 + 293;

	/**
	 * Lengths of the three record parts: 5 setting bytes; 5 difficulty rows of 7 ints plus the
	 * 4-byte unlock mask (140 + 4 = 144); and one puzzle slot of 2 header bytes, 81 cells of 3
	 * bytes and 48 bytes of counters (2 + 243 + 48 = 293).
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
	static final int MENU_MAIN_ITEM_POS_Y = MENU_MAIN_POS_Y + 29;
	static final int MENU_MAIN_RECT_W = 61;
	static final int MENU_MAIN_RECT_H = 50;
	static final int MENU_MAIN_ARROW_UP_Y = 220;
	static final int MENU_MAIN_ARROW_DOWN_Y = 408;
	static final int MENU_MAIN_ITEM_RECT_POS_Y = 8;
	static final int MENU_MAIN_ITEM_RECT_HEIGHT_Y = 25;
	/**
	 * drawMainMenu draws four rows at a time and scrolls the list when the highlight would leave
	 * them.
	 */
	static final int MENU_MAIN_DISPLAY_ITEMS = 4;

	static final int PAGE_TEXT_CONTENT_X = 10;
	static final int PAGE_TEXT_CONTENT_Y = 110;
	static final int PAGE_TEXT_CONTENT_INTERVAL = 23;

	/**
	 * Cells are 31 pixels wide with a 1-pixel gap, giving the 32-pixel pitch that
	 * updatePointerOnGameBoard divides by; each finished 3 × 3 block adds one more pixel, as
	 * computed in init.
	 */
	static final int GRID_SIZE = 31;
	static final int GRID_SIZE_HALF = 15;

	static final int GRID_INTER_SIZE = 1;

	static final int INTERFACE_BOTTOM_Y = 440;

	static final int BABY_POS_X = 300;
	static final int BABY_POS_Y = 275;
	static final int INTERFACE_DRAFT_TIP_Y = 285;

	static final int INTERFACE_DEL_TIP_Y = 335;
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
	static final int AD_ARROW_R_X = SCREEN_W - 1;
	static final int AD_ARROW_Y = 137;
	static final int AD_RECT_W = 10;
	static final int AD_RECT_H = 10;
	static final int AD_RECT_Y = 137;
	static final int AD_PIC_Y = 60;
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

	/**
	 * These match the k_iColorTable indices drawCell chooses as pid: 0 for empty and filled cells,
	 * 2 for givens, 5 and 6 for the two blink shades and 1 for wrong cells.
	 */
	static final int ID_GRID_COLOR_FILLED = 0;
	static final int ID_GRID_COLOR_WRONG = 1;
	static final int ID_GRID_COLOR_RIGHT = 2;
	static final int ID_GRID_COLOR_BG2WRONG_1 = 5;
	static final int ID_GRID_COLOR_BG2WRONG_2 = 6;
	static final int ID_GRID_COLOR_FOCUS = 16;

	/**
	 * With digit colouring on, drawCell passes palette 9 for given digits, 10 for wrong ones and 8
	 * for the rest; 14 is the unfocused palette that drawNumber(Graphics, int, int, boolean) uses
	 * in the other grid styles.
	 */
	static final int ID_NUM_COLOR_INDEX_RIGHT = 9;
	static final int ID_NUM_COLOR_INDEX_WRONG = 10;
	static final int ID_NUM_COLOR_INDEX_GRAY = 14;

	// menu constants
	static final int EASYCELL_MENU = 102;
	static final int EASYCELL_MENU_COUNT = 1;
	static final int EASYCELL_MENU_CURSOR = 5;

	// menu icons
	static final int ICON_YES_LEFT_X = 36 + 29;
	static final int ICON_MENU_Y = SCREEN_H - 12;

	static final int ICON_OK_BACK_RIGHT_X = 319 - 67;
	static final int ICON_OK_BACK_RIGHT_Y = ICON_MENU_Y + 3;
	static final int ICON_OK_BACK_LEFT_Y = ICON_MENU_Y + 2;
	static final int ICON_OK_BACK_LEFT_X = 6 + 68 + 2;

	// lock position
	static final int LOCK_X = 148;
	static final int LOCK_Y = 158;

	static final int PAGE_SKIN_BOTTOM = 395;

	static final int PAGE_TEXT_STATS_Y = 66;
	static final int PAGE_TEXT_SKIN_Y = PAGE_SKIN_BOTTOM + 5;
	static final int PAGE_TEXT_ITEM_Y = PAGE_TEXT_SKIN_Y + 4;// 404

	static final int PAGE_ARROW_X1 = 0x47;
	static final int PAGE_ARROW_X2 = 0xe4;
	static final int PAGE_ARROW_W = 0x14;
	static final int PAGE_ARROW_H = 0x0d;

	static final int PAGE_LINE_Y = 0x20;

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

	/**
	 * drawCinema paints bars of these heights (30 at the top, 35 at the bottom) in the menu fill
	 * colour with a white edge line.
	 */
	static final int CINEMA_TOP_HEIGHT = 30;
	static final int CINEMA_BOTTOM_HEIGHT = 35;
	static final int BLK_INTER_SIZE = 1;

	static final int AD_ROLL_X1 = 35;
	static final int AD_ROLL_X2 = 285;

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

	// layout of the words box
	static final int WORDS_RECT_X = 15;
	static final int WORDS_RECT_X_UP = 84;
	static final int WORDS_RECT_Y = 145;
	static final int WORDS_RECT_W = 150;
	static final int WORDS_RECT_H = 100;
	static final int WORDS_TEXT_X = WORDS_RECT_X + 10;
	static final int WORDS_TEXT_Y = WORDS_RECT_Y + 12;
	static final int WORDS_ARROW_X = 127;
	static final int WORDS_ARROW_Y = 58;
	static final int WORDS_TUTORIAL_X = 67;
	static final int WORDS_TUTORIAL_Y = 280;

	public static final int STR_TUTORIAL_BEGIN = 0;
	public static final int STR_SHOW_GRID1 = 2;
	public static final int STR_SHOW_GRID2 = 10;
	public static final int STR_TUTORIAL_MOVE = 30;
	public static final int STR_TUTORIAL_LET_MOVE = 31;
	public static final int STR_TUTORIAL_INPUT = 32;
	public static final int STR_TUTORIAL_LET_INPUT = 33;
	public static final int STR_TUTORIAL_REINPUT = 34;
	public static final int STR_TUTORIAL_HINT = 35;
	public static final int STR_TUTORIAL_DELETE = 159;
	public static final int STR_TUTORIAL_BOTTOM_INPUT = 158;
	public static final int STR_TUTORIAL_END = 157;
	public static final int STR_TUTORIAL = 105;
	public static final int STR_NYN = 193;
	public static final int STR_MORE_GAMES = 188;
	public static final int STR_RETURNMM = 187;
	public static final int STR_DOWNLOAD_MORE = 195;
	public static final int STR_DOWNLOAD = 190;
	public static final int STR_GL_LIVE = 189;
	public static final int STR_VISIT = 196;
	public static final int STR_OPTION = 45;
	public static final int STR_HELP = 54;
	public static final int STR_CONTROL = 63;
	public static final int STR_CONTROL1 = 55;
	public static final int STR_CONTROL2 = 56;
	public static final int STR_CONTROL3 = 57;
	public static final int STR_RESUME = 58;
	public static final int STR_RESTART = 128;
	public static final int STR_CONFIRM_RESTART = 129;
	public static final int STR_CONTINUE = 60;
	public static final int STR_MAIN_MENU = 42;
	public static final int STR_INGAME_MENU = 43;
	public static final int STR_CORRECT_RATE = 117;
	public static final int STR_LANGUAGE = 207;
	public static final int STR_SELECT_LANGUAGE = 200;

	//solsatra logo	
	ASprite s_spr_logo;
	ASpriteInstance s_spri_logo;

	public static final int STR_LEVEL_BEGIN = 64;

	/**
	 * Set by every changeGrid call. updateGame saves the puzzle record and clears the flag once
	 * more than five seconds of game time have passed without a key press.
	 */
	public boolean m_bNeedSave;

	public static final int STR_IS_POSSIBLE = 181;
	public static final int STR_TOO_MANY_SOLUTION = 97;
	public static final int STR_ONE_SOLUTION = 156;

	public static final int STR_YES = 76;
	public static final int STR_NO = 77;
	public static final int STR_OK = 101;
	public static final int STR_ON = 134;
	public static final int STR_OFF = 135;
	public static final int STR_MAYBE = 132;
	public static final int STR_NA = 106;

	static Image igpImage = null;

	public static final int STR_FR = 202;
	public static final int STR_IT = 203;
	public static final int STR_PT = 206;
	public static final int STR_DE = 205;
	public static final int STR_SP = 204;
	public static final int STR_EN = 201;
	public static final int STR_FORV76 = 208;

	/**
	 * When true, the next menu, exit or pre-load frame starts the title music and clears it.
	 * updateGame sets it back to true every frame, so the music starts again after leaving a game.
	 */
	public static boolean inisound = true;
	/**
	 * Forces the next drawGame to rebuild the off-screen board from scratch instead of patching
	 * cells; GS_OPTION_LOAD sets it after a grid style change in a running game.
	 */
	private static boolean s_isNewGame = false;

	/**
	 * Stored in bit 5 of settings byte 0, next to m_bMoreGamesVisited in bit 4, so the visited
	 * state survives restarts.
	 */
	static boolean m_bGLLiveVisited;
	/** Already visited the "More Games" page */
	static boolean m_bMoreGamesVisited;

	/**
	 * Loaded once by getNewIGPImages when the more-games entry is chosen, and dropped again when
	 * the GS_AD screen reports that it is done.
	 */
	static Image[] imagesIGP = null;
	/**
	 * String ID of the row drawMainMenu drew last. updateMenu compares it with STR_MORE_GAMES to
	 * step the cursor over that entry when IGP is unavailable.
	 */
	static int s_string_ID = 0;

	/**
	 * updateMenu hands these to IGP by position (0 to 12) when the more-games entry is chosen, so
	 * the order of the names matters.
	 */
	static String[] imageIGPNames = { "arrowLEFT.png", "arrowLEFTBlink.png",
			"arrowRIGHT.png", "arrowRIGHTBlink.png", "promotion.png",
			"softBACK.png", "softBackgroundBLUE.png",
			"softBackgroundWHITE.png", "softTICK.png", "solsatra_logo.png",
			"BLB2_240x320_EN.png", "MIDP_240x320_EN.png",
			"DOG2_240x320_EN.png" };

	/**
	 * One outline colour per background, indexed by m_iCurrentBg in drawCross, so the table needs
	 * an entry for each of the 13 backgrounds.
	 */
	public static int CROSS_COLOR[] = { 12169983, 16252786, 16734720,
			9938908, 14572308, 16771704, 15576159, 15576159, 14927682,
			14869595, 10919935, 16050276, 14536535 };

	/**
	 * Layouts for drawBaby: hint mode moves the panel to the top when the cursor is in rows 5 to
	 * 8, menu mode draws a highlight bar behind the selected line, exit mode and both tutorial
	 * modes draw no info panel, tutorial mode places the speech bubble lower and the special
	 * tutorial mode shifts it right.
	 */
	public static int BABE_NORMAL_MODE = 0;
	public static int BABE_HINT_MODE = 1;
	public static int BABE_MENU_MODE = 2;
	public static int BABE_EXIT_MODE = 3;
	public static int BABE_TUTORIAL_MODE = 4;
	public static int BABE_TUTORIAL_SPE_MODE = 5;

	//baby mode
	public static int EXPRESSION_HAPPY = 0;
	/**
	 * drawBaby plays sprite animation expression × 2 while the text is being typed and expression
	 * × 2 + 1 once it is complete; hint mode starts directly with the second one.
	 */
	public static int EXPRESSION_NORMAL = 1;
	public static int EXPRESSION_SAD = 2;
	public static int EXPRESSION_HALF = 3;

	/**
	 * True from the first loading frame of a puzzle until setGameState(GS_MENU). Option pages, the
	 * zoom menu and menuReturn check it to know whether they sit over a running board.
	 */
	static boolean m_bIsInGame;
	static int s_keycode = 0;
	public static final int STR_HINT1 = 46;
	public static final int STR_HINT2 = 47;
	public static final int STR_HINT3 = 48;
	public static final int STR_HINT = 66;
	public static final int STR_HINTA = 182;
	public static final int STR_HINTA_DISABLE = 131;
	public static final int STR_HINT1_PART1 = 74;
	public static final int STR_HINT1_PART2 = 75;
	public static final int STR_HINT_TIP1 = 70;
	public static final int STR_HINT_TIP2 = 71;
	public static final int STR_HINT_TIP3 = 72;

	/**
	 * Asks GS_OPTION_LOAD to redraw the page behind its blinking text; set after a background is
	 * chosen and when the app returns to the foreground during that display.
	 */
	static boolean m_bUpdateBg;
	static ASpriteInstance s_spri_icon;
	static ASpriteInstance s_spri_babe;
	/**
	 * Button frames for the on-screen number pad (frame 0) and for the bottom command buttons
	 * (frame 1).
	 */
	public static ASpriteInstance s_spri_kbButton;

	static ASprite s_spr_icon;
	static ASprite s_spr_babe;
	public static ASprite s_spr_kbButton;

	static ASprite s_spr_font_mid;
	static ASprite s_spr_font_babe; 
	static ASprite s_spr_font_sm;
	static ASprite s_spr_font_babe2;
	static ASprite s_spr_font_bold;
	static ASprite s_spr_font_interface;
	/**
	 * True when no language was stored (see the constructor). getBgIndex then gives the first game
	 * background 3, and loadLevel clears the flag after that choice.
	 */
	static boolean m_bIsFirstRun;

	//is sound on
	static boolean m_bSoundOn;
	static Image softkeyIGP = null;
	static Image softkeyIGPOK = null;
	static Image softkeyIGPBACK = null;

	// cheat code input state
	private static boolean s_binputCheatcode;
	/**
	 * Bit 8 stays set once any key sequence has completed; the low byte is a ten-frame countdown
	 * started by cheatCode, matching CHEAT_DISPLAY_TIME.
	 */
	public static int m_cheatcode = 0;
	/**
	 * One flag per entry of s_cheatcodes, toggled when its sequence completes and consumed by
	 * cheatCode in the same frame while the game is in GS_RUN or GS_MENU.
	 */
	private static boolean[] s_bCheatcode = { false, false, false, false };
	/**
	 * -1 while no sequence is chosen. The first key after activation picks the sequence whose
	 * first key it matches, and s_cheatCur then counts the keys matched so far.
	 */
	private static int s_cheatIndex = -1;
	private static int s_cheatCur = 0;

	/**
	 * True while the canvas is hidden. paint then does nothing, run() stops adding to
	 * s_iTotalGameTime, and showNotify clears it.
	 */
	public static boolean s_notifyOn;
	/**
	 * Number of visible in-game menu rows. drawInGameMenu and updatePointerInGameMenu both set it,
	 * and update_GS_PAUSE uses it to ignore taps below the last row.
	 */
	public static int itemsMenu;

	//musics
	private static Player s_sounds = null;
	/**
	 * Raw data of the 12 entries of /sound.dat, loaded by loadSound; soundPlay feeds entries below
	 * 10 to a MIDI player and the rest to an AMR player.
	 */
	private static byte[][] s_soundBuf = new byte[12][];

	public static final int STR_INFO_CALCULATING = 96;
	public static final int STR_WORDS_CALCULATING = 95;
	public static final int STR_SOLVE_TRYAGAIN = 94;
	public static final int STR_SOLVE_REPEAT = 93;
	public static final int STR_SOLVE_CONFIRM = 92;
	public static final int STR_SOLVE_END = 99;
	public static final int STR_SOLVE_INFO = 91;
	public static final int STR_SOLVE_WORD = 90;
	public static final int STR_SOLVER = 86;
	public static final int STR_PRESS_SOLVE = 103;
	public static final int STR_PRESS5 = 98;
	
	public static final int STR_DIFFICULTY = 65;
	public static final int STR_EASY = 49;
	public static final int STR_NORMAL = 50;
	public static final int STR_HARD = 51;
	public static final int STR_PROFESSIONAL = 52;
	public static final int STR_NUM_FONT = 62;
	public static final int STR_FONTA = 79;
	
	public static final int STR_CONTROLA = 108;
	public static final int STR_CONTROLB = 109;
	public static final int STR_CONTROLC = 110;
	public static final int STR_STYLE_1 = 152;
	public static final int STR_STYLE_2 = 153;
	public static final int STR_STYLE_3 = 154;
	public static final int STR_RESET = 155;
	
	/**
	 * While set, keyUpdate treats the keys held now as already down, so they create no new press;
	 * paint also skips update() on the first of the two frames it takes to clear. Screens set it
	 * after slow loads so a key held during the load is not taken as input.
	 */
	static boolean s_bClearKey;

	// in Milliseconds
	static long s_iTotalGameTime;
	static final int k_iResPakSize = 102400;
	static final int k_iBgPakSize = 102400;

	/**
	 * Set when the solver starts if any bit of Sudoku.m_isRepeatedGrid is set. CS_SOLVE then
	 * refuses to solve and shows the repeat message instead.
	 */
	static boolean m_bIsRepeat;
	
	public static final int UNDO = 1;

	public static final int STR_X_WORDS = 127;
	public static final int STR_X_SUDOKU = 53;
	public static final int STR_PLATINUMSOLITAIRE = 191;
	public static final int STR_UNLOCK_PRO = 168;
	public static final int STR_UNLOCK_LEVEL = 172;
	public static final int STR_UNLOCK_BG = 171;
	public static final int STR_UNLOCK_X = 169;

	public static final int STR_UNLOCK_SKIN_BEGIN = 162;		
	public static final int STR_UNLOCK_SKIN_END = 167;
	public static final int STR_UNLOCK_SKIN_8 = 163;
	public static final int STR_UNLOCK_SKIN_9 = 164;
	public static final int STR_UNLOCK_SKIN_10 = 165;
	public static final int STR_UNLOCK_SKIN_11 = 166;

	public static final int STR_CONFIRM_EXIT = 78;
	public static final int STR_CONGRATULATION = 73;
	public static final int STR_CONFIRM_EXIT_BIG = 185;
	public static final int STR_CONGRATULATION_BIG = 186;
	public static final int STR_HINT_USED = 115;
	public static final int STR_PRAISE = 81;
	public static final int STR_PRAISE2 = 82;
	public static final int STR_PRAISE3 = 83;
	public static final int STR_PRAISE4 = 84;
	public static final int STR_PRAISE5 = 85;

	public static final int STR_START = 44;
	public static final int STR_MANUALSKIN = 89;
	public static final int STR_SKINS = 87;
	public static final int STR_SOUND = 133;
	public static final int STR_ENABLE_SOUND = 119;
	public static final int STR_HIGHLIGHT = 184;
	public static final int STR_HIGHLIGHT_HELP = 198;
	public static final int STR_EASY_CELL = 197;
	public static final int STR_EASY_CELL_HELP = 199;

	public static final int STR_CUSTOM = 173;
	public static final int STR_NEW_PUZZLE = 174;
	public static final int STR_CUSTOM_START = 175;
	public static final int STR_CUSTOM_PLAY = 176;
	public static final int STR_CUSTOM_BEGIN = 177;
	public static final int STR_CUSTOM_MANY = 178;
	public static final int STR_CUSTOM_NO = 179;
	public static final int STR_CUSTOM_ERASE = 180;
	public static final int STR_ERASE_CONTINUE = 170;
	public static final int STR_FULL = 183;

	public static final int STR_NO_COIN = 151;
	public static final int STR_SELECTED = 121;
	public static final int STR_GRID1 = 126;
	public static final int STR_GRIDS =125;
	public static final int STR_NO_HINT =118;
	public static final int STR_WAIT = 120;
	public static final int STR_LOADING = 107;
	public static final int STR_REMAIN = 130;
	public static final int STR_COST = 68;
	public static final int STR_GIVEN_NUMBER = 67;
	public static final int STR_PUZZLE_ID = 160;
	public static final int STR_SCAN = 59;
	public static final int STR_SCORE = 61;
	public static final int STR_TIME = 80;
	public static final int STR_TOTAL_TIME = 111;
	public static final int STR_PLAYED_PUZZLE = 112;
	public static final int STR_SOLVED_PUZZLE = 113;

	// tutorial steps and layout
	static final int TUTORIAL_1_1 = 18;
	static final int TUTORIAL_1_2 = 19;
	static final int TUTORIAL_1_3 = 20;
	static final int TUTORIAL_1_4 = 21;
	static final int TUTORIAL_1_5 = 22;
	static final int TUTORIAL_2_1 = 24;
	static final int TUTORIAL_2_2 = 25;
	static final int TUTORIAL_2_3 = 26;
	static final int TUTORIAL_9_1 = 28;
	static final int TUTORIAL_9_2 = 29;
	static final int TUTORIAL_AREA = 10;
	static final int TUTORIAL_COLUMN = 9;
	public static final int TUTORIAL_COUNT = 47;
	static final int TUTORIAL_DELETE1 = 39;
	static final int TUTORIAL_DELETE2 = 41;
	static final int TUTORIAL_HINT = 44;
	public static final int TUTORIAL_HINT_ENABLE_STEP = 44;
	static final int TUTORIAL_INPUT = 36;
	static final int TUTORIAL_INPUT_OTHER = 42;
	static final int TUTORIAL_LEFT = 27;
	static final int TUTORIAL_LET_INPUT = 37;
	static final int TUTORIAL_LET_INPUT_OTHER = 43;
	static final int TUTORIAL_LET_MOVE = 34;
	static final int TUTORIAL_MOVE = 33;
	static final int TUTORIAL_RECT_BEGIN = 15;
	static final int TUTORIAL_RECT_W = 116;
	static final int TUTORIAL_REINPUT = 38;
	static final int TUTORIAL_RIGHT = 40;
	static final int TUTORIAL_ROW = 8;
	static final int TUTORIAL_SHOW_GRID1 = 3;
	static final int TUTORIAL_SHOW_GRID2 = 12;
	static final int TUTORIAL_SHOW_INPUT = 22;

	public static int TUTORIAL_TYPE_0 = 0;
	public static int TUTORIAL_TYPE_1 = 1;
	public static int TUTORIAL_TYPE_2 = 2;
	public static int TUTORIAL_TYPE_3 = 3;

	/**
	 * Indexed by m_iTutorialStep. updateTutorial reads the low byte as the STR_TEXT index of the
	 * step's speech and, for steps 33 and 36 in control mode 0, the second byte as an alternative
	 * text; -1 clears the speech bubble and a non-negative entry also lets the first key finish
	 * the speech.
	 */
	public static final int[] TUTORIAL_LIST = { 0, 1, 2, -1, 3, 4, 5, 6, 7,
			8, 9, 10, -1, 11, 12, 13, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22,
			23, 24, 25, 26, 27, 28, 29, 10014, -1, 31, 10272, -1, 41, 159, 33,
			159, 34, -1, 35, 36, 37, 38 };

	// layout of the unlock box
	static final int UNLOCK_ICON_X = 37;
	static final int UNLOCK_ICON_Y = -8;
	static final int UNLOCK_RECT_H = 280;
	static final int UNLOCK_RECT_Y = 100;
	static final int UNLOCK_TEXT_Y = 130;
	// pairs of (game mode, time limit in minutes; 0 = no limit)
	static final int[] UNLOCK_NUMBER = { 5, 0, 0, 0, 1, 15, 2, 30, 3, 45, 4,
			0, 2, 0, 3, 0 };

	/**
	 * CS_WARNING gives up waiting for its animation when its frame counter reaches this value.
	 */
	public static final int WARNING_FRAME = 26;
	static final String __VERSION = "1.2.3";

	static final int k_iColorCount = 24;
	/**
	 * Colours are packed 0xRRGGBB integers; index 0 is white (0xFFFFFF), and index 18 fills page
	 * and prompt backgrounds.
	 * Colors are 0xRRGGBB values looked up by index: 18 fills menus, 16 draws borders and the
	 * highlight.
	 */
	static final int[] k_iColorTable = { 16777215, 16752022, 13622169,
			16739424, 11068282, 16768988, 16760505, 8355711, 0, 6524457,
			12396544, 13480104, 1214463, 7855479, 6579813, 5592405, 16221745,
			10066329, 1074035, 11912580, 14548992, 2398040, 1074326, 12044388 };

	// resource packs, indexed like the file offset tables
	static final String[] k_sFileNames = { "/bg.dat", "/sound.dat",
			"/text.dat", "/res.dat", "/font.dat", "/win.dat", "/ad.dat" };

	//Background images	 
	static Graphics s_g;
	/**
	 * Off-screen 320 × 480 image holding the background, the board and the bottom buttons.
	 * drawGame builds it once per game and then patches changed cells through s_bg, its Graphics,
	 * before copying the whole image to the screen each frame.
	 */
	static Image s_mapBuffer;
	static Graphics s_bg;

	/**
	 * Per-game permissions set by the game mode in loadLevel step 50. drawBottomInfos shows only
	 * the hint and draft buttons that are enabled, and the pause key is ignored while
	 * m_bEnablePause is false.
	 */
	static boolean m_bEnableDraft;
	static boolean m_bEnableHint;
	static boolean m_bEnablePause;
	static boolean m_bHighlightOn;
	
	static Graphics igpBuffer;

	private int iKeyUpdateCount;
	/**
	 * Coin balance spent on hints (2, 4 or 10 each). loadLevel sets it per mode for a new puzzle,
	 * and it is saved and restored with the puzzle.
	 */
	static int m_iHint;
	/**
	 * Reason the last hint purchase was refused: -1 when the cell is a given, -2 when coins are
	 * short, 0 otherwise. drawBabeMenu picks the speech from it.
	 */
	static int m_iHintInvalidType;
	/**
	 * Active hint: 0 none, 1 candidate list, 2 reveal one cell, 3 scan the board. run() stops the
	 * game clock while it is nonzero.
	 */
	static int m_iHintType;

	/**
	 * Per-character layout of the current about page, filled once by drawAboutPage: the character,
	 * its final x and y, and its current sliding x.
	 */
	static char[] m_cNumCharList;
	static int[] m_iNumCharPosX;
	static int[] m_iNumCharPosY;
	static int m_iNumCharCount;
	static int[] m_iNumCurPosX;
	static int m_iLastCharIndex;

	/**
	 * Number of about pages shown so far; the page index is this value modulo m_iPageCount.
	 */
	static int m_iAboutCursor;
	/**
	 * Frames left on the current about page. drawMainMenu also uses it as the x position of its
	 * scrolling label, and drawAbout resets it when the about screen opens.
	 */
	static long m_iAboutFrameIndex;
	/**
	 * Game time of the last key press or autosave in updateGame; drawAboutString also overwrites
	 * it while about characters are still moving.
	 */
	static long m_lAboutTime;
	/**
	 * Frame counter for drawBaby's typewriter text, five characters per frame; setting it to 0
	 * restarts the speech. drawInterface also uses it to scroll the bottom text in tutorial steps.
	 */
	static int m_iBabyFrame;
	//main menu
	// current menu
	static int m_iCurrentMenu;
	/**
	 * Top-left pixel of the board, set to (16, 38) in init; the cell positions in m_sCellPosX and
	 * m_sCellPosY are derived from it.
	 */
	static int m_iGridPosX;
	static int m_iGridPosY;
	/**
	 * Selected entry in the item list of the current menu entry, changed with left and right and
	 * used as the previewed item on option pages.
	 */
	static int m_iItemCursor;
	/**
	 * Visible entries of the current menu, recomputed by getMenuCount from the header and the
	 * hidden entries.
	 */
	static int m_iMenuCount;
	static int m_iMenuCursor;
	/**
	 * Zoom step of the in-game menu box: 0 is closed and 4 is full screen. GS_ZOOM_MENU moves it
	 * one step per frame, and showNotify sets 4 so a reopened menu appears at once.
	 */
	static int m_iMenuFrame;
	static int m_iPageCount;
	/**
	 * Menu shown before the last gotoMenu call; GS_OPTION_LOAD chooses its text variant and
	 * background from it.
	 */
	static int m_iPreMenu;
	static int m_iPreMenuCursor;
	//Other
	static int m_iUnlockBg;
	static int m_iUnlockLevel;
	/**
	 * Frame counter for warnings and the reveal hint: CS_WARNING gives up at WARNING_FRAME and
	 * hint type 2 ends at 39.
	 */
	static long m_iWarningFrame;
	static boolean m_isRestart;
	static String m_sLeft;
	static String m_sRight;

	/**
	 * Sub-state of play (DEF.CS_*) dispatched by updateCursor. It is changed through
	 * setControlState, except in updateTutorial step 37, which writes it directly.
	 */
	static int s_iControlState;
	/**
	 * Cursor cell as column and row, 0 to 8; m_level's grids are indexed [column][row].
	 */
	static int s_iCursorX;
	static int s_iCursorY;
	static int s_iGameState;
	/**
	 * Consecutive starts of the title music, which soundPlay caps at two; any other sound resets
	 * it.
	 */
	static int s_iTitleCount;
	/**
	 * Frames since start; blinking effects test its low bits, for example (s_lFrameIndex & 0xF) >
	 * 7 for eight frames on, eight off.
	 */
	static long s_lFrameIndex;
	/**
	 * Start time of the current frame in ms; run() uses it both to pace frames and to add elapsed
	 * time to the game clock.
	 */
	static long s_lTime;

	// key input state
	static int s_key = 0;
	static int s_keyPressed = 0;
	static int s_keyReleased = 0;
	static int s_keyCurrent = 0;
	static int s_currentKeycode = 0;
	/**
	 * Set by keyReleased; the next keyUpdate then drops every held key at once.
	 */
	static int s_keyOff = 0;
	/**
	 * Raw key code of the last press. The GS_AD branch of update() turns it into an action for
	 * IGP.update and clears it, so each press is passed once.
	 */
	static int keyIGP = 0;
	/**
	 * Pointer positions start at -1, a value no on-screen coordinate takes.
	 */
	// To record the pointer positions
	public static int lastPointerPosition_X = -1;
	public static int lastPointerPosition_Y = -1;
	public static int lastPointerReleased_X = -1;
	public static int lastPointerReleased_Y = -1;
	/**
	 * Key code chosen by checkVirtualKeyboard for a touch, 0 for none. The codes are fed through
	 * keyPressed, so they use the same getKeyMask table as hardware keys.
	 */
	public static int keyToPress = 0;

	/**
	 * Time of the last pointer-driven cursor move; updatePointerOnGameBoard allows one move per
	 * 300 ms.
	 */
	static long _grid_time = 0L;
	static String errormsg = "OK";
	//game play
	static int s_iGameMode = DEF.LEVEL_MODE_NORMAL;
	static Sudoku m_level = new Sudoku();
	/**
	 * Player setting for marking an easy cell. drawGame also needs m_isEnableClueOn, which
	 * loadLevel clears in solver, professional, tutorial and custom modes.
	 */
	static boolean m_isCluesOn = false;

	// packed menu description table
	static int[] M_MENU = { 0, 10, 5932, 86, 7597, 26812, 26813, 11309, 9277,
			54, 105, 60, 6, 58, 155, 128, 13101, 133, 42, 3, 46, 47, 48, 261,
			49, 65586, 131123, 196660, 262197, 131330, 458926, 458812, 3, 56,
			55, 57, 327937, 637534269, 5, 49, 50, 51, 52, 53, 196870, 15166,
			22653, 25016, 26309, 17495, 133, 199685, 58, 15166, 22653, 25016,
			26309, 76801, 536871036, 142337, 1023410298, 6, 79, 79, 79, 79, 79,
			79, 404482, 88, 18265, 82945, 1224736872, 13, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 0, 207873, 1509949563, 6, 126, 126, 126, 126,
			126, 126, 273409, 1660944582, 2, 134, 135, 338945, 1660944583,
			262401, 1778385084, 4, 195, 2, 58, 42, 0, 0 };
	/**
	 * True for the scrolling list menus drawn by drawMainMenu, false for pages drawn by drawPage;
	 * gotoMenu recomputes it and drawTips uses it for the box layout.
	 */
	static boolean m_isMainMenu = true;
	/**
	 * Highlighted visible row of drawMainMenu, 0 to 3.
	 */
	static int currentPosMenu = 0;
	static boolean needScroll = false;
	/**
	 * Item index drawMainMenu shows in its top row; row i shows item (menuReference + i) modulo
	 * the menu count.
	 */
	static int menuReference = 0;

	/**
	 * Widths of the ten lines drawTableMatrix draws in each direction: 3 at the outer edges, 2
	 * between blocks and 1 between cells. The next line starts 31 + width pixels later, which
	 * keeps the lines between the cells at m_sCellPosX.
	 */
	static final int[] matrix_width = { 3, 1, 1, 2, 1, 1, 2, 1, 1, 3 };

	// falling snow effect
	private static byte[] s_snowBulk;
	private static int[] s_snowSpeedX;
	private static int[] s_snowSpeedY;
	/**
	 * Horizontal drift added to every flake, -1 or 1, kept for s_snowWindCount frames before
	 * drawSnow draws a new one.
	 */
	private static int s_snowWind;
	private static int s_snowWindCount;
	// var about snow
	private static int[] s_snowX;
	private static int[] s_snowY;
	/**
	 * Cleared so that the next drawSnow regenerates all flakes, for example when a level is freed
	 * or the win screen opens.
	 */
	private static boolean s_isInitSnow = false;
	/**
	 * When false, drawSnow redraws the flakes without moving them.
	 */
	static boolean s_isChangeSnow = true;
	static int s_frameCountOfChangeSnow = 1;
	static int s_frameCircle = 0;

	static final int[] m_iPageOffset = new int[10];
	static Random randgen = new Random();

	// Strings:
	String[] STR_TEXT;
	/**
	 * Digit offered in control mode 2, 0 to 9 where 0 means none; left and right step it with
	 * wrap-around, and setControlState(CS_STOP) resets it to 5.
	 */
	byte m_bChoosingNum;
	/**
	 * True when the custom slot of the puzzle record holds an unfinished game (its first byte is
	 * nonzero); it enables the continue entry of the custom menu.
	 */
	boolean m_bCustomContValid;
	boolean m_bInitAbout;
	boolean m_bInitAboutPage;
	/**
	 * Direction of the last cursor step, -1, 0 or 1 per axis. CS_MOVE slides the cursor sprite in
	 * from the old cell with it, and drawFocusCell uses it to find the row or column left behind.
	 */
	byte m_bMoveDirX;
	byte m_bMoveDirY;
	/**
	 * Set when pressSetBabeStop swallows the first key during speech; drawBaby then prints the
	 * whole text and keeps it set while the text is complete, so later keys pass through.
	 */
	boolean m_bSkipSpeak;
	public boolean m_bTutorialDelete;
	/**
	 * Tells drawPage to reload the preview resources (background pack or font) on its next full
	 * redraw; drawPage clears it afterwards.
	 */
	boolean m_bUpdateLoad;

	/**
	 * Value of the last changeGrid call, with m_iChangedGridX and m_iChangedGridY as its cell, so
	 * drawGame can redraw a split cell that was just written.
	 */
	int m_iChangedGridValue;
	boolean m_bUpdateMenu;
	Image m_bgAbout;
	/**
	 * Background image of the current board or page. drawCell copies it into see-through cells, so
	 * it has to be loaded before those cells are drawn.
	 */
	Image m_bgPic;

	/**
	 * Sample board and solution shown on the font and grid style pages, read once in init step 80
	 * and swapped into m_level by drawOptionGrid.
	 */
	short[][] m_sOptionGridCurrent;
	short[][] m_iOptionGridSolution;

	/**
	 * Candidate text built for hint type 1 and shown by drawGame under STR_HINT1_PART1.
	 */
	String m_sAvailable;
	int m_iChangedGridX, m_iChangedGridY;

	/**
	 * True for grid styles 0 and 3 (style % 3 == 0): cell state is shown by the digit colour while
	 * cells show the background.
	 */
	boolean m_isNumColor = true;

	/**
	 * Per-mode switch for easy-cell clues. When false, getMenuCount also hides the last entry of
	 * the in-game option menu.
	 */
	static boolean m_isEnableClueOn;
	/**
	 * Bits 0x2000 and 0x4000 of this mask are tested in state 17.
	 * Bit n unlocks background item n in menu 71. The value 127 sets bits 0 to 6, so items 0 to 6
	 * start unlocked.
	 */
	// Bit vector of unlocked items
	static int m_iUnlockCode = 127;
	/**
	 * State before the last setGameState call. GS_OPTION_LOAD returns to it, and the zoom menu,
	 * confirm exit and several drawing paths test it.
	 */
	static int s_iPreGameState;

	/**
	 * Language index, set to 0 by init. It is stored as value + 1 so that 0 in the record means
	 * that no language was chosen.
	 */
	static int m_iLanguage;

	/**
	 * ID of the sound playing, -1 for none; soundStop and playerUpdate reset it.
	 */
	static int s_iCurSoundID;

	/**
	 * Frame image of one 3 × 3 block, drawn 2 pixels up and left of each block's first cell in the
	 * styles that do not use table lines (0 to 2).
	 */
	Image m_imgBoardFrame;

	/**
	 * Background index 0 to 12 of the current game, chosen by getBgIndex; it also picks the
	 * highlight colour in CROSS_COLOR.
	 */
	int m_iCurrentBg;
	/**
	 * Counts 40 down to 0 and restarts while hint type 3 runs; drawInterface redraws the bottom
	 * labels when it is 39 or 20.
	 */
	int m_iHintFrameLeft;
	/**
	 * 0 to 3 write a pencil mark into that corner of a split cell, 4 writes normal digits.
	 */
	int m_iInputMode;
	/**
	 * Vertical offset added to the main menu rows, halved every frame so any offset eases back to
	 * 0.
	 */
	int m_iItemDisplaceMent;
	/**
	 * Undo record written by backupControl: the cursor cell and the value it held before the
	 * change.
	 */
	int m_iLastCursorX;
	int m_iLastCursorY;
	int m_iLastValue;
	/**
	 * Frames left in a cursor slide (CS_MOVE starts at 3), or the two-phase step counter of the
	 * board scan in CS_HINT.
	 */
	int m_iMovingFrame;
	/**
	 * Game time when a timed tutorial step began; steps 3 and 12 advance once 3000 ms of game time
	 * have passed since.
	 */
	public long m_iStopTime;
	/**
	 * Current tutorial step, an index into TUTORIAL_LIST; updateTutorial ends the tutorial once it
	 * passes 47.
	 */
	int m_iTutorialStep;
	/**
	 * True when the regular slot of the puzzle record holds an unfinished game. It shows the
	 * continue entry in the main menu and makes a new game ask before overwriting it.
	 */
	boolean m_isContinueValid;
	// if draw point style grid or line style grid
	boolean m_isGridRect;
	/**
	 * Set by setPage for the control, score, highlight and easy-cell pages, which draw over the
	 * about image instead of a board preview.
	 */
	boolean m_isNeedAboutBg;
	/**
	 * Result of the last m_level.solve() call in CS_SOLVE; the following frame shows the outcome
	 * instead of solving again.
	 */
	boolean m_isSolveComplete;
	String m_sInfo;
	/**
	 * m_sWords is the speech bubble text and m_sInfo the panel text that drawBaby shows; handlers
	 * set them just before calling it.
	 */
	String m_sWords;
	String[] m_strPageContents;
	String[] m_strPageValues;
	/**
	 * Set when menu 37 is shown in GS_MENU; drawMainMenu then puts the cursor on entry 5, or 4
	 * when IGP is unavailable.
	 */
	boolean flagmenu = false;
	/**
	 * startGame reads and sets this flag under the onlyOnce lock, so at most one game thread is
	 * started.
	 */
	private boolean started = false;
	private Object onlyOnce = new Object();

	// key sequences that trigger the cheat codes
	private int[][] s_cheatcodes = { { 128, 512, 512, 512, 512 },
			{ 2048, 2048, 2048, 4096, 4096, 4096 }, { 32768, 32768, 8192 } };
	private int CHEATNUM = s_cheatcodes.length;

	/**
	 * Offset tables of the seven packs in k_sFileNames, read by LoadOffsets. An entry's data
	 * starts at 2 + count × 4 + offset and ends at the next entry's offset.
	 */
	int[][] m_iFileOffsets = new int[7][];
	int[] m_iResFileCount = new int[7];
	/**
	 * Whole-pack copies kept in memory. LoadSprite and LoadImg read from them when present and
	 * otherwise read the single entry from the file.
	 */
	byte[][] m_bResTemBuf = { null, null, null, null, null, null, null };
	/**
	 * Shifts that update_GS_PAUSE adds to a tapped row so it matches the full in-game menu index
	 * when entries are hidden in tutorial or solver mode.
	 */
	private int igm_tutorialOffset = 0;
	private int igm_solverOffset = 0;
	/**
	 * Progress counter shared by startup (-20, -15, -10, then 0 to 100), puzzle loading (0 to 100)
	 * and GS_OPTION_LOAD (0, 1, or 100 to 141).
	 */
	int m_iLoadStep = 0;

	// statistics per difficulty
	int[] m_iGridsPlayed = new int[5];
	int[] m_iGridsFinished = new int[5];
	int[] m_iBestTime = new int[5];
	int[] m_iTotalTime = new int[5];
	int[] m_iTotalSolveTime = new int[5];
	int[] m_iHintUsed = new int[5];
	/**
	 * Percentage of first entries that were correct, averaged over finished puzzles; the arrays
	 * above are counts and times in seconds. All are indexed by modes 0 to 4.
	 */
	int[] m_iCorrectedRate = new int[5];

	/**
	 * 0 enters digits directly with the number keys; 1 and 2 first select the cell, and in 2 the
	 * digit is then picked with left and right.
	 */
	byte m_bControlMode = 0;
	/**
	 * Grid style 0 to 5: above 2 draws table lines instead of block frames, % 3 == 0 colours the
	 * digits, and % 3 == 2 lets empty and filled cells show the background.
	 */
	byte m_bGridStyle = 0;
	byte m_bCurrentFont = 0;
	/**
	 * 0 means a random unlocked background for each game; any other value selects background
	 * m_bSelectedBg - 1.
	 */
	byte m_bSelectedBg = 0;
	String m_strPageTitle = new String();
	String m_strPageItem = new String();

	/** Please set this to true to force a page update */
	// refresh the page
	boolean m_bUpdatePage = true;
	/**
	 * Page built by setPage, -1 to force a rebuild on the next call.
	 */
	int m_iCurPageType = -1;
	int m_iCurItem = -1;
    
    /**
     * Pixel position of each column and row, filled by init: 32 pixels per cell plus 1 per
     * finished block, for example column 4 at 16 + 128 + 1 = 145 and column 8 at 16 + 256 + 2 =
     * 274.
     */
    short[] m_sCellPosX = new short[9], m_sCellPosY = new short[9];

	int m_iCurrentHintUsed = 0;
	/**
	 * 81 bits across three ints, one per cell at index column × 9 + row, marking cells already
	 * entered once in normal input; see changeGrid.
	 */
	int[] m_lFirstTag = {0, 0, 0};
	/**
	 * Blank cells when the puzzle started; the correct rate is measured against it.
	 */
	int m_iEmptyCount = 0;
	int m_iCorrectCount = 0;
	/**
	 * Asks drawGame to recompute the clue cell; set after edits, resets and when clues are
	 * switched on.
	 */
	boolean m_isUpdateClues = false;
	boolean m_isGridChanged = false;
	int m_iCluesUpdateCounter = 0;
	/**
	 * 0 no undo, 1 undo available, 2 redo available; drawInterface shows icon 72 for 1 and 73 for
	 * 2.
	 */
	int m_iUndoState = 0;

	private int frame4ColorOnCursorCross = 0;
	private final int TOTAL_CROSSCOLOR_FRAME;
	private final int CROSSCOLOR_FRAME_SCALE;
	/**
	 * Start and end offsets of each line of an about page, two slots per line plus the end, so a
	 * page may have at most ten lines.
	 */
	int[] m_iLineOffset;

	public cGame()
	{
		TOTAL_CROSSCOLOR_FRAME = 20;
		CROSSCOLOR_FRAME_SCALE = 39;
		m_iLineOffset = new int[20];
		setFullScreenMode(true);
		// Settings and statistics are loaded before anything is drawn, so the first frames already
		// use the stored control mode, grid style and unlocks.
		recordLoadSave(0, false);
		recordLoadSave(1, false);
		// -20 makes init() run its first-frame branch, which loads resources and the logo.
		m_iLoadStep = -20;
		// a stored language of 0 means no language was chosen yet
		m_iLanguage--;
		m_bIsFirstRun = m_iLanguage < 0;
		// Only checks whether the two puzzle slots hold games; the puzzle itself is loaded when
		// the player continues.
		haveSavedQuestion();
	}
	    
	public void startGame()
	{
		// Repeated calls start no further thread, because the flag is checked and set under the
		// same lock.
		synchronized (onlyOnce) {
			if (!started) {
				new Thread(this).start();
				started = true;
			}
		}
	}

	
	///////////////////////////////////////////////////////////////////
	//				MAIN GAME LOOP
	///////////////////////////////////////////////////////////////////
	public void run()
	{
		// Frame loop: each pass adds the elapsed time to the game clock in GS_RUN and GS_ABOUT
		// (unless a hint runs or the app is hidden), paints, then yields until 60 ms have passed
		// since the frame began.
		s_lTime = System.currentTimeMillis();
		s_iGameState = GS_SOLSATRA;
		  
		while (s_iGameState != GS_EXIT) {
			if (s_iGameState == GS_RUN || s_iGameState == GS_ABOUT) {
				if(m_iHintType ==0 && !s_notifyOn)
				s_iTotalGameTime += System.currentTimeMillis() - s_lTime;
			}
   			s_lTime = System.currentTimeMillis();

			s_lFrameIndex++;
			// serviceRepaints makes paint, and so update(), finish before the wait starts, so
			// frames never overlap.
			repaint();
			serviceRepaints();
			
			try {
				while ((System.currentTimeMillis() - s_lTime) < 60L)
					Thread.yield();
			} catch (Exception e) {
			}
		}
  
		if (s_iGameState == GS_EXIT) {

			// cleanUp releases sprites, buffers and tables before the display is cleared and the
			// app quits.
			cleanUp();			
			Display.getDisplay(GloftPSDK.s_midlet).setCurrent(null);
		}
		
		GloftPSDK.quitApp();
	}
	
	///////////////////////////////////////////////////////////////////
	public void paint(Graphics g)
	{
	   // Input is sampled once per frame here. update draws into g through s_g, cheatCode checks
	   // the same frame's presses, and keyUpdate2 then releases the keys that must act once per
	   // press.
	   if(!s_notifyOn){

			s_g = g;
			keyUpdate();

	   		if ( !s_bClearKey ) {
	   			update();
	   			cheatCode();
			    keyUpdate2();
	   		}
	   }
	}
	
////////////////////////////////////////////////////////////////////////////////
public void hideNotify(){

	// Clearing the masks drops keys held when the app was hidden, and the current sound is stopped
	// when sound is on.
	s_notifyOn = true;
	s_keyReleased = 0;
	s_keyPressed = 0;
	s_keyCurrent = 0;
	if(m_bSoundOn)
	if(s_iCurSoundID >= 0)
		soundStop(s_iCurSoundID);
}
	
public void showNotify(){

	if(m_iCurrentMenu == INGAME_MENU && s_iGameState!=GS_CONFIRM_EXIT){
		m_iMenuCursor = 0;
	}
	m_bUpdatePage = true;
	m_bUpdateMenu = true;
	s_notifyOn = false;
	m_iBabyFrame = 0;
	// Keys still held on return are ignored for two frames; m_iMenuFrame 4 makes a reopened menu
	// appear at full size.
	s_bClearKey = true;
	if(s_iGameState ==GS_OPTION_LOAD&& m_iLoadStep>1){
		m_bUpdateBg = true;
	}
	 // Resetting the frame start keeps the time spent hidden out of the game clock.
	 s_lTime = System.currentTimeMillis();
	 m_iMenuFrame = 4;
    
	s_keyReleased = 0;
	s_keyPressed = 0;
	s_keyCurrent = 0;
	// A running game with pause enabled, or a zoom menu over the board, returns to the pause menu;
	// the GS_AD screen reopens its own in-game menu.
	if((s_iGameState == GS_RUN && m_bEnablePause) || (s_iGameState == GS_ZOOM_MENU && m_bIsInGame)){
		gotoMenu(INGAME_MENU);
		setGameState(GS_PAUSE);
	}
	
	if(s_iGameState == GS_AD || (s_iGameState == GS_ZOOM_MENU && !m_bIsInGame)){
		gotoMenu(AD_INGAME_MENU);	
		setGameState(GS_AD);
	}
		
	s_iTitleCount = 0;
	
}

public void cheatCode() {
	// Key -12 (mask 0x40000) arms detection in the menu or in play. Each following press must be
	// the next key of one sequence; any other key disarms it.
	if ( (s_keyPressed & 0x40000) != 0 ) { // enable cheatcode detection
		if(s_iGameState == GS_MENU || s_iGameState == GS_RUN){
			s_binputCheatcode = true;
			s_cheatCur = 0;
			s_cheatIndex = -1;
		}
	}
	else if(s_binputCheatcode){
		if( s_keyPressed != 0){ // input others key will disable cheat detection
			if(s_cheatIndex == -1){
				int i=0;
				for(;i<CHEATNUM;i++){
					if( (s_keyPressed & s_cheatcodes[i][0])!=0){
						s_cheatIndex = i;
						break;
					}
				}
				if(i==CHEATNUM){
					s_binputCheatcode = false;
					return;
				}
			}
			if( (s_keyPressed & s_cheatcodes[s_cheatIndex][s_cheatCur]) != 0){//check if input the code key
				if(s_cheatCur == s_cheatcodes[s_cheatIndex].length - 1){//code complete check
					s_binputCheatcode = false;
					s_bCheatcode[s_cheatIndex] = !s_bCheatcode[s_cheatIndex];
					// Sets the bits of 0x010A. The low byte then counts down one per frame at the
					// end of this method.
					m_cheatcode |= 0x010A;
				}
				else s_cheatCur ++;
			}
			else {
				s_binputCheatcode = false;
			}
		}
	}
	
	//trigger cheat functions
	if(s_iGameState == GS_RUN || s_iGameState == GS_MENU)
	{
		for(int i=0;i<CHEATNUM;i++){
			if(s_bCheatcode[i]){
				cheat(i);
				s_bCheatcode[i] = false;
			}
		}
	}
	
	// display feedback of cheat code detection
	if((m_cheatcode & 0x00FF) > 0) m_cheatcode--;
}

private void cheat(int cheatID){
	switch(cheatID){
		case CHEAT_WIN: // complete level
			if(s_iGameState == GS_RUN ){
				setGameState(GS_PRE_WIN);
			}
			break;
		case CHEAT_HINT: // +1000 hints
			m_iHint += 1000;
			break;
		case CHEAT_UNLOCK: // unlock all
			m_iUnlockCode = 65535;
			break;
		default:
			break;
	}
}

int loadString(int lanid){
	try
	{	
		
		DataInputStream is = new DataInputStream(Utils.getResourceAsStream("/text.dat"));
		int count = (is.read() & 0xff);
				
		if(STR_TEXT != null)
		{			
			for (int i=0; i< count; i++)
				{			
					STR_TEXT[i]=null;
				}
			STR_TEXT=null;
			System.gc();
			Thread.yield();
		}

		STR_TEXT = new String[count];	
		
		for(int i=0;i<count;i++)
		{
			STR_TEXT[i] = is.readUTF();
		}
		is.close();
	}
	catch (Exception e)
	{
		System.out.println(e +": Error while loading string");
		
	}
	
	// replace the "#" placeholder in the about text with the version
	int iIdx =  STR_TEXT[STR_ABOUT1].indexOf("#");
	if(iIdx >= 0)
	{
		STR_TEXT[STR_ABOUT1] =(STR_TEXT[STR_ABOUT1].substring(0, iIdx) 
										+ "1.2.3" 
										+ STR_TEXT[STR_ABOUT1].substring(iIdx + 1));
	}
	
	
	return 0;
}
        ////////////////////////////////////////////////////////////////////////////////////
        // res by pak loading tools

    void loadRes2Buf(int id)
	{

		byte[] bs = m_bResTemBuf[id] ;

		try {

			if(bs == null)
			{
				InputStream in_files = Utils.getResourceAsStream(k_sFileNames[id]);
				if (id == 3) {
					m_bResTemBuf[id] = new byte[in_files.available()];
				} else if (id == 0) {
					m_bResTemBuf[id] = new byte[in_files.available()];
				}
				
				new DataInputStream(in_files).readFully(m_bResTemBuf[id]);
				in_files.close();
			}
		} catch (Exception e) {
			System.out.println("Memory is not enough to allocate res pak " + id);
			e.printStackTrace();
		}
	}

	void freeRes2Buf(int id){
		m_bResTemBuf[id] = null;
		System.gc();
	}
	
	void LoadSprite(int id, ASprite spr, int pak)
	{
		
		if(pak == 3){
			loadRes2Buf(3);
		}
		
		if (m_bResTemBuf[pak] != null) {
			spr.Load(m_bResTemBuf[pak], 2 + m_iResFileCount[pak] * 4  + m_iFileOffsets[pak][id]);
		} else {
			spr.Load(getResBuffer(id,pak), 0);
		}
	}

	Image LoadImg(int id, int pak) {


		Image img = null;
		
		if(id == 3 && pak == 0){
			// plain white full screen image
			img = Image.createImage(320, 480);
			Graphics g = img.getGraphics();
			g.setColor(0x00ffffff);
			g.fillRect(0, 0, 320, 480);
		}else{	
		
					if(id > 3 && pak == 0 )id--;
			    try{
			        if (m_bResTemBuf[pak] != null) {

						int offset = 2 + m_iResFileCount[pak] * 4  + m_iFileOffsets[pak][id];
						int len = m_iFileOffsets[pak][id + 1] - m_iFileOffsets[pak][id];
						img = Image.createImage(m_bResTemBuf[pak], offset, len);

					} else {
						byte[] buf = getResBuffer(id,pak);
						img = Image.createImage(buf, 0, buf.length);

					}
				}catch(Exception e){
					e.printStackTrace();
				}
		}
		
		return img;
	}

	public void LoadOffsets() {

		for (int fileIndex = 0; fileIndex < 7; fileIndex++) {
			String filename = k_sFileNames[fileIndex];
			try {
				InputStream in_files = Utils.getResourceAsStream(filename);

				byte[] tmp = new byte[2];
                in_files.read(tmp);
				m_iResFileCount[fileIndex] = (tmp[0] & 0xff) | ((tmp[1] & 0xff) << 8);

				m_iFileOffsets[fileIndex] = new int[m_iResFileCount[fileIndex]];
				tmp = new byte[4];

				for (int i = 0; i < m_iResFileCount[fileIndex]; i++) {
					in_files.read(tmp);
					m_iFileOffsets[fileIndex][i] = (tmp[0] & 0xff)
							| ((tmp[1] & 0xff) << 8)
							| ((tmp[2] & 0xff) << 16)
							| ((tmp[3] & 0xff) << 24);

				}

				in_files.close();
				System.gc();
			} catch (Exception e) {
			}
			// end of try - catch
		}
		// end of for
	}

	public byte[] getResBuffer(int resid, int fileIndex) {
		byte[] tmp = null;
		
		try{				
				
				InputStream in_files = Utils.getResourceAsStream(k_sFileNames[fileIndex]);
				in_files.skip(2 + m_iResFileCount[fileIndex] * 4  + m_iFileOffsets[fileIndex][resid]);
				tmp = new byte[m_iFileOffsets[fileIndex][resid + 1]-m_iFileOffsets[fileIndex][resid]];
				new DataInputStream(in_files).readFully(tmp);
				in_files.close();
		} catch (Exception e) {}

		System.gc();
		return tmp;
	}
	
	///////////////////////////////////////////////////////////////////
	//								KEYS
	///////////////////////////////////////////////////////////////////
	
	////////////////////////////////////////////////////////////////////
	public void keyPressed(int keyCode) {	
         
        s_currentKeycode = keyCode;
		 s_keycode = keyCode;
		 s_keyCurrent = getKeyMask(keyCode);
		 keyIGP = keyCode;
		
	}
    ////////////////////////////////////////////////////////////////////
   	public void keyRepeated(int keyCode) {
        s_keyCurrent |= getKeyMask(keyCode);
	}

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void keyReleased(int keyCode) {			
		s_keyOff = s_keyCurrent;
	}
	
	public void currentKeyReleased(){
		lastPointerReleased_X = -1;
		lastPointerReleased_Y = -1;
		keyReleased(s_currentKeycode);
	}
	
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void keyUpdate(){	
		
		if( s_bClearKey ) {
				s_key = s_keyCurrent;
				if ( iKeyUpdateCount < 1) { iKeyUpdateCount++; }
				else { iKeyUpdateCount = 0; s_bClearKey = false; }
		}
		s_keyPressed = (s_key ^ s_keyCurrent) & s_keyCurrent;
			
		if(s_keyOff != 0) s_keyCurrent &= 0;
		s_keyOff = 0;
		
		s_keyReleased = (s_keyCurrent ^ s_key) & s_key;					
		s_key = s_keyCurrent;
		
	}
	/* when keyPress ,  keystroke is connected after. so have to add "keyPressed's release" */
	private void keyUpdate2(){
		if ( ( s_keyCurrent & 0x80000 ) != 0 )	keyReleased(82);
		if ( ( s_keyCurrent & 0x100000 ) != 0 )	keyReleased(4);
	 	
	}

	
	private int  getKeyMask(int keyCode){
		int keyMask;
		switch(keyCode)
		{
			case -15:
				if(s_iGameState == GS_RUN )
				{
					hideNotify();
				 	showNotify();
				} 
				keyMask = 0;
				break;
			case -12:
				keyMask = 262144;
				break;
			case -11:
				keyMask = 131072;
				break;
			case -10:
				keyMask = 65536;
				break;
			case -9:
				keyMask = 128;
				break;
			case -8:
				keyMask = 256;
				break;
			case -7:
				keyMask = 512;
				break;
			case -6:
				keyMask = 1024;
				break;
			case -5:
				keyMask = 2048;
				break;
			case -4:
				keyMask = 4096;
				break;
			case -3:
				keyMask = 8192;
				break;
			case -2:
				keyMask = 16384;
				break;
			case -1:
				keyMask = 32768;
				break;
			case 4:
				keyMask = 1048576;
				break;
			case 19:
				keyMask = 1;
				break;
			case 20:
				keyMask = 2;
				break;
			case 21:
				keyMask = 4;
				break;
			case 22:
				keyMask = 8;
				break;
			case 23:
				keyMask = 16;
				break;
			case 82:
				keyMask = 524288;
				break;
			default:
				keyMask = 0;
				break;
		}
		return keyMask;		
	}
	
    ///////////////// Convert hex code to masking number. /////////////////////
	byte getKeyNum() {
		byte num = 0;
		int tempValue = (s_keyPressed & 0xff80) / 128;

		while (tempValue != 0) {
			num++;
			tempValue >>= 1;
		}

		return num;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	public void pointerPressed(int x, int y) {
		
		lastPointerPosition_X = x;
		lastPointerPosition_Y = y;
		lastPointerReleased_X = -1;
		lastPointerReleased_Y = -1;		
		checkVirtualKeyboard();
		if(s_iGameState == GS_AD)
		{
			if (keyToPress == 4) {
				lastPointerPosition_X =  318;
				lastPointerPosition_Y =  478;
			}
			if (keyToPress == 82) {
				lastPointerPosition_X = 2;
				lastPointerPosition_Y = 478;
			}
		}
		IGP.updatePointerPressed(x, y);
	}
	
	public void pointerReleased(int x, int y) {
		
		keyReleased (s_currentKeycode);
		lastPointerPosition_X = -1;
		lastPointerPosition_Y = -1;		
		lastPointerReleased_X = x;
		lastPointerReleased_Y = y;
		checkVirtualKeyboard();
		IGP.updatePointerReleased(x, y);
		
	}
	public void pointerDragged(int x, int y) {
		
		pointerPressed(x, y);
		IGP.updatePointerDragged(x, y);

     }
	public static boolean isPointerInBox(int box_X, int box_Y, int box_W, int box_H) {
		if (( lastPointerPosition_X != -1 ) && ( lastPointerPosition_Y != -1 )) {
			return (( lastPointerPosition_X > box_X ) && ( lastPointerPosition_X < box_X + box_W ) 
				&& ( lastPointerPosition_Y > box_Y ) && ( lastPointerPosition_Y < box_Y + box_H ));
		}
		return false;
	}
	public static boolean isPointerReleasedInBox(int box_X, int box_Y, int box_W, int box_H) {
		if (( lastPointerReleased_X != -1 ) && ( lastPointerReleased_Y != -1 )) {
			return (( lastPointerReleased_X > box_X ) && ( lastPointerReleased_X < box_X + box_W ) 
				&& ( lastPointerReleased_Y > box_Y ) && ( lastPointerReleased_Y < box_Y + box_H ));
		}
		return false;
	}

	// Maps the pointer to a key for the current game state and presses it.
	public void checkVirtualKeyboard() {
		keyToPress = 0;
		checkSoftkeys();
		switch (s_iGameState) {
			case GS_MENU:
				update_GS_MENU();
				break;
			case GS_RUN:
				update_GS_RUN();
				break;
			case GS_PRE_WIN:
			case GS_WIN:
			case GS_RUN_BEGIN:
			case GS_UNLOCK:
				if (isPointerInBox(0, 0, 320, 450)) {
					keyToPress = -5;
				}
				break;
			case GS_PAUSE:
				update_GS_PAUSE();
				break;
			case GS_EXIT_GAME:
				update_GS_EXIT_GAME();
				break;
			case GS_PRE_LOAD:
				update_GS_PRE_LOAD();
				break;
			default:
				break;
		}
		if (keyToPress != 0) {
			keyPressed(keyToPress);
		}
	}
	
public static void update_GS_RUN()
	{
		if (s_iGameMode == DEF.LEVEL_MODE_TOTURIAL) {
			if (s_iControlState == DEF.CS_TUTORIAL && isPointerInBox(0, 0, 320, 450)) {
				keyToPress = -5;
			}
			if (s_iControlState == DEF.CS_STOP) {
				updatePointerVKB();
				updatePointerOnGameBoard();
			}
		} else {
			if (s_iGameMode == DEF.LEVEL_MODE_SOLVER) {
				if (s_iControlState == DEF.CS_STOP) {
					updatePointerVKB();
				}
			} else if (m_iHintType == 0) {
				updatePointerVKB();
			}
			if (s_iControlState != DEF.CS_CHOOSE) {
				updatePointerOnGameBoard();
			}
		}
	}

	// Selects the in-game menu item under the pointer; items are 40 pixels high.
	public void updatePointerInGameMenu() {
		itemsMenu = 6;
		if (s_iGameMode == DEF.LEVEL_MODE_TOTURIAL && (m_iCurrentMenu == INGAME_OPTION_MENU || m_iCurrentMenu == INGAME_MENU)
				|| s_iGameMode == DEF.LEVEL_MODE_SOLVER && m_iCurrentMenu == INGAME_OPTION_MENU || s_iGameMode == DEF.LEVEL_MODE_CUSTOM && m_iCurrentMenu == INGAME_OPTION_MENU) {
			itemsMenu = 4;
			if (!isPointerInBox(30, 96, 175, 168)) {
				return;
			}
		} else if (s_iGameMode < DEF.LEVEL_MODE_SPECIAL && s_iGameMode >= DEF.LEVEL_MODE_EASY && m_iCurrentMenu == INGAME_OPTION_MENU
				|| s_iGameMode == DEF.LEVEL_MODE_SOLVER && m_iCurrentMenu == INGAME_MENU) {
			itemsMenu = 5;
			if (!isPointerInBox(30, 96, 175, 208)) {
				return;
			}
		} else if (!isPointerInBox(30, 96, 175, 257)) {
			return;
		}
		int lPointerPositionOnGrid_Y = lastPointerPosition_Y - 108;
		m_iMenuCursor = lPointerPositionOnGrid_Y / 40;
	}

	// Moves the cursor to the grid cell under the pointer, at most once every 300 ms.
	public static void updatePointerOnGameBoard() {
		if (System.currentTimeMillis() - _grid_time > 300L) {
			_grid_time = System.currentTimeMillis();
			if (isPointerInBox(13, 35, 288, 288)) {
				int lPointerPositionOnGrid_X = lastPointerPosition_X - m_iGridPosX;
				int lPointerPositionOnGrid_Y = lastPointerPosition_Y - m_iGridPosY;
				int lPointerCellX = lPointerPositionOnGrid_X / 32;
				int lPointerCellY = lPointerPositionOnGrid_Y / 32;
				s_iCursorX = lPointerCellX;
				s_iCursorY = lPointerCellY;
			}
		}
	}

	public static void updatePointerVKB(){
	    if(lastPointerReleased_X<0 || lastPointerReleased_X>307 || lastPointerReleased_Y<0){
	        return;
	    }
	    int posX = lastPointerReleased_X - 14;
	    int posY = lastPointerReleased_Y - 335;

	    int cellY = -1;
	    if(posY<=44 && posY >=0){
	        cellY = 0;
	    }
	    if(posY>54 && posY<98){
	        cellY = 1;
	    }
	    if(cellY!=-1){
	        int cellX=-1;
	        int key = cellY*5;
	        posX = posX - cellY*30;
	        int aux = posX/60;

	        aux = aux*60 + 50;
	       
	        if(posX<aux){
	            cellX = posX/60;
	            keyToPress = cellX + key-9;
	            return;
	        }
	    }

	    if(isPointerReleasedInBox(63,440,64,40))
	        keyToPress = -11;
	    else if(isPointerReleasedInBox(128,440,64,40))
	        keyToPress = -12;
	    else {
	        if(isPointerReleasedInBox(258,440,64,40))
	            keyToPress = 4;
	        if(isPointerReleasedInBox(193,440,64,40))
	            keyToPress = -10;
	    }
	}

	
	public void update_GS_MENU(){
	
	    int precurrentPosMenu = currentPosMenu;
	    if (m_iCurrentMenu == MAIN_MENU || m_iCurrentMenu == OPTION_MENU || m_iCurrentMenu == CUSTOM_MENU || m_iCurrentMenu == SKIN_MENU || m_iCurrentMenu == MODE_MENU) {
	    	if (isPointerReleasedInBox(0,165,240,49))
            {
                keyToPress = 19;
            }
            
            if (isPointerReleasedInBox(0,407,240,43))
            {
                keyToPress = 20;
            }                

    		if((m_iCurrentMenu == CUSTOM_MENU) || (m_iCurrentMenu == SKIN_MENU)){  // two-item layout
    			if (isPointerInBox(0,256,240,50))
                {
                    currentPosMenu = 0;
                }
				
                if (isPointerReleasedInBox(0,256,240,50))
                {
                    keyToPress = 23;
                }
                
                if (isPointerInBox(0,307,240,50))
                {
                    currentPosMenu = 1;
                }
                
                if (isPointerReleasedInBox(0,307,240,50))
                {
                    keyToPress = 23;
                }
    		}
    		else{
	    		if (isPointerInBox(0,215,240,48))
                {
                    currentPosMenu = 0;
                }
				
                if (isPointerReleasedInBox(0,215,240,48))
                {
                    keyToPress = 23;
                } 				    			                           
                
                if (isPointerInBox(0,264,240,48))
                {    
                    currentPosMenu = 1;
                }
                
                if (isPointerReleasedInBox(0,264,240,48))
                {
                    keyToPress = 23;
                }

                if (isPointerInBox(0,313,240,48))
                {
                    currentPosMenu = 2;
                }
                
                if (isPointerReleasedInBox(0,313,240,48))
                {
                    keyToPress = 23;
                }

                if (isPointerInBox(0,363,240,44))
                {
                    currentPosMenu = 3;
                }
                
                if (isPointerReleasedInBox(0,363,240,44))
                {
                    keyToPress = 23;
                }
    		}
                
            // move the cursor by the change of the touched row, wrapping around
            int aux = m_iMenuCursor + (currentPosMenu-precurrentPosMenu);
            if(aux<0){
                m_iMenuCursor = m_iMenuCount + aux;
            }
            else if(aux> m_iMenuCount-1){
                m_iMenuCursor = (aux - m_iMenuCount);
            }
            else{
                m_iMenuCursor = aux;
            }    			
	    }
	    
	    if (m_iCurrentMenu == SCORE_MENU || m_iCurrentMenu == EASYCELL_MENU||m_iCurrentMenu == HIGHLIGHT_MENU){
	        if (isPointerReleasedInBox(160,0,160,160)){
	            keyToPress = 22;
	        }
	        if (isPointerReleasedInBox(0,0,160,160)){
	            keyToPress = 21;
	        }
	    }
	    if (m_iCurrentMenu == GRID_MENU || m_iCurrentMenu == FONT_MENU||m_iCurrentMenu == MANUELSKIN_MENU){
	        if (isPointerReleasedInBox(205,385,110,40)){
	            keyToPress = 22;
	        }
	        if (isPointerReleasedInBox(0,385,110,40)){
	            keyToPress = 21;
	        }
	    }
	    
	    currentKeyReleased();
	}//update_GS_MENU

	public void update_GS_PAUSE(){
		igm_tutorialOffset = 0 ;
		igm_solverOffset = 0 ;
		
	    if (m_iCurrentMenu == HINT_MENU && isPointerInBox(0,321,160,90)){
	        int lPointerCellY = -1;
	        if(isPointerInBox(0,319,160,20)){
	            lPointerCellY = 0;
	        }
	        if(isPointerInBox(0,355,160,20)){
	            lPointerCellY = 1;
	        }
	        if(isPointerInBox(0,391,160,20)){
	            lPointerCellY = 2;
	        }
	        int oldMenuCursor = m_iMenuCursor;
	        if(lPointerCellY!=oldMenuCursor && lPointerCellY!=-1){
	            switch(oldMenuCursor){
	               case 0:
	               {
	                 if(lPointerCellY==1){
	                     keyToPress = 20;
	                 }
	                 else{
	                     m_iMenuCursor = 1;
	                     keyToPress = 20;
	                 }
	               }
	               break;
	               case 1:
	               {
	                  if(lPointerCellY==0){
	                      keyToPress = 19; 
	                  }
	                  else{
	                      keyToPress = 20;
	                  }
	               }
	               break;
	               case 2:
	               {
	                   if(lPointerCellY==1){
	                        keyToPress = 19;
	                   }
	                   else{
	                       m_iMenuCursor = 1;
	                       keyToPress = 19;
	                   }
	               }
	               break;
	            }
	        }
	    }
	    else{
	        updatePointerInGameMenu();
	        // In mode 5 the pause menu skips two entries after the first, and in mode 6 one entry
	        // after the second. A press on the rows, which set the cursor above, is shifted into
	        // full menu indices here; a cursor shifted before is left alone.
	        if(s_iGameMode==DEF.LEVEL_MODE_TOTURIAL && m_iCurrentMenu == INGAME_MENU && m_iMenuCursor>0 && isPointerInBox(30, 96, 175, 168)){
	        	igm_tutorialOffset = 2;
	        }
	        if(s_iGameMode==DEF.LEVEL_MODE_SOLVER && m_iCurrentMenu == INGAME_MENU && m_iMenuCursor>1 && isPointerInBox(30, 96, 175, 208)){
	        	igm_solverOffset = 1;
	        }
	        m_iMenuCursor += igm_tutorialOffset;
	        m_iMenuCursor += igm_solverOffset;
	        if(m_iCurrentMenu == INGAME_MENU|| m_iCurrentMenu == INGAME_OPTION_MENU){//pause menu
		        if (isPointerReleasedInBox(33,110,173,40)){
		        	// The offsets are 0 on a release, so the entry that the press chose is
		        	// confirmed.
		        	m_iMenuCursor -= igm_tutorialOffset;
		        	m_iMenuCursor -= igm_solverOffset;
		            keyToPress = 23;
		        }
		        if (isPointerReleasedInBox(33,150,173,40)){
		        	m_iMenuCursor -= igm_tutorialOffset;
		        	m_iMenuCursor -= igm_solverOffset;
		            keyToPress = 23;
		        }
		        if (isPointerReleasedInBox(33,190,173,40)){
		        	m_iMenuCursor -= igm_tutorialOffset;
		        	m_iMenuCursor -= igm_solverOffset;
		            keyToPress = 23;
		        }
		        if (isPointerReleasedInBox(33,230,173,40)){
		        	m_iMenuCursor -= igm_tutorialOffset;
		        	m_iMenuCursor -= igm_solverOffset;
		            keyToPress = 23;
		        }
		        if (isPointerReleasedInBox(33,270,173,40) && itemsMenu>4){
		        	m_iMenuCursor -= igm_tutorialOffset;
		        	m_iMenuCursor -= igm_solverOffset;
		            keyToPress = 23;
		        }
		        if (m_iCurrentMenu == INGAME_MENU && isPointerReleasedInBox(33,310,173,40) && itemsMenu>5){
		        	m_iMenuCursor -= igm_tutorialOffset;
		        	m_iMenuCursor -= igm_solverOffset;
		            keyToPress = 23;
		        }
	        }
	        if (m_iCurrentMenu == SCORE_MENU || m_iCurrentMenu == EASYCELL_MENU||m_iCurrentMenu == HIGHLIGHT_MENU){
		        if (isPointerReleasedInBox(160,0,160,160)){
		            keyToPress = 22;
		        }
		        if (isPointerReleasedInBox(0,0,160,160)){
		            keyToPress = 21;
		        }
		    }
		    if (m_iCurrentMenu == GRID_MENU || m_iCurrentMenu == FONT_MENU){
		        if (isPointerReleasedInBox(205,385,110,40)){
		            keyToPress = 22;
		        }
		        if (isPointerReleasedInBox(0,385,110,40)){
		            keyToPress = 21;
		        }
		    }
	
	        
	        if (m_iMenuCursor>m_iMenuCount-1)
	        {
	            m_iMenuCursor=m_iMenuCount-1;
	        } 
	        
	        currentKeyReleased();   
	    }
	}
	
	public void update_GS_PRE_LOAD()
	{
	    
	    if (isPointerReleasedInBox(0,415,60,40))
	    {
	        keyToPress = 82;
	    }
	    
	    if (isPointerReleasedInBox(260,415,60,40))
	    {
	        keyToPress = 4;
	    }
	    
	    
	}
	
	public void update_GS_EXIT_GAME()
	{
	    
	    if (isPointerReleasedInBox(0,415,60,40))
	    {
	        keyToPress = 82;
	    }
	    
	    if (isPointerReleasedInBox(260,415,60,40))
	    {
	        keyToPress = 4;
	    }
	    
	    
	}

	public void checkSoftkeys(){
	    if(s_iGameState ==GS_RUN){
	        checkSoftkeysingame();
	    }
	    else if(s_iGameState ==GS_EXIT_GAME ||s_iGameState ==GS_PRE_LOAD){
	        // no softkeys in these states
	    }
	    else{
	        if (isPointerReleasedInBox(161,445,158,40))
	        {
	            keyToPress = 4;
	        }
	        
	        if (isPointerReleasedInBox(1,445,158,40))
	        {
	            if(s_iGameState == GS_PAUSE){//pause menu
	                if(m_iCurrentMenu !=INGAME_MENU && m_iCurrentMenu !=INGAME_OPTION_MENU ){
	                    keyToPress = 82;
	                }
	            }
	            else if(m_iCurrentMenu !=MAIN_MENU &&m_iCurrentMenu !=OPTION_MENU &&m_iCurrentMenu !=SCORE_MENU &&m_iCurrentMenu !=MODE_MENU)
	            {
	                keyToPress = 82;
	            }
	        }
	    }                        
	}
	
	public void checkSoftkeysingame(){
        if (isPointerReleasedInBox(161,445,158,40))
        {
            keyToPress = 4;
        }
        
        if (isPointerReleasedInBox(1,445,158,40))
        {
        	keyToPress = 82;
	    }
	}
	
	public static int getNumButtonX(int i){
		int x=14;
		if (i>=5)
			x+=((i-5)*60)+30;
		else
			x+=(i*60);
		return x;
	}
	
	public static int getNumButtonY(int i){
		return 335+(i/5)*54;
	}
	
	public static void paintVirtualKeyboard(Graphics pG){
		pG.setClip(0,0,320, 480);
	    for(int i=0;i<9;i++){
	    	s_spr_kbButton.PaintFrame(pG, 0,getNumButtonX(i), getNumButtonY(i));	    	
	    }
	}

    private void update() {
        int x, y;
        try {
            switch (s_iGameState) {
                case GS_SOLSATRA:
                    init();

                    if (s_spri_logo.m_iCurrent_time < 39) {
                        s_g.setColor(k_iColorTable[0]);
                        s_g.fillRect(0, 0, 320, 480);
                        s_spri_logo.draw(0, 0, 0, true);
                        m_iLoadStep = -15;
                    } else {
                        s_spr_logo = null;
                        s_spri_logo = null;
                        System.gc();

                        m_iLoadStep = -10;
                        setGameState(GS_SOUND);
                    }
                    break;

                case GS_INIT:
                    if (m_iLoadStep < 100) {
                        init();
                        drawLoading();
                        m_iLoadStep += 10;
                    } else {
                        setGameState(GS_MENU);
                    }
                    break;

                case GS_SOUND:
                    init();
                    m_iLoadStep = 0;
                    m_bSoundOn = true;
                    s_iCurSoundID = -1;
                    s_keyCurrent = s_keyPressed = 0;
                    s_bg = null;
                    gotoMenu(MAIN_MENU);
                    setGameState(GS_INIT);
                    break;


                case GS_MENU:
                    if (s_mapBuffer != null) {
                        s_mapBuffer = null;
                        System.gc();
                    }
                    if (m_bgAbout != null && !m_isNeedAboutBg) {
                        m_bgAbout = null;
                        System.gc();
                    }

                    updateMenu();
                    if (s_iGameState == GS_MENU) {
                        if(m_iCurrentMenu == 37){
                            flagmenu = true;
                        }
                        
                        if (!m_isMainMenu) {
                            setPage(m_iCurrentMenu, m_iItemCursor);
                            drawPage();
                        } else {
                            drawMainMenu();

                            if (inisound == true) {
                                soundPlay(DEF.SOUND_TITLE);
                                inisound = false;
                            }
                        }
                    }
                    break;

                case GS_LOAD:
                case GS_CONTINUE:

                    m_bIsInGame = true;

                    if (m_iLoadStep < 100) {

                        drawLoading();

                        loadLevel(s_iGameState == GS_LOAD);

                        m_iLoadStep += 10;
                    } else {

                        m_level.m_iMode = s_iGameMode;

                        if (s_iGameState == GS_LOAD || s_iGameMode == DEF.LEVEL_MODE_SPECIAL) {
                            if (s_iGameMode == DEF.LEVEL_MODE_TOTURIAL) {
                                setGameState(GS_RUN);
                                setControlState(DEF.CS_TUTORIAL);
                            } else {
                                setGameState(GS_RUN_BEGIN);
                            }
                        } else {
                            setGameState(GS_RUN);
                        }
                    }
                    break;

                case GS_RUN:
                    // The pause key runs gotoMenu(INGAME_MENU) and then checks whether the menu
                    // really became INGAME_MENU: if so it goes to GS_ZOOM_MENU, otherwise to
                    // GS_PAUSE. updateGame below still runs in this frame.
                    if (s_keyPressed == 524288 && m_bEnablePause) {
                        m_iPreMenu = 0;

                        gotoMenu(INGAME_MENU);
                        if (m_iCurrentMenu == INGAME_MENU) {
                            setGameState(GS_ZOOM_MENU);
                        } else {
                            setGameState(GS_PAUSE);
                        }
                    }
                    updateGame();

                    if (m_level.m_iErrors == 0) {
                        setGameState(GS_PRE_WIN);
                    }

                    if (m_bEnableHint) {
                        if (m_iHintType != 1 && (s_keyPressed & 0x20000) != 0) {
                            if (m_iHintType != 3 || (s_iControlState != DEF.CS_HINT)) {
                                if (s_iGameMode == DEF.LEVEL_MODE_SOLVER || s_iGameMode == DEF.LEVEL_MODE_CUSTOM) {
                                    gotoMenu(SOLVE_MENU);
                                } else {
                                    gotoMenu(HINT_MENU);
                                }
                                setGameState(GS_PAUSE);
                            }
                        }
                    }
                    break;

                case GS_PRE_WIN:
                    m_level.m_bEasier = -1;
                    if (s_iControlState == DEF.CS_HINT) {
                        updateGame();
                        if (s_iControlState == DEF.CS_STOP) {
                            soundPlay(DEF.SOUND_GAME_WIN);
                            m_iWarningFrame = 0;
                        }
                    } else if (s_iControlState == DEF.CS_STOP) {
                        s_g.setClip(0, 0, 320, 480);
                        s_g.drawImage(s_mapBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);

                        if (s_iGameMode != DEF.LEVEL_MODE_SOLVER) {
                            drawSnow(s_g);
                            s_spri_logo.draw(0, 0, 0, true);
                        }

                        drawTopInterface();
                        drawBottomInfo(null, STR_TEXT[STR_PRESS5], null, false);
                        s_spr_font_bold.DrawString(s_bg, STR_TEXT[STR_PRESS5], 160, 440, 3);
                        if ((s_keyPressed & 2064) != 0) {

                            s_isInitSnow = false;
                            setGameState(GS_WIN);

                        }
                    }
                    break;

                case GS_WIN:
                    try {
                        if (s_iGameMode != DEF.LEVEL_MODE_SOLVER) {
                            pressSetBabeStop();
                            drawBaby(m_bgPic, m_sInfo, EXPRESSION_HAPPY, BABE_NORMAL_MODE);

                            if (m_sInfo != null) {
                                String str = STR_TEXT[STR_TIME] + "^^^^" + STR_TEXT[STR_HINT_USED] + "^^^^" + STR_TEXT[STR_CORRECT_RATE];
                                s_spr_font_interface.SetCurrentPalette(8);
                                s_spr_font_interface.DrawString(s_g, str, 8, 280, 20);
                                s_spr_font_interface.SetCurrentPalette(0);
                            }
                            drawTips(s_g, null, STR_TEXT[STR_OK]);
                        }
                    } catch (Exception e) {
                    }
                    if ((s_keyPressed & 0x80810) != 0 || s_iGameMode == DEF.LEVEL_MODE_SOLVER) {
                        setGameState(GS_UNLOCK);
                    }
                    break;

                case GS_PAUSE:
                    if (m_iCurrentMenu == HINT_MENU && s_iGameMode == DEF.LEVEL_MODE_PROFESSIONAL) {

                        pressSetBabeStop();
                        m_sWords = STR_TEXT[STR_NO_HINT];
                        drawBaby(s_mapBuffer, null, EXPRESSION_SAD, BABE_NORMAL_MODE);
                        if (s_keyPressed != 0) {
                            setGameState(GS_RUN);
                        }
                    } else {
                        updateMenu();
                        if (s_iGameState == GS_PAUSE) {
                            if (m_iCurrentMenu == HINT_MENU) {
                                drawBabeMenu();
                            } else if (m_iCurrentMenu == SOLVE_MENU) {
                                m_sWords = s_iGameMode == DEF.LEVEL_MODE_CUSTOM ? STR_TEXT[STR_CUSTOM_BEGIN] : STR_TEXT[STR_SOLVE_CONFIRM];
                                drawBaby(s_mapBuffer, null, EXPRESSION_SAD, BABE_EXIT_MODE);
                                drawTips(s_g, STR_TEXT[STR_NO], STR_TEXT[STR_YES]);
                                if ((s_keyPressed & 0x80810) != 0) {
                                    m_level.m_iSolveStep = 0;
                                    m_bIsRepeat = (Sudoku.m_isRepeatedGrid[0] | Sudoku.m_isRepeatedGrid[1] | Sudoku.m_isRepeatedGrid[2]) != 0;
                                    setControlState(DEF.CS_SOLVE);
                                    setGameState(GS_RUN);
                                } else if ((s_keyPressed & 0x100000) != 0) {
                                    setGameState(GS_RUN);
                                }
                            } else if (m_iCurrentMenu == HIGHLIGHT_MENU
                                    || m_iCurrentMenu == EASYCELL_MENU
                                    || m_iCurrentMenu == CONTROL_MENU
                                    || m_iCurrentMenu == FONT_MENU
                                    || m_iCurrentMenu == GRID_MENU) {
                                setPage(m_iCurrentMenu, m_iItemCursor);
                                drawPage();
                            } else {
                                m_bUpdateMenu = true;
                                drawInGameMenu();
                            }
                            if (s_iGameState != GS_PAUSE) {
                                System.gc();
                                System.gc();
                                m_iBabyFrame = 0;
                            }
                        }
                    }
                    break;

                case GS_RUN_BEGIN:
                    pressSetBabeStop();
                    drawBaby(s_mapBuffer, m_sInfo, EXPRESSION_NORMAL, BABE_NORMAL_MODE);
                    drawTips(s_g, null, STR_TEXT[STR_OK]);
                    if ((s_keyPressed & 0x80810) != 0) {
                        setGameState(GS_RUN);
                    }
                    break;

                case GS_CONFIRM_EXIT:
                    if (m_iCurrentMenu + m_iMenuCursor == -2
                            && s_iGameMode == DEF.LEVEL_MODE_SOLVER) {
                        m_iMenuCursor = 0;
                    }
                    
                    boolean isRestart = (M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] == STR_RESTART) || s_iPreGameState == GS_UNLOCK;
                    boolean isReset = M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] == STR_RESET;
                    x = STR_RETURNMM;

                    if (isRestart) {
                        x = (s_iGameMode == DEF.LEVEL_MODE_SOLVER) ? STR_SOLVE_END : STR_CONFIRM_RESTART;
                    } else if (isReset) {
                        x = STR_CLEAR;
                    }
                    m_sWords = STR_TEXT[x];

                    drawBaby((s_iPreGameState == GS_UNLOCK) ? m_bgPic : s_mapBuffer,
                            null, EXPRESSION_SAD, BABE_EXIT_MODE);

                    drawTips(s_g, STR_TEXT[STR_NO], STR_TEXT[STR_YES]);
                    if ((s_keyPressed & 0x80810) != 0) {

                        m_iUndoState = 0;
                        if (M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] == STR_MAIN_MENU) {

                            recordLoadSave(2, true);
                            freeLevel();
                            gotoMenu(MAIN_MENU);
                            setGameState(GS_MENU);
                            m_iLoadStep = 1;
                            setGameState(GS_OPTION_LOAD);
                            if(s_iGameMode >= DEF.LEVEL_MODE_CUSTOM){
                                m_iMenuCursor = 2;
                            }
                        } else if (isRestart) {

                            m_isRestart = true;

                            if (s_iGameMode == DEF.LEVEL_MODE_CUSTOM_PLAY) {
                                s_iGameMode = DEF.LEVEL_MODE_CUSTOM;
                            }
                            setGameState(GS_LOAD);
                        } else if (isReset) {

                            // if select reset
                            m_isUpdateClues = true;
                            m_iInputMode = 4;
                            m_level.m_iErrors = m_level.m_iBlank = 0;
                            for (y = 0; y < 9; y++) {
                                for (x = 0; x < 9; x++) {
                                    if (m_level.m_iGrid[x][y] == 0) {
                                        m_level.m_iErrors++;
                                    }
                                    m_level.m_iCurrentGrid[x][y] = (short) (byte) m_level.m_iGrid[x][y];
                                }
                            }
                            Sudoku.m_isRepeatedGrid[0] = Sudoku.m_isRepeatedGrid[1] = Sudoku.m_isRepeatedGrid[2] = 0;
                            m_level.m_iUpdate_list_count = 0;
                            m_level.m_iRepeat_list_count = 0;
                            m_level.m_iBlank = m_level.m_iErrors;
                            drawAllCells(false);

                            drawAllFocusCell(s_iCursorX, s_iCursorY, true);

                            setGameState(GS_RUN);
                            setControlState(DEF.CS_STOP);
                            m_iInputMode = 4;
                            drawBottomInfos();
                        }
                    } else if ((s_keyPressed & 0x100000) != 0) {
                        if (s_iPreGameState == GS_UNLOCK) {
                            setGameState(GS_MENU);
                            gotoMenu(MAIN_MENU);
                            m_iLoadStep = 1;
                            setGameState(GS_OPTION_LOAD);
                            if(s_iGameMode >= DEF.LEVEL_MODE_CUSTOM){
                                m_iMenuCursor = 2;
                            }
                        } else {
                            setGameState(GS_PAUSE);
                        }
                    }
                    break;

                case GS_OPTION_LOAD:
                    if (m_iLoadStep <= 1) {
                        y = (m_iLoadStep == 1) ? 0 : 395;

                        if (s_iPreGameState == GS_AD && m_iLoadStep == 0) {
                            y = 245;
                        }

                        s_g.setClip(0, y, 320, 480 - y);
                        if (m_iCurrentMenu == CONTROL_MENU) {
                            loadAboutBg();
                            s_g.drawImage(m_bgAbout, 0, 0, Graphics.TOP | Graphics.LEFT);
                        } else {
                            
                            s_g.setColor(k_iColorTable[18]);
                            s_g.fillRect(0, 0, 320, 480);
                        }

                        s_spr_font_interface.DrawString(s_g, STR_TEXT[STR_WAIT],
                                160, 404, 17);

                        m_iLoadStep = 0;
                        setGameState(s_iPreGameState);
                        s_bClearKey = true;
                    } else {

                        if (m_bUpdateBg) {
                            m_bUpdateLoad = false;
                            drawPage();
                        }

                        s_g.setClip(0, 395, 320, 85);

                        String str = STR_TEXT[STR_SELECTED];
                        // STR_TEXT[STR_SELECTED] may hold two variants split at '#'. The part
                        // after it is used for the listed pages and languages, the part before it
                        // for all others. A string without '#' is used whole.
                        x = str.indexOf('#');
                        if (x >= 0) {
                            str = ((m_iPreMenu == CONTROL_MENU || m_iPreMenu == MANUELSKIN_MENU)
                                    || (m_iLanguage == 1 && m_iPreMenu == GRID_MENU)
                                    || (m_iLanguage == 4 && m_iPreMenu == HIGHLIGHT_MENU))
                                    ? (str.substring(x + 1)) : str.substring(0, x);
                        }
                        if (m_iPreMenu == CONTROL_MENU
                                || m_iPreMenu == HIGHLIGHT_MENU
                                || m_iPreMenu == EASYCELL_MENU) {
                            s_g.drawImage(m_bgAbout, 0, 0, Graphics.TOP | Graphics.LEFT);
                        } else {
                            s_g.setColor(k_iColorTable[18]);
                            s_g.fillRect(0, 395, 320, 85);
                        }


                        // blink the text
                        if ((m_iLoadStep % 15) > 7) {
                            s_spr_font_interface.DrawString(s_g, str, 160, 404, 17);
                        }
                        
                        m_iLoadStep++;

                        if (m_iLoadStep > 140) {
                            if (m_iPreMenu == GRID_MENU && m_bIsInGame) {
                                s_isNewGame = true;
                                drawGame();
                            }
                            if (!m_bIsInGame) {
                                m_bgPic = null;
                            }
                            if (m_bgAbout != null) {
                                m_bgAbout = null;
                                System.gc();
                            }

                            m_iCurPageType = -1;
                            setGameState(s_iPreGameState);
                            m_iLoadStep = 0;
                            s_bClearKey = true;
                        }
                    }
                    s_g.setClip(0, 0, 320, 480);
                    m_bUpdateBg = false;
                    break;

                case GS_EXIT_GAME:
                    if (inisound == true) {
                        soundPlay(DEF.SOUND_TITLE);
                        inisound = false;
                    }

                    drawMainMenuInfo(STR_TEXT[STR_CONFIRM_EXIT_BIG], STR_TEXT[STR_OK], STR_TEXT[STR_BACK], k_iColorTable[18]);
                    if ((s_keyPressed & 0x80810) != 0) {
                        setGameState(GS_EXIT);
                    }
                    if ((s_keyPressed & 0x100000) != 0) {
                        m_iMenuCursor = 7;
                        setGameState(GS_MENU);
                    }
                    break;

                case GS_ABOUT:
                    drawAbout();
                    drawTips(s_g, STR_TEXT[STR_BACK], null);
                    if ((s_keyPressed & 0x100000) != 0) {
                        m_cNumCharList = null;
                        m_iNumCharPosX = null;
                        m_iNumCharPosY = null;
                        m_iNumCurPosX = null;
                        System.gc();

                        setGameState(GS_MENU);
                    }
                    break;

                case GS_PRE_LOAD:
                    String str;

                    if (inisound == true) {
                        soundPlay(DEF.SOUND_TITLE);
                        inisound = false;
                    }

                    str = null;
                    String strOP = null;
                    String strCK = null;
                    boolean isTrimed = false;
                    if (s_iGameMode == DEF.LEVEL_MODE_PROFESSIONAL && (m_iUnlockCode & 0x2000) == 0) {
                        isTrimed = true;
                        str = STR_TEXT[STR_UNLOCK_PRO];
                        strCK = STR_TEXT[STR_OK];
                    } else if (s_iGameMode == DEF.LEVEL_MODE_SPECIAL && (m_iUnlockCode & 0x4000) == 0) {
                        isTrimed = true;
                        str = STR_TEXT[STR_UNLOCK_X];
                        strCK = STR_TEXT[STR_OK];
                    } else if (s_iGameMode >= DEF.LEVEL_MODE_CUSTOM && m_bCustomContValid) {
                        str = STR_TEXT[STR_CUSTOM_ERASE];
                        strOP = STR_TEXT[STR_BACK];
                        strCK = STR_TEXT[STR_OK];
                    } else if (m_isContinueValid) {
                        str = STR_TEXT[STR_ERASE_CONTINUE];
                        strOP = STR_TEXT[STR_BACK];
                        strCK = STR_TEXT[STR_OK];
                    }
                    // The two soft-key labels are swapped before drawing. For the locked messages
                    // strOP ends up as STR_TEXT[STR_OK] and strCK as null.
                    String tmp = strOP;
                    strOP = strCK;
                    strCK = tmp;
                    if (m_bUpdatePage) {
                        drawMainMenuInfo(str, strOP, strCK, k_iColorTable[18]);
                        m_bUpdatePage = false;
                    }
                    if ((s_keyPressed & 0x80810) != 0) {
                        if (isTrimed) {
                            setGameState(GS_MENU);
                        } else {
                            if (s_iGameMode >= DEF.LEVEL_MODE_CUSTOM) {
                                m_bCustomContValid = false;
                            } else {
                                m_isContinueValid = false;
                            }
                            setGameState(GS_LOAD);
                        }
                    } else if ((s_keyPressed & 0x100000) != 0) {
                        if (s_iGameMode == DEF.LEVEL_MODE_CUSTOM) {
                            m_iMenuCursor = 1;
                        }
                        if (!isTrimed) {
                            setGameState(GS_MENU);
                        }
                    }
                    break;

                 case GS_UNLOCK:
                    if (m_iUnlockBg == 0 && m_iUnlockLevel == 0) {
                        freeLevel();
                        recordLoadSave(2, true);

                        if (s_iGameMode == DEF.LEVEL_MODE_TOTURIAL) {
                            setGameState(GS_MENU);
                            m_iLoadStep = 1;
                            setGameState(GS_OPTION_LOAD);
                            gotoMenu(MAIN_MENU);
                            if (s_iGameMode >= DEF.LEVEL_MODE_CUSTOM) {
                                m_iMenuCursor = 2;
                            }
                        } else {
                            setGameState(GS_CONFIRM_EXIT);
                        }
                    } else {

                        s_g.setClip(0, 0, 320, 480);
                        s_g.drawImage(m_bgPic, 0, 0, Graphics.TOP | Graphics.LEFT);
                        drawDialogRect(100, 280, 2205126);

                        if (m_iUnlockBg > 0) {
                            // Values up to 11 use STR_STYLE_2 numbered from m_iUnlockBg - 4, and
                            // larger values use STR_STYLE_3 numbered from m_iUnlockBg - 11, e.g.
                            // 7 shows 3 and 12 shows 1.
                            s_spr_font_interface.DrawPage(s_g, STR_TEXT[STR_UNLOCK_BG] + ":^^^^"
                                    + (m_iUnlockBg <= 11 ? STR_TEXT[STR_STYLE_2] : STR_TEXT[STR_STYLE_3]) + " "
                                    + (m_iUnlockBg <= 11 ? (m_iUnlockBg - 4) : (m_iUnlockBg - 11)),
                                    160, 130, 17);

                            if ((s_keyPressed & 0x80810) != 0) {
                                m_iUnlockBg = 0;
                                if (m_iUnlockLevel > 0) {
                                    soundPlay(DEF.SOUND_HINT3);
                                }
                            }

                        } else {
                            s_spr_font_interface.DrawPage(s_g, STR_TEXT[STR_UNLOCK_LEVEL]
                                    + ":^^^^" + (m_iUnlockLevel == 1 ? STR_TEXT[STR_PROFESSIONAL] : STR_TEXT[STR_X_SUDOKU]),
                                    160, 130, 17);
                            if ((s_keyPressed & 0x80810) != 0) {
                                m_iUnlockLevel = 0;
                            }
                        }


                        drawSnow(s_g);
                        drawCinema(0);
                        drawTips(s_g, null, STR_TEXT[STR_OK]);


                    }
                    break;

                case GS_ZOOM_MENU:

                    boolean isZoomIn = s_iPreGameState == (m_bIsInGame ? GS_RUN : GS_AD);
                    m_bUpdateMenu = true;
                    drawInGameMenu();

                    if (s_keyPressed != 0
                            || (isZoomIn && m_iMenuFrame >= 4)
                            || (!isZoomIn && m_iMenuFrame < 0)) {
                        m_iMenuFrame = 3;

                        if (m_bIsInGame) {
                            setGameState(isZoomIn ? GS_PAUSE : GS_RUN);
                        } else {
                            setGameState(isZoomIn ? GS_AD_PAUSE : GS_AD);
                            if (!isZoomIn) {
                                gotoMenu(AD_MENU);
                                m_iItemCursor = m_iCurItem;
                                m_bUpdatePage = false;
                            }
                        }
                    }
                    m_iMenuFrame += (isZoomIn ? 1 : -1);
                    break;

                case GS_AD:
                
                    int action = 0;
                    switch(keyIGP){
                    case 4:
                        action = 26;
                        break;
                    case 19:
                        action = 21;
                        break;
                    case 20:
                        action = 32;
                        break;
                    case 21:
                        action = 23;
                        break;
                    case 22:
                        action = 24;
                        break;
                    case 82:
                        action = 25;
                        break;
                    default:
                        break;
                    }
                
                    keyIGP = 0;
                    lastPointerPosition_X = 0;
                    lastPointerPosition_Y = 0;
                    boolean result = IGP.update(action);
                    IGP.paint(s_g);
                    if (result) {
                        setGameState(GS_MENU);
                        gotoMenu(MAIN_MENU);
                        m_iLoadStep = 1;
                        setGameState(GS_OPTION_LOAD);
                        m_isMainMenu = true;
                        m_iMenuCursor = 3;
                        imagesIGP = null;
                    }
                    break;

            }
        } catch (Exception e) {
        }
    }

	void setGameState(int iState) {
		switch (iState) {
			case GS_MENU:
				if (m_bIsInGame) {
					s_spr_font_interface.setPlatteColorId(1, 0x14);
					s_spr_font_interface.BuildCacheImages(1, 0, -1, -1);
				}
				m_bIsInGame = false;
				m_bUpdatePage = true;
				s_bClearKey = true;
				s_spr_font_interface.SetCurrentPalette(0);
				if (s_spr_logo != null) {
					s_spr_logo = null;
					s_spri_logo = null;
					System.gc();
				}
				if (s_iGameState != GS_EXIT_GAME && s_iGameState != GS_OPTION_LOAD && s_iGameState != GS_PRE_LOAD) {
					m_bgPic = null;
				}
				if(s_iGameState == GS_ABOUT)
					m_isMainMenu = true;
				currentPosMenu = 0;
				menuReference = m_iMenuCursor;
				break;
			case GS_LOAD:
				if (s_iGameState == GS_MENU
						&& (m_isContinueValid && s_iGameMode <= DEF.LEVEL_MODE_SPECIAL || m_bCustomContValid && s_iGameMode >= DEF.LEVEL_MODE_CUSTOM
								|| s_iGameMode == DEF.LEVEL_MODE_PROFESSIONAL && (m_iUnlockCode & 0x2000) == 0 || s_iGameMode == DEF.LEVEL_MODE_SPECIAL && (m_iUnlockCode & 0x4000) == 0)) {
					setGameState(GS_PRE_LOAD);
					return;
				}
				// falls through
			case GS_CONTINUE:
				if (m_iCurrentMenu != INGAME_MENU)
					soundPlay(DEF.SOUND_SELECT);
				m_iLoadStep = 0;
				m_iTutorialStep = 0;
				break;
			case GS_RUN:
				m_isMainMenu = false;
				m_iCurrentMenu = -1;
				if (m_bgAbout != null) {
					m_bgAbout = null;
					System.gc();
				}
				freeRes2Buf(3);
				freeRes2Buf(0);
				System.gc();
				m_isRestart = false;

				drawBottomInfos();
				break;
			case GS_PRE_WIN:
				m_bEnableDraft = false;
				m_iTutorialStep = 0;
				m_iInputMode = 4;

				if (s_iGameMode == DEF.LEVEL_MODE_SOLVER) {
					drawAllCells(true);
					setControlState(DEF.CS_STOP);
				} else {

					drawAllFocusCell(s_iCursorX, s_iCursorY, false);
					m_iHintType = 3;
					setControlState(DEF.CS_HINT);
				}
				s_iCursorX = s_iCursorY = 0;
				drawBottomInfo(null, null, null, false);
				break;
			case GS_WIN:
				int timer = (int) (s_iTotalGameTime / 1000);

				// unlock a background or level when the mode is finished within its time limit
				for(int i=0;i<UNLOCK_NUMBER.length / 2; i++) {
					if (s_iGameMode == UNLOCK_NUMBER[i * 2] && (timer < UNLOCK_NUMBER[i * 2 + 1] * 60||UNLOCK_NUMBER[i * 2 + 1]==0) && (m_iUnlockCode & (0x01 << (i + 8 - 1))) == 0) {
						m_iUnlockCode |= 0x01 << (i + 8 - 1);
						if(i < UNLOCK_NUMBER.length / 2 - 2)
							m_iUnlockBg = i + 8;
						else
							m_iUnlockLevel = i + 8 - 13;
					}
				}
				if (s_iGameMode > DEF.LEVEL_MODE_SPECIAL && s_iGameMode < DEF.LEVEL_MODE_CUSTOM) {
					m_sInfo = null;
					m_sWords = STR_TEXT[STR_TUTORIAL_END];
				} else {
					if (s_iGameMode < DEF.LEVEL_MODE_CUSTOM) {
						if (timer < m_iBestTime[s_iGameMode] || m_iGridsFinished[s_iGameMode] == 0)
							m_iBestTime[s_iGameMode] = timer;
						m_iTotalTime[s_iGameMode] += timer;
						m_iTotalSolveTime[s_iGameMode] += timer;
						m_iGridsFinished[s_iGameMode]++;
						m_iHintUsed[s_iGameMode] += m_iCurrentHintUsed;
						if (m_iEmptyCount != 0) {
							m_iCorrectedRate[s_iGameMode] = ((m_iCorrectedRate[s_iGameMode] * (m_iGridsFinished[s_iGameMode] - 1)) + (m_iCorrectCount * 100
									/ m_iEmptyCount))
									/ m_iGridsFinished[s_iGameMode];
						}
						m_isContinueValid = false;
					} else
						m_bCustomContValid = false;
					m_level.m_iErrors = 0;
					m_sInfo = "^^" + getTimeString((s_iTotalGameTime) / 1000) + "^^^^" + m_iCurrentHintUsed + "^^^^" + m_iCorrectCount * 100
							/ max(m_iEmptyCount, 1) + "%";
					m_sWords = getStringByID(STR_CONGRATULATION) + getStringByID(getRandomInt(5) + STR_PRAISE);
				}
				if (s_iGameMode != DEF.LEVEL_MODE_SOLVER)
					recordLoadSave(0x01, true);

				if(s_spr_logo != null)
				{
					s_spr_logo.freePaletteBuffer(0);
					s_spr_logo = null;
					s_spri_logo = null;
					System.gc();
				}
				break;
			case GS_PAUSE:
				soundStop(DEF.SOUND_BABE_TALKS);
				m_bUpdatePage = true;
				m_bUpdateMenu = true;
				break;
			case GS_RUN_BEGIN:
				inisound = true;
				m_isMainMenu = false;
				m_iCurrentMenu = -1;
				if (s_iGameMode == DEF.LEVEL_MODE_SOLVER) {
					m_sWords = STR_TEXT[STR_SOLVE_WORD];
					m_sInfo = STR_TEXT[STR_SOLVE_INFO];
				} else if (s_iGameMode == DEF.LEVEL_MODE_CUSTOM) {
					m_sWords = STR_TEXT[STR_CUSTOM_START];
					m_sInfo = null;
				}else {
					if (s_iGameMode == DEF.LEVEL_MODE_SPECIAL) {
						m_sWords = STR_TEXT[STR_X_WORDS];
					} else { // insert the grid id after the ':' of the label
						int iIdx = STR_TEXT[STR_LEVEL_BEGIN].indexOf(":");
						m_sWords = STR_TEXT[STR_LEVEL_BEGIN].substring(0, iIdx + 1) + " "
								+ m_level.m_iGridId + STR_TEXT[STR_LEVEL_BEGIN].substring(iIdx + 1);
					}
					m_sInfo = getStringByID(STR_DIFFICULTY) + ":^^" + getStringByID(s_iGameMode + STR_EASY)
							+ "^^" + getStringByID(STR_GIVEN_NUMBER) + ":^^" + (81 - m_iEmptyCount) + "^^"
							+ getStringByID(STR_COIN) + ":^^" + m_iHint;
				}
				break;
			case GS_OPTION_LOAD:
				if (s_iGameMode != 14) {
					if (m_iLoadStep == 100)
						recordLoadSave(0x00, true);
					break;
				}
				return;
			case GS_ABOUT:
				m_bInitAbout = false;
				m_bInitAboutPage = false;
				m_isMainMenu = false;
				soundPlay(DEF.SOUND_SELECT);
				break;
			case GS_PRE_LOAD:
				m_bUpdatePage = true;
				break;
			case GS_UNLOCK:
				m_isMainMenu = false;
				if(m_iUnlockBg != 0 || m_iUnlockLevel != 0)
				{
					soundPlay(DEF.SOUND_HINT3);
				}
				break;
			case GS_ZOOM_MENU:
				if (s_iGameState == (m_bIsInGame ? GS_RUN : GS_AD)) {
					m_iMenuFrame = 0;
					break;
				} else {
					m_iMenuFrame = 5;
					break;
				}
			default:
				break;
		}
		m_bSkipSpeak = false;
		m_iBabyFrame = 0;
		s_iPreGameState = s_iGameState;
		s_iGameState = iState;
	}

	void loadAboutBg() {
		try {
			if (m_bgAbout == null)
				m_bgAbout = Image.createImage("/about.png");
		} catch (Exception e) {
		}
	}

	void selectFont(byte iFontType) {
		m_bCurrentFont = iFontType;

		s_spr_font_mid = null;
		s_spr_font_mid = new ASprite();
		LoadSprite((m_bCurrentFont + 6 - 1) % 6, s_spr_font_mid, 4);
		s_spr_font_mid.resizePlatte(5);
		s_spr_font_mid.setPlatteColorId(0, 14);
		s_spr_font_mid.setPlatteColorId(1, 8);
		s_spr_font_mid.setPlatteColorId(2, 9);
		s_spr_font_mid.setPlatteColorId(3, 10);

		for (int i = 0; i <= 3; i++)
			s_spr_font_mid.BuildCacheImages(i, 0, -1, -1);
	}

	void init() {
		if (m_iLoadStep == -20) {
			IGP.initialize(GloftPSDK.s_midlet, GloftPSDK.displayable, 320, 480);
			// Load main sprite file
			LoadOffsets();
			loadString(0);
			loadRes2Buf(3);
			s_spr_logo = new ASprite();
			LoadSprite(0, s_spr_logo, 3);
			s_spri_logo = new ASpriteInstance(s_spr_logo);
			s_spri_logo.setAnim(0);
			s_spri_logo.setPosition(160, 240);
			ASprite.s_g = s_g;
			s_spri_logo.m_isNeedLoop = false;
		} else if (m_iLoadStep == -10) {
			m_iLanguage = 0;
			recordLoadSave(0x00, true);

			m_iGridPosX = 16;
			m_iGridPosY = 38;
			for (int i = 0; i < 9; i++) {
				int temp = i * 32 + (i / 3) * 1;
				m_sCellPosX[i] = (short) (m_iGridPosX + temp);
				m_sCellPosY[i] = (short) (m_iGridPosY + temp);
			}
			if (s_spr_icon == null) {
				s_spr_icon = new ASprite();
				LoadSprite(8, s_spr_icon, 3);
				s_spr_icon.BuildCacheImages(0, 0, -1, -1);

				s_spri_icon = new ASpriteInstance(s_spr_icon);
			}

			if (s_spr_font_interface == null) {
				s_spr_font_interface = new ASprite();
				LoadSprite(1, s_spr_font_interface, 3);
				s_spr_font_interface.resizePlatte(2);
				s_spr_font_interface.setPlatteColorId(0, 0);
				s_spr_font_interface.setPlatteColorId(1, 0x14);
				s_spr_font_interface.BuildCacheImages(0, 0, -1, -1);
			}
		} else {
			switch (m_iLoadStep) {
			case 10:
				if (s_spr_font_mid == null) {
					selectFont(m_bCurrentFont);
				}
				break;
			case 30:
				if (s_spr_font_sm == null) {
					s_spr_font_sm = new ASprite();
					LoadSprite(5, s_spr_font_sm, 3);
				}
				if (s_spr_font_sm != null) {
					s_spr_font_sm.resizePlatte(2);
					s_spr_font_sm.setPlatteColorId(1, 8);
					s_spr_font_sm.setPlatteColorId(0, 0xb);
					s_spr_font_sm.BuildCacheImages(0, 0, -1, -1);
				}
				break;
			case 40:
				loadSound();
				s_iCurSoundID = -1;
				s_spr_font_interface.BuildCacheImages(1, 0, -1, -1);
				break;
			case 50:
				if (s_spr_font_babe == null) {
					s_spr_font_babe = new ASprite();
					LoadSprite(7, s_spr_font_babe, 3);
					s_spr_font_babe2 = new ASprite();
					LoadSprite(7, s_spr_font_babe2, 3);
					s_spr_font_babe2.setPlatteColorId(0, 0x00);
				}
				break;
			case 60:
				if (s_spr_babe == null) {
					s_spr_babe = new ASprite();
					LoadSprite(9, s_spr_babe, 3);
					s_spri_babe = new ASpriteInstance(s_spr_babe);
					ASprite.s_g = s_g;
				}
				if (s_spr_kbButton == null) {
					try {
						s_spr_kbButton = new ASprite();
						LoadSprite(10, s_spr_kbButton, 3);
						s_spri_kbButton = new ASpriteInstance(s_spr_kbButton);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 70:
				if (m_imgBoardFrame == null) {
					m_imgBoardFrame = LoadImg(2, 3);
				}
				break;
			case 80:
				if (s_spr_font_bold == null) {
					s_spr_font_bold = new ASprite();
					LoadSprite(6, s_spr_font_bold, 3);
					s_spr_font_bold.BuildCacheImages(0, 0, -1, -1);
					s_spr_font_bold._colume_spacing = -1;

				}
				if (m_iOptionGridSolution == null) {
					m_iOptionGridSolution = m_level.readMatrix(0, 0);
					m_sOptionGridCurrent = m_level.readMatrix(500 + 1, 0);
				}
				break;
			// Each removal lowers M_MENU[MAIN_MENU] by one and shifts the following entries down
			// one slot. This step must run only once, as a second pass would shift again.
			case 90:// remove menu entries that are not available
				if (!IGP.IsAvailable()) {
					M_MENU[MAIN_MENU]--;
					for (int i = 5; i < 12; i++)
						M_MENU[i] = M_MENU[i+1];
				}

				M_MENU[MAIN_MENU]--;
				for (int i = IGP.IsAvailable() ? 6 : 5; i < 12; i++)
					M_MENU[i] = M_MENU[i+1];

				break;
			}
		}
	}

	void cleanUp() {
		// free data
		m_isGridRect = false;

		m_bResTemBuf = null;
		m_iResFileCount = null;
		m_iFileOffsets = null;

		STR_TEXT = null;

		m_sCellPosX = null;
		m_sCellPosY = null;
		m_iCorrectedRate = null;

		s_spr_font_interface = null;
		s_spr_font_mid = null;
		s_spr_icon = null;
		s_spr_font_sm = null;
		s_spri_icon = null;

		s_sounds = null;
		s_iCurSoundID = -1;

		s_spr_font_babe = null;
		s_spr_font_babe2 = null;
		s_spr_babe = null;
		s_spri_babe = null;
		s_spr_kbButton = null;
		s_spri_kbButton = null;

		s_spr_font_bold = null;
		CROSS_COLOR = null;

		m_cNumCharList = null;
		m_iNumCharPosX = null;
		m_iNumCharPosY = null;
		m_iNumCurPosX = null;

		M_MENU = null;
		s_bCheatcode = null;

		s_snowBulk = null;
		s_snowSpeedX = null;
		s_snowSpeedY = null;
		s_snowX = null;
		s_snowY = null;

		s_mapBuffer = null;
		m_bgPic = null;

		s_bg = null;
		s_g = null;

		m_level = null;

		System.gc();
	}

	// big-endian
	int writeInt2Buf(byte[] buf, int data, int pos) {
		buf[pos] = (byte) ((data & 0xFF000000) >>24);
		buf[pos + 1] = (byte) ((data & 0x00FF0000) >>16);
		buf[pos + 2] = (byte) ((data & 0x0000FF00) >>8);
		buf[pos + 3] = (byte) (data & 0x000000FF);
		return pos + 4;
	}

	int readIntfromBuf(byte[] buf, int pos) {
		return (buf[pos]<<24)&0xFF000000 | (buf[pos + 1]<<16)&0x00FF0000 | (buf[pos + 2]<<8)&0x0000FF00 | buf[pos + 3]&0x000000FF;
	}


  void setRecordData(byte[] data, int iType) {
    boolean isContinueValid = false;
    int offset = 0;
    int row = 0;
    switch (iType) {
    case 0:
      offset = 0;
      data[offset] = this.m_bControlMode;
      data[offset] = ((byte)(data[offset] & 0xF));
      data[offset] = ((byte)(data[offset] | (m_bMoreGamesVisited ? 1 : 0) << 4));
      data[offset] = ((byte)(data[offset] | (m_bGLLiveVisited ? 1 : 0) << 5));
      offset++;
      data[offset] = this.m_bGridStyle;
      data[offset] = ((byte)(data[offset] & 0xF));
      data[offset] = ((byte)(data[offset] | ((m_bHighlightOn ? 1 : 0) * 2 + (this.m_isCluesOn ? 1 : 0)) << 4));
      offset++;
      data[offset] = this.m_bCurrentFont;
      offset++;
      data[offset] = this.m_bSelectedBg;
      offset++;
      data[offset] = ((byte)(m_iLanguage + 1));
      break;
    case 1:
      offset = 0;
      if (s_iGameMode >= DEF.LEVEL_MODE_TOTURIAL) {
        offset += 20 * 7;
      } else {
        for (row = 0; row < 5; row++) {
          offset = writeInt2Buf(data, this.m_iGridsPlayed[row], offset);
          offset = writeInt2Buf(data, this.m_iGridsFinished[row], offset);
          offset = writeInt2Buf(data, this.m_iBestTime[row], offset);
          offset = writeInt2Buf(data, this.m_iTotalTime[row], offset);
          offset = writeInt2Buf(data, this.m_iTotalSolveTime[row], offset);
          offset = writeInt2Buf(data, this.m_iHintUsed[row], offset);
          offset = writeInt2Buf(data, this.m_iCorrectedRate[row], offset);
        }
      }

      offset = writeInt2Buf(data, m_iUnlockCode, offset);
      break;
    case 2:
      if (m_level.m_iErrors > 0) {
        isContinueValid = true;
      }

      // custom games are saved behind the regular game in the same record
      if (s_iGameMode >= DEF.LEVEL_MODE_CUSTOM) {
        this.m_bCustomContValid = isContinueValid;
        offset = 293;
      } else {
        this.m_isContinueValid = isContinueValid;
        offset = 0;
      }
      data[offset] = ((byte)m_level.m_iErrors); offset++;
      data[offset] = ((byte)s_iGameMode); offset++;
      for (row = 0; row < 9; row++) {
        for (int col = 0; col < 9; col++) {
          if (m_level.m_iSolution[row][col] > 0)
            data[offset] = ((byte)(m_level.m_iSolution[row][col] | (m_level.m_iGrid[row][col] > 0 ? 0 : 128)));
          else
            data[offset] = 0;
          offset++;
          data[offset] = ((byte)((m_level.m_iCurrentGrid[row][col] & 0xFF00) >> 8)); offset++;
          data[offset] = ((byte)(m_level.m_iCurrentGrid[row][col] & 0xFF)); offset++;
        }
      }
      offset = writeInt2Buf(data, (int)(s_iTotalGameTime / 1000L), offset);
      offset = writeInt2Buf(data, m_iHint, offset);
      offset = writeInt2Buf(data, this.m_iCurrentHintUsed, offset);
      for (row = 0; row < 3; row++)
        offset = writeInt2Buf(data, this.m_lFirstTag[row], offset);
      offset = writeInt2Buf(data, this.m_iCorrectCount, offset);
      offset = writeInt2Buf(data, m_level.m_iGridId, offset);
      offset = writeInt2Buf(data, this.m_iEmptyCount, offset);
      for (row = 0; row < 3; row++)
        offset = writeInt2Buf(data, Sudoku.m_isRepeatedGrid[row], offset);
      break;
    case 3:
      setRecordData(data, 1);
      setRecordData(data, 0);
      setRecordData(data, 2);
    }
  }

  void loadRecordData(byte[] data, int iType)
  {
    int offset = 0;
    int row = 0;
    switch (iType) {
    case 0:
      offset = 0;
      this.m_bControlMode = ((byte)(data[offset] & 0xF));
      m_bMoreGamesVisited = ((data[offset] >> 4 & 1) != 0);
      m_bGLLiveVisited = ((data[offset] >> 5 & 1) != 0);
      offset++;
      this.m_bGridStyle = ((byte)(data[offset] & 0xF));
      this.m_bHighlightOn = ((data[offset] & 0x20) != 0);
      this.m_isCluesOn = ((data[offset] & 0x10) != 0);
      offset++;
      this.m_bCurrentFont = data[offset];
      offset++;
      this.m_bSelectedBg = data[offset];
      offset++;
      m_iLanguage = data[offset];
      this.m_isGridRect = (this.m_bGridStyle > 2);
      this.m_isNumColor = (this.m_bGridStyle % 3 == 0);
      break;
    case 1:
      offset = 0;
      for (row = 0; row < 5; row++) {
        this.m_iGridsPlayed[row] = readIntfromBuf(data, offset); offset += 4;
        this.m_iGridsFinished[row] = readIntfromBuf(data, offset); offset += 4;
        this.m_iBestTime[row] = readIntfromBuf(data, offset); offset += 4;
        this.m_iTotalTime[row] = readIntfromBuf(data, offset); offset += 4;
        this.m_iTotalSolveTime[row] = readIntfromBuf(data, offset); offset += 4;
        this.m_iHintUsed[row] = readIntfromBuf(data, offset); offset += 4;
        this.m_iCorrectedRate[row] = readIntfromBuf(data, offset); offset += 4;
      }

      m_iUnlockCode |= readIntfromBuf(data, offset); offset += 4;
      break;
    case 2:
      int[][] grid = null;

      if (s_iGameMode >= DEF.LEVEL_MODE_CUSTOM)
        offset = 293;
      else {
        offset = 0;
      }
      int offsetBegin = offset;
      this.m_iChangedGridValue = NO_CHANGE_VALUE;
      this.m_level.releaseData();
      this.m_level.m_iSolCount = 1;
      offset++;
      s_iGameMode = data[offset];
      m_level.m_iMode = s_iGameMode;
      offset++;
      grid = new int[9][9];
      for (row = 0; row < 9; row++) {
        for (int col = 0; col < 9; col++) {
          m_level.m_iSolution[row][col] = (data[offset] & 0xFF); offset++;
          grid[row][col] = ((data[offset] & 0xFF) << 8); offset++;
          grid[row][col] |= data[offset] & 0xFF; offset++;
          if ((m_level.m_iSolution[row][col] & 0x80) == 0) {
            m_level.m_iGrid[row][col] = m_level.m_iSolution[row][col];
            m_level.m_iCurrentGrid[row][col] = ((short)(byte)m_level.m_iGrid[row][col]);
          }
          else
          {
            m_level.m_iSolution[row][col] &= 31;
            this.m_level.m_iGrid[row][col] = 0;
          }
        }
      }

      for (row = 0; row < 9; row++) {
        for (int col = 0; col < 9; col++) {
          if ((m_level.m_iGrid[row][col] == 0) && (grid[row][col] >= 0) && (grid[row][col] < 10))
            m_level.SetGrid(row, col, grid[row][col]);
          else
            this.m_level.m_iCurrentGrid[row][col] = ((short)grid[row][col]);
        }
      }
      m_level.m_iBlank = 0;
      for (row = 0; row < 9; row++) {
        for (int col = 0; col < 9; col++) {
          if (m_level.m_iCurrentGrid[row][col] <= 0) {
            m_level.m_iBlank += 1;
          }
        }
      }

      m_level.m_iErrors = (data[offsetBegin] & 0xFF);

      s_iTotalGameTime = readIntfromBuf(data, offset) * 1000;
      offset += 4;
      m_iHint = readIntfromBuf(data, offset);
      offset += 4;
      this.m_iCurrentHintUsed = readIntfromBuf(data, offset);
      offset += 4;
      for (row = 0; row < 3; row++) {
        this.m_lFirstTag[row] = readIntfromBuf(data, offset);
        offset += 4;
      }
      this.m_iCorrectCount = readIntfromBuf(data, offset);
      offset += 4;
      m_level.m_iGridId = readIntfromBuf(data, offset);
      offset += 4;
      this.m_iEmptyCount = readIntfromBuf(data, offset);
      offset += 4;
      for (row = 0; row < 3; row++) {
        Sudoku.m_isRepeatedGrid[row] = readIntfromBuf(data, offset);
        offset += 4;
      }
      break;
    case 3:
      loadRecordData(data, 1);
      loadRecordData(data, 0);
      loadRecordData(data, 2);
    }
  }

  void recordLoadSave(int iSaveType, boolean save)
  {
    if ((iSaveType != 2) || ((s_iGameMode != DEF.LEVEL_MODE_SOLVER) && (s_iGameMode != DEF.LEVEL_MODE_TOTURIAL)))
    {
      if (save)
        recordSave(iSaveType);
      else
        recordLoad(iSaveType); 
    }
  }

  void recordLoad(int iLoadType)
  {
    if (iLoadType == 3) {
      recordLoad(0);
      recordLoad(1);
      recordLoad(2);
    } else {
      RecordStore rs = null;
      try
      {
        byte[] buffer = null;
        rs = RecordStore.openRecordStore("sudoku_type" + iLoadType, true);

        buffer = rs.getRecord(1);
        if (buffer.length == 735) {
          loadRecordData(buffer, iLoadType);
        } else {
          buffer = new byte[735];
          setRecordData(buffer, iLoadType);
          rs.setRecord(1, buffer, 0, 735);
        }
      }
      catch (Exception e)
      {
      }
      finally {
        try {
          rs.closeRecordStore();
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    }
  }

  void recordSave(int iSaveType) {
    if (iSaveType == 3) {
      recordSave(0);
      recordSave(1);
      recordSave(2);
    } else {
      RecordStore rs = null;
      byte[] buffer = new byte[735];
      try {
        rs = RecordStore.openRecordStore("sudoku_type" + iSaveType, true);

        if (rs.getNumRecords() > 0) {
          buffer = rs.getRecord(1);
          setRecordData(buffer, iSaveType);
          rs.setRecord(1, buffer, 0, 735);
        } else {
          setRecordData(buffer, iSaveType);
          rs.addRecord(buffer, 0, 735);
        }
      }
      catch (Exception e)
      {
      }
      finally {
        try {
          rs.closeRecordStore();
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    }
  }

  void haveSavedQuestion() {
    RecordStore rs = null;
    byte[] buffer = null;
    try {
      rs = RecordStore.openRecordStore("sudoku_type2", true);

      if (rs.getNumRecords() > 0) {
        buffer = rs.getRecord(1);
        if (buffer[0] != 0)
          this.m_isContinueValid = true;
        if (buffer[293] != 0)
          this.m_bCustomContValid = true;
      }
    }
    catch (Exception e)
    {
    }
    finally {
      try {
        rs.closeRecordStore();
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }

  static void recordDelete()
  {
    recordDelete(0);
    recordDelete(1);
    recordDelete(2);
  }

  static void recordDelete(int type)
  {
    try {
      RecordStore.deleteRecordStore("sudoku_type" + type);
      return;
    }
    catch (Exception e)
    {
    }
  }

  String getStringByID(int stringID)
  {
    return this.STR_TEXT[stringID];
  }

  void gotoMenu(int menu)
  {
    boolean isMainMenu = m_isMainMenu;
    m_isMainMenu = ((menu == MAIN_MENU) || ((menu == OPTION_MENU) && (s_iGameState == GS_MENU)) || (menu == SKIN_MENU) || (menu == MODE_MENU) || (menu == CUSTOM_MENU));

    if (!m_isMainMenu) {
      if (isMainMenu) {
        if (!m_bIsInGame) {
          soundPlay(DEF.SOUND_SELECT);
        }
      }
    }
    this.m_iPreMenuCursor = this.m_iMenuCursor;
    this.m_iMenuCursor = 0;
    if (this.m_iCurrentMenu == MANUELSKIN_MENU)
    {
      freeRes2Buf(0);
    }
    if (menu == CONTROL_MENU)
    {
      this.m_iItemCursor = this.m_bControlMode;
    } else if ((menu == CUSTOM_MENU) && (this.m_bCustomContValid))
    {
      this.m_iMenuCursor = 1;
    }
    else if (menu == MANUELSKIN_MENU)
    {
      this.m_iItemCursor = (this.m_bSelectedBg > 0 ? this.m_bSelectedBg - 1 : 0);
    }
    else if (menu == FONT_MENU) {
      if (!m_bIsInGame)
        this.m_bgPic = null;
      this.m_iItemCursor = this.m_bCurrentFont;
    }
    else if (menu == HINT_MENU)
    {
      this.m_iHintInvalidType = 0; } else {
      if ((menu == MAIN_MENU) && (this.m_isContinueValid))
      {
        this.m_iMenuCursor = ((M_MENU[MAIN_MENU] & 0xFF) - 1);
      }
      else if (menu == HIGHLIGHT_MENU) {
        this.m_iItemCursor = (m_bHighlightOn ? 0 : 1);
      }
      else if (menu == EASYCELL_MENU) {
        this.m_iItemCursor = (this.m_isCluesOn ? 0 : 1);
      }
      else if (menu == GRID_MENU)
      {
        if (!m_bIsInGame)
          this.m_bgPic = null;
        this.m_iItemCursor = this.m_bGridStyle;
      } else {
        this.m_iItemCursor = 0;
      }
    }
    this.m_bUpdateLoad = ((menu != AD_INGAME_MENU) && (this.m_iCurrentMenu != AD_INGAME_MENU));

    this.m_iPreMenu = this.m_iCurrentMenu;
    this.m_iCurrentMenu = menu;
    if (this.m_iCurrentMenu == SKIN_MENU) {
      this.m_iMenuCursor = 1;
    }
    this.m_bUpdatePage = true;
  }

  int getMenuCount() {
    this.m_iMenuCount = (M_MENU[this.m_iCurrentMenu] & 0xFF);

    if ((!this.m_isContinueValid) && (this.m_iCurrentMenu == MAIN_MENU))
      this.m_iMenuCount -= 1;
    if ((!this.m_bCustomContValid) && (this.m_iCurrentMenu == CUSTOM_MENU))
      this.m_iMenuCount -= 1;
    if ((!this.m_isEnableClueOn) && (this.m_iCurrentMenu == INGAME_OPTION_MENU)) {
      this.m_iMenuCount -= 1;
    }
    return this.m_iMenuCount;
  }


  void getNewIGPImages() { if (imagesIGP == null)
      try {
        imagesIGP = new Image[imageIGPNames.length];
        for (int i = 0; i < imageIGPNames.length; i++) {
          imagesIGP[i] = Image.createImage("/" + imageIGPNames[i]);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } }

	/**
	 * Handles menu input: cursor movement, item lists, confirm and back. Each M_MENU entry packs
	 * string ID, submenu, data and item-list index into one int.
	 */
   void updateMenu() {
      int iCount = 0;
      getMenuCount();
      if (this.m_iMenuCount != 0 && (s_keyPressed & s_keyPressed - 1) == 0) {
         // the top byte of a menu entry points to its item list
         if (M_MENU[this.m_iCurrentMenu + this.m_iMenuCursor + 1] >> 24 > 0) {
            iCount = M_MENU[M_MENU[this.m_iCurrentMenu + this.m_iMenuCursor + 1] >> 24];
         }
         if (this.m_iCurrentMenu == HINT_MENU && 
            (s_keyPressed & 0x4103) != 0) {
            this.m_iBabyFrame = 0;
            this.m_bSkipSpeak = false;
         }
         if (iCount > 0 && (s_keyPressed & 0x140C) != 0 || 
            iCount == 0 && this.m_iMenuCount > 0 && (s_keyPressed & 0x4103) != 0) {
            this.m_bUpdatePage = true;
            this.m_bUpdateLoad = this.m_iCurrentMenu != AD_INGAME_MENU;
         }
         if (iCount > 0) {
            if ((s_keyPressed & 1028) != 0) {
               this.m_iItemCursor = (this.m_iItemCursor + iCount - 1) % iCount;
               if ((this.m_iCurrentMenu == MANUELSKIN_MENU || 
                  this.m_iCurrentMenu == FONT_MENU || 
                  this.m_iCurrentMenu == GRID_MENU || 
                  this.m_iCurrentMenu == AD_MENU)) {
                  this.m_iLoadStep = 0;
                  setGameState(GS_OPTION_LOAD);
               }
            } else if ((s_keyPressed & 4104) != 0) {
               this.m_iItemCursor = (this.m_iItemCursor + 1) % iCount;
               if ((this.m_iCurrentMenu == MANUELSKIN_MENU || 
                  this.m_iCurrentMenu == FONT_MENU || 
                  this.m_iCurrentMenu == GRID_MENU || this.m_iCurrentMenu == AD_MENU)) {
                  this.m_iLoadStep = 0;
                  setGameState(GS_OPTION_LOAD);
               }
            }
         } 
         if ((s_keyPressed & 257) != 0) {
            if (this.m_iCurrentMenu == INGAME_MENU) {
               if ((this.m_iMenuCursor == 3 && s_iGameMode == DEF.LEVEL_MODE_TOTURIAL)) {
                  this.m_iMenuCursor--;
                  this.m_iMenuCursor--;
               } else if ((this.m_iMenuCursor == 3 && s_iGameMode == DEF.LEVEL_MODE_SOLVER)
                     || !this.m_isContinueValid && this.m_iCurrentMenu == MAIN_MENU && this.m_iMenuCursor == 0) {
                  this.m_iMenuCursor--;
               } 
            } 
            this.m_iMenuCursor = (this.m_iMenuCursor + this.m_iMenuCount - 1) % this.m_iMenuCount;
            if (!IGP.IsAvailable() && s_string_ID == STR_MORE_GAMES) {
               this.m_iMenuCursor--;
            }
            m_iHintInvalidType = 0;
         } else if ((s_keyPressed & 16386) != 0) {
            if (this.m_iCurrentMenu == INGAME_MENU) {
               if ((this.m_iMenuCursor == 0 && s_iGameMode == DEF.LEVEL_MODE_TOTURIAL)) {
                  this.m_iMenuCursor++;
                  this.m_iMenuCursor++;
               } else if ((this.m_iMenuCursor == 1 && s_iGameMode == DEF.LEVEL_MODE_SOLVER)
                     || !this.m_isContinueValid && this.m_iCurrentMenu == MAIN_MENU && this.m_iMenuCursor == this.m_iMenuCount - 2) {
                  this.m_iMenuCursor++;
               } 
            } 

            this.m_iMenuCursor = (this.m_iMenuCursor + 1) % this.m_iMenuCount;
            if (!IGP.IsAvailable() && s_string_ID == STR_MORE_GAMES) {
               this.m_iMenuCursor++;
            }
            m_iHintInvalidType = 0;
         }
         if ((s_keyPressed & 0x80810) != 0) {
            if (M_MENU[m_iCurrentMenu] == 0) {
               gotoMenu(m_iPreMenu);
               
            }
            else
            {
               int iSubMenu = M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] >> 8 & 255;
               int iData = M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] >> 16 & 255;
               int iStringID = M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] & 255;
               switch (this.m_iCurrentMenu) {
                    case MAIN_MENU:
                    {
                        if (iStringID == STR_CONTINUE) {
                            this.s_iGameMode = DEF.LEVEL_MODE_NORMAL;
                            setGameState(GS_CONTINUE);
                        }
                        if (iStringID == STR_SOLVER) {
                            this.s_iGameMode = DEF.LEVEL_MODE_SOLVER;
                            setGameState(GS_LOAD);
                        }
                        if (iStringID == STR_TUTORIAL) {
                            this.s_iGameMode = DEF.LEVEL_MODE_TOTURIAL;
                            setGameState(GS_LOAD);
                        }
                        if (iStringID == STR_SCORE) {
                            this.m_iCurPageType = -1;
                        } else if (iStringID == STR_HELP) {
                            setGameState(GS_ABOUT);
                        } else if (iStringID == STR_MORE_GAMES) {
                            getNewIGPImages();
                            IGP.setSoftKeyIcons(this.imagesIGP[8], this.imagesIGP[5]);
                            IGP.setSoftKeyBackground(this.imagesIGP[6], true);
                            IGP.setSoftKeyBackground(this.imagesIGP[7], false);
                            IGP.setArrowIcon(this.imagesIGP[1], this.imagesIGP[3], true);
                            IGP.setArrowIcon(this.imagesIGP[0], this.imagesIGP[2], false);
                            IGP.setSolsatraLogo(this.imagesIGP[9]);
                            IGP.setSplashImage(this.imagesIGP[10], 0);
                            IGP.setSplashImage(this.imagesIGP[11], 1);
                            IGP.setSplashImage(this.imagesIGP[12], 2);
                            IGP.enterIGP(this.STR_TEXT[STR_LOADING], this.m_iLanguage);
                            inisound = true;
                            setGameState(GS_AD);//IGP
                            
                            if (!this.m_bMoreGamesVisited) {
                                this.m_bMoreGamesVisited = true;
                                recordLoadSave(0, true);
                            }
                            this.m_isMainMenu = false;
                            soundPlay(DEF.SOUND_SELECT);
                        } else if (iStringID == STR_GL_LIVE) {
                            setGameState(GS_AD);
                            if (!this.m_bGLLiveVisited) {
                                this.m_bGLLiveVisited = true;
                                recordLoadSave(0, true);
                            }
                            this.m_isMainMenu = false;
                            soundPlay(DEF.SOUND_SELECT);						
                        }
                        break;
                    }
                    case INGAME_MENU:
                        if (iStringID == STR_RESUME) {
                            setGameState(GS_ZOOM_MENU);
                        } else if (iStringID == STR_MAIN_MENU || iStringID == STR_RESTART || iStringID == STR_RESET) {
                            setGameState(GS_CONFIRM_EXIT);
                        } else if (iStringID == STR_SOUND) {
                            this.m_bSoundOn = !this.m_bSoundOn;
                            this.m_bUpdatePage = true;
                            soundStop(s_iCurSoundID);
                            soundPlay(DEF.SOUND_SELECT);
                        }
                        break;
                    case HINT_MENU:
                        // hint cost: 2, 4 or 10
                        int iCost;
                        if (this.m_iMenuCursor == 2) {
                            iCost = 10;
                        } else {
                            iCost = (this.m_iMenuCursor + 1) * 2;
                        }

                        
                        if (this.m_iHint - iCost < 0) {
                            this.m_iHintInvalidType = -2;
                            this.m_bSkipSpeak = false;
                            this.m_iBabyFrame = 0;
                            return;
                        } 
                        if (this.m_iMenuCursor == 0 && m_level.m_iGrid[s_iCursorX][s_iCursorY] > 0) {
                            this.m_iHintInvalidType = -1;
                            this.m_bSkipSpeak = false;
                            this.m_iBabyFrame = 0;
                            return;
                        } 
                        this.m_iHint -= iCost;
                        this.m_iCurrentHintUsed++;
                        this.m_iHintType = this.m_iMenuCursor + 1;
                        if (this.m_iHintType == 2) {
                            this.m_iWarningFrame = 0;
                            drawAllFocusCell(s_iCursorX, s_iCursorY, false);
                            int iHint = getRandomInt(9 * 9);
                            int iValue;
                            // search forward from a random cell for an empty one
                            while (true) {
                                if (m_level.m_iBlank == 0) {
                                    iValue = m_level.m_iGrid[iHint % 9][iHint / 9];
                                } else {
                                    iValue = m_level.m_iCurrentGrid[iHint % 9][iHint / 9];
                                } 
                                if (iValue <= 0) {
                                    break;
                                }
                                iHint = (iHint + 1) % 81;
                            } 
                            this.m_iInputMode = 4;
                            s_iCursorX = iHint % 9;
                            s_iCursorY = iHint / 9;
                            changeGrid(s_iCursorX, s_iCursorY, 0);
                            setGridAsSolution(s_iCursorX, s_iCursorY);
                            s_spri_icon.setPosition(this.m_sCellPosX[s_iCursorX], this.m_sCellPosY[s_iCursorY]);
                            setControlState(DEF.CS_HINT);
                            setCursorAnim(DEF.ANIM_ICON_MOVE, true);
                        } else {
                            this.m_iHintFrameLeft = 40;
                        } 
                        if (this.m_iHintType == 1) {
                            byte[] tmp = m_level.getValid(s_iCursorX, s_iCursorY);
                            m_sAvailable = "";
                            int iValidCount = 0;
                            // Candidates 2, 5, 7 give "2, 5^^" + STR_TEXT[STR_MAYBE] + " 7".
                            // Candidates 3, 8 give "3 " + STR_TEXT[STR_MAYBE] + " 8". A single
                            // candidate is shown on its own.
                            for (int j=1; j<=9; ++j)
                            if (tmp[j] != 0) {
                                iValidCount++;
                            }
                            if (iValidCount != 0) {
                                int iShown = 0;
                                for (int k = 1; k <= 9; k++) {
                                    if (tmp[k] != 0) {
                                        iShown++;
                                        if (iShown == iValidCount && iValidCount > 1) {
                                            if (iValidCount > 2) {
                                                m_sAvailable += "^";
                                                m_sAvailable += "^";
                                                m_sAvailable += STR_TEXT[STR_MAYBE];
                                            } else {
                                                m_sAvailable += " "+STR_TEXT[STR_MAYBE];
                                            }
                                        }
                                        if (iShown == 1) {
                                            m_sAvailable += k;
                                        } else {
                                            String temp = (iShown == iValidCount) ? " " : ", ";
                                            m_sAvailable += temp;
                                            m_sAvailable += k;
                                        }
                                    }
                                }
                            } else {
                                m_sAvailable += m_level.m_iSolution[s_iCursorX][s_iCursorY];
                            }
                            if (iValidCount > 1) {
                                m_sAvailable += "^";
                                m_sAvailable += "^";
                                m_sAvailable += STR_TEXT[STR_HINT1_PART2];
                            } else {
                                m_sAvailable += "^";
                                m_sAvailable += "^";
                                m_sAvailable +=STR_TEXT[STR_IS_POSSIBLE];
                            } 
                            
                            this.m_iInputMode = 4;

                            setCursorAnim(this.m_bControlMode == 2 ? DEF.ANIM_ICON_CHOOSE : DEF.ANIM_ICON_INPUT , true);
                            setControlState(DEF.CS_CHOOSE);
                            soundPlay(DEF.SOUND_HINT1);
                            setGameState(GS_RUN);
                            return;
                        } 
                        this.m_iUndoState = 0;
                        if (this.m_iHintType == 3) {
                            this.m_iMovingFrame = 0;
                            drawAllFocusCell(s_iCursorX, s_iCursorY, false);
                            s_iCursorY = 0;
                            s_iCursorX = 0;
                            this.m_bEnableDraft = false;
                            this.m_bEnableHint = false;
                            this.m_bEnablePause = false;
                            setControlState(DEF.CS_HINT);
                            drawGame();
                        }
                        if (this.m_iHintType > 0) {
                            soundPlay(this.m_iHintType + DEF.SOUND_HINT1 - 1);
                        }
                        setGameState(GS_RUN);
                        break;
                    case MODE_MENU:
                        this.s_iGameMode = iData;
                        setGameState(GS_LOAD);
                        break;
                    case CUSTOM_MENU:
                        if (iStringID == STR_NEW_PUZZLE) {
                            this.s_iGameMode = iData;
                            setGameState(GS_LOAD);
                        } else {
                            this.s_iGameMode = DEF.LEVEL_MODE_CUSTOM;
                            setGameState(GS_CONTINUE);
                        } 
                        break;
                    case OPTION_MENU:
                    case INGAME_OPTION_MENU:
                        this.m_iCurPageType = -1;
                        if (iStringID == STR_RESUME) {
                            setGameState(GS_ZOOM_MENU);
                        }
                        
                        if (iStringID == STR_NUM_FONT || iStringID == STR_GRIDS) {
                            this.m_iLoadStep = 1;
                            setGameState(GS_OPTION_LOAD);
                        } else if (iStringID == STR_SOUND) {
                            this.m_bSoundOn = !this.m_bSoundOn;
                            this.m_bUpdatePage = true;
                            this.s_iTitleCount = 0;
                            soundStop(s_iCurSoundID);
                            soundPlay(DEF.SOUND_SELECT);
                        } 
                        if ((s_iControlState == DEF.CS_CHOOSE && this.m_bControlMode == 0 && this.m_iInputMode == 4)) {
                            setControlState(DEF.CS_STOP);
                        }
                        break;
                    case CONTROL_MENU:
                        this.m_bControlMode = (byte)this.m_iItemCursor;
                        menuReturn();
                        int iAnim = DEF.ANIM_ICON_MOVE;
                        if (s_iControlState == DEF.CS_CHOOSE) {
                            switch (this.m_bControlMode) {
                                case 0:
                                    if (s_iControlState == DEF.CS_CHOOSE) {
                                        if (this.m_iInputMode == 4) {setControlState(DEF.CS_STOP);
                                        }
                                        else {iAnim = DEF.ANIM_ICON_INPUT;}
                                    }
                                    break;
                                case 1:iAnim = DEF.ANIM_ICON_INPUT;
                                    break;
                                case 2:iAnim = DEF.ANIM_ICON_CHOOSE;
                                    break;
                            }
                        }
                        setCursorAnim(iAnim, true);
                        this.m_iLoadStep = 100;
                        setGameState(GS_OPTION_LOAD);
                        break;
                    case FONT_MENU:
                        this.m_bCurrentFont = (byte)this.m_iItemCursor;
                        if (m_bIsInGame) {
                            drawAllCells(false);
                            if (s_iControlState != DEF.CS_TUTORIAL) {drawAllFocusCell(s_iCursorX, s_iCursorY, true);}
                        }
                        menuReturn();
                        this.m_iLoadStep = 100;
                        setGameState(GS_OPTION_LOAD);
                        break;
                    case SKIN_MENU:
                        if (this.m_iMenuCursor == 0) {
                            this.m_bSelectedBg = 0;
                            recordLoadSave(0, true);
                            menuReturn();
                        } else {
                            this.m_iLoadStep = 1;
                            setGameState(GS_OPTION_LOAD);
                        } 
                        break;
                    case MANUELSKIN_MENU:
                        if ((1 << this.m_iCurItem & this.m_iUnlockCode) != 0) {
                            this.m_bSelectedBg = (byte)(this.m_iItemCursor + 1);
                            this.m_iCurrentBg = this.m_bSelectedBg - 1;
                            menuReturn();
                            this.m_iLoadStep = 100;
                            setGameState(GS_OPTION_LOAD);
                            this.m_bUpdateBg = true;
                        } 
                        break;
                    case GRID_MENU:
                        this.m_bGridStyle = (byte)this.m_iItemCursor;
                        this.m_isGridRect = (this.m_bGridStyle > 2);
                        this.m_isNumColor = (this.m_bGridStyle % 3 == 0);
                        menuReturn();
                        this.m_iLoadStep = 100;
                        setGameState(GS_OPTION_LOAD);
                        break;
                    case HIGHLIGHT_MENU:
                        this.m_bHighlightOn = (this.m_iItemCursor == 0);
                        recordLoadSave(0, true);
                        menuReturn();
                        this.m_iLoadStep = 100;
                        setGameState(GS_OPTION_LOAD);
                        break;
                    case EASYCELL_MENU:
                        this.m_isCluesOn = (this.m_iItemCursor == 0);
                        if (m_isCluesOn) {
                            m_isUpdateClues = true;
                        }
                        recordLoadSave(0, true);
                        menuReturn();
                        this.m_iLoadStep = 100;
                        setGameState(GS_OPTION_LOAD);
                        break;
                    case AD_INGAME_MENU:
                        if (iStringID == STR_RESUME) {
                            setGameState(GS_ZOOM_MENU);
                        } else {
                            setGameState(GS_MENU);
                            gotoMenu(AD_MENU);
                            menuReturn();
                            this.m_isMainMenu = true;
                        }
                        break;
                }       

                  if (iSubMenu != 0) {
                      gotoMenu(iSubMenu);
                      menuReference = m_iMenuCursor;
                      currentPosMenu = 0;
                  }
            }
         } else if ((s_keyPressed & 0x100000) != 0) {
            if (this.m_iCurrentMenu == FONT_MENU && this.m_bCurrentFont != this.m_iItemCursor) {
                selectFont(this.m_bCurrentFont);
            }
            if (this.m_iCurrentMenu == MANUELSKIN_MENU || 
               (this.m_iCurrentMenu == GRID_MENU || this.m_iCurrentMenu == FONT_MENU) && !this.m_bIsInGame) {
                this.m_bgPic = null;
            }
            if (this.m_bgAbout != null) {
                this.m_bgAbout = null;
                System.gc();
            } 
            menuReturn();
         } 
      } 
   }

   
   void menuReturn() {
      int iData = 0;
      int iCursor = 0;
      if (this.s_iGameState != GS_PAUSE && 
         (this.m_iCurrentMenu == SCORE_MENU || this.m_iCurrentMenu == CONTROL_MENU || this.m_iCurrentMenu == FONT_MENU)) {
         s_bg = null;
      } 
      if (this.m_iCurrentMenu != INGAME_MENU && this.m_iCurrentMenu != HINT_MENU) {
         // the menu header holds the parent menu and the cursor to restore
         if (M_MENU[this.m_iCurrentMenu] >> 8 != 0) {
            iData = M_MENU[this.m_iCurrentMenu] >> 8 & 0xFF;
            if (iData == OPTION_MENU && this.m_bIsInGame) {
               iData = INGAME_OPTION_MENU;
            }
            iCursor = M_MENU[this.m_iCurrentMenu] >> 16;
            if (iData == OPTION_MENU && !this.m_bIsInGame) {
               iCursor--;
            }
            if (this.m_iCurrentMenu == OPTION_MENU) {
               iCursor++;
            }
            if (this.m_iCurrentMenu == SCORE_MENU || this.m_iCurrentMenu == EASYCELL_MENU || 
               this.m_iCurrentMenu == HIGHLIGHT_MENU || this.m_iCurrentMenu == GRID_MENU || 
               this.m_iCurrentMenu == FONT_MENU) {
               iCursor--;
            }
            gotoMenu(iData);
            m_iMenuCursor = iCursor;
            currentPosMenu = 0;
            menuReference = m_iMenuCursor;
         }
      } else {
         if (this.m_iCurrentMenu == INGAME_MENU) {
            setGameState(GS_ZOOM_MENU);
         } else {
            setGameState(GS_RUN);
         } 
         this.m_iPreMenu = 0;
      } 
      this.m_bUpdatePage = true;
      this.m_bUpdateMenu = true;
   }
   
   String getTimeString(long time) {
          int min=(int) (time / 60), 
              sec=(int) (time % 60);          
          
          if (min>=1000 && this.m_iCurrentMenu != SCORE_MENU)
             return "999+";          
          return (min<10? "0" : "") + min + ":" +(sec<10? "0" : "")+ sec;
      }

	/** Designs the page to be drawn.
	 * @param pageType page type
	 * @param pageItem item
	 */
	void setPage(int pageType, int pageItem) {
		if (m_iCurPageType != pageType || pageItem != m_iCurItem) {
			if (pageType != -1) {
				m_isNeedAboutBg = (pageType == CONTROL_MENU || pageType == SCORE_MENU
						|| pageType == HIGHLIGHT_MENU || pageType == EASYCELL_MENU);

				switch (pageType) {
				case HIGHLIGHT_MENU:
				case EASYCELL_MENU:
					m_strPageTitle = (pageType == EASYCELL_MENU ? 
							STR_TEXT[STR_EASY_CELL]
							: STR_TEXT[STR_HIGHLIGHT]);
					m_strPageItem  = (pageItem == 0 ? STR_TEXT[STR_ON] : STR_TEXT[STR_OFF]);
					m_strPageContents = new String[] { STR_TEXT[M_MENU[m_iCurrentMenu + 1] & 0xFF] };
					break;
				    
				case MANUELSKIN_MENU: // Grid
					m_strPageTitle = STR_TEXT[STR_CHOOSE_SKIN];
					// Grid items are numbered in three groups. Items 0–3 read as STR_STYLE_1 1–4,
					// items 4–10 as STR_STYLE_2 1–7, and the rest as STR_STYLE_3 1 onward.
					// Example: item 5 gives STR_TEXT[STR_STYLE_2] + " 2".
					if(pageItem+1 <=4)
						m_strPageItem = STR_TEXT[STR_STYLE_1] + " " + (pageItem+1);
					else if(pageItem+1<=11)
						m_strPageItem = STR_TEXT[STR_STYLE_2]  + " " + (pageItem+1-4);
					else
						m_strPageItem = STR_TEXT[STR_STYLE_3]  + " " + (pageItem+1-11);
					m_strPageContents = null;
					break;

				case CONTROL_MENU:
					m_strPageTitle = STR_TEXT[STR_CHOOSE_CONTROL];
					m_strPageItem = STR_TEXT[pageItem + STR_CONTROLA];
					if (pageItem == 0) {
						m_strPageContents = new String[] { STR_TEXT[STR_CONTROL1] };
					} else if (pageItem == 1) {
						m_strPageContents = new String[] { STR_TEXT[STR_CONTROL2] };
					} else if (pageItem == 2) {
						m_strPageContents = new String[] { STR_TEXT[STR_CONTROL3] };
					}
					break;

				case FONT_MENU:
					m_strPageTitle = STR_TEXT[STR_CHOOSE_FONT];
					m_strPageItem = STR_TEXT[STR_FONTA] + " " + (char)('A'+pageItem);
					m_strPageContents = null;
					break;

				case GRID_MENU:
					m_strPageTitle = STR_TEXT[STR_CHOOSE_GRID];
					m_strPageItem = STR_TEXT[STR_GRID1] + " " + (pageItem + 1);
					m_strPageContents = null;
					break;

				case AD_MENU:
					m_strPageTitle = STR_TEXT[M_MENU[(M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] >> 24)
							+ m_iItemCursor + 1]];
					break;
					    
				case SCORE_MENU: // Stats
					m_strPageValues = new String[7];
					m_strPageTitle = STR_TEXT[STR_SCORE];
					m_strPageItem = STR_TEXT[pageItem + STR_EASY];
					m_strPageContents = new String[] {   
							STR_TEXT[STR_TOTAL_TIME],
					        STR_TEXT[STR_PLAYED_PUZZLE],
					        STR_TEXT[STR_SOLVED_PUZZLE],
					        STR_TEXT[STR_AVER_TIME],
					        STR_TEXT[STR_HINT_USED],
					        STR_TEXT[STR_BEST_TIME],
					        STR_TEXT[STR_CORRECT_RATE]
						};
					m_strPageValues[0] = getTimeString(m_iTotalTime[pageItem]);
					m_strPageValues[1] = ""+m_iGridsPlayed[pageItem];
					m_strPageValues[2] = ""+m_iGridsFinished[pageItem];
					int winTime = m_iGridsFinished[pageItem] > 0 ? m_iTotalSolveTime[pageItem] / m_iGridsFinished[pageItem] : 0;
					m_strPageValues[3] = getTimeString(winTime);
					m_strPageValues[4] = ""+m_iHintUsed[pageItem];
					int bestTime = m_iBestTime[pageItem];
					// A best time of 0 means none is recorded, so STR_TEXT[STR_NA] is shown
					// instead of a time.
					m_strPageValues[5] = (bestTime == 0) ? STR_TEXT[STR_NA] :  getTimeString(bestTime);
					m_strPageValues[6] = m_iCorrectedRate[pageItem] + "%";
					break;

				default:
					break;
				}				    
			    }
			if (pageType != SCORE_MENU) {
				m_strPageValues = null;
			}
			m_iCurPageType = pageType;
			m_iCurItem = pageItem;
			m_bUpdatePage = true;
			m_bUpdateMenu = true;
			}
	    }

	void drawPage() {
		boolean isBgLocked = 
			((1 << m_iCurItem) & m_iUnlockCode) == 0
							&& m_iCurPageType == MANUELSKIN_MENU;

		int item_y;
		int line_y = 32;
		if (m_isNeedAboutBg) {
			item_y = 66;
		} else {
			item_y = 404;
		}

		if (m_bUpdatePage) {
			s_g.setClip(0, 0, 320, 480);

			if (m_iCurPageType == MANUELSKIN_MENU && !isBgLocked || m_iCurPageType == GRID_MENU || m_iCurPageType == FONT_MENU) { // Bg
				if (m_iCurPageType == MANUELSKIN_MENU && m_bUpdateLoad) {
					m_bgPic = null;
					loadRes2Buf(0);
				}
				try {
					if (m_bgPic == null) {
						getBgIndex();
						int i = (m_iCurPageType != MANUELSKIN_MENU) ? m_iCurrentBg : m_iCurItem;
						m_bgPic = LoadImg(i, 0);
						s_bClearKey = true;
					}
					System.gc();
					if (m_iCurPageType == FONT_MENU) {
						byte font = m_bCurrentFont;
						if (m_bUpdateLoad) selectFont((byte)m_iCurItem);
						m_bCurrentFont = font;
					}
					Thread.yield();
					
					s_g.setClip(0, line_y + 1, 320, 394 - line_y - 1);
					s_g.drawImage(m_bgPic, 0, 0, Graphics.TOP | Graphics.LEFT);
					s_g.setClip(0, 0, 320, 480);

				} catch (Exception e) {}
				} else if (m_isNeedAboutBg) {
					loadAboutBg();
					s_g.setClip(0, 0, 320, 480);
					s_g.drawImage(m_bgAbout, 0, 0, Graphics.TOP | Graphics.LEFT);
				}
			
			if (m_iCurPageType == FONT_MENU)
				drawOptionGrid();
			else if (m_iCurPageType == GRID_MENU)
				drawOptionGrid();
			else if (m_strPageContents != null) {
				for (int i = 0; i < m_strPageContents.length; i++) {
					s_spr_font_interface.DrawPage(s_g, m_strPageContents[i],
							(m_iCurPageType != HIGHLIGHT_MENU && m_iCurPageType != EASYCELL_MENU) ?
									10 : 160, i * 23 + 110,
							((m_iCurPageType != HIGHLIGHT_MENU && m_iCurPageType != EASYCELL_MENU) ? Graphics.LEFT : Graphics.HCENTER) | Graphics.TOP);
					
					if (m_strPageValues != null) {
						s_spr_font_interface.DrawString(s_g, m_strPageValues[i], 310, i
								* 23 + 110, Graphics.TOP | Graphics.RIGHT);
						}
					}
				}
			

			// Draw the empty GRIDS for selecting
			s_g.setClip(0, 0, 320, 480);
			if (!m_isNeedAboutBg) {				
					s_g.setClip(0, line_y + 1, 320, 394 - line_y - 1);

					boolean isRect = m_iCurItem > 2;


					drawEmptyGrids(s_g, m_iCurPageType == GRID_MENU? 
							isRect : m_isGridRect);		// draw point style of grids
							
					if (m_iCurItem == (m_bSelectedBg-1) && m_iCurPageType == MANUELSKIN_MENU)
						s_spr_icon.PaintFrame(s_g,67,310,385);   //draw selection of bg item

					s_g.setClip(0, 0, 320, 480);
				s_g.setColor(k_iColorTable[18]);
					    s_g.fillRect( 0, 0, 320, line_y);
				s_g.fillRect(0,395,320,85);
				s_g.setColor(k_iColorTable[16]);
				s_g.drawLine(0, 394, 321, 394);
			}
				s_g.setColor(k_iColorTable[16]);
			s_g.drawLine(0, line_y, 321, line_y);
			s_spr_font_interface.DrawString(s_g, m_strPageTitle, 160, 10, Graphics.LEFT
					| Graphics.HCENTER);
		s_g.setColor(0xFFFFFF);
			drawTips(s_g, STR_TEXT[STR_BACK], ((m_iCurPageType != SCORE_MENU) 
					&& !isBgLocked) ? STR_TEXT[STR_OK]
					: null);
			s_bClearKey = true;
			m_bUpdatePage = false;
			m_bUpdateLoad = false;

		}

		if (m_iCurPageType == MANUELSKIN_MENU && isBgLocked) {
			s_g.setColor(k_iColorTable[18]);
		s_g.fillRect(0, line_y + 1, 320, 394 - line_y );
		s_spr_icon.PaintFrame(s_g, 75, 148, 158);   //padlock
		if (s_lFrameIndex%24>7) {
				s_spr_font_interface.DrawPage(s_g, STR_TEXT[m_iCurItem+155], 160, 240,
					Graphics.TOP | Graphics.HCENTER);
		}
		}

		if (m_strPageItem != null)
			s_spr_font_interface.DrawString( s_g, m_strPageItem, 160,
									  item_y, Graphics.TOP | Graphics.HCENTER);		// Grid/music name text
		
		if (m_strPageItem != null) {                                       // arrow for grid/music name text.
			if (!m_isNeedAboutBg) {
				s_g.setColor(k_iColorTable[18]);
				s_g.fillRect(71, item_y, 20, 13);
				s_g.fillRect(228, item_y, 20, 13);
			} else {
				s_g.setClip(71, item_y, 20, 13);
				s_g.drawImage(m_bgAbout, 0, 0, Graphics.TOP | Graphics.LEFT);					
				s_g.setClip(228, item_y, 20, 13);
				s_g.drawImage(m_bgAbout, 0, 0, Graphics.TOP | Graphics.LEFT);
			}
			
			s_g.setClip(0, 0, 320, 480);
			s_spr_icon.PaintFrame( s_g, ((((int)s_lFrameIndex)%6)/2)+60, 160, item_y);
		}
	}

	void drawTips(Graphics g, String left, String right) {
		
		int		Y=470;

		s_spr_font_interface.SetCurrentPalette( 0 );

		if ( right != null ) {
			s_g.setColor( 0xFFCC00 );

			// For this value, there is no square to display in the background of text
			if ( !right.equals( STR_TEXT[ STR_LOADING ] ) ) 
				s_g.drawRect( 1, Y-20, 158, 29 );
			
			if( right.equals( STR_TEXT[ STR_OK ] ) )
				s_spr_icon.PaintFrame( g, 78, 76, Y );
			else if( right.equals( STR_TEXT[ STR_BACK ] ) )
				s_spr_icon.PaintFrame( g, 76, 76, Y );	
			else if ( right.equals( STR_TEXT[ STR_LOADING ] ) )	
				s_spr_font_interface.DrawString( g, right, 2, Y, Graphics.BOTTOM | Graphics.LEFT );
			else
				s_spr_font_interface.DrawString( g, right, 65, Y, Graphics.BOTTOM | Graphics.LEFT );
		}

			if (left != null) {
				s_g.setColor(0xFFCC00);
				if (m_isMainMenu)
					s_g.drawRect(241, Y-20, 78, 29);
				else
					s_g.drawRect(161, Y-20, 158, 29);
				
				if (left.equals(STR_TEXT[STR_OK]))
					s_spr_icon.PaintFrame(g, 78, 252, Y+1);
				else if (left.equals(STR_TEXT[STR_BACK]))
					if (m_isMainMenu)
						s_spr_icon.PaintFrame(g, 76, 282, Y+1);					
					else s_spr_icon.PaintFrame(g, 76, 252, Y+1);
				else
					s_spr_font_interface.DrawString( g, left, 252, Y+1, 
							                        Graphics.BOTTOM | Graphics.RIGHT );
			}
	}
	
	void drawMainMenu() {
		
		if (flagmenu) {
			flagmenu = false;
			if (IGP.IsAvailable())
				m_iMenuCursor = 5;
			else m_iMenuCursor = 4;
		}

		if (s_spri_icon.m_iCurrent_anim != 18) {
			s_spri_icon.setAnim(18);
			s_spri_icon.m_isNeedLoop = true;
			s_spri_icon.setPosition(160, 230);
		}

		getMenuCount();

		try {
			if (m_bUpdatePage && m_bgPic == null) {
				m_bgPic = LoadImg(3, 3);				
				System.gc();
				s_bClearKey = true;
			}
		} catch (Exception e) {
		}

		if (s_spr_font_sm._crt_pal != 0)
		{
			s_spr_font_sm.SetCurrentPalette(11);
			s_spr_font_sm.BuildCacheImages(0, 0, -1, -1);
			s_spr_font_sm.freePaletteBuffer(1);

			s_bClearKey = true;
		}

		cGame.s_g.setClip(0, 0, 320, 480);
       cGame.s_g.drawImage(m_bgPic, 0, 0, Graphics.TOP | Graphics.LEFT);
		cGame.s_g.setClip(0, 225, 320, 51);
		if( (s_keyPressed & 0x101) != 0) 
		{
			currentPosMenu -= 1;	
		}
		if( (s_keyPressed & 0x4002) != 0)
		{
			currentPosMenu += 1;
		}	

		if(currentPosMenu ==4)
		{
			menuReference = (m_iMenuCursor+1+m_iMenuCount -4) % m_iMenuCount;
			currentPosMenu=3;
		}
		if(currentPosMenu<0)
		{
			menuReference = m_iMenuCursor ;
			currentPosMenu = 0;
		}
		if(m_iMenuCount <= 4 )
		{
			menuReference = 1;	
			if(currentPosMenu == m_iMenuCount )
				currentPosMenu = m_iMenuCount-1 ;
		}
		ASprite font;
		int reposy;
		int reference;
		
		if (m_iMenuCount <= 4)	reposy = (217-54) / (m_iMenuCount+1);
		else reposy = 7; 
		
		if (m_iMenuCursor == m_iMenuCount )
		{
			m_iMenuCursor--;
			menuReference=m_iMenuCursor;
		}
		
		// menu 1 always shows four items
		for (int i = 0; i < (m_iCurrentMenu == MAIN_MENU ? 4 : m_iMenuCount); i++) {
			font = (i == currentPosMenu) ? s_spr_font_interface : s_spr_font_sm;

			if (i ==currentPosMenu)
				font.SetCurrentPalette(0);

			s_string_ID =M_MENU[m_iCurrentMenu + 1 + ((m_iMenuCount + i + menuReference) % m_iMenuCount)] & 0xFF;
			String tmp = STR_TEXT[s_string_ID];
			if (m_iCurrentMenu == OPTION_MENU && s_string_ID == STR_SOUND)
				tmp += ": " + (m_bSoundOn ? STR_TEXT[STR_ON] : STR_TEXT[STR_OFF]); // options -> sound

			reference = 160;

			int iPY = m_iItemDisplaceMent + 230 + reposy + i * 50;
			cGame.s_g.setClip(0, 220, 320, 188);
			cGame.s_g.setColor( 0xFFCC00 );
			cGame.s_g.drawRoundRect( 0, iPY - 8 - 4, 320, 25, 8, 8 );
			if( i == currentPosMenu )
				cGame.s_g.fillRoundRect( 0, iPY - 8 - 4, 320, 25, 8, 8 );
			if (flagmenu) {
				flagmenu = false;
				if (IGP.IsAvailable())
					m_iMenuCursor = 5;
				else m_iMenuCursor = 4;
			}
			if( IGP.IsAvailable()  && s_string_ID == STR_MORE_GAMES ) {				
			int temp_width;
			if(IGP.getMenuEntry() == 2) {
				temp_width = s_spr_font_interface.UpdateStringSize( STR_TEXT[ STR_MORE_GAMES ] );
				boolean hasTooLongText = (temp_width>>1) + (m_bMoreGamesVisited?0:34) >= 159;
				// draw the blinking icon
				if( !m_bMoreGamesVisited &&
					((int)(s_lFrameIndex%8)) < 4 )
					cGame.s_spr_icon.PaintFrame( cGame.s_g, 81, 
							hasTooLongText?
							288 : (temp_width>>1) + 160 + 3, iPY - 6 );

				  font.SetCurrentPalette( 20 );	

				if (hasTooLongText) {
					m_iAboutFrameIndex += ( (m_bEnableHint?-1:1)*3 );
					if ( (!m_bEnableHint && (m_iAboutFrameIndex-(temp_width>>1)>=41)) ||
							(m_bEnableHint&& (m_iAboutFrameIndex+(temp_width>>1)<=279)) ) {
						m_bEnableHint = !m_bEnableHint;		
					}	
					
					reference = (int)m_iAboutFrameIndex;
					cGame.s_g.setClip( 35, 225, 250, 51 );
				}
			}
			else if(IGP.getMenuEntry() == 0)
			{
				tmp = STR_TEXT[STR_GL_LIVE];
				temp_width = s_spr_font_interface.UpdateStringSize( STR_TEXT[ STR_GL_LIVE ] );
				boolean hasTooLongText = (temp_width>>1) + (m_bMoreGamesVisited?0:34) >= 159;
				// draw the blinking icon
				if( !m_bMoreGamesVisited &&
					((int)(s_lFrameIndex%8)) < 4 )
					cGame.s_spr_icon.PaintFrame( cGame.s_g, 81, 
							hasTooLongText?
							288 : (temp_width>>1) + 160 + 3, iPY - 6 );

				  font.SetCurrentPalette( 20 );	
				if (hasTooLongText) {
					m_iAboutFrameIndex += ( (m_bEnableHint?-1:1)*3 );
					if ( (!m_bEnableHint && (m_iAboutFrameIndex-(temp_width>>1)>=41)) ||
							(m_bEnableHint&& (m_iAboutFrameIndex+(temp_width>>1)<=279)) ) {
						m_bEnableHint = !m_bEnableHint;		
					}	
					
					reference = (int)m_iAboutFrameIndex;
					cGame.s_g.setClip( 35, 225, 250, 51 );
				}
			}
			else if(IGP.getMenuEntry() == 1)
			{
				tmp = STR_TEXT[STR_SELECT_LANGUAGE];
				temp_width = s_spr_font_interface.UpdateStringSize( STR_TEXT[ STR_SELECT_LANGUAGE ] );
				boolean hasTooLongText = (temp_width>>1) + (m_bMoreGamesVisited?0:34) >= 159;
				// draw the blinking icon
				if( !m_bMoreGamesVisited &&
					((int)(s_lFrameIndex%8)) < 4 )
					cGame.s_spr_icon.PaintFrame( cGame.s_g, 81, 
							hasTooLongText?
							288 : (temp_width>>1) + 160 + 3, iPY - 6 );

				  font.SetCurrentPalette( 20 );	
				if (hasTooLongText) {
					m_iAboutFrameIndex += ( (m_bEnableHint?-1:1)*3 );
					if ( (!m_bEnableHint && (m_iAboutFrameIndex-(temp_width>>1)>=41)) ||
							(m_bEnableHint&& (m_iAboutFrameIndex+(temp_width>>1)<=279)) ) {
						m_bEnableHint = !m_bEnableHint;		
					}	
					
					reference = (int)m_iAboutFrameIndex;
					cGame.s_g.setClip( 35, 225, 250, 51 );
				}
			}
			else
			{
				m_iAboutFrameIndex = 160;
				m_bEnableHint = true;
			}
			}
		cGame.s_g.setClip(0, 220, 320, 188 );


		font.DrawString( cGame.s_g, tmp, reference, iPY  , 3 );
		// Draw the small arrow indicating lock status in front of items
		if(i == currentPosMenu)
		{
		// STR_PROFESSIONAL depends on bit 13 of m_iUnlockCode and STR_X_SUDOKU on bit 14. With
		// the initial value 127, only bits 0–6 are set, so both show the lock arrow.
		if( (s_string_ID ==  STR_PROFESSIONAL  && ( m_iUnlockCode & (1<<13)) == 0  ) ||
		  (s_string_ID == STR_X_SUDOKU  && ( m_iUnlockCode & (1<<14)) == 0  ) ) {

			s_spr_icon.PaintFrame( s_g, 74,
					37, iPY - 8 );
		}
	}
	    }
		s_spr_font_interface.SetCurrentPalette( 0 );
		cGame.s_g.setClip(0, 0, 320, 480);

		s_spri_icon.draw( 0, 0, 0, true );
		m_iItemDisplaceMent /= 2;
	drawTips(cGame.s_g, (m_iCurrentMenu == MAIN_MENU) ?  null : STR_TEXT[STR_BACK], null);
		m_bUpdatePage = false;
		if (flagmenu) {
			if (IGP.IsAvailable())
				m_iMenuCursor = 5;
			else m_iMenuCursor = 4;
		}
	}

	void drawMainMenuInfo(String info, String left, String right, int color)
	{
		s_g.setClip(0, 0, 320, 480);
		s_g.drawImage(m_bgPic, 0, 0, 20);
		s_g.setColor(0);
		// darken the background with horizontal scan lines
		for(int i = 0; i <= 480; i += 2) s_g.drawLine(0, i, 320, i);

		drawDialogRect(275, 170, color);

		if(info != null)
		s_spr_font_interface.DrawPage(s_g, info, 160, 283, 17);
		if(left != null)
		s_spr_font_interface.DrawString(s_g, left, 2, 443, 36);
		if(right != null)
		s_spr_font_interface.DrawString(s_g, right, 318, 443, 40);
	}
	void drawOptionGrid()
	{
		short[][] currentbk;
		Graphics g = s_g;
		currentbk=m_level.m_iCurrentGrid;
		m_level.m_iCurrentGrid=m_sOptionGridCurrent;
		g.setClip(0, 32, 320, 363);


		// preview the grid style currently selected in the style page
		byte oldgridtype=m_bGridStyle;
		if(m_iCurPageType==GRID_MENU){
			m_bGridStyle=(byte) m_iCurItem;
			m_isGridRect = m_bGridStyle > 2;
			m_isNumColor = m_bGridStyle % 3 == 0;
		}

		for(int i = 0; i <9; i ++)
			for(int j = 0; j < 9; j ++)
			{
				int celltype;
					if(m_sOptionGridCurrent[i][j] > 0)
					{
						if(m_iOptionGridSolution[i][j] > 0)
							celltype=1;
						else if(m_sOptionGridCurrent[i][j] != (m_iOptionGridSolution[i][j] & 0x1f))
							celltype=5;
						else
							celltype=2;
					}
				else celltype=0;
				drawCell(g,i,j,celltype,true);
			}
		if(m_iCurPageType==GRID_MENU){
			m_bGridStyle = oldgridtype;
			m_isGridRect = m_bGridStyle > 2;
			m_isNumColor = m_bGridStyle % 3 == 0;
		}
		m_level.m_iCurrentGrid=currentbk;
	}
	void updateGame()
	{

		// undo the last change
		if((s_keyPressed & 0x100000) != 0 && m_iUndoState != 0
			&& (s_iControlState == DEF.CS_STOP || (s_iControlState == DEF.CS_CHOOSE && m_iHintType != 1) || s_iControlState == DEF.CS_WARNING))
		{
			if(m_bEnableDraft && m_iInputMode != 4)
			{
				m_iInputMode = 4;
				drawBottomInfos();
			}
			m_iInputMode = 4;

			drawAllFocusCell(s_iCursorX, s_iCursorY, false);

			s_iCursorX = m_iLastCursorX;
			s_iCursorY = m_iLastCursorY;

			drawAllFocusCell(s_iCursorX, s_iCursorY, true);

			int num = m_iLastValue;

			int state = m_iUndoState;
			m_iLastValue = m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY];

			m_iUndoState = 1;

			if(num >= 0)
			{
				changeGrid(m_iLastCursorX, m_iLastCursorY, num);
			}
			else 
			{
				changeGrid(m_iLastCursorX, m_iLastCursorY, 0);
				changeGrid(m_iLastCursorX, m_iLastCursorY, num);
			}

			if(state == 1) m_iUndoState = 2;

			setControlState(num < 0 ? DEF.CS_STOP : DEF.CS_WARNING);
			setCursorAnim(DEF.ANIM_ICON_MOVE, true);
		}
		else
		{
			if(s_iControlState == DEF.CS_TUTORIAL)
			{
				if(TUTORIAL_LIST[m_iTutorialStep] >= 0)
					pressSetBabeStop();
			}

			updateCursor();
			if(s_iGameMode == DEF.LEVEL_MODE_TOTURIAL)
				updateTutorial();

			updateHint();
		}

		if((s_keyPressed & 0x40000) != 0 && m_bEnableDraft)
		drawBottomInfos();

		if(s_iControlState != DEF.CS_SOLVE && s_iControlState != DEF.CS_TUTORIAL)
			drawGame();

		if(s_iGameMode == DEF.LEVEL_MODE_TOTURIAL && s_iControlState == DEF.CS_TUTORIAL)
			drawTutorial();

		drawInterface();

		inisound = true;
		if(s_iControlState != DEF.CS_SOLVE && s_iControlState != DEF.CS_TUTORIAL && !(s_iControlState == DEF.CS_STOP && s_iGameState == GS_PRE_WIN))
		drawCursor();

		// save automatically after five seconds without input
		if(s_keyPressed != 0) m_lAboutTime = s_iTotalGameTime;
		else if((s_iTotalGameTime - m_lAboutTime) / 1000 > 5 && m_bNeedSave){
			m_lAboutTime = s_iTotalGameTime;
			recordLoadSave(2, true);
			m_bNeedSave = false;
		}
	}
	void setTutorialStep(int tutorialStep)
	{
		switch(tutorialStep)
		{
		case 3:
			s_g.setClip(m_sCellPosX[0] - 4, m_sCellPosY[0] - 4, 31 * 4, 31 * 4);
			s_g.drawImage(s_mapBuffer, 0, 0, 20);


			s_g.setClip(0, 0, 320, 480);
			drawTutorialGrid(0, 0, 8, 8, 0, false, TUTORIAL_TYPE_0);

			m_iStopTime = s_iTotalGameTime;
			break;

		case 10:
		case 18:
			s_g.setClip(m_sCellPosX[0] - 4, m_sCellPosY[0] - 4, 31 * 11, 31 * 3);
			s_g.drawImage(s_mapBuffer, 0, 0, 20);

			s_g.setClip(0, 0, 320, 480);
			break;

		case 12:
			m_iStopTime = s_iTotalGameTime;
			break;


		case 22:
			changeGrid(2, 2, 1);
			drawCell(s_bg, 2, 2, 2, false);
			break;

		case 26:
			changeGrid(1, 2, 2);
			drawCell(s_bg, 1, 2, 2, false);
			break;

		case 29:
			changeGrid(0, 1, 9);
			drawCell(s_bg, 0, 1, 2, false);
			break;

		case 34:
			setCursorAnim(DEF.ANIM_ICON_MOVE, true);
			drawAllFocusCell(s_iCursorX, s_iCursorY, true);
			setControlState(DEF.CS_STOP);
			break;


		case 37:
			drawBottomInfo(null, null, null, true);
			setControlState(DEF.CS_STOP);
			break;


		case 39:
			if(m_bTutorialDelete)
			{
				setTutorialStep(37);
				return;
			}
			else
				m_bTutorialDelete = true;
			break;


		case 40:
			if(m_iTutorialStep == 39)
			{
				setTutorialStep(37);
				return;
			}
			break;


		case 41:
			if(m_bTutorialDelete)
			{
				setTutorialStep(42);
				return;
			}
			else
				m_bTutorialDelete = true;
			break;

		case 43:
			drawBottomInfo(null, null, null, true);
			setControlState(DEF.CS_STOP);
			break;


		case 47:
			s_iTotalGameTime = 0;
			break;
		}

		m_iTutorialStep = tutorialStep;
	}
	void updateTutorial()
	{
		if(m_iTutorialStep > 47)
		{
			s_iGameMode = DEF.LEVEL_MODE_EASY;
		}
		else
		{
			int tempInt = TUTORIAL_LIST[m_iTutorialStep];

			// low byte: text index, second byte: alternative text index
			int tutorialText = tempInt & 0xff;
			int tutorialText2 = (tempInt & 0xff00) >> 8;

			if(tempInt == -1)
				m_sWords=null;
			else m_sWords = STR_TEXT[tutorialText];
			switch(m_iTutorialStep)
			{

			case 33:
			case 36:

				if(m_bControlMode!=0)
					break;
				m_sWords = STR_TEXT[tutorialText2];
				break;

			case 34:
				if(s_iControlState == DEF.CS_STOP)
				{
					if(s_iCursorX == 0 && s_iCursorY == 0)
					{

						setTutorialStep(m_iTutorialStep + 1);
						setControlState(DEF.CS_TUTORIAL);
					}
				}
				break;

			case 37:

				if(s_iCursorX != 0 || s_iCursorY != 0 || s_iControlState == DEF.CS_MOVE)
				{
					m_bMoveDirY = 0;
					m_bMoveDirX = 0;
					s_iCursorY = s_iCursorX = 0;

					s_iControlState = DEF.CS_STOP;
				}

				if(s_iControlState == DEF.CS_TUTORIAL)
				{
					if(m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] == m_level.m_iSolution[s_iCursorX][s_iCursorY])
						setTutorialStep(40);
					else
						setTutorialStep(m_iTutorialStep + 1);
				}

				break;

			case 38:

				if(s_keyPressed != 0 && s_iControlState == DEF.CS_TUTORIAL)
				{
					if(m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] != m_level.m_iSolution[s_iCursorX][s_iCursorY])
						setTutorialStep(37);
				}

				break;

			case 43:
				if(s_iControlState == DEF.CS_STOP)
				{
					if(s_iCursorX > 2 || s_iCursorY > 2)
					{
						setTutorialStep(m_iTutorialStep + 1);
						setControlState(DEF.CS_TUTORIAL);
					}
				}
				break;

			}

			if(m_iTutorialStep < 44) m_iUndoState = 0;
		}
	}

	void getBgIndex()
	{
		if(m_bIsFirstRun&&m_bSelectedBg==0)
		{
			m_iCurrentBg=3;
			return;
		}
		if(m_bSelectedBg<=0)
		{
			// pick a random unlocked background that differs from the current one
			final int BG_COUNT = 13;
			int lastindex = m_iCurrentBg;
			m_iCurrentBg=getRandomInt(BG_COUNT);
			while(m_iCurrentBg == lastindex || ( ( 1 << m_iCurrentBg ) & m_iUnlockCode ) == 0 )
			{
				lastindex = m_iCurrentBg;
				m_iCurrentBg=(lastindex+1)%BG_COUNT;
			}
		}
		else
		{
			m_iCurrentBg=m_bSelectedBg- 1;
		}
	}

	void loadLevel(boolean bGenerate)
	{
		try{
			System.gc();
			switch(m_iLoadStep)
			{
			case 10:
				freeLevel();
				freeRes2Buf(3);
				System.gc();
				s_spr_font_interface.setPlatteColorId(1, 8);
				s_iTotalGameTime = 0;
				if(bGenerate){
					if(s_iGameMode!=DEF.LEVEL_MODE_TOTURIAL && s_iGameMode != DEF.LEVEL_MODE_SOLVER)
					{
                       recordLoadSave(2,true);
					}
					
					m_level.generate(s_iGameMode);
					m_iChangedGridValue = NO_CHANGE_VALUE;

					m_iCurrentHintUsed = 0;
					m_lFirstTag[0] = m_lFirstTag[1] = m_lFirstTag[2] = 0;
					m_iCorrectCount = 0;
					s_iTotalGameTime = 0;

					m_iEmptyCount = m_level.m_iBlank;

					switch(s_iGameMode)
					{
					case DEF.LEVEL_MODE_NORMAL:
						m_iHint=20;
						break;
					case DEF.LEVEL_MODE_HARD:
						m_iHint=10;
						break;
					case DEF.LEVEL_MODE_PROFESSIONAL:
						m_iHint=0;
						break;
					case DEF.LEVEL_MODE_TOTURIAL:
						m_iHint=100;
						break;
					default:
						m_iHint=40;
						break;
					}

					if(s_iGameMode <= DEF.LEVEL_MODE_SPECIAL)
					{
						m_iGridsPlayed[s_iGameMode]++;
   		            	recordLoadSave(3,true);
					}
				}
				else
					recordLoadSave(2,false);
				
				m_isUpdateClues = true;
				m_level.m_bEasier = -1;
				if(s_iGameMode==DEF.LEVEL_MODE_SOLVER || s_iGameMode== DEF.LEVEL_MODE_PROFESSIONAL ||s_iGameMode  == DEF.LEVEL_MODE_TOTURIAL||(s_iGameMode==DEF.LEVEL_MODE_CUSTOM ) ){
					m_isEnableClueOn = false;
				}else{
					m_isEnableClueOn = true;
				}
				break;

			case 20:

				s_spr_babe.BuildCacheImages(0, 0, -1, -1);
				s_spr_kbButton.BuildCacheImages(0, 0, -1, -1);
			

				if(s_spr_font_bold == null)
				{
					s_spr_font_bold = new ASprite();
					LoadSprite(6, s_spr_font_bold, 3);
					s_spr_font_bold.BuildCacheImages(0, 0, -1, -1);
					s_spr_font_bold._colume_spacing = -1;
				}

				break;

			case 30:
				 s_spr_font_babe.BuildCacheImages(0, 0, -1, -1);
				 s_spr_font_interface.BuildCacheImages(0, 0, -1, -1);
				 s_spr_font_sm.SetCurrentPalette(8);
				 s_spr_font_sm.freePaletteBuffer(0);
				
				break;

			case 40:
		        s_spr_logo = new ASprite();
		        LoadSprite(m_iLanguage, s_spr_logo, 5);
		        s_spr_logo.BuildCacheImages(0, 0, -1, -1);
		        s_spri_logo = new ASpriteInstance(s_spr_logo);
		        s_spri_logo.setAnim(0);
		        s_spri_logo.setPosition(160,240);
		        ASprite.s_g = s_g;
		        s_spri_logo.m_isNeedLoop=true;
			
				break;

			case 50:

				if( s_iGameMode == DEF.LEVEL_MODE_TOTURIAL )
				{
					s_iCursorY=4;
					s_iCursorX=4;
				}
				else
				s_iCursorX = s_iCursorY = 0;
				

					if(s_iGameMode == DEF.LEVEL_MODE_TOTURIAL)
					{
						m_bEnableHint = false;
					    m_bEnableDraft = false;
					    setControlState(DEF.CS_TUTORIAL);
					}
					else if(s_iGameMode == DEF.LEVEL_MODE_SOLVER  || s_iGameMode== DEF.LEVEL_MODE_CUSTOM)
					{
						m_bEnableHint = true;
						m_bEnableDraft = false;
					}
					else if(s_iGameMode == DEF.LEVEL_MODE_PROFESSIONAL)
					{
						m_bEnableHint = false;
					    m_bEnableDraft = true;
 
					}
					else
					{
						m_bEnableHint = true;
						m_bEnableDraft = true;
					}
				getBgIndex();
				m_bIsFirstRun=false;
				m_bgPic=null;

				System.gc();
				break;

			case 70:
				freeRes2Buf(3);
				System.gc();

				drawGame();

				ASprite.s_g = s_g;

				setControlState(DEF.CS_STOP);

				System.gc(); 
				break;
			}

			}catch(Exception e)
			{
			}
	}
	void freeLevel()
	{
		
		m_bTutorialDelete=m_isSolveComplete = false;
		s_isInitSnow = false;
		m_bEnablePause = true;
		m_iUndoState = 0;
		m_iInputMode =4;
		m_iEmptyCount = 0;
		m_iHint = 0;
		m_iWarningFrame=0;
		m_iPreMenu=0;

		s_bg=null;
		m_iCurPageType=-1;
		s_mapBuffer =null;
		m_bMoveDirY = m_bMoveDirX = 0;
        m_iHintType=0;

		s_snowX    = s_snowY = s_snowSpeedY = s_snowSpeedX = null;
		s_snowBulk = null;

		m_level.releaseData();
				
		System.gc();
	}
	void changeGrid(int x, int y, int num)
	{
		m_iChangedGridValue = num;
		m_iChangedGridX = x;
		m_iChangedGridY = y;
       
		if(num<0)
		{
			m_level.m_iCurrentGrid[x][y] = (short)num;
			
		}
		
		// count each cell only the first time it is filled correctly
		if(m_iInputMode == 4 && num != 0)
		{
			int index = x * 9 + y;
         
			if(m_level.m_iSolution[x][y] == num && ( ( 1 << ( index % 32) ) & m_lFirstTag[index / 32] ) == 0)
				m_iCorrectCount ++;
			m_lFirstTag[index / 32] |= ( 1 << ( index % 32) );

		}
		if(m_iInputMode == 4 || m_level.m_iCurrentGrid[x][y] > 0)
			m_level.SetGrid(m_iChangedGridX, m_iChangedGridY, num);
		else
			m_level.setSplitGrid(x,y,num, m_iInputMode);

		m_bNeedSave=true;
		m_isGridChanged = true;
	}

	void setGridAsSolution(int x, int y)
	{
		changeGrid(x, y, (byte)m_level.m_iSolution[x][y]);
		m_level.m_iGrid[x][y] = m_level.m_iSolution[x][y];
	}

	void setControlState(int state)
	{
		switch(state)
		{
		case DEF.CS_STOP:
			if(m_isGridChanged)
			{
				m_isGridChanged = false;
				m_isUpdateClues = true;
			}
			if(s_iControlState == DEF.CS_WARNING)
			{
				if(s_iGameMode == DEF.LEVEL_MODE_TOTURIAL && m_iTutorialStep == 37 && m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] != 0)
				{
					drawGame();
					setControlState(DEF.CS_TUTORIAL);
					return;
				}
				else
				{
					int repeatListCount = m_level.m_iRepeat_list_count;
					for(int i = 0; i < repeatListCount; i ++)
					{
						m_level.m_bUpdate_list[m_level.m_iUpdate_list_count++] = m_level.m_bRepeat_list[i << 1];
						m_level.removeBlink(i);
					}
				}
			}
			else if(s_iControlState == DEF.CS_HINT && s_iGameState != GS_PRE_WIN || m_iHintType == 1)
			{
				if(m_iHintType == 1)
					m_iInputMode = 4;

				drawBottomInfos();
			}

			m_iHintType = 0;
			m_bChoosingNum = 5;
			m_bMoveDirY = m_bMoveDirX = 0;
			break;

		case DEF.CS_MOVE:
			if(s_iGameMode == DEF.LEVEL_MODE_TOTURIAL && (m_iTutorialStep == 33 || m_iTutorialStep == 32))
			{
				s_iCursorY = s_iCursorX = 0;
				m_bMoveDirY = m_bMoveDirX = 0;
				return;
			}
			m_iMovingFrame = 3;
			break;

		case DEF.CS_CHOOSE:
			
			if(s_iGameMode == DEF.LEVEL_MODE_TOTURIAL && m_iTutorialStep == 34)
			{
				s_keyPressed = 0;

				setTutorialStep(m_iTutorialStep - 1);
				setControlState(DEF.CS_TUTORIAL);
				return;
			}
			setCursorAnim(m_bControlMode == 2 ? DEF.ANIM_ICON_CHOOSE: DEF.ANIM_ICON_INPUT, true);
			break;
		case DEF.CS_HINT:
			m_bMoveDirY = m_bMoveDirX = 0;
			m_iMovingFrame = 1;
			m_iInputMode =4;
			break;
		case DEF.CS_WARNING:
		

			m_iWarningFrame=0;
			if(m_iInputMode <= 2)
			{
				m_iInputMode ++ ;
				setControlState(DEF.CS_CHOOSE);
				return;
			}
			else if(m_iInputMode == 3)
			{
				m_iInputMode =4;
				drawBottomInfos();
				m_iInputMode =3;
			}
			break;
		case DEF.CS_TUTORIAL:
			m_iBabyFrame = 0;
			break;
		}

		s_iControlState = state;
	}

	void backupControl()
	{
		if(m_iInputMode == 4 || m_iInputMode == 0)
		{
			m_iUndoState = 1;
			m_iLastCursorX = s_iCursorX;
			m_iLastCursorY = s_iCursorY;
			m_iLastValue = m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY];
		}
	}

	void updateCursor()
	{
		switch(s_iControlState)
		{
		case DEF.CS_STOP:
			setCursorAnim(DEF.ANIM_ICON_MOVE,true);
			m_iInputMode = 4;
			m_bEnablePause = true;						// Enable pause menu	

			if( m_bEnableDraft && ((s_keyPressed & 0x40000)!=0) )
			{
				if (m_level.m_iGrid[s_iCursorX][s_iCursorY] <= 0)
				{
					m_iInputMode = (m_iInputMode+1)%5;
					setControlState(DEF.CS_CHOOSE);
				}
				else
				{
					setCursorAnim(DEF.ANIM_ICON_FORBIDING,true);
					setControlState(DEF.CS_WARNING);
				}
				break;
			}

			boolean isDirectInput = m_bControlMode == 0;

			if( (s_keyCurrent & ( (isDirectInput ? 0 : DEF.NUM2) | DEF.UP )) != 0 )
			{
				m_bMoveDirY = -1;
				s_iCursorY = (s_iCursorY-1 + 9)%9;
			}
			else if( (s_keyCurrent & (( isDirectInput ? 0 : DEF.NUM8)|DEF.DOWN)) != 0 )
			{
				m_bMoveDirY = 1;
				s_iCursorY = (s_iCursorY+1)%9;
			}
			else if( (s_keyCurrent & (( isDirectInput ? 0 : DEF.NUM4)|DEF.LEFT)) != 0 )
			{
				m_bMoveDirX = -1;
				s_iCursorX = (s_iCursorX-1 + 9)%9;
			}
			else if( (s_keyCurrent & (( isDirectInput ? 0 : DEF.NUM6)|DEF.RIGHT)) != 0 )
			{
				m_bMoveDirX = 1;
				s_iCursorX = (s_iCursorX+1)%9;
			}

			// Any direction held: start the cursor move animation
			if( (s_keyCurrent & (isDirectInput ? DEF.MOV2 : DEF.MOV1)) != 0 )
			{
				setControlState(DEF.CS_MOVE);
				break;
			}

			if( (s_keyPressed & 0x10000) != 0 )
			{
				if(s_iGameMode == DEF.LEVEL_MODE_TOTURIAL && m_iTutorialStep == 34)
				{
					s_keyPressed = 0;		// discard other pressed key
					setTutorialStep(m_iTutorialStep-1);
					setControlState(DEF.CS_TUTORIAL);
					break;
				}

				if( m_level.m_iGrid[s_iCursorX][s_iCursorY] <= 0 )
				{
					backupControl();
					setCursorAnim(DEF.ANIM_ICON_ERASING,false);
					changeGrid(s_iCursorX, s_iCursorY, 0);
				}
				else
					setCursorAnim(DEF.ANIM_ICON_FORBIDING,true);
				setControlState(DEF.CS_WARNING);
				break;
			}

			if( isDirectInput )									// Number keys input directly
			{
				if( (s_keyPressed & 0x1ff80) != 0 )
				{
					if( m_level.m_iGrid[s_iCursorX][s_iCursorY] > 0 )		// Cannot input..
					{
						setCursorAnim(DEF.ANIM_ICON_FORBIDING,true);
						setControlState(DEF.CS_WARNING);
						break;
					}

					if( (s_keyPressed & (s_keyPressed-1)) == 0 )							// does only one key pressed?
					{
						setControlState(DEF.CS_CHOOSE);
						updateCursor();
					}
				}
				break;
			}

			if( (s_keyPressed & 0x810) !=0 )
			{
				if( (m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] == 0 && m_level.m_iGrid[s_iCursorX][s_iCursorY] >= 0)
						|| m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] == m_level.m_iGrid[s_iCursorX][s_iCursorY] )
				{
					if(m_level.m_iGrid[s_iCursorX][s_iCursorY] > 0)
					{
						setCursorAnim(DEF.ANIM_ICON_FORBIDING,true);
						setControlState(DEF.CS_WARNING);
						break;
					}
					setControlState(DEF.CS_CHOOSE);
					break;
				}
				backupControl();
				changeGrid(s_iCursorX, s_iCursorY, 0);
				setControlState(DEF.CS_CHOOSE);
			}
			break;
		case DEF.CS_MOVE:
			if( --m_iMovingFrame == 0 )
			{
				if(m_iHintType != 3)
					drawFocusCell(s_iCursorX, s_iCursorY);
				setControlState(DEF.CS_STOP);
			}
			s_spri_icon.setPosition(m_sCellPosX[s_iCursorX] - m_bMoveDirX * 10 * m_iMovingFrame,
					m_sCellPosY[s_iCursorY] - m_bMoveDirY * 10 * m_iMovingFrame);
			break;
		case DEF.CS_CHOOSE:
			if(m_iHintType == 1 && ((s_keyPressed & 0x100000) !=0))
			{
				setControlState(DEF.CS_STOP);
			}

			if(((s_keyPressed & 0x40000) !=0) && m_bEnableDraft)
			{
				m_iInputMode = m_iInputMode == 4 ? 0 : 4;
				if(m_iInputMode == 4)
				{
					setControlState(DEF.CS_STOP);
					break;
				}
				setCursorAnim(m_bControlMode == 2 ? DEF.ANIM_ICON_CHOOSE : DEF.ANIM_ICON_INPUT,true);
				break;
			}

			m_iChangedGridValue = NO_CHANGE_VALUE;
			if( m_bControlMode != 2 )
			{
				if( (s_keyPressed & 0xff80) != 0 )
				{
					if( (s_keyPressed & (s_keyPressed-1)) == 0 )					// does only one key pressed?
					{
						byte tempChangedValue = getKeyNum();
						if(tempChangedValue > 0)
						{
							backupControl();
							if(m_bControlMode == 0 || m_iInputMode != 4)
								changeGrid(s_iCursorX, s_iCursorY, 0);
							changeGrid(s_iCursorX, s_iCursorY, tempChangedValue);
							setCursorAnim(DEF.ANIM_ICON_WRITING,false);
							setControlState(DEF.CS_WARNING);
						}
					}
					break;
				}
				if( (s_keyPressed & 0x10000) != 0 )
				{
					if(m_bControlMode == 0 || m_iInputMode != 4)
					{
						backupControl();
						setCursorAnim(DEF.ANIM_ICON_ERASING,false);
						changeGrid(s_iCursorX, s_iCursorY, 0);
					}
					setControlState(DEF.CS_WARNING);
				}
				break;
			}

			if( (s_keyPressed & 0x10000) != 0 )
			{
				m_iInputMode = 4;
				if(m_bEnableDraft)
				{
					setControlState(DEF.CS_STOP);
					drawBottomInfos();
				}
			}
			if( (s_keyPressed & 0x404) != 0 )
				m_bChoosingNum += 9;
			if( (s_keyPressed & 0x1008) != 0 )
				m_bChoosingNum++;
			m_bChoosingNum %= 9+1;

			if( (s_keyPressed & 0x810) != 0 )
			{
				if(m_bChoosingNum == 0 && m_iInputMode >= 4)
				{
					setControlState(DEF.CS_STOP);
					break;
				}
				backupControl();
				changeGrid(s_iCursorX, s_iCursorY, 0);
				changeGrid(s_iCursorX, s_iCursorY, m_bChoosingNum);
				setCursorAnim(DEF.ANIM_ICON_WRITING,false);
				setControlState(DEF.CS_WARNING);
			}
			break;
		case DEF.CS_HINT:
			if(m_iHintType == 2)		// end condition
			{
				m_iWarningFrame++;
				break;
			}
			else
			{
				if( m_iMovingFrame == 1 )
				{
					if( m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] == m_level.m_iSolution[s_iCursorX][s_iCursorY] &&
							m_level.m_iGrid[s_iCursorX][s_iCursorY] == 0 )
						setGridAsSolution(s_iCursorX, s_iCursorY);
				}
				else if( m_iMovingFrame == 0 )
				{
					s_iCursorX++;
					s_iCursorX %= 9;
					s_iCursorY = (s_iCursorX == 0 ? s_iCursorY + 1 : s_iCursorY);
					m_bMoveDirX = 1;
					m_iMovingFrame = 2;

					if(s_iCursorY >= 9)
					{
						s_iCursorY = 0;s_iCursorX = 0;

						if(s_iGameState == GS_RUN)
						{
							setCursorAnim(DEF.ANIM_ICON_MOVE,true);
							drawAllFocusCell(0,0,true);
						}

						if(s_iGameMode == DEF.LEVEL_MODE_CUSTOM)
						{
							s_iGameMode = DEF.LEVEL_MODE_CUSTOM_PLAY;
							m_isEnableClueOn = true;
							m_isUpdateClues = true;
							m_iCurrentHintUsed = 0;
							m_lFirstTag[0] = 0;
							m_lFirstTag[1] = 0;
							m_lFirstTag[2] = 0;
							m_iCorrectCount = 0;
							s_iTotalGameTime = 0;
							m_iEmptyCount = m_level.m_iBlank;
							m_bEnableDraft = true;
							s_spr_icon.PaintFrame(s_bg, 32, 235, 7);
						}
						setControlState(DEF.CS_STOP);

						s_g.setClip(0, 0, 320, 480);
						s_g.drawImage(s_mapBuffer, 0, 0,20);

						if(s_iGameState == GS_RUN)
						{
							m_bEnablePause = true;						// Enable pause menu
							m_bEnableHint = true;
							m_bEnableDraft = true;
							drawBottomInfos();							// Draw control button info..
						}
					}
				}
			}
			m_iMovingFrame--;
			break;
		case DEF.CS_WARNING:
			if( (s_spri_icon.m_isAnimFinished && m_level.m_iRepeat_list_count == 0 || m_iInputMode != 4)
					&& m_iHintType != 2 )
			{
				setControlState(DEF.CS_STOP);
				break;
			}
			if( s_keyPressed != 0 && m_iTutorialStep != 37 || m_iWarningFrame++ == 26 )
			{
				setControlState(DEF.CS_STOP);
				if( s_keyPressed != 0 && m_iTutorialStep != 37 )
					updateCursor();
			}
			break;
		case DEF.CS_SOLVE:
			m_bEnableHint = false;
			m_bEnablePause = false;
			boolean isCustomMode = s_iGameMode == DEF.LEVEL_MODE_CUSTOM;
			if(!m_bIsRepeat && (!isCustomMode || m_level.m_iBlank != 0))
			{
				m_iUndoState = 0;
				if(m_isSolveComplete)
				{
					if(m_iBabyFrame == 0)
					{
						drawGame();					// make sure cursor is correctly drawn
					}

					if(m_level.m_iSolCount >= 1 && !isCustomMode)
					{
						pressSetBabeStop( );
						m_sWords = STR_TEXT[m_level.m_iSolCount == 1?STR_ONE_SOLUTION:STR_TOO_MANY_SOLUTION];
						drawBaby(s_mapBuffer,null,EXPRESSION_NORMAL,BABE_NORMAL_MODE);

						drawTips(s_g, null, STR_TEXT[STR_OK]);
						drawBottomInfo(null, null, null,false);		// display arrow only

						if( (s_keyPressed & 0x80810) != 0 )
						{
							m_level.m_iBlank=0;
							setGameState(GS_PRE_WIN);
						}
						return;
					}
					else if(m_level.m_iSolCount == 1 && isCustomMode)			//Problem created has only one solution
					{
						s_iCursorX = 0;s_iCursorY = 0;
						m_iHintType = 3;
						setControlState(DEF.CS_HINT);
						break;
					}

					m_sWords = STR_TEXT[STR_CUSTOM_NO];
					if(m_level.m_iSolCount > 1 && isCustomMode)
					{
						m_sWords = STR_TEXT[STR_CUSTOM_MANY];
					}
					else if(m_level.m_iSolCount == 0 )
					{
						m_sWords = STR_TEXT[STR_CUSTOM_NO];
					}

					pressSetBabeStop();
					drawBaby(s_mapBuffer,null,EXPRESSION_NORMAL,BABE_NORMAL_MODE);

					if( isPointerReleasedInBox( 15, 145, 150 , 100 ) )			//back
					{
						m_isSolveComplete  = false;
						m_bEnableHint = true;
						setControlState(DEF.CS_STOP);
					}

					return;
				}

				// check solvable
				m_isSolveComplete = m_level.solve();

				pressSetBabeStop( );
				m_sWords = STR_TEXT[STR_WORDS_CALCULATING];
				drawBaby(s_mapBuffer,STR_TEXT[STR_INFO_CALCULATING],EXPRESSION_NORMAL,BABE_NORMAL_MODE);

				if(m_isSolveComplete)
				{
					m_bSkipSpeak = false;
					m_iBabyFrame = 0;
				}

				return;
			}
			pressSetBabeStop( );
			if(isCustomMode && m_level.m_iBlank == 0)
				m_sWords = STR_TEXT[STR_FULL];
			else
				m_sWords = isCustomMode?STR_TEXT[STR_CUSTOM_NO]:STR_TEXT[STR_SOLVE_REPEAT];
			drawBaby(s_mapBuffer, STR_TEXT[STR_SOLVE_TRYAGAIN],EXPRESSION_NORMAL,BABE_NORMAL_MODE);

			drawTips(s_g, null, STR_TEXT[STR_OK]);

			if( (s_keyPressed & 0x80810) != 0 )
			{
				m_bEnableHint = true;
				setControlState(DEF.CS_STOP);
			}

			break;
		case DEF.CS_TUTORIAL:
			if(m_iTutorialStep == 3 || m_iTutorialStep == 12)
			{
				if (s_iTotalGameTime - m_iStopTime >=3000){
					m_iWarningFrame = 0;
					setTutorialStep(m_iTutorialStep+1);
					m_bSkipSpeak = false;
					m_iBabyFrame = 0;
					s_bClearKey = true;
				}
				break;
			}
			if( (s_keyPressed & ~0x80000 ) != 0 )
			{
				if(m_iTutorialStep >= 47)
				{
					m_iTutorialStep++;
					setControlState(DEF.CS_STOP);
					m_bEnableHint = true;
					m_bEnableDraft = true;
					m_isEnableClueOn = true;
					m_isUpdateClues = true;
					drawBottomInfos();
					s_spr_icon.PaintFrame(s_bg, 32, 235, 7);
					break;
				}
				setTutorialStep(m_iTutorialStep+1);
				m_bSkipSpeak = false;
				m_iBabyFrame = 0;
			}
			break;
		} // switch
	} // updateCursor

	void redrawAllCells(boolean isSolverMode )
	{
		// redraw
		for(byte i = 0; i < 81; i++)
		{
			if(!isSolverMode)
			{
				m_level.m_iGrid[i%9][i/9] = m_level.m_iSolution[i%9][i/9];
			}
			m_level.m_bUpdate_list[i] = i;
		}

		m_level.m_iUpdate_list_count = 81;
	}

	void drawAllCells(boolean focus)
	{
		for(int i = 0; i < 9; i++)
		{
			for(int j = 0; j < 9; j++)
			{
				if( m_level.m_iGrid[i][j] > 0 )
					drawCell( s_bg, i, j ,1,focus);
				else if( m_level.m_iCurrentGrid[i][j] > 0 )
				{
					// repeated grid flags are packed 32 cells per int
					if(
								((Sudoku.m_isRepeatedGrid[(j*9+i)/32] & (1<<((j*9+i)%32))) != 0)&& s_iGameMode != DEF.LEVEL_MODE_PROFESSIONAL
						)
						drawCell(s_bg, i, j ,5,focus);	
					else
						drawCell(s_bg, i, j ,2,focus);
				}
				else if( m_level.m_iCurrentGrid[i][j] < 0 )
					drawSplitCell(i, j);
				else if( m_level.m_iGrid[i][j] == 0 )
					drawCell(s_bg, i, j ,0,focus);
			}
		}
	}

	void setCursorAnim( int iAnimID,boolean isAlwaysAnim)
	{
		if(m_iInputMode < 4)			// modify which arrow..
		{
			if(iAnimID == DEF.ANIM_ICON_WRITING)
				return;
			else
			if(iAnimID == DEF.ANIM_ICON_INPUT)
				iAnimID = m_iInputMode + DEF.ANIM_ICON_INPUT_UP;
			else if(iAnimID == DEF.ANIM_ICON_CHOOSE)
				iAnimID = m_iInputMode + DEF.ANIM_ICON_CHOOSE_UP;
		}

		if(iAnimID == DEF.ANIM_ICON_WRITING)
		{
			soundPlay(Sudoku.m_bInputFalse && s_iGameMode != DEF.LEVEL_MODE_PROFESSIONAL?DEF.SOUND_WRONG_NUMBER:DEF.SOUND_PENCIL);
		}
		else if(iAnimID == DEF.ANIM_ICON_FORBIDING)
		{
			soundPlay(DEF.SOUND_NOTALLOWED);
		}
		else if(iAnimID == DEF.ANIM_ICON_ERASING)
		{
			if(m_iInputMode != 4)
				return;

			soundPlay(DEF.SOUND_RUBBER);
		}

		s_spri_icon.m_isNeedLoop = isAlwaysAnim;
		s_spri_icon.setAnim( iAnimID );
		s_spri_icon.setPosition(m_sCellPosX[s_iCursorX],  m_sCellPosY[s_iCursorY]);
	}

	void updateHint()
	{
		switch(m_iHintType)
		{
		case 1:
			m_bEnablePause = false;			// Disable pause menu
			break;
		case 2:
			if( m_iWarningFrame == 39 )
			{
				drawAllFocusCell(s_iCursorX, s_iCursorY ,true);			// Cancel hint..
				setControlState(DEF.CS_STOP);
			}
			break;
		case 3:
			if( m_iHintFrameLeft-- == 0 )
				m_iHintFrameLeft = 40;
			break;
		}
	}

	void updateHintMenu()
	{
		if( (s_keyPressed & 0x101 ) != 0 )
			m_iMenuCursor = (m_iMenuCursor+2)%3;
		if( (s_keyPressed & 0x4002 ) != 0 )
			m_iMenuCursor = (m_iMenuCursor+1)%3;
	}

	void drawTopInterface()
	{
		s_g.setClip(0, 0, 320, 480);

		if (s_iGameMode != DEF.LEVEL_MODE_CUSTOM)
		{
			s_spr_font_bold.DrawString(s_g, getTimeString(s_iTotalGameTime/1000), 255, 10, 20);
		}

		if(s_iGameState != GS_PRE_WIN)
		{
			s_spr_font_bold.DrawString(s_g,STR_TEXT[STR_REMAIN]+ ":" + m_level.m_iBlank, 8, 10, 20);
		}
	}

    void drawBottomInfos()
    {
        final String[] infos = new String[3];
        
        if(s_mapBuffer!=null){
            s_bg = s_mapBuffer.getGraphics();
            paintVirtualKeyboard(s_bg);
            
            if (s_iGameMode == DEF.LEVEL_MODE_SOLVER || s_iGameMode == DEF.LEVEL_MODE_CUSTOM)
            {
                infos[0] = "*:";
                infos[1] = null;
                infos[2] = "0:";           
            }
            else
            {
                if (m_bEnableHint)
                {
                    infos[0] = "*:";
                }
                if (m_bEnableDraft)
                {
                    infos[1] = "#:";
                }
                infos[2] = "0:";            

            }      
            drawBottomInfo(infos[0], infos[1], infos[2], true);
            
            for(int i=0;i<3;i++){
                if (infos[i] != null)
                {
                    int l_iFrame = 0;
                    
                    if (infos[i].equals("*:"))
                    {
                        if(s_iGameMode ==DEF.LEVEL_MODE_SOLVER|| s_iGameMode ==DEF.LEVEL_MODE_CUSTOM){
                            l_iFrame = 42;
                        } else{
                             l_iFrame = 68;
                        }
                        
                        s_spr_kbButton.PaintFrame(s_bg, 1, 1+(i+1)*65, 443);
                        s_spr_icon.PaintFrame(s_bg, l_iFrame, 1+(i+1)*65+29, 443+17);
                    }
                    else if (infos[i].equals("#:"))
                    {                        
                        l_iFrame = m_iInputMode == 4?69:71;
                        
                        s_spr_kbButton.PaintFrame(s_bg, 1, 1+(i+1)*65, 443);
                        s_spr_icon.PaintFrame(s_bg, l_iFrame, 1+(i+1)*65+29, 443+17);
                    }
                    else if (infos[i].equals("0:"))
                    { 
                        l_iFrame = 70;
                        
                        s_spr_kbButton.PaintFrame(s_bg, 1, 1+(i+1)*65, 443);
                        s_spr_icon.PaintFrame(s_bg, l_iFrame, 1+(i+1)*65+29, 443+17);
                    }
                }
            }           
            
        }
    }

    /**
    * Draws the number key labels at the bottom of the screen and, if asked,
    * the menu arrow.
    */

    void drawBottomInfo(String left, String mid, String right, boolean drawInGameArrow)
    {
        s_bg.setClip(0, 0, 320, 480);

        for(byte i=0;i<9;i++){
	        int l_iX = this.getNumButtonX(i)+25;
	        int l_iY = this.getNumButtonY(i)+22;
	        
	        s_spr_font_bold.DrawString(s_bg, ""+(i+1), l_iX, l_iY, 3);
        }
        if (drawInGameArrow)
        {
            drawMenuArrow(s_bg);
        }
    }

    void drawMenuArrow(Graphics g)
    {
        g.setClip(0, 0, 320, 480);
        s_spr_font_bold.SetCurrentPalette(20);
        if (s_spr_kbButton != null)
        {
            s_spr_kbButton.PaintFrame(s_bg, 1, 1, 443);
        }
        else
        {
            s_bg.drawRect(0, 450, 51, 23);
        }

        s_spr_font_bold.DrawString(s_bg, STR_TEXT[STR_INGAME_MENU], 23 + 7, 480 - 14, 33);
    }

    void drawInterface()
    {
        s_g.setClip(0, 0, 320, 480);

        if (m_iTutorialStep == 21 || (m_iTutorialStep >= 33 && m_iTutorialStep <= 34))
        {
            s_spr_icon.PaintFrame(s_g, ((s_lFrameIndex & 0x0F) > 7) ? 33 : 34, m_sCellPosX[m_iTutorialStep == 21 ? 2 : 0], m_sCellPosY[m_iTutorialStep == 21 ? 2 : 0]);
        }

        if (m_iTutorialStep == 34 || m_iTutorialStep == 37)
        {
            s_g.setClip(10, 0, 320 - 20, 480);
            String str;
            if (m_iTutorialStep == 34)
            {
                str = STR_TEXT[STR_CONTROL1 + m_bControlMode];
                str = str.substring(0, str.indexOf(':') + 1) + "^^" + str.substring(str.indexOf(':') + 1, str.indexOf('^'));
            }
            else
            {
                str = STR_TEXT[STR_TUTORIAL_BOTTOM_INPUT];
            }

            s_spr_font_bold.UpdateStringSize(str);

            // text wider than the clip area scrolls from right to left
            int x = ASprite._text_w > 320 - 20 ? 320 - 10 - ((++m_iBabyFrame >> 1) * 6) % (ASprite._text_w + 320) : 67;
            s_spr_font_bold.DrawString(s_g, str, x, 444, 20);

            s_spr_font_bold.SetCurrentPalette(0);
            s_g.setClip(0, 0, 320, 480);

            drawMenuArrow(s_bg);
        }

        switch (m_iHintType)
        {
            case 3:
                s_g.setClip(0, 0, 320, 480);
                s_spr_font_bold.DrawString(s_g, STR_TEXT[STR_SCAN], 8, 23, 20);

                if (m_iHintFrameLeft == 39)
                {
                    drawBottomInfo(null, null, null, false);
                }
                else if (m_iHintFrameLeft == 20)
                {
                    drawBottomInfo(null, null, null, false);
                }
                break;
        }

        if (s_iControlState != DEF.CS_SOLVE && (s_iGameMode != DEF.LEVEL_MODE_TOTURIAL || s_iGameState == GS_PRE_WIN || m_iTutorialStep > 47) && m_iHintType != 1)
        {
            drawTopInterface();
        }

        if (m_iUndoState != 0 && s_iGameState == GS_RUN && m_iHintType != 1 && s_iControlState != DEF.CS_SOLVE)
        {
            s_spr_kbButton.PaintFrame(s_g, 1, 1+65*4, 443);		
            s_spr_icon.PaintFrame(s_g, m_iUndoState == 1 ? 72 : 73, 1+65*4+29, 443+17);
        }
    }

    void drawNumber(Graphics g, int column, int row, boolean focusFrame)
    {
        if (m_isNumColor)
        {
            drawNumber(g, column, row, 8);
        }
        else
        {
            drawNumber(g, column, row, focusFrame ? 8 : 14);
        }
    }
    
    
    void drawNumber(Graphics g, int column, int  row, int colorId){
        s_spr_font_mid.SetCurrentPalette(colorId);     
        if(m_level.m_iCurrentGrid[column][row]>0)
           s_spr_font_mid.DrawString(g, ""+ m_level.m_iCurrentGrid[column][row],  (m_sCellPosX[column] + 1) + 15 , m_sCellPosY[row] + 15, 3);
    }
    
    void drawSplitCell(int iCellX, int iCellY)
    {
    	int l_upleft,l_upright,l_downleft,l_downright;
    	l_upleft = m_level.getSplitNum(iCellX, iCellY, 0);
    	l_upright = m_level.getSplitNum(iCellX, iCellY, 1);
    	l_downleft = m_level.getSplitNum(iCellX, iCellY, 2);
    	l_downright = m_level.getSplitNum(iCellX, iCellY, 3);
    	int x = m_sCellPosX[iCellX];
    	int y = m_sCellPosY[iCellY];

        s_bg.setColor(0xFF0000);
        drawCell(s_bg, iCellX, iCellY, 0, false);
        
        if(l_upleft!=0 ){
           s_spr_font_sm.DrawString(s_bg, ""+l_upleft,  x+7,y+3  , 17);           
        }
         if(l_upright!=0 ){
           s_spr_font_sm.DrawString(s_bg, ""+l_upright,  x+16,y+3  , 17);           
        }
         if(l_downleft!=0 ){
           s_spr_font_sm.DrawString(s_bg, ""+l_downleft,  x+7,y+12  , 17);           
        }
         if(l_downright!=0 ){
           s_spr_font_sm.DrawString(s_bg, ""+l_downright,  x+16,y+12  , 17);           
        }
        s_bg.setClip(0, 0, 320, 480);
    }

    void drawTableMatrix(Graphics g)
    {

        final int l_iOldColor = g.getColor();
        g.setColor(0);

       final int table_matrix_length =295; 
       int x =13;
       int y =35;
       int xx = x;
       int yy = y;
    for(int i=0;i<10;i++)
	{
	    g.fillRect(x, yy, table_matrix_length, matrix_width[i]);
	    g.fillRect(xx, y, matrix_width[i], table_matrix_length);
            
            xx += matrix_width[i]+31;
            yy += matrix_width[i]+31;
	}
    g.setColor(l_iOldColor);
  }

    void drawCell(Graphics g, int column, int row, int cellType, boolean selectCell)
    {
        if(s_iGameMode ==DEF.LEVEL_MODE_PROFESSIONAL){
            if(cellType ==5){
                cellType = 2;
            }
        }
    	int l_color2Draw;
        int pid = -1;
        if (!m_isNumColor)
            switch (cellType)
            {
                case 0:
                case 2:
                    pid = (m_bGridStyle % 3 == 2) ? -1 : 0;
                    
                    break;
                case 1:
                    pid = 2;
                    
                    break;
                case 3:
                    pid = 5;
                    
                    break;
                case 4:
                    pid = 6;
                    
                    break;
                case 5:
                    pid = 1;
                    
                    break;
            }
        
        l_color2Draw = pid ==-1? 0x86FFFFFF : k_iColorTable[pid];
        g.setClip(m_sCellPosX[column], m_sCellPosY[row],31, 31);
        
        if (pid == -1)
        {
            g.drawImage(m_bgPic, 0, 0, Graphics.TOP|Graphics.LEFT);
        }
        else
        {
            g.setColor(l_color2Draw);
            g.fillRect(m_sCellPosX[column], m_sCellPosY[row], 31, 31);
        }
  
        if (!m_isGridRect)
        {
            g.drawImage(m_imgBoardFrame, m_sCellPosX[(column / 3) * 3] - 2, m_sCellPosY[(row / 3) * 3] - 2, Graphics.TOP|Graphics.LEFT);
        }
        
        if( m_level.m_iCurrentGrid[column][row] <= 0 ||  cellType == 0 ) return;
        int fontColor = 8;
        if (m_isNumColor)
        {
            switch (cellType)
            {
                case 1:
                    fontColor = 9;
                    break;
                case 5:
                    fontColor = 10;
                    break;
                default:
                    fontColor = 8;
            }
            drawNumber(g, column, row, fontColor);
        }
        else
        {
            drawNumber(g, column, row, selectCell);
        }
    }

    void drawCell(Graphics g, int column, int row, int cellType)
    {
    	if(m_level.m_iCurrentGrid[column][row]<0){
    		drawSplitCell(column, row);
    		return;
    	}
        boolean selectCell = column == s_iCursorX || row == s_iCursorY || (column / 3 == s_iCursorX / 3 && row / 3 == s_iCursorY / 3);
        
         boolean selectCell_diag=selectCell;
         if(s_iGameMode ==DEF.LEVEL_MODE_SPECIAL){
             selectCell_diag=(column==row &&  s_iCursorX == s_iCursorY)|| (column+row ==8 && s_iCursorX+ s_iCursorY==8);
             selectCell |= selectCell_diag;
         }
        drawCell(g, column, row, cellType, selectCell);
        
    }

    void drawAllFocusCell(int column, int row, boolean selectCell)
    {
        if (!m_isNumColor)
        {
            s_bg.setClip(0, 0, 320, 480);
           
            for (int k = 0; k < 9; k++)
            {
                if (column != k)
                {
                    drawNumber(s_bg, k, row, selectCell);
                }
                if (row != k)
                {
                    drawNumber(s_bg, column, k, selectCell);
                }
                drawNumber(s_bg, 3 * (column / 3) + k % 3, 3 * (row / 3) + k / 3, selectCell);
                
                if(s_iGameMode == DEF.LEVEL_MODE_SPECIAL){ 
                   
                	 if(column == row || selectCell == false) 
                     { 
                           drawNumber(s_bg, k, k, selectCell); 
                     } 
                    if(column + row == 9-1 || selectCell == false) 
                     { 
                           drawNumber(s_bg, k, (9-1)-k, selectCell); 
                     } 
                }                         
            }
        }
    }

    void drawFocusCell(int column, int row)
    {
        if (m_isNumColor || (m_bMoveDirX == 0 && m_bMoveDirY == 0))
            return;
        final int oldColumn = (column + 9 - m_bMoveDirX) % 9;
        final int oldRow = (row + 9 - m_bMoveDirY) % 9;

        final int lowColumn = 3 * (column / 3);
        final int lowRow = 3 * (row / 3);

        final int oldLowColumn = 3 * (oldColumn / 3);
        final int oldLowRow = 3 * (oldRow / 3);

        s_bg.setClip(0, 0, 320, 480);
        for (int k = 0; k < 9; k++)
        {
        	
            if (m_bMoveDirY != 0)
            {
                if (k < lowColumn || k >= (lowColumn + 3))
                {
                    drawNumber(s_bg, k, row, true);
                    drawNumber(s_bg, k, oldRow, false);                   
                }
            }
            if (m_bMoveDirX != 0)
            {
                if (k < lowRow || k >= (lowRow + 3))
                {
                    drawNumber(s_bg, column, k, true);
                    drawNumber(s_bg, oldColumn, k, false);
                }
            }
            if (lowColumn != oldLowColumn || lowRow != oldLowRow)
            {
                final int boxColumn = lowColumn + k % 3;
                final int boxRow = lowRow + k / 3;

                final int oldBoxColumn = oldLowColumn + k % 3;
                final int oldBoxRow = oldLowRow + k / 3;

                if (boxColumn != column || boxRow != row){
                    drawNumber(s_bg, boxColumn, boxRow, true);
                }
                if (oldBoxColumn != column && oldBoxRow != row){
                    drawNumber(s_bg, oldBoxColumn, oldBoxRow, false);
                }
            }
        }
        if (s_iGameMode == DEF.LEVEL_MODE_SPECIAL)
        {
        	 boolean selectCell  = column == row;
        	 boolean selectCell2  = column + row ==9-1;
                 for(int k=0;k<9;k++){
                      if(k!=column && k!=row && (k/3 != column/3 || k/3 != row/3)){
                          drawNumber(s_bg, k, k, selectCell);
                      }
                      if(k!=column && 8-k!=row && (k/3 != column/3 || (8-k)/3 != row/3)){
                          drawNumber(s_bg,k,8-k,selectCell2);
                      }
                      if(selectCell || selectCell2){
                          drawNumber(s_bg, 4,4, true);
                      }
                }
        }
        
    }

    void pressSetBabeStop()
    {
        if (!m_bSkipSpeak && s_keyPressed != 0)
        {
            s_keyPressed = 0;
            m_bSkipSpeak = true;
        }
    }

    void drawLoading()
    {
        s_g.setColor(k_iColorTable[18]);
        s_g.fillRect(0, 0, 320, 480);

        s_g.setColor(0x21A5C6);
        if (m_iLoadStep == 10)
        {
            s_spr_font_mid.setPlatteColorId(4, 0);
        }

        for (int i = 0; i < 9; i++)
        {
            s_g.fillRect(m_sCellPosX[i % 3 + 3], m_sCellPosY[i / 3 + 3], 31, 31);
        }

        drawTips(s_g, null, STR_TEXT[STR_LOADING]);

        if (m_iLoadStep > 0)
        {
            for (int i = 1; i <= m_iLoadStep / 10; i++)
            {
                s_g.setColor(k_iColorTable[16]);
                s_g.fillRect(m_sCellPosX[((i - 1) % 3) + 3], m_sCellPosY[((i - 1) / 3) + 3], 31, 31);
                s_spr_font_mid.SetCurrentPalette(0);
                s_spr_font_mid.DrawString(s_g, "" + i, m_sCellPosX[((i - 1) % 3) + 3] + 1 + 15, m_sCellPosY[((i - 1) / 3) + 3] + 15, 3);
            }
        }

        if (m_iLoadStep == 90)
        {
            s_spr_font_mid.setPlatteColorId(4, -1);
        }
    }

    void drawFontSelectBG()
    {
        final int l_iOldColor = s_g.getColor();

        for (int zz = 0; zz <= 8; zz++)
        {
            s_g.setColor(k_iColorTable[2]);
            s_g.fillRect(m_sCellPosX[zz % 3 + 3] - 1, m_sCellPosY[zz / 3 + 3] + 3, 31, 31);
        }

        s_g.setColor(l_iOldColor);
    }

    void drawDialogRect(int y, int height, int color)
    {
        s_g.setColor(color);
        s_g.fillRect(0, y + 1, 320, height - 1);
        s_g.setColor(k_iColorTable[0]);
        s_g.drawLine(0, y, 320, y);
        s_g.drawLine(0, y + height, 320, y + height);
    }

    void drawBaby(Image bg, String info, int expression, int mode)
    {
        s_g.setClip(0, 0, 320, 480);
        int babyY = 275;
        int dialogRectY = 275;
        int dialogTextY = 280;
        int dialogRectW = 150;
        int triFrame = 43;
        int triX = 165;
        int triY = 215;
        int wordsRectX = 15;
        int wordsRectY = 145;
        boolean isSpeakEnd = false;
        // Hint dialog moves to the top when the cursor is in the lower half of the grid
        if (mode == BABE_HINT_MODE && s_iCursorY > 4)
        {
            babyY = 24;
            dialogRectY = 24;
            dialogTextY = 29;
        }
        if (mode < BABE_TUTORIAL_MODE)
            babyY -= 10;
        if (mode == BABE_TUTORIAL_MODE)
            wordsRectY = 280;
        if (mode == BABE_TUTORIAL_SPE_MODE)
        {
            wordsRectX = 84;
            triFrame = 66;
            triX = 90;
            triY = 245;
        }
        if (m_sWords != null)
            isSpeakEnd = m_iBabyFrame * 5 >= m_sWords.length();
        if (m_iBabyFrame == 0)
            if (bg != null)
                s_g.drawImage(bg, 0, 0, 20);
        if (mode != BABE_HINT_MODE && (m_iBabyFrame != 0 || mode < BABE_TUTORIAL_MODE))
        {
            if (m_iBabyFrame == 0 || mode == BABE_TUTORIAL_MODE)
                drawCinema(1);
        } else
        {
            drawCinema(0);
            if (mode == BABE_HINT_MODE)
                drawTips(s_g, STR_TEXT[STR_BACK], null);
        }
        if (m_iBabyFrame == 0)
        {
            if (mode >= BABE_TUTORIAL_MODE)
            {
                if (keyToPress != 82)
                    soundPlay(DEF.SOUND_BABE_TALKS);
                s_spri_babe.setAnim(6);
            } else
            if (mode == BABE_HINT_MODE)
            {
                babyY += 9;
                s_spri_babe.setAnim(expression * 2 + 1);
            } else
            {
                if (s_iPreGameState != GS_LOAD)
                    soundPlay(DEF.SOUND_BABE_TALKS);
                s_spri_babe.setAnim(expression * 2 + 0);
            }
            s_spri_babe.setPosition(300, babyY);
            s_spri_babe.m_isNeedLoop = true;
        }
        if (isSpeakEnd)
            soundStop(DEF.SOUND_BABE_TALKS);
        if ((m_iBabyFrame == 0 || mode == BABE_HINT_MODE) && mode < BABE_EXIT_MODE && info != null)
        {
            drawDialogRect(dialogRectY, 170, 2205126);
            if (mode == BABE_MENU_MODE)
            {
                s_g.setColor(k_iColorTable[16]);
                s_g.fillRect(0, 401 + 2 * m_iMenuCursor * 18 - 80, 284, 18);
            }
            s_spr_font_interface.SetCurrentPalette(0);
            s_spr_font_interface.DrawString(s_g, info, 8, dialogTextY, 20);
            if (s_iGameState == GS_RUN_BEGIN && s_iGameMode <= DEF.LEVEL_MODE_SPECIAL)
            {
                s_spr_font_interface.SetCurrentPalette(8);
                s_spr_font_interface.DrawString(s_g, getStringByID(STR_DIFFICULTY) + ":^^^^" + getStringByID(STR_GIVEN_NUMBER) + ":^^^^" + getStringByID(STR_COIN) + ":^^", 8, 155 + 125, 20);
                s_spr_font_interface.SetCurrentPalette(0);
            }
        }
        if (m_sWords != null)
        {
            s_g.setColor(0xffffff);
            s_g.fillRect(wordsRectX + 1, wordsRectY + 1, dialogRectW, 100);
            s_g.setColor(0);
            s_g.drawRoundRect(wordsRectX, wordsRectY, dialogRectW, 100, 8, 8);
            s_spr_icon.PaintFrame(s_g, triFrame, (triX + wordsRectX) - 15, (triY + wordsRectY) - 145);
            if (m_sWords != null && m_bSkipSpeak && m_iBabyFrame * 5 < m_sWords.length())
            {
                m_iBabyFrame = m_sWords.length() / 5;
                isSpeakEnd = true;
            }
            m_bSkipSpeak = m_iBabyFrame >= m_sWords.length() / 5;
            s_spr_font_babe.DrawString(s_g, isSpeakEnd ? m_sWords : m_sWords.substring(0, m_iBabyFrame * 5), ((25 + wordsRectX) - 15), (wordsRectY + 157) - 145 - 4, 20);
            if (m_iBabyFrame == m_sWords.length() / 5)
            {
                s_spri_babe.setAnim(expression * 2 + 1);
                s_spri_babe.setPosition(300, babyY);
                s_spri_babe.m_isNeedLoop = true;
            }
            if (isSpeakEnd && (m_iBabyFrame & 15) > 7)
                s_spr_icon.PaintFrame(s_g, 3, wordsRectX + 127, wordsRectY + 58);
        }
        m_iBabyFrame++;
        s_spri_babe.draw(0, 0, 0, true);
        if (s_iPreGameState == GS_LOAD && m_iBabyFrame == 1)
            soundPlay(DEF.SOUND_BABE_TALKS);
    }

    void drawBg(Graphics g)
    {
        try
        {
            if (m_bgPic == null)
                m_bgPic = LoadImg(m_iCurrentBg, 0);
        }
        catch (Exception e) { }
        g.drawImage(m_bgPic, 0, 0, 20);
        drawEmptyGrids(g, m_isGridRect);
    }

    void drawGame()
    {
        if (s_mapBuffer != null && !s_isNewGame)
        {
            if (m_iHintType == 3 && s_iControlState == DEF.CS_HINT)
            {
                boolean isClue = s_iGameState == GS_PRE_WIN;
                if (m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] == m_level.m_iSolution[s_iCursorX][s_iCursorY])
                {
                    drawCell(s_bg, s_iCursorX, s_iCursorY, 1, isClue);
                    Sudoku.setRepeatedTag(s_iCursorX, s_iCursorY, false);
                } else
                if (m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] > 0)
                {
                    drawCell(s_bg, s_iCursorX, s_iCursorY, 5, false);
                    Sudoku.setRepeatedTag(s_iCursorX, s_iCursorY, true);
                }
            }
            for (int i = 0; i < m_level.m_iUpdate_list_count; i++)
            {
                int t = 2;
                int x = m_level.m_bUpdate_list[i] % 9;
                int y = m_level.m_bUpdate_list[i] / 9;
                if (m_level.m_iGrid[x][y] > 0)
                {
                    t = 1;
                } else
                {
                    if ((Sudoku.m_isRepeatedGrid[m_level.m_bUpdate_list[i] / 32] & 1 << m_level.m_bUpdate_list[i] % 32) != 0 && s_iGameMode != DEF.LEVEL_MODE_PROFESSIONAL)
                        t = 5;
                }
                drawCell(s_bg, x, y, t);
            }

            m_level.m_iUpdate_list_count = 0;
            // NO_CHANGE_VALUE marks "no cell changed this frame" and is restored right after.
            if (m_iChangedGridValue != NO_CHANGE_VALUE)
                if (m_iInputMode != 4 || m_iChangedGridValue < 0)
                {
                    drawSplitCell(m_iChangedGridX, m_iChangedGridY);
                    if (m_iInputMode == 3 && s_iControlState == DEF.CS_WARNING)
                        m_iInputMode = 4;
                }
            m_iChangedGridValue = NO_CHANGE_VALUE;
            int repeat_list_count = m_level.m_iRepeat_list_count;
            for (int i = 0; i < repeat_list_count; i++)
            {
                if (s_iGameMode == DEF.LEVEL_MODE_PROFESSIONAL)
                {
                    m_level.m_bRepeat_list[i * 2 + 1] = 0;
                } else
                {
                    int ticker = m_level.m_bRepeat_list[i * 2 + 1] % 7;
                    int x = m_level.m_bRepeat_list[i * 2] % 9;
                    int y = m_level.m_bRepeat_list[i * 2] / 9;
                    if (m_isNumColor)
                        drawCell(s_bg, x, y, ticker >= 4 ? 5 : 0, true);
                    else
                        drawCell(s_bg, x, y, ticker >= 4 ? 5 - (ticker - 3) : ticker + 2, true);
                    m_level.m_bRepeat_list[i * 2 + 1]--;
                }
                if (m_level.m_bRepeat_list[i * 2 + 1] == 0)
                {
                    m_level.m_bUpdate_list[m_level.m_iUpdate_list_count++] = m_level.m_bRepeat_list[i * 2];
                    m_level.removeBlink(i);
                }
            }

            s_g.setClip(0, 0, 320, 480);
            s_g.drawImage(s_mapBuffer, 0, 0, 20);
            if (m_iHintType == 1)
            {
                m_sWords = null;
                drawBaby(s_mapBuffer, getStringByID(STR_HINT1_PART1) + m_sAvailable, EXPRESSION_HALF, BABE_HINT_MODE);
            }
            if (m_isUpdateClues && m_isCluesOn && m_isEnableClueOn)
            {
                m_level.getAllClues();
                m_isUpdateClues = false;
                m_iCluesUpdateCounter = 0;
            }
            if (m_level.m_bEasier != -1 && m_isCluesOn && m_iHintType == 0 && m_isEnableClueOn)
            {
                int x = m_level.m_bEasier / 9;
                int y = m_level.m_bEasier % 9;
                if (x != s_iCursorX || y != s_iCursorY || s_iControlState != DEF.CS_WARNING && m_iInputMode == 4)
                {
                    s_g.setClip(0, 0, 320, 480);
                    s_g.setColor(11392743);
                    s_g.drawRect(m_sCellPosX[x] + 1, m_sCellPosY[y] + 1, 28, 28);
                    s_g.drawRect(m_sCellPosX[x] + 2, m_sCellPosY[y] + 2, 26, 26);
                }
            }
        } else
        {
            try
            {
                s_isNewGame = false;
                if (s_mapBuffer == null)
                    s_mapBuffer = Image.createImage(320, 480);
                s_bg = s_mapBuffer.getGraphics();
                drawBg(s_bg);
                if (s_iGameMode != DEF.LEVEL_MODE_TOTURIAL && s_iGameMode != DEF.LEVEL_MODE_CUSTOM)
                    s_spr_icon.PaintFrame(s_bg, 32, 235, 7);
                drawAllCells(false);
                if (s_iControlState != DEF.CS_TUTORIAL || s_iGameMode != DEF.LEVEL_MODE_TOTURIAL)
                    drawAllFocusCell(s_iCursorX, s_iCursorY, true);
                s_bg.setClip(0, 0, 320, 480);
            }
            catch (Exception e) { }
        }
    }

    int getInterColor(int src, int dest, int frame, int lastFrame)
    {
        int res = 0;
        for (int i = 0; i < 3; i++)
        {
            int srcV = src & 0xff;
            int destV = dest & 0xff;
            res |= srcV + ((destV - srcV) * frame) / (lastFrame - 1) << i * 8;
            src >>= 8;
            dest >>= 8;
        }

        return res;
    }

    void drawCross(int x, int y)
    {
        if (m_bHighlightOn)
        {
            s_g.setColor(CROSS_COLOR[m_iCurrentBg]);
            s_g.drawRect(x - 1, m_iGridPosY - 1, 32, 290);
            s_g.drawRect(m_iGridPosX - 1, y - 1, 290, 32);
            s_g.drawLine(x - 1, m_iGridPosY - 2, x + 31, m_iGridPosY - 2);
            s_g.drawLine(x - 1, m_iGridPosY + 289 + 1, x + 31, m_iGridPosY + 289 + 1);
            s_g.drawLine(m_iGridPosX - 2, y - 1, m_iGridPosX - 2, y + 31);
            s_g.drawLine(m_iGridPosX + 289 + 1, y - 1, m_iGridPosX + 289 + 1, y + 31);
            s_g.drawLine(x - 2, m_iGridPosY - 1, x - 2, (m_iGridPosY + 289) - 1);
            s_g.drawLine(x + 31 + 1, m_iGridPosY - 1, x + 31 + 1, (m_iGridPosY + 289) - 1);
            s_g.drawLine(m_iGridPosX - 1, y - 2, (m_iGridPosX + 289) - 1, y - 2);
            s_g.drawLine(m_iGridPosX - 1, y + 31 + 1, (m_iGridPosX + 289) - 1, y + 31 + 1);
            // In game mode 4 the diagonals through the cursor are highlighted too
            if (s_iGameMode == DEF.LEVEL_MODE_SPECIAL && (s_iCursorX == s_iCursorY || s_iCursorX + s_iCursorY == 9 - 1))
            {
                for (int i = 0; i < 9; i++)
                {
                    if (s_iCursorX == s_iCursorY)
                    {
                        s_g.drawRect(m_sCellPosX[i] - 2, m_sCellPosY[i] - 2, 34, 34);
                        s_g.drawRect(m_sCellPosX[i] - 1, m_sCellPosY[i] - 1, 32, 32);
                    }
                    if (s_iCursorX + s_iCursorY == 9 - 1)
                    {
                        s_g.drawRect(m_sCellPosX[i] - 2, m_sCellPosY[8 - i] - 2, 34, 34);
                        s_g.drawRect(m_sCellPosX[i] - 1, m_sCellPosY[8 - i] - 1, 32, 32);
                    }
                }
            }
        }
    }

    void drawCursor()
    {
        int x = m_sCellPosX[s_iCursorX];
        int y = m_sCellPosY[s_iCursorY];
        if (m_iInputMode != 4 && m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] > 0 || m_iHintType == 2 && m_iWarningFrame % 7L < 4L && m_iWarningFrame > 0L)
        {
            if (m_bGridStyle == 1 || m_bGridStyle == 4)
            {
                s_g.setColor(0xffffff);
                s_g.setClip(x, y, 31, 31);
                s_g.fillRect(x, y, 31, 31);
            } else
            {
                s_g.setClip(x, y, 31, 31);
                s_g.drawImage(m_bgPic, 0, 0, 20);
            }
            if (!m_isGridRect)
                s_g.drawImage(m_imgBoardFrame, m_sCellPosX[(s_iCursorX / 3) * 3] - 2, m_sCellPosY[(s_iCursorY / 3) * 3] - 2, 20);
        } else
        if (m_iHintType == 2)
        {
            drawCell(s_g, s_iCursorX, s_iCursorY, 1, true);
        }
        if (m_iHintType == 3)
        {
            s_g.setClip(x - 2, y - 2, 33, 33);
            s_g.drawImage(s_mapBuffer, -1, -1, 20);
            s_g.setClip(0, 0, 320, 480);
            s_spr_font_mid.SetCurrentPalette(8);
            if (m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] > 0)
                s_spr_font_mid.DrawString(s_g, String.valueOf(m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY]), ((x + 15) - 1) + 1, (y + 15) - 1, 3);
        } else
        {
            s_g.setClip(0, 0, 320, 480);
            if (m_iHintType != 1)
                drawCross(s_spri_icon.m_iX, s_spri_icon.m_iY);
            if (m_iHintType != 2)
                s_spri_icon.draw(0, 0, 0, true);
        }
        s_g.setClip(m_iGridPosX, m_iGridPosY, 291, 291);
        if (m_bControlMode == 2 && s_iControlState == DEF.CS_CHOOSE && m_bChoosingNum != 0)
        {
            s_g.setClip(0, 0, 320, 480);
            s_spr_font_sm.DrawString(s_g, String.valueOf(m_bChoosingNum), x + 24, y - 7, 17);
        }
    }

    void drawBabeMenu()
    {
        m_sInfo = "";
        if (m_iBabyFrame == 0)
        {
            for (int i = 0; i < (M_MENU[m_iCurrentMenu] & 0xff); i++)
                m_sInfo = m_sInfo + "^^" + getStringByID(M_MENU[m_iCurrentMenu + i + 1] & 0xff) + "^^";

            if (m_iHintInvalidType == -1)
                m_sWords = STR_TEXT[STR_HINTA_DISABLE];
            else
            if (m_iHintInvalidType == -2)
                m_sWords = STR_TEXT[STR_NO_COIN];
            else
                m_sWords = getStringByID(STR_HINT_TIP1 + m_iMenuCursor);
            // The value shown after STR_COST is 2, 4 or 10 for cursor 0, 1 or 2.
            m_sInfo = "^" + STR_TEXT[STR_COIN] + ": " + m_iHint + "^^" + m_sInfo + "^^" + getStringByID(STR_COST) + ": " + (m_iMenuCursor != 2 ? (m_iMenuCursor + 1) * 2 : 10);
        }
        drawBaby(s_mapBuffer, m_sInfo, m_iCurrentMenu != HINT_MENU ? EXPRESSION_SAD : EXPRESSION_NORMAL, BABE_MENU_MODE);
        drawTips(s_g, STR_TEXT[STR_BACK], STR_TEXT[STR_OK]);
    }

    void drawInGameMenu() {
        if (m_iMenuFrame <= 4) {
            m_bUpdatePage = true;
        }

        if (m_bUpdatePage) {
            int tmpMenuCursor;

            if (m_bUpdateMenu) {
                s_g.setClip(0, 0, 320, 480);
                s_g.drawImage(s_mapBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
                if (m_bIsInGame) {
                    s_g.setClip(0, 0, 320, 480);
                    s_g.drawImage(m_bgPic, 0, 0, Graphics.LEFT | Graphics.TOP);

                    s_g.setClip(m_sCellPosX[0] - 3, m_sCellPosY[0] - 3, m_sCellPosX[8] + 31 + 6 - m_sCellPosX[0], m_sCellPosY[8] + 31 + 6 - m_sCellPosY[0]);
                    s_g.drawImage(s_mapBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
                }
            }

            getMenuCount();

            int wm = min(m_iMenuFrame * 80, 320);
            int hm = min(m_iMenuFrame * 120, 480);
            wm = max(0, wm);
            hm = max(0, hm);
            s_g.setClip(160 - wm / 2, 240 - hm / 2, wm, hm);

            s_g.setColor(k_iColorTable[18]); //menu fill	

            itemsMenu = m_iMenuCount;
            if (s_iGameMode == DEF.LEVEL_MODE_TOTURIAL && m_iCurrentMenu == INGAME_MENU) {
                itemsMenu -= 2;//two options are not available in this tut mode
            }
            if (s_iGameMode == DEF.LEVEL_MODE_SOLVER && m_iCurrentMenu == INGAME_MENU) {
                itemsMenu -= 1;//one option is not available in this tut mode
            }

            //menu fill	
            s_g.fillRect(33, 69, 252, 284 - (6 - itemsMenu) * 40);
            //menu border
            s_g.setColor(k_iColorTable[16]);
            s_g.drawRect(33, 69, 252, 284 - (6 - itemsMenu) * 40);
            s_g.drawRect(34, 70, 250, 282 - (6 - itemsMenu) * 40);
            //draw the line 
            s_g.drawLine(34, 96, 284, 96);
            // menu title
            int last = (m_iCurrentMenu == INGAME_OPTION_MENU) ? STR_OPTION : STR_INGAME_MENU;
            s_spr_font_interface.DrawString(s_g, STR_TEXT[last], 160, 78, Graphics.TOP | Graphics.HCENTER);
            // menu content
            for (int i = 0; i < m_iMenuCount; i++) {
                tmpMenuCursor = i;
                // some options are skipped in the tutorial modes
                if (m_iCurrentMenu == INGAME_MENU) {
                    if (i >= 1 && s_iGameMode == DEF.LEVEL_MODE_TOTURIAL) {
                        tmpMenuCursor = i + 2;
                    } else if (i >= 2 && s_iGameMode == DEF.LEVEL_MODE_SOLVER) {
                        tmpMenuCursor = i + 1;
                    }
                }
                if (tmpMenuCursor < 6) {
                    String menuString = STR_TEXT[(M_MENU[m_iCurrentMenu + tmpMenuCursor + 1] & 0xFF)];
                    if (menuString.equals(STR_TEXT[STR_SOUND])) {
                        menuString += ": " + (m_bSoundOn ? STR_TEXT[STR_ON] : STR_TEXT[STR_OFF]);
                    }
                    if (m_iMenuCursor == (tmpMenuCursor)) {
                        s_g.setColor(k_iColorTable[16]); // highlight the selected item
                        s_g.fillRect(34, i * 40 + 110, 252, 40);
                    }
                    s_spr_font_interface.DrawString(s_g, menuString, 160, i * 40 + 125, Graphics.TOP | Graphics.HCENTER);
                }
            }

            if (m_bUpdateMenu) {
                s_g.setClip(0, 0, 320, 480);
                if (m_bIsInGame) {
                    String stripe;
                    switch (s_iGameMode) {
                        case DEF.LEVEL_MODE_TOTURIAL:
                            stripe = STR_TEXT[STR_TUTORIAL];
                            break;
                        case DEF.LEVEL_MODE_SOLVER:
                            stripe = STR_TEXT[STR_SOLVER];
                            break;
                        case DEF.LEVEL_MODE_CUSTOM:
                        case DEF.LEVEL_MODE_CUSTOM_PLAY:
                            stripe = STR_TEXT[STR_CUSTOM];
                            break;
                        default:
                            stripe = STR_TEXT[STR_PUZZLE_ID] + ": " + m_level.m_iGridId;
                            break;
                    }
                    s_spr_font_bold.DrawString(s_g, stripe, 160, 10,
                            Graphics.TOP | Graphics.HCENTER);
                }
                drawTips(s_g, STR_TEXT[STR_BACK], null);

                m_bUpdateMenu = false;
            }
            m_bUpdatePage = false;
        }
    }

    void drawTutorialGrid(int x1, int y1, int x2, int y2,
            int num, boolean isPremitive, int type) {
        if (type > TUTORIAL_TYPE_1) {
            drawColorRect(0, 0, 2, 2, 0xFF0000);
        }
        if (type > TUTORIAL_TYPE_0 && type != TUTORIAL_TYPE_3) {
            drawColorRect(x1, y1, x2, y2,
                    type == TUTORIAL_TYPE_1 ? 0xFF0000 : (0x00FF00));
        }
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                if (type <= TUTORIAL_TYPE_1) {
                    if ((s_lFrameIndex & 0xF) > 7 && isPremitive) {
                        drawCell(s_g, x, y, 0, true);
                    } else {
                        m_level.m_iCurrentGrid[x][y] = (short) (byte) m_level.m_iSolution[x][y];
                        drawCell(s_g, x, y, m_level.m_iGrid[x][y] > 0 ? 1
                                : 2, true);
                        m_level.m_iCurrentGrid[x][y] = (short) (byte) m_level.m_iGrid[x][y];
                    }
                } else if (type >= TUTORIAL_TYPE_2 && (x >= 3 || y >= 3) && m_level.m_iGrid[x][y] == num) {
                    drawCell(s_g,
                            x,
                            y,
                            ((s_lFrameIndex & 0xF) <= 7 && isPremitive)
                            ? 0 : 1, true);
                }
            }
        }
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                if (type >= TUTORIAL_TYPE_2 && x >= x1 && x <= x2 && y >= y1
                        && y <= y2 && m_level.m_iCurrentGrid[x][y] == 0
                        && m_level.m_iSolution[x][y] != num) {
                    if (isPremitive) {
                        drawX(x, y, num, true);
                    } else {
                        drawX(x, y, num, false);
                    }
                }
            }
        }
    }

    void drawColorRect(int x1, int y1, int x2, int y2, int color) {
        int x = m_sCellPosX[x1];
        int y = m_sCellPosY[y1];
        int w = (x2 - x1 + 1) * 31 + (x2 - x1)
                * 1 + (x2 - x1) / 3 * 1;
        int h = (y2 - y1 + 1) * 31 + (y2 - y1)
                * 1 + (y2 - y1) / 3 * 1;
        s_g.setColor(color);
        s_g.drawRect(x - 2, y - 2, w + 3, h + 3);
        s_g.drawRoundRect(x - 3, y - 3,
                w + 4, h + 4, 2, 2);
    }

    void drawTutorial() {
        if (m_iTutorialStep == 3
                || m_iTutorialStep == 12) {
            s_g.setClip(0, 0, 320, 480);
            s_g.drawImage(s_mapBuffer, 0, 0, 20);
            if (m_iTutorialStep == 12) {
                drawTutorialGrid(0, 0, 8, 8, 0, false, TUTORIAL_TYPE_0);
            }
            s_g.setClip(0, 0, 320, 480);
            drawCinema(0);
        }
        if (m_iTutorialStep > 15 && m_iTutorialStep <= 36) {
            drawColorRect(0, 0, 2, 2, 0xFF0000);
        }
        if (s_iControlState == DEF.CS_TUTORIAL) {
            switch (m_iTutorialStep) {
                case 8:
                    drawTutorialGrid(0, 0, 8, 0, 0, true, TUTORIAL_TYPE_1);
                    break;
                case 9:
                    drawTutorialGrid(0, 0, 0, 8, 0, true, TUTORIAL_TYPE_1);
                    break;
                case 10:
                    drawTutorialGrid(0, 0, 2, 2, 0, true, TUTORIAL_TYPE_1);
                    break;
                case 15:
                    if ((s_lFrameIndex & 0xF) > 7) {
                        s_g.setClip(m_sCellPosX[0] - 4, m_sCellPosY[0] - 4,
                                m_sCellPosX[3], m_sCellPosY[3]);
                        s_g.drawImage(s_mapBuffer, 0, 0, 20);
                        s_g.setClip(0, 0, 320, 480);
                    } else {
                        drawColorRect(0, 0, 2, 2, 0xFF0000);
                    }
                    break;
                case 19:
                    drawTutorialGrid(0, 0, 8, 1, 1, true, TUTORIAL_TYPE_2);
                    break;
                case 20:
                    drawTutorialGrid(1, 0, 1, 8, 1, true, TUTORIAL_TYPE_2);
                    break;
                case 21:
                    drawTutorialGrid(0, 0, 8, 1, 1, true, TUTORIAL_TYPE_3);
                    drawTutorialGrid(1, 0, 1, 8, 1, true, TUTORIAL_TYPE_3);
                    break;
                case 22:
                    drawTutorialGrid(0, 0, 8, 1, 1, false, TUTORIAL_TYPE_3);
                    drawTutorialGrid(1, 0, 1, 8, 1, false, TUTORIAL_TYPE_3);
                    if (m_iBabyFrame == 0) {
                        s_g.setClip(0, 0, 320, 480);
                        s_g.drawImage(s_mapBuffer, 0, 0, 20);
                        drawCinema(0);
                        m_iBabyFrame = 1000;
                    }
                    drawCell(s_g,
                            2,
                            2,
                            (s_lFrameIndex & 0xF)
                            > 7 ? 2 : 0,
                            true);
                    break;
                case 25:
                    drawTutorialGrid(0, 0, 0, 8, 2, true, TUTORIAL_TYPE_2);
                    break;
                case 26:
                    drawTutorialGrid(0, 0, 0, 8, 2, false, TUTORIAL_TYPE_3);
                    drawCell(s_g,
                            1,
                            2,
                            (s_lFrameIndex & 0xF)
                            > 7 ? 2 : 0, true);
                    break;
                case 28:
                    drawTutorialGrid(0, 0, 8, 0, 9, true, TUTORIAL_TYPE_2);
                    break;
                case 29:
                    s_g.setClip(m_sCellPosX[0] - 4, m_sCellPosY[0] - 4,
                            341,
                            93);
                    s_g.drawImage(s_mapBuffer, 0, 0, 20);
                    s_g.setClip(0, 0, 320, 480);
                    drawTutorialGrid(0, 0, 8, 0, 9, false, TUTORIAL_TYPE_3);
                    drawCell(s_g,
                            0,
                            1,
                            (s_lFrameIndex & 0xF)
                            > 7 ? 2 : 0, true);
                    break;
                default:
                    break;
            }
        }
        if (m_iTutorialStep != 3 && m_iTutorialStep != 12) {
            if (m_sWords != null) {
                inisound = true;
                drawBaby(s_mapBuffer,
                        null,
                        EXPRESSION_HALF,
                        m_iTutorialStep != 9 && m_iTutorialStep != 20
                        && m_iTutorialStep != 25 && m_iTutorialStep != 26 ? BABE_TUTORIAL_MODE : BABE_TUTORIAL_SPE_MODE);
            }
        }
        s_spr_font_bold.DrawString(s_g, STR_TEXT[STR_INGAME_MENU], 25, 470, Graphics.HCENTER | Graphics.BOTTOM);
    }

    void drawX(int x, int y, int num, boolean dither) {
        m_level.m_iCurrentGrid[x][y] = (short) (byte) num;

        drawCell(s_g, x, y, m_level.m_iGrid[x][y] > 0 ? 1
                : 2, true);
        m_level.m_iCurrentGrid[x][y] = (short) (byte) m_level.m_iGrid[x][y];
        if ((s_lFrameIndex & 0xF) > 7 || !dither) {
            int x1 = m_sCellPosX[x];
            int y1 = m_sCellPosY[y];
            s_g.setColor(0xFF0000);
            s_g.drawLine(x1 + 29, y1 + 1, x1 + 1, y1 + 29);
            s_g.drawLine(x1 + 1, y1 + 1, x1 + 29, y1 + 29);
        }
    }

    private static void drawSnow(Graphics g) {
        final int SNOW_NUM = 100;
        final int SNOW_W = 7, SNOW_H = 7;

        Random r = new Random();

        if (!s_isInitSnow) {
            // init snow
            s_snowX = new int[SNOW_NUM];
            s_snowY = new int[SNOW_NUM];
            s_snowSpeedY = new int[SNOW_NUM];
            s_snowSpeedX = new int[SNOW_NUM];
            s_snowBulk = new byte[SNOW_NUM];

            for (int i = 0; i < SNOW_NUM; i++) {
                s_snowX[i] = (r.nextInt() % SNOW_NUM) * 320 / SNOW_NUM;
                s_snowY[i] = (r.nextInt() % SNOW_NUM) * (-60) / SNOW_NUM;

                s_snowSpeedY[i] = getRandomInt(SNOW_NUM) * 3
                        / SNOW_NUM + 3;
                s_snowSpeedX[i] = (r.nextInt() % SNOW_NUM) * 4
                        / SNOW_NUM + 1;
                s_snowSpeedX[i] = r.nextInt() % 2;
                s_snowBulk[i] = (byte) (r.nextInt() % 2);
            }
            s_isInitSnow = true;
        } else {
            if (s_isChangeSnow) {
                if (s_snowWindCount > 1) {
                    s_snowWindCount--;
                } else {
                    s_snowWindCount = r.nextInt() % 8 + 2;
                    s_snowWind = r.nextInt() % 2;

                    while (s_snowWind == 0) {
                        s_snowWind = r.nextInt() % 2;
                    }
                }
            }
            for (int i = 0; i < SNOW_NUM; i++) {
                if (s_isChangeSnow) {
                    s_snowX[i] += s_snowSpeedX[i] + s_snowWind;
                    s_snowY[i] = (s_snowY[i] + s_snowSpeedY[i]) % 480;
                }
                g.setColor(getRandomInt(255), getRandomInt(255), getRandomInt(255));
                g.fillRect(s_snowX[i], s_snowY[i], SNOW_W, SNOW_H);
            }
        }
    }

    void drawAbout() {
        if (!m_bInitAbout) {
            loadAboutBg();
            m_iAboutCursor = -1;
            m_iPageCount = 14;//pages in the about screen
            m_bInitAbout = true;
            m_iAboutFrameIndex = 0;
        }
        if (m_iAboutFrameIndex == 0) {
            m_iAboutFrameIndex = 30;
            m_iAboutCursor++;
            m_bInitAboutPage = false;

            if (m_iAboutCursor % m_iPageCount == 0) {
                m_iAboutFrameIndex = 50;
            }
        }
        // With 14 pages the text comes from STR_ABOUT1 to STR_ABOUT14. Odd pages run left to
        // right from the top-left; even pages are right-aligned from the bottom.
        final int cursor = m_iAboutCursor % m_iPageCount;
        final String totalString = STR_TEXT[STR_ABOUT1 + cursor];
        if (cursor == 0) {
            s_g.setClip(0, 0, 320, 480);
            s_g.drawImage(m_bgAbout, 0, 0, 20);
            s_spr_font_interface.DrawPage(s_g, totalString, 160, 38 * 2,
                    Graphics.TOP | Graphics.HCENTER);
            m_iAboutFrameIndex--;
        } else {
            final boolean rightToLeft = (cursor & 1) == 0;
            final int x = rightToLeft ? 310 : 10;
            final int y = rightToLeft ? 430
                    : 15 * 2;
            drawAboutPage(totalString, x, y, rightToLeft);
        }
    }

    void drawAboutPage(String title, int x, int y, boolean rightToLeft) {
        title = title.substring(0, title.length() - 1);

        int startCountChar = 0;
        int firstInThisLine = 0;
        int modifyCushion = 0;
        if (rightToLeft) {
            modifyCushion -= 1;
        } else {
            modifyCushion += 1;
        }
        if (!m_bInitAboutPage) {
            m_cNumCharList = new char[200];
            m_iNumCharPosX = new int[200];
            m_iNumCharPosY = new int[200];
            m_iNumCurPosX = new int[200];
            int size = 0;
            m_iLineOffset[0] = 0;
            // collect the start and end offsets of each line
            for (int i = 0; i < title.length(); i++) {
                if (title.charAt(i) == '^') {
                    if (title.charAt(i - 1) != '^') {
                        m_iLineOffset[++size] = i;
                    }
                    if (title.charAt(i + 1) != '^') {
                        m_iLineOffset[++size] = i + 1;
                    }
                    if (rightToLeft) {
                        y -= (s_spr_font_interface._line_spacing + (s_spr_font_interface._modules_h[0] & 0xFF));
                    }
                }
            }
            m_iLineOffset[++size] = title.length();

            int lineCount = 0;
            m_iNumCharCount = 0;
            for (int i = 0; i < title.length(); i++) {
                char c = title.charAt(i);
                if (c == '^') {
                    y += (s_spr_font_interface._line_spacing + (s_spr_font_interface._modules_h[0] & 0xFF));
                    startCountChar = i;
                    startCountChar += 1;
                    if (title.charAt(i + 1) != '^') {
                        lineCount++;
                    }
                } else if (c != ' ') {
                    s_spr_font_interface.UpdateStringSize(title.substring(m_iLineOffset[(lineCount) * 2], m_iLineOffset[(lineCount) * 2 + 1]));
                    int lineLength = ASprite._text_w;
                    s_spr_font_interface.UpdateStringSize(title.substring(startCountChar, i));
                    m_iNumCharPosX[m_iNumCharCount] = (rightToLeft ? ASprite._text_w - lineLength : ASprite._text_w) + x;
                    m_iNumCharPosY[m_iNumCharCount] = y;
                    m_cNumCharList[m_iNumCharCount] = c;
                    m_iNumCurPosX[m_iNumCharCount] = (modifyCushion * 270 * 2) * (getRandomInt(3) + 1)
                            + m_iNumCharPosX[m_iNumCharCount];
                    if ((m_iNumCurPosX[m_iNumCharCount] - firstInThisLine)
                            * modifyCushion > 0) {
                        firstInThisLine = m_iNumCurPosX[m_iNumCharCount];
                        m_iLastCharIndex = m_iNumCharCount;
                    }
                    m_iNumCharCount++;
                }
            }
            m_bInitAboutPage = true;
        } else {
            s_g.setClip(0, 0, 320, 480);
            s_g.drawImage(m_bgAbout, 0, 0, 20);
            drawAboutString(title, x, y, rightToLeft);
        }
    }


    void loadSound() {
        for (int i = 0; i < 12; i++) s_soundBuf[i] = getResBuffer(i, 1);
        System.gc();
    }
    
    public void playerUpdate(Player player, String strEvent, Object eventData) {
        try {
            if (strEvent.equals(PlayerListener.END_OF_MEDIA) || strEvent.equals(PlayerListener.ERROR)) {
                soundStop(s_iCurSoundID);
                s_iCurSoundID = -1;
            } else if (strEvent.equals(PlayerListener.STOPPED)) {
                soundStop(s_iCurSoundID);
                s_iCurSoundID = -1;
            }
        } catch (Exception e) {
            s_iCurSoundID = -1;
        }
    }

    public void soundPlay(int i) {
        if (!m_bSoundOn) return;

        // Title music (id 1) is not restarted while a sound plays and is played at most twice in a row
        if (i == 1) {
            if (s_iCurSoundID > 0) return;
            s_iTitleCount++;
            if (s_iTitleCount > 2) return;
        } else {
            s_iTitleCount = 0;
        }
        try {
            soundStop(s_iCurSoundID);
            ByteArrayInputStream bais = new ByteArrayInputStream(s_soundBuf[i]);
            s_sounds = Manager.createPlayer(bais, (i < 10) ? "audio/midi": "audio/amr");
            bais.close(); bais = null;
            if (s_sounds != null) {
                s_sounds.realize();
                s_sounds.prefetch();
                s_sounds.addPlayerListener(this);
                s_sounds.start();
                s_iCurSoundID = i;
                return;
            }
        } catch (Exception e) {
            soundStop(i);
            s_iCurSoundID = -1;
            s_sounds = null;
            loadSound();
        }
    }

    public void soundStop(int i) {
        if (i < 0 || s_sounds == null) return;
        try {
            if (s_sounds.getState() == Player.STARTED) s_sounds.stop();
            if (s_sounds.getState() == Player.PREFETCHED) s_sounds.deallocate();
            s_sounds.removePlayerListener(this);
            s_sounds.close();
            s_sounds = null;
        } catch(Exception e) { }
        s_iCurSoundID = -1;
    }

    void drawAboutString(String str, int x, int y, boolean odd) {
        int speed = odd ? -30: 30;
        int oddParam = odd ? -1: 1;
        if ((m_iNumCurPosX[m_iLastCharIndex] - m_iNumCharPosX[m_iLastCharIndex] + speed * 7) * oddParam <= 0) {
            m_iAboutFrameIndex--;
        } else m_lAboutTime = s_iTotalGameTime;
        // Characters still sliding in show random digits until they reach their place
        for (int i = 0; i < m_iNumCharCount; i++) {
            int pos = odd ? min(m_iNumCurPosX[i], m_iNumCharPosX[i]): max(m_iNumCurPosX[i], m_iNumCharPosX[i]);
            s_spr_font_interface.DrawString(s_g, (m_iNumCurPosX[i] - m_iNumCharPosX[i] + speed * 7) * oddParam > 0 ? String.valueOf(getRandomInt(10)): String.valueOf(m_cNumCharList[i]), pos, m_iNumCharPosY[i], Graphics.TOP | Graphics.LEFT);
            m_iNumCurPosX[i] = odd ? min(m_iNumCurPosX[i] - speed, m_iNumCharPosX[i] - speed * 7): max(m_iNumCurPosX[i] - speed, m_iNumCharPosX[i] - speed * 7);
        }
    }

    void drawCinema(int n) {
        final int c = k_iColorTable[18];
        s_g.setColor(c); s_g.fillRect(0, 0, 320, 30);
        s_g.fillRect(0, 445, 320, 35);
        s_g.setColor(0x00FFFFFF);
        s_g.drawLine(0, 30, 320, 30); 
        s_g.drawLine(0, 445, 320, 445); 
        if (m_bEnablePause && s_iGameState == GS_RUN) drawMenuArrow(s_g);
    }

    void drawEmptyGrids(final Graphics g, boolean rect) {
        if (rect) {
            drawTableMatrix(g);
        } else {
            // One frame image per 3x3 block
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) g.drawImage(m_imgBoardFrame, m_sCellPosX[i * 3] - 2, m_sCellPosY[j * 3] - 2, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    static int getRandomInt(int n) {
        int rndInt = randgen.nextInt();
        if (rndInt < 0) {
            rndInt = -rndInt;
        }
        return rndInt % n;
    }

    static int min(int a, int b) {
        return (a <= b) ? a : b;
    }

    static int max(int a, int b) {
        return (a >= b) ? a : b;
    }
    
}
