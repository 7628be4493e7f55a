package com.solsatra.android.PlatinumSudoku;

import static com.solsatra.android.PlatinumSudoku.Player.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The jobs of one Normal game, played by touch from the main menu, in a player's order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayJobsTest {
	static int[] blank;

	/** A cell that holds a given clue. */
	static int[] given() {
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 9; c++)
				if (level().m_iGrid[c][r] > 0)
					return new int[] { c, r };
		return null;
	}

	/** A given clue of row r, or of column r when the row has none. */
	static int given(int r) {
		for (int i = 0; i < 9; i++)
			if (level().m_iGrid[i][r] > 0)
				return level().m_iGrid[i][r];
		for (int i = 0; i < 9; i++)
			if (level().m_iGrid[r][i] > 0)
				return level().m_iGrid[r][i];
		return 0;
	}

	static int solution(int[] cell) {
		return level().m_iSolution[cell[0]][cell[1]];
	}

	static short value(int[] cell) {
		return level().m_iCurrentGrid[cell[0]][cell[1]];
	}

	static void idle() {
		until(() -> cGame.s_iGameState == 7 && cGame.s_iControlState == 1, "play to go on");
	}

	/** Hint-menu row k, then OK. */
	static void hint(int k) {
		bar(1);
		state(10);
		assertEquals(19, cGame.m_iCurrentMenu);
		tap(80, 329 + 36 * k);
		ok();
	}

	/** J1: Start, Normal: a new puzzle, counted, saved, with 20 coins and its blanks as errors. */
	@Test
	public void a_newGame() throws Exception {
		start();
		newGame(1);
		assertEquals(1, cGame.s_iGameMode);
		assertEquals(20, cGame.m_iHint);
		assertEquals(1, game.m_iGridsPlayed[1]);
		int blanks = 0;
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++)
				blanks += level().m_iGrid[c][r] == 0 ? 1 : 0;
		assertTrue(blanks >= 48 && blanks <= 50);
		assertEquals(blanks, level().m_iErrors);
		assertEquals(blanks, level().m_iBlank);
		assertTrue(game.m_isContinueValid);
		assertEquals(1, record("sudoku_type2")[1]);
	}

	/** J2, J3: the cursor follows a touch; right and wrong digits count; a clash is tagged; a given is refused. */
	@Test
	public void b_enterDigits() {
		blank = empty();
		cell(blank[0], blank[1]);
		assertEquals(blank[0], cGame.s_iCursorX);
		assertEquals(blank[1], cGame.s_iCursorY);
		int errors = level().m_iErrors, blanks = level().m_iBlank;
		digit(solution(blank));
		assertEquals(solution(blank), value(blank));
		assertEquals(errors - 1, level().m_iErrors);
		assertEquals(blanks - 1, level().m_iBlank);

		int clash = given(blank[1]);
		digit(clash);
		assertEquals(clash, value(blank));
		assertEquals(errors, level().m_iErrors);
		assertTrue(level().isRepeat(blank[0], blank[1]));
		assertTrue(Sudoku.m_bInputFalse);

		int[] given = given();
		short before = value(given);
		cell(given[0], given[1]);
		digit(before % 9 + 1);
		assertEquals(before, value(given));
	}

	/** J4: erase clears the cell and its clash tag. */
	@Test
	public void c_erase() {
		cell(blank[0], blank[1]);
		int blanks = level().m_iBlank;
		bar(3);
		assertEquals(0, value(blank));
		assertEquals(blanks + 1, level().m_iBlank);
		assertFalse(level().isRepeat(blank[0], blank[1]));
	}

	/** J6: undo puts the erased digit back, redo erases it again. */
	@Test
	public void d_undoRedo() {
		assertEquals(1, game.m_iUndoState);
		bar(4);
		assertNotEquals(0, value(blank));
		assertEquals(2, game.m_iUndoState);
		bar(4);
		assertEquals(0, value(blank));
	}

	/** J5: pencil marks go into the cell's slots as a negative number; # again leaves pencil mode. */
	@Test
	public void e_pencil() {
		bar(2);
		assertEquals(3, cGame.s_iControlState);
		digit(1);
		until(() -> cGame.s_iControlState == 3, "the next slot");
		digit(2);
		until(() -> value(blank) == -21, "marks 1 and 2");
		bar(2);
		until(() -> cGame.s_iControlState == 1, "normal input");
		digit(solution(blank));
		assertEquals(solution(blank), value(blank));
	}

	/** J7: hint 3 scans, hint 2 reveals a cell, hint 1 lists candidates; with too few coins a hint is refused. */
	@Test
	public void f_hints() {
		int used = game.m_iCurrentHintUsed;
		hint(2);
		assertEquals(10, cGame.m_iHint);
		until(() -> cGame.s_iGameState == 7 && cGame.m_bEnableHint, "the end of the scan");
		idle();
		assertEquals(solution(blank), level().m_iGrid[blank[0]][blank[1]]);

		int blanks = level().m_iBlank;
		hint(1);
		assertEquals(6, cGame.m_iHint);
		idle();
		assertEquals(blanks - 1, level().m_iBlank);

		int[] cell = empty();
		cell(cell[0], cell[1]);
		hint(0);
		assertEquals(4, cGame.m_iHint);
		assertEquals(1, cGame.m_iHintType);
		assertTrue(game.m_sAvailable.contains("" + solution(cell)));
		back();
		idle();
		assertEquals(0, cGame.m_iHintType);
		assertEquals(used + 3, game.m_iCurrentHintUsed);

		hint(1);
		idle();
		assertEquals(0, cGame.m_iHint);
		hint(0);
		assertEquals(-2, cGame.m_iHintInvalidType);
		assertEquals(0, cGame.m_iHint);
		back();
		state(7);
	}

	/** J8: pause stops the clock; Sound toggles; Resume goes back to play. */
	@Test
	public void g_pauseResume() {
		boolean sound = cGame.m_bSoundOn;
		pause();
		long time = cGame.s_iTotalGameTime;
		pauseRow(4);
		assertEquals(!sound, cGame.m_bSoundOn);
		frames(20);
		assertEquals(time, cGame.s_iTotalGameTime);
		pauseRow(0);
		state(7);
		frames(20);
		assertTrue(cGame.s_iTotalGameTime > time);
	}

	/** J24: a call or another screen (hide, then show) brings up the pause menu. */
	@Test
	public void h_hideShow() {
		Display display = Display.getDisplay(GloftPSDK.s_midlet);
		display.setCurrent(new Form("call"));
		until(() -> cGame.s_notifyOn, "hideNotify");
		display.setCurrent(game);
		state(10);
		assertEquals(12, cGame.m_iCurrentMenu);
		pauseRow(0);
		state(7);
	}

	/** J9: Reset clears every entry back to the givens. */
	@Test
	public void i_reset() {
		int[] cell = empty();
		cell(cell[0], cell[1]);
		digit(solution(cell));
		pause();
		pauseRow(1);
		state(13);
		ok();
		state(7);
		assertEquals(0, value(cell));
		assertEquals(level().m_iBlank, level().m_iErrors);
		assertEquals(0, game.m_iUndoState);
	}

	/** J10: Restart gives a new puzzle of the same mode. */
	@Test
	public void j_restart() {
		pause();
		pauseRow(2);
		state(13);
		ok();
		play();
		assertEquals(1, cGame.s_iGameMode);
		assertEquals(2, game.m_iGridsPlayed[1]);
		assertEquals(20, cGame.m_iHint);
	}

	/** J11, J12: Main menu saves the game; Continue brings the same board back. */
	@Test
	public void k_saveAndContinue() throws Exception {
		int[] cell = empty();
		cell(cell[0], cell[1]);
		digit(solution(cell));
		short[][] board = new short[9][];
		for (int c = 0; c < 9; c++)
			board[c] = level().m_iCurrentGrid[c].clone();
		int errors = level().m_iErrors, id = level().m_iGridId;
		pause();
		pauseRow(5);
		state(13);
		ok();
		state(5);
		assertEquals(1, cGame.m_iCurrentMenu);
		assertTrue(game.m_isContinueValid);
		byte[] saved = record("sudoku_type2");
		assertEquals(errors, saved[0]);
		assertEquals(id, readInt(saved, 2 + 81 * 3 + 7 * 4));

		row(0);
		state(7);
		assertEquals(id, level().m_iGridId);
		assertEquals(errors, level().m_iErrors);
		for (int c = 0; c < 9; c++)
			assertArrayEquals(board[c], level().m_iCurrentGrid[c]);
	}

	/** J25: # 1 3 3 3 3 typed on a given cell wins at once. */
	@Test
	public void l_cheat() {
		int[] given = given();
		cell(given[0], given[1]);
		bar(2);
		for (int d : new int[] { 1, 3, 3, 3, 3 })
			digit(d);
		state(8);
	}
}
