package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

public class cGame extends Canvas implements Runnable, PlayerListener
{
    static final int[]	matrix_width		= new int[]{3, 1, 1, 2, 1, 1, 2, 1, 1, 3};

    static final int[]	k_iColorTable		= new int[]
    {
        16777215, 16752022, 13622169, 16739424, 11068282, 16768988, 16760505, 8355711,
        0, 6524457, 12396544, 13480104, 1214463, 7855479, 6579813, 5592405, 16221745, 10066329, 1074035, 11912580,
        14548992, 2398040, 1074326, 12044388
    };

    static int				s_keyPressed = 0;
    static int				s_iGameMode = 1;
    static Sudoku			m_level = new Sudoku();
    static boolean			m_bEnableDraft;
    static boolean			m_bEnableHint;
    static int				m_iBabyFrame;
    static int				m_iHintType;
    static int				s_iCursorX;
    static int				s_iCursorY;
    static Image			s_mapBuffer;
    static ASprite			s_spr_font_bold;
    public static ASprite	s_spr_kbButton;	
    static ASprite			s_spr_icon;
    static ASprite			s_spr_font_sm;
    static ASprite			s_spr_font_mid;
    static int				s_iGameState;

    static long				s_lFrameIndex;
    Image					m_bgPic;
    Image					m_imgBoardFrame;

    static int				s_iControlState;


    static Graphics s_bg;

    static Graphics s_g;

    String[]	STR_TEXT;
    byte		m_bMoveDirX;
    byte		m_bMoveDirY;
    boolean		m_bSkipSpeak;
    int			m_iHintFrameLeft;
    int			m_iInputMode;
    int			m_iTutorialStep;
    boolean		m_isGridRect;
    boolean		m_isNumColor = true;
    int			m_iLoadStep = 0;
    byte		m_bControlMode = 0;
    byte		m_bGridStyle = 0;
    short[]		m_sCellPosX = new short[9];
    short[]		m_sCellPosY = new short[9];
    int			m_iUndoState = 0;

    void drawBottomInfos()
    {
        final String[] infos = new String[3];
        
        if(s_mapBuffer!=null){
            // s_bg must be taken from s_mapBuffer before anything below, since drawBottomInfo and
            // drawMenuArrow paint through s_bg.
            s_bg = s_mapBuffer.getGraphics();
            paintVirtualKeyboard(s_bg);
            
            // In modes 6 and 7 the middle slot stays empty and the first slot uses icon 42 instead
            // of 68.
            if (s_iGameMode == 6 || s_iGameMode == 7)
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
                int l_iposX = i * 96+14+i+16+32;
                if (infos[i] != null)
                {
                    int l_iFrame = 0;
                    
                    if (infos[i].equals("*:"))
                    {
                        if(s_iGameMode ==6|| s_iGameMode ==7){
                            l_iFrame = 42;
                        } else{
                             l_iFrame = 68;
                        }
                        
                        // Button slot i sits at x = 1 + (i + 1) * 65, so slots 0 to 2 are at 66,
                        // 131 and 196. Slot x = 1 holds the menu arrow and x = 261 the undo
                        // button. The icon is offset 29, 17 inside the button.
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
        // Reset the clip because drawCell may have left it limited to a single cell.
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

        s_spr_font_bold.DrawString(s_bg, STR_TEXT[43], 23 + 7, 480 - 14, 33);
    }

    void drawInterface()
    {
        s_g.setClip(0, 0, 320, 480);

        if (m_iTutorialStep == 21 || (m_iTutorialStep >= 33 && m_iTutorialStep <= 34))
        {
            // Bit 3 of the frame counter alternates the icon between frames 33 and 34 every 8
            // frames. In tutorial step 21 it marks cell 2; in steps 33 and 34 it marks cell 0.
            s_spr_icon.PaintFrame(s_g, ((s_lFrameIndex & 0x0F) > 7) ? 33 : 34, m_sCellPosX[m_iTutorialStep == 21 ? 2 : 0], m_sCellPosY[m_iTutorialStep == 21 ? 2 : 0]);
        }

        if (m_iTutorialStep == 34 || m_iTutorialStep == 37)
        {
            s_g.setClip(10, 0, 320 - 20, 480);
            String str;
            if (m_iTutorialStep == 34)
            {
                str = STR_TEXT[55 + m_bControlMode];
                // This keeps the text up to and including the first ':', inserts "^^", then
                // appends the text up to the first '^'. The string must contain a '^' after the
                // ':', or substring throws.
                str = str.substring(0, str.indexOf(':') + 1) + "^^" + str.substring(str.indexOf(':') + 1, str.indexOf('^'));
            }
            else
            {
                str = STR_TEXT[158];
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
                s_spr_font_bold.DrawString(s_g, STR_TEXT[59], 8, 23, 20);

                // During hint type 3 the number labels are repainted only on hint frames 39 and
                // 20.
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

        if (s_iControlState != 9 && (s_iGameMode != 5 || s_iGameState == 8 || m_iTutorialStep > 47) && m_iHintType != 1)
        {
            drawTopInterface();
        }

        // The undo button uses the fifth slot, x = 261. Icon 72 is shown for undo state 1 and 73
        // otherwise.
        if (m_iUndoState != 0 && s_iGameState == 7 && m_iHintType != 1 && s_iControlState != 9)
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
        // Only positive values are drawn. Adding 15 places the anchor at the middle of the
        // 31-pixel cell.
        if(m_level.m_iCurrentGrid[column][row]>0)
           s_spr_font_mid.DrawString(g, ""+ m_level.m_iCurrentGrid[column][row],  (m_sCellPosX[column] + 1) + 15 , m_sCellPosY[row] + 15, 3);
    }
    
    void drawSplitCell(int iCellX, int iCellY)
    {
    	int l_upleft,l_upright,l_downleft,l_downright;
    	// Index 0 to 3 are the up-left, up-right, down-left and down-right draft slots; a zero
    	// slot is left blank.
    	l_upleft = m_level.getSplitNum(iCellX, iCellY, 0);
    	l_upright = m_level.getSplitNum(iCellX, iCellY, 1);
    	l_downleft = m_level.getSplitNum(iCellX, iCellY, 2);
    	l_downright = m_level.getSplitNum(iCellX, iCellY, 3);
    	int x = m_sCellPosX[iCellX];
    	int y = m_sCellPosY[iCellY];

        s_bg.setColor(0xFF0000);
        // cellType 0 clears the cell to its background and draws no digit before the small numbers
        // go on top.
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
        // drawCell left the clip on this cell, so it is reset for later full-screen drawing.
        s_bg.setClip(0, 0, 320, 480);
    }

    void drawTableMatrix(Graphics g)
    {

        // The caller's colour is restored after the black grid lines are drawn.
        final int l_iOldColor = g.getColor();
        g.setColor(0);

       final int table_matrix_length =295; 
       int x =13;
       int y =35;
       int xx = x;
       int yy = y;
    // Line thickness comes from matrix_width and cells are 31 pixels apart. The widths sum to 16,
    // and 16 + 9 * 31 = 295, which is why table_matrix_length ends exactly at the far outer line.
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
        // Mode 3 draws cellType 5 like cellType 2.
        if(s_iGameMode ==3){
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
        
        // pid -1 shows the background picture through the cell instead of a flat colour. The clip
        // keeps the full-screen image inside this 31x31 cell.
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
            // The board frame image is placed at the top-left of the cell's 3x3 box, 2 pixels out.
            // Only the part under this cell's clip is drawn.
            g.drawImage(m_imgBoardFrame, m_sCellPosX[(column / 3) * 3] - 2, m_sCellPosY[(row / 3) * 3] - 2, Graphics.TOP|Graphics.LEFT);
        }
        
        // Empty or draft cells and cellType 0 get only the background, with no digit.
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
    	// A negative grid value marks a cell holding up to four small draft numbers instead of one
    	// digit.
    	if(m_level.m_iCurrentGrid[column][row]<0){
    		drawSplitCell(column, row);
    		return;
    	}
        // A cell is highlighted when it shares the cursor's column, row or 3x3 box. In mode 4 it
        // is also highlighted when it and the cursor both lie on the same diagonal.
        boolean selectCell = column == s_iCursorX || row == s_iCursorY || (column / 3 == s_iCursorX / 3 && row / 3 == s_iCursorY / 3);
        
         boolean selectCell_diag=selectCell;
         if(s_iGameMode ==4){
             selectCell_diag=(column==row &&  s_iCursorX == s_iCursorY)|| (column+row ==8 && s_iCursorX+ s_iCursorY==8);
             selectCell |= selectCell_diag;
         }
        drawCell(g, column, row, cellType, selectCell);
        
    }

    void drawAllFocusCell(int row, int column, boolean selectCell)
    {
        if (!m_isNumColor)
        {
            s_bg.setClip(0, 0, 320, 480);
           
            for (int k = 0; k < 9; k++)
            {
                if (row != k)
                {
                    drawNumber(s_bg, k, column, selectCell);
                }
                if (column != k)
                {
                    drawNumber(s_bg, row, k, selectCell);
                }
                drawNumber(s_bg, 3 * (row / 3) + k % 3, 3 * (column / 3) + k / 3, selectCell);
                
                if(s_iGameMode == 4){ 
                   
                	 if(row == column || selectCell == false) 
                     { 
                           drawNumber(s_bg, k, k, selectCell); 
                     } 
                    if(row + column == 9-1 || selectCell == false) 
                     { 
                           drawNumber(s_bg, k, (9-1)-k, selectCell); 
                     } 
                }                         
            }
        }
    }

    void drawFocusCell(int column, int row)
    {
        // Only the per-cell focus colouring needs a partial redraw, and only after the cursor has
        // actually moved.
        if (m_isNumColor || (m_bMoveDirX == 0 && m_bMoveDirY == 0))
            return;
        // The previous cursor position is the current one stepped back by one move, wrapping on
        // the 9-wide grid. For example, column 0 after a move of +1 gives (0 + 9 - 1) % 9 = 8.
        // This holds for any move between -9 and 9.
        final int oldCluf = (column + 9 - m_bMoveDirX) % 9;
        final int oldRow = (row + 9 - m_bMoveDirY) % 9;

        final int lowCluf = 3 * (column / 3);
        final int lowRow = 3 * (row / 3);

        final int oldLowCluf = 3 * (oldCluf / 3);
        final int oldLowRow = 3 * (oldRow / 3);

        s_bg.setClip(0, 0, 320, 480);
        for (int k = 0; k < 9; k++)
        {
        	
            if (m_bMoveDirY != 0)
            {
                // Cells in the cursor's own box are skipped here. They are redrawn by the box pass
                // below only when the box changed; otherwise they stay focused as before.
                if (k < lowCluf || k >= (lowCluf + 3))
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
                    drawNumber(s_bg, oldCluf, k, false);
                }
            }
            // The old and new 3x3 boxes are repainted only when the move crossed a box border. k %
            // 3 steps across a box and k / 3 steps down it.
            if (lowCluf != oldLowCluf || lowRow != oldLowRow)
            {
                final int newcolumn = lowCluf + k % 3;
                final int newColumn = lowRow + k / 3;

                final int oldClufnewcolumn = oldLowCluf + k % 3;
                final int oldnewColumn = oldLowRow + k / 3;

                if (newcolumn != column || newColumn != row){
                    drawNumber(s_bg, newcolumn, newColumn, true);
                }
                if (oldClufnewcolumn != column && oldnewColumn != row){
                    drawNumber(s_bg, oldClufnewcolumn, oldnewColumn, false);
                }
            }
        }
        if (s_iGameMode == 4)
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
                          // The centre cell 4,4 lies on both diagonals, so it is redrawn focused
                          // whenever the cursor is on either one.
                          drawNumber(s_bg, 4,4, true);
                      }
                }
        }
        
    }

    void pressSetBabeStop()
    {
        // A key press is taken only once, and only while speech has not already been skipped.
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
            // i % 3 + 3 and i / 3 + 3 pick the middle box, columns and rows 3 to 5.
            s_g.fillRect(m_sCellPosX[i % 3 + 3], m_sCellPosY[i / 3 + 3], 31, 31);
        }

        drawTips(s_g, null, STR_TEXT[107]);

        if (m_iLoadStep > 0)
        {
            // Each 10 of m_iLoadStep fills one more of the nine centre cells with its digit. For
            // example, 25 fills cells 1 and 2, and 90 fills all nine.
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
        // The fill starts one row below y and stops one row short, so it never covers the two
        // border lines.
        s_g.fillRect(0, y + 1, 320, height - 1);
        s_g.setColor(k_iColorTable[0]);
        s_g.drawLine(0, y, 320, y);
        s_g.drawLine(0, y + height, 320, y + height);
    }
}
