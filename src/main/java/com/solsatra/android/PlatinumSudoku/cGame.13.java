package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

public class cGame extends Canvas implements Runnable, PlayerListener {
    private static boolean s_isNewGame = false;
    static Image s_mapBuffer;
    public static int keyToPress;
    static Graphics s_bg;
    static Graphics s_g;

    static ASpriteInstance s_spri_babe;
    static ASpriteInstance s_spri_icon;
    static int s_iCursorX;
    static int s_iCursorY;
    static int s_iGameMode = 1;
    static int s_iGameState;
    static int s_iPreGameState;
    static int s_iControlState;
    static Sudoku m_level = new Sudoku();
    static boolean m_isCluesOn = false;
    static boolean m_isEnableClueOn;
    public static int EXPRESSION_NORMAL;
    public static int EXPRESSION_SAD;
    public static int EXPRESSION_HALF;
    public static int BABE_HINT_MODE;
    public static int BABE_MENU_MODE;
    public static int BABE_EXIT_MODE;
    public static int BABE_TUTORIAL_MODE;
    public static int BABE_TUTORIAL_SPE_MODE;
    static ASprite s_spr_icon;
    static ASprite s_spr_font_mid;

    static ASprite s_spr_font_babe;
    static ASprite s_spr_font_interface;
    static ASprite s_spr_font_sm;
    static int m_iGridPosX;
    static int m_iGridPosY;
    static int m_iMenuCursor;
    static int m_iCurrentMenu;
    static int m_iHint;
    static int m_iHintType;
    static int m_iHintInvalidType;
    static long m_iWarningFrame;
    static boolean m_bHighlightOn;
    static int m_iBabyFrame;
    static final int k_iColorTable[] =
    {
        16777215, 16752022, 13622169, 16739424, 11068282, 16768988, 16760505, 8355711, 
        0, 6524457, 12396544, 13480104, 1214463, 7855479, 6579813, 5592405, 
        16221745, 10066329, 1074035, 11912580, 14548992, 2398040, 1074326, 12044388
    };
    public static int CROSS_COLOR[] = {
        12169983, 16252786, 16734720, 9938908, 14572308, 16771704, 15576159, 15576159, 
        14927682, 14869595, 10919935, 16050276, 14536535
    };
    String m_sInfo;
    String m_sWords;
    String m_sAvailable;
    String STR_TEXT[];
    boolean m_bSkipSpeak;
    boolean m_isNumColor = true;
    byte m_bControlMode = 0;
    byte m_bGridStyle = 0;
    Image m_imgBoardFrame;
    byte m_bMoveDirX;
    byte m_bMoveDirY;
    byte m_bChoosingNum;
    short m_sCellPosX[] = new short[9];
    short m_sCellPosY[] = new short[9];
    int m_iCurrentBg;
    Image m_bgPic;
    boolean m_isGridRect;
    int m_iChangedGridValue;
    int m_iChangedGridX;
    int m_iChangedGridY;
    boolean m_isUpdateClues = false;
    int m_iCluesUpdateCounter = 0;
    int m_iInputMode;

    /**
     * drawBaby compares these modes with < and >=, so the order HINT < MENU < EXIT < TUTORIAL <
     * TUTORIAL_SPE must be kept.
     */
    static 
    {
        keyToPress = 0;
        EXPRESSION_NORMAL = 1;
        EXPRESSION_SAD = 2;
        EXPRESSION_HALF = 3;
        BABE_HINT_MODE = 1;
        BABE_MENU_MODE = 2;
        BABE_EXIT_MODE = 3;
        BABE_TUTORIAL_MODE = 4;
        BABE_TUTORIAL_SPE_MODE = 5;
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
        // Text is revealed five characters per frame; e.g. a 23 character string shows 5, 10, 15,
        // 20 characters on frames 1 to 4 and is complete from frame 5, when 25 >= 23.
        if (m_sWords != null)
            isSpeakEnd = m_iBabyFrame * 5 >= m_sWords.length();
        // The background is painted only on the first frame; later frames draw over what is
        // already on screen.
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
                drawTips(s_g, STR_TEXT[102], null);
        }
        if (m_iBabyFrame == 0)
        {
            if (mode >= BABE_TUTORIAL_MODE)
            {
                if (keyToPress != 82)
                    soundPlay(6);
                s_spri_babe.setAnim(6);
            } else
            if (mode == BABE_HINT_MODE)
            {
                babyY += 9;
                s_spri_babe.setAnim(expression * 2 + 1);
            } else
            {
                if (s_iPreGameState != 6)
                    soundPlay(6);
                s_spri_babe.setAnim(expression * 2 + 0);
            }
            s_spri_babe.setPosition(300, babyY);
            s_spri_babe.m_isNeedLoop = true;
        }
        if (isSpeakEnd)
            soundStop(6);
        if ((m_iBabyFrame == 0 || mode == BABE_HINT_MODE) && mode < BABE_EXIT_MODE && info != null)
        {
            drawDialogRect(dialogRectY, 170, 2205126);
            if (mode == BABE_MENU_MODE)
            {
                s_g.setColor(k_iColorTable[16]);
                // Each menu entry is wrapped in "^^" and so takes two 18 pixel rows; the bar
                // starts at y = 321 and steps 36 pixels per cursor position.
                s_g.fillRect(0, 401 + 2 * m_iMenuCursor * 18 - 80, 284, 18);
            }
            s_spr_font_interface.SetCurrentPalette(0);
            s_spr_font_interface.DrawString(s_g, info, 8, dialogTextY, 20);
            if (s_iGameState == 12 && s_iGameMode <= 4)
            {
                s_spr_font_interface.SetCurrentPalette(8);
                s_spr_font_interface.DrawString(s_g, (new StringBuilder()).append(getStringByID(65)).append(":^^^^").append(getStringByID(67)).append(":^^^^").append(getStringByID(69)).append(":^^").toString(), 8, 155 + 125, 20);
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
            // Skipping jumps the frame counter to length/5 (4 for 23 characters) and forces the
            // full string, so the next skip request is seen as already finished.
            if (m_sWords != null && m_bSkipSpeak && m_iBabyFrame * 5 < m_sWords.length())
            {
                m_iBabyFrame = m_sWords.length() / 5;
                isSpeakEnd = true;
            }
            m_bSkipSpeak = m_iBabyFrame >= m_sWords.length() / 5;
            s_spr_font_babe.DrawString(s_g, isSpeakEnd ? ((String) (m_sWords)) : m_sWords.substring(0, m_iBabyFrame * 5), ((25 + wordsRectX) - 15), (wordsRectY + 157) - 145 - 4, 20);
            // When the reveal reaches length/5 the babe switches to the odd animation index
            // expression*2+1, the same one hint mode starts with.
            if (m_iBabyFrame == m_sWords.length() / 5)
            {
                s_spri_babe.setAnim(expression * 2 + 1);
                s_spri_babe.setPosition(300, babyY);
                s_spri_babe.m_isNeedLoop = true;
            }
            // Blinks the icon: bit 3 of the frame counter shows it for 8 frames out of every 16.
            if (isSpeakEnd && (m_iBabyFrame & 15) > 7)
                s_spr_icon.PaintFrame(s_g, 3, wordsRectX + 127, wordsRectY + 58);
        }
        m_iBabyFrame++;
        s_spri_babe.draw(0, 0, 0, true);
        // In pre-game state 6 the sound starts only after the first frame has been drawn, because
        // m_iBabyFrame is already 1 here.
        if (s_iPreGameState == 6 && m_iBabyFrame == 1)
            soundPlay(6);
    }

    void drawBg(Graphics g)
    {
        try
        {
            // The background image is loaded once and kept until m_bgPic is cleared.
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
            // The cell is checked against the solution: a match is drawn with style 1 and
            // untagged, a wrong non-zero value with style 5 and tagged, and an empty cell is left
            // alone.
            if (m_iHintType == 3 && s_iControlState == 7)
            {
                boolean isClue = s_iGameState == 8;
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
                // Update-list entries are cell indexes y*9+x.
                int x = m_level.m_bUpdate_list[i] % 9;
                int y = m_level.m_bUpdate_list[i] / 9;
                if (m_level.m_iGrid[x][y] > 0)
                {
                    t = 1;
                } else
                {
                    // Repeated cells are kept as a bit set of 32-bit words; e.g. cell 40 is bit 8
                    // of word 1.
                    if ((Sudoku.m_isRepeatedGrid[m_level.m_bUpdate_list[i] / 32] & 1 << m_level.m_bUpdate_list[i] % 32) != 0 && s_iGameMode != 3)
                        t = 5;
                }
                drawCell(s_bg, x, y, t);
            }

            m_level.m_iUpdate_list_count = 0;
            // -10000 marks "no cell changed this frame" and is restored right after.
            if (m_iChangedGridValue != -10000)
                if (m_iInputMode != 4 || m_iChangedGridValue < 0)
                {
                    drawSplitCell(m_iChangedGridX, m_iChangedGridY);
                    if (m_iInputMode == 3 && s_iControlState == 8)
                        m_iInputMode = 4;
                }
            m_iChangedGridValue = -10000;
            // Repeat-list entries are pairs of cell index and remaining blink frames; the flash
            // style is used when the counter mod 7 is at least 4.
            int repeat_list_count = m_level.m_iRepeat_list_count;
            for (int i = 0; i < repeat_list_count; i++)
            {
                if (s_iGameMode == 3)
                {
                    // In mode 3 the counter is zeroed so the blink ends at once without drawing.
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
                // An expired blink queues its cell for a normal redraw on the next frame before it
                // is removed.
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
                drawBaby(s_mapBuffer, (new StringBuilder()).append(getStringByID(74)).append(m_sAvailable).toString(), EXPRESSION_HALF, BABE_HINT_MODE);
            }
            if (m_isUpdateClues && m_isCluesOn && m_isEnableClueOn)
            {
                m_level.getAllClues();
                m_isUpdateClues = false;
                m_iCluesUpdateCounter = 0;
            }
            if (m_level.m_bEasier != -1 && m_isCluesOn && m_iHintType == 0 && m_isEnableClueOn)
            {
                // m_bEasier is decoded as x*9+y, the opposite order to update-list entries.
                int x = m_level.m_bEasier / 9;
                int y = m_level.m_bEasier % 9;
                if (x != s_iCursorX || y != s_iCursorY || s_iControlState != 8 && m_iInputMode == 4)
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
                // The off-screen 320x480 buffer is created once and reused; setting s_isNewGame
                // forces the whole board to be redrawn into it.
                if (s_mapBuffer == null)
                    s_mapBuffer = Image.createImage(320, 480);
                s_bg = s_mapBuffer.getGraphics();
                drawBg(s_bg);
                if (s_iGameMode != 5 && s_iGameMode != 7)
                    s_spr_icon.PaintFrame(s_bg, 32, 235, 7);
                drawAllCells(false);
                if (s_iControlState != 10 || s_iGameMode != 5)
                    drawAllFocusCell(s_iCursorX, s_iCursorY, true);
                s_bg.setClip(0, 0, 320, 480);
            }
            catch (Exception e) { }
        }
    }

    /**
     * Blends two 0xRRGGBB colors channel by channel; frame 0 gives src and frame lastFrame-1 gives
     * dest, so lastFrame must be at least 2 or the division fails. Example: src 0x000000, dest
     * 0x0000FF, frame 2, lastFrame 5 gives blue 0 + 255*2/4 = 127. Bits above 24 are dropped.
     */
    int getInterColor(int src, int dest, int frame, int lastFrame)
    {
        int res = 0;
        for (int i = 0; i < 3; i++)
        {
            int srcV = src & 0xff;
            int destV = dest & 0xff;
            // Addition binds tighter than the shift, so the whole blended channel value is shifted
            // into place.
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
            if (s_iGameMode == 4 && (s_iCursorX == s_iCursorY || s_iCursorX + s_iCursorY == 9 - 1))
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
        // Restores the area under the cursor when the cell holds a value outside input mode 4, or
        // during the warning flash, which is on for 4 of every 7 frames.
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
            if (s_iControlState == 2)
            {
                if (m_bMoveDirX != 0) { }
                if (m_bMoveDirY != 0) { }
            }
        }
        s_g.setClip(m_iGridPosX, m_iGridPosY, 291, 291);
        if (m_bControlMode == 2 && s_iControlState == 3 && m_bChoosingNum != 0)
        {
            s_g.setClip(0, 0, 320, 480);
            s_spr_font_sm.DrawString(s_g, String.valueOf(m_bChoosingNum), x + 24, y - 7, 17);
        }
    }

    void drawBabeMenu()
    {
        // The info text is rebuilt only on frame 0; drawBaby draws it in menu mode only on that
        // frame, so the empty string on later frames is never shown.
        m_sInfo = "";
        if (m_iBabyFrame == 0)
        {
            // The low byte of M_MENU[m_iCurrentMenu] is the entry count, and the following bytes
            // are string IDs.
            for (int i = 0; i < (M_MENU[m_iCurrentMenu] & 0xff); i++)
                m_sInfo = (new StringBuilder()).append(m_sInfo).append("^^").append(getStringByID(M_MENU[m_iCurrentMenu + i + 1] & 0xff)).append("^^").toString();

            if (m_iHintInvalidType == -1)
                m_sWords = STR_TEXT[131];
            else
            if (m_iHintInvalidType == -2)
                m_sWords = STR_TEXT[151];
            else
                m_sWords = getStringByID(70 + m_iMenuCursor);
            // The value shown after string 68 is 2, 4 or 10 for cursor 0, 1 or 2.
            m_sInfo = (new StringBuilder()).append("^").append(STR_TEXT[69]).append(": ").append(m_iHint).append("^^").append(m_sInfo).append("^^").append(getStringByID(68)).append(": ").append(m_iMenuCursor != 2 ? (m_iMenuCursor + 1) * 2 : 10).toString();
        }
        drawBaby(s_mapBuffer, m_sInfo, m_iCurrentMenu != 19 ? EXPRESSION_SAD : EXPRESSION_NORMAL, BABE_MENU_MODE);
        drawTips(s_g, STR_TEXT[102], STR_TEXT[101]);
    }
}
