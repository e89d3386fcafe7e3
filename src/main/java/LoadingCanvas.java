import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class LoadingCanvas extends Canvas 
	implements Runnable
{
	GameScreen game;
	String label;
	String title;
	int delay;
	String text;
	public boolean running;

	public LoadingCanvas(GameScreen g1, String t1, int d1)
	{
		// Sets blocked on the game, and nothing in this class clears it.
		g1.blocked = true;
		label = t1;
		delay = d1;
		label = t1;
		game = g1;
	}

	protected void paint(Graphics g)
	{

	}

	public void run()
	{


	}

}
