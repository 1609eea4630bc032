/*
 * Provides a thin static front over EgamePay. init first sets up MainActivity's operator type and
 * logs it, then initialises EgamePay and then MainActivity's network setup. pay hands its
 * arguments straight to EgamePay.
 */
package cn.egame.terminal.paysdkF;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

public class EPayF
{

	public static int GetIsHavePayChannl()
	{
		return MainActivity.CMCCPay;
	}
	public static void init(Activity act,int gameID)
	{
		MainActivity.OperatorNumType(act);
		MainActivity.log_Debug("MainActivity.Operator_Type"+MainActivity.Operator_Type);
		EgamePay.init(act);	
		
		MainActivity.initNet(act,gameID);		 
	}
	
	public static void pay(Activity act,Map<String, String> payParams,EgamePayListener listener)
	{
		EgamePay.pay(act, payParams, listener);
	}
	
}
