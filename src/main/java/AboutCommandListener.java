/*
 * Sends the back command to DictionaryMidlet.aboutScreen() and drops all other commands, whichever
 * Displayable they come from.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class AboutCommandListener implements CommandListener {
    private final DictionaryMidlet screen;

    AboutCommandListener(DictionaryMidlet dictionaryMidlet) {
        this.screen = dictionaryMidlet;
    }

    @Override // javax.microedition.lcdui.CommandListener
    public final void commandAction(Command command, Displayable displayable) {
        // Commands are compared with == against the midlet's single backCommand instance, so the
        // listener only reacts to that exact object.
        if (command == this.screen.backCommand) {
            this.screen.aboutScreen();
        }
    }
}
