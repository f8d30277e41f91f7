import javax.microedition.midlet.MIDlet;

public final class BuildF extends MIDlet {
    private static UnderwaterGame game;
    int lol = 1;
    static boolean hello = false;

    /**
     * Only the first start builds the game; lol stays 1, so a resume after pause builds a new one.
     */
    public final void startApp() {
        if (lol == 1) game = new UnderwaterGame(this);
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
   public final void openLink(){
       System.out.println("communication.............................");
       platformRequest(game.statusText);
       System.out.println("COMPLETE");
    }
}
