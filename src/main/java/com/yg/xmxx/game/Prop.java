/*
 * Prop bar: touch arms the hammer only when at least 5 diamonds are saved, otherwise it starts a
 * purchase, and it consumes any tap on the button. PopStar checks isSelected on its next board tap
 * and then calls useHammer, which disarms the hammer and charges.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.yg.xmxx.AndroidLauncher;
import com.yg.xmxx.Game;

// 道具栏：钻石数和锤子，锤子 5 钻石一次
public class Prop {
	private static final int HAMMER_COST = 5;
	private Rectangle hammer = new Rectangle(320, 620, 140, 60);
	private boolean selected;

	public void draw() {
		Game.text("DIAMOND: " + Game.setting.getDiamondAmount(), 20, 656, 200);
		Game.box(hammer, selected ? Color.ORANGE : Color.TEAL, "HAMMER");
	}

	// 点中锤子返回 true
	public boolean touch(float x, float y) {
		if (!hammer.contains(x, y)) {
			return false;
		}
		if (Game.setting.getDiamondAmount() >= HAMMER_COST) {
			selected = true;
		} else {
			AndroidLauncher.PopStarYouhunBilling(20, 8);
		}
		return true;
	}

	public boolean isSelected() {
		return selected;
	}

	public void useHammer() {
		selected = false;
		// Charged on use, not when armed.
		Game.setting.setDiamondAmount(Game.setting.getDiamondAmount() - HAMMER_COST);
	}

	public void obtainDiamond(int count) {
		Game.setting.setDiamondAmount(Game.setting.getDiamondAmount() + count);
	}
}
