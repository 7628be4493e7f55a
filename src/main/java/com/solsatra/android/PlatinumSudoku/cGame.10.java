package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

public class cGame extends Canvas implements Runnable, PlayerListener
{
// =======================================================================
// Defines
// =======================================================================
	public static int TUTORIAL_TYPE_0 = 0;
// =======================================================================
// Variables
// =======================================================================
	static int s_keyPressed = 0;

	static boolean	m_isEnableClueOn		= false;

	static boolean	m_bEnableDraft;
	static boolean	m_bEnableHint;
	static boolean	m_bEnablePause;
	static boolean	m_bIsFirstRun;
	static int		m_iHint;
	static int		m_iHintType;
	static int		m_iLanguage;
	static int		m_iPreMenu;
	static long		m_iWarningFrame;
	static long		m_lAboutTime;
	static Graphics	s_bg;
	static Graphics	s_g;
	static int		s_iControlState;
	static int		s_iCursorX;
	static int		s_iCursorY;
	static int		s_iGameState;
	static long		s_iTotalGameTime;
	static Image	s_mapBuffer;
	private static byte[]	s_snowBulk;
	private static int[]	s_snowSpeedX;
	private static int[]	s_snowSpeedY;
	private static int[]	s_snowX;
	private static int[]	s_snowY;
	static ASprite	s_spr_babe;
	static ASprite	s_spr_font_babe;
	static ASprite	s_spr_font_bold;
	static ASprite	s_spr_font_interface;
	static ASprite	s_spr_font_sm;
	public static boolean inisound = true;
	static int		s_iGameMode = 1;
	static Sudoku	m_level = new Sudoku();
	static int		m_iUnlockCode = 127;
	private static boolean s_isInitSnow = false;

	String[]	STR_TEXT;
	public boolean m_bNeedSave;
	public boolean m_bTutorialDelete;
	Image		m_bgPic;
	int			m_iChangedGridValue;
	int			m_iInputMode;
	public long	m_iStopTime;
	int			m_iTutorialStep;
	boolean		m_isGridRect;
	boolean		m_isSolveComplete;
	short[][]	m_sOptionGridCurrent;
	String		m_sWords;
	ASprite		s_spr_logo;
	ASpriteInstance s_spri_logo;
	int			m_iLoadStep = 0;
	int[]		m_iGridsPlayed = new int[5];
	byte		m_bGridStyle = 0;
	byte		m_bSelectedBg = 0;
	int			m_iCurPageType = -1;
	int			m_iCurItem = -1;
	short[]		m_sCellPosX = new short[9];
	short[]		m_sCellPosY = new short[9];
	int			m_iCurrentHintUsed = 0;
	int[]		m_lFirstTag = {0, 0, 0};
	int			m_iEmptyCount = 0;
	int			m_iCorrectCount = 0;
	boolean		m_isUpdateClues = false;
	boolean		m_isGridChanged = false;

	boolean		m_isNumColor		= true;				
	short[][]	m_iOptionGridSolution;
	int			m_iChangedGridX;
	int			m_iChangedGridY;

	void drawMainMenuInfo(String info, String left, String right, int color)
	{
		s_g.setClip(0, 0, '\u0140', 480);
		s_g.drawImage(m_bgPic, 0, 0, 20);
		s_g.setColor(0);
		// darken the background with horizontal scan lines
		for(int i = 0; i <= 480; i += 2) s_g.drawLine(0, i, '\u0140', i);

		drawDialogRect(275, 170, color);

		if(info != null)
		s_spr_font_interface.DrawPage(s_g, info, 160, 283, 17);
		if(left != null)
		s_spr_font_interface.DrawString(s_g, left, 2, 443, 36);
		if(right != null)
		s_spr_font_interface.DrawString(s_g, right, 318, 443, 12+24);
	}
	void drawOptionGrid()
	{
		short[][] currentbk;
		Graphics g = s_g;
		// The current grid is swapped for the option grid so that drawCell draws the preview. It
		// must be restored at the end, or play would continue on the preview data.
		currentbk=m_level.m_iCurrentGrid;
		m_level.m_iCurrentGrid=m_sOptionGridCurrent;
		g.setClip(0, 32, 320, 363);


		// preview the grid style currently selected in the style page
		byte oldgridtype=m_bGridStyle;
		if(m_iCurPageType==88){
			// The style only changes while the preview is drawn. Style 3 gives rectangular cells
			// (3 > 2) and coloured numbers (3 % 3 == 0).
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
						// A positive solution entry gives cell type 1. Otherwise the entry's low
						// five bits are compared with the shown value: a mismatch gives type 5, a
						// match gives type 2.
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
		if(m_iCurPageType==88){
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
			&& (s_iControlState == 1 || (s_iControlState == 3 && m_iHintType != 1) || s_iControlState == 8))
		{
			if(m_bEnableDraft && m_iInputMode != 4)
			{
				m_iInputMode = 4;
				drawBottomInfos();
			}
			// Undo always applies in value mode, so changeGrid below writes the value rather than
			// a draft mark.
			m_iInputMode = 4;

			drawAllFocusCell(s_iCursorX, s_iCursorY, false);

			s_iCursorX = m_iLastCursorX;
			s_iCursorY = m_iLastCursorY;

			drawAllFocusCell(s_iCursorX, s_iCursorY, true);

			int num = m_iLastValue;

			int state = m_iUndoState;
			// The value being replaced becomes the new undo value, so pressing undo again swaps
			// the two values back.
			m_iLastValue = m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY];

			m_iUndoState = 1;

			if(num >= 0)
			{
				changeGrid(m_iLastCursorX, m_iLastCursorY, num);
			}
			else 
			{
				// A negative value is written after clearing the cell to 0, so nothing left in the
				// cell carries over into the restored state.
				changeGrid(m_iLastCursorX, m_iLastCursorY, 0);
				changeGrid(m_iLastCursorX, m_iLastCursorY, num);
			}

			// The state alternates between 1 and 2 with each undo, because it was set to 1 before
			// changeGrid.
			if(state == 1) m_iUndoState = 2;

			setControlState(num < 0 ? 1 : 8);
			setCursorAnim(0, true);
		}
		else
		{
			if(s_iControlState == 10)
			{
				if(TUTORIAL_LIST[m_iTutorialStep] >= 0)
					pressSetBabeStop();
			}

			updateCursor();
			if(s_iGameMode == 5)
				updateTutorial();

			updateHint();
		}

		if((s_keyPressed & 0x40000) != 0 && m_bEnableDraft)
		drawBottomInfos();

		if(s_iControlState != 9 && s_iControlState != 10)
			drawGame();

		if(s_iGameMode == 5 && s_iControlState == 10)
			drawTutorial();

		drawInterface();

		inisound = true;
		if(s_iControlState != 9 && s_iControlState != 10 && !(s_iControlState == 1 && s_iGameState == 8))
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


			s_g.setClip(0, 0, '\u0140', 480);
			drawTutorialGrid(0, 0, 8, 8, 0, false, TUTORIAL_TYPE_0);

			m_iStopTime = s_iTotalGameTime;
			break;



		case 10:
		case 18:
			s_g.setClip(m_sCellPosX[0] - 4, m_sCellPosY[0] - 4, 31 * 11, 31 * 3);
			s_g.drawImage(s_mapBuffer, 0, 0, 20);

			s_g.setClip(0, 0, '\u0140', 480);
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
			setCursorAnim(0, true);
			drawAllFocusCell(s_iCursorX, s_iCursorY, true);
			setControlState(1);
			break;


		case 37:
			drawBottomInfo(null, null, null, true);
			setControlState(1);
			break;


		case 39:
			// Step 39 is played once. The first visit sets the flag, and any later visit goes back
			// to step 37 instead.
			if(m_bTutorialDelete)
			{
				setTutorialStep(37);
				return;
			}
			else
				m_bTutorialDelete = true;
			break;


		case 40:
			// This only sends the tutorial back to 37 when step 40 is reached directly from 39.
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
			setControlState(1);
			break;


		case 47:
			s_iTotalGameTime = 0;
			break;
		}

		// Redirected steps return early, so only the final step is stored here.
		m_iTutorialStep = tutorialStep;
	}
	void updateTutorial()
	{
		// The tutorial ends after step 47 by leaving mode 5.
		if(m_iTutorialStep > 47)
		{
			s_iGameMode = 0;
		}
		else
		{
			int tempInt = TUTORIAL_LIST[m_iTutorialStep];

			// low byte: text index, second byte: alternative text index
			int tutorialText = tempInt & 0xff;
			// Example: 0x0203 gives text 3 and alternative text 2. A list value of -1 means no
			// text.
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
				if(s_iControlState == 1)
				{
					if(s_iCursorX == 0 && s_iCursorY == 0)
					{

						setTutorialStep(m_iTutorialStep + 1);
						setControlState(10);
					}
				}
				break;



			case 37:

				if(s_iCursorX != 0 || s_iCursorY != 0 || s_iControlState == 2)
				{
					m_bMoveDirY = 0;
					m_bMoveDirX = 0;
					s_iCursorY = s_iCursorX = 0;

					s_iControlState = 1;
				}

				if(s_iControlState == 10)
				{
					if(m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] == m_level.m_iSolution[s_iCursorX][s_iCursorY])
						setTutorialStep(40);
					else
						setTutorialStep(m_iTutorialStep + 1);
				}

				break;



			case 38:

				if(s_keyPressed != 0 && s_iControlState == 10)
				{
					if(m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] != m_level.m_iSolution[s_iCursorX][s_iCursorY])
						setTutorialStep(37);
				}

				break;

			case 43:
				if(s_iControlState == 1)
				{
					if(s_iCursorX > 2 || s_iCursorY > 2)
					{
						setTutorialStep(m_iTutorialStep + 1);
						setControlState(10);
					}
				}
				break;

			}

			// Undo stays disabled until step 44, so earlier tutorial steps cannot be reverted.
			if(m_iTutorialStep < 44) m_iUndoState = 0;
		}
	}
	int   m_iCurrentBg;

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
			// The loop stops at the next unlocked index after the random pick. If that is the only
			// unlocked background, it can be the same as before. At least one of bits 0..12 of
			// m_iUnlockCode must be set, or the loop never ends.
			while(m_iCurrentBg == lastindex || ( ( 1 << m_iCurrentBg ) & m_iUnlockCode ) == 0 )
			{
				lastindex = m_iCurrentBg;
				m_iCurrentBg=(lastindex+1)%BG_COUNT;
			}
		}
		else
		{
			// m_bSelectedBg is 1-based, and 0 means random. A value of 4 selects background 3.
			m_iCurrentBg=m_bSelectedBg- 1;
		}
	}

	void loadLevel(boolean bGenerate)
	{
		try{
			System.gc();
			// Loading runs in stages keyed by m_iLoadStep (10, 20, 30, 40, 50, 70), one stage per
			// call. An exception in a stage ends that call silently.
			switch(m_iLoadStep)
			{
			case 10:
				freeLevel();
				freeRes2Buf(3);
				System.gc();
				s_spr_font_interface.setPlatteColorId(1, 8);
				s_iTotalGameTime = 0;
				if(bGenerate){
					if(s_iGameMode!=5 && s_iGameMode != 6)
					{
                       recordLoadSave(2,true);
					}
					
					m_level.generate(s_iGameMode);
					m_iChangedGridValue = -10000;

					m_iCurrentHintUsed = 0;
					m_lFirstTag[0] = m_lFirstTag[1] = m_lFirstTag[2] = 0;
					m_iCorrectCount = 0;
					s_iTotalGameTime = 0;

					m_iEmptyCount = m_level.m_iBlank;

					switch(s_iGameMode)
					{
					case 1:
						m_iHint=20;
						break;
					case 2:
						m_iHint=10;
						break;
					case 3:
						m_iHint=0;
						break;
					case 5:
						m_iHint=100;
					default:
						m_iHint=40;
						break;
					}

					if(s_iGameMode <= 4)
					{
						// m_iGridsPlayed has five entries, so only modes 0..4 are counted.
						m_iGridsPlayed[s_iGameMode]++;
   		            	recordLoadSave(3,true);
					}
				}
				else
					recordLoadSave(2,false);
				
				m_isUpdateClues = true;
				m_level.m_bEasier = -1;
				if(s_iGameMode==6 || s_iGameMode== 3 ||s_iGameMode  == 5||(s_iGameMode==7 ) ){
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

				if( s_iGameMode == 5 )
				{
					s_iCursorY=4;
					s_iCursorX=4;
				}
				else
				s_iCursorX = s_iCursorY = 0;
				

					if(s_iGameMode == 5)
					{
						m_bEnableHint = false;
					    m_bEnableDraft = false;
					    setControlState(10);
					}
					else if(s_iGameMode == 6  || s_iGameMode== 7)
					{
						m_bEnableHint = true;
						m_bEnableDraft = false;
					}
					else if(s_iGameMode == 3)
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

				setControlState(1);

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
			// A negative value is stored directly in the current grid before SetGrid or
			// setSplitGrid is called.
			m_level.m_iCurrentGrid[x][y] = (short)num;
			
		}
		
		// count each cell only the first time it is filled correctly
		if(m_iInputMode == 4 && num != 0)
		{
			// The cell index runs 0..80 across three 32-bit words. Example: x=4, y=5 gives index
			// 41, which is word 1, bit 9.
			int index = x * 9 + y;
         
			if(m_level.m_iSolution[x][y] == num && ( ( 1 << ( index % 32) ) & m_lFirstTag[index / 32] ) == 0)
				m_iCorrectCount ++;
			// The bit is set on the first non-zero value entered, whether right or wrong. So only
			// a correct first entry raises m_iCorrectCount.
			m_lFirstTag[index / 32] |= ( 1 << ( index % 32) );

		}
		// Filled cells and value mode set the number itself. Otherwise the number goes in as a
		// draft mark for the current input mode.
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
		// The solution value is written to both m_iGrid and the current grid.
		m_level.m_iGrid[x][y] = m_level.m_iSolution[x][y];
	}

	byte			m_bControlMode=0;
  
	byte	m_bMoveDirX;
	byte	m_bMoveDirY;
	byte	m_bChoosingNum;

	int		m_iMovingFrame;
	static int	m_iBabyFrame;

	void setControlState(int state)
	{
		switch(state)
		{
		case 1:
			if(m_isGridChanged)
			{
				m_isGridChanged = false;
				m_isUpdateClues = true;
			}
			if(s_iControlState == 8)
			{
				if(s_iGameMode == 5 && m_iTutorialStep == 37 && m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY] != 0)
				{
					drawGame();
					setControlState(10);
					return;
				}
				else
				{
					int repeatListCount = m_level.m_iRepeat_list_count;
					for(int i = 0; i < repeatListCount; i ++)
					{
						// Repeat-list entries come in pairs, and only the even slot of each pair
						// is queued for redraw.
						m_level.m_bUpdate_list[m_level.m_iUpdate_list_count++] = m_level.m_bRepeat_list[i << 1];
						m_level.removeBlink(i);
					}
				}
			}
			else if(s_iControlState == 7 && s_iGameState != 8 || m_iHintType == 1)
			{
				if(m_iHintType == 1)
					m_iInputMode = 4;

				drawBottomInfos();
			}

			m_iHintType = 0;
			m_bChoosingNum = 5;
			m_bMoveDirY = m_bMoveDirX = 0;
			break;

		case 2:
			if(s_iGameMode == 5 && (m_iTutorialStep == 33 || m_iTutorialStep == 32))
			{
				s_iCursorY = s_iCursorX = 0;
				m_bMoveDirY = m_bMoveDirX = 0;
				return;
			}
			m_iMovingFrame = 3;
			break;

		case 3:
			
			if(s_iGameMode == 5 && m_iTutorialStep == 34)
			{
				s_keyPressed = 0;

				setTutorialStep(m_iTutorialStep - 1);
				setControlState(10);
				return;
			}
			setCursorAnim(m_bControlMode == 2 ? 12: 16, true);
			break;
		case 7:
			m_bMoveDirY = m_bMoveDirX = 0;
			m_iMovingFrame = 1;
			m_iInputMode =4;
			break;
		case 8:
		

			m_iWarningFrame=0;
			// Input modes 0..2 step forward and switch to state 3. The return keeps state 3 rather
			// than 8.
			if(m_iInputMode <= 2)
			{
				m_iInputMode ++ ;
				setControlState(3);
				return;
			}
			else if(m_iInputMode == 3)
			{
				// The bottom bar is drawn as if in value mode, and then mode 3 is restored.
				m_iInputMode =4;
				drawBottomInfos();
				m_iInputMode =3;
			}
			break;
		case 10:
			m_iBabyFrame = 0;
			break;
		}

		s_iControlState = state;
	}

	int		m_iLastCursorX;
	int		m_iLastCursorY;
	int		m_iLastValue;

	int		m_iUndoState;

	void backupControl()
	{
		// A backup is only taken in modes 4 and 0, so undo restores the last value placed in one
		// of those modes.
		if(m_iInputMode == 4 || m_iInputMode == 0)
		{
			m_iUndoState = 1;
			m_iLastCursorX = s_iCursorX;
			m_iLastCursorY = s_iCursorY;
			m_iLastValue = m_level.m_iCurrentGrid[s_iCursorX][s_iCursorY];
		}
	}

	public static ASprite	s_spr_kbButton;
}
