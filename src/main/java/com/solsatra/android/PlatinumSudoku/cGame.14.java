package com.solsatra.android.PlatinumSudoku;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

public class cGame
        extends Canvas
        implements Runnable, PlayerListener {

    static int[] m_iNumCharPosX;

    public static int itemsMenu;
    public static boolean inisound = true;

    /**
     * Colors are 0xRRGGBB values looked up by index: 18 fills menus, 16 draws borders and the
     * highlight.
     */
    static final int[] k_iColorTable = {16777215, 16752022, 13622169, 16739424, 11068282, 16768988, 16760505, 8355711,
            0, 6524457, 12396544, 13480104, 1214463, 7855479, 6579813, 5592405, 16221745, 10066329, 1074035, 11912580,
            14548992, 2398040, 1074326, 12044388};

    static Sudoku m_level = new Sudoku();

    public static int EXPRESSION_HALF = 3;
    public static int BABE_TUTORIAL_MODE = 4;
    public static int BABE_TUTORIAL_SPE_MODE = 5;

    static Graphics s_g;
    static int s_iGameMode = 1;
    public static int TUTORIAL_TYPE_0 = 0;
    public static int TUTORIAL_TYPE_1 = 1;
    public static int TUTORIAL_TYPE_2 = 2;
    public static int TUTORIAL_TYPE_3 = 3;
    private static boolean s_isInitSnow = false;
    static boolean s_isChangeSnow = true;
    // Strings:
    String[] STR_TEXT;
    static int m_iCurrentMenu;	// current menu
    static int m_iMenuCursor;
    static int m_iMenuCount;
    static int m_iPageCount;
    int m_iTutorialStep;
    static long m_iAboutFrameIndex;
    static int m_iAboutCursor;
    static int m_iNumCharCount;
    static int m_iBabyFrame;

    static  char m_cNumCharList[];
    static  int m_iNumCurPosX[];
    static  int m_iNumCharPosY[];
    static int m_iLastCharIndex;

    static boolean m_bIsInGame;
    boolean m_bInitAbout;
    boolean m_bInitAboutPage;
    static boolean m_bSoundOn;
    boolean m_bUpdatePage = true;
    boolean m_bUpdateMenu;

    short[] m_sCellPosX = new short[9];
    short[] m_sCellPosY = new short[9];
    int[] m_iLineOffset;

    Image m_bgPic;
    Image m_bgAbout;

    // var about snow
    private static int[] s_snowX;
    private static int[] s_snowY;
    private static int[] s_snowSpeedY;
    private static int[] s_snowSpeedX;
    private static byte[] s_snowBulk;
    private static int s_snowWindCount;
    private static int s_snowWind;
    static long s_lFrameIndex;
    String m_sWords;
    static int m_iMenuFrame;
    static  Image s_mapBuffer;

    static ASprite s_spr_font_interface;
    static ASprite s_spr_font_bold;

    static int s_iControlState;

    void drawInGameMenu() {
        // While the box opens, every frame must repaint. At frame 4 the clip reaches 4*80=320 by
        // 4*120=480, the full screen.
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

                    // Clip spans from 3 px before the first cell to 3 px past the 31 px last cell,
                    // so only the grid is repainted over the background.
                    s_g.setClip(m_sCellPosX[0] - 3, m_sCellPosY[0] - 3, m_sCellPosX[8] + 31 + 6 - m_sCellPosX[0], m_sCellPosY[8] + 31 + 6 - m_sCellPosY[0]);
                    s_g.drawImage(s_mapBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
                }
            }

            getMenuCount();

            // The clip grows from the screen center: frame 2 gives 160x240 at (80,120). A frame of
            // 0 or less gives an empty clip.
            int wm = min(m_iMenuFrame * 80, 320);
            int hm = min(m_iMenuFrame * 120, 480);
            wm = max(0, wm);
            hm = max(0, hm);
            s_g.setClip(160 - wm / 2, 240 - hm / 2, wm, hm);

            s_g.setColor(k_iColorTable[18]); //menu fill	

            itemsMenu = m_iMenuCount;
            if (s_iGameMode == 5 && m_iCurrentMenu == 12) {
                itemsMenu -= 2;//two options are not available in this tut mode
            }
            if (s_iGameMode == 6 && m_iCurrentMenu == 12) {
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
            int last = (m_iCurrentMenu == 51) ? 45 : 43;
            s_spr_font_interface.DrawString(s_g, STR_TEXT[last], 160, 78, Graphics.TOP | Graphics.HCENTER);
            // menu content
            for (int i = 0; i < m_iMenuCount; i++) {
                tmpMenuCursor = i;
                // some options are skipped in the tutorial modes
                if (m_iCurrentMenu == 12) {
                    // Maps row i to its real entry: mode 5 skips entries 1 and 2, mode 6 skips
                    // entry 2. m_iMenuCursor holds the real entry, but the highlight is drawn on
                    // row i, so rows stay contiguous.
                    if (i >= 1 && s_iGameMode == 5) {
                        tmpMenuCursor = i + 2;
                    } else if (i >= 2 && s_iGameMode == 6) {
                        tmpMenuCursor = i + 1;
                    }
                }
                // Shifted indices can pass the last entry; those rows are dropped.
                if (tmpMenuCursor < 6) {
                    // The menu id is used as an offset into M_MENU; the byte is masked to an
                    // unsigned string index of 0..255.
                    String menuString = STR_TEXT[(M_MENU[m_iCurrentMenu + tmpMenuCursor + 1] & 0xFF)];
                    if (menuString.equals(STR_TEXT[133])) {
                        menuString += ": " + (m_bSoundOn ? STR_TEXT[134] : STR_TEXT[135]);
                    }
                    if (m_iMenuCursor == (tmpMenuCursor)) {
                        s_g.setColor(k_iColorTable[16]); // highlight the selected item
                        s_g.fillRect(34, i * 40 + 110, 252, 40);
                    }
                    s_spr_font_interface.DrawString(s_g, menuString, 160, i * 40 + 125, Graphics.TOP | Graphics.HCENTER);
                }
            }

            // The title stripe and tips repaint only on a full refresh; later frames redraw just
            // the box.
            if (m_bUpdateMenu) {
                s_g.setClip(0, 0, 320, 480);
                if (m_bIsInGame) {
                    String stripe;
                    switch (s_iGameMode) {
                        case 5:
                            stripe = STR_TEXT[105];
                            break;
                        case 6:
                            stripe = STR_TEXT[86];
                            break;
                        case 7:
                        case 8:
                            stripe = STR_TEXT[173];
                            break;
                        default:
                            stripe = STR_TEXT[160] + ": " + m_level.m_iGridId;
                            break;
                    }
                    s_spr_font_bold.DrawString(s_g, stripe, 160, 10,
                            Graphics.TOP | Graphics.HCENTER);
                }
                drawTips(s_g, STR_TEXT[102], null);

                m_bUpdateMenu = false;
            }
            m_bUpdatePage = false;
        }
    }

    void drawTutorialGrid(int x1, int y1, int x2, int y2,
            int num, boolean isPremitive, int type) {
        // Types 2 and 3 frame the top-left block in red; types 1 and 2 also frame the range, red
        // for 1 and green for 2.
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
                    // (s_lFrameIndex & 0xF) > 7 is true 8 frames out of every 16, so the cells
                    // blink with a 16-frame period.
                    if ((s_lFrameIndex & 0xF) > 7 && isPremitive) {
                        drawCell(s_g, x, y, 0, true);
                    } else {
                        // The solution is written in only while the cell is drawn, then the cell
                        // is set back to the value from m_iGrid, not to what it held before.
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
        // Cells are 31 px with a 1 px gap, plus 1 px per block border crossed: 0..2 gives 95, 0..8
        // gives 289.
        int w = (x2 - x1 + 1) * 31 + (x2 - x1)
                * 1 + (x2 - x1) / 3 * 1;
        int h = (y2 - y1 + 1) * 31 + (y2 - y1)
                * 1 + (y2 - y1) / 3 * 1;
        s_g.setColor(color);
        // Two outlines, 2 px and 3 px outside the cells, make a 2 px frame.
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
        if (s_iControlState == 10) {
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
                    // Background and cinema repaint only while m_iBabyFrame is 0; setting it to
                    // 1000 ends that.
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
        s_spr_font_bold.DrawString(s_g, STR_TEXT[43], 25, 470, Graphics.HCENTER | Graphics.BOTTOM);
    }

    void drawX(int x, int y, int num, boolean dither) {
        // num is written in only to draw the candidate, then the cell is set back to its given
        // value.
        m_level.m_iCurrentGrid[x][y] = (short) (byte) num;

        cGame.this.drawCell(s_g, x, y, m_level.m_iGrid[x][y] > 0 ? 1
                : 2, true);
        m_level.m_iCurrentGrid[x][y] = (short) (byte) m_level.m_iGrid[x][y];
        // With dither false the cross is drawn every frame; otherwise it blinks.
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

        // The first call only seeds the flakes and draws nothing.
        if (!s_isInitSnow) {
            // init snow
            s_snowX = new int[SNOW_NUM];
            s_snowY = new int[SNOW_NUM];
            s_snowSpeedY = new int[SNOW_NUM];
            s_snowSpeedX = new int[SNOW_NUM];
            s_snowBulk = new byte[SNOW_NUM];

            for (int i = 0; i < SNOW_NUM; i++) {
                // Java's % keeps the sign, so x starts in -316..316 and y in -59..59.
                s_snowX[i] = (r.nextInt() % SNOW_NUM) * 320 / SNOW_NUM;
                s_snowY[i] = (r.nextInt() % SNOW_NUM) * (-60) / SNOW_NUM;

                s_snowSpeedY[i] = getRandomInt(SNOW_NUM) * 3
                        / SNOW_NUM + 3;
                s_snowSpeedX[i] = (r.nextInt() % SNOW_NUM) * 4
                        / SNOW_NUM + 1;
                // Horizontal speed ends as -1, 0 or 1.
                s_snowSpeedX[i] = r.nextInt() % 2;
                s_snowBulk[i] = (byte) (r.nextInt() % 2);
            }
            s_isInitSnow = true;
        } else {
            if (s_isChangeSnow) {
                if (s_snowWindCount > 1) {
                    s_snowWindCount--;
                } else {
                    // r.nextInt() % 8 + 2 ranges -5..9; anything at or below 1 triggers a new pick
                    // on the next frame.
                    s_snowWindCount = r.nextInt() % 8 + 2;
                    s_snowWind = r.nextInt() % 2;

                    // Rejecting 0 keeps the wind at -1 or +1.
                    while (s_snowWind == 0) {
                        s_snowWind = r.nextInt() % 2;
                    }
                }
            }
            for (int i = 0; i < SNOW_NUM; i++) {
                if (s_isChangeSnow) {
                    s_snowX[i] += s_snowSpeedX[i] + s_snowWind;
                    // y wraps at the screen height. x has no wrap, so flakes can drift off the
                    // sides.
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

            // Page 0 is the title page and stays up for 50 frames; the other pages are set to 30.
            if (m_iAboutCursor % m_iPageCount == 0) {
                m_iAboutFrameIndex = 50;
            }
        }
        // With 14 pages the text comes from STR_TEXT[136..149]. Odd pages run left to right from
        // the top-left; even pages are right-aligned from the bottom.
        final int cursor = m_iAboutCursor % m_iPageCount;
        final String totalString = STR_TEXT[136 + cursor];
        if (cursor == 0) {
            s_g.setClip(0, 0, 320, 480);
            s_g.drawImage(m_bgAbout, 0, 0, 20);
            s_spr_font_interface.DrawPage(s_g, totalString, 160, 38 * 2,
                    Graphics.TOP | Graphics.HCENTER);
            // Only the title page counts down here.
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
        // Drops the final character; the string must be non-empty.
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
            // Fixed at 200 entries: a page may hold at most 200 non-space characters. Spaces get
            // no entry and only count toward widths.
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
                    // Right-to-left pages are anchored at the bottom, so y is first moved up one
                    // line height per '^' and the second pass moves it back down.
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
                        // Only the last '^' of a run advances the line index, matching the single
                        // offset pair per run. Each '^' still adds a line height, so "^^" leaves a
                        // blank line.
                        lineCount++;
                    }
                } else if (c != ' ') {
                    s_spr_font_interface.UpdateStringSize(title.substring(m_iLineOffset[(lineCount) * 2], m_iLineOffset[(lineCount) * 2 + 1]));
                    int lineLength = ASprite._text_w;
                    s_spr_font_interface.UpdateStringSize(title.substring(startCountChar, i));
                    // Right-to-left subtracts the whole line width, so each line ends at x;
                    // otherwise lines start at x.
                    m_iNumCharPosX[m_iNumCharCount] = (rightToLeft ? ASprite._text_w - lineLength : ASprite._text_w) + x;
                    m_iNumCharPosY[m_iNumCharCount] = y;
                    m_cNumCharList[m_iNumCharCount] = c;
                    // Each character starts a random multiple of 540 px off to one side: left of
                    // its target for right-to-left pages, right of it otherwise.
                    m_iNumCurPosX[m_iNumCharCount] = (modifyCushion * 270 * 2) * (getRandomInt(3) + 1)
                            + m_iNumCharPosX[m_iNumCharCount];
                    // Keeps the index of the character that starts farthest out. The value is not
                    // reset per line, so it is the farthest on the whole page.
                    if ((m_iNumCurPosX[m_iNumCharCount] - firstInThisLine)
                            * modifyCushion > 0) {
                        firstInThisLine = m_iNumCurPosX[m_iNumCharCount];
                        m_iLastCharIndex = m_iNumCharCount;
                    }
                    m_iNumCharCount++;
                }
            }
            // The frame that builds the tables draws nothing; drawing starts on the next frame.
            m_bInitAboutPage = true;
        } else {
            s_g.setClip(0, 0, 320, 480);
            s_g.drawImage(m_bgAbout, 0, 0, 20);
            drawAboutString(title, x, y, rightToLeft);
        }
    }
}
