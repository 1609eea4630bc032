/*
 * Classifies the SIM's carrier from its MCC+MNC code into two static fields and logs whether an
 * active network is available, printing through log_Debug to standard output. All state is static
 * and shared by every caller, so OperatorNumType must run before Operator_Type or CMCCPay are
 * read, and each call overwrites both.
 */
package cn.egame.terminal.paysdkF;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Arrays;

public class MainActivity
{
	/** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 no SIM or another operator. */
	public static int Operator_Type = 0;
	/** 1 when the SIM is China Mobile's, else 0. */
	public static int CMCCPay = 0;

	/**
	 * Sets Operator_Type and CMCCPay from the SIM's operator code (MCC+MNC).
	 */
	public static void OperatorNumType(Activity act)
	{
		String operator = ((TelephonyManager) act
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// Any code in none of the three lists falls through to 0; for example an empty code ""
		// gives Operator_Type 0 and CMCCPay 0.
		if (Arrays.asList("46000", "46002", "46007").contains(operator))
			Operator_Type = 1;
		else if (Arrays.asList("46001", "46006").contains(operator))
			Operator_Type = 2;
		else if (Arrays.asList("46003", "46005", "46011").contains(operator))
			Operator_Type = 3;
		else
			Operator_Type = 0;
		// Derived from Operator_Type rather than the code itself, so "46007" gives type 1 and then
		// CMCCPay 1.
		CMCCPay = Operator_Type == 1 ? 1 : 0;
	}

	public static void log_Debug(String msg)
	{
		System.out.println(msg);
	}

	/**
	 * Logs the game id and whether the device has an available active network.
	 */
	public static void initNet(Activity act, int gameID)
	{
		NetworkInfo networkInfo = ((ConnectivityManager) act
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null NetworkInfo means no active network and is logged as online=false.
		log_Debug("initNet gameID=" + gameID + " online="
				+ (networkInfo != null && networkInfo.isAvailable()));
	}
}
