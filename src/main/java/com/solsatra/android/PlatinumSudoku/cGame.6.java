package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class cGame extends Canvas implements Runnable, PlayerListener {

	static boolean m_bIsInGame;

	static boolean m_isContinueValid_unused_guard_never_declared_here_placeholder_removed;

	static boolean s_bClearKey;
	static boolean m_isRestart;

	static int[] m_iNumCurPosX;
	static boolean m_bEnableDraft;

	static char[] m_cNumCharList;
	static int[] m_iNumCharPosX;
	static int[] m_iNumCharPosY;
	static int m_iLanguage;
	static int s_iGameState;
	static int s_iPreGameState;
	static int s_iCurSoundID;

	static long s_iTotalGameTime;

	int m_iTutorialStep;

	static int m_iBabyFrame;

	static ASprite s_spr_icon;
	static ASpriteInstance s_spri_icon;

	static ASprite s_spr_babe;
	static ASpriteInstance s_spri_babe;
	static ASprite s_spr_font_babe;
	static ASprite s_spr_font_babe2;

	public static ASprite s_spr_kbButton;
	public static ASpriteInstance s_spri_kbButton;

	int[][] m_iFileOffsets = new int[7][];
	int[] m_iResFileCount = new int[7];
	byte[][] m_bResTemBuf = { null, null, null, null, null, null, null };
	int m_iLoadStep = 0;

	static int m_iUnlockCode = 127;

	static int m_iUnlockBg;
	static int m_iUnlockLevel;

	// pairs of (game mode, time limit in minutes; 0 = no limit)
	static final int[] UNLOCK_NUMBER = { 5, 0, 0, 0, 1, 15, 2, 30, 3, 45, 4, 0, 2, 0, 3, 0 };
	private static boolean[] s_bCheatcode = { false, false, false, false };

	ASprite s_spr_logo;
	ASpriteInstance s_spri_logo;

	public static boolean inisound = true;

	String[] STR_TEXT;

	boolean m_bInitAbout;
	boolean m_bInitAboutPage;

	static Graphics s_g;
	static Graphics s_bg;

	int[] m_iGridsFinished = new int[5];
	int[] m_iBestTime = new int[5];
	int[] m_iTotalTime = new int[5];
	int[] m_iTotalSolveTime = new int[5];
	int[] m_iHintUsed = new int[5];
	int[] m_iCorrectedRate = new int[5];

	static int s_iGameMode = 1;

	static boolean m_isMainMenu = true;
	static int currentPosMenu = 0;
	static int menuReference = 0;

	int m_iInputMode;

	static Sudoku m_level = new Sudoku();
	boolean m_bCustomContValid;

	byte m_bCurrentFont = 0;
	boolean m_bUpdatePage = true;
	boolean m_bUpdateMenu;
	short[] m_sCellPosX = new short[9];
	short[] m_sCellPosY = new short[9];

	short[][] m_iOptionGridSolution;
	short[][] m_sOptionGridCurrent;

	static int m_iHintType;

	static int s_iCursorX;
	static int s_iCursorY;
	static int m_iMenuCursor;
	static int m_iGridPosX;
	static int m_iGridPosY;

	int m_iCurrentHintUsed = 0;
	int m_iEmptyCount = 0;
	int m_iCorrectCount = 0;

	static int m_iCurrentMenu;
	Image m_bgPic;
	static int m_iMenuFrame;

	boolean m_isContinueValid;
	boolean m_isGridRect;
	String m_sInfo;
	String m_sWords;
	Image m_imgBoardFrame;
	Image m_bgAbout;
	boolean m_bSkipSpeak;
	static int m_iHint;

	public static int[] CROSS_COLOR = { 12169983, 16252786, 16734720, 9938908, 14572308, 16771704, 15576159, 15576159,
			14927682, 14869595, 10919935, 16050276, 14536535 };

	static ASprite s_spr_font_interface;
	static ASprite s_spr_font_mid;

	static ASprite s_spr_font_bold;
	static ASprite s_spr_font_sm;

	private static byte[] s_snowBulk;
	private static int[] s_snowSpeedX;
	private static int[] s_snowSpeedY;
	private static int[] s_snowX;
	private static int[] s_snowY;

	static Image s_mapBuffer;

	private static Player s_sounds = null;

	void setGameState(int iState) {
		switch (iState) {
			case 5:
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
				// The background is kept when returning from states 14, 15 or 17.
				if (s_iGameState != 15 && s_iGameState != 14 && s_iGameState != 17) {
					m_bgPic = null;
				}
				if(s_iGameState == 16)
					m_isMainMenu = true;
				currentPosMenu = 0;
				menuReference = m_iMenuCursor;
				break;
			case 6:
				// Bits 0x2000 and 0x4000 are set by the unlock loop in state 9 when mode 2 or mode
				// 3 is finished (pairs 6 and 7). Until then, entering state 6 from state 5 in mode
				// 3 or 4 goes to state 17 instead.
				if (s_iGameState == 5
						&& (m_isContinueValid && s_iGameMode <= 4 || m_bCustomContValid && s_iGameMode >= 7
								|| s_iGameMode == 3 && (m_iUnlockCode & 0x2000) == 0 || s_iGameMode == 4 && (m_iUnlockCode & 0x4000) == 0)) {
					setGameState(17);
					return;
				}
				// falls through
			case 11:
				if (m_iCurrentMenu != 12)
					soundPlay(5);
				m_iLoadStep = 0;
				m_iTutorialStep = 0;
				break;
			case 7:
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
			case 8:
				m_bEnableDraft = false;
				m_iTutorialStep = 0;
				m_iInputMode = 4;

				if (s_iGameMode == 6) {
					drawAllCells(true);
					setControlState(1);
				} else {

					drawAllFocusCell(s_iCursorX, s_iCursorY, false);
					m_iHintType = 3;
					setControlState(7);
				}
				s_iCursorX = s_iCursorY = 0;
				drawBottomInfo(null, null, null, false);
				break;
			case 9:
				// Whole seconds; the milliseconds are truncated.
				int timer = (int) (s_iTotalGameTime / 1000);

				// unlock a background or level when the mode is finished within its time limit
				for(int i=0;i<UNLOCK_NUMBER.length / 2; i++) {
					// Each pair at index i owns bit (i + 7) of m_iUnlockCode, so bits 7..14 track
					// unlocks while the starting value 127 fills only bits 0..6. For example, pair
					// 2 is mode 1 with 15 minutes: a finish under 900 s sets bit 9 (0x200) once. A
					// limit of 0 always passes, and one finish can set two bits, as mode 2 appears
					// at pairs 3 and 6.
					if (s_iGameMode == UNLOCK_NUMBER[i * 2] && (timer < UNLOCK_NUMBER[i * 2 + 1] * 60||UNLOCK_NUMBER[i * 2 + 1]==0) && (m_iUnlockCode & (0x01 << (i + 8 - 1))) == 0) {
						m_iUnlockCode |= 0x01 << (i + 8 - 1);
						// The last two pairs set m_iUnlockLevel to 1 or 2; the earlier pairs set
						// m_iUnlockBg to 8..13.
						if(i < UNLOCK_NUMBER.length / 2 - 2)
							m_iUnlockBg = i + 8;
						else
							m_iUnlockLevel = i + 8 - 13;
					}
				}
				if (s_iGameMode > 4 && s_iGameMode < 7) {
					m_sInfo = null;
					m_sWords = STR_TEXT[157];
				} else {
					// The statistics arrays have 5 entries; modes 5 and 6 take the branch above,
					// so only modes 0..4 index them here.
					if (s_iGameMode < 7) {
						// With zero grids finished, the stored best time means nothing, so the
						// first finish always replaces it.
						if (timer < m_iBestTime[s_iGameMode] || m_iGridsFinished[s_iGameMode] == 0)
							m_iBestTime[s_iGameMode] = timer;
						m_iTotalTime[s_iGameMode] += timer;
						m_iTotalSolveTime[s_iGameMode] += timer;
						m_iGridsFinished[s_iGameMode]++;
						m_iHintUsed[s_iGameMode] += m_iCurrentHintUsed;
						if (m_iEmptyCount != 0) {
							// Running average in integer percent. With an old average of 80 over
							// one grid and 60% now, the result is (80*1 + 60) / 2 = 70. It is
							// skipped when there were no empty cells.
							m_iCorrectedRate[s_iGameMode] = ((m_iCorrectedRate[s_iGameMode] * (m_iGridsFinished[s_iGameMode] - 1)) + (m_iCorrectCount * 100
									/ m_iEmptyCount))
									/ m_iGridsFinished[s_iGameMode];
						}
						m_isContinueValid = false;
					} else
						m_bCustomContValid = false;
					m_level.m_iErrors = 0;
					m_sInfo = "^^" + getTimeString((s_iTotalGameTime) / 1000) + "^^^^" + m_iCurrentHintUsed + "^^^^" + m_iCorrectCount * 100
							/ m_iEmptyCount + "%";
					m_sWords = getStringByID(73) + getStringByID(getRandomInt(5) + 81);
				}
				if (s_iGameMode != 6)
					recordLoadSave(0x01, true);

				if(s_spr_logo != null)
				{
					// Frees the palette buffer before the sprite reference is dropped.
					s_spr_logo.freePaletteBuffer(0);
					s_spr_logo = null;
					s_spri_logo = null;
					System.gc();
				}
				break;
			case 10:
				soundStop(6);
				m_bUpdatePage = true;
				m_bUpdateMenu = true;
				break;
			case 12:
				inisound = true;
				m_isMainMenu = false;
				m_iCurrentMenu = -1;
				if (s_iGameMode == 6) {
					m_sWords = STR_TEXT[90];
					m_sInfo = STR_TEXT[91];
				} else if (s_iGameMode == 7) {
					m_sWords = STR_TEXT[175];
					m_sInfo = null;
				}else {
					if (s_iGameMode == 4) {
						m_sWords = STR_TEXT[127];
					} else { // insert the grid id after the ':' of the label
						// If the label has no ':', iIdx is -1 and the id is put in front of the
						// whole label.
						int iIdx = STR_TEXT[64].indexOf(":");
						m_sWords = STR_TEXT[64].substring(0, iIdx + 1) + " "
								+ m_level.m_iGridId + STR_TEXT[64].substring(iIdx + 1);
					}
					// A 9x9 grid has 81 cells, so this is the count of filled cells.
					m_sInfo = getStringByID(65) + ":^^" + getStringByID(s_iGameMode + 49)
							+ "^^" + getStringByID(67) + ":^^" + (81 - m_iEmptyCount) + "^^"
							+ getStringByID(69) + ":^^" + m_iHint;
				}
				break;
			case 14:
				// When s_iGameMode is 14, the state is left unchanged.
				if (s_iGameMode != 14) {
					if (m_iLoadStep == 100)
						recordLoadSave(0x00, true);
					break;
				}
				return;
			case 16:
				m_bInitAbout = false;
				m_bInitAboutPage = false;
				m_isMainMenu = false;
				soundPlay(5);
				break;
			case 17:
				m_bUpdatePage = true;
				break;
			case 18:
				m_isMainMenu = false;
				if(m_iUnlockBg != 0 || m_iUnlockLevel != 0)
				{
					soundPlay(4);
				}
				break;
			case 19:
				// Coming from state 7 in game, or from state 20 otherwise, starts the menu frame
				// at 0; any other origin starts at 5.
				if (s_iGameState == (m_bIsInGame ? 7 : 20)) {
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
		// The cases above read s_iGameState as the state being left, so these assignments must
		// stay last.
		s_iPreGameState = s_iGameState;
		s_iGameState = iState;
	}

	/**
	 * On failure m_bgAbout stays null, and the next call tries again.
	 */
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
		// Maps font type t to sprite (t + 5) % 6, so 0 loads 5 and 1 loads 0.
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
		// Called once per load step. Steps that are not listed do nothing.
		if (m_iLoadStep == -20) {
			com.solsatra.android.wrapper.IGP.initialize(GloftPSDK.s_midlet, GloftPSDK.displayable, 320, 480);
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
				// Adds 1 px after every third cell to separate the 3x3 boxes. For example, i = 3
				// gives 96 + 1, so x = 16 + 97 = 113.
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
			// Each removal lowers M_MENU[1] by one and shifts the following entries down one slot.
			// This step must run only once, as a second pass would shift again.
			case 90:// remove menu entries that are not available
				if (!com.solsatra.android.wrapper.IGP.IsAvailable()) {
					M_MENU[1]--;
					for (int i = 5; i < 12; i++)
						M_MENU[i] = M_MENU[i+1];
				}

				M_MENU[1]--;
				for (int i = com.solsatra.android.wrapper.IGP.IsAvailable() ? 6 : 5; i < 12; i++)
					M_MENU[i] = M_MENU[i+1];

				break;
			}
		}
	}

	/**
	 * Drops references so the collector can reclaim them. Every field here is null afterwards, so
	 * no drawing or state code may run until they are set again.
	 */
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
		// Needs 4 bytes from pos. The byte cast drops the sign bits of the arithmetic shift, and
		// 0x12345678 is stored as 12 34 56 78. Returns the next write position.
		buf[pos] = (byte) ((data & 0xFF000000) >>24);
		buf[pos + 1] = (byte) ((data & 0x00FF0000) >>16);
		buf[pos + 2] = (byte) ((data & 0x0000FF00) >>8);
		buf[pos + 3] = (byte) (data & 0x000000FF);
		return pos + 4;
	}

	int readIntfromBuf(byte[] buf, int pos) {
		// Bytes are signed, so each shifted byte is masked. Without the mask, 0xFF would widen to
		// -1 and fill the upper bits.
		return (buf[pos]<<24)&0xFF000000 | (buf[pos + 1]<<16)&0x00FF0000 | (buf[pos + 2]<<8)&0x0000FF00 | buf[pos + 3]&0x000000FF;
	}
}
