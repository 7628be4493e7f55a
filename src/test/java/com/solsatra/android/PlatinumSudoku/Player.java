package com.solsatra.android.PlatinumSudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host, in this JVM, as a phone starts it, and plays
 * it by touch at the screen points of the game's own touch boxes. The game's state is static, so
 * each test class runs in a JVM of its own (see the pom).
 */
class Player {
	static cGame game;
	static long lastTouch;

	/** Starts the game and waits until the main menu takes touches. */
	static cGame start() {
		if (game == null) {
			new Thread(() -> Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
					"--resizableDevice", "320", "480", GloftPSDK.class.getName() })).start();
			until(() -> GloftPSDK.displayable != null && cGame.s_iGameState == 5, "the main menu");
			game = GloftPSDK.displayable;
			frames(4);
		}
		return game;
	}

	static void frames(int n) {
		long end = cGame.s_lFrameIndex + n;
		until(() -> cGame.s_lFrameIndex >= end, n + " frames");
	}

	static void until(BooleanSupplier done, String what) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for a game state, a few frames more so that it takes touches. */
	static void state(int state) {
		until(() -> cGame.s_iGameState == state, "state " + state);
		frames(3);
	}

	/** A finger down and up at one point. */
	static void tap(int x, int y) {
		game.pointerPressed(x, y);
		frames(2);
		game.pointerReleased(x, y);
		lastTouch = System.currentTimeMillis();
		frames(2);
	}

	/** A tap between board and keypad: no key, but it frees the last keypad key for its next tap. */
	static void neutral() {
		tap(160, 328);
	}

	/** Row k of a main-menu list. */
	static void row(int k) {
		tap(120, 237 + 50 * k);
	}

	static void up() {
		tap(120, 190);
	}

	static void ok() {
		tap(80, 465);
	}

	static void back() {
		tap(240, 465);
	}

	/** Taps board cell (c, r), 300 ms after the last touch, as the board asks. */
	static void cell(int c, int r) {
		long wait = lastTouch + 320 - System.currentTimeMillis();
		if (wait > 0)
			frames((int) (wait / 60) + 1);
		tap(31 + 32 * c + c / 3, 53 + 32 * r + r / 3);
	}

	/** The keypad digit d, 1 to 9, once. */
	static void key(int d) {
		tap(d <= 5 ? 39 + 60 * (d - 1) : 69 + 60 * (d - 6), d <= 5 ? 357 : 411);
	}

	/** The keypad digit d, then a neutral tap, so that the same digit can follow. */
	static void digit(int d) {
		key(d);
		neutral();
	}

	/** A bottom-bar button: 0 menu, 1 hint, 2 pencil, 3 erase, 4 undo. */
	static void bar(int button) {
		tap(button == 0 ? 30 : 95 + 65 * (button - 1), 460);
		neutral();
	}

	/**
	 * Opens the pause menu with the menu arrow. No neutral tap follows: the arrow's key is freed by
	 * itself, and a tap at the neutral point would hit the menu's last row.
	 */
	static void pause() {
		tap(30, 465);
		state(10);
		assertEquals(12, cGame.m_iCurrentMenu);
	}

	/** Pause-menu row k (Resume, Reset, Restart, Options, Sound, Main menu). */
	static void pauseRow(int k) {
		tap(120, 130 + 40 * k);
	}

	/** Digit d (0: the erase button) into cell (c, r). */
	static void put(int c, int r, int d) {
		cell(c, r);
		if (d > 0)
			digit(d);
		else
			bar(3);
		assertEquals("cell " + c + "," + r, d, level().m_iCurrentGrid[c][r]);
	}

	/**
	 * The solve (solver) or check (custom) button, Yes, and the solver's screen (control state 9).
	 * The bar works only in control state 1: during a clash blink the tap is the OK soft key.
	 */
	static void solve() {
		until(() -> cGame.s_iControlState == 1, "editing");
		bar(1);
		until(() -> cGame.s_iGameState == 10 && cGame.m_iCurrentMenu == 87, "the solve question");
		frames(3);
		ok();
		until(() -> cGame.s_iGameState == 7 && cGame.s_iControlState == 9, "the solver");
	}

	/** Main menu to a new game in mode 0..4, through its intro into play (state 7). */
	static void newGame(int mode) {
		row(game.m_isContinueValid ? 1 : 0);
		state(5);
		if (mode == 4)
			up();
		row(mode == 4 ? 0 : mode);
		play();
	}

	/** Taps through an intro dialog (state 12) until play starts. */
	static void play() {
		until(() -> {
			if (cGame.s_iGameState == 12)
				tap(160, 200);
			return cGame.s_iGameState == 7;
		}, "play");
		frames(3);
	}

	static Sudoku level() {
		return cGame.m_level;
	}

	/** The first empty cell, as {c, r}. */
	static int[] empty() {
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 9; c++)
				if (level().m_iCurrentGrid[c][r] == 0 && level().m_iGrid[c][r] == 0)
					return new int[] { c, r };
		return null;
	}

	/** Record 1 of a record store, as the game wrote it. */
	static byte[] record(String name) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(name, true);
		try {
			return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
		} finally {
			rs.closeRecordStore();
		}
	}

	static int readInt(byte[] b, int at) {
		return (b[at] & 0xFF) << 24 | (b[at + 1] & 0xFF) << 16 | (b[at + 2] & 0xFF) << 8 | b[at + 3] & 0xFF;
	}
}
