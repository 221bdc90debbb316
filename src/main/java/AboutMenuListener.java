/*
 * Routes commands from the about submenu. Back rebuilds the main menu. Any other command opens the
 * about form picked by the selected row of the midlet's shared menuList, so aboutScreen must have
 * filled that list first.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class AboutMenuListener implements CommandListener
{
	private final DictionaryMidlet midlet;

    AboutMenuListener(DictionaryMidlet midlet) {
        this.midlet = midlet;
    }


  public final void commandAction(Command cmd, Displayable display)
  {
  	if (cmd == midlet.backCommand)
  	{
  		midlet.menuScreen() ;
  	}
    else
    {
	    int x = midlet.menuList.getSelectedIndex();
    	switch (x)
    	{

    		case 0 :
    			midlet.aboutScreenProduct() ;
    			break ;
    		case 1 :
    			midlet.aboutScreenDeveloper() ;
    			break ;
    		case 2 :
    			midlet.aboutScreenLicense() ;
    			break ;
                // Any index past 2, including the last row 3, opens the contact form.
                default :
    			midlet.aboutScreenContact() ;
    			break ;


    	}
    }
  }

}
