/*
 * Menu buttons: draw shows the diamond count and the buttons, and touch sends a tap to the first
 * button containing it, which starts a game or opens the shop or gift panel.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.yg.xmxx.Game;

// 菜单按钮和钻石数
public class Button {
	private Rectangle start = new Rectangle(140, 500, 200, 70);
	private Rectangle shop = new Rectangle(140, 400, 200, 70);
	private Rectangle gift = new Rectangle(140, 300, 200, 70);
	/**
	 * Read once when the Button is built, so afterwards only fadePresent changes whether GIFT
	 * shows.
	 */
	private boolean present = !Game.setting.isPresent();

	public void draw() {
		Game.text("DIAMOND: " + Game.setting.getDiamondAmount(), 0, 780, 480);
		Game.box(start, Color.TEAL, "START");
		Game.box(shop, Color.TEAL, "SHOP");
		if (present) {
			Game.box(gift, Color.TEAL, "GIFT");
		}
	}

	public void touch(float x, float y) {
		if (start.contains(x, y)) {
			Game.setScreen(new PopStar());
		} else if (shop.contains(x, y)) {
			Menu.shop.show();
		} else if (present && gift.contains(x, y)) {
			Game.setting.showPresent();
		}
	}

	public void fadePresent() {
		present = false;
	}
}
