import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public final class BuildF extends MIDlet {
    private static UnderwaterGame game;
    volatile int state = 1;
    static boolean linkPending = false;

    /**
     * Only the first start builds the game; the canvas moves state off 1, so a resume keeps it.
     */
    public final void startApp() {
        if (state == 1) game = new UnderwaterGame(this);
    }

    public final void pauseApp() {
        pauseGame();
    }

    public final void destroyApp(boolean unconditional) {
        game.stopGame();
        this.notifyDestroyed();
    }

    final synchronized void pauseGame() {
    }

   /**
    * Hands the game's statusText to the platform, so it must be a URL or address the device can
    * open.
    */
   public final void openLink() throws ConnectionNotFoundException {
       System.out.println("communication.............................");
       platformRequest(game.statusText);
       System.out.println("COMPLETE");
    }
}
