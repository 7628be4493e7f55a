package com.solsatra.android.PlatinumSudoku;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * This canvas is also the Runnable for its own loop and a PlayerListener for Player events. Most
 * state here is static, so every cGame instance shares it.
 */
public class cGame extends Canvas implements Runnable, PlayerListener
{
	// layout of the words box
	static final int WORDS_RECT_X = 15;
	static final int WORDS_RECT_X_UP = 84;
	static final int WORDS_RECT_Y = 145;
	static final int WORDS_RECT_W = 150;
	static final int WORDS_RECT_H = 100;
	/**
	 * These are derived from the box origin: 15 + 10 = 25 and 145 + 12 = 157. Moving WORDS_RECT_X
	 * or WORDS_RECT_Y moves the text with it, while WORDS_RECT_X_UP takes no part.
	 */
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

	public static boolean inisound = true;
	private static long global_tmpvar1 = 0L;
	private static long global_tmpvar2 = 0L;
	private static int global_tmpvar3 = 0;
	private static boolean s_isNewGame = false;

	static boolean m_bGLLiveVisited;
	static boolean m_bMoreGamesVisited;

	static Image[] imagesIGP = null;
	static int s_string_ID = 0;

	static String[] imageIGPNames = { "arrowLEFT.png", "arrowLEFTBlink.png",
			"arrowRIGHT.png", "arrowRIGHTBlink.png", "promotion.png",
			"softBACK.png", "softBackgroundBLUE.png",
			"softBackgroundWHITE.png", "softTICK.png", "solsatra_logo.png",
			"BLB2_240x320_EN.png", "MIDP_240x320_EN.png",
			"DOG2_240x320_EN.png" };

	public static int CROSS_COLOR[] = { 12169983, 16252786, 16734720,
			9938908, 14572308, 16771704, 15576159, 15576159, 14927682,
			14869595, 10919935, 16050276, 14536535 };

	public static int BABE_NORMAL_MODE = 0;
	public static int BABE_HINT_MODE = 1;
	public static int BABE_MENU_MODE = 2;
	public static int BABE_EXIT_MODE = 3;
	public static int BABE_TUTORIAL_MODE = 4;
	public static int BABE_TUTORIAL_SPE_MODE = 5;

	public static int EXPRESSION_HAPPY = 0;
	public static int EXPRESSION_NORMAL = 1;
	public static int EXPRESSION_SAD = 2;
	public static int EXPRESSION_HALF = 3;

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

	static boolean m_bUpdateBg;
	static ASpriteInstance s_spri_icon;
	static ASpriteInstance s_spri_babe;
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
	static boolean m_bIsFirstRun;

	//is sound on
	static boolean m_bSoundOn;
	static Image softkeyIGP = null;
	static Image softkeyIGPOK = null;
	static Image softkeyIGPBACK = null;

	// cheat code input state
	private static boolean s_binputCheatcode;
	public static int m_cheatcode = 0;
	/**
	 * There are four flags here against the three sequences in s_cheatcodes.
	 */
	private static boolean[] s_bCheatcode = { false, false, false, false };
	/**
	 * The value -1 is not an index into s_cheatcodes.
	 */
	private static int s_cheatIndex = -1;
	private static int s_cheatCur = 0;

	public static boolean s_notifyOn;
	public static int itemsMenu;

	//musics
	private static Player s_sounds = null;
	/**
	 * There are twelve sound buffer slots, all null until filled.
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
	
	static boolean s_bClearKey;

	static long s_iTotalGameTime;
	/**
	 * Both pack sizes are 100 × 1024 = 102400 bytes.
	 */
	static final int k_iResPakSize = 102400;
	static final int k_iBgPakSize = 102400;

	static boolean m_bIsRepeat;
	
	public static final int UNDO = 1;

	public static final int STR_X_WORDS = 127;
	public static final int STR_X_SUDOKU = 53;
	public static final int STR_PLATINUMSOLITAIRE = 191;
	public static final int STR_UNLOCK_PRO = 168;
	public static final int STR_UNLOCK_LEVEL = 172;
	public static final int STR_UNLOCK_BG = 171;
	public static final int STR_UNLOCK_X = 169;

	/**
	 * Skin unlock messages span ids 162 to 167 inclusive. The numbered skins 8 to 11 take 163 to
	 * 166 inside that span.
	 */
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
	/**
	 * This has the same value as TUTORIAL_HINT, so enabling hints and the hint step fall on one
	 * step. Changing only one of them splits them.
	 */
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
	/**
	 * This shares 22 with TUTORIAL_1_5, so both names refer to one step.
	 */
	static final int TUTORIAL_SHOW_INPUT = 22;

	public static int TUTORIAL_TYPE_0 = 0;
	public static int TUTORIAL_TYPE_1 = 1;
	public static int TUTORIAL_TYPE_2 = 2;
	public static int TUTORIAL_TYPE_3 = 3;

	/**
	 * This table is indexed by tutorial step, so inserting or removing an entry shifts every later
	 * step. Step 0 holds STR_TUTORIAL_BEGIN, the delete steps 39 and 41 both hold
	 * STR_TUTORIAL_DELETE (159), and the hint step 44 holds STR_TUTORIAL_HINT. The entry -1 sits
	 * at the grid-showing steps 3 and 12 and at the let-the-player steps 34, 37 and 43.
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
	static final int[] UNLOCK_NUMBER = { 5, 0, 0, 0, 1, 15, 2, 30, 3, 45, 4,
			0, 2, 0, 3, 0 };

	public static final int WARNING_FRAME = 26;
	static final String __VERSION = "1.2.3";

	/**
	 * This must equal the length of k_iColorTable, which holds exactly 24 entries.
	 */
	static final int k_iColorCount = 24;
	static final int[] k_iColorTable = { 16777215, 16752022, 13622169,
			16739424, 11068282, 16768988, 16760505, 8355711, 0, 6524457,
			12396544, 13480104, 1214463, 7855479, 6579813, 5592405, 16221745,
			10066329, 1074035, 11912580, 14548992, 2398040, 1074326, 12044388 };

	// resource packs, indexed like the file offset tables
	static final String[] k_sFileNames = { "/bg.dat", "/sound.dat",
			"/text.dat", "/res.dat", "/font.dat", "/win.dat", "/ad.dat" };

	//Background images	 
	static Graphics s_g;
	static Image s_mapBuffer;
	static Graphics s_bg;

	static boolean m_bEnableDraft;
	static boolean m_bEnableHint;
	static boolean m_bEnablePause;
	static boolean m_bHighlightOn;
	
	static Graphics igpBuffer;

	private int iKeyUpdateCount;
	static int m_iHint;
	static int m_iHintInvalidType;
	static int m_iHintType;

	static char[] m_cNumCharList;
	static int[] m_iNumCharPosX;
	static int[] m_iNumCharPosY;
	static int m_iNumCharCount;
	static int[] m_iNumCurPosX;
	static int m_iLastCharIndex;

	static int m_iAboutCursor;
	static long m_iAboutFrameIndex;
	static long m_lAboutTime;
	static int m_iBabyFrame;
	static int m_iCurrentMenu;
	static int m_iGridPosX;
	static int m_iGridPosY;
	static int m_iItemCursor;
	static int m_iMenuCount;
	static int m_iMenuCursor;
	static int m_iMenuFrame;
	static int m_iPageCount;
	static int m_iPreMenu;
	static int m_iPreMenuCursor;
	static int m_iUnlockBg;
	static int m_iUnlockLevel;
	static long m_iWarningFrame;
	static boolean m_isRestart;
	static String m_sLeft;
	static String m_sRight;

	static int s_iControlState;
	static int s_iCursorX;
	static int s_iCursorY;
	static int s_iGameState;
	static int s_iTitleCount;
	static long s_lFrameIndex;
	static long s_lTime;

	// key input state
	static int s_key = 0;
	static int s_keyPressed = 0;
	static int s_keyReleased = 0;
	static int s_keyCurrent = 0;
	static int s_currentKeycode = 0;
	static int s_keyOff = 0;
	static int keyIGP = 0;
	/**
	 * Pointer positions start at -1, a value no on-screen coordinate takes.
	 */
	public static int lastPointerPosition_X = -1;
	public static int lastPointerPosition_Y = -1;
	public static int lastPointerReleased_X = -1;
	public static int lastPointerReleased_Y = -1;
	public static int keyToPress = 0;

	static long _grid_time = 0L;
	static String errormsg = "OK";
	static int s_iGameMode = 1;
	/**
	 * This is created once when the class loads and is shared by every cGame, since it is static.
	 */
	static Sudoku m_level = new Sudoku();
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
	static boolean m_isMainMenu = true;
	static int currentPosMenu = 0;
	static boolean needScroll = false;
	static int menuReference = 0;

	/**
	 * There are ten widths. The value 3 sits at both ends and 2 sits after every third entry, for
	 * a total of 3+1+1+2+1+1+2+1+1+3 = 16.
	 */
	static final int[] matrix_width = { 3, 1, 1, 2, 1, 1, 2, 1, 1, 3 };

	// falling snow effect
	private static byte[] s_snowBulk;
	private static int[] s_snowSpeedX;
	private static int[] s_snowSpeedY;
	private static int s_snowWind;
	private static int s_snowWindCount;
	private static int[] s_snowX;
	private static int[] s_snowY;
	private static boolean s_isInitSnow = false;
	static boolean s_isChangeSnow = true;
	static int s_frameCountOfChangeSnow = 1;
	static int s_frameCircle = 0;

	/**
	 * final fixes only the array reference. Its ten slots can still be overwritten.
	 */
	static final int[] m_iPageOffset = new int[10];
	/**
	 * new Random() seeds itself, so the sequence differs from run to run unless setSeed is called.
	 */
	static Random randgen = new Random();

	String[] STR_TEXT;
	byte m_bChoosingNum;
	boolean m_bCustomContValid;
	boolean m_bInitAbout;
	boolean m_bInitAboutPage;
	byte m_bMoveDirX;
	byte m_bMoveDirY;
	boolean m_bSkipSpeak;
	public boolean m_bTutorialDelete;
	boolean m_bUpdateLoad;

	int m_iChangedGridValue;
	boolean m_bUpdateMenu;
	Image m_bgAbout;
	Image m_bgPic;

	short[][] m_sOptionGridCurrent;
	short[][] m_iOptionGridSolution;

	String m_sAvailable;
	int m_iChangedGridX, m_iChangedGridY;

	boolean m_isNumColor = true;

	static boolean m_isEnableClueOn;
	static int m_iUnlockCode = 127;
	static int s_iPreGameState;

	static int m_iLanguage;

	static int s_iCurSoundID;

	Image m_imgBoardFrame;

	int m_iCurrentBg;
	int m_iHintFrameLeft;
	int m_iInputMode;
	int m_iItemDisplaceMent;
	int m_iLastCursorX;
	int m_iLastCursorY;
	int m_iLastValue;
	int m_iMovingFrame;
	public long m_iStopTime;
	int m_iTutorialStep;
	boolean m_isContinueValid;
	boolean m_isGridRect;
	boolean m_isNeedAboutBg;
	boolean m_isSolveComplete;
	String m_sInfo;
	String m_sWords;
	String[] m_strPageContents;
	String[] m_strPageValues;
	boolean flagmenu = false;
	private boolean started = false;
	private Object onlyOnce = new Object();

	// key sequences that trigger the cheat codes
	private int[][] s_cheatcodes = { { 128, 512, 512, 512, 512 },
			{ 2048, 2048, 2048, 4096, 4096, 4096 }, { 32768, 32768, 8192 } };
	/**
	 * This must stay below s_cheatcodes. Java rejects a simple-name forward reference in an
	 * instance field initializer, so moving it above will not compile. The three sequences have 5,
	 * 6 and 3 keys, and CHEATNUM is 3.
	 */
	private int CHEATNUM = s_cheatcodes.length;

	/**
	 * This has seven slots, one per name in k_sFileNames. This array, m_iResFileCount and
	 * m_bResTemBuf must all grow together with that name list.
	 */
	int[][] m_iFileOffsets = new int[7][];
	int[] m_iResFileCount = new int[7];
	byte[][] m_bResTemBuf = { null, null, null, null, null, null, null };
	private int igm_tutorialOffset = 0;
	private int igm_solverOffset = 0;
	int m_iLoadStep = 0;

	// statistics per difficulty
	int[] m_iGridsPlayed = new int[5];
	/**
	 * Like m_iGridsPlayed above, every statistics array has five slots read with the same index. A
	 * new slot must be added to all seven arrays at once.
	 */
	int[] m_iGridsFinished = new int[5];
	int[] m_iBestTime = new int[5];
	int[] m_iTotalTime = new int[5];
	int[] m_iTotalSolveTime = new int[5];
	int[] m_iHintUsed = new int[5];
	int[] m_iCorrectedRate = new int[5];

	byte m_bControlMode = 0;
	byte m_bGridStyle = 0;
	byte m_bCurrentFont = 0;
	byte m_bSelectedBg = 0;
	String m_strPageTitle = new String();
	String m_strPageItem = new String();

}
