/*
 * Keeps the camera, renderers, font, save store and current screen in statics that every screen
 * and panel uses directly. create sets them up and opens the menu. Each render clears the screen,
 * aims both renderers at the camera and hands the frame to the current screen. Swapping screens
 * only replaces the reference, so the old screen gets no hide or dispose call.
 */
package com.yg.xmxx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.yg.xmxx.game.Menu;
import com.yg.xmxx.game.PopStar;
import com.yg.xmxx.game.Setting;

public class Game extends ApplicationAdapter {
	public static Application app;
	public static Setting setting;
	public static Screen screen;
	public static OrthographicCamera camera;
	public static SpriteBatch batch;
	public static ShapeRenderer shape;
	public static BitmapFont font;

	@Override
	public void create() {
		app = Gdx.app;
		camera = new OrthographicCamera();
		// Fixed 480x800 world with the origin at the bottom left; every rectangle and tap in the
		// game uses these units.
		camera.setToOrtho(false, 480, 800);
		batch = new SpriteBatch();
		shape = new ShapeRenderer();
		font = new BitmapFont();
		// Must come before new Menu(), because Button reads Game.setting in a field initializer.
		setting = new Setting();
		setScreen(new Menu());
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		shape.setProjectionMatrix(camera.combined);
		screen.render(Gdx.graphics.getDeltaTime());
	}

	public static void setScreen(Screen s) {
		screen = s;
	}

	// 本帧的点击（游戏坐标），没有点击返回 null
	public static Vector3 touched() {
		if (!Gdx.input.justTouched()) {
			return null;
		}
		// unproject turns the pixel y, which grows downward, into world units with y growing
		// upward.
		return camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
	}

	// 画一个实心方块，label 不为空时在中间写字
	public static void box(Rectangle r, Color color, String label) {
		shape.begin(ShapeRenderer.ShapeType.Filled);
		shape.setColor(color);
		shape.rect(r.x, r.y, r.width, r.height);
		shape.end();
		if (label != null) {
			text(label, r.x, r.y + r.height / 2 + 6, r.width);
		}
	}

	// 在 x 到 x + width 中间写字
	public static void text(String s, float x, float y, float width) {
		batch.begin();
		font.draw(batch, s, x, y, width, Align.center, false);
		batch.end();
	}

	// 返回键：游戏中保存并回到菜单，菜单中退出
	public static void onBackPressed() {
		if (screen instanceof PopStar) {
			screen.pause();
			// pause saves the board at once; the menu replaces the game only when the posted
			// runnable runs before a later frame.
			app.postRunnable(new Runnable() {
				@Override
				public void run() {
					setScreen(new Menu());
				}
			});
		} else if (screen instanceof Menu) {
			AndroidLauncher.getInstance().exitGame();
		}
	}
}
