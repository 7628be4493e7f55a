package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

public class cGame extends Canvas implements Runnable, PlayerListener 
{
	public static int EXPRESSION_NORMAL = 1;
	public static int BABE_NORMAL_MODE = 0;

	static int s_iGameMode = 1;

	// -------------------- Variables ---------------------------------
	String[] STR_TEXT;

	int m_iTutorialStep;
	byte m_bControlMode = 0;

	int m_iInputMode;
	byte m_bMoveDirX, m_bMoveDirY;
	int m_iMovingFrame;
	boolean m_bSkipSpeak;

	static int m_iHintType;
	int m_iHintFrameLeft;
	int m_iCurrentHintUsed = 0;

	public long m_iStopTime;

	String m_sWords;
	static long m_iWarningFrame;
	byte m_bChoosingNum;

	int m_iChangedGridValue;

	static int m_iMenuCursor;

	int[] m_lFirstTag =		{ 0, 0, 0 };

	int m_iEmptyCount = 0;

	int m_iCorrectCount = 0;

	boolean m_isUpdateClues = false;
	static boolean m_isEnableClueOn;

	int m_iUndoState = 0;

	boolean m_isSolveComplete;

	short[] m_sCellPosX = new short[9];
	short[] m_sCellPosY = new short[9];

	static boolean s_bClearKey;

	// -------------------- Static Variables --------------------------
	static int s_keyPressed = 0,			s_keyCurrent = 0;

	static boolean m_bEnablePause;
	static boolean m_bEnableHint;
	static boolean m_bEnableDraft;
	static int s_iGameState;

	static Sudoku m_level = new Sudoku();

	static Graphics s_g, s_bg;

	static Image	s_mapBuffer;

	// ------------------- remember the cursor pos status -------------
	static int s_iCursorX, s_iCursorY;
	static int s_iControlState;
	static boolean m_bIsRepeat;
	static long 	s_iTotalGameTime;		// in Milliseconds

	static int m_iBabyFrame;

	static ASprite	s_spr_icon;
	static ASprite	s_spr_font_bold;

	static ASpriteInstance	s_spri_icon;

	void updateCursor()
	{
		switch(s_iControlState)
		{
		case 1:
			setCursorAnim(0,true);
			m_iInputMode = 4;
			m_bEnablePause = true;						// Enable pause menu	

			if( m_bEnableDraft && ((s_keyPressed & 0x40000)!=0) )
			{
				if (m_level.m_iGrid[s_iCursorX][s_iCursorY] <= 0)
				{
					// m_iInputMode was just set to 4, so (4+1)%5 always gives 0 here.
					m_iInputMode = (m_iInputMode+1)%5;
					setControlState(3);
				}
				else
				{
					setCursorAnim(11,true);
					setControlState(8);
				}
				break;
			}

			boolean isTutorialTap = m_bControlMode == 0;

			// In control mode 0 only the low direction bits 1, 2, 4 and 8 move the cursor; other
			// modes also accept the extra key bits.
			if( (s_keyCurrent & ( (isTutorialTap ? 0 : 256) | 1 )) != 0 )
			{
				m_bMoveDirY = -1;
				// Adding 9 before the modulo keeps the row in 0..8, because Java's % keeps the
				// sign; row 0 moving up wraps to 8.
				s_iCursorY = (s_iCursorY-1 + 9)%9;
			}
			else if( (s_keyCurrent & (( isTutorialTap ? 0 : 16384)|2)) != 0 )
			{
				m_bMoveDirY = 1;
				s_iCursorY = (s_iCursorY+1)%9;
			}
			else if( (s_keyCurrent & (( isTutorialTap ? 0 : 1024)|4)) != 0 )
			{
				m_bMoveDirX = -1;
				s_iCursorX = (s_iCursorX-1 + 9)%9;
			}
			else if( (s_keyCurrent & (( isTutorialTap ? 0 : 4096)|8)) != 0 )
			{
				m_bMoveDirX = 1;
				s_iCursorX = (s_iCursorX+1)%9;
			}

			// Any direction held: start the cursor move animation
			if( (s_keyCurrent & (isTutorialTap ? 15 : 21775)) != 0 )
			{
				setControlState(2);
				break;
			}

			if( (s_keyPressed & 0x10000) != 0 )
			{
				if(s_iGameMode == 5 && m_iTutorialStep == 34)
				{
					s_keyPressed = 0;		// discard other pressed key
					setTutorialStep(m_iTutorialStep-1);
					setControlState(10);
					break;
				}

				if( m_level.m_iGrid[s_iCursorX][s_iCursorY] <= 0 )
				{
					backupControl();
					setCursorAnim(10,false);
					changeGrid(s_iCursorX, s_iCursorY, 0);
				}
				else
					setCursorAnim(11,true);
				setControlState(8);
				break;
			}

			if( isTutorialTap )									// Number keys input directly
			{
				if( (s_keyPressed & 0x1ff80) != 0 )
				{
					if( m_level.m_iGrid[s_iCursorX][s_iCursorY] > 0 )		// Cannot input..
					{
						setCursorAnim(11,true);
						setControlState(8);
						break;
					}

					// x & (x-1) clears the lowest set bit, so a zero result with a nonzero mask
					// means exactly one key.
					if( (s_keyPressed & (s_keyPressed-1)) == 0 )							// does only one key pressed?
					{
						setControlState(3);
						// This re-enters updateCursor in state 3, so the number key is applied in
						// the same frame.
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
						setCursorAnim(11,true);
						setControlState(8);
						break;
					}
					setControlState(3);
					break;
				}
				backupControl();
				changeGrid(s_iCursorX, s_iCursorY, 0);
				setControlState(3);
			}
			break;
		case 2:
			if( --m_iMovingFrame == 0 )
			{
				if(m_iHintType != 3)
					drawFocusCell(s_iCursorX, s_iCursorY);
				setControlState(1);
			}
			// The icon starts 10 pixels per remaining frame behind the target cell. With 2 frames
			// left and direction +1, it is drawn 20 pixels to the left.
			s_spri_icon.setPosition(m_sCellPosX[s_iCursorX] - m_bMoveDirX * 10 * m_iMovingFrame,
					m_sCellPosY[s_iCursorY] - m_bMoveDirY * 10 * m_iMovingFrame);
			break;
		case 3:
			if(m_iHintType == 1 && ((s_keyPressed & 0x100000) !=0))
			{
				setControlState(1);
			}

			if(((s_keyPressed & 0x40000) !=0) && m_bEnableDraft)
			{
				m_iInputMode = m_iInputMode == 4 ? 0 : 4;
				if(m_iInputMode == 4)
				{
					setControlState(1);
					break;
				}
				setCursorAnim(m_bControlMode == 2 ? 12 : 16,true);
				break;
			}

			m_iChangedGridValue = -10000;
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
							// The cell is cleared before the new digit only in control mode 0 or
							// when the input mode is not 4. Otherwise the digit is added to what
							// the cell already holds.
							if(m_bControlMode == 0 || m_iInputMode != 4)
								changeGrid(s_iCursorX, s_iCursorY, 0);
							changeGrid(s_iCursorX, s_iCursorY, tempChangedValue);
							setCursorAnim(9,false);
							setControlState(8);
						}
					}
					break;
				}
				if( (s_keyPressed & 0x10000) != 0 )
				{
					if(m_bControlMode == 0 || m_iInputMode != 4)
					{
						backupControl();
						setCursorAnim(10,false);
						changeGrid(s_iCursorX, s_iCursorY, 0);
					}
					setControlState(8);
				}
				break;
			}

			if( (s_keyPressed & 0x10000) != 0 )
			{
				m_iInputMode = 4;
				if(m_bEnableDraft)
				{
					setControlState(1);
					drawBottomInfos();
				}
			}
			if( (s_keyPressed & 0x404) != 0 )
				m_bChoosingNum += 9;
			if( (s_keyPressed & 0x1008) != 0 )
				m_bChoosingNum++;
			// The right side is evaluated first, so this is % 10 and the value stays in 0..9.
			m_bChoosingNum %= 9+1;

			if( (s_keyPressed & 0x810) != 0 )
			{
				// Choosing 0 in input mode 4 or above returns without touching the cell.
				if(m_bChoosingNum == 0 && m_iInputMode >= 4)
				{
					setControlState(1);
					break;
				}
				backupControl();
				changeGrid(s_iCursorX, s_iCursorY, 0);
				changeGrid(s_iCursorX, s_iCursorY, m_bChoosingNum);
				setCursorAnim(9,false);
				setControlState(8);
			}
			break;
		case 7:
			if(m_iHintType == 2)		// end condition
			{
				m_iWarningFrame++;
				break;
			}
			else
			{
				// Each cell takes two frames: at 1 the cell is filled if it matches the solution
				// and is not a given, and at 0 the cursor advances and the counter restarts at 2.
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
					// The row advances only when the column wraps to 0, so after cell (8,8) the
					// row becomes 9.
					s_iCursorY = (s_iCursorX == 0 ? s_iCursorY + 1 : s_iCursorY);
					m_bMoveDirX = 1;
					m_iMovingFrame = 2;

					// All 81 cells have been visited. The cursor returns to the origin and normal
					// control resumes.
					if(s_iCursorY >= 9)
					{
						s_iCursorY = 0;s_iCursorX = 0;

						if(s_iGameState == 7)
						{
							setCursorAnim(0,true);
							drawAllFocusCell(0,0,true);
						}

						// A finished mode-7 walk turns the entered puzzle into a mode-8 game with
						// counters cleared and the empty count taken from the blank count.
						if(s_iGameMode == 7)
						{
							s_iGameMode = 8;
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
						setControlState(1);

						s_g.setClip(0, 0, 320, 480);
						s_g.drawImage(s_mapBuffer, 0, 0,20);

						if(s_iGameState == 7)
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
		case 8:
			// && binds tighter than ||, so the finished animation and an empty repeat list
			// together count as one condition.
			if( (s_spri_icon.m_isAnimFinished && m_level.m_iRepeat_list_count == 0 || m_iInputMode != 4)
					&& m_iHintType != 2 )
			{
				setControlState(1);
				break;
			}
			// The counter is post-incremented, so the timeout fires when it reads 26. A key press
			// short-circuits the test, so the counter does not advance on that frame.
			if( s_keyPressed != 0 && m_iTutorialStep != 37 || m_iWarningFrame++ == 26 )
			{
				setControlState(1);
				if( s_keyPressed != 0 && m_iTutorialStep != 37 )
					updateCursor();
			}
			break;
		case 9:
			m_bEnableHint = false;
			m_bEnablePause = false;
			boolean isCustomMode = s_iGameMode == 7;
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
						m_sWords = STR_TEXT[m_level.m_iSolCount == 1?156:97];
						drawBaby(s_mapBuffer,null,EXPRESSION_NORMAL,BABE_NORMAL_MODE);

						drawTips(s_g, null, STR_TEXT[101]);
						drawBottomInfo(null, null, null,false);		// display arrow only

						if( (s_keyPressed & 0x80810) != 0 )
						{
							m_level.m_iBlank=0;
							setGameState(8);
						}
						return;
					}
					else if(m_level.m_iSolCount == 1 && isCustomMode)			//Problem created has only one solution
					{
						s_iCursorX = 0;s_iCursorY = 0;
						m_iHintType = 3;
						setControlState(7);
						break;
					}

					m_sWords = STR_TEXT[179];
					if(m_level.m_iSolCount > 1 && isCustomMode)
					{
						m_sWords = STR_TEXT[178];
					}
					else if(m_level.m_iSolCount == 0 )
					{
						m_sWords = STR_TEXT[179];
					}

					pressSetBabeStop();
					drawBaby(s_mapBuffer,null,EXPRESSION_NORMAL,BABE_NORMAL_MODE);

					if( isPointerReleasedInBox( 15, 145, 150 , 100 ) )			//back
					{
						m_isSolveComplete  = false;
						m_bEnableHint = true;
						setControlState(1);
					}

					return;
				}

				// check solvable
				m_isSolveComplete = m_level.solve();

				pressSetBabeStop( );
				m_sWords = STR_TEXT[95];
				drawBaby(s_mapBuffer,STR_TEXT[96],EXPRESSION_NORMAL,BABE_NORMAL_MODE);

				if(m_isSolveComplete)
				{
					m_bSkipSpeak = false;
					m_iBabyFrame = 0;
				}

				return;
			}
			pressSetBabeStop( );
			if(isCustomMode && m_level.m_iBlank == 0)
				m_sWords = STR_TEXT[183];
			else
				m_sWords = isCustomMode?STR_TEXT[179]:STR_TEXT[93];
			drawBaby(s_mapBuffer, STR_TEXT[94],EXPRESSION_NORMAL,BABE_NORMAL_MODE);

			drawTips(s_g, null, STR_TEXT[101]);

			if( (s_keyPressed & 0x80810) != 0 )
			{
				m_bEnableHint = true;
				setControlState(1);
			}

			break;
		case 10:
			if(m_iTutorialStep == 3 || m_iTutorialStep == 12)
			{
				// The tutorial advances only after 3000 ms of game time since m_iStopTime.
				if (s_iTotalGameTime - m_iStopTime >=3000){
					m_iWarningFrame = 0;
					setTutorialStep(m_iTutorialStep+1);
					m_bSkipSpeak = false;
					m_iBabyFrame = 0;
					s_bClearKey = true;
				}
				break;
			}
			// Any key except 0x80000 advances the tutorial.
			if( (s_keyPressed & ~0x80000 ) != 0 )
			{
				if(m_iTutorialStep >= 47)
				{
					m_iTutorialStep++;
					setControlState(1);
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
								((Sudoku.m_isRepeatedGrid[(j*9+i)/32] & (1<<((j*9+i)%32))) != 0)&& s_iGameMode != 3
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
		// Below input mode 4, animation 9 is suppressed, and animations 16 and 12 become
		// mode-specific variants at 20+mode and 24+mode.
		if(m_iInputMode < 4)			// modify which arrow..
		{
			if(iAnimID == 9)
				return;
			else
			if(iAnimID == 16)
				iAnimID = m_iInputMode + 20;
			else if(iAnimID == 12)
				iAnimID = m_iInputMode + 24;
		}

		if(iAnimID == 9)
		{
			soundPlay(Sudoku.m_bInputFalse && s_iGameMode != 3?9:10);
		}
		else if(iAnimID == 11)
		{
			soundPlay(7);
		}
		else if(iAnimID == 10)
		{
			// Outside input mode 4, the clear animation is neither played nor set.
			if(m_iInputMode != 4)
				return;

			soundPlay(11);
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
			// m_iWarningFrame is advanced in control state 7, and the hint is cancelled when it
			// reaches 39.
			if( m_iWarningFrame == 39 )
			{
				drawAllFocusCell(s_iCursorX, s_iCursorY ,true);			// Cancel hint..
				setControlState(1);
			}
			break;
		case 3:
			// Post-decrement means the test sees 40 down to 0 before resetting, which gives a
			// 41-frame cycle.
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

		if (s_iGameMode != 7)
		{
			// The total game time is kept in milliseconds and shown in seconds.
			s_spr_font_bold.DrawString(s_g, getTimeString(s_iTotalGameTime/1000), 255, 10, 20);
		}

		if(s_iGameState != 8)
		{
			s_spr_font_bold.DrawString(s_g,STR_TEXT[130]+ ":" + m_level.m_iBlank, 8, 10, 20);
		}
	}
}
