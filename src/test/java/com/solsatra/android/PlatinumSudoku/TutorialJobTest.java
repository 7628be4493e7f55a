package com.solsatra.android.PlatinumSudoku;

import static com.solsatra.android.PlatinumSudoku.Player.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** J17: the tutorial, by touch from the main menu. */
public class TutorialJobTest {
	/** Taps the speech above y 450 until the tutorial reaches the given step (3 and 12 go on by themselves). */
	private static void tapTo(int step) {
		while (game.m_iTutorialStep < step) {
			int from = game.m_iTutorialStep;
			until(() -> {
				tap(160, 200);
				return game.m_iTutorialStep != from;
			}, "tutorial step after " + from);
		}
	}

	/** Tutorial job: from the main menu through every step by touch (a wrong digit first: 38, 39, back to 37), to the Easy game it leaves. */
	@Test
	public void a_tutorial() {
		start();
		up();
		row(0);
		state(7);
		assertEquals(5, cGame.s_iGameMode);
		assertEquals(10, cGame.s_iControlState);
		assertEquals("tutorial coins", 100, cGame.m_iHint);
		assertEquals(0, game.m_iTutorialStep);
		assertFalse(cGame.m_bEnableHint || cGame.m_bEnableDraft);
		short[][] grid = level().m_iCurrentGrid;
		assertEquals(0, grid[2][2] + grid[1][2] + grid[0][1]);

		// the first tap only completes the appearing text, the second goes on
		tap(160, 200);
		assertEquals(0, game.m_iTutorialStep);
		assertTrue("text shown whole", game.m_iBabyFrame * 5 >= game.m_sWords.length());
		tap(160, 200);
		assertEquals(1, game.m_iTutorialStep);

		tapTo(34);
		assertEquals("demonstrated digits", "1 2 9", grid[2][2] + " " + grid[1][2] + " " + grid[0][1]);
		assertEquals(1, cGame.s_iControlState);
		cell(0, 0);
		until(() -> game.m_iTutorialStep == 35, "step 35 after pressing (0,0)");

		tapTo(37);
		int right = level().m_iSolution[0][0];
		key(right % 9 + 1);
		until(() -> game.m_iTutorialStep != 37, "the wrong digit checked");
		assertEquals("a wrong digit asks again", 38, game.m_iTutorialStep);
		tapTo(39);
		until(() -> {
			tap(160, 200);
			return game.m_iTutorialStep != 39;
		}, "step after 39");
		assertEquals(37, game.m_iTutorialStep);
		until(() -> cGame.s_iControlState == 1, "control state 1 at step 37");
		key(right);
		until(() -> game.m_iTutorialStep != 37, "the right digit checked");
		assertEquals("the right digit", 40, game.m_iTutorialStep);
		assertEquals(right, grid[0][0]);

		tapTo(43);
		assertEquals(1, cGame.s_iControlState);
		cell(4, 4);
		until(() -> game.m_iTutorialStep == 44, "step 44 after leaving the top-left box");

		tapTo(48);
		until(() -> cGame.s_iGameMode == 0, "the tutorial to become an Easy game");
		assertEquals(1, cGame.s_iControlState);
		assertTrue(cGame.m_bEnableHint && cGame.m_bEnableDraft);
	}
}
