import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Handles commands on the search form. Back cancels the polling timer and then either returns to
 * the menu or, when built with keepOpen true, only sets the midlet's activated flag. Help puts a
 * help screen into registerForm. Next page copies a word from the list into the search field.
 */
final class SearchCommandListener implements CommandListener {
    private final DictionaryMidlet screen;
    /**
     * Set at construction; the main menu passes false.
     */
    private final boolean keepOpen;

    SearchCommandListener(DictionaryMidlet dictionaryMidlet, boolean z) {
        this.screen = dictionaryMidlet;
        this.keepOpen = z;
    }

    @Override // javax.microedition.lcdui.CommandListener
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.screen.backCommand) {
            // Cancelling first stops SearchTask from touching the form after the user leaves it.
            if (this.screen.timer != null) {
                this.screen.timer.cancel();
            }
            if (this.keepOpen) {
                this.screen.activated = true;
            } else {
                this.screen.menuScreen();
            }
        } else if (command == this.screen.helpCommand) {
            // The help screen is stored in registerForm, replacing whatever form that field held;
            // RegisterCommandListener also reads this field.
            this.screen.registerForm = new Form("Help Screen");
            this.screen.registerForm.append(new StringItem("Search:", "Enter a word to search.\n"));
            this.screen.registerForm.append(new StringItem("Next Page:", "Go to next page, where you will find a list of words.\n"));
            this.screen.registerForm.addCommand(this.screen.backCommand);
            this.screen.registerForm.setCommandListener(new SearchBackCommandListener(this.screen));
            this.screen.display.setCurrent(this.screen.registerForm);
        } else if (command == this.screen.nextPageCommand && this.screen.wordChoices.size() > 1) {
            // Takes the second-to-last entry: with five words at indexes 0–4 it picks index 3.
            // Putting that word in keyField lets the next SearchTask tick load the list for it.
            this.screen.currentWord = this.screen.wordChoices.getString(this.screen.wordChoices.size() - 2);
            this.screen.keyField.setString(this.screen.currentWord);
        }
    }
}
