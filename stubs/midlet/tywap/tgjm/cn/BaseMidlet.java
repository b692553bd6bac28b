/*
 * Stand-in for the portal's base MIDlet, which can't be had. It is not the portal's code: it only
 * hands the MIDP start on to the game's STARTAPP(), as GameMain expects.
 */
package tywap.tgjm.cn;

import javax.microedition.midlet.MIDlet;

public abstract class BaseMidlet extends MIDlet {

	protected void startApp() {
		STARTAPP();
	}

	public abstract void STARTAPP();
}
