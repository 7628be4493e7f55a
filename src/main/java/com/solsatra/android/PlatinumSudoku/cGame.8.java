package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

import com.solsatra.android.wrapper.IGP;

/**
 * Game canvas. This part handles menu input: cursor movement, item lists, confirm and back. Each
 * M_MENU entry packs string ID, submenu, data and item-list index into one int.
 */
public class cGame extends Canvas implements Runnable, PlayerListener {

   static boolean m_bEnableDraft, m_bEnableHint, m_bEnablePause, m_bGLLiveVisited, m_bHighlightOn, m_bIsInGame, m_bMoreGamesVisited, m_bSoundOn, m_bUpdateBg;
   static int m_iBabyFrame, m_iCurrentMenu, m_iHint, m_iHintInvalidType, m_iHintType, m_iItemCursor, m_iLanguage, m_iMenuCount, m_iMenuCursor, m_iPreMenu;
   static long m_iWarningFrame;
   static Graphics s_bg;
   static int s_iControlState, s_iCurSoundID, s_iCursorX, s_iCursorY, s_iGameState, s_iTitleCount;
   static ASpriteInstance s_spri_icon;
   public static boolean inisound = true;
   
   static int s_keyPressed = 0;
   
   static int s_iGameMode = 1;
   static Sudoku m_level = new Sudoku();
   /**
    * Bit n unlocks background item n in menu 71. The value 127 sets bits 0 to 6, so items 0 to 6
    * start unlocked.
    */
   static int m_iUnlockCode = 127;
   static boolean m_isCluesOn = false, m_isMainMenu = true;
   static Image imagesIGP[] = null;
   static int s_string_ID = 0, currentPosMenu = 0, menuReference = 0;

   String STR_TEXT[];
   boolean m_bSkipSpeak,m_bUpdateLoad,m_bUpdateMenu;
   Image m_bgAbout,m_bgPic;
   int m_iCurrentBg,m_iHintFrameLeft,m_iInputMode,m_iMovingFrame;
   boolean m_isContinueValid,m_isGridRect;
   String m_sAvailable;
   boolean m_isNumColor = true;
   int m_iLoadStep = 0;
   byte m_bControlMode = 0,m_bGridStyle = 0,m_bCurrentFont = 0,m_bSelectedBg = 0;      
   boolean m_bUpdatePage = true;
   int m_iCurPageType = -1,m_iCurItem = -1;
   short[] m_sCellPosX = new short[9], m_sCellPosY = new short[9];
   int m_iCurrentHintUsed = 0;
   boolean m_isUpdateClues = false;
   int m_iUndoState = 0;

   void updateMenu() {
      int iCount = 0;
      getMenuCount();
      // x & (x - 1) is zero only when at most one bit is set, so two keys pressed together are
      // ignored. The menu-count test keeps the modulo steps below from dividing by zero.
      if (this.m_iMenuCount != 0 && (s_keyPressed & s_keyPressed - 1) == 0) {
         // the top byte of a menu entry points to its item list
         if (M_MENU[this.m_iCurrentMenu + this.m_iMenuCursor + 1] >> 24 > 0) {
            // The word at that index is the item count of the list. A negative top byte fails the
            // > 0 test and leaves iCount at 0.
            iCount = M_MENU[M_MENU[this.m_iCurrentMenu + this.m_iMenuCursor + 1] >> 24];
         }
         // 0x4103 is the union of the up and down masks tested below, so any cursor move restarts
         // the speech animation on menu 19.
         if (this.m_iCurrentMenu == 19 && 
            (s_keyPressed & 0x4103) != 0) {
            this.m_iBabyFrame = 0;
            this.m_bSkipSpeak = false;
         }
         // 0x140C is the union of the two item-list masks. The page is redrawn when the item
         // cursor moves on a list menu, or when the menu cursor moves on a plain menu.
         if (iCount > 0 && (s_keyPressed & 0x140C) != 0 || 
            iCount == 0 && this.m_iMenuCount > 0 && (s_keyPressed & 0x4103) != 0) {
            this.m_bUpdatePage = true;
            // Only menu 111 redraws its page without the load step.
            this.m_bUpdateLoad = this.m_iCurrentMenu != 111;
         }
         if (iCount > 0) {
            if ((s_keyPressed & 1028) != 0) {
               // Adding iCount before subtracting keeps the result non-negative. With iCount 5,
               // cursor 0 wraps to 4.
               this.m_iItemCursor = (this.m_iItemCursor + iCount - 1) % iCount;
               if ((this.m_iCurrentMenu == 71 || 
                  this.m_iCurrentMenu == 59 || 
                  this.m_iCurrentMenu == 88 || 
                  this.m_iCurrentMenu == 104)) {
                  // These menus preview the highlighted item, so each move reloads through state
                  // 14 from step 0.
                  this.m_iLoadStep = 0;
                  setGameState(14);
               }
            } else if ((s_keyPressed & 4104) != 0) {
               this.m_iItemCursor = (this.m_iItemCursor + 1) % iCount;
               if ((this.m_iCurrentMenu == 71 || 
                  this.m_iCurrentMenu == 59 || 
                  this.m_iCurrentMenu == 88 || this.m_iCurrentMenu == 104)) {
                  this.m_iLoadStep = 0;
                  setGameState(14);
               }
            }
         } 
         if ((s_keyPressed & 257) != 0) {
            if (this.m_iCurrentMenu == 12) {
               // In mode 5, moving up from entry 3 goes back two extra steps, 3 to 0 after the
               // wrap below, which skips entries 1 and 2. In mode 6 it skips entry 2 only.
               if ((this.m_iMenuCursor == 3 && s_iGameMode == 5)) {
                  this.m_iMenuCursor--;
                  this.m_iMenuCursor--;
               } else if ((this.m_iMenuCursor == 3 && s_iGameMode == 6)
                     || !this.m_isContinueValid && this.m_iCurrentMenu == 1 && this.m_iMenuCursor == 0) {
                  this.m_iMenuCursor--;
               } 
            } 
            // Backward wrap, as for the item cursor.
            this.m_iMenuCursor = (this.m_iMenuCursor + this.m_iMenuCount - 1) % this.m_iMenuCount;
            // When IGP is not available and s_string_ID is 188, the cursor moves one step further.
            if (!IGP.IsAvailable() && s_string_ID == 188) {
               this.m_iMenuCursor--;
            }
            m_iHintInvalidType = 0;
         } else if ((s_keyPressed & 16386) != 0) {
            if (this.m_iCurrentMenu == 12) {
               // This mirrors the upward skip: in mode 5, 0 goes to 3, and in mode 6, 1 goes to 3.
               if ((this.m_iMenuCursor == 0 && s_iGameMode == 5)) {
                  this.m_iMenuCursor++;
                  this.m_iMenuCursor++;
               } else if ((this.m_iMenuCursor == 1 && s_iGameMode == 6)
                     || !this.m_isContinueValid && this.m_iCurrentMenu == 1 && this.m_iMenuCursor == this.m_iMenuCount - 2) {
                  this.m_iMenuCursor++;
               } 
            } 

            this.m_iMenuCursor = (this.m_iMenuCursor + 1) % this.m_iMenuCount;
            if (!IGP.IsAvailable() && s_string_ID == 188) {
               this.m_iMenuCursor++;
            }
            m_iHintInvalidType = 0;
         }
         if ((s_keyPressed & 0x80810) != 0) {
            // A zero menu header means there is no parent, so confirm returns to m_iPreMenu
            // instead.
            if (M_MENU[m_iCurrentMenu] == 0) {
               gotoMenu(m_iPreMenu);
               
            }
            else
            {
               // Entry layout: bits 0-7 string ID, 8-15 submenu, 16-23 mode or data, 24-31
               // item-list index.
               int iSubMenu = M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] >> 8 & 255;
               int iData = M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] >> 16 & 255;
               int iStringID = M_MENU[m_iCurrentMenu + m_iMenuCursor + 1] & 255;
               switch (this.m_iCurrentMenu) {
                    case 1:
                    {
                        if (iStringID == 60) {
                            this.s_iGameMode = 1;
                            setGameState(11);
                        }
                        if (iStringID == 86) {
                            this.s_iGameMode = 6;
                            setGameState(6);
                        }
                        if (iStringID == 105) {
                            this.s_iGameMode = 5;
                            setGameState(6);
                        }
                        if (iStringID == 61) {
                            this.m_iCurPageType = -1;
                        } else if (iStringID == 54) {
                            setGameState(16);
                        } else if (iStringID == 188) {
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
                            IGP.enterIGP(this.STR_TEXT[107], this.m_iLanguage);
                            inisound = true;
                            setGameState(20);//IGP
                            
                            // The visited flag is saved only on the first visit.
                            if (!this.m_bMoreGamesVisited) {
                                this.m_bMoreGamesVisited = true;
                                recordLoadSave(0, true);
                            }
                            this.m_isMainMenu = false;
                            soundPlay(5);
                        } else if (iStringID == 189) {
                            setGameState(20);
                            if (!this.m_bGLLiveVisited) {
                                this.m_bGLLiveVisited = true;
                                recordLoadSave(0, true);
                            }
                            this.m_isMainMenu = false;
                            soundPlay(5);						
                        }
                        break;
                    }
                    case 12:
                        if (iStringID == 58) {
                            setGameState(19);
                        } else if (iStringID == 42 || iStringID == 128 || iStringID == 155) {
                            setGameState(13);
                        } else if (iStringID == 133) {
                            this.m_bSoundOn = !this.m_bSoundOn;
                            this.m_bUpdatePage = true;
                            // Any playing sound is stopped before sound 5 plays, whichever way
                            // sound was toggled.
                            soundStop(s_iCurSoundID);
                            soundPlay(5);
                        }
                        break;
                    case 19:
                        // hint cost: 2, 4 or 10
                        int iCost;
                        if (this.m_iMenuCursor == 2) {
                            iCost = 10;
                        } else {
                            iCost = (this.m_iMenuCursor + 1) * 2;
                        }

                        
                        // If the player has too few hint points, nothing is charged and the menu
                        // stays open. The early return also skips the submenu step below.
                        if (this.m_iHint - iCost < 0) {
                            this.m_iHintInvalidType = -2;
                            this.m_bSkipSpeak = false;
                            this.m_iBabyFrame = 0;
                            return;
                        } 
                        // A cell hint on a cell that m_iGrid already fills is refused before any
                        // points are taken.
                        if (this.m_iMenuCursor == 0 && m_level.m_iGrid[s_iCursorX][s_iCursorY] > 0) {
                            this.m_iHintInvalidType = -1;
                            this.m_bSkipSpeak = false;
                            this.m_iBabyFrame = 0;
                            return;
                        } 
                        // Points are charged only after both checks pass.
                        this.m_iHint -= iCost;
                        this.m_iCurrentHintUsed++;
                        // Hint types are 1, 2 and 3, taken from the cursor.
                        this.m_iHintType = this.m_iMenuCursor + 1;
                        if (this.m_iHintType == 2) {
                            this.m_iWarningFrame = 0;
                            drawAllFocusCell(s_iCursorX, s_iCursorY, false);
                            // Cell index i maps to x = i % 9 and y = i / 9, so 40 is (4, 4).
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
                            setControlState(7);
                            setCursorAnim(0, true);
                        } else {
                            // Types other than 2 show the hint for 40 frames.
                            this.m_iHintFrameLeft = 40;
                        } 
                        if (this.m_iHintType == 1) {
                            // getValid is read at indexes 1 to 9; a nonzero entry marks a
                            // candidate digit.
                            byte[] tmp = m_level.getValid(s_iCursorX, s_iCursorY);
                            m_sAvailable = "";
                            int iValidCount = 0;
                            // Candidates 2, 5, 7 give "2, 5^^" + STR_TEXT[132] + " 7". Candidates
                            // 3, 8 give "3 " + STR_TEXT[132] + " 8". A single candidate is shown
                            // on its own.
                            for (int j=1; j<=9; ++j)
                            if (tmp[j] != 0) {
                                iValidCount++;
                            }
                            // With no candidate left, the solution value for the cell is shown
                            // instead.
                            if (iValidCount != 0) {
                                int iShown = 0;
                                for (int k = 1; k <= 9; k++) {
                                    if (tmp[k] != 0) {
                                        iShown++;
                                        if (iShown == iValidCount && iValidCount > 1) {
                                            if (iValidCount > 2) {
                                                m_sAvailable += "^";
                                                m_sAvailable += "^";
                                                m_sAvailable += STR_TEXT[132];
                                            } else {
                                                m_sAvailable += " "+STR_TEXT[132];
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
                                m_sAvailable += STR_TEXT[75];
                            } else {
                                m_sAvailable += "^";
                                m_sAvailable += "^";
                                m_sAvailable +=STR_TEXT[181];
                            } 
                            
                            this.m_iInputMode = 4;

                            setCursorAnim(this.m_bControlMode == 2 ? 12 : 16 , true);
                            setControlState(3);
                            soundPlay(2);
                            setGameState(7);
                            // Type 1 returns here, so it skips the undo reset, the sound at 307
                            // and submenu navigation.
                            return;
                        } 
                        this.m_iUndoState = 0;
                        // The solve hint moves the cursor to (0, 0) and turns off draft, hint and
                        // pause while it runs.
                        if (this.m_iHintType == 3) {
                            this.m_iMovingFrame = 0;
                            drawAllFocusCell(s_iCursorX, s_iCursorY, false);
                            s_iCursorY = 0;
                            s_iCursorX = 0;
                            this.m_bEnableDraft = false;
                            this.m_bEnableHint = false;
                            this.m_bEnablePause = false;
                            setControlState(7);
                            drawGame();
                        }
                        if (this.m_iHintType > 0) {
                            // Only types 2 and 3 reach here, playing sounds 3 and 4.
                            soundPlay(this.m_iHintType + 2 -1);
                        }
                        setGameState(7);
                        break;
                    case 23:
                        this.s_iGameMode = iData;
                        setGameState(6);
                        break;
                    case 29:
                        if (iStringID == 174) {
                            // Entry 174 takes its game mode from the entry's data byte; any other
                            // entry starts mode 7.
                            this.s_iGameMode = iData;
                            setGameState(6);
                        } else {
                            this.s_iGameMode = 7;
                            setGameState(11);
                        } 
                        break;
                    case 44:
                    case 51:
                        this.m_iCurPageType = -1;
                        if (iStringID == 58) {
                            setGameState(19);
                        }
                        
                        if (iStringID == 62 || iStringID == 125) {
                            this.m_iLoadStep = 1;
                            setGameState(14);
                        } else if (iStringID == 133) {
                            this.m_bSoundOn = !this.m_bSoundOn;
                            this.m_bUpdatePage = true;
                            this.s_iTitleCount = 0;
                            soundStop(s_iCurSoundID);
                            soundPlay(5);
                        } 
                        // In control mode 0 with input mode 4, leaving the pause menu drops state
                        // 3 back to state 1.
                        if ((s_iControlState == 3 && this.m_bControlMode == 0 && this.m_iInputMode == 4)) {
                            setControlState(1);
                        }
                        break;
                    case 57:
                        // menuReturn runs before the animation is chosen. iAnim stays 0 unless the
                        // control state is 3.
                        this.m_bControlMode = (byte)this.m_iItemCursor;
                        menuReturn();
                        int iAnim = 0;
                        if (s_iControlState == 3) {
                            switch (this.m_bControlMode) {
                                case 0:
                                    if (s_iControlState == 3) {
                                        if (this.m_iInputMode == 4) {setControlState(1);
                                        }
                                        else {iAnim = 16;}
                                    }
                                    break;
                                case 1:iAnim = 16;
                                    break;
                                case 2:iAnim = 12;
                                    break;
                            }
                        }
                        setCursorAnim(iAnim, true);
                        this.m_iLoadStep = 100;
                        setGameState(14);
                        break;
                    case 59:
                        this.m_bCurrentFont = (byte)this.m_iItemCursor;
                        if (m_bIsInGame) {
                            drawAllCells(false);
                            if (s_iControlState != 10) {drawAllFocusCell(s_iCursorX, s_iCursorY, true);}
                        }
                        menuReturn();
                        this.m_iLoadStep = 100;
                        setGameState(14);
                        break;
                    case 68:
                        if (this.m_iMenuCursor == 0) {
                            this.m_bSelectedBg = 0;
                            recordLoadSave(0, true);
                            menuReturn();
                        } else {
                            this.m_iLoadStep = 1;
                            setGameState(14);
                        } 
                        break;
                    case 71:
                        // A locked background ignores confirm and leaves the menu open.
                        if ((1 << this.m_iCurItem & this.m_iUnlockCode) != 0) {
                            // m_bSelectedBg is stored one-based; 0, set by menu 68, means the
                            // default background.
                            this.m_bSelectedBg = (byte)(this.m_iItemCursor + 1);
                            this.m_iCurrentBg = this.m_bSelectedBg - 1;
                            menuReturn();
                            this.m_iLoadStep = 100;
                            setGameState(14);
                            this.m_bUpdateBg = true;
                        } 
                        break;
                    case 88:
                        this.m_bGridStyle = (byte)this.m_iItemCursor;
                        // With styles 0 to 5, styles 3 to 5 are rectangular, and styles 0 and 3
                        // use coloured numbers.
                        this.m_isGridRect = (this.m_bGridStyle > 2);
                        this.m_isNumColor = (this.m_bGridStyle % 3 == 0);
                        menuReturn();
                        this.m_iLoadStep = 100;
                        setGameState(14);
                        break;
                    case 97:
                        this.m_bHighlightOn = (this.m_iItemCursor == 0);
                        recordLoadSave(0, true);
                        menuReturn();
                        this.m_iLoadStep = 100;
                        setGameState(14);
                        break;
                    case 102:
                        this.m_isCluesOn = (this.m_iItemCursor == 0);
                        if (m_isCluesOn) {
                            m_isUpdateClues = true;
                        }
                        recordLoadSave(0, true);
                        menuReturn();
                        this.m_iLoadStep = 100;
                        setGameState(14);
                        break;
                    case 111:
                        if (iStringID == 58) {
                            setGameState(19);
                        } else {
                            setGameState(5);
                            gotoMenu(104);
                            menuReturn();
                            this.m_isMainMenu = true;
                        }
                        break;
                }       

                  // This runs after the switch for every confirmed entry with a submenu.
                  // menuReference keeps the parent cursor for the way back.
                  if (iSubMenu != 0) {
                      gotoMenu(iSubMenu);
                      menuReference = m_iMenuCursor;
                      currentPosMenu = 0;
                  }
            }
         } else if ((s_keyPressed & 0x100000) != 0) {
            // Menu 59 previews fonts as the cursor moves, so backing out restores the saved font.
            if (this.m_iCurrentMenu == 59 && this.m_bCurrentFont != this.m_iItemCursor) {
                selectFont(this.m_bCurrentFont);
            }
            if (this.m_iCurrentMenu == 71 || 
               (this.m_iCurrentMenu == 88 || this.m_iCurrentMenu == 59) && !this.m_bIsInGame) {
                this.m_bgPic = null;
            }
            if (this.m_bgAbout != null) {
                this.m_bgAbout = null;
                // The about image is large, so the collector is asked to reclaim it at once.
                System.gc();
            } 
            menuReturn();
         } 
      } 
   }

   
   /**
    * Goes back to the parent menu named in the current menu's header. Menus 12 and 19 instead
    * leave to game states 19 and 7 and clear m_iPreMenu.
    */
   void menuReturn() {
      int iData = 0;
      int iCursor = 0;
      if (this.s_iGameState != 10 && 
         (this.m_iCurrentMenu == 36 || this.m_iCurrentMenu == 57 || this.m_iCurrentMenu == 59)) {
         // The shared background is dropped when leaving these menus, except in state 10.
         s_bg = null;
      } 
      if (this.m_iCurrentMenu != 12 && this.m_iCurrentMenu != 19) {
         // the menu header holds the parent menu and the cursor to restore
         if (M_MENU[this.m_iCurrentMenu] >> 8 != 0) {
            // Header bits 8-15 hold the parent menu. Bits 16 and up, unmasked, hold the cursor to
            // restore.
            iData = M_MENU[this.m_iCurrentMenu] >> 8 & 0xFF;
            if (iData == 44 && this.m_bIsInGame) {
               // In game, parent 44 is replaced by 51.
               iData = 51;
            }
            iCursor = M_MENU[this.m_iCurrentMenu] >> 16;
            if (iData == 44 && !this.m_bIsInGame) {
               // These adjustments move the restored cursor by one depending on the source menu
               // and on whether the game is running.
               iCursor--;
            }
            if (this.m_iCurrentMenu == 44) {
               iCursor++;
            }
            if (this.m_iCurrentMenu == 36 || this.m_iCurrentMenu == 102 || 
               this.m_iCurrentMenu == 97 || this.m_iCurrentMenu == 88 || 
               this.m_iCurrentMenu == 59) {
               iCursor--;
            }
            gotoMenu(iData);
            m_iMenuCursor = iCursor;
            currentPosMenu = 0;
            menuReference = m_iMenuCursor;
         }
      } else {
         if (this.m_iCurrentMenu == 12) {
            setGameState(19);
         } else {
            setGameState(7);
         } 
         this.m_iPreMenu = 0;
      } 
      this.m_bUpdatePage = true;
      this.m_bUpdateMenu = true;
   }
   
   /**
    * time is in seconds. For example, 754 gives "12:34" and 65 gives "01:05". Minutes are not cut
    * to two digits, so 7500 gives "125:00".
    */
   String getTimeString(long time) {
          int min=(int) (time / 60), 
              sec=(int) (time % 60);          
          
          // From 1000 minutes on, "999+" is shown, except on menu 36.
          if (min>=1000 && this.m_iCurrentMenu != 36)
             return "999+";          
          return (min<10? "0" : "") + min + ":" +(sec<10? "0" : "")+ sec;
      }
}
