package com.solsatra.android.PlatinumSudoku;

import static com.solsatra.android.PlatinumSudoku.Player.*;
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job J18, the solver: an entered puzzle solved, and its refusals. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SolverJobTest {
	/** Record 0 of sol9.dat through the game's own reader: givens positive, blanks negative. */
	private static final short[][] RECORD = new Sudoku().readMatrix(0, 0);

	/** Waits for the girl's words text, said to the end (a key before only completes them). */
	private static void says(int text) {
		until(() -> game.STR_TEXT[text].equals(game.m_sWords) && game.m_bSkipSpeak, "words " + text);
	}

	/** J18: the givens of a real puzzle are replaced by its one solution; then a new empty grid. */
	@Test
	public void a_solvesEnteredPuzzle() {
		start();
		row(1);
		play();
		assertEquals(6, cGame.s_iGameMode);
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 9; c++)
				if (RECORD[c][r] > 0)
					put(c, r, RECORD[c][r]);
		solve();
		says(156);
		assertTrue(game.m_isSolveComplete);
		assertEquals(1, level().m_iSolCount);
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 9; c++)
				assertEquals("cell " + c + "," + r, RECORD[c][r] & 0x1f, level().m_iCurrentGrid[c][r]);
		ok();
		state(8);
		tap(160, 200);
		state(13);
		ok();
		play();
		assertEquals(6, cGame.s_iGameMode);
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 9; c++)
				assertEquals(0, level().m_iCurrentGrid[c][r]);
	}

	/** J18 check: two equal digits in a row are refused before solving; OK returns to editing. */
	@Test
	public void b_repeatedDigits() {
		for (int c = 1; c < 9; c++)
			put(c, 0, c);
		put(0, 0, 1);
		solve();
		assertTrue(cGame.m_bIsRepeat);
		says(93);
		assertFalse(game.m_isSolveComplete);
		ok();
		until(() -> cGame.s_iControlState == 1, "editing");
	}

	/** J18 check: clues without a solution give the no-solution words, left only by the speech box. */
	@Test
	public void c_noSolution() {
		put(0, 0, 0);
		put(0, 1, 9);
		solve();
		assertFalse(cGame.m_bIsRepeat);
		says(179);
		assertTrue(game.m_isSolveComplete);
		assertEquals(0, level().m_iSolCount);
		ok();
		frames(5);
		assertEquals("OK does not leave", 9, cGame.s_iControlState);
		tap(90, 195);
		until(() -> cGame.s_iControlState == 1, "editing");
		assertFalse(game.m_isSolveComplete);
		assertEquals(9, level().m_iCurrentGrid[0][1]);
	}

	/** J8 in the solver, whose pause menu hides Restart: row 3 is Sound, and a tap off the rows keeps it chosen. */
	@Test
	public void d_pauseRows() {
		boolean sound = cGame.m_bSoundOn;
		pause();
		pauseRow(3);
		assertEquals(!sound, cGame.m_bSoundOn);
		assertEquals(4, game.m_iMenuCursor);
		ok();
		assertEquals(4, game.m_iMenuCursor);
		pauseRow(0);
		state(7);
	}
}
