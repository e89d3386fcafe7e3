/*
 * Runs the MIDlet lifecycle around one GameScreen kept in static fields. initApp, called from
 * onStart, must run before the rest because it sets instance, game and display. The first startApp
 * creates GameCanvas2 and starts its thread; every later startApp, and onResume, shows game again
 * and restarts music through showCurrentScreen. pauseApp records which game id to return to and
 * stops audio.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMidlet extends MIDlet {

    public static GameScreen game;
    public static Display display;
	
	DateField dateField;
	public static int startCount=0;
	public final void openFindLinks(){
        // A ConnectionNotFoundException is caught and dropped, so a failed request changes
        // nothing.
        try {
                this.platformRequest("Findlinks");
        } catch (ConnectionNotFoundException e) {
        }
	}
    public void startApp() throws MIDletStateChangeException {
       // startCount makes the GameCanvas2 thread start only on the first call.
       if(startCount==0){
			new GameCanvas2(this).startThread();
			startCount++;
			}	
			else{			
					showCurrentScreen();
			}
	}
       
    public void pauseApp() {

		// Game 11 is copied into savedGameId, previousState and status. Otherwise the id goes to
		// pausedGameId only while lastGameId is negative, and when it is not, nothing is saved and
		// audio keeps playing.
		if (game.gameId == 11) {
			byte id = game.gameId;
			GameScreen.savedGameId = id;
			game.previousState = id;
			game.status = id;
			GameScreen.audio.stop();
		}
        else if(game.lastGameId < 0){
			game.pausedGameId = game.gameId;
			GameScreen.audio.stop();
        }
    }

    public void destroyApp(boolean unconditional) {
    }

    public static String appProperty(String key) {
        return instance.getAppProperty(key);
    }

    public static void showAlert(String title, String text, Image image, AlertType type) {
        display.setCurrent(new Alert(title, text, image, type));
    }

    public static MainMidlet instance;
    /**
     * instance is null afterwards, so appProperty and exitApp cannot be called again.
     */
    public static void exitApp() {
        if (game.audio != null) {
			game.audio.release();
		}
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public void initApp() {
        instance = this;
        game = new GameScreen();
		dateField = new DateField("Slect Date", DateField.DATE_TIME);
		display = Display.getDisplay(this);
    }
    
    public void showCurrentScreen() throws MIDletStateChangeException{

		// For ids 11 to 99, status 19 plays nextScene with variant -1, and any other status plays
		// nextGameId. Outside that range, id 103 is shown without starting music.
		if (game.gameId > 10 && game.gameId < 100) {
			if(game.status == 11) {
				game.playMusic(game.nextGameId);
				display.setCurrent(game);
			}else if(game.status == 19) {
				game.playMusicVariant(game.nextScene, -1);
				display.setCurrent(game);
			}else{
				game.playMusic(game.nextGameId);
				display.setCurrent(game);
			}
		}else{
			if (game.gameId != 103) {
				game.playMusic(game.nextGameId);
			}			
			display.setCurrent(game);
			
		}
		
	 }
			
    public void onStart(){
        initApp();
    }

    public void onResume(){
        try {
            showCurrentScreen();
        } catch (MIDletStateChangeException e) {
        }
    }
}
