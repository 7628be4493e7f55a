package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.PlayerListener;

public class cGame extends Canvas implements Runnable, PlayerListener{
	public static int lastPointerReleased_X = -1;
	public static int lastPointerReleased_Y = -1;
	public static int keyToPress = 0;

	public static ASprite s_spr_kbButton;
	
	static int s_iGameState;
	
	static int s_iGameMode				= 1;
	
	public static int itemsMenu;
		
	static int currentPosMenu = 0;

	static int m_iMenuCursor;
	static int m_iMenuCount;
	
	static int m_iCurrentMenu;
	
	/**
	 * Hit test for the keypad drawn by paintVirtualKeyboard. The offsets 14 and 335, the 60 px
	 * column pitch, the 54 px row pitch and the 30 px shift of the second row must match
	 * getNumButtonX and getNumButtonY.
	 */
	public static void updatePointerVKB(){
	    if(lastPointerReleased_X<0 || lastPointerReleased_X>307 || lastPointerReleased_Y<0){
	        return;
	    }
	    int posX = lastPointerReleased_X - 14;
	    int posY = lastPointerReleased_Y - 335;

	    int cellY = -1;
	    if(posY<=44 && posY >=0){
	        cellY = 0;
	    }
	    if(posY>54 && posY<98){
	        cellY = 1;
	    }
	    if(cellY!=-1){
	        int cellX=-1;
	        int key = cellY*5;
	        // Buttons are 50 px wide inside a 60 px pitch. A tap in the 10 px gap fails the
	        // posX<aux test and drops through to the bottom buttons.
	        posX = posX - cellY*30;
	        int aux = posX/60;

	        aux = aux*60 + 50;
	       
	        if(posX<aux){
	            cellX = posX/60;
	            // The index cellY*5+cellX is the same i used for painting, and keyToPress gets
	            // i-9. For example, a tap at (80,350) gives posX 66, cellX 1, i 1, key -8.
	            keyToPress = cellX + key-9;
	            // Return early so a keypad hit is never overwritten by the bottom-row checks.
	            return;
	        }
	    }

	    if(isPointerReleasedInBox(63,440,64,40))
	        keyToPress = -11;
	    else if(isPointerReleasedInBox(128,440,64,40))
	        keyToPress = -12;
	    else {
	        if(isPointerReleasedInBox(258,440,64,40))
	            keyToPress = 4;
	        if(isPointerReleasedInBox(193,440,64,40))
	            keyToPress = -10;
	    }
	}

	
	public void update_GS_MENU(){
	
	    // Keep the old row so the cursor can be moved by the change in row, not set to it.
	    int precurrentPosMenu = currentPosMenu;
	    if (m_iCurrentMenu == 1 || m_iCurrentMenu == 44 || m_iCurrentMenu == 29 || m_iCurrentMenu == 68 || m_iCurrentMenu == 23) {
	    	if (isPointerReleasedInBox(0,165,240,49))
            {
                keyToPress = 19;
            }
            
            if (isPointerReleasedInBox(0,407,240,43))
            {
                keyToPress = 20;
            }                

    		if((m_iCurrentMenu == 29) || (m_iCurrentMenu == 68)){  // two-item layout
    			if (isPointerInBox(0,256,240,50))
                {
                    currentPosMenu = 0;
                }
				
                if (isPointerReleasedInBox(0,256,240,50))
                {
                    keyToPress = 23;
                }
                
                if (isPointerInBox(0,307,240,50))
                {
                    currentPosMenu = 1;
                }
                
                if (isPointerReleasedInBox(0,307,240,50))
                {
                    keyToPress = 23;
                }
    		}
    		else{
	    		if (isPointerInBox(0,215,240,48))
                {
                    currentPosMenu = 0;
                }
				
                if (isPointerReleasedInBox(0,215,240,48))
                {
                    keyToPress = 23;
                } 				    			                           
                
                if (isPointerInBox(0,264,240,48))
                {    
                    currentPosMenu = 1;
                }
                
                if (isPointerReleasedInBox(0,264,240,48))
                {
                    keyToPress = 23;
                }

                if (isPointerInBox(0,313,240,48))
                {
                    currentPosMenu = 2;
                }
                
                if (isPointerReleasedInBox(0,313,240,48))
                {
                    keyToPress = 23;
                }

                if (isPointerInBox(0,363,240,44))
                {
                    currentPosMenu = 3;
                }
                
                if (isPointerReleasedInBox(0,363,240,44))
                {
                    keyToPress = 23;
                }
    		}
                
            // move the cursor by the change of the touched row, wrapping around
            int aux = m_iMenuCursor + (currentPosMenu-precurrentPosMenu);
            // Wrap around. With 4 items, cursor 3 and a step of +1, aux is 4, so the cursor
            // becomes 0. With cursor 0 and a step of -1, it becomes 3.
            if(aux<0){
                m_iMenuCursor = m_iMenuCount + aux;
            }
            else if(aux> m_iMenuCount-1){
                m_iMenuCursor = (aux - m_iMenuCount);
            }
            else{
                m_iMenuCursor = aux;
            }    			
	    }
	    
	    if (m_iCurrentMenu == 36 || m_iCurrentMenu == 102||m_iCurrentMenu == 97){
	        if (isPointerReleasedInBox(160,0,160,160)){
	            keyToPress = 22;
	        }
	        if (isPointerReleasedInBox(0,0,160,160)){
	            keyToPress = 21;
	        }
	    }
	    if (m_iCurrentMenu == 88 || m_iCurrentMenu == 59||m_iCurrentMenu == 71){
	        if (isPointerReleasedInBox(205,385,110,40)){
	            keyToPress = 22;
	        }
	        if (isPointerReleasedInBox(0,385,110,40)){
	            keyToPress = 21;
	        }
	    }
	    
	    // Runs after every box has been checked, so it sees whichever keyToPress was assigned
	    // last.
	    currentKeyReleased();
	}//update_GS_MENU

	private int igm_tutorialOffset =0;
	private int igm_solverOffset=0;
	public void update_GS_PAUSE(){
		// Reset on every call so a shift from an earlier frame is never reapplied.
		igm_tutorialOffset = 0 ;
		igm_solverOffset = 0 ;
		
	    if (m_iCurrentMenu == 19 && isPointerInBox(0,321,160,90)){
	        int lPointerCellY = -1;
	        if(isPointerInBox(0,319,160,20)){
	            lPointerCellY = 0;
	        }
	        if(isPointerInBox(0,355,160,20)){
	            lPointerCellY = 1;
	        }
	        if(isPointerInBox(0,391,160,20)){
	            lPointerCellY = 2;
	        }
	        int oldMenuCursor = m_iMenuCursor;
	        // A tap on another row is turned into up (19) or down (20) key codes relative to the
	        // current cursor. A jump between rows 0 and 2 first puts the cursor on row 1, then
	        // sends one more step.
	        if(lPointerCellY!=oldMenuCursor && lPointerCellY!=-1){
	            switch(oldMenuCursor){
	               case 0:
	               {
	                 if(lPointerCellY==1){
	                     keyToPress = 20;
	                 }
	                 else{
	                     m_iMenuCursor = 1;
	                     keyToPress = 20;
	                 }
	               }
	               break;
	               case 1:
	               {
	                  if(lPointerCellY==0){
	                      keyToPress = 19; 
	                  }
	                  else{
	                      keyToPress = 20;
	                  }
	               }
	               break;
	               case 2:
	               {
	                   if(lPointerCellY==1){
	                        keyToPress = 19;
	                   }
	                   else{
	                       m_iMenuCursor = 1;
	                       keyToPress = 19;
	                   }
	               }
	               break;
	            }
	        }
	    }
	    else{
	        updatePointerInGameMenu();
	        // In mode 5 the pause menu skips two entries after the first, and in mode 6 one entry
	        // after the second. The cursor is shifted into full menu indices here.
	        if(s_iGameMode==5 && m_iCurrentMenu == 12 && m_iMenuCursor>0){
	        	igm_tutorialOffset = 2;
	        }
	        if(s_iGameMode==6 && m_iCurrentMenu == 12 && m_iMenuCursor>1){
	        	igm_solverOffset = 1;
	        }
	        m_iMenuCursor += igm_tutorialOffset;
	        m_iMenuCursor += igm_solverOffset;
	        if(m_iCurrentMenu == 12|| m_iCurrentMenu == 51){//pause menu
		        if (isPointerReleasedInBox(33,110,173,40)){
		        	// Undo the shift before confirming, so the selection uses the unshifted
		        	// cursor.
		        	m_iMenuCursor -= igm_tutorialOffset;
		        	m_iMenuCursor -= igm_solverOffset;
		            keyToPress = 23;
		        }
		        if (isPointerReleasedInBox(33,150,173,40)){
		        	m_iMenuCursor -= igm_tutorialOffset;
		        	m_iMenuCursor -= igm_solverOffset;
		            keyToPress = 23;
		        }
		        if (isPointerReleasedInBox(33,190,173,40)){
		        	m_iMenuCursor -= igm_tutorialOffset;
		        	m_iMenuCursor -= igm_solverOffset;
		            keyToPress = 23;
		        }
		        if (isPointerReleasedInBox(33,230,173,40)){
		        	m_iMenuCursor -= igm_tutorialOffset;
		        	m_iMenuCursor -= igm_solverOffset;
		            keyToPress = 23;
		        }
		        // The fifth and sixth rows only count when the menu has that many items.
		        if (isPointerReleasedInBox(33,270,173,40) && itemsMenu>4){
		        	m_iMenuCursor -= igm_tutorialOffset;
		        	m_iMenuCursor -= igm_solverOffset;
		            keyToPress = 23;
		        }
		        if (m_iCurrentMenu == 12 && isPointerReleasedInBox(33,310,173,40) && itemsMenu>5){
		        	m_iMenuCursor -= igm_tutorialOffset;
		        	m_iMenuCursor -= igm_solverOffset;
		            keyToPress = 23;
		        }
	        }
	        if (m_iCurrentMenu == 36 || m_iCurrentMenu == 102||m_iCurrentMenu == 97){
		        if (isPointerReleasedInBox(160,0,160,160)){
		            keyToPress = 22;
		        }
		        if (isPointerReleasedInBox(0,0,160,160)){
		            keyToPress = 21;
		        }
		    }
		    if (m_iCurrentMenu == 88 || m_iCurrentMenu == 59){
		        if (isPointerReleasedInBox(205,385,110,40)){
		            keyToPress = 22;
		        }
		        if (isPointerReleasedInBox(0,385,110,40)){
		            keyToPress = 21;
		        }
		    }
	
	        
	        // Clamp, because adding the offsets can push the cursor past the last item.
	        if (m_iMenuCursor>m_iMenuCount-1)
	        {
	            m_iMenuCursor=m_iMenuCount-1;
	        } 
	        
	        currentKeyReleased();   
	    }
	}
	
	public void update_GS_PRE_LOAD()
	{
	    
	    if (isPointerReleasedInBox(0,415,60,40))
	    {
	        keyToPress = 82;
	    }
	    
	    if (isPointerReleasedInBox(260,415,60,40))
	    {
	        keyToPress = 4;
	    }
	    
	    
	}
	
	public void update_GS_EXIT_GAME()
	{
	    
	    if (isPointerReleasedInBox(0,415,60,40))
	    {
	        keyToPress = 82;
	    }
	    
	    if (isPointerReleasedInBox(260,415,60,40))
	    {
	        keyToPress = 4;
	    }
	    
	    
	}

	public void checkSoftkeys(){
	    if(s_iGameState ==7){
	        checkSoftkeysingame();
	    }
	    else if(s_iGameState ==15 ||s_iGameState ==17){
	        // no softkeys in these states
	    }
	    else{
	        // Right softkey sends 4. The left softkey (82) is left out on the top-level menus
	        // listed below and on pause menus 12 and 51.
	        if (isPointerReleasedInBox(161,445,158,40))
	        {
	            keyToPress = 4;
	        }
	        
	        if (isPointerReleasedInBox(1,445,158,40))
	        {
	            if(s_iGameState == 10){//pause menu
	                if(m_iCurrentMenu !=12 && m_iCurrentMenu !=51 ){
	                    keyToPress = 82;
	                }
	            }
	            else if(m_iCurrentMenu !=1 &&m_iCurrentMenu !=44 &&m_iCurrentMenu !=36 &&m_iCurrentMenu !=23)
	            {
	                keyToPress = 82;
	            }
	        }
	    }                        
	}
	
	public void checkSoftkeysingame(){
        if (isPointerReleasedInBox(161,445,158,40))
        {
            keyToPress = 4;
        }
        
        if (isPointerReleasedInBox(1,445,158,40))
        {
        	keyToPress = 82;
	    }
	}
	
	/**
	 * Row 0 holds indices 0 to 4 and row 1 holds indices 5 to 8, shifted right by 30. For example,
	 * i=6 gives x 104 and y 389.
	 */
	public static int getNumButtonX(int i){
		int x=14;
		if (i>=5)
			x+=((i-5)*60)+30;
		else
			x+=(i*60);
		return x;
	}
	
	public static int getNumButtonY(int i){
		return 335+(i/5)*54;
	}
	
	public static void paintVirtualKeyboard(Graphics pG){
		// Reset the clip to the full 320x480 screen so an earlier clip cannot cut off any of the
		// keys.
		pG.setClip(0,0,320, 480);
	    for(int i=0;i<9;i++){
	    	s_spr_kbButton.PaintFrame(pG, 0,getNumButtonX(i), getNumButtonY(i));	    	
	    }
	}

	
	
}
