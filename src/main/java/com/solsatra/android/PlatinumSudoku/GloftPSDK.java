/*
 * Starts and stops the MIDlet. startApp builds the single cGame, makes it the current screen and
 * runs it on its own thread. quitApp shuts down through destroyApp and notifyDestroyed.
 */
package com.solsatra.android.PlatinumSudoku;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GloftPSDK extends MIDlet {
    static GloftPSDK s_midlet;
    static cGame displayable = null;
    static Display _s_display = null;

    public GloftPSDK() {
        s_midlet = this;
    }

    public void startApp() {

        // The null check stops a resume after a pause from starting a second game or thread.
        if (displayable == null) {
            displayable = new cGame();
            Display.getDisplay(this).setCurrent(displayable);

            new Thread(displayable).start();
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        if (displayable != null) {
            displayable = null;
        }
    }

    /**
     * Static so any code can exit, which relies on the constructor having set s_midlet.
     */
    public static void quitApp() {
        s_midlet.destroyApp(true);
        s_midlet.notifyDestroyed();
        s_midlet = null;
    }
}
