// Stand-in for the C++ game (native library cocos2dcpp): it launches Componet under Robolectric and
// takes the game's JNI calls as typed lines: "name" or "name number" calls that static method of
// Componet or EPayF and prints what it returns, a static field's name prints its value, and
// "press positive" / "press negative" presses that button of the dialog on screen.
package cn.callevex.xc.componet;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.egame.terminal.paysdkF.EPayF;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dcpp {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Cocos2dcpp.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// Robolectric's main thread never ends by itself.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		ActivityController<Componet> game = Robolectric.buildActivity(Componet.class).setup();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!ShadowComponet.exited && (line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].equals("press")) {
					((AlertDialog) ShadowDialog.getLatestDialog()).getButton(words[1].equals("positive")
							? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
				} else if (!words[0].isEmpty()) {
					Object result = call(words);
					if (result != null)
						System.out.println(result);
				}
			} catch (Exception e) {
				System.out.println(line + ": " + e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		game.pause().destroy();
	}

	private static Object call(String[] words) throws Exception {
		for (Class<?> type : new Class<?>[] {Componet.class, EPayF.class}) {
			for (Method method : type.getDeclaredMethods()) {
				if (method.getName().equals(words[0]) && Modifier.isStatic(method.getModifiers())
						&& method.getParameterCount() == words.length - 1) {
					method.setAccessible(true);
					return words.length == 1 ? method.invoke(null) : method.invoke(null, Integer.valueOf(words[1]));
				}
			}
		}
		Field field = Componet.class.getDeclaredField(words[0]);
		field.setAccessible(true);
		return field.get(null);
	}
}
