/*
 * Returns to the main menu on any command, without checking which command or displayable fired it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class MenuCommandListener implements CommandListener {
    private final DictionaryMidlet screen;

    MenuCommandListener(DictionaryMidlet dictionaryMidlet) {
        this.screen = dictionaryMidlet;
    }

    @Override // javax.microedition.lcdui.CommandListener
    public final void commandAction(Command command, Displayable displayable) {
        this.screen.menuScreen();
    }
}
