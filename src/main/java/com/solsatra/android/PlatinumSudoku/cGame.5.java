package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

import com.solsatra.android.wrapper.IGP;

public class cGame extends Canvas implements Runnable, PlayerListener {

    static boolean m_bEnableHint;
    static boolean m_bEnablePause;
    static boolean m_bIsInGame;
    static boolean m_bIsRepeat;
    static boolean m_bSoundOn;
    static boolean m_bUpdateBg;
    static char[] m_cNumCharList;

    static int m_iBabyFrame;
    static int m_iHintType;
    static int m_iItemCursor;
    static int m_iLanguage;
    static int m_iMenuFrame;
    static long m_iWarningFrame;
    static int[] m_iNumCharPosX;
    static int[] m_iNumCharPosY;
    static int[] m_iNumCurPosX;
    static boolean m_isRestart;
    static boolean s_bClearKey;
    static Graphics s_bg;
    static Graphics s_g;
    static int s_iCurSoundID;
    static int s_iCursorX;
    static int s_iCursorY;
    static int s_iGameState;
    static int s_iPreGameState;
    static Image s_mapBuffer;
    static ASprite s_spr_font_bold;
    static ASprite s_spr_font_interface;
    /**
     * Colours are packed 0xRRGGBB integers; index 0 is white (0xFFFFFF), and index 18 fills page
     * and prompt backgrounds.
     */
    static final int[] k_iColorTable = new int[]{
        16777215, 16752022, 13622169, 16739424, 11068282, 16768988, 16760505, 8355711,
        0, 6524457, 12396544, 13480104, 1214463, 7855479, 6579813, 5592405, 16221745, 10066329, 1074035, 11912580,
        14548992, 2398040, 1074326, 12044388
    };

    public static boolean inisound = true;
    private static boolean s_isNewGame = false;
    static int s_keyPressed = 0;
    static int s_keyCurrent = 0;
    static int keyIGP = 0;

    // To record the pointer positions
    public static int lastPointerPosition_X = -1;
    public static int lastPointerPosition_Y = -1;
    
    //game play
    static int s_iGameMode = 1;
    static Sudoku m_level = new Sudoku();
    
    
    //main menu
    static int m_iCurrentMenu;
    static int m_iPreMenu;
    static int m_iMenuCursor;
    static int s_iControlState;
    int m_iInputMode;
    
    //Other
    static int m_iUnlockBg;
    static int m_iUnlockLevel;
    /**
     * Bits 0x2000 and 0x4000 of this mask are tested in state 17.
     */
    static int m_iUnlockCode = 127;
    
    static boolean m_isMainMenu = true;
    
    static Image[] imagesIGP = null;
    
    //baby mode
    public static int EXPRESSION_HAPPY = 0;
    public static int EXPRESSION_NORMAL = 1;
    public static int EXPRESSION_SAD = 2;
    public static int BABE_NORMAL_MODE = 0;
    public static int BABE_EXIT_MODE = 3;
    
    private static boolean s_isInitSnow = false;

    String[] STR_TEXT;
    boolean m_bCustomContValid;
    boolean m_bUpdateLoad;
    boolean m_bUpdateMenu;
    Image m_bgAbout;
    Image m_bgPic;
    boolean m_isContinueValid;
    boolean m_isNeedAboutBg;
    String m_sInfo;
    String m_sWords;
    ASprite s_spr_logo;
    ASpriteInstance s_spri_logo;
    boolean flagmenu = false;
    int m_iLoadStep = 0;
    boolean m_bUpdatePage = true;
    int m_iCurPageType = -1;
    int m_iCurItem = -1;
    boolean m_isUpdateClues = false;
    int m_iUndoState = 0;

    /**
     * Runs one frame of the state machine chosen by s_iGameState. Any exception ends that frame's
     * work and is discarded.
     */
    private void update() {
        int x, y;
        try {
            switch (s_iGameState) {
                case 1:
                    init();

                    // The logo plays until its timer reaches 39. Then its sprite is released and
                    // state 4 starts.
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
                        setGameState(4);
                    }
                    break;

                case 2:
                    // Each frame adds 10, so loading from 0 takes 10 frames before the menu.
                    if (m_iLoadStep < 100) {
                        init();
                        drawLoading();
                        m_iLoadStep += 10;
                    } else {
                        setGameState(5);
                    }
                    break;

                case 4:
                    init();
                    // State 4 resets the load step to 0, which overrides the value left by state
                    // 1.
                    m_iLoadStep = 0;
                    m_bSoundOn = true;
                    s_iCurSoundID = -1;
                    s_keyCurrent = s_keyPressed = 0;
                    s_bg = null;
                    gotoMenu(1);
                    setGameState(2);
                    break;


                case 5:
                    if (s_mapBuffer != null) {
                        s_mapBuffer = null;
                        System.gc();
                    }
                    // The about background is kept only while m_isNeedAboutBg is set.
                    if (m_bgAbout != null && !m_isNeedAboutBg) {
                        m_bgAbout = null;
                        System.gc();
                    }

                    updateMenu();
                    // updateMenu may change the state; drawing is done only if it is still 5.
                    if (s_iGameState == 5) {
                        if(m_iCurrentMenu == 37){
                            flagmenu = true;
                        }
                        
                        if (!m_isMainMenu) {
                            setPage(m_iCurrentMenu, m_iItemCursor);
                            drawPage();
                        } else {
                            drawMainMenu();

                            // inisound makes sound 1 start only once, on the first frame that
                            // reaches this point.
                            if (inisound == true) {
                                soundPlay(1);
                                inisound = false;
                            }
                        }
                    }
                    break;

                case 6:
                case 11:

                    m_bIsInGame = true;

                    if (m_iLoadStep < 100) {

                        drawLoading();

                        // Both loading states share this loop; only state 6 passes true to
                        // loadLevel.
                        loadLevel(s_iGameState == 6);

                        m_iLoadStep += 10;
                    } else {

                        m_level.m_iMode = s_iGameMode;

                        // After loading, mode 5 goes directly to play with control state 10. State
                        // 6 or mode 4 first shows the intro screen (state 12). State 11 in other
                        // modes resumes play directly.
                        if (s_iGameState == 6 || s_iGameMode == 4) {
                            if (s_iGameMode == 5) {
                                setGameState(7);
                                setControlState(10);
                            } else {
                                setGameState(12);
                            }
                        } else {
                            setGameState(7);
                        }
                    }
                    break;

                case 7:
                    // The pause key runs gotoMenu(12) and then checks whether the menu really
                    // became 12: if so it goes to state 19, otherwise to 10. updateGame below
                    // still runs in this frame.
                    if (s_keyPressed == 524288 && m_bEnablePause) {
                        m_iPreMenu = 0;

                        gotoMenu(12);
                        if (m_iCurrentMenu == 12) {
                            setGameState(19);
                        } else {
                            setGameState(10);
                        }
                    }
                    updateGame();

                    // Zero errors ends the puzzle. This is checked after updateGame in the same
                    // frame, so the move that clears the last error leads straight to state 8.
                    if (m_level.m_iErrors == 0) {
                        setGameState(8);
                    }

                    if (m_bEnableHint) {
                        // Hints open only when the hint type is not 1, and for type 3 only while
                        // the control state is not 7. Modes 6 and 7 use menu 87 and all other
                        // modes use menu 19.
                        if (m_iHintType != 1 && (s_keyPressed & 0x20000) != 0) {
                            if (m_iHintType != 3 || (s_iControlState != 7)) {
                                if (s_iGameMode == 6 || s_iGameMode == 7) {
                                    gotoMenu(87);
                                } else {
                                    gotoMenu(19);
                                }
                                setGameState(10);
                            }
                        }
                    }
                    break;

                case 8:
                    // m_bEasier is set to -1 on every frame of state 8.
                    m_level.m_bEasier = -1;
                    // Control state 7 keeps running the game until it switches to 1. At that
                    // moment sound 0 plays once and the warning counter restarts.
                    if (s_iControlState == 7) {
                        updateGame();
                        if (s_iControlState == 1) {
                            soundPlay(0);
                            m_iWarningFrame = 0;
                        }
                    } else if (s_iControlState == 1) {
                        s_g.setClip(0, 0, 320, 480);
                        s_g.drawImage(s_mapBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);

                        if (s_iGameMode != 6) {
                            drawSnow(s_g);
                            s_spri_logo.draw(0, 0, 0, true);
                        }

                        drawTopInterface();
                        drawBottomInfo(null, STR_TEXT[98], null, false);
                        s_spr_font_bold.DrawString(s_bg, STR_TEXT[98], 160, 440, 3);
                        // The mask 2064 is 0x810. Snow is marked for re-initialisation before
                        // leaving.
                        if ((s_keyPressed & 2064) != 0) {

                            s_isInitSnow = false;
                            setGameState(9);

                        }
                    }
                    break;

                case 9:
                    // A drawing exception is swallowed here so that the key check below still
                    // runs.
                    try {
                        if (s_iGameMode != 6) {
                            pressSetBabeStop();
                            drawBaby(m_bgPic, m_sInfo, EXPRESSION_HAPPY, BABE_NORMAL_MODE);

                            if (m_sInfo != null) {
                                String str = STR_TEXT[80] + "^^^^" + STR_TEXT[115] + "^^^^" + STR_TEXT[117];
                                s_spr_font_interface.SetCurrentPalette(8);
                                s_spr_font_interface.DrawString(s_g, str, 8, 280, 20);
                                s_spr_font_interface.SetCurrentPalette(0);
                            }
                            drawTips(s_g, null, STR_TEXT[101]);
                        }
                    } catch (Exception e) {
                    }
                    // Mode 6 skips the drawing and goes straight to state 18 without waiting for a
                    // key.
                    if ((s_keyPressed & 0x80810) != 0 || s_iGameMode == 6) {
                        setGameState(18);
                    }
                    break;

                case 10:
                    // In mode 3 the hint menu shows only a message, and any key returns to play.
                    if (m_iCurrentMenu == 19 && s_iGameMode == 3) {

                        pressSetBabeStop();
                        m_sWords = STR_TEXT[118];
                        drawBaby(s_mapBuffer, null, EXPRESSION_SAD, BABE_NORMAL_MODE);
                        if (s_keyPressed != 0) {
                            setGameState(7);
                        }
                    } else {
                        updateMenu();
                        if (s_iGameState == 10) {
                            if (m_iCurrentMenu == 19) {
                                drawBabeMenu();
                            } else if (m_iCurrentMenu == 87) {
                                m_sWords = s_iGameMode == 7 ? STR_TEXT[177] : STR_TEXT[92];
                                drawBaby(s_mapBuffer, null, EXPRESSION_SAD, BABE_EXIT_MODE);
                                drawTips(s_g, STR_TEXT[77], STR_TEXT[76]);
                                if ((s_keyPressed & 0x80810) != 0) {
                                    m_level.m_iSolveStep = 0;
                                    // The repeat flag is set if any of the three repeated-grid
                                    // entries is non-zero.
                                    m_bIsRepeat = (Sudoku.m_isRepeatedGrid[0] | Sudoku.m_isRepeatedGrid[1] | Sudoku.m_isRepeatedGrid[2]) != 0;
                                    setControlState(9);
                                    setGameState(7);
                                } else if ((s_keyPressed & 0x100000) != 0) {
                                    setGameState(7);
                                }
                            } else if (m_iCurrentMenu == 97
                                    || m_iCurrentMenu == 102
                                    || m_iCurrentMenu == 57
                                    || m_iCurrentMenu == 59
                                    || m_iCurrentMenu == 88) {
                                setPage(m_iCurrentMenu, m_iItemCursor);
                                drawPage();
                            } else {
                                m_bUpdateMenu = true;
                                drawInGameMenu();
                            }
                            // On leaving state 10 the baby animation restarts from frame 0 on its
                            // next use.
                            if (s_iGameState != 10) {
                                System.gc();
                                System.gc();
                                m_iBabyFrame = 0;
                            }
                        }
                    }
                    break;

                case 12:
                    pressSetBabeStop();
                    drawBaby(s_mapBuffer, m_sInfo, EXPRESSION_NORMAL, BABE_NORMAL_MODE);
                    drawTips(s_g, null, STR_TEXT[101]);
                    if ((s_keyPressed & 0x80810) != 0) {
                        setGameState(7);
                    }
                    break;

                case 13:
                    // A sum of -2 would make the M_MENU index below -1. In mode 6 the cursor is
                    // set to 0 so the index becomes m_iCurrentMenu + 1.
                    if (m_iCurrentMenu + m_iMenuCursor == -2
                            && s_iGameMode == 6) {
                        m_iMenuCursor = 0;
                    }
                    
                    // Coming from state 18 always counts as a restart, whatever the menu entry.
                    boolean isRestart = (M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] == 128) || s_iPreGameState == 18;
                    boolean isReset = M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] == 155;
                    x = 187;

                    if (isRestart) {
                        x = (s_iGameMode == 6) ? 99 : 129;
                    } else if (isReset) {
                        x = 161;
                    }
                    m_sWords = STR_TEXT[x];

                    drawBaby((s_iPreGameState == 18) ? m_bgPic : s_mapBuffer,
                            null, EXPRESSION_SAD, BABE_EXIT_MODE);

                    drawTips(s_g, STR_TEXT[77], STR_TEXT[76]);
                    if ((s_keyPressed & 0x80810) != 0) {

                        m_iUndoState = 0;
                        if (M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] == 42) {

                            recordLoadSave(2, true);
                            freeLevel();
                            gotoMenu(1);
                            setGameState(5);
                            // A load step of 1 makes state 14 take its one-frame branch with a
                            // full-screen clip starting at y 0.
                            m_iLoadStep = 1;
                            setGameState(14);
                            // Modes 7 and up return with the menu cursor on item 2.
                            if(s_iGameMode >= 7){
                                m_iMenuCursor = 2;
                            }
                        } else if (isRestart) {

                            m_isRestart = true;

                            // Restarting in mode 8 continues in mode 7.
                            if (s_iGameMode == 8) {
                                s_iGameMode = 7;
                            }
                            setGameState(6);
                        } else if (isReset) {

                            // if select reset
                            m_isUpdateClues = true;
                            m_iInputMode = 4;
                            // Reset rebuilds the board from m_iGrid: each zero cell counts as one
                            // error and one blank, so after the loops m_iErrors equals m_iBlank,
                            // e.g. 45 empty cells give 45 of each.
                            m_level.m_iErrors = m_level.m_iBlank = 0;
                            for (y = 0; y < 9; y++) {
                                for (x = 0; x < 9; x++) {
                                    if (m_level.m_iGrid[x][y] == 0) {
                                        m_level.m_iErrors++;
                                    }
                                    // The (short)(byte) cast keeps only the low 8 bits as a signed
                                    // value, so a grid value outside -128..127 wraps, e.g. 200
                                    // becomes -56.
                                    m_level.m_iCurrentGrid[x][y] = (short) (byte) m_level.m_iGrid[x][y];
                                }
                            }
                            Sudoku.m_isRepeatedGrid[0] = Sudoku.m_isRepeatedGrid[1] = Sudoku.m_isRepeatedGrid[2] = 0;
                            m_level.m_iUpdate_list_count = 0;
                            m_level.m_iRepeat_list_count = 0;
                            m_level.m_iBlank = m_level.m_iErrors;
                            drawAllCells(false);

                            drawAllFocusCell(s_iCursorX, s_iCursorY, true);

                            setGameState(7);
                            setControlState(1);
                            m_iInputMode = 4;
                            drawBottomInfos();
                        }
                    } else if ((s_keyPressed & 0x100000) != 0) {
                        if (s_iPreGameState == 18) {
                            setGameState(5);
                            gotoMenu(1);
                            m_iLoadStep = 1;
                            setGameState(14);
                            if(s_iGameMode >= 7){
                                m_iMenuCursor = 2;
                            }
                        } else {
                            setGameState(10);
                        }
                    }
                    break;

                case 14:
                    if (m_iLoadStep <= 1) {
                        // Load step 1 redraws the whole screen. Step 0 redraws only the strip from
                        // y 395, which is 85 pixels high, or from y 245 when returning to state
                        // 20. Both cases return to s_iPreGameState in this frame.
                        y = (m_iLoadStep == 1) ? 0 : 395;

                        if (s_iPreGameState == 20 && m_iLoadStep == 0) {
                            y = 245;
                        }

                        s_g.setClip(0, y, 320, 480 - y);
                        if (m_iCurrentMenu == 57) {
                            loadAboutBg();
                            s_g.drawImage(m_bgAbout, 0, 0, Graphics.TOP | Graphics.LEFT);
                        } else {
                            
                            s_g.setColor(k_iColorTable[18]);
                            s_g.fillRect(0, 0, 320, 480);
                        }

                        s_spr_font_interface.DrawString(s_g, STR_TEXT[120],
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

                        String str = STR_TEXT[121];
                        // STR_TEXT[121] may hold two variants split at '#'. The part after it is
                        // used for the listed pages and languages, the part before it for all
                        // others. A string without '#' is used whole.
                        x = str.indexOf('#');
                        if (x >= 0) {
                            str = ((m_iPreMenu == 57 || m_iPreMenu == 71)
                                    || (m_iLanguage == 1 && m_iPreMenu == 88)
                                    || (m_iLanguage == 4 && m_iPreMenu == 97))
                                    ? (str.substring(x + 1)) : str.substring(0, x);
                        }
                        if (m_iPreMenu == 57
                                || m_iPreMenu == 97
                                || m_iPreMenu == 102) {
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

                        // The prompt lasts until the step passes 140, which is 141 frames.
                        if (m_iLoadStep > 140) {
                            if (m_iPreMenu == 88 && m_bIsInGame) {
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

                case 15:
                    if (inisound == true) {
                        soundPlay(1);
                        inisound = false;
                    }

                    drawMainMenuInfo(STR_TEXT[185], STR_TEXT[101], STR_TEXT[102], k_iColorTable[18]);
                    if ((s_keyPressed & 0x80810) != 0) {
                        // The 0x80810 key sets state -1. The 0x100000 key returns to the menu with
                        // the cursor on item 7.
                        setGameState(-1);
                    }
                    if ((s_keyPressed & 0x100000) != 0) {
                        m_iMenuCursor = 7;
                        setGameState(5);
                    }
                    break;

                case 16:
                    drawAbout();
                    drawTips(s_g, STR_TEXT[102], null);
                    if ((s_keyPressed & 0x100000) != 0) {
                        // The number-character arrays are released when leaving the about screen.
                        m_cNumCharList = null;
                        m_iNumCharPosX = null;
                        m_iNumCharPosY = null;
                        m_iNumCurPosX = null;
                        System.gc();

                        setGameState(5);
                    }
                    break;

                case 17:
                    String str;

                    if (inisound == true) {
                        soundPlay(1);
                        inisound = false;
                    }

                    str = null;
                    String strOP = null;
                    String strCK = null;
                    boolean isTrimed = false;
                    // With the initial m_iUnlockCode of 127 (0x7F), bits 0x2000 and 0x4000 are
                    // clear, so modes 3 and 4 show the locked message until those bits are set.
                    if (s_iGameMode == 3 && (m_iUnlockCode & 0x2000) == 0) {
                        isTrimed = true;
                        str = STR_TEXT[168];
                        strCK = STR_TEXT[101];
                    } else if (s_iGameMode == 4 && (m_iUnlockCode & 0x4000) == 0) {
                        isTrimed = true;
                        str = STR_TEXT[169];
                        strCK = STR_TEXT[101];
                    } else if (s_iGameMode >= 7 && m_bCustomContValid) {
                        str = STR_TEXT[180];
                        strOP = STR_TEXT[102];
                        strCK = STR_TEXT[101];
                    } else if (m_isContinueValid) {
                        str = STR_TEXT[170];
                        strOP = STR_TEXT[102];
                        strCK = STR_TEXT[101];
                    }
                    // The two soft-key labels are swapped before drawing. For the locked messages
                    // strOP ends up as STR_TEXT[101] and strCK as null.
                    String tmp = strOP;
                    strOP = strCK;
                    strCK = tmp;
                    if (m_bUpdatePage) {
                        drawMainMenuInfo(str, strOP, strCK, k_iColorTable[18]);
                        m_bUpdatePage = false;
                    }
                    if ((s_keyPressed & 0x80810) != 0) {
                        if (isTrimed) {
                            setGameState(5);
                        } else {
                            // Continuing consumes the saved game's flag, the custom one for modes
                            // 7 and up, so the prompt is not offered again.
                            if (s_iGameMode >= 7) {
                                m_bCustomContValid = false;
                            } else {
                                m_isContinueValid = false;
                            }
                            setGameState(6);
                        }
                    } else if ((s_keyPressed & 0x100000) != 0) {
                        if (s_iGameMode == 7) {
                            m_iMenuCursor = 1;
                        }
                        if (!isTrimed) {
                            setGameState(5);
                        }
                    }
                    break;

                 case 18:
                    // The background unlock notice is shown before the level unlock notice. Only
                    // when both are cleared is the level freed and saved.
                    if (m_iUnlockBg == 0 && m_iUnlockLevel == 0) {
                        freeLevel();
                        recordLoadSave(2, true);

                        if (s_iGameMode == 5) {
                            setGameState(5);
                            m_iLoadStep = 1;
                            setGameState(14);
                            gotoMenu(1);
                            if (s_iGameMode >= 7) {
                                m_iMenuCursor = 2;
                            }
                        } else {
                            // State 13 entered from 18 treats the choice as a restart and draws
                            // m_bgPic behind the dialog.
                            setGameState(13);
                        }
                    } else {

                        s_g.setClip(0, 0, 320, 480);
                        s_g.drawImage(m_bgPic, 0, 0, Graphics.TOP | Graphics.LEFT);
                        drawDialogRect(100, 280, 2205126);

                        if (m_iUnlockBg > 0) {
                            // Values up to 11 use text 153 numbered from m_iUnlockBg - 4, and
                            // larger values use text 154 numbered from m_iUnlockBg - 11, e.g. 7
                            // shows 3 and 12 shows 1.
                            s_spr_font_interface.DrawPage(s_g, STR_TEXT[171] + ":^^^^"
                                    + (m_iUnlockBg <= 11 ? STR_TEXT[153] : STR_TEXT[154]) + " "
                                    + (m_iUnlockBg <= 11 ? (m_iUnlockBg - 4) : (m_iUnlockBg - 11)),
                                    160, 130, 17);

                            if ((s_keyPressed & 0x80810) != 0) {
                                m_iUnlockBg = 0;
                                if (m_iUnlockLevel > 0) {
                                    soundPlay(4);
                                }
                            }

                        } else {
                            s_spr_font_interface.DrawPage(s_g, STR_TEXT[172]
                                    + ":^^^^" + (m_iUnlockLevel == 1 ? STR_TEXT[52] : STR_TEXT[53]),
                                    160, 130, 17);
                            if ((s_keyPressed & 0x80810) != 0) {
                                m_iUnlockLevel = 0;
                            }
                        }


                        drawSnow(s_g);
                        drawCinema(0);
                        drawTips(s_g, null, STR_TEXT[101]);


                    }
                    break;

                case 19:

                    // Zooming in happens only when the previous state is 7 in game or 20 out of
                    // game. Zooming in counts the frame up until it reaches 4, and zooming out
                    // counts it down until it goes below 0; any key press ends it at once.
                    boolean isZoomIn = s_iPreGameState == (m_bIsInGame ? 7 : 20);
                    m_bUpdateMenu = true;
                    drawInGameMenu();

                    if (s_keyPressed != 0
                            || (isZoomIn && m_iMenuFrame >= 4)
                            || (!isZoomIn && m_iMenuFrame < 0)) {
                        m_iMenuFrame = 3;

                        if (m_bIsInGame) {
                            setGameState(isZoomIn ? 10 : 7);
                        } else {
                            setGameState(isZoomIn ? 21 : 20);
                            if (!isZoomIn) {
                                gotoMenu(104);
                                m_iItemCursor = m_iCurItem;
                                m_bUpdatePage = false;
                            }
                        }
                    }
                    // The frame is set to 3 and then stepped once more in the same frame, so a
                    // finished zoom in leaves m_iMenuFrame at 4 and a finished zoom out leaves it
                    // at 2.
                    m_iMenuFrame += (isZoomIn ? 1 : -1);
                    break;

                case 20:
                
                    int action = 0;
                    // Only these keyIGP values produce an action; any other value sends 0.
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
                
                    // The key and pointer are cleared every frame, so each input reaches
                    // IGP.update only once.
                    keyIGP = 0;
                    lastPointerPosition_X = 0;
                    lastPointerPosition_Y = 0;
                    boolean result = IGP.update(action);
                    IGP.paint(s_g);
                    // A true result leaves this screen for the main menu with the cursor on item
                    // 3, and the IGP images are dropped.
                    if (result) {
                        setGameState(5);
                        gotoMenu(1);
                        m_iLoadStep = 1;
                        setGameState(14);
                        m_isMainMenu = true;
                        m_iMenuCursor = 3;
                        imagesIGP = null;
                    }
                    break;

            }
        } catch (Exception e) {
        }
    }
    
}
