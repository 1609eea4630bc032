// Stand-in for the game's native library cocos2dcpp (the C++ game, not in this repo): a Robolectric
// shadow of Componet whose natives say what the game does at that point.
package cn.callevex.xc.componet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Componet.class)
public class ShadowComponet extends ShadowActivity {
	/** Set once the game has quit; it ends the session of Cocos2dcpp. */
	public static boolean exited;

	@Implementation
	protected static void ExitGame() {
		System.out.println("ExitGame: the game quits");
		exited = true;
	}

	@Implementation
	protected static void smsok() {
		System.out.println("smsok: the game grants the bought item");
	}

	@Implementation
	protected static void smsCancel() {
		System.out.println("smsCancel: the purchase was cancelled");
	}
}
