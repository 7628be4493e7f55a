package com.solsatra.android.PlatinumSudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules in Sudoku: entries and clash tags, the solver, the generator and the shipped puzzles. */
public class SudokuRulesTest {

	/** Entering a digit and erasing a cell (J3, J4, J5): the solution lowers errors and blanks, a wrong digit raises errors, erasing raises blanks, and so does a pencil mark over the solution. */
	@Test
	public void entryCounters() {
		Sudoku s = new Sudoku();
		s.generate(2);
		int e = s.m_iErrors, b = s.m_iBlank, x = 0, y = 0;
		while (s.m_iGrid[x][y] != 0)
			if (++x == 9) {
				x = 0;
				y++;
			}
		int d = s.m_iSolution[x][y];
		s.SetGrid(x, y, d);
		assertEquals(e - 1, s.m_iErrors);
		assertEquals(b - 1, s.m_iBlank);
		s.SetGrid(x, y, d % 9 + 1);
		assertEquals(e, s.m_iErrors);
		assertEquals(b - 1, s.m_iBlank);
		s.SetGrid(x, y, 0);
		assertEquals(e, s.m_iErrors);
		assertEquals(b, s.m_iBlank);
		s.SetGrid(x, y, d);
		s.setSplitGrid(x, y, d % 9 + 1, 0);
		assertEquals(-(d % 9 + 1), s.m_iCurrentGrid[x][y]);
		assertEquals(e, s.m_iErrors);
		assertEquals(b, s.m_iBlank);
	}

	/** Hint 1's candidates (J7) in X-Sudoku: the centre cell sees both diagonals, also where both hold a digit at the same row. */
	@Test
	public void xDiagonalCandidates() {
		Sudoku s = new Sudoku();
		s.generate(4);
		s.releaseData();
		s.SetGrid(2, 2, 3);
		s.SetGrid(6, 2, 7);
		byte[] valid = s.getValid(4, 4);
		assertEquals(0, valid[3]);
		assertEquals(0, valid[7]);
		assertEquals(1, valid[5]);
	}

	/** The shuffle of new puzzles (J1): the six values of its first digit give the six orders of the row bands. */
	@Test
	public void shuffleBandOrders() {
		java.util.Set<String> orders = new java.util.HashSet<>();
		for (int d = 0; d < 6; d++) {
			Sudoku s = new Sudoku();
			for (int i = 0; i < 9; i++)
				s.m_iGrid[i][0] = i;
			s.m_iGridId = Sudoku.k_iDatabaseCount * d;
			s.switchGrid();
			orders.add(s.m_iGrid[0][0] + "" + s.m_iGrid[3][0] + s.m_iGrid[6][0]);
		}
		assertEquals(6, orders.size());
	}

	/** Repeated digits (J3, J4): a clash in a row, column, box, or (X-Sudoku only) a diagonal tags both cells; erasing untags them unless another clash remains. */
	@Test
	public void repeatTags() {
		int[][] pairs = { { 0, 0, 4, 0 }, { 0, 0, 0, 4 }, { 0, 0, 2, 1 }, { 0, 0, 4, 4 }, { 8, 0, 0, 8 } };
		for (int mode : new int[] { 4, 6 }) {
			Sudoku s = new Sudoku();
			s.generate(mode);
			s.releaseData();
			for (int k = 0; k < pairs.length; k++) {
				int[] p = pairs[k];
				boolean clash = k < 3 || mode == 4; // the last two share only a diagonal
				s.SetGrid(p[0], p[1], 5);
				s.SetGrid(p[2], p[3], 5);
				String at = "mode " + mode + " " + p[0] + p[1] + "/" + p[2] + p[3];
				assertEquals(at, clash, Sudoku.m_bInputFalse);
				assertEquals(at, clash, tagged(p[0], p[1]) && tagged(p[2], p[3]));
				assertEquals(at, clash ? 2 : 0, s.m_iRepeat_list_count);
				s.SetGrid(p[2], p[3], 0);
				assertEquals(at, 0, Sudoku.m_isRepeatedGrid[0] | Sudoku.m_isRepeatedGrid[1] | Sudoku.m_isRepeatedGrid[2]);
				assertEquals(at, 0, s.m_iRepeat_list_count);
				s.SetGrid(p[0], p[1], 0);
			}
			s.SetGrid(0, 0, 5);
			s.SetGrid(4, 0, 5);
			s.SetGrid(0, 4, 5);
			s.SetGrid(4, 0, 0);
			assertTrue(tagged(0, 0) && tagged(0, 4) && !tagged(4, 0));
		}
	}

	/** The solver (J18, J19), stepped as the game steps it: 1 and the solution for a unique puzzle, 2 for an almost empty grid, 0 for an unsolvable one. */
	@Test
	public void solverCounts() {
		short[][] r = new Sudoku().readMatrix(0, 0);
		Sudoku s = solver(r);
		assertEquals(1, s.m_iSolCount);
		for (int i = 0; i < 81; i++)
			assertEquals(r[i % 9][i / 9] & 0x1f, s.m_iCurrentGrid[i % 9][i / 9]);
		short[][] g = new short[9][9];
		g[4][4] = 5;
		assertEquals(2, solver(g).m_iSolCount);
		g[4][4] = 0;
		for (int x = 0; x < 8; x++)
			g[x][0] = (short) (x + 1);
		g[8][1] = 9; // (8,0) can only be 9, which its column and box already hold
		assertEquals(0, solver(g).m_iSolCount);
	}

	/** New puzzles for each mode (J1, J17, J18): a valid shuffled solution, givens from it, errors = blanks; Easy/Normal topped up to 41..43 / 31..33 givens. */
	@Test
	public void generateModes() {
		for (int mode = 0; mode <= 6; mode++)
			for (int run = 0; run < 4; run++) {
				Sudoku s = new Sudoku();
				s.generate(mode);
				int blanks = 0;
				for (int i = 0; i < 81; i++) {
					int x = i % 9, y = i / 9;
					if (s.m_iGrid[x][y] == 0)
						blanks++;
					else
						assertEquals(s.m_iSolution[x][y], s.m_iGrid[x][y]);
					assertEquals(s.m_iGrid[x][y], s.m_iCurrentGrid[x][y]);
				}
				assertEquals(blanks, s.m_iErrors);
				assertEquals(blanks, s.m_iBlank);
				if (mode < 6)
					assertValid("mode " + mode, s.m_iSolution, mode == 4);
				int top = mode == 0 ? 43 : 33, givens = 81 - blanks;
				if (mode < 2)
					assertTrue("mode " + mode + ": " + givens + " givens", givens >= top - 2 && givens <= top);
				if (mode == 6)
					assertEquals(81, blanks);
			}
	}

	/** The shipped puzzles, read by the game: sol9.dat 0..499 (≤31 givens) and x.dat 0..49 have valid stored solutions and exactly one solution. */
	@Test
	public void puzzleFiles() {
		Sudoku reader = new Sudoku();
		for (int n = 0; n < 550; n++) {
			boolean xs = n >= 500;
			short[][] r = reader.readMatrix(xs ? n - 500 : n, xs ? 1 : 0);
			int[][] sol = new int[9][9], given = new int[9][9];
			int givens = 0;
			for (int i = 0; i < 81; i++) {
				sol[i % 9][i / 9] = r[i % 9][i / 9] & 0x1f;
				if (r[i % 9][i / 9] > 0)
					given[i % 9][i / 9] = r[i % 9][i / 9];
				givens += r[i % 9][i / 9] > 0 ? 1 : 0;
			}
			String at = (xs ? "x.dat " + (n - 500) : "sol9.dat " + n);
			assertValid(at, sol, xs);
			assertTrue(at + ": " + givens + " givens", xs || givens <= 31);
			assertEquals(at, 1, xs ? count(given) : solver(r).m_iSolCount);
		}
	}

	/** The tutorial puzzle, sol9.dat record 500 (J17): the blanks the script fills and the givens its highlights point at. */
	@Test
	public void tutorialRecord() {
		short[][] r = new Sudoku().readMatrix(500, 0);
		assertTrue(r[0][0] < 0);
		assertTrue(r[2][2] < 0 && (r[2][2] & 0x1f) == 1);
		assertTrue(r[1][2] < 0 && (r[1][2] & 0x1f) == 2);
		assertTrue(r[0][1] < 0 && (r[0][1] & 0x1f) == 9);
		assertTrue("1 in row 0", given(r, 1, 3, 8, 0, 0));
		assertTrue("1 in row 1", given(r, 1, 3, 8, 1, 1));
		assertTrue("1 in column 1", given(r, 1, 1, 1, 3, 8));
		assertTrue("2 in column 0", given(r, 2, 0, 0, 3, 8));
		assertTrue("9 in row 0", given(r, 9, 3, 8, 0, 0));
	}

	private static boolean given(short[][] r, int d, int x1, int x2, int y1, int y2) {
		for (int x = x1; x <= x2; x++)
			for (int y = y1; y <= y2; y++)
				if (r[x][y] == d)
					return true;
		return false;
	}

	private static boolean tagged(int x, int y) {
		int bit = y * 9 + x;
		return (Sudoku.m_isRepeatedGrid[bit / 32] >> bit % 32 & 1) != 0;
	}

	/** The givens of a grid typed into a Solver-mode Sudoku, solved in steps from step 0 as the game does. */
	private static Sudoku solver(short[][] grid) {
		Sudoku s = new Sudoku();
		s.generate(6);
		for (int i = 0; i < 81; i++)
			if (grid[i % 9][i / 9] > 0)
				s.SetGrid(i % 9, i / 9, grid[i % 9][i / 9]);
		s.m_iSolveStep = 0;
		for (int step = 0; !s.solve(); step++)
			assertTrue(step < 10);
		return s;
	}

	/** Solutions of an X-Sudoku, counted up to 2, fewest candidates first; the game's solver knows no diagonals. */
	private static int count(int[][] g) {
		int best = -1, free = 0, fewest = 10, n = 0;
		for (int c = 0; c < 81; c++) {
			int x = c % 9, y = c / 9, used = 0;
			if (g[x][y] > 0)
				continue;
			for (int i = 0; i < 9; i++)
				used |= 1 << g[i][y] | 1 << g[x][i] | 1 << g[x / 3 * 3 + i % 3][y / 3 * 3 + i / 3]
						| (x == y ? 1 << g[i][i] : 0) | (x + y == 8 ? 1 << g[8 - i][i] : 0);
			if (Integer.bitCount(~used & 0x3fe) < fewest) {
				best = c;
				free = ~used & 0x3fe;
				fewest = Integer.bitCount(free);
			}
		}
		if (best < 0)
			return 1;
		for (int d = 1; d <= 9 && n < 2; d++)
			if ((free >> d & 1) != 0) {
				g[best % 9][best / 9] = d;
				n += count(g);
				g[best % 9][best / 9] = 0;
			}
		return n;
	}

	/** Every row, column, box (and both diagonals) holds 1..9. */
	private static void assertValid(String at, int[][] g, boolean diagonals) {
		for (int k = 0; k < 9; k++) {
			int row = 0, col = 0, box = 0, d1 = 0, d2 = 0;
			for (int i = 0; i < 9; i++) {
				row |= 1 << g[i][k];
				col |= 1 << g[k][i];
				box |= 1 << g[k % 3 * 3 + i % 3][k / 3 * 3 + i / 3];
				d1 |= 1 << g[i][i];
				d2 |= 1 << g[8 - i][i];
			}
			assertEquals(at + ", line " + k, 0x3fe, row & col & box & (diagonals ? d1 & d2 : -1));
		}
	}
}
