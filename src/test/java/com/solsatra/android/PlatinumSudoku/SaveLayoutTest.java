package com.solsatra.android.PlatinumSudoku;

import static com.solsatra.android.PlatinumSudoku.Player.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The save record layout (J12, J19, J14) and the time format (J13, J15), on the running game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveLayoutTest {

	/** Times as mm:ss (HUD, statistics): leading zeros, minutes past 99 kept, "999+" from 1000 minutes except on the statistics page. */
	@Test
	public void a_timeString() {
		start();
		assertEquals("00:00", game.getTimeString(0));
		assertEquals("01:05", game.getTimeString(65));
		assertEquals("12:34", game.getTimeString(754));
		assertEquals("125:00", game.getTimeString(7500));
		assertEquals("999:59", game.getTimeString(59999));
		assertEquals("999+", game.getTimeString(60000));
		for (int i = 0; i < 3; i++)
			up();
		row(0);
		until(() -> cGame.m_iCurrentMenu == 36, "the statistics page");
		assertEquals("1000:00", game.getTimeString(60000));
		back();
		until(() -> cGame.m_iCurrentMenu == 1, "the main menu");
		until(() -> {
			if (cGame.menuReference != 0)
				up();
			return cGame.menuReference == 0;
		}, "Start in row 0");
	}

	/** Saving a game in progress (J12): errors and mode bytes at slot 0, cells, ints; reading it back after a restart (J10) restores the game. Statistics (J15) at byte 0, the unlock code at 140 (J14), and a load never clears unlock bits. */
	@Test
	public void b_gameSlot() {
		start();
		newGame(0);
		assertEquals(0, cGame.s_iGameMode);
		Sudoku s = level();
		int[] e = empty(), f = null;
		int d = s.m_iSolution[e[0]][e[1]];
		for (int i = 80; i >= 0; i--)
			if ((i % 9 == e[0]) != (i / 9 == e[1]) && s.m_iGrid[i % 9][i / 9] == 0)
				f = new int[] { i % 9, i / 9 };
		int[] g = f;
		assertTrue("a second empty cell", g != null);
		cell(e[0], e[1]);
		digit(d);
		cell(g[0], g[1]);
		digit(d); // clashes with the first entry, so repeat tags are saved too
		until(() -> level().m_iCurrentGrid[g[0]][g[1]] == d, "both digits");
		pause();
		int errors = s.m_iErrors, blank = s.m_iBlank, id = s.m_iGridId, hint = cGame.m_iHint;
		int used = game.m_iCurrentHintUsed, correct = game.m_iCorrectCount;
		long time = cGame.s_iTotalGameTime / 1000;
		int[][] grid = copy(s.m_iGrid), sol = copy(s.m_iSolution);
		short[][] current = new short[9][];
		for (int x = 0; x < 9; x++)
			current[x] = s.m_iCurrentGrid[x].clone();
		int[] tags = Sudoku.m_isRepeatedGrid.clone(), first = game.m_lFirstTag.clone();
		assertTrue(errors > 0 && (tags[0] | tags[1] | tags[2]) != 0 && correct == 1);

		byte[] buf = new byte[735];
		game.setRecordData(buf, 2);
		assertEquals(errors, buf[0]);
		assertEquals(0, buf[1]);
		int at = 2 + 3 * (e[0] * 9 + e[1]);
		assertArrayEquals(new byte[] { (byte) (d | 0x80), 0, (byte) d }, Arrays.copyOfRange(buf, at, at + 3));
		assertEquals(time, readInt(buf, 245));
		assertEquals(id, readInt(buf, 273));
		pauseRow(2); // Restart: a new puzzle, so that reading back has something to restore
		state(13);
		ok();
		play();
		assertTrue(id != s.m_iGridId && game.m_iCorrectCount == 0);
		pause();
		game.loadRecordData(buf, 2);
		assertEquals(errors, s.m_iErrors);
		assertEquals(blank, s.m_iBlank);
		assertEquals(id, s.m_iGridId);
		assertEquals(hint, cGame.m_iHint);
		assertEquals(used, game.m_iCurrentHintUsed);
		assertEquals(correct, game.m_iCorrectCount);
		assertEquals(time, cGame.s_iTotalGameTime / 1000);
		assertArrayEquals(grid, s.m_iGrid);
		assertArrayEquals(sol, s.m_iSolution);
		assertArrayEquals(current, s.m_iCurrentGrid);
		assertArrayEquals(tags, Sudoku.m_isRepeatedGrid);
		assertArrayEquals(first, game.m_lFirstTag);

		byte[] stats = new byte[735];
		game.setRecordData(stats, 1);
		int played = game.m_iGridsPlayed[0];
		assertTrue(played == 2 && readInt(stats, 0) == played);
		assertEquals(cGame.m_iUnlockCode, readInt(stats, 140));
		int unlock = cGame.m_iUnlockCode;
		Arrays.fill(stats, 140, 144, (byte) 0);
		game.loadRecordData(stats, 1);
		assertEquals(unlock, cGame.m_iUnlockCode);
		assertEquals(played, game.m_iGridsPlayed[0]);
	}

	/** A custom puzzle (J19) saves into the slot at byte 293 and leaves slot 0 alone; its statistics write only the unlock code. */
	@Test
	public void c_customSlot() {
		start();
		pauseRow(5); // Main menu
		state(13);
		ok();
		state(5);
		row(3); // Continue, Start, Solver, Custom
		until(() -> cGame.m_iCurrentMenu == 29, "the custom menu");
		tap(120, 284);
		play();
		assertEquals(7, cGame.s_iGameMode);
		cell(0, 0);
		digit(5);
		until(() -> level().m_iCurrentGrid[0][0] == 5, "the digit");
		byte[] buf = new byte[735];
		game.setRecordData(buf, 2);
		assertArrayEquals(new byte[293], Arrays.copyOf(buf, 293));
		assertArrayEquals(new byte[] { (byte) level().m_iErrors, 7, 0, 0, 5 }, Arrays.copyOfRange(buf, 293, 298));
		byte[] stats = new byte[735];
		game.setRecordData(stats, 1);
		assertTrue(game.m_iGridsPlayed[0] > 0);
		assertArrayEquals(new byte[140], Arrays.copyOf(stats, 140));
		assertEquals(cGame.m_iUnlockCode, readInt(stats, 140));
	}

	private static int[][] copy(int[][] a) {
		int[][] c = new int[9][];
		for (int x = 0; x < 9; x++)
			c[x] = a[x].clone();
		return c;
	}
}
