/*
 * Returns the display to the form given at construction whenever any command fires, without
 * checking which command it was.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class ResultCommandListener implements CommandListener
{
	private final DiaryScreen owner;
	private final Form form;

	ResultCommandListener(DiaryScreen diaryScreen, Form formView) 
	{
		owner = diaryScreen;
		form = formView;
	}

	@Override
	public final void commandAction(Command command, Displayable screen) {
		owner.app.display.setCurrent(form);
	}
}
