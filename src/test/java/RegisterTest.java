/*
 * Checks the register page and the "regM07" record store behind it. Wrong keys raise an error
 * alert, leave the midlet unactivated and store nothing. A record present at start makes the
 * midlet activated, and the register page then shows only a congratulation item without the
 * Activated command.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class RegisterTest {

    /**
     * Opens the store, creating it if absent, counts its records and closes it again.
     */
    private static int registrations() throws Exception {
        RecordStore store = RecordStore.openRecordStore("regM07", true);
        int count = store.getNumRecords();
        store.closeRecordStore();
        return count;
    }

    @Test
    public void wrongKeysAreRefusedAndHelpIsShown() throws Exception {
        DictionaryMidlet midlet = Phone.open(3, "Register Page of DMT");
        // Both the empty key and this wrong key get the same error alert.
        for (String key : new String[] {"", "12345FL99999"}) {
            midlet.activationKeyField.setString(key);
            assertEquals("Please enter correct code.", ((Alert) Phone.fire("Activated", "Error")).getString());
            Phone.fire(Alert.DISMISS_COMMAND, "Register Page of DMT");
            // After each refusal the flag stays false and the store stays empty.
            assertFalse(midlet.activated);
            assertEquals(0, registrations());
        }
        Phone.fire("Help", "How to register");
        Phone.fire("Back", "Register Page of DMT");
        Phone.fire("Back", "Select");
    }

    @Test
    public void storedRegistrationIsReadAtStart() throws Exception {
        DictionaryMidlet midlet = Phone.start();
        assertFalse(midlet.activated);
        // The test registers the copy itself, behind the activation check: it writes the "ok" record.
        RecordStore store = RecordStore.openRecordStore("regM07", true);
        // Writes the two bytes of "ok" as one record.
        store.addRecord("ok".getBytes(), 0, 2);
        store.closeRecordStore();

        // Calling startApp again makes the midlet read the record just written.
        MIDletBridge.getMIDletAccess().startApp();
        assertTrue(midlet.activated);
        Phone.fire("Next", "Select");
        Form register = (Form) Phone.select(3, "Register Page of DMT");
        // A registered copy shows a single item on the register page.
        assertEquals(1, register.size());
        assertEquals("Congratulation: ", ((StringItem) register.get(0)).getLabel());
        // Null here means the Activated command is absent.
        assertNull(Phone.command("Activated"));
    }
}
