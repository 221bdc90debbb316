import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class SettingsCommandListener implements CommandListener
{

	private final DiaryScreen midlet;

    	SettingsCommandListener(DiaryScreen midlet) {
        	this.midlet = midlet;
    	}
    	public final void commandAction(Command c, Displayable d)
    	{

    		if (c == midlet.backCommand )
    		{
    			midlet.closeStore() ;
    			midlet.showMainScreen() ;
    		} else if ( c == midlet.addCommand)
    		{
    			midlet.submitNote(false) ;
    		} else if ( c == midlet.updateCommand)
    		{
    			midlet.selectedTitle = midlet.titleField.getString() ;
    			midlet.selectedDescription = midlet.descriptionField.getString() ;
    			DiaryScreen.updateNote(midlet) ;

    		}

    	}

}
