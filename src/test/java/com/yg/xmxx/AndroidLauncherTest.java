/*
 * Robolectric tests of the launcher running the real backend through Gpu. start builds the
 * activity and draws one frame, and frame draws again and drains the main looper so posted toasts,
 * dialogs and runnables take effect. Each test checks one path: start-up, the code field's input
 * filter and reset, toasts, the back key with the exit dialog, and order.
 */
package com.yg.xmxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.yg.xmxx.game.Menu;
import com.yg.xmxx.game.PopStar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	@Test
	public void startsToMenu() {
		AndroidLauncher a = Gpu.start();
		assertTrue(Game.screen instanceof Menu);
		assertSame(a, Game.app);
		assertEquals(View.GONE, AndroidLauncher.cdkeyInput.getVisibility());
		assertEquals("com.mivera", a.getPackageName());
	}

	@Test
	public void cdkeyInputTakesLettersAndDigitsOnly() {
		Gpu.start();
		AndroidLauncher.showCdkeyInput();
		Gpu.frame();
		assertEquals(View.VISIBLE, AndroidLauncher.cdkeyInput.getVisibility());
		EditText field = (EditText) AndroidLauncher.cdkeyInput.getChildAt(0);
		// Down and up for A, minus, 1 and space; only the letter and the digit are expected to
		// stay.
		for (int key : new int[] { KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_SPACE }) {
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		assertEquals("A1", AndroidLauncher.cdkeyInput.getText());
		AndroidLauncher.fadeCdkeyInput();
		Gpu.frame();
		assertEquals("", AndroidLauncher.cdkeyInput.getText());
		assertEquals(View.GONE, AndroidLauncher.cdkeyInput.getVisibility());
	}

	@Test
	public void showToastShowsItsText() {
		Gpu.start();
		AndroidLauncher.showToast("你好");
		Gpu.frame();
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyLeavesGameThenAsksToExit() {
		AndroidLauncher a = Gpu.start();
		// Inside START, which spans x 140..340 and y 500..570.
		Gpu.tap(240, 535);
		assertTrue(Game.screen instanceof PopStar);
		a.onBackPressed();
		// Needed because Game.onBackPressed posts the menu switch instead of making it at once.
		Gpu.frame();
		assertTrue(Game.screen instanceof Menu);

		a.onBackPressed();
		Gpu.frame();
		// Back on the menu is expected to open the exit dialog; cancel should toast and keep the
		// activity, and confirm should finish it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Gpu.frame();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		a.onBackPressed();
		Gpu.frame();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Gpu.frame();
		assertTrue(a.isFinishing());
	}

	@Test
	public void orderShowsNoWaitWithoutAppKey() {
		Gpu.start().order(3);
		Gpu.frame();
		assertEquals(3, AndroidLauncher.msgType);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
