// 替身：外部 UddBoot 库无法获得，install 什么也不做。
package com.daqu.android.udd;

import android.content.Context;

public class UddBoot {
	public static void install(Context context) {
	}
}
