/*
 * Holds one 9x9 puzzle and the player's board, and checks edits against them. generate reads a
 * puzzle record from a resource file and splits it into givens and solution. It reshuffles the
 * record with band, stack and line swaps chosen by m_iGridId, and in easy and normal modes reveals
 * extra cells. SetGrid and setSplitGrid then edit m_iCurrentGrid, keeping m_iErrors, m_iBlank, the
 * static repeat bits and the blink and update lists in step. A dancing-links exact-cover solver,
 * driven one stage per call through solve(), counts up to two solutions of the board and fills
 * m_iSolution. getValid, getAllClues and getCellClue rate digits and empty cells from the board.
 */
package com.solsatra.android.PlatinumSudoku;

import com.solsatra.android.wrapper.Utils;

import java.io.InputStream;
import java.util.Vector;

public class Sudoku {
    // common
    public int m_iGridId = 0;
	public int m_iSolCount = 0; //the number of solutions to the current puzzle
	public int m_iErrors = 0; // the number of cells not filled in the solution grid

	/**
	 * Chooses the constraint set and flow: LEVEL_MODE_SPECIAL adds both diagonals in getValid,
	 * SetGrid, updateRepeatList and getCellClue, and generate and solve branch on the mode.
	 */
	public int m_iMode = 1; // current mode
	
	/**
	 * m_iGrid holds the givens (0 where hidden) and, while solving, the value setCell2 last
	 * applied to each cell's candidate rows; m_iSolution holds the full answer.
	 */
	public int[][] m_iGrid, m_iSolution;
	/**
	 * Player's board: a positive value is a placed digit, 0 is empty, and a negative value packs
	 * pencil marks as decimal digits (see setSplitGrid).
	 */
	public short[][] m_iCurrentGrid;

	/**
	 * Three ints give 96 bits for the 81 cells; being static, the bits are shared by every
	 * instance, so the constructor and releaseData clear them.
	 */
	public static int[] m_isRepeatedGrid = {0,0,0};// bit (y*9+x) marks cell (x, y) as repeated
	/**
	 * Static, set by SetGrid: true when its placement clashed with a peer, false after any other
	 * edit that reaches the end of that method.
	 */
	static boolean m_bInputFalse = false;
	public int m_iBlank; // number of cells not filled in current grid

	/**
	 * Blink entries as byte pairs (cell index y*9+x, 26), with m_iRepeat_list_count counting
	 * pairs.
	 */
	public byte[] m_bRepeat_list = new byte[162];
	public int m_iRepeat_list_count;
	/**
	 * Cells (y*9+x) whose display changed; SetGrid and updateRepeatList append, and the
	 * pencil-clear branch of SetGrid restarts the list at one entry.
	 */
	public byte[] m_bUpdate_list = new byte[81];
	public int m_iUpdate_list_count;

	/**
	 * m_iGridId packs two choices: m_iGridId % 500 is the record read from sol9.dat and m_iGridId
	 * / 500 is the transform code read by switchGrid.
	 */
	static final int k_iDatabaseCount = 500;

	static final byte k_bGroupW = 3; 
	static final byte k_bGroupH = 3;
	static final byte k_bGroupCountW = (9 / k_bGroupW);
	static final byte k_bGroupCountH = (9 / k_bGroupH); 

	static final int k_iSize =9;
	static final int k_iXCount =50;
	/**
	 * One transform code per combination of four base-6 digits, 6^4 = 1296, each digit read in
	 * turn by switchGrid.
	 */
	static final int k_iSwitchCount = 6*6*6*6;
	static final int k_iChangeCount = 6;
	/**
	 * Place values for the up to four pencil marks packed into a negative cell.
	 */
	static final int[] s_iTenTimes={1,10,100,1000};
	
///////////////////////////////////////////////////////////////////////////////////////
// utility methods

	public Sudoku() {
            m_iSolCount = 0;
            System.gc();            
            m_iGrid = new int[k_iSize][k_iSize];
            m_iSolution = new int[k_iSize][k_iSize];
            m_iCurrentGrid = new short[k_iSize][k_iSize];
            
            // Clears the static repeat bits, which otherwise keep marks set through any earlier
            // instance.
            m_isRepeatedGrid[0] = m_isRepeatedGrid[1] = m_isRepeatedGrid[2] = 0;

	}

        /**
         * Cell (x, y) maps to bit y*9+x, split into word bit/32 and bit bit%32; for (4, 7), bit 67
         * is word 2, bit 3.
         */
        static final void setRepeatedTag(int x, int y, boolean tag) {
            int bit = y*9+x;
            if (tag)
                m_isRepeatedGrid[bit/32] |= 1 << (bit%32);
            else
                m_isRepeatedGrid[bit/32] &= ~(1 << (bit%32));
        }
        
	/**
	 * Reads record index as the 81 bytes at offset index*81; byte j*9+i goes to re[i][j], so each
	 * run of nine bytes supplies one j. Any exception while opening, skipping, reading or closing
	 * makes it return null.
	 */
	short [][] readMatrix(int index, int dbtype) {
            short re[][] = null;
	    try {
		re = new short[k_iSize][k_iSize];
		byte[] data;
                int count = k_iSize*k_iSize;
                InputStream in_files;
                
                // dbtype 1 reads x.dat, used for special puzzles; any other value reads sol9.dat.
                if (dbtype == 1) {
                    in_files = Utils.getResourceAsStream("/x.dat");
                } else
                    in_files = Utils.getResourceAsStream("/sol9.dat");
                
                data = new byte[count];
		in_files.skip(index * count);
                in_files.read(data, 0, count);
		in_files.close();
		
		for (int j = 0; j < k_iSize; j++)
		for (int i = 0; i < k_iSize; i++) {
		    re[i][j] = data[j*k_iSize+i];
		}
	    } catch (Exception e)
		{
	    	re = null;
		};
	    return re;
	}

	/**
	 * Loads a puzzle for mode into m_iGrid, m_iSolution and m_iCurrentGrid, and sets m_iErrors and
	 * m_iBlank to the number of unrevealed cells.
	 */
	void generate(int mode) {
		m_iMode = mode;
                
                m_iBlank = 9*9;
                m_iErrors = 9*9;                
                
		// Modes numbered at or above LEVEL_MODE_SOLVER keep the grids as they are; only the mode
		// and the two counters, both now 81, change.
		if (mode >= DEF.LEVEL_MODE_SOLVER)
                    return;
		
                 m_iGridId = 0;

                try {
                    int num;
                    short temp[][] = null;
                    
                    // Special ids start at 500*1296, above every regular id, and pick one of 50
                    // records from x.dat.
                    if (mode == DEF.LEVEL_MODE_SPECIAL) {
                            num = cGame.getRandomInt(k_iXCount);
                            m_iGridId = k_iDatabaseCount * k_iSwitchCount + num;
                    } else if (mode == DEF.LEVEL_MODE_TOTURIAL) {
                        // Tutorial always reads record 500 of sol9.dat, just past the 500 records
                        // regular modes draw from, and keeps m_iGridId at 0.
                        num = k_iDatabaseCount;
                    } else {
                        // Example: id 123456 reads record 123456 % 500 = 456 and gives switchGrid
                        // transform code 123456 / 500 = 246.
                        m_iGridId = cGame.getRandomInt(k_iDatabaseCount * k_iSwitchCount);
                        num = m_iGridId % k_iDatabaseCount;
                    }

                    temp = readMatrix(num, (mode == DEF.LEVEL_MODE_SPECIAL)?1:0);

                    m_iErrors = 0;
                    m_iSolCount = 1;
                    for (int j = 0; j < k_iSize; j++)
                        for (int i = 0; i < k_iSize; i++) {
                            m_iSolution[i][j] = temp[i][j];
                            // A non-negative byte is a given; a negative byte marks a hidden cell
                            // whose solution digit sits in its low five bits, and each hidden cell
                            // adds one to m_iErrors.
                            if (m_iSolution[i][j] >= 0)
                                    m_iGrid[i][j] = m_iSolution[i][j];
                            else {
                                    m_iSolution[i][j] &= 0x1f;
                                    m_iGrid[i][j] = 0;
                                    m_iErrors++;
                            }
                        }

                    // Special grids, which also check both diagonals, and the fixed tutorial grid
                    // are not swapped; a row or column swap can move cells off a diagonal.
                    if (mode != DEF.LEVEL_MODE_SPECIAL && mode != DEF.LEVEL_MODE_TOTURIAL) {
                            switchGrid();
                    }

                    // Copied only after switchGrid, since the swaps move m_iGrid and m_iSolution
                    // but not m_iCurrentGrid.
                    for (int j = 0; j < k_iSize; j++)
                        for (int i = 0; i < k_iSize; i++) {
                                m_iCurrentGrid[i][j] = (short)(byte)m_iGrid[i][j];
                        }
                    
                    if (m_iMode == DEF.LEVEL_MODE_EASY || m_iMode == DEF.LEVEL_MODE_NORMAL) {
                        final int tsize = 9*9;

                        // reveal extra random cells from the solution
                        final int add = ((m_iMode == DEF.LEVEL_MODE_NORMAL)?33:43) - (tsize - m_iErrors) - cGame.getRandomInt(3);

                        // Easy aims at 43 shown cells and normal at 33, less a draw r from
                        // cGame.getRandomInt(3): with 25 givens, normal mode and r = 1, add = 33 -
                        // 25 - 1 = 7 hidden cells are revealed.
                        for (int i = 0; i < add; i++)
                            while (tsize > 0) {
                                int j = cGame.getRandomInt(tsize);
                                if (m_iGrid[j/9][j%9] == 0) {
                                    m_iGrid[j/9][j%9] = m_iSolution[j/9][j%9];
                                    m_iCurrentGrid[j/9][j%9] = (short)(byte)m_iGrid[j/9][j%9];
                                    break;
                                }
                            }
                        // Revealed cells no longer count as unsolved, so m_iErrors, and through it
                        // m_iBlank, drop by add.
                        m_iErrors -= add;
                    }
                    m_iBlank = m_iErrors;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            		
	}

	protected void switchGrid() {
            
            int mod=m_iGridId/k_iDatabaseCount,modMod;
            boolean bRow;
            int rowGroup;
            
            modMod=mod%k_iChangeCount;
            switchRowGroup(0,modMod%3);
            if(modMod/3==1)
                switchRowGroup(1,2);

            mod=mod/k_iChangeCount;
            modMod=mod%k_iChangeCount;
            switchColGroup(0,modMod%3);
            if(modMod/3==1)
                switchColGroup(1,2);

            mod=mod/k_iChangeCount;
            modMod=mod%k_iChangeCount;
            bRow=(modMod<3);rowGroup=bRow?modMod:(modMod-3);

            mod=mod/k_iChangeCount;
            modMod=mod%k_iChangeCount;
            if(bRow){
                switchRow(rowGroup*3+0,rowGroup*3+modMod%3);
                if(modMod/3==1)
                    switchRow(rowGroup*3+1,rowGroup*3+2);

            }else{
                switchCol(rowGroup*3+0,rowGroup*3+modMod%3);
                if(modMod/3==1)
                    switchCol(rowGroup*3+1,rowGroup*3+2);
            }
	}

    /**
     * Swaps first indices la and lb of m_iGrid and m_iSolution by exchanging the inner array
     * references; equal indices change nothing.
     */
    protected void switchRow(int la,int lb)
    {
        
        int[] row;
        if(la!=lb)
        {
            row=m_iGrid[la];
            m_iGrid[la]=m_iGrid[lb];
            m_iGrid[lb]=row;
            row=m_iSolution[la];
            m_iSolution[la]=m_iSolution[lb];
            m_iSolution[lb]=row;
        }
    }

    /**
     * Swaps second indices ca and cb element by element across all nine first indices of both
     * grids.
     */
    protected void switchCol(int ca,int cb)
    {
        if(ca!=cb)
        {
            int temp;
            for(int i=0;i<k_bGroupW*k_bGroupH;++i)
            {
                temp=m_iGrid[i][ca];
                m_iGrid[i][ca]=m_iGrid[i][cb];
                m_iGrid[i][cb]=temp;

                temp=m_iSolution[i][ca];
                m_iSolution[i][ca]=m_iSolution[i][cb];
                m_iSolution[i][cb]=temp;

            }
        }
    }

    /**
     * Group la covers indices la*3 to la*3+2, and the three lines are swapped pairwise in order.
     */
    protected void switchRowGroup(int la,int lb)
    {
        if(la!=lb)
        {
            for(int i=0;i<k_bGroupH;++i)
                switchRow(la*k_bGroupH+i, lb*k_bGroupH+i);
        }
    }

    protected void switchColGroup(int ca,int cb)
    {
        if(ca!=cb)
        {
            for(int i=0;i<k_bGroupW;++i)
                switchCol(ca*k_bGroupW+i, cb*k_bGroupW+i);
        }
    }


    /**
     * Returns a 10-entry table where valid[d] is 1 if digit d does not appear among the peers of
     * (x, y) in m_iCurrentGrid; the cell's own value and negative pencil cells are ignored, and
     * valid[0] is always 1.
     */
    public byte [] getValid(int x, int y) {
        int i;
        byte [] valid = new byte[10];
        for (i = 0; i < 10; i++)
            valid[i] = 1;
        // row,col,3x3
        int groupi=(x/k_bGroupW)*k_bGroupW;
        int groupj=(y/k_bGroupH)*k_bGroupH;
        for (i = 0; i < 9; i++) {
            if (m_iCurrentGrid[i][y] > 0 && i != x)
                valid[m_iCurrentGrid[i][y]] = 0;
            if (m_iCurrentGrid[x][i] > 0 && i != y)
                valid[m_iCurrentGrid[x][i]] = 0;
            // The box test skips cells sharing a row or column with (x, y), which the two tests
            // above already cover, and with them (x, y) itself.
            if (m_iCurrentGrid[i%k_bGroupW + groupi][i/k_bGroupW + groupj] > 0 && i%k_bGroupW + groupi != x && i/k_bGroupW + groupj != y)
                valid[m_iCurrentGrid[i%k_bGroupW + groupi][i/k_bGroupW + groupj]] = 0;
            // Special mode also scans the main diagonal when x == y and the anti-diagonal when x
            // == 8 - y.
            if (m_iMode == DEF.LEVEL_MODE_SPECIAL) {
                if (m_iCurrentGrid[i][i] > 0 && x == y && i != x)
                    valid[m_iCurrentGrid[i][i]] = 0;
                if (m_iCurrentGrid[8-i][i] > 0 && x == 8-y && x != 8-i)
                    valid[m_iCurrentGrid[8-i][i]] = 0;
            }
        }
        valid[0] = 1;
        return valid;
    }

    /**
     * A negative cell holds up to four pencil marks as decimal digits of its magnitude, with order
     * as the power of ten; -9999 still fits a short. Example: cell -52, order 0, value 7 gives num
     * 2 and -52+2-7 = -57. A cell that held a placed digit is counted blank again, and wrong
     * again if that digit was right. A slot set to the digit it holds stays as it is.
     */
    public void setSplitGrid(int x, int y,int value,int order) {
        int num=getSplitNum(x,y,order);
        if(m_iCurrentGrid[x][y]>0){
            m_iBlank++;
            if(m_iCurrentGrid[x][y]==m_iSolution[x][y])
                m_iErrors++;
        }
        if(num!=value){
           m_iCurrentGrid[x][y]+=s_iTenTimes[order]*num;
           m_iCurrentGrid[x][y]-=s_iTenTimes[order]*value;
        }
    }

    /**
     * Returns the pencil mark at place order of a negative cell: for -352 and order 1, 352 / 10 =
     * 35 and 35 % 10 = 5.
     */
    int getSplitNum(int x, int y,int order){
        int num=-m_iCurrentGrid[x][y];
        if(order>0)
             num/=s_iTenTimes[order];
        return num%10;
    }

	/**
	 * Places value (1-9) or clears the cell (0), keeping m_iErrors, m_iBlank, the repeat bits and
	 * the blink and update lists consistent with m_iCurrentGrid.
	 */
	public void SetGrid(int x, int y, int value) {
    	// Clearing a cell that holds pencil marks, or whose m_iGrid entry is negative, only zeroes
    	// it and restarts the update list with it; the counters are left as they are.
    	if (value == 0 && (m_iCurrentGrid[x][y] < 0 || m_iGrid[x][y] < 0)) {
    		m_iGrid[x][y] = m_iCurrentGrid[x][y] = 0;
                m_bUpdate_list[0] = (byte)(y*9+x);
        m_iUpdate_list_count = 1;
    		return;
    	}
        if (value == m_iCurrentGrid[x][y])
            return;

        // Replacing one digit with another runs as a clear then a place, so the old digit's
        // clashes are undone before the new one is checked.
        if (value > 0 && m_iCurrentGrid[x][y] > 0)
        {
    		SetGrid(x, y, 0);
    		SetGrid(x, y, value);
    		return;
        }

        // Placing the right digit lowers m_iErrors by one, and overwriting a right digit with
        // anything else raises it by one.
        if (value == m_iSolution[x][y])
            m_iErrors--;
        else
        if (m_iCurrentGrid[x][y] == m_iSolution[x][y])
            m_iErrors++;

        // m_iBlank changes only when the cell moves between holding a digit and not holding one.
        if (value > 0 && m_iCurrentGrid[x][y] <= 0)
            m_iBlank--;
        else
        if (value <= 0 && m_iCurrentGrid[x][y] > 0)
            m_iBlank++;

        boolean bRemove = (value == 0);
        int i;
        // On removal the old digit's clashes are the ones to recheck, and the cell is zeroed first
        // so the scans below do not match it; on placement the cell still holds 0 or pencil marks,
        // which never equal value.
        int checkvalue = (value == 0)?m_iCurrentGrid[x][y]:value;
        if (value == 0) m_iCurrentGrid[x][y] = 0;
        int px, py;
        boolean isNeedBlink = false;
        for (i = 0; i < k_iSize; i++) {
            px = x/k_bGroupW*k_bGroupW + i%k_bGroupW;
            py = y/k_bGroupH*k_bGroupH + i/k_bGroupW;
            if (m_iCurrentGrid[i][y] == checkvalue) {
                updateRepeatList(i, y, bRemove);
                isNeedBlink = true;
            }
            if (m_iCurrentGrid[x][i] == checkvalue) {
                updateRepeatList(x, i, bRemove);
                isNeedBlink = true;
            }
            // As in getValid, the box test leaves out cells on the cell's own row or column, which
            // the two tests above already reach.
            if (m_iCurrentGrid[px][py] == checkvalue && px != x && py != y) {
                updateRepeatList(px, py, bRemove);
                isNeedBlink = true;
            }

            if (m_iMode == DEF.LEVEL_MODE_SPECIAL) {
                if (x == y && m_iCurrentGrid[i][i] == checkvalue) {
                   updateRepeatList(i, i, bRemove);
                   isNeedBlink = true;
                }
                if (8 - x == y && m_iCurrentGrid[8-i][i] == checkvalue) {
                    updateRepeatList(8 - i, i, bRemove);
                    isNeedBlink = true;
                }
            }
        }
        m_iCurrentGrid[x][y] = (short)(byte)value;

        // A clashing placement flags the cell and starts it blinking; any other edit queues it for
        // redraw instead.
        if (isNeedBlink && bRemove == false) {
            m_bInputFalse = true;
		add2BlinkList(x, y);
                setRepeatedTag(x, y, true);
        } else {
	        m_bUpdate_list[m_iUpdate_list_count++] = (byte)(y*9+x);
    		m_bInputFalse = false;
        }
        // add2BlinkList never stores a cell twice, so this loop finds at most one entry.
        if (bRemove) {
            setRepeatedTag(x, y, false);
		for (i = 0; i < m_iRepeat_list_count; i++) {
			if (y*9+x == m_bRepeat_list[i*2]) {
				removeBlink(i);
                
			}
                }
        }
    }

    /**
     * Called for each peer holding the same digit as the edited cell. On placement the peer is
     * flagged and set blinking. On removal the peer keeps its flag only if another peer still
     * holds its digit, and it is queued for redraw and taken off the blink list either way.
     */
    protected void updateRepeatList(int x, int y, boolean bRemove) {
        if (bRemove) {
            int px, py, i;
            for (i = 0; i < k_iSize; i++) {
                px = x/k_bGroupW*k_bGroupW + i%k_bGroupW;
                py = y/k_bGroupH*k_bGroupH + i/k_bGroupW;
                // The anti-diagonal is walked as [i][8-i], the same cells SetGrid reaches as
                // [8-i][i].
                if (m_iCurrentGrid[i][y] == m_iCurrentGrid[x][y] && x != i
                    || m_iCurrentGrid[x][i] == m_iCurrentGrid[x][y] && y != i
                    || m_iCurrentGrid[px][py] == m_iCurrentGrid[x][y] && px != x && py != y
                    || m_iMode == DEF.LEVEL_MODE_SPECIAL && ((x == y && m_iCurrentGrid[i][i] == m_iCurrentGrid[x][y] && x != i)
                                            || (x +y == 8&& m_iCurrentGrid[i][8-i] == m_iCurrentGrid[x][y] && x != i))
                        )
                        break;
            }
            // i reaches 9 only when the scan found no remaining clash.
            if (i == k_iSize) setRepeatedTag(x, y, false);
	        m_bUpdate_list[m_iUpdate_list_count++] = (byte)(y*9+x);
            for (i = 0; i < m_iRepeat_list_count; i++) {
                    if (y*9+x == m_bRepeat_list[i*2]) {
                            removeBlink(i);
                    }
            }
        } else {
            setRepeatedTag(x, y, true);
                add2BlinkList(x, y);
        }
    }

	/**
	 * Adds cell (x, y) with a second byte of 26, or resets that byte to 26 if the cell is already
	 * listed, so each cell appears at most once.
	 */
	void add2BlinkList(int x, int y) {
		if (m_iRepeat_list_count > (9*9))
                    return;
		int value = y*9+x;
		for (int i = 0; i < m_iRepeat_list_count; i++) {
			if (m_bRepeat_list[i*2] == value) {
				m_bRepeat_list[i*2+1] = 26;
				return;
			}
		}

		m_bRepeat_list[m_iRepeat_list_count*2] = (byte)value;
		m_bRepeat_list[m_iRepeat_list_count*2+1] = 26;
		m_iRepeat_list_count++;
	}

	/**
	 * Removes entry index by copying the last pair over it, so list order is not kept.
	 */
	void removeBlink(int index) {
		m_iRepeat_list_count--;
		m_bRepeat_list[index*2] = m_bRepeat_list[m_iRepeat_list_count*2];
		m_bRepeat_list[index*2+1] = m_bRepeat_list[m_iRepeat_list_count*2+1];
	}

	/**
	 * Zeroes all three grids, the list counts, m_iErrors, m_iBlank and the static repeat bits.
	 */
	public void releaseData() {
            if (m_iGrid != null)
                for (int i = 0; i < k_iSize; i++)
                    for (int j = 0; j < k_iSize; j++) {
                        m_iSolution[i][j] = m_iGrid[i][j] = m_iCurrentGrid[i][j] = 0;
                    }
            m_isRepeatedGrid[0] = m_isRepeatedGrid[1] = m_isRepeatedGrid[2] = 0;
            m_iUpdate_list_count = m_iRepeat_list_count = m_iErrors = m_iBlank = 0;
	}

	
////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////
// DancingLinks solver

    int m_iSolveStep = 0;
   
    protected int m_iDequeRemovals;
 
    /**
     * A link of the toroidal matrix: a new node points to itself in all four directions, and head
     * points to its column header.
     */
    private class Node {
        public Header head = null;
        public Node left = this, right = this, up = this, down = this;

        /**
         * Drops every link so clearSolver can take the structure apart.
         */
        public void unplug() {
            head = null;
            left = right = up = down = null;
        }
    }
    /**
     * Column header whose head is itself; size counts the nodes linked into its column and id is
     * the column number.
     */
    private class Header extends Node {
        public int size = 0;
        public int id = 0;
        public Header() {
            super();
            head = this;
        }
    }
 
    /**
     * root anchors the ring of headers still to be covered; columns lists every header by id, and
     * rows holds the first node of each candidate row.
     */
    private Header root = new Header();    
    private Vector columns = new Vector();
    private Vector rows = new Vector();
    /**
     * row and column are cursors shared by setColumn and search; search reloads them from solStack
     * after each recursive call.
     */
    private Node row;
    private Header column;
    /**
     * solStack holds the rows chosen on the current search path with stackPos as its depth;
     * iterCol, iterRow and iterStack are getSol's cursor over it.
     */
    private Vector solStack = new Vector();
    private int stackPos;
    /**
     * Cleared by record once a second solution appears, which stops the search.
     */
    private boolean more;
    private Node iterCol, iterRow;
    private int iterStack;
 
    int timer = 0;
    byte m_bShort;
    /**
     * getAllClues stores its chosen cell here and its score in m_bShort; -1 means no empty cell
     * was found.
     */
    byte m_bEasier = -1;
    
    /**
     * Sets up the cover matrix.
     */
    void initialize() {
       clearSolver();
       // Columns 0-80 require each cell to hold one digit; for digit d and line j, column
       // 81+(d*9+j)*3 requires d in row j, the next d in column j, and the next d in box j. They
       // are added in id order, so columns.elementAt(id) has that id.
       for (int R = 0; R < k_iSize; R++)
           for (int C = 0; C < k_iSize; C++)
            addColumn(R * k_iSize + C, true);
       for (int d = 0; d < k_iSize; d++)
          for (int j = 0; j < k_iSize; j++) {
             int index = (d * k_iSize + j) * 3 + 81;
             {addColumn(index,true);addColumn(index + 1,true);addColumn(index + 2,true);}
          }
       // One row per cell (R, C) and digit index d, created in order so its index in rows is
       // R*81+C*9+d, as setCell2 expects. Example: R=4, C=7, d=2 links columns 43, 147, 157 and
       // box-5 column 152.
       for (int R = 0; R < k_iSize; R++)
          for (int C = 0; C < k_iSize; C++)
             for (int d = 0; d < k_iSize; d++) {
                // Resetting row makes the next setColumn start a new row.
                row = null;
                int index = d * k_iSize;
                setColumn(R * k_iSize + C);
                setColumn((index + R) * 3 + 81);
                setColumn((index + C) * 3 + 81 + 1);
                setColumn(((R / 3 * 3) + C / 3 + index) * 3 + 81 + 2);
             }
    }
    
    /**
     * Clears the cover matrix; readying it for a new one.
     */
    void clearSolver() {
        int h = columns.size();
        int i;
        for (i = 0; i < h; i++) {
            Header C = (Header)columns.elementAt(i);
            C.unplug();
        }

		h = rows.size();
		for (i = 0; i < h; i++) {
			Node r = (Node)rows.elementAt(i);
                        r.left.right = null;// for java GC
                        // The ring was opened by nulling one right link, so this walk ends at null
                        // after unplugging every node of the row.
                        for (Node R = r; r != null; r = R) {
                            R = r.right;
                            r.unplug();
                        }
		}

		iterCol = iterRow = row = null;
                column = null;
        
		root.unplug();
		root = new Header();
		columns.removeAllElements();
		rows.removeAllElements();
		solStack.removeAllElements();
    }

	/**
	 * Fixes cell (R, C) to digit d by disabling its other eight candidate rows, or re-enables all
	 * nine when d is 0 or negative; row index + i stands for digit i+1. Also records d in m_iGrid.
	 */
	public void setCell2(int R, int C, int d) {
		int i, index = R * 9 * 9 + C * 9;
                
                m_iGrid[R][C] = d;
		for (i = 0; i < 9; i++)
                {
			if(d>0&&(i!=(d-1)))
                            disableRow(index + i);
                        else
                            enableRow(index + i);
		}
	}
	
    /**
     * Loads grid into the matrix, touching only cells whose value differs from m_iGrid, so m_iGrid
     * has to mirror the rows currently enabled. Also clears m_iSolution and m_iSolCount before a
     * search.
     */
    public void setGrid(short [][] grid) {
        for (int R = 0; R < k_iSize; R++)
            for (int C = 0; C < k_iSize; C++) {
                if (grid[R][C] != m_iGrid[R][C])
                        setCell2(R, C, grid[R][C]);
                m_iSolution[R][C] = 0;
            }
	m_iSolCount = 0;
    }
       
	/**
	 * Called by search at each full cover. The first solution is decoded into m_iSolution and the
	 * search goes on; a second makes it return false, so m_iSolCount ends at 0, 1 or 2.
	 */
	protected boolean record() {
            if (++m_iSolCount > 1) return false;
            int R,C,s;
            // getSol yields each chosen row's column ids, then -1 at the row's end; a -1 with no
            // row left ends the outer loop.
            for(s = getSol();s!=-1;s = getSol())
            {
                R=C=-1;
                while(s!=-1)
                {
                    // Only constraint columns carry positions: (s-81)/3 is d*9+j, and (s-81)%3
                    // tells row, column or box. Example: 147 gives R = 22 % 9 = 4, 157 gives C =
                    // 25 % 9 = 7 and digit 25 / 9 + 1 = 3; box ids are skipped.
                    if(s>=81)
                    {
                        if((s-81)%3==0) R=((s-81)/3)%9;
                        if((s-81)%3==1) C=((s-81)/3)%9;
                        if(R>=0&&C>=0) 
                            m_iSolution[R][C]=((s-81)/3)/9+1;
                    }
                    s=getSol();
                }
            }
            return true;
	}
    
    /**
     * Adds a column to the cover matrix.
     * @param id The ID number for this column
     * @param mandatory Does this column have to be covered for a valid solution?
     */
    public void addColumn(int id, boolean mandatory) {
        Header col = new Header();
        col.id = id;
        col.size = 0;
        
        // Mandatory headers join the root ring just left of root, at its end; others stay only in
        // columns, outside the ring search covers.
        if (mandatory) {
            col.right = root;
            col.left = root.left;
            root.left.right = col;
            root.left = col;
        }
        columns.addElement(col);
    }

    /**
     * Adds a node for column num to the row being built: it goes just right of the row's first
     * node and just below the header, raising the header's size.
     */
    public void setColumn(int num) {
        Header header = (Header)columns.elementAt(num);
            Node node = new Node();

        if (row == null) {
            row = node;
            rows.addElement(node);
        }
        else {
            node.left = row;
            node.right = row.right;
            row.right.left = node;
            row.right = node;
        }

        node.head = header;
        node.up = header;
        node.down = header.down;
        header.down.up = node;
        header.down = node;
        header.size++;
    }

    /**
     * Removes a row from the cover matrix. Note that this method does not
     * actually remove the nodes in question from memory; more like a filter.
     * Essentially, it removes them from the DLX structure.
     * @param num The row number to remove from the matrix.
     */
    public void disableRow(int num) {
        Node i = (Node)rows.elementAt(num);

        // Node is already disabled
        if (i.up == i)
            return;
        
        Node j = i;
        do {
            j.up.down = j.down;
            j.down.up = j.up;
            // Self-links up and down mark the row disabled, which the check above and enableRow
            // test; right links stay so the row can still be walked.
            j.up = j.down = j;              
            j.head.size--;
            j = j.right;
        } while (i != j);
    }
    
    /**
     * Adds a row back into the cover matrix. Essentially, a reverse operation-
     * this puts the removed nodes back into the structure.
     * 
     * @param num The row number to replace into the matrix.
     */
    public void enableRow(int num) {
        Node i = (Node)rows.elementAt(num);

        // Node is already enabled
        if (i.up != i)
            return;
                            
        Node j = i;
        do {
            // Each node goes back directly under its header.
            j.up = j.head;
            j.down = j.head.down;
            j.up.down = j;
            j.down.up = j;
            j.head.size++;
            
            j = j.right;
        } while (i != j);
    }
   
    /**
     * Runs one stage per call and returns false while stages remain: build the matrix, load
     * m_iCurrentGrid, search, then tear down. Past the last stage it returns true on every call
     * until m_iSolveStep is reset.
     */
    public boolean solve() {
        switch(m_iSolveStep) {
        case 0:
            initialize();
            m_iSolveStep++;
            return false;
        case 1:
            setGrid(m_iCurrentGrid);
            m_iSolveStep++;
            return false;
        case 2:
            // A count already at 1 skips the search, and the next call does the teardown.
            if (m_iSolCount == 1) {
                m_iSolveStep++;
                break;
            } else {
                
            more = true;
            
            // Depth never exceeds 81, since each chosen row covers one cell column, so one slot
            // per column is enough.
            solStack.setSize(columns.size());
            stackPos = 0;
            iterStack = 0;
            m_iDequeRemovals = 0;
            m_iSolCount = 0;
            iterCol = iterRow = null;
            column = null;
            
            search();
            // With no solution, or in custom mode, the givens are wiped.
            if(m_iSolCount == 0 || m_iMode == DEF.LEVEL_MODE_CUSTOM)
            {
                for (int i = 0; i < k_iSize; i++)
                    for (int j = 0; j < k_iSize; j++)
                        m_iGrid[i][j] = 0;
            }
            
            // A custom board with exactly one solution becomes the puzzle: its entries are the new
            // givens and every blank cell counts as unsolved.
            if (m_iMode == DEF.LEVEL_MODE_CUSTOM && m_iSolCount == 1) {
                for (int i = 0; i < k_iSize; i++)
                    for (int j = 0; j < k_iSize; j++)
                        m_iGrid[i][j] = m_iCurrentGrid[i][j];
                m_iErrors = m_iBlank;
            } else if (m_iMode == DEF.LEVEL_MODE_SOLVER && m_iSolCount > 0) {
                // Solver mode shows the first solution found, even when a second one exists.
                for (int i = 0; i < k_iSize; i++)
                    for (int j = 0; j < k_iSize; j++)
                        m_iCurrentGrid[i][j] = (short)(byte)m_iSolution[i][j];
            }

            }
            m_iSolveStep++;
            return false;
        // Case 3 falls through to default, so the teardown call already returns true.
        case 3:
            clearSolver();
            System.gc();
            m_iSolveStep++;
        default:
            break;
        }
        return true;
    }
    
    /**
     * Gets the next solution in the partial results.
     * @return The ID of the column that was part of the original solution, 
     * or -1 if the partial does not have any more columns (end of solution).
     */
    protected int getSol() {
        if (iterCol != null) {
            int ret;
            ret = iterCol.head.id;
            iterCol = iterCol.right;
            if(iterCol==iterRow)
                    iterCol=null;
            return ret;
        }
        if (++iterStack < stackPos)
            iterCol = iterRow = (Node)solStack.elementAt(iterStack);
        return -1;
    }
                        
    /**
     * The Donald knuth Algorithm X.
     */
    private void search() {
            timer++;
        
            // An empty header ring means every column is covered; getSol's cursor is set to the
            // bottom of solStack before record reads it.
            if (root.right == root) //solution?
            {
                    Node i;
                    iterStack = 0;
                    i = (stackPos > 0)?(Node)solStack.elementAt(0):null;
                    iterCol = iterRow = i;
                    more = record();
                    return;
            }

            // choose picks the column with fewest nodes; one of size 0 has no rows, so the loop is
            // skipped and the branch fails.
            choose();
            cover(column);
            row = column.down;
            while (row != column) {
                for (Node i = row.right; i != row; i = i.right)
                    cover(i.head);
                // The chosen row is pushed before recursing; row and column are fields the
                // recursive call overwrites, so both are restored from the stack afterwards.
                solStack.setElementAt(row, stackPos++);
                search();
                row = (Node)solStack.elementAt(--stackPos);
                column = row.head;
                // Columns are uncovered in the reverse of their cover order, which restores the
                // links exactly.
                for (Node i = row.left; i != row; i = i.left)
                    uncover(i.head);
                
                // After a second solution the loop stops early but still uncovers column, leaving
                // the matrix as it was before the call.
                if (!more) break;
                    row = row.down;
            }
            uncover(column);
    }

	/**
	 * Unlinks the header from the ring and each node of its rows from the other columns; unlinked
	 * nodes keep their own links, which uncover uses to reinsert them bottom-up and right-to-left.
	 */
	private void cover(Header col) {
		col.right.left = col.left;
		col.left.right = col.right;
		m_iDequeRemovals++;
        Node i, j;
		for (i = col.down; i != col; i = i.down)
			for (j = i.right; j != i; j = j.right) {
				j.down.up = j.up;
				j.up.down = j.down;
				j.head.size--;
				m_iDequeRemovals++;
			}
	}

    private void uncover(Header col) {
        Node i, j;
        for (i = col.up; i != col; i = i.up)
                for (j = i.left; j != i; j = j.left) {
                        j.head.size++;
                        j.down.up = j;
                        j.up.down = j;
                }

        col.right.left = col;
        col.left.right = col;
    }

    /**
     * Strict < keeps the first header of minimal size.
     */
    private void choose() {
        int best = Integer.MAX_VALUE;

        for (Header i = (Header)root.right; i != root; i = (Header)i.right)
                if (i.size < best) {
                        column = i;
                        best = i.size;
                }
    }
	
	
///////////////////////////////////////////////////////////////////////////////////////
// Solver Methods


    
    // Finds the empty cell with the lowest clue score
    public void getAllClues() {
            // m_bEasier encodes the chosen cell as i*9+j with i the first index, unlike the y*9+x
            // of the repeat bits, and m_bShort holds its score. Ties go to the first cell in scan
            // order; with no empty cell the fields stay -1 and 90.
            byte[][] m_bClues = new byte[k_iSize][k_iSize];
            m_bEasier = -1;
            m_bShort = 10*k_iSize;
            for (int i = 0; i < k_iSize; i++) 
            for (int j = 0; j < k_iSize; j++) { 
                if (m_iCurrentGrid[i][j] == 0) {
                        m_bClues[i][j] = getCellClue(i, j);
                        if (m_bClues[i][j] < m_bShort) {
                                m_bShort = m_bClues[i][j];
                                m_bEasier = (byte)(i*k_iSize+j);
                        }
                } else
                        m_bClues[i][j] = 10*k_iSize;
            }
    }

    // Returns the clue score for cell (x, y)
    private byte getCellClue(int x, int y) {
            // valid marks digits seen in non-repeated peers; the score is 9, plus 9 per digit not
            // seen, minus the largest of the row, column and box counts, so fewer candidates and
            // fuller lines score lower. Example: eight digits seen with best count 6 gives 9 + 9 -
            // 6 = 12; scores run from 1 to 90, within a byte.
            byte[] valid = new byte[k_iSize+1];
            int i, rowCount = 0, colCount = 0, boxCount = 0;
            int groupi=(x/k_bGroupW)*k_bGroupW;
            int groupj=(y/k_bGroupH)*k_bGroupH;

            for (i = 0; i < k_iSize; i++) {
                    if (m_iCurrentGrid[i][y] > 0 && i != x && !isRepeat(i, y)) {
                            valid[m_iCurrentGrid[i][y]] = 1;
                            rowCount++;
                    }
                    if (m_iCurrentGrid[x][i] > 0 && i != y && !isRepeat(x, i)) {
                            valid[m_iCurrentGrid[x][i]] = 1;
                            colCount++;
                    }
                    // Unlike getValid, the box test skips only the cell itself, so box peers on
                    // the same row or column also add to boxCount.
                    if (m_iCurrentGrid[i%k_bGroupW + groupi][i/k_bGroupW + groupj] > 0 && (i%k_bGroupW + groupi != x || i/k_bGroupW + groupj != y) && !isRepeat(i%k_bGroupW + groupi, i/k_bGroupW + groupj)) {
                            valid[m_iCurrentGrid[i%k_bGroupW + groupi][i/k_bGroupW + groupj]] = 1;
                            boxCount++;
                    }
                // Diagonal peers rule out digits but add to no count.
                if (m_iMode == DEF.LEVEL_MODE_SPECIAL) {
                    if (m_iCurrentGrid[i][i] > 0 && x == y && i != x && !isRepeat(i,i))
                        valid[m_iCurrentGrid[i][i]] = 1;
                    if (m_iCurrentGrid[8-i][i] > 0 && x == 8-y && x != 8-i && !isRepeat(8-i, i))
                        valid[m_iCurrentGrid[8-i][i]] = 1;
                }
            }
            byte clue = k_iSize;
            for (i = 1; i <= k_iSize; i++)
                    if (valid[i] == 0)
                            clue += k_iSize;
            return (byte)(clue - ((((rowCount >= colCount)?rowCount:colCount)>=boxCount)?((rowCount >= colCount)?rowCount:colCount):boxCount));
    }

    /**
     * A flagged cell counts as repeated only if it is not a given (m_iGrid 0), so givens always
     * take part in clue scores.
     */
    boolean isRepeat(int x, int y) {
        int bit = y*9+x;
        return (m_isRepeatedGrid[bit/32]&(1 << (bit%32))) != 0 && m_iGrid[x][y] == 0;
    }
}
