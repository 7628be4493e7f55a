package com.solsatra.android.PlatinumSudoku;

import static com.solsatra.android.PlatinumSudoku.Player.*;
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The main menu and its jobs that start no game, from a fresh store, by touch. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobsTest {

	/** Startup reaches the main menu with the text table loaded and no Continue entry. */
	@Test
	public void a_startupReachesMainMenu() throws Exception {
		start();
		assertEquals(5, cGame.s_iGameState);
		assertEquals(1, cGame.m_iCurrentMenu);
		assertFalse(game.m_isContinueValid);
		assertEquals("9 entries less the hidden Continue", 8, cGame.m_iMenuCount);
		assertTrue(game.STR_TEXT.length >= 201);
		assertTrue(game.STR_TEXT[136], game.STR_TEXT[136].contains("1.2.3") && game.STR_TEXT[136].indexOf('#') < 0);
		assertTrue("sound forced on", cGame.m_bSoundOn);
		assertEquals("language saved as 0 + 1", 1, record("sudoku_type0")[4]);
	}

	/** More games (J21): row 3 of the fresh menu stores the visited flag and comes back to the menu. */
	@Test
	public void b_moreGames() throws Exception {
		assertEquals(188, shown(3));
		assertEquals(0, record("sudoku_type0")[0] & 0x10);
		row(3);
		until(() -> cGame.m_bMoreGamesVisited && cGame.s_iGameState == 5 && cGame.m_iCurrentMenu == 1, "main menu");
		frames(3);
		assertEquals(0x10, record("sudoku_type0")[0] & 0x10);
	}

	/** New game (J1): Professional on a fresh store shows the lock message; Back stays, OK goes back to the modes. */
	@Test
	public void c_lockedModeRefused() throws Exception {
		choose(44);
		settle(23);
		row(3);
		state(17);
		assertEquals(3, cGame.s_iGameMode);
		tap(290, 435);
		frames(4);
		assertEquals("Back does not leave the lock message", 17, cGame.s_iGameState);
		tap(30, 435);
		settle(23);
		assertNull("no game started", record("sudoku_type2"));
		assertEquals(0, game.m_iGridsPlayed[3]);
		back();
		settle(1);
	}

	/** Help (J20): up arrow twice puts Help in row 0; Back returns to the main menu. */
	@Test
	public void d_help() {
		up();
		up();
		assertEquals(54, shown(0));
		row(0);
		state(16);
		back();
		settle(1);
	}

	/** Statistics (J15): the page steps through the 5 modes both ways, wrapping, and Back returns to the menu. */
	@Test
	public void e_statistics() {
		choose(61);
		settle(36);
		assertEquals(0, cGame.m_iItemCursor);
		tap(240, 80);
		assertEquals(1, cGame.m_iItemCursor);
		tap(80, 80);
		tap(80, 80);
		assertEquals(4, cGame.m_iItemCursor);
		back();
		settle(1);
	}

	/** Options (J16): each change is stored in sudoku_type0 and read back by a new cGame; a locked skin refuses OK. */
	@Test
	public void f_options() throws Exception {
		choose(45);
		settle(44);
		choose(62);
		settle(59);
		tap(260, 405);
		settle(59);
		confirm(44);
		assertEquals(1, game.m_bCurrentFont);
		choose(125);
		settle(88);
		tap(55, 405);
		settle(88);
		confirm(44);
		assertEquals("left wraps to the last grid", 5, game.m_bGridStyle);
		choose(184);
		settle(97);
		tap(80, 80);
		confirm(44);
		assertTrue(cGame.m_bHighlightOn);
		choose(197);
		settle(102);
		tap(240, 80);
		confirm(44);
		assertTrue(cGame.m_isCluesOn);
		choose(87);
		settle(68);
		choose(89);
		settle(71);
		tap(55, 405);
		settle(71);
		assertEquals(12, cGame.m_iItemCursor);
		ok();
		frames(4);
		assertEquals("a locked skin ignores OK", 71, cGame.m_iCurrentMenu);
		assertEquals(0, game.m_bSelectedBg);
		tap(260, 405);
		settle(71);
		tap(260, 405);
		settle(71);
		confirm(68);
		assertEquals(2, game.m_bSelectedBg);
		back();
		settle(44);
		byte[] saved = record("sudoku_type0");
		choose(133);
		frames(4);
		assertFalse(cGame.m_bSoundOn);
		assertArrayEquals("sound is not stored", saved, record("sudoku_type0"));

		assertEquals(0x35, saved[1]);
		assertEquals(1, saved[2]);
		assertEquals(2, saved[3]);
		// font, grid and skin are instance fields, read by the new instance; the two static flags
		// are overwritten by its load from the stored bits
		cGame again = new cGame();
		assertEquals(1, again.m_bCurrentFont);
		assertEquals(5, again.m_bGridStyle);
		assertEquals(2, again.m_bSelectedBg);
		assertTrue(cGame.m_bHighlightOn && cGame.m_isCluesOn);
	}

	/** The string id shown in row k of a list menu, as drawMainMenu lays it out. */
	private static int shown(int k) {
		int n = cGame.m_iMenuCount;
		return cGame.M_MENU[cGame.m_iCurrentMenu + 1 + (n + k + cGame.menuReference) % n] & 0xFF;
	}

	/** Taps the row showing string id s, tapping the up arrow until it shows, as a player reads the menu. */
	private static void choose(int s) {
		for (int n = 0; n <= cGame.m_iMenuCount; n++) {
			for (int k = 0; k < Math.min(4, cGame.m_iMenuCount); k++)
				if (shown(k) == s) {
					if (cGame.m_iMenuCount == 2)
						tap(120, 284 + 50 * k);
					else
						row(k);
					return;
				}
			up();
		}
		fail("no row shows string " + s);
	}

	/** Waits until a menu shows in state 5 and takes touches. */
	private static void settle(int menu) {
		until(() -> cGame.s_iGameState == 5 && cGame.m_iCurrentMenu == menu, "menu " + menu);
		frames(3);
	}

	/** OK on an option page: the "selected" blink (state 14), then the parent menu. */
	private static void confirm(int parent) {
		ok();
		assertEquals(14, cGame.s_iGameState);
		settle(parent);
	}
}
