/*
 * Each Menu builds a closed shop and fresh buttons, while the gift panel lives in the shared
 * Setting and keeps its state. Panels draw after the buttons, so they cover them.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.math.Vector3;
import com.yg.xmxx.Game;

public class Menu extends ScreenAdapter {
	public static Shop shop;
	public static Button button;

	public Menu() {
		shop = new Shop();
		button = new Button();
	}

	@Override
	public void render(float delta) {
		Vector3 t = Game.touched();
		// 点击交给最上面的一层
		if (t != null && !shop.touch(t.x, t.y) && !Game.setting.touch(t.x, t.y)) {
			button.touch(t.x, t.y);
		}
		button.draw();
		shop.draw();
		Game.setting.draw();
	}
}
