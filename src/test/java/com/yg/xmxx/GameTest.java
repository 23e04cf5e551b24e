/*
 * Game tests that tap world coordinates through Gpu and read back scores, boards, toasts and saved
 * diamonds. play taps START and swaps in a hand-built board so results are fixed, and star taps a
 * cell's centre. With the Paid shadow, GameInterface.doBilling answers paid at once; without it,
 * billing reports unpaid.
 */
package com.yg.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.yg.xmxx.game.Menu;
import com.yg.xmxx.game.PopStar;
import com.yg.xmxx.game.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	// 只在测试里用：计费回答已支付
	@Implements(GameInterface.class)
	public static class Paid {
		@Implementation
		public static void doBilling(Context c, boolean sms, boolean again, String index, String p,
				GameInterface.IPayCallback callback) {
			callback.onResult(1, "", index);
		}
	}

	// 按列给出棋盘，每列从下往上
	static int[][] board(int[]... columns) {
		int[][] b = new int[10][10];
		for (int x = 0; x < columns.length; x++) {
			// Short columns leave the cells above them as 0, meaning empty.
			System.arraycopy(columns[x], 0, b[x], 0, columns[x].length);
		}
		return b;
	}

	static PopStar play(int[]... columns) {
		Gpu.start();
		Gpu.tap(240, 535); // START
		PopStar p = (PopStar) Game.screen;
		p.board = board(columns);
		return p;
	}

	static void star(int x, int y) {
		// Cells are 48 units wide and start at y = 100, so a cell's centre is 24 units in.
		Gpu.tap(x * 48 + 24, 124 + y * 48);
	}

	static int diamonds() {
		return Game.setting.getDiamondAmount();
	}

	@Test
	public void shopUnpaidKeepsDiamonds() {
		Gpu.start();
		Gpu.tap(240, 435); // SHOP
		// Pack 1 spans y 470..530 and holds 30 diamonds.
		Gpu.tap(240, 500); // 30diamond
		assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, diamonds());
	}

	@Test
	@Config(shadows = Paid.class)
	public void paidShopAndHammerAddDiamonds() {
		Gpu.start();
		Gpu.tap(240, 435);
		Gpu.tap(240, 500);
		assertEquals(30, new Setting().getDiamondAmount()); // 已存下
		Gpu.tap(20, 100); // 关上商店
		Gpu.tap(240, 535);
		Game.setting.setDiamondAmount(0);
		// HAMMER with 0 diamonds goes to billing, which Paid answers with 20 diamonds.
		Gpu.tap(390, 650);
		assertEquals(20, diamonds());
	}

	@Test
	@Config(shadows = Paid.class)
	public void giftIsBoughtOnce() {
		Gpu.start();
		Gpu.tap(240, 335); // GIFT
		Gpu.tap(20, 100); // 面板外：关上，不计费
		// With the panel open, (240, 320) hits BUY (y 290..350); with it closed, it hits GIFT (y
		// 300..370).
		Gpu.tap(240, 320); // 又点 GIFT
		assertEquals(0, diamonds());
		Gpu.tap(240, 320); // BUY
		Gpu.tap(240, 320); // 面板已关，GIFT 也不在了
		assertEquals(Setting.PRESENT_DIAMOND, diamonds());
		assertTrue(Game.setting.isPresent());
		final StringBuilder drawn = new StringBuilder();
		// Records every string drawn in the next frame, to check which buttons show.
		Game.font = new BitmapFont() {
			@Override
			public GlyphLayout draw(Batch batch, CharSequence s, float x, float y, float w, int align, boolean wrap) {
				drawn.append(s);
				return null;
			}
		};
		Gpu.frame();
		assertTrue(drawn.toString().contains("SHOP"));
		assertFalse(drawn.toString().contains("GIFT"));
	}

	@Test
	public void tapPopsGroupStarsFallColumnsClose() {
		// Column 0 row 1 is a lone 4, so nothing happens. Column 1 row 0 joins three 1s, scoring
		// 45, and the emptied column 1 closes up.
		PopStar p = play(new int[] { 1, 4 }, new int[] { 1 }, new int[] { 1, 5 }, new int[] { 2, 2 });
		star(0, 1); // 单独一颗
		star(1, 0);
		assertEquals(45, p.score);
		assertArrayEquals(board(new int[] { 4 }, new int[] { 5 }, new int[] { 2, 2 }), p.board);
	}

	@Test
	public void levelEndsWithBonusThenNextLevelOrGameOver() {
		PopStar p = play(new int[] { 1, 1 }, new int[] { 2 }, new int[] { 3 });
		star(0, 0);
		// The pair scores 20 and leaves 2 stars, for a bonus of 1920; the total of 1940 passes
		// level 1 and a new board fills. The same play later falls short of 3000 and ends the
		// game.
		assertEquals(20 + 2000 - 2 * 2 * 20, p.score);
		assertEquals(3000, p.target());
		assertTrue(p.board[9][9] > 0);
		p.score = 0;
		p.board = board(new int[] { 1, 1 }, new int[] { 2 }, new int[] { 3 });
		star(0, 0);
		assertEquals("游戏结束", ShadowToast.getTextOfLatestToast());
		assertTrue(Game.screen instanceof Menu);
	}

	@Test
	public void hammerRemovesOneStarOrBuys() {
		PopStar p = play(new int[] { 1, 1, 2 }, new int[] { 2, 2 });
		Game.setting.setDiamondAmount(5);
		Gpu.tap(390, 650); // HAMMER
		star(0, 0);
		// Exactly 5 diamonds arm the hammer; the star above drops into (0,0) and all 5 diamonds
		// are spent.
		assertArrayEquals(board(new int[] { 1, 2 }, new int[] { 2, 2 }), p.board);
		assertEquals(0, diamonds());
		Gpu.tap(390, 650);
		assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pauseSavesGameForNextStart() throws InterruptedException {
		PopStar p = play(new int[] { 1, 2 }, new int[] { 3, 3 });
		p.level = 2;
		p.score = 45;
		// Pausing the activity is expected to reach PopStar.pause and save the game; the next
		// START restores it.
		Gpu.pauseActivity();
		Gpu.start();
		Gpu.tap(240, 535);
		PopStar q = (PopStar) Game.screen;
		assertEquals(2, q.level);
		assertEquals(45, q.score);
		assertArrayEquals(p.board, q.board);
	}
}
