/*
 * Handles commands on the about-product form: Back returns to the about submenu, and every other
 * command is ignored.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class AboutProductListener implements CommandListener
{

    	private final DictionaryMidlet midlet;

    AboutProductListener(DictionaryMidlet midlet) {
        this.midlet = midlet;
    }

  public final void commandAction(Command cmd, Displayable display)
  {
  	if (cmd == midlet.backCommand)
  		midlet.aboutScreen() ;
  }
}
