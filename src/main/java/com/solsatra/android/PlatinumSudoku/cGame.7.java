package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;
import javax.microedition.rms.RecordStore;

/**
 * Persists settings, statistics and the game in progress to three record stores, "sudoku_type0" to
 * "sudoku_type2", each holding one 735-byte record.
 */
public class cGame extends Canvas implements Runnable, PlayerListener
{
  static int m_iCurrentMenu = 0;
  static int m_iMenuCursor = 0;
  static int m_iPreMenu = 0;
  static int m_iPreMenuCursor = 0;
  static int m_iItemCursor = 0;
  static int m_iMenuCount = 0;
  static int s_iGameState;
  static int m_iLanguage = 0;
  static int s_iGameMode = 1;
  static Sudoku m_level = new Sudoku();
  static boolean m_bIsInGame = false;

  static long s_iTotalGameTime;
  String[] STR_TEXT;
  Image m_bgPic;
  int m_iChangedGridValue;

  boolean m_bCustomContValid;
  boolean m_bUpdateLoad;

  static int m_iUnlockCode = 127;

  int[] m_iGridsPlayed = new int[5];
  int[] m_iGridsFinished = new int[5];
  int[] m_iBestTime = new int[5];
  int[] m_iTotalTime = new int[5];
  int[] m_iTotalSolveTime = new int[5];
  int[] m_iHintUsed = new int[5];
  int[] m_iCorrectedRate = new int[5];
  byte m_bControlMode = 0;
  byte m_bGridStyle = 0;
  byte m_bCurrentFont = 0;
  byte m_bSelectedBg = 0;
  boolean m_bUpdatePage = true;
  boolean m_isGridRect;
  boolean m_isNumColor = true;

  /**
   * Fills one section of a 735-byte record buffer. iType 0 is settings, 1 is statistics, 2 is the
   * game in progress. Bytes the chosen type does not write keep whatever the buffer already holds.
   */
  void setRecordData(byte[] data, int iType) {
    boolean isContinueValid = false;
    int offset = 0;
    int row = 0;
    switch (iType) {
    case 0:
      offset = 0;
      data[offset] = this.m_bControlMode;
      data[offset] = ((byte)(data[offset] & 0xF));
      data[offset] = ((byte)(data[offset] | (m_bMoreGamesVisited ? 1 : 0) << 4));
      data[offset] = ((byte)(data[offset] | (m_bGLLiveVisited ? 1 : 0) << 4));
      offset++;
      // Byte 1 keeps the grid style in the low nibble. Bit 5 is highlight and bit 4 is clues,
      // matching the masks in loadRecordData.
      data[offset] = this.m_bGridStyle;
      data[offset] = ((byte)(data[offset] & 0xF));
      data[offset] = ((byte)(data[offset] | ((m_bHighlightOn ? 1 : 0) * 2 + (this.m_isCluesOn ? 1 : 0)) << 4));
      offset++;
      data[offset] = this.m_bCurrentFont;
      offset++;
      data[offset] = this.m_bSelectedBg;
      offset++;
      data[offset] = ((byte)(m_iLanguage + 1));
      break;
    case 1:
      offset = 0;
      if (s_iGameMode >= 5) {
        // Modes 5 and above skip the 5 x 7 four-byte stats (140 bytes), so the stats already read
        // back from the store stay as they were. The unlock code still goes at byte 140.
        offset += 20 * 7;
      } else {
        for (row = 0; row < 5; row++) {
          offset = writeInt2Buf(data, this.m_iGridsPlayed[row], offset);
          offset = writeInt2Buf(data, this.m_iGridsFinished[row], offset);
          offset = writeInt2Buf(data, this.m_iBestTime[row], offset);
          offset = writeInt2Buf(data, this.m_iTotalTime[row], offset);
          offset = writeInt2Buf(data, this.m_iTotalSolveTime[row], offset);
          offset = writeInt2Buf(data, this.m_iHintUsed[row], offset);
          offset = writeInt2Buf(data, this.m_iCorrectedRate[row], offset);
        }
      }

      offset = writeInt2Buf(data, m_iUnlockCode, offset);
      break;
    case 2:
      // A nonzero errors byte is what haveSavedQuestion treats as a saved game being present.
      if (m_level.m_iErrors > 0) {
        isContinueValid = true;
      }

      // custom games are saved behind the regular game in the same record
      if (s_iGameMode >= 7) {
        this.m_bCustomContValid = isContinueValid;
        // One game slot is 2 bytes + 81 cells x 3 bytes + 12 ints x 4 bytes = 293 bytes. A slot at
        // 293 ends at 586, inside the 735-byte record.
        offset = 293;
      } else {
        this.m_isContinueValid = isContinueValid;
        offset = 0;
      }
      data[offset] = ((byte)m_level.m_iErrors); offset++;
      data[offset] = ((byte)s_iGameMode); offset++;
      for (row = 0; row < 9; row++) {
        for (int col = 0; col < 9; col++) {
          // A cell byte is the solution digit, with bit 7 set when the cell is not a given. An
          // empty solution is stored as 0.
          if (m_level.m_iSolution[row][col] > 0)
            data[offset] = ((byte)(m_level.m_iSolution[row][col] | (m_level.m_iGrid[row][col] > 0 ? 0 : 128)));
          else
            data[offset] = 0;
          offset++;
          // The current cell value is stored big-endian in two bytes.
          data[offset] = ((byte)((m_level.m_iCurrentGrid[row][col] & 0xFF00) >> 8)); offset++;
          data[offset] = ((byte)(m_level.m_iCurrentGrid[row][col] & 0xFF)); offset++;
        }
      }
      // Time is stored in whole seconds. For example, 125400 ms is saved as 125 and restored as
      // 125000.
      offset = writeInt2Buf(data, (int)(s_iTotalGameTime / 1000L), offset);
      offset = writeInt2Buf(data, m_iHint, offset);
      offset = writeInt2Buf(data, this.m_iCurrentHintUsed, offset);
      for (row = 0; row < 3; row++)
        offset = writeInt2Buf(data, this.m_lFirstTag[row], offset);
      offset = writeInt2Buf(data, this.m_iCorrectCount, offset);
      offset = writeInt2Buf(data, m_level.m_iGridId, offset);
      offset = writeInt2Buf(data, this.m_iEmptyCount, offset);
      for (row = 0; row < 3; row++)
        offset = writeInt2Buf(data, Sudoku.m_isRepeatedGrid[row], offset);
      break;
    case 3:
      setRecordData(data, 1);
      setRecordData(data, 0);
      setRecordData(data, 2);
    }
  }

  /**
   * Reads back the layout written by setRecordData, advancing 4 bytes per int.
   */
  void loadRecordData(byte[] data, int iType)
  {
    int offset = 0;
    int row = 0;
    switch (iType) {
    case 0:
      offset = 0;
      this.m_bControlMode = ((byte)(data[offset] & 0xF));
      m_bMoreGamesVisited = ((data[offset] >> 4) != 0);
      m_bGLLiveVisited = ((data[offset] >> 4) != 0);
      offset++;
      this.m_bGridStyle = ((byte)(data[offset] & 0xF));
      this.m_bHighlightOn = ((data[offset] & 0x20) != 0);
      this.m_isCluesOn = ((data[offset] & 0x10) != 0);
      offset++;
      this.m_bCurrentFont = data[offset];
      offset++;
      this.m_bSelectedBg = data[offset];
      offset++;
      m_iLanguage = data[offset];
      // Styles 3 and up draw rectangular grids. Styles 0 and 3 colour numbers. For example, style
      // 4 is rectangular without coloured numbers.
      this.m_isGridRect = (this.m_bGridStyle > 2);
      this.m_isNumColor = (this.m_bGridStyle % 3 == 0);
      break;
    case 1:
      offset = 0;
      for (row = 0; row < 5; row++) {
        this.m_iGridsPlayed[row] = readIntfromBuf(data, offset); offset += 4;
        this.m_iGridsFinished[row] = readIntfromBuf(data, offset); offset += 4;
        this.m_iBestTime[row] = readIntfromBuf(data, offset); offset += 4;
        this.m_iTotalTime[row] = readIntfromBuf(data, offset); offset += 4;
        this.m_iTotalSolveTime[row] = readIntfromBuf(data, offset); offset += 4;
        this.m_iHintUsed[row] = readIntfromBuf(data, offset); offset += 4;
        this.m_iCorrectedRate[row] = readIntfromBuf(data, offset); offset += 4;
      }

      // OR-ed into the current code, so loading can add unlock bits but never clear them.
      m_iUnlockCode |= readIntfromBuf(data, offset); offset += 4;
      break;
    case 2:
      int[][] grid = null;

      if (s_iGameMode >= 7)
        offset = 293;
      else {
        offset = 0;
      }
      int offsetBegin = offset;
      this.m_iChangedGridValue = -10000;
      this.m_level.releaseData();
      this.m_level.m_iSolCount = 1;
      offset++;
      s_iGameMode = data[offset];
      m_level.m_iMode = s_iGameMode;
      offset++;
      grid = new int[9][9];
      for (row = 0; row < 9; row++) {
        for (int col = 0; col < 9; col++) {
          m_level.m_iSolution[row][col] = (data[offset] & 0xFF); offset++;
          grid[row][col] = ((data[offset] & 0xFF) << 8); offset++;
          grid[row][col] |= data[offset] & 0xFF; offset++;
          // Bit 7 clear marks a given clue, which is copied into m_iGrid. Otherwise the low 5 bits
          // hold the solution digit and the cell starts empty.
          if ((m_level.m_iSolution[row][col] & 0x80) == 0) {
            m_level.m_iGrid[row][col] = m_level.m_iSolution[row][col];
            m_level.m_iCurrentGrid[row][col] = ((short)(byte)m_level.m_iGrid[row][col]);
          }
          else
          {
            m_level.m_iSolution[row][col] &= 31;
            this.m_level.m_iGrid[row][col] = 0;
          }
        }
      }

      for (row = 0; row < 9; row++) {
        for (int col = 0; col < 9; col++) {
          // Only player-entered values 0 to 9 on non-given cells are replayed through SetGrid. Any
          // other saved value is written straight into m_iCurrentGrid.
          if ((m_level.m_iGrid[row][col] == 0) && (grid[row][col] >= 0) && (grid[row][col] < 10))
            m_level.SetGrid(row, col, grid[row][col]);
          else
            this.m_level.m_iCurrentGrid[row][col] = ((short)grid[row][col]);
        }
      }
      m_level.m_iBlank = 0;
      for (row = 0; row < 9; row++) {
        for (int col = 0; col < 9; col++) {
          // Cells at zero or below count as blank.
          if (m_level.m_iCurrentGrid[row][col] <= 0) {
            m_level.m_iBlank += 1;
          }
        }
      }

      // Errors are read back only after the cells are rebuilt, so the stored count is the final
      // value.
      m_level.m_iErrors = (data[offsetBegin] & 0xFF);

      s_iTotalGameTime = readIntfromBuf(data, offset) * 1000;
      offset += 4;
      m_iHint = readIntfromBuf(data, offset);
      offset += 4;
      this.m_iCurrentHintUsed = readIntfromBuf(data, offset);
      offset += 4;
      for (row = 0; row < 3; row++) {
        this.m_lFirstTag[row] = readIntfromBuf(data, offset);
        offset += 4;
      }
      this.m_iCorrectCount = readIntfromBuf(data, offset);
      offset += 4;
      m_level.m_iGridId = readIntfromBuf(data, offset);
      offset += 4;
      this.m_iEmptyCount = readIntfromBuf(data, offset);
      offset += 4;
      for (row = 0; row < 3; row++) {
        Sudoku.m_isRepeatedGrid[row] = readIntfromBuf(data, offset);
        offset += 4;
      }
      break;
    case 3:
      loadRecordData(data, 1);
      loadRecordData(data, 0);
      loadRecordData(data, 2);
    }
  }

  void recordLoadSave(int iSaveType, boolean save)
  {
    // Game saves and loads are skipped in modes 5 and 6. Settings and stats still go through.
    if ((iSaveType != 2) || ((s_iGameMode != 6) && (s_iGameMode != 5)))
    {
      if (save)
        recordSave(iSaveType);
      else
        recordLoad(iSaveType); 
    }
  }

  void recordLoad(int iLoadType)
  {
    if (iLoadType == 3) {
      recordLoad(0);
      recordLoad(1);
      recordLoad(2);
    } else {
      RecordStore rs = null;
      try
      {
        byte[] buffer = null;
        rs = RecordStore.openRecordStore("sudoku_type" + iLoadType, true);

        // On an empty store this throws and the catch below leaves the in-memory values unchanged.
        // A record of any other length is overwritten from the current in-memory values.
        buffer = rs.getRecord(1);
        if (buffer.length == 735) {
          loadRecordData(buffer, iLoadType);
        } else {
          buffer = new byte[735];
          setRecordData(buffer, iLoadType);
          rs.setRecord(1, buffer, 0, 735);
        }
      }
      catch (Exception e)
      {
      }
      finally {
        try {
          rs.closeRecordStore();
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    }
  }

  void recordSave(int iSaveType) {
    if (iSaveType == 3) {
      recordSave(0);
      recordSave(1);
      recordSave(2);
    } else {
      RecordStore rs = null;
      byte[] buffer = new byte[735];
      try {
        rs = RecordStore.openRecordStore("sudoku_type" + iSaveType, true);

        // The existing record is read first so that bytes outside the section being written, such
        // as the other game slot or the skipped stats, survive the save.
        if (rs.getNumRecords() > 0) {
          buffer = rs.getRecord(1);
          setRecordData(buffer, iSaveType);
          rs.setRecord(1, buffer, 0, 735);
        } else {
          setRecordData(buffer, iSaveType);
          rs.addRecord(buffer, 0, 735);
        }
      }
      catch (Exception e)
      {
      }
      finally {
        try {
          rs.closeRecordStore();
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    }
  }

  /**
   * Only ever sets the continue flags; it never clears them. Each flag comes from the errors byte
   * of its slot, at 0 or 293.
   */
  void haveSavedQuestion() {
    RecordStore rs = null;
    byte[] buffer = null;
    try {
      rs = RecordStore.openRecordStore("sudoku_type2", true);

      if (rs.getNumRecords() > 0) {
        buffer = rs.getRecord(1);
        if (buffer[0] != 0)
          this.m_isContinueValid = true;
        if (buffer[293] != 0)
          this.m_bCustomContValid = true;
      }
    }
    catch (Exception e)
    {
    }
    finally {
      try {
        rs.closeRecordStore();
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }

  static void recordDelete()
  {
    recordDelete(0);
    recordDelete(1);
    recordDelete(2);
  }

  /**
   * Failures, such as a store that does not exist, are ignored.
   */
  static void recordDelete(int type)
  {
    try {
      RecordStore.deleteRecordStore("sudoku_type" + type);
      return;
    }
    catch (Exception e)
    {
    }
  }

  String getStringByID(int stringID)
  {
    return this.STR_TEXT[stringID];
  }

  void gotoMenu(int menu)
  {
    boolean isMainMenu = m_isMainMenu;
    // These menus count as main-menu screens. Moving from one of them to any other menu outside a
    // game plays sound 5.
    m_isMainMenu = ((menu == 1) || ((menu == 44) && (s_iGameState == 5)) || (menu == 68) || (menu == 23) || (menu == 29));

    if (!m_isMainMenu) {
      if (isMainMenu) {
        if (!m_bIsInGame) {
          soundPlay(5);
        }
      }
    }
    this.m_iPreMenuCursor = this.m_iMenuCursor;
    this.m_iMenuCursor = 0;
    // Leaving menu 71 frees resource buffer 0.
    if (this.m_iCurrentMenu == 71)
    {
      freeRes2Buf(0);
    }
    if (menu == 57)
    {
      this.m_iItemCursor = this.m_bControlMode;
    } else if ((menu == 29) && (this.m_bCustomContValid))
    {
      this.m_iMenuCursor = 1;
    }
    else if (menu == 71)
    {
      // The background index is 1-based, with 0 meaning none. Both 0 and 1 put the cursor on the
      // first item.
      this.m_iItemCursor = (this.m_bSelectedBg > 0 ? this.m_bSelectedBg - 1 : 0);
    }
    else if (menu == 59) {
      if (!m_bIsInGame)
        this.m_bgPic = null;
      this.m_iItemCursor = this.m_bCurrentFont;
    }
    else if (menu == 19)
    {
      this.m_iHintInvalidType = 0; } else {
      if ((menu == 1) && (this.m_isContinueValid))
      {
        // Puts the cursor on the last item of menu 1 when a saved game can be continued.
        this.m_iMenuCursor = ((M_MENU[1] & 0xFF) - 1);
      }
      else if (menu == 97) {
        this.m_iItemCursor = (m_bHighlightOn ? 0 : 1);
      }
      else if (menu == 102) {
        this.m_iItemCursor = (this.m_isCluesOn ? 0 : 1);
      }
      else if (menu == 88)
      {
        if (!m_bIsInGame)
          this.m_bgPic = null;
        this.m_iItemCursor = this.m_bGridStyle;
      } else {
        this.m_iItemCursor = 0;
      }
    }
    // Stays false while entering or leaving menu 111.
    this.m_bUpdateLoad = ((menu != 111) && (this.m_iCurrentMenu != 111));

    this.m_iPreMenu = this.m_iCurrentMenu;
    this.m_iCurrentMenu = menu;
    // Set after the cursor setup above so that menu 68 always opens on item 1.
    if (this.m_iCurrentMenu == 68) {
      this.m_iMenuCursor = 1;
    }
    this.m_bUpdatePage = true;
  }

  /**
   * The low byte of M_MENU gives the item count. One item is dropped when its option (continue,
   * custom continue or clue) is unavailable.
   */
  int getMenuCount() {
    this.m_iMenuCount = (M_MENU[this.m_iCurrentMenu] & 0xFF);

    if ((!this.m_isContinueValid) && (this.m_iCurrentMenu == 1))
      this.m_iMenuCount -= 1;
    if ((!this.m_bCustomContValid) && (this.m_iCurrentMenu == 29))
      this.m_iMenuCount -= 1;
    if ((!this.m_isEnableClueOn) && (this.m_iCurrentMenu == 51)) {
      this.m_iMenuCount -= 1;
    }
    return this.m_iMenuCount;
  }

  static Image[] imagesIGP = null;

  /**
   * Loaded once. If any image fails, the array stays non-null with missing entries, and loading is
   * not retried.
   */
  void getNewIGPImages() { if (imagesIGP == null)
      try {
        imagesIGP = new Image[imageIGPNames.length];
        for (int i = 0; i < imageIGPNames.length; i++) {
          imagesIGP[i] = Image.createImage("/" + imageIGPNames[i]);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } }

  static int m_iHint = 0;
  int m_iCurrentHintUsed = 0;
  static int m_iHintInvalidType;
  int[] m_lFirstTag = { 0, 0, 0 };
  int m_iCorrectCount = 0;
  int m_iEmptyCount = 0;

  static boolean m_isCluesOn = false;

  static boolean m_bHighlightOn;
  static boolean m_isEnableClueOn;
  boolean m_isContinueValid;
  static boolean m_bMoreGamesVisited;
  static boolean m_bGLLiveVisited;
  static boolean m_isMainMenu = true;
}
