/*
 * Acts on main menu choices by the list's selected index rather than by which command fired. Index
 * 0 builds the search form and starts a timer, 1 opens the diary, 2 shows the about screen, 3
 * opens registration and 4 exits. The search form sends item changes to ChoiceItemStateListener
 * and commands to SearchCommandListener, while SearchTask runs every 200 ms, reads keyField and
 * refreshes the word list.
 */
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class MainMenuCommandListener implements CommandListener {
    private final DictionaryMidlet screen;

    MainMenuCommandListener(DictionaryMidlet dictionaryMidlet) {
        this.screen = dictionaryMidlet;
    }

    @Override // javax.microedition.lcdui.CommandListener
    public final void commandAction(Command command, Displayable displayable) {
        // Any command on the menu runs the selected entry; an index outside 0–4 does nothing.
        switch (this.screen.menuList.getSelectedIndex()) {
            case 0:
                this.screen.wordForm = new Form("Search Engine");
                // keyField is replaced before the timer is scheduled because SearchTask reads it
                // on every tick.
                this.screen.keyField = new TextField("Search", "", 50, TextField.ANY);
                this.screen.wordForm.setItemStateListener(new ChoiceItemStateListener(this.screen));
                this.screen.wordForm.addCommand(this.screen.backCommand);
                this.screen.wordForm.addCommand(this.screen.nextPageCommand);
                this.screen.wordForm.addCommand(this.screen.helpCommand);
                this.screen.wordForm.setCommandListener(new SearchCommandListener(this.screen, false));
                // Seeding lastSearch with a single space makes the first tick see the empty field
                // as changed, so it runs the empty-field branch once and records "" as lastSearch.
                this.screen.lastSearch = " ";
                try {
                    SearchTask searchTask = new SearchTask(this.screen);
                    // The timer from an earlier search session is cancelled so its task stops
                    // polling before the new one starts.
                    if (this.screen.timer != null) {
                        this.screen.timer.cancel();
                    }
                    this.screen.timer = new Timer();
                    // The first run comes after 200 ms, then one run every 200 ms.
                    this.screen.timer.schedule(searchTask, 200, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.screen.wordForm.append(this.screen.keyField);
                this.screen.display.setCurrent(this.screen.wordForm);
                return;
            case 1:
                new DiaryScreen(this.screen);
                return;
            case 2:
                this.screen.aboutScreen();
                return;
            case 3:
                this.screen.showRegisterScreen();
                return;
            case 4:
                // destroyApp(true) is called explicitly because notifyDestroyed only tells the
                // platform the midlet has finished and does not call destroyApp itself.
                this.screen.destroyApp(true);
                this.screen.notifyDestroyed();
                return;
            default:
                return;
        }
    }
}
