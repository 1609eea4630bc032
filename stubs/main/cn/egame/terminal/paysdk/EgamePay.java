// Stand-in for the eGame billing SDK: there is no billing service here, so every payment is
// answered unpaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
	/** The error code of the unpaid answer. */
	public static final int UNPAID = -1;

	public static void init(Activity act) {
		System.out.println("EgamePay.init " + act.getPackageName());
	}

	public static void pay(Activity act, Map<String, String> payParams, EgamePayListener listener) {
		System.out.println("EgamePay.pay toolsAlias=" + payParams.get("toolsAlias") + ": unpaid");
		listener.payFailed(payParams, UNPAID);
	}
}
