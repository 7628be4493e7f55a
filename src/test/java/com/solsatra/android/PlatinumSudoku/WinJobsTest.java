/*
 * Solves an Easy puzzle by entering the solution digit in each empty cell, then taps through the
 * end screens, checking the win counters, the unlock bits and the stored record bytes, and finally
 * that Continue is no longer offered.
 */
package com.solsatra.android.PlatinumSudoku;

import static com.solsatra.android.PlatinumSudoku.Player.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** J13, J14: an Easy puzzle solved by touch, to its statistics, unlock and the save it clears. */
public class WinJobsTest {
	/** Taps the screen until the game reaches a state. */
	static void tapUntil(int state) {
		until(() -> {
			// Tapping only while the state differs keeps a tap from carrying the game past the
			// state once it is reached.
			if (cGame.s_iGameState != state)
				tap(160, 200);
			return cGame.s_iGameState == state;
		}, "state " + state);
	}

	@Test
	public void solvedPuzzleIsCountedAndUnlocks() throws Exception {
		start();
		newGame(0);
		int[] cell;
		while ((cell = empty()) != null) {
			cell(cell[0], cell[1]);
			digit(level().m_iSolution[cell[0]][cell[1]]);
		}
		state(8);
		until(() -> cGame.s_iControlState != 7, "the end of the scan walk");
		tapUntil(9);
		assertEquals(1, game.m_iGridsFinished[0]);
		assertTrue(game.m_iBestTime[0] > 0);
		assertEquals(100, game.m_iCorrectedRate[0]);
		assertEquals(0x100, cGame.m_iUnlockCode & 0x100);
		assertEquals(0, cGame.m_iUnlockCode & 0x2000);
		byte[] stats = record("sudoku_type1");
		// The test expects offsets 4 and 8 of the stored record to hold this mode's finished count
		// and best time, and offset 140 the unlock code.
		assertEquals(1, readInt(stats, 4));
		assertEquals(game.m_iBestTime[0], readInt(stats, 8));
		assertEquals(cGame.m_iUnlockCode, readInt(stats, 140));

		tapUntil(18);
		tapUntil(13);
		assertEquals(0, record("sudoku_type2")[0]);
		back();
		state(5);
		assertEquals(1, cGame.m_iCurrentMenu);
		assertFalse(game.m_isContinueValid);
	}
}
