import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: starts DictionaryMidlet in MicroEmulator, headless and in-process
 * (RMS in memory), and fires commands through the host as a key press would.
**/

final class Phone {

    static DictionaryMidlet start() {
        // Headless.main returns while the MIDlet keeps running, so start waits for the splash
        // screen to show.
        Headless.main(new String[] {"--usesystemclassloader", "DictionaryMidlet"});
        waitUntil(() -> MIDletBridge.getCurrentMIDlet() instanceof DictionaryMidlet && current() instanceof SplashCanvas);
        return (DictionaryMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet and leaves the splash for the main menu item at index. */
    static DictionaryMidlet open(int index, String title) {
        DictionaryMidlet midlet = start();
        fire("Next", "Select");
        select(index, title);
        return midlet;
    }

    /** The strings of a list or choice group, joined with ", ". */
    static String items(Choice choice) {
        StringBuffer items = new StringBuffer();
        // No separator follows the last entry; an empty choice gives an empty string.
        for (int i = 0; i < choice.size(); i++) items.append(choice.getString(i)).append(i + 1 < choice.size() ? ", " : "");
        return items.toString();
    }

    static Displayable current() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    /** Selects the item at index of the current implicit list and waits for the screen titled title. */
    static Displayable select(int index, String title) {
        ((List) current()).setSelectedIndex(index, true);
        return fire(List.SELECT_COMMAND, title);
    }

    /** The current screen's command with this label, as its soft key shows it; null where there is none. */
    static Command command(String label) {
        // Commands are looked up through the host's command UI, so only those the current screen
        // shows are found.
        for (Object ui : MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (label.equals(command.getLabel())) return command;
        }
        return null;
    }

    /** Presses the current screen's command with this label and waits for a new screen titled title. */
    static Displayable fire(String label, String title) {
        Command command = command(label);
        // A missing command fails at once and names the screen, instead of timing out.
        if (command == null) throw new AssertionError("no command " + label + " on " + current().getTitle());
        return fire(command, title);
    }

    static Displayable fire(Command command, String title) {
        Displayable before = current();
        fire(command);
        // Only a different screen object with the expected title counts; a screen shown again as
        // the same object makes this time out.
        waitUntil(() -> current() != before && current() != null && title.equals(current().getTitle()));
        return current();
    }

    static void fire(Command command) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, current());
    }

    static Displayable waitFor(String title) {
        // Unlike fire, this accepts the screen already showing.
        waitUntil(() -> current() != null && title.equals(current().getTitle()));
        return current();
    }

    static void waitUntil(BooleanSupplier condition) {
        // Polls every 20 ms for up to 5 seconds, then fails with the title of the screen shown at
        // that moment.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; current screen: " + (current() == null ? null : current().getTitle()));
            }
            // An interrupt ends the wait as a test failure.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
