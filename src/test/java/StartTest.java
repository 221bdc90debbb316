/*
 * Starts the midlet and checks that Next on the splash shows the five-entry main menu. It also
 * checks that a pause returns to that menu and that choosing Exit ends the midlet.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void splashThenNextShowsTheMainMenu() {
        Phone.start();
        assertEquals("Search, Diary, About, Register, Exit", Phone.items((List) Phone.fire("Next", "Select")));
    }

    @Test
    public void pauseShowsTheMainMenuAndExitDestroysTheMidlet() {
        DictionaryMidlet midlet = Phone.open(1, "Diary");
        // The pause comes from the host rather than a command, so the test waits for the menu by
        // title.
        MIDletBridge.getMIDletAccess().pauseApp();
        assertEquals("Search, Diary, About, Register, Exit", Phone.items((List) Phone.waitFor("Select")));
        ((List) Phone.current()).setSelectedIndex(4, true);
        // The midlet ends rather than showing a titled screen, so the test waits for the current
        // MIDlet to change.
        Phone.fire(List.SELECT_COMMAND);
        Phone.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
