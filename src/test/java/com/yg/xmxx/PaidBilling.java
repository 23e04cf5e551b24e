package com.yg.xmxx;

import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// 只在测试里用：计费回答已支付
@Implements(GameInterface.class)
public class PaidBilling {
	@Implementation
	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex, String cpParam,
			GameInterface.IPayCallback callback) {
		callback.onResult(1, "", billingIndex);
	}
}
