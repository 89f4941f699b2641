/*
 * Shows a RaceCanvas and starts its game loop on a new thread.
 */
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.IApplication;

public class RaceGame extends IApplication
{
	public void start()
	{
		RaceCanvas can = new RaceCanvas();
		Display.setCurrent(can);
		new Thread(can).start();
	}
}
