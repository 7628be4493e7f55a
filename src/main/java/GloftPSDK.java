/*
 * MIDlet entry point that creates one cGame, runs it on its own thread and exits through quitApp.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GloftPSDK extends MIDlet {
   static cGame displayable = null;
   static Display _s_display = null;
   static GloftPSDK s_midlet;

   public GloftPSDK() {
      s_midlet = this;
   }

   public void startApp() {
      // The null check keeps a later startApp call, such as after a pause, from starting a second
      // game thread.
      if (displayable == null) {
         displayable = new cGame();
         (new Thread(displayable)).start();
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
    * Static, so game code can exit without a MIDlet reference; it needs the constructor to have
    * set s_midlet.
    */
   public static void quitApp() {
      s_midlet.destroyApp(true);
      s_midlet.notifyDestroyed();
      s_midlet = null;
   }
}
