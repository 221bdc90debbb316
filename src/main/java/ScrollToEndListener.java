/*
 * On any command, selects the last entry of the midlet's word choice group when that group exists,
 * then shows the word form with the end of the list selected.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class ScrollToEndListener implements CommandListener
{
    private final DictionaryMidlet owner;

    ScrollToEndListener(DictionaryMidlet midlet)
    {
        owner = midlet;
    }

    @Override
    public final void commandAction(Command cmd, Displayable screen)
    {
        if(owner.wordChoices != null) {
            owner.wordChoices.setSelectedIndex(owner.wordChoices.size() - 1, true);
        }
        owner.display.setCurrent(owner.wordForm);
    }
}
