/*
 * Shop panel over the menu: while open it draws five pack buttons labelled from
 * AndroidLauncher.eventName[1..5] and consumes every tap. A tap on pack i asks
 * AndroidLauncher.Billing for COUNTS[i] diamonds; other taps inside keep the panel open and taps
 * outside close it.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.yg.xmxx.AndroidLauncher;
import com.yg.xmxx.Game;

// 钻石商店：五种钻石包，计费点 002 到 006
public class Shop {
	private static final int[] COUNTS = { 15, 30, 50, 100, 200 };
	private Rectangle panel = new Rectangle(60, 150, 360, 500);
	private boolean show;

	public void show() {
		show = true;
	}

	private Rectangle pack(int i) {
		// Pack 0 sits at y 560 and pack 4 at y 200, 90 apart.
		return new Rectangle(140, 560 - i * 90, 200, 60);
	}

	public void draw() {
		if (show) {
			Game.box(panel, Color.DARK_GRAY, null);
			for (int i = 0; i < COUNTS.length; i++) {
				Game.box(pack(i), Color.TEAL, AndroidLauncher.eventName[i + 1]);
			}
		}
	}

	// 商店打开时处理点击并返回 true
	public boolean touch(float x, float y) {
		if (!show) {
			return false;
		}
		for (int i = 0; i < COUNTS.length; i++) {
			if (pack(i).contains(x, y)) {
				AndroidLauncher.Billing(COUNTS[i], "00" + (i + 2));
				return true;
			}
		}
		show = panel.contains(x, y);
		return true;
	}

	public void obtainDiamond(int count) {
		Game.setting.setDiamondAmount(Game.setting.getDiamondAmount() + count);
	}
}
