package com.solsatra.android.PlatinumSudoku;

import static com.solsatra.android.PlatinumSudoku.Player.*;
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job J19, a custom puzzle: entered, checked, played, saved and continued. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CustomJobTest {
	/** Record 1 of sol9.dat through the game's own reader: givens positive, blanks negative. */
	private static final short[][] RECORD = new Sudoku().readMatrix(1, 0);

	/**
	 * Custom in main-menu row k, then menu 29's first row: New puzzle with no save, Continue with
	 * one. The rows scroll with the cursor: back from a custom game, Custom is in row 0.
	 */
	private static void custom(int k) {
		row(k);
		until(() -> cGame.m_iCurrentMenu == 29, "menu 29");
		frames(3);
		tap(120, 284);
	}

	/** J19 check: a grid with several solutions is refused; the speech box returns to editing. */
	@Test
	public void a_severalSolutions() {
		start();
		custom(2);
		play();
		assertEquals(7, cGame.s_iGameMode);
		int k = 0;
		while (RECORD[k % 9][k / 9] < 0)
			k++;
		put(k % 9, k / 9, RECORD[k % 9][k / 9]);
		solve();
		until(() -> game.STR_TEXT[178].equals(game.m_sWords) && game.m_bSkipSpeak, "words 178");
		assertEquals(2, level().m_iSolCount);
		tap(90, 195);
		until(() -> cGame.s_iControlState == 1, "editing");
		assertEquals(7, cGame.s_iGameMode);
	}

	/** J19: the givens of a real puzzle, checked unique, become a mode-8 game with hints and draft. */
	@Test
	public void b_uniquePuzzleBecomesGame() {
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 9; c++)
				if (RECORD[c][r] > 0 && level().m_iCurrentGrid[c][r] == 0)
					put(c, r, RECORD[c][r]);
		solve();
		until(() -> cGame.s_iGameMode == 8 && cGame.s_iControlState == 1, "mode 8");
		int blanks = 0;
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 9; c++) {
				assertEquals(RECORD[c][r] > 0 ? RECORD[c][r] : 0, level().m_iGrid[c][r]);
				assertEquals(RECORD[c][r] & 0x1f, level().m_iSolution[c][r]);
				blanks += RECORD[c][r] > 0 ? 0 : 1;
			}
		assertEquals(blanks, level().m_iBlank);
		assertEquals(blanks, game.m_iEmptyCount);
		assertEquals(blanks, level().m_iErrors);
		assertTrue(cGame.m_bEnableDraft && cGame.m_bEnableHint && cGame.m_bEnablePause);
	}

	/** J19 play: a correct digit in an empty cell lowers the error count. */
	@Test
	public void c_correctDigit() {
		int before = level().m_iErrors;
		int[] e = empty();
		put(e[0], e[1], level().m_iSolution[e[0]][e[1]]);
		assertEquals(before - 1, level().m_iErrors);
	}

	/** J19 / J11 / J12: Main menu from pause saves slot 293; Custom then Continue restores the puzzle. */
	@Test
	public void d_saveAndContinue() throws Exception {
		int errors = level().m_iErrors;
		short[][] grid = new short[9][];
		for (int c = 0; c < 9; c++)
			grid[c] = level().m_iCurrentGrid[c].clone();
		pause();
		pauseRow(5);
		state(13);
		ok();
		state(5);
		assertTrue(game.m_bCustomContValid);
		byte[] saved = record("sudoku_type2");
		assertEquals(errors, saved[293]);
		assertEquals(8, saved[294]);
		assertEquals(2, game.m_iMenuCursor);
		custom(0);
		state(7);
		assertEquals(8, cGame.s_iGameMode);
		assertEquals(errors, level().m_iErrors);
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 9; c++) {
				assertEquals(RECORD[c][r] > 0 ? RECORD[c][r] : 0, level().m_iGrid[c][r]);
				assertEquals(grid[c][r], level().m_iCurrentGrid[c][r]);
			}
	}
}
