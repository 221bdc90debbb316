/*
 * Routes the three commands of the note add and edit form to the owning DiaryScreen. Back closes
 * the store and returns to the main screen, Add submits a new note, and Update first copies both
 * text fields into the owner's selected note fields.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class AddFormCommandListener implements CommandListener
{

	private final DiaryScreen owner;

    	AddFormCommandListener(DiaryScreen owner) {
        	this.owner = owner;
    	}
    	public final void commandAction(Command c, Displayable d)
    	{

    		// Commands are matched by reference against the owner's fields, so any other command
    		// is ignored.
    		if (c == owner.backCommand )
    		{
    			owner.closeStore() ;
    			owner.showMainScreen() ;
    		} else if ( c == owner.addCommand)
    		{
    			owner.submitNote(false) ;
    		} else if ( c == owner.updateCommand)
    		{
    			// Both selected fields are set from the form before updateNote is called.
    			owner.selectedTitle = owner.titleField.getString() ;
    			owner.selectedDescription = owner.descriptionField.getString() ;
    			DiaryScreen.updateNote(owner) ;

    		}

    	}

}
