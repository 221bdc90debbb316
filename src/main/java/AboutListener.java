/*
 * Sends back commands to DictionaryMidlet.aboutScreen() and does nothing for any other command.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class AboutListener implements CommandListener {
    private final DictionaryMidlet screen;

    AboutListener(DictionaryMidlet screen) {
        this.screen = screen;
    }

    @Override // javax.microedition.lcdui.CommandListener
    public final void commandAction(Command command, Displayable displayable) {
        // The reference comparison only matches the backCommand object held by the midlet, not an
        // equal-looking copy.
        if (command == this.screen.backCommand) {
            this.screen.aboutScreen();
        }
    }
}
