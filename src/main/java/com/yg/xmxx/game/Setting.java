/*
 * Save store over the popstar Preferences, plus the new-player gift panel shown from the menu.
 * Every setter flushes at once, so values survive the app being stopped.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.yg.xmxx.AndroidLauncher;
import com.yg.xmxx.Game;

// 存档：钻石、新手礼包、未完的游戏；也管礼包面板
public class Setting {
	public static final int PRESENT_DIAMOND = 20;
	private Preferences prefs = Gdx.app.getPreferences("popstar");
	private Rectangle panel = new Rectangle(60, 250, 360, 300);
	private Rectangle buy = new Rectangle(140, 290, 200, 60);
	private boolean show;

	public int getDiamondAmount() {
		// 0 when nothing has been saved.
		return prefs.getInteger("diamond", 0);
	}

	public void setDiamondAmount(int amount) {
		prefs.putInteger("diamond", amount).flush();
	}

	public boolean isPresent() {
		// Button shows GIFT only while this is false.
		return prefs.getBoolean("present", false);
	}

	public void setPresent(boolean present) {
		prefs.putBoolean("present", present).flush();
	}

	// 未完的游戏："关卡,分数,棋盘"，没有时为空
	public String getGame() {
		return prefs.getString("game");
	}

	public void setGame(String game) {
		prefs.putString("game", game).flush();
	}

	public void showPresent() {
		show = true;
	}

	public void fadePresent() {
		show = false;
	}

	public void draw() {
		if (show) {
			Game.box(panel, Color.DARK_GRAY, null);
			Game.text("NEW PLAYER GIFT: " + PRESENT_DIAMOND + " DIAMONDS", panel.x, 480, panel.width);
			Game.box(buy, Color.TEAL, "BUY");
		}
	}

	// 面板打开时处理点击并返回 true
	public boolean touch(float x, float y) {
		// While the panel is open every tap is consumed: BUY starts billing, other taps inside do
		// nothing, and taps outside close the panel.
		if (!show) {
			return false;
		}
		if (buy.contains(x, y)) {
			AndroidLauncher.Billing(PRESENT_DIAMOND, "001");
		} else if (!panel.contains(x, y)) {
			show = false;
		}
		return true;
	}
}
