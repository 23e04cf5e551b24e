/*
 * Runs the real libGDX Android backend under Robolectric. The shadow reports GL 2.0 support, and
 * start installs a proxy that answers every GL call, sizes the surface and draws a first frame.
 * frame, tap and pauseActivity then drive the backend by hand.
 */
package com.yg.xmxx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// 测试用的 GPU 替身：Robolectric 没有 OpenGL，这里的 GL 什么也不画；其余都是真的 libGDX 后端
@Implements(AndroidGraphics.class)
public class Gpu {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	static ActivityController<AndroidLauncher> controller;
	static AndroidGraphics graphics;

	// 启动活动，建立画面，画第一帧
	public static AndroidLauncher start() {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		graphics = (AndroidGraphics) controller.get().getGraphics();
		Object gl = Proxy.newProxyInstance(Gpu.class.getClassLoader(), new Class<?>[] { GL20.class, GL10.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method m, Object[] a) {
						if (m.getName().matches("glGet(Shader|Program)iv")) {
							// Compile and link status queries answer 1, so shaders count as built;
							// other queries through these methods get 0.
							int status = (Integer) a[1];
							((IntBuffer) a[2]).put(0, status == GL20.GL_COMPILE_STATUS || status == GL20.GL_LINK_STATUS ? 1 : 0);
						}
						Class<?> r = m.getReturnType();
						// Every int call returns 1, booleans false, floats 0, strings empty and
						// everything else null.
						return r == int.class ? (Object) 1 : r == boolean.class ? (Object) false
								: r == float.class ? (Object) 0f : r == String.class ? "" : null;
					}
				});
		Gdx.gl = Gdx.gl20 = (GL20) gl;
		// Same size as the camera, so tap coordinates map 1:1 to world units.
		graphics.onSurfaceChanged((GL10) gl, 480, 800);
		frame();
		return controller.get();
	}

	public static void frame() {
		graphics.onDrawFrame(null);
		// Runs work posted to the UI thread, such as toasts, dialogs and billing callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// 暂停活动：后端要等 GL 线程应答，这里由另一个线程接着画帧
	public static void pauseActivity() throws InterruptedException {
		Thread gl = new Thread() {
			@Override
			public void run() {
				while (!isInterrupted()) {
					graphics.onDrawFrame(null);
				}
			}
		};
		gl.start();
		controller.pause();
		gl.interrupt();
		gl.join();
	}

	// 点击游戏坐标（原点在左下）
	public static void tap(float x, float y) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// MotionEvent y runs down from the top of the 800-high view. A frame after each event
			// lets the game see the press.
			graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 800 - y, 0));
			frame();
		}
	}
}
