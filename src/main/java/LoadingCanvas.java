/*
 * Canvas that holds a GameScreen, a label and a delay; creating one sets screen.blocked to true,
 * and paint and run do nothing.
 */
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

	public LoadingCanvas(GameScreen screen, String labelText, int delayTime)
	{
		screen.blocked = true;
		label = labelText;
		delay = delayTime;
		game = screen;
	}

	protected void paint(Graphics g)
	{

	}

	public void run()
	{


	}

}
