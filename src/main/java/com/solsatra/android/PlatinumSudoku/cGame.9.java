package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

import com.solsatra.android.wrapper.IGP;

public class cGame extends Canvas implements Runnable, PlayerListener
{
	static final int[]	k_iColorTable = {
	        16777215, 16752022, 13622169, 16739424, 11068282, 16768988, 16760505, 8355711,
	        0, 6524457, 12396544, 13480104, 1214463, 7855479, 6579813, 5592405,
	        16221745, 10066329, 1074035, 11912580, 14548992, 2398040, 1074326, 12044388,
	    };

	static int					s_keyPressed		= 0;

	static Graphics				s_g;

	static long					s_lFrameIndex;

	static boolean				s_bClearKey;
	
	static ASprite				s_spr_icon;
	static ASpriteInstance		s_spri_icon;
	
	static ASprite				s_spr_font_interface;
	
	static ASprite				s_spr_font_sm;

	   
	static int					m_iUnlockCode = 127;		// Bit vector of unlocked items
	
	boolean						flagmenu = false;
	
	/**
	 * Per-mode statistics; the stats page indexes them by its item, 0–4.
	 */
	int							m_iGridsPlayed[] = new int[5];
	int							m_iGridsFinished[] = new int[5];
	int							m_iBestTime[] = new int[5];
	int							m_iTotalTime[] = new int[5];
	int							m_iTotalSolveTime[] = new int[5];
	int							m_iHintUsed[] = new int[5];
	int							m_iCorrectedRate[] = new int[5];
	
	/** Already visited the "More Games" page */
	static boolean		m_bMoreGamesVisited;

	static boolean		m_isMainMenu          = true;
	static boolean		m_bEnableHint;

	static int			m_iMenuCount;

	static int			m_iMenuCursor;

	static int			m_iCurrentMenu;

	static long			m_iAboutFrameIndex;
	static int 			s_string_ID = 0;
	
	static int currentPosMenu=0;
	static int menuReference=0; 
	static boolean		m_bSoundOn;
	
	static int			m_iItemCursor;
	
	String[] STR_TEXT;
	int				m_iCurrentBg;
	int				m_iItemDisplaceMent;
	Image			m_bgPic;
	Image			m_bgAbout;
	boolean			m_isNeedAboutBg;
	boolean 		m_bUpdateLoad;
	boolean 		m_bUpdateMenu;
	byte			m_bCurrentFont = 0;
	byte			m_bSelectedBg = 0;
	String			m_strPageItem = new String();
	String			m_strPageTitle = new String();
	String			m_strPageContents[];
	String			m_strPageValues[];
	/** Please set this to true to force a page update */
	boolean			m_bUpdatePage = true; // refresh the page
	int				m_iCurPageType = -1;	
	int				m_iCurItem = -1;
	boolean 		m_isGridRect;	// if draw point style grid or line style grid

	/** Designs the page to be drawn.
	 * @param pageType page type
	 * @param pageItem item
	 */
	void setPage(int pageType, int pageItem) {
		// The page is rebuilt only when type or item changes. The update flags make drawPage
		// repaint its one-shot parts.
		if (m_iCurPageType != pageType || pageItem != m_iCurItem) {
			if (pageType != -1) {
				m_isNeedAboutBg = (pageType == 57 || pageType == 36
						|| pageType == 97 || pageType == 102);

				switch (pageType) {
				case 97:
				case 102:
					m_strPageTitle = (pageType == 102 ? 
							STR_TEXT[197]
							: STR_TEXT[184]);
					m_strPageItem  = (pageItem == 0 ? STR_TEXT[134] : STR_TEXT[135]);
					m_strPageContents = new String[] { STR_TEXT[M_MENU[m_iCurrentMenu + 1] & 0xFF] };
					break;
				    
				case 71: // Grid
					m_strPageTitle = STR_TEXT[104];
					// Grid items are numbered in three groups. Items 0–3 read as STR_TEXT[152]
					// 1–4, items 4–10 as STR_TEXT[153] 1–7, and the rest as STR_TEXT[154] 1
					// onward. Example: item 5 gives STR_TEXT[153] + " 2".
					if(pageItem+1 <=4)
						m_strPageItem = STR_TEXT[152] + " " + (pageItem+1);
					else if(pageItem+1<=11)
						m_strPageItem = STR_TEXT[153]  + " " + (pageItem+1-4);
					else
						m_strPageItem = STR_TEXT[154]  + " " + (pageItem+1-11);
					m_strPageContents = null;
					break;

				case 57:
					m_strPageTitle = STR_TEXT[124];
					m_strPageItem = STR_TEXT[pageItem + 108];
					if (pageItem == 0) {
						m_strPageContents = new String[] { STR_TEXT[55] };
					} else if (pageItem == 1) {
						m_strPageContents = new String[] { STR_TEXT[56] };
					} else if (pageItem == 2) {
						m_strPageContents = new String[] { STR_TEXT[57] };
					}
					break;

				case 59:
					m_strPageTitle = STR_TEXT[122];
					m_strPageItem = STR_TEXT[79] + " " + (char)('A'+pageItem);
					m_strPageContents = null;
					break;

				case 88:
					m_strPageTitle = STR_TEXT[123];
					m_strPageItem = STR_TEXT[126] + " " + (pageItem + 1);
					m_strPageContents = null;
					break;

				case 104:
					// Bits 24 and up of an M_MENU entry give the offset of its sub-menu; the item
					// cursor picks the string inside it.
					m_strPageTitle = STR_TEXT[M_MENU[(M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] >> 24)
							+ m_iItemCursor + 1]];
					break;
					    
				case 36: // Stats
					m_strPageValues = new String[7];
					m_strPageTitle = STR_TEXT[61];
					m_strPageItem = STR_TEXT[pageItem + 49];
					m_strPageContents = new String[] {   
							STR_TEXT[111],
					        STR_TEXT[112],
					        STR_TEXT[113],
					        STR_TEXT[114],
					        STR_TEXT[115],
					        STR_TEXT[116],
					        STR_TEXT[117]
						};
					m_strPageValues[0] = getTimeString(m_iTotalTime[pageItem]);
					m_strPageValues[1] = ""+m_iGridsPlayed[pageItem];
					m_strPageValues[2] = ""+m_iGridsFinished[pageItem];
					// Guards the division when no grid is finished. Example: 600 s of solving over
					// 3 grids shows 200.
					int winTime = m_iGridsFinished[pageItem] > 0 ? m_iTotalSolveTime[pageItem] / m_iGridsFinished[pageItem] : 0;
					m_strPageValues[3] = getTimeString(winTime);
					m_strPageValues[4] = ""+m_iHintUsed[pageItem];
					int bestTime = m_iBestTime[pageItem];
					// A best time of 0 means none is recorded, so STR_TEXT[106] is shown instead
					// of a time.
					m_strPageValues[5] = (bestTime == 0) ? STR_TEXT[106] :  getTimeString(bestTime);
					m_strPageValues[6] = m_iCorrectedRate[pageItem] + "%";
					break;

				default:
					break;
				}				    
			    }
			// Values belong only to the stats page; any other page must not draw them beside its
			// contents.
			if (pageType != 36) {
				m_strPageValues = null;
			}
			m_iCurPageType = pageType;
			m_iCurItem = pageItem;
			m_bUpdatePage = true;
			m_bUpdateMenu = true;
			}
	    }

	void drawPage() {
		// Grid item n is locked when bit n of m_iUnlockCode is clear. With 127 (bits 0–6), items
		// 0–6 are open and items from 7 up are locked.
		boolean isBgLocked = 
			((1 << m_iCurItem) & m_iUnlockCode) == 0
							&& m_iCurPageType == 71;

		int item_y;
		int line_y = 32;
		if (m_isNeedAboutBg) {
			item_y = 66;
		} else {
			item_y = 404;
		}

		// The background, grids and title are painted once per page change. The lock overlay, item
		// name and arrows below are repainted every frame.
		if (m_bUpdatePage) {
			s_g.setClip(0, 0, 320, 480);

			if (m_iCurPageType == 71 && !isBgLocked || m_iCurPageType == 88 || m_iCurPageType == 59) { // Bg
				// A pending load on the grid page discards the cached picture so the item's own
				// picture is loaded.
				if (m_iCurPageType == 71 && m_bUpdateLoad) {
					m_bgPic = null;
					loadRes2Buf(0);
				}
				try {
					if (m_bgPic == null) {
						getBgIndex();
						int i = (m_iCurPageType != 71) ? m_iCurrentBg : m_iCurItem;
						m_bgPic = LoadImg(i, 0);
						s_bClearKey = true;
					}
					System.gc();
					if (m_iCurPageType == 59) {
						// Previewing a font switches the font to render the page, but the saved
						// choice in m_bCurrentFont is restored afterwards.
						byte font = m_bCurrentFont;
						if (m_bUpdateLoad) selectFont((byte)m_iCurItem);
						m_bCurrentFont = font;
					}
					Thread.yield();
					
					// Clips rows 33–393, the area between the title line at y 32 and the footer
					// line at y 394.
					s_g.setClip(0, line_y + 1, 320, 394 - line_y - 1);
					s_g.drawImage(m_bgPic, 0, 0, Graphics.TOP | Graphics.LEFT);
					s_g.setClip(0, 0, 320, 480);

				} catch (Exception e) {}
				} else if (m_isNeedAboutBg) {
					loadAboutBg();
					s_g.setClip(0, 0, 320, 480);
					s_g.drawImage(m_bgAbout, 0, 0, Graphics.TOP | Graphics.LEFT);
				}
			
			if (m_iCurPageType == 59)
				drawOptionGrid();
			else if (m_iCurPageType == 88)
				drawOptionGrid();
			else if (m_strPageContents != null) {
				for (int i = 0; i < m_strPageContents.length; i++) {
					s_spr_font_interface.DrawPage(s_g, m_strPageContents[i],
							(m_iCurPageType != 97 && m_iCurPageType != 102) ?
									10 : 160, i * 23 + 110,
							((m_iCurPageType != 97 && m_iCurPageType != 102) ? Graphics.LEFT : Graphics.HCENTER) | Graphics.TOP);
					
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

					boolean isRect = (m_iCurItem >2?true:false);


					drawEmptyGrids(s_g, m_iCurPageType == 88? 
							isRect : m_isGridRect);		// draw point style of grids
							
					// m_bSelectedBg is one-based, so 0 marks no item as selected.
					if (m_iCurItem == (m_bSelectedBg-1) && m_iCurPageType == 71)
						s_spr_icon.PaintFrame(s_g,67,310,385);   //draw selection of bg item

					s_g.setClip(0, 0, 320, 480);
				s_g.setColor(k_iColorTable[18]);
					    s_g.fillRect( 0, 0, 320, line_y);
				s_g.fillRect(0,395,320,85);
				s_g.setColor(k_iColorTable[16]);
				s_g.setColor(k_iColorTable[16]);
				s_g.drawLine(0, 394, 321, 394);
			}
				s_g.setColor(k_iColorTable[16]);
			s_g.drawLine(0, line_y, 321, line_y);
			s_spr_font_interface.DrawString(s_g, m_strPageTitle, 160, 10, Graphics.LEFT
					| Graphics.HCENTER);
		s_g.setColor(0xFFFFFF);
			drawTips(s_g, STR_TEXT[102], ((m_iCurPageType != 36) 
					&& !isBgLocked) ? STR_TEXT[101]
					: null);
			s_bClearKey = true;
			m_bUpdatePage = false;
			m_bUpdateLoad = false;

		}

		if (m_iCurPageType == 71 && isBgLocked) {
			s_g.setColor(k_iColorTable[18]);
		s_g.fillRect(0, line_y + 1, 320, 394 - line_y );
		s_spr_icon.PaintFrame(s_g, 75, 148, 158);   //padlock
		// The lock text blinks: it is shown on 16 of every 24 frames.
		if (s_lFrameIndex%24>7) {
				s_spr_font_interface.DrawPage(s_g, STR_TEXT[m_iCurItem+155], 160, 240,
					Graphics.TOP | Graphics.HCENTER);
		}
		}

		if (m_strPageItem != null)
			s_spr_font_interface.DrawString( s_g, m_strPageItem, 160,
									  item_y, Graphics.TOP | Graphics.HCENTER);		// Grid/music name text
		
		// The arrow area is repainted with the page's own fill first, so the previous arrow frame
		// does not remain.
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
			// Cycles frames 60, 61, 62, each held for two ticks.
			s_spr_icon.PaintFrame( s_g, ((((int)s_lFrameIndex)%6)/2)+60, 160, item_y);
		}
	}

	void drawTips(Graphics g, String left, String right) {
		
		int		Y=470;

		s_spr_font_interface.SetCurrentPalette( 0 );

		if ( right != null ) {
			s_g.setColor( 0xFFCC00 );

			// For this value, there is no square to display in the background of text
			if ( !right.equals( STR_TEXT[ 107 ] ) ) 
				s_g.drawRect( 1, Y-20, 158, 29 );
			
			if( right.equals( STR_TEXT[ 101 ] ) )
				s_spr_icon.PaintFrame( g, 78, 76, Y );
			else if( right.equals( STR_TEXT[ 102 ] ) )
				s_spr_icon.PaintFrame( g, 76, 76, Y );	
			else if ( right.equals( STR_TEXT[ 107 ] ) )	
				s_spr_font_interface.DrawString( g, right, 2, Y, Graphics.BOTTOM | Graphics.LEFT );
			else
				s_spr_font_interface.DrawString( g, right, 65, Y, Graphics.BOTTOM | Graphics.LEFT );
		}

			if (left != null) {
				s_g.setColor(0xFFCC00);
				// On the main menu the left box is half width.
				if (m_isMainMenu)
					s_g.drawRect(241, Y-20, 78, 29);
				else
					s_g.drawRect(161, Y-20, 158, 29);
				
				if (left.equals(STR_TEXT[101]))
					s_spr_icon.PaintFrame(g, 78, 252, Y+1);
				else if (left.equals(STR_TEXT[102]))
					if (m_isMainMenu)
						s_spr_icon.PaintFrame(g, 76, 282, Y+1);					
					else s_spr_icon.PaintFrame(g, 76, 252, Y+1);
				else
					s_spr_font_interface.DrawString( g, left, 252, Y+1, 
							                        Graphics.BOTTOM | Graphics.RIGHT );
			}
	}
	
	void drawMainMenu() {
		
		// A pending flag moves the cursor to 5 when IGP is available, otherwise to 4. It is
		// checked before, during and after drawing.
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

		// A palette other than 0 leaves the small font with stale cached images. It is rebuilt
		// with palette 11 and the palette buffer is freed.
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

		// The highlight stays within visible slots 0..3. Stepping past slot 3 or above slot 0
		// clamps it and moves menuReference instead. Example: 6 entries and cursor 2 give
		// (2+1+6-4) % 6 = 5.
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
		// Menus with four entries or fewer never scroll: the reference is fixed at 1 and the
		// highlight is clamped to the last entry.
		if(m_iMenuCount <= 4 )
		{
			menuReference = 1;	
			if(currentPosMenu == m_iMenuCount )
				currentPosMenu = m_iMenuCount-1 ;
		}
		ASprite cfg;
		int reposy;
		int reference;
		
		// Spreads short menus over the 163 px band. Example: 3 entries give 163 / 4 = 40 px of
		// extra offset.
		if (m_iMenuCount <= 4)	reposy = (217-54) / (m_iMenuCount+1);
		else reposy = 7; 
		
		if (m_iMenuCursor == m_iMenuCount )
		{
			m_iMenuCursor--;
			menuReference=m_iMenuCursor;
		}
		
		// menu 1 always shows four items
		for (int i = 0; i < (m_iCurrentMenu == 1 ? 4 : m_iMenuCount); i++) {
			cfg = (i == currentPosMenu) ? s_spr_font_interface : s_spr_font_sm;

			if (i ==currentPosMenu)
				cfg.SetCurrentPalette(0);

			int tempMenuCursor = i;
			
			// The visible slot i shows menu entry (m_iMenuCount + i + menuReference) %
			// m_iMenuCount, so the list rotates; adding m_iMenuCount keeps the dividend
			// non-negative. With 6 entries and menuReference 5, slot 0 shows entry 5 and slot 1
			// wraps to entry 0. The low byte of an M_MENU entry is the string id.
			s_string_ID =M_MENU[m_iCurrentMenu + 1 + ((m_iMenuCount + tempMenuCursor + menuReference) % m_iMenuCount)] & 0xFF;
			String tmp = STR_TEXT[s_string_ID];
			if (m_iCurrentMenu == 44 && s_string_ID == 133)
				tmp += ": " + (m_bSoundOn ? STR_TEXT[134] : STR_TEXT[135]); // options -> sound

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
			if( IGP.IsAvailable()  && s_string_ID == 188 ) {				
			int temp_width;
			if(IGP.getMenuEntry() == 2) {
				temp_width = s_spr_font_interface.UpdateStringSize( STR_TEXT[ 188 ] );
				// A label whose half width plus 34 px for the unvisited icon reaches 159 px
				// scrolls instead of staying centred. Example: a 300 px label gives 150 + 34 =
				// 184, so it scrolls.
				boolean hasTooLongText = (temp_width>>1) + (m_bMoreGamesVisited?0:34) >= 159;
				// draw the blinking icon
				if( !m_bMoreGamesVisited &&
					((int)(s_lFrameIndex%8)) < 4 )
					cGame.s_spr_icon.PaintFrame( cGame.s_g, 81, 
							hasTooLongText?
							288 : (temp_width>>1) + 160 + 3, iPY - 6 );

				  cfg.SetCurrentPalette( 20 );	

				if (hasTooLongText) {
					// The scrolling centre moves 3 px per frame. It turns around once the left
					// edge reaches x 41 while moving right, or the right edge reaches x 279 while
					// moving left.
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
				tmp = STR_TEXT[189];
				temp_width = s_spr_font_interface.UpdateStringSize( STR_TEXT[ 189 ] );
				boolean hasTooLongText = (temp_width>>1) + (m_bMoreGamesVisited?0:34) >= 159;
				// draw the blinking icon
				if( !m_bMoreGamesVisited &&
					((int)(s_lFrameIndex%8)) < 4 )
					cGame.s_spr_icon.PaintFrame( cGame.s_g, 81, 
							hasTooLongText?
							288 : (temp_width>>1) + 160 + 3, iPY - 6 );

				  cfg.SetCurrentPalette( 20 );	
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
				tmp = STR_TEXT[200];
				temp_width = s_spr_font_interface.UpdateStringSize( STR_TEXT[ 200 ] );
				boolean hasTooLongText = (temp_width>>1) + (m_bMoreGamesVisited?0:34) >= 159;
				// draw the blinking icon
				if( !m_bMoreGamesVisited &&
					((int)(s_lFrameIndex%8)) < 4 )
					cGame.s_spr_icon.PaintFrame( cGame.s_g, 81, 
							hasTooLongText?
							288 : (temp_width>>1) + 160 + 3, iPY - 6 );

				  cfg.SetCurrentPalette( 20 );	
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
				// When the menu entry is not 0, 1 or 2, the scroll resets to centred (x 160),
				// moving left, for the next time it is needed.
				m_iAboutFrameIndex = 160;
				m_bEnableHint = true;
			}
			}
		cGame.s_g.setClip(0, 220, 320, 188 );


		cfg.DrawString( cGame.s_g, tmp, reference, iPY  , 3 );
		// Draw the small arrow indicating lock status in front of items
		if(i == currentPosMenu)
		{
		// Entry 52 depends on bit 13 of m_iUnlockCode and entry 53 on bit 14. With the initial
		// value 127, only bits 0–6 are set, so both show the lock arrow.
		if( (s_string_ID ==  52  && ( m_iUnlockCode & (1<<13)) == 0  ) ||
		  (s_string_ID == 53  && ( m_iUnlockCode & (1<<14)) == 0  ) ) {

			s_spr_icon.PaintFrame( s_g, 74,
					37, iPY - 8 );
		}
	}
	    }
		s_spr_font_interface.SetCurrentPalette( 0 );
		cGame.s_g.setClip(0, 0, 320, 480);

		s_spri_icon.draw( 0, 0, 0, true );
		// The slide-in offset halves each frame, e.g. 40, 20, 10, 5, 2, 1, 0.
		m_iItemDisplaceMent /= 2;
	drawTips(cGame.s_g, (m_iCurrentMenu == 1) ?  null : STR_TEXT[102], null);
		m_bUpdatePage = false;
		if (flagmenu) {
			if (IGP.IsAvailable())
				m_iMenuCursor = 5;
			else m_iMenuCursor = 4;
		}
	}
}
