package com.solsatra.android.PlatinumSudoku;

import com.solsatra.android.wrapper.Utils;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

/*
 * Game canvas: lifecycle, cheat code handling, resource and string loading,
 * key and pointer input, and the pointer checks for the game board and menus.
 */
public class cGame extends Canvas implements Runnable, PlayerListener
{	
	private boolean started = false;
	private Object onlyOnce = new Object();
	
	public static int itemsMenu;
   
	private static long global_tmpvar1 = 0L;
	static long s_lFrameIndex; 
	static int s_iTitleCount;
	static int s_iGameState;		
	static int s_iControlState;
	static Graphics s_g;

	public static boolean s_notifyOn; 
    static boolean s_bClearKey;
    private static boolean s_binputCheatcode;
    public static int m_cheatcode = 0;
    private static boolean[] s_bCheatcode = {false,false,false,false};
    private static int s_cheatIndex = -1,s_cheatCur = 0;
    
    private int iKeyUpdateCount;
	boolean m_bUpdateMenu;
	boolean m_bUpdatePage = true;
	int m_iCurPageType = -1;
	int m_iCurItem = -1;
	static int m_iGridPosX, m_iGridPosY;
    
    static long s_iTotalGameTime;	
    short[] m_sCellPosX = new short[9], m_sCellPosY = new short[9];
	    
	static final String[]	k_sFileNames	= {	"/bg.dat", "/sound.dat", 
														"/text.dat", "/res.dat",
														"/font.dat", "/win.dat",
														"/ad.dat"};
	
	static boolean m_bIsInGame;
	static int			s_iCursorX, m_iCurrentMenu,	
						s_iCurSoundID;
	static int s_key = 0;
	static int s_keyPressed = 0;
	static int s_keyReleased = 0;
	static int s_keyCurrent = 0;
	static int s_currentKeycode = 0;
	static int s_keyOff = 0; 
	static int s_keycode = 0;
	static int m_iBabyFrame;
	static int s_iCursorY;	
	static int m_iLanguage, m_iMenuFrame,m_iMenuCursor;
	static int keyIGP = 0;
	
	public static int lastPointerPosition_X = -1;
	public static int lastPointerPosition_Y = -1;
	public static int lastPointerReleased_X = -1;
	public static int lastPointerReleased_Y = -1;
	public static int keyToPress = 0; 
	static long _grid_time = 0L;
	
	static boolean m_bIsFirstRun;
	static boolean m_bSoundOn;
	static int s_iGameMode = 1;
	static int m_iHint;
	static int m_iUnlockCode = 127;
	
	static boolean m_bEnablePause;
    static boolean m_bUpdateBg;
    static int m_iHintType;
    
    String[] STR_TEXT;

	private int[][] s_cheatcodes = { 
		{128, 512, 512, 512, 512},
		{2048, 2048, 2048, 4096, 4096, 4096},
		{32768, 32768, 8192},
	};
	private int CHEATNUM = s_cheatcodes.length;

	int[][]		m_iFileOffsets	= new int[7][];
	int[]		m_iResFileCount	= new int[7];
	byte[][]	m_bResTemBuf	= new byte[][] {null, null, null, null, null, null,null};
	int m_iLoadStep = 0;

	int m_iCurrentHintUsed = 0;
	int[] m_lFirstTag = {0, 0, 0};
	int m_iEmptyCount = 0;
	int m_iCorrectCount = 0;
	boolean m_isUpdateClues = false;
	boolean m_isGridChanged = false;
	int m_iCluesUpdateCounter = 0;
	int m_iUndoState = 0;

	private int frame4ColorOnCursorCross = 0;
	private final int TOTAL_CROSSCOLOR_FRAME;
	private final int CROSSCOLOR_FRAME_SCALE;
	int[] m_iLineOffset;

	public cGame()
	{
		TOTAL_CROSSCOLOR_FRAME = 20;
		CROSSCOLOR_FRAME_SCALE = 39;
		m_iLineOffset = new int[20];
		setFullScreenMode(true);
		// Both records must be loaded before m_iLanguage is read below.
		recordLoadSave(0, false);
		recordLoadSave(1, false);
		m_iLoadStep = -20;
		// a stored language of 0 means no language was chosen yet
		m_iLanguage--;
		m_bIsFirstRun = m_iLanguage < 0;
		haveSavedQuestion();
	}
	    
	public void startGame()
	{
		synchronized (onlyOnce) {
			if (!started) {
				new Thread(this).start();
				started = true;
			}
		}
	}

	
	///////////////////////////////////////////////////////////////////
	//				MAIN GAME LOOP
	///////////////////////////////////////////////////////////////////
	static long s_lTime;	
	public void run()
	{
		s_lTime = System.currentTimeMillis();
		s_iGameState = 1;
		global_tmpvar1 = 0L;
		  
		while (s_iGameState != -1) {
			// Play time grows only in states 7 and 16, while no hint is shown and the canvas is
			// visible. It must be added before s_lTime is reset below.
			if (s_iGameState == 7 || s_iGameState == 16) {
				if(m_iHintType ==0 && !s_notifyOn)
				s_iTotalGameTime += System.currentTimeMillis() - s_lTime;
			}
   			s_lTime = System.currentTimeMillis();

			s_lFrameIndex++;
			repaint();
			serviceRepaints();
			
			try {
				// Holds each frame to at least 60 ms, about 16 frames per second.
				while ((System.currentTimeMillis() - s_lTime) < 60L)
					Thread.yield();
			} catch (Exception e) {
			}
		}
  
		if (s_iGameState == -1) {

			cleanUp();			
			Display.getDisplay(GloftPSDK.s_midlet).setCurrent(null);
		}
		
		GloftPSDK.quitApp();
	}
	
	///////////////////////////////////////////////////////////////////
	public void paint(Graphics g)
	{
	   if(!s_notifyOn){

			s_g = g;
			keyUpdate();

	   		if ( !s_bClearKey ) {
	   			update();
	   			cheatCode();
			    keyUpdate2();
	   		}
	   }
	}
	
////////////////////////////////////////////////////////////////////////////////
public void hideNotify(){

	s_notifyOn = true;
	s_keyReleased = 0;
	s_keyPressed = 0;
	s_keyCurrent = 0;
	// The sound stops only when sound is on and a sound id is set.
	if(m_bSoundOn)
	if(s_iCurSoundID >= 0)
		soundStop(s_iCurSoundID);
}
	
public void showNotify(){

	if(m_iCurrentMenu == 12 && s_iGameState!=13){
		m_iMenuCursor = 0;
	}
	m_bUpdatePage = true;
	m_bUpdateMenu = true;
	s_notifyOn = false;
	m_iBabyFrame = 0;
	s_bClearKey = true;
	if(s_iGameState ==14&& m_iLoadStep>1){
		m_bUpdateBg = true;
	}
	 // Restarting the frame clock keeps time spent hidden out of the play time.
	 s_lTime = System.currentTimeMillis();
	 m_iMenuFrame = 4;
    
	s_keyReleased = 0;
	s_keyPressed = 0;
	s_keyCurrent = 0;
	// Resuming during play goes to the pause menu and never straight back to the board.
	if((s_iGameState == 7 && m_bEnablePause) || (s_iGameState == 19 && m_bIsInGame)){
		gotoMenu(12);
		setGameState(10);
	}
	
	if(s_iGameState == 20 || (s_iGameState == 19 && !m_bIsInGame)){
		gotoMenu(111);	
		setGameState(20);
	}
		
	s_iTitleCount = 0;
	
}

public void cheatCode() {
	// 0x40000 is key -12's mask. It arms detection only in states 5 and 7, and each arming
	// restarts the sequence.
	if ( (s_keyPressed & 0x40000) != 0 ) { // enable cheatcode detection
		if(s_iGameState == 5 || s_iGameState == 7){
			s_binputCheatcode = true;
			s_cheatCur = 0;
			s_cheatIndex = -1;
		}
	}
	else if(s_binputCheatcode){
		if( s_keyPressed != 0){ // input others key will disable cheat detection
			// The first key after arming picks the sequence, and the lowest index whose first
			// entry matches wins. A key that starts no sequence disarms.
			if(s_cheatIndex == -1){
				int i=0;
				for(;i<CHEATNUM;i++){
					if( (s_keyPressed & s_cheatcodes[i][0])!=0){
						s_cheatIndex = i;
						break;
					}
				}
				if(i==CHEATNUM){
					s_binputCheatcode = false;
					return;
				}
			}
			// Each following press must match the next entry exactly, or detection stops and the
			// sequence must be armed again.
			if( (s_keyPressed & s_cheatcodes[s_cheatIndex][s_cheatCur]) != 0){//check if input the code key
				if(s_cheatCur == s_cheatcodes[s_cheatIndex].length - 1){//code complete check
					s_binputCheatcode = false;
					s_bCheatcode[s_cheatIndex] = !s_bCheatcode[s_cheatIndex];
					// Keeps only the bits of 0x010A. The low byte then counts down one per frame
					// at the end of this method.
					m_cheatcode &= 0x010A;
				}
				else s_cheatCur ++;
			}
			else {
				s_binputCheatcode = false;
			}
		}
	}
	
	//trigger cheat functions
	if(s_iGameState == 7 || s_iGameState == 5)
	{
		// Completed codes stay pending outside states 5 and 7 and fire on the next frame in one of
		// those states.
		for(int i=0;i<CHEATNUM;i++){
			if(s_bCheatcode[i]){
				cheat(i);
				s_bCheatcode[i] = false;
			}
		}
	}
	
	// display feedback of cheat code detection
	if((m_cheatcode & 0x00FF) > 0) m_cheatcode--;
}

private void cheat(int cheatID){
	switch(cheatID){
		case 0: // complete level
			if(s_iGameState == 7 ){
				setGameState(8);
			}
			break;
		case 1: // +1000 hints
			m_iHint += 1000;
			break;
		case 2: // unlock all
			m_iUnlockCode = 65535;
			break;
		default:
			break;
	}
}

int loadString(int lanid){
	try
	{	
		
		DataInputStream is = new DataInputStream(Utils.getResourceAsStream("/text.dat"));
		// The string count is one byte, so at most 255 strings. Index 136 must exist for the
		// replacement below.
		int count = (is.read() & 0xff);
				
		if(STR_TEXT != null)
		{			
			for (int i=0; i< count; i++)
				{			
					STR_TEXT[i]=null;
				}
			STR_TEXT=null;
			System.gc();
			Thread.yield();
		}

		STR_TEXT = new String[count];	
		
		for(int i=0;i<count;i++)
		{
			STR_TEXT[i] = is.readUTF();
		}
		is.close();
	}
	catch (Exception e)
	{
		System.out.println(e +": Error while loading string");
		
	}
	
	// replace the "#" placeholder in the about text with the version
	int iIdx =  STR_TEXT[136].indexOf("#");
	if(iIdx >= 0)
	{
		STR_TEXT[136] =(STR_TEXT[136].substring(0, iIdx) 
										+ "1.2.3" 
										+ STR_TEXT[136].substring(iIdx + 1));
	}
	
	
	return 0;
}
        ////////////////////////////////////////////////////////////////////////////////////
        // res by pak loading tools

    void loadRes2Buf(int id)
	{

		byte[] bs = m_bResTemBuf[id] ;

		try {

			if(bs == null)
			{
				InputStream in_files = Utils.getResourceAsStream(k_sFileNames[id]);
				// Only paks 0 and 3 get a buffer here, sized by available(). Other ids leave the
				// slot null.
				if (id == 3) {
					m_bResTemBuf[id] = new byte[in_files.available()];
				} else if (id == 0) {
					m_bResTemBuf[id] = new byte[in_files.available()];
				}
				
				in_files.read(m_bResTemBuf[id]);
				in_files.close();
			}
		} catch (Exception e) {
			System.out.println("Memory is not enough to allocate res pak " + id);
			e.printStackTrace();
		}
	}

	void freeRes2Buf(int id){
		m_bResTemBuf[id] = null;
		System.gc();
	}
	
	void LoadSprite(int id, ASprite spr, int pak)
	{
		
		if(pak == 3){
			loadRes2Buf(3);
		}
		
		// With the pak held in memory the sprite is read in place. Without it only this entry is
		// read from the stream.
		if (m_bResTemBuf[pak] != null) {
			spr.Load(m_bResTemBuf[pak], 2 + m_iResFileCount[pak] * 4  + m_iFileOffsets[pak][id]);
		} else {
			spr.Load(getResBuffer(id,pak), 0);
		}
	}

	Image LoadImg(int id, int pak) {


		Image img = null;
		
		if(id == 3 && pak == 0){
			// plain white full screen image
			img = Image.createImage(320, 480);
			Graphics g = img.getGraphics();
			g.setColor(0x00ffffff);
			g.fillRect(0, 0, 320, 480);
		}else{	
		
					// Pak 0 stores nothing for image 3, which is drawn above, so later ids move
					// down one. Example: id 5 reads entry 4.
					if(id > 3 && pak == 0 )id--;
			    try{
			        if (m_bResTemBuf[pak] != null) {

						int offset = 2 + m_iResFileCount[pak] * 4  + m_iFileOffsets[pak][id];
						// An entry's length is the next offset minus its own, so id + 1 must be
						// below the entry count.
						int len = m_iFileOffsets[pak][id + 1] - m_iFileOffsets[pak][id];
						img = Image.createImage(m_bResTemBuf[pak], offset, len);

					} else {
						byte[] buf = getResBuffer(id,pak);
						img = Image.createImage(buf, 0, buf.length);

					}
				}catch(Exception e){
					e.printStackTrace();
				}
		}
		
		return img;
	}

	public void LoadOffsets() {

		for (int fileIndex = 0; fileIndex < 7; fileIndex++) {
			String filename = k_sFileNames[fileIndex];
			try {
				InputStream in_files = Utils.getResourceAsStream(filename);

				byte[] tmp = new byte[2];
                in_files.read(tmp);
				// Pak header: a 2-byte little-endian entry count, then one 4-byte little-endian
				// offset per entry, relative to the data after the header. Example: 3 entries put
				// the data at byte 2 + 3*4 = 14.
				m_iResFileCount[fileIndex] = ((int) tmp[0] & 0xff) | (((int) tmp[1] & 0xff) << 8);

				m_iFileOffsets[fileIndex] = new int[m_iResFileCount[fileIndex]];
				tmp = new byte[4];

				for (int i = 0; i < m_iResFileCount[fileIndex]; i++) {
					in_files.read(tmp);
					m_iFileOffsets[fileIndex][i] = ((int) tmp[0] & 0xff)
							| (((int) tmp[1] & 0xff) << 8)
							| (((int) tmp[2] & 0xff) << 16)
							| (((int) tmp[3] & 0xff) << 24);

				}

				in_files.close();
				System.gc();
			} catch (Exception e) {
			}
			// end of try - catch
		}
		// end of for
	}

	public byte[] getResBuffer(int resid, int fileIndex) {
		byte[] tmp = null;
		
		try{				
				
				InputStream in_files = Utils.getResourceAsStream(k_sFileNames[fileIndex]);
				in_files.skip(2 + m_iResFileCount[fileIndex] * 4  + m_iFileOffsets[fileIndex][resid]);
				tmp = new byte[m_iFileOffsets[fileIndex][resid + 1]-m_iFileOffsets[fileIndex][resid]];
				in_files.read(tmp);				
				in_files.close();
		} catch (Exception e) {}

		System.gc();
		return tmp;
	}
	
	///////////////////////////////////////////////////////////////////
	//								KEYS
	///////////////////////////////////////////////////////////////////
	
	////////////////////////////////////////////////////////////////////
	public void keyPressed(int keyCode) {	
         
        s_currentKeycode = keyCode;
		 s_keycode = keyCode;
		 s_keyCurrent = getKeyMask(keyCode);
		 keyIGP = keyCode;
		
	}
    ////////////////////////////////////////////////////////////////////
   	public void keyRepeated(int keyCode) {
        s_keyCurrent |= getKeyMask(keyCode);
	}

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void keyReleased(int keyCode) {			
		s_keyOff = s_keyCurrent;
	}
	
	public void currentKeyReleased(){
		lastPointerReleased_X = -1;
		lastPointerReleased_Y = -1;
		keyReleased(s_currentKeycode);
	}
	
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void keyUpdate(){	
		
		// After showNotify, s_key follows s_keyCurrent for two calls, so keys held across the
		// resume never count as new presses.
		if( s_bClearKey ) {
				s_key = s_keyCurrent;
				if ( iKeyUpdateCount < 1) { iKeyUpdateCount++; }
				else { iKeyUpdateCount = 0; s_bClearKey = false; }
		}
		// Bits set now but not last frame. Example: s_key 0b0100 and s_keyCurrent 0b0110 give
		// s_keyPressed 0b0010.
		s_keyPressed = (s_key ^ s_keyCurrent) & s_keyCurrent;
			
		// Any key release clears every held bit, not just the released key's bit.
		if(s_keyOff != 0) s_keyCurrent &= 0;
		s_keyOff = 0;
		
		// Bits held last frame but not now.
		s_keyReleased = (s_keyCurrent ^ s_key) & s_key;					
		s_key = s_keyCurrent;
		
	}
	/* when keyPress ,  keystroke is connected after. so have to add "keyPressed's release" */
	private void keyUpdate2(){
		// Keys 82 and 4 are released one frame after they are pressed, so their pressed bit is
		// seen once and never held.
		if ( ( s_keyCurrent & 0x80000 ) != 0 )	keyReleased(82);
		if ( ( s_keyCurrent & 0x100000 ) != 0 )	keyReleased(4);
	 	
	}

	
	private int  getKeyMask(int keyCode){
		int keyMask;
		switch(keyCode)
		{
			case -15:
				if(s_iGameState == 7 )
				{
					hideNotify();
				 	showNotify();
				} 
				keyMask = 0;
				break;
			case -12:
				keyMask = 262144;
				break;
			case -11:
				keyMask = 131072;
				break;
			case -10:
				keyMask = 65536;
				break;
			case -9:
				keyMask = 128;
				break;
			case -8:
				keyMask = 256;
				break;
			case -7:
				keyMask = 512;
				break;
			case -6:
				keyMask = 1024;
				break;
			case -5:
				keyMask = 2048;
				break;
			case -4:
				keyMask = 4096;
				break;
			case -3:
				keyMask = 8192;
				break;
			case -2:
				keyMask = 16384;
				break;
			case -1:
				keyMask = 32768;
				break;
			case 4:
				keyMask = 1048576;
				break;
			case 19:
				keyMask = 1;
				break;
			case 20:
				keyMask = 2;
				break;
			case 21:
				keyMask = 4;
				break;
			case 22:
				keyMask = 8;
				break;
			case 23:
				keyMask = 16;
				break;
			case 82:
				keyMask = 524288;
				break;
			default:
				keyMask = 0;
				break;
		}
		return keyMask;		
	}
	
    ///////////////// Convert hex code to masking number. /////////////////////
	byte getKeyNum() {
		byte num = 0;
		// Keeps mask bits 7 to 15 and returns the highest set bit's position plus one. Example:
		// 512 becomes 4, giving 3; 128 gives 1; no press gives 0.
		int tempValue = (s_keyPressed & 0xff80) / 128;

		while (tempValue != 0) {
			num++;
			tempValue >>= 1;
		}

		return num;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	public void pointerPressed(int x, int y) {
		
		lastPointerPosition_X = x;
		lastPointerPosition_Y = y;
		lastPointerReleased_X = -1;
		lastPointerReleased_Y = -1;		
		checkVirtualKeyboard();
		// In state 20 the pointer is moved to a bottom corner after the soft key check, so later
		// box checks see the corner and not the real touch.
		if(s_iGameState == 20)
		{
			if (keyToPress == 4) {
				lastPointerPosition_X =  318;
				lastPointerPosition_Y =  478;
			}
			if (keyToPress == 82) {
				lastPointerPosition_X = 2;
				lastPointerPosition_Y = 478;
			}
		}
		com.solsatra.android.wrapper.IGP.updatePointerPressed(x, y);
	}
	
	public void pointerReleased(int x, int y) {
		
		keyReleased (s_currentKeycode);
		lastPointerPosition_X = -1;
		lastPointerPosition_Y = -1;		
		lastPointerReleased_X = x;
		lastPointerReleased_Y = y;
		checkVirtualKeyboard();
		com.solsatra.android.wrapper.IGP.updatePointerReleased(x, y);
		
	}
	public void pointerDragged(int x, int y) {
		
		// A drag is handled as a fresh press at each new point.
		pointerPressed(x, y);
		com.solsatra.android.wrapper.IGP.updatePointerDragged(x, y);

     }
	public static boolean isPointerInBox(int box_X, int box_Y, int box_W, int box_H) {
		// -1 means no pointer is down. Edges are exclusive, so a touch exactly on the box border
		// misses.
		if (( lastPointerPosition_X != -1 ) && ( lastPointerPosition_Y != -1 )) {
			return (( lastPointerPosition_X > box_X ) && ( lastPointerPosition_X < box_X + box_W ) 
				&& ( lastPointerPosition_Y > box_Y ) && ( lastPointerPosition_Y < box_Y + box_H ));
		}
		return false;
	}
	public static boolean isPointerReleasedInBox(int box_X, int box_Y, int box_W, int box_H) {
		if (( lastPointerReleased_X != -1 ) && ( lastPointerReleased_Y != -1 )) {
			return (( lastPointerReleased_X > box_X ) && ( lastPointerReleased_X < box_X + box_W ) 
				&& ( lastPointerReleased_Y > box_Y ) && ( lastPointerReleased_Y < box_Y + box_H ));
		}
		return false;
	}

	// Maps the pointer to a key for the current game state and presses it.
	public void checkVirtualKeyboard() {
		// checkSoftkeys may set a key first, and the state handler below may replace it. Only a
		// nonzero result is pressed.
		keyToPress = 0;
		checkSoftkeys();
		switch (s_iGameState) {
			case 5:
				update_GS_MENU();
				break;
			case 7:
				update_GS_RUN();
				break;
			case 8:
			case 9:
			case 12:
			case 18:
				// In these states any touch above y = 450 acts as key -5.
				if (isPointerInBox(0, 0, 320, 450)) {
					keyToPress = -5;
				}
				break;
			case 10:
				update_GS_PAUSE();
				break;
			case 15:
				update_GS_EXIT_GAME();
				break;
			case 17:
				update_GS_PRE_LOAD();
				break;
			default:
				break;
		}
		if (keyToPress != 0) {
			keyPressed(keyToPress);
		}
	}
	
public static void update_GS_RUN()
	{
		if (s_iGameMode == 5) {
			// In mode 5, control state 10 treats any touch above y = 450 as key -5.
			if (s_iControlState == 10 && isPointerInBox(0, 0, 320, 450)) {
				keyToPress = -5;
			}
			if (s_iControlState == 1) {
				updatePointerVKB();
				updatePointerOnGameBoard();
			}
		} else {
			if (s_iGameMode == 6) {
				if (s_iControlState == 1) {
					updatePointerVKB();
				}
			} else if (m_iHintType == 0) {
				updatePointerVKB();
			}
			if (s_iControlState != 3) {
				updatePointerOnGameBoard();
			}
		}
	}

	// Selects the in-game menu item under the pointer; items are 40 pixels high.
	public void updatePointerInGameMenu() {
		int lPointerCellY = 0;
		itemsMenu = 6;
		// The number of items sets the box height: 4 items fit in 168 pixels, 5 in 208, and the
		// default in 257.
		if (s_iGameMode == 5 && (m_iCurrentMenu == 51 || m_iCurrentMenu == 12)
				|| s_iGameMode == 6 && m_iCurrentMenu == 51 || s_iGameMode == 7 && m_iCurrentMenu == 51) {
			itemsMenu = 4;
			if (!isPointerInBox(30, 96, 175, 168)) {
				return;
			}
		} else if (s_iGameMode < 4 && s_iGameMode >= 0 && m_iCurrentMenu == 51
				|| s_iGameMode == 6 && m_iCurrentMenu == 12) {
			itemsMenu = 5;
			if (!isPointerInBox(30, 96, 175, 208)) {
				return;
			}
		} else if (!isPointerInBox(30, 96, 175, 257)) {
			return;
		}
		// Items are 40 pixels high from y = 108. Example: y = 150 gives (150 - 108) / 40 = item 1.
		// Touches from 97 to 107 also give item 0, because integer division truncates toward zero.
		int lPointerPositionOnGrid_Y = lastPointerPosition_Y - 108;
		m_iMenuCursor = lPointerCellY + lPointerPositionOnGrid_Y / 40;
	}

	// Moves the cursor to the grid cell under the pointer, at most once every 300 ms.
	public static void updatePointerOnGameBoard() {
		// The timestamp updates even when the touch misses the board, so any touch starts a new
		// 300 ms wait.
		if (System.currentTimeMillis() - _grid_time > 300L) {
			_grid_time = System.currentTimeMillis();
			if (isPointerInBox(13, 35, 288, 288)) {
				int lPointerPositionOnGrid_X = lastPointerPosition_X - m_iGridPosX;
				int lPointerPositionOnGrid_Y = lastPointerPosition_Y - m_iGridPosY;
				// Cells are 32 pixels square, and the 288-pixel box holds 9 of them. Example: with
				// m_iGridPosX 13, x = 100 gives (100 - 13) / 32 = column 2.
				int lPointerCellX = lPointerPositionOnGrid_X / 32;
				int lPointerCellY = lPointerPositionOnGrid_Y / 32;
				s_iCursorX = lPointerCellX;
				s_iCursorY = lPointerCellY;
			}
		}
	}
}
