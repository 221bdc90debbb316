/*
 * Drives the diary through the emulated phone. It clears the store, then adds notes through the
 * add form, checks their order and the view screen, edits one and deletes the notes. Each helper
 * returns to the screen titled "Diary", so the steps can be chained.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class DiaryTest {

    /**
     * Fires Add on the diary and fills title and description. It presses the form's Add and waits
     * for an alert titled alert, dismisses it back to the form, then goes Back to the diary.
     */
    private static void add(String title, String description, String alert) {
        Form form = (Form) Phone.fire("Add", "Add");
        ((TextField) form.get(0)).setString(title);
        ((TextField) form.get(1)).setString(description);
        Phone.fire("Add", alert);
        Phone.fire(Alert.DISMISS_COMMAND, "Add");
        Phone.fire("Back", "Diary");
    }

    private static String notes() {
        Form diary = (Form) Phone.current();
        // With no notes the diary form has no choice group, so get(0) would fail.
        if (diary.size() == 0) return "";
        return Phone.items((ChoiceGroup) diary.get(0));
    }

    /** Selects the note at index of the current diary list. */
    private static ChoiceGroup choose(int index) {
        ChoiceGroup list = (ChoiceGroup) ((Form) Phone.current()).get(0);
        list.setSelectedIndex(index, true);
        return list;
    }

    /** Opens the note at index with OK; returns "TITLE = description" and the written line. */
    private static String view(int index) {
        choose(index);
        StringItem note = (StringItem) ((Form) Phone.fire("OK", "Your notes")).get(0);
        Phone.fire("Back", "Diary");
        return note.getLabel() + note.getText();
    }

    @Test
    public void notesAreAddedViewedEditedAndDeleted() {
        Phone.open(1, "Diary");
        Phone.fire("Delete All", "Diary");
        assertEquals("", notes());

        // An empty description brings the "Title & Meanging" alert, and no note is stored.
        add("forte", "", "Title & Meanging");
        assertEquals("", notes());

        // The host lists the records newest first.
        add("forte", "Loud", "Successfull");
        add("piano", "Soft", "Successfull");
        assertEquals("piano, forte", notes());
        // Index 1 is forte, since piano was added last. The label is the uppercased title plus " =
        // ", and the text adds a written line.
        assertTrue(view(1).matches("FORTE = Loud\nWritten: \\d+:\\d+:\\d+"));

        // Selecting through a state change opens the note without OK, so the test waits for the
        // screen rather than firing a command.
        choose(0).notifyStateChanged();
        assertEquals("PIANO = ", ((Form) Phone.waitFor("Your notes")).get(0).getLabel());
        Phone.fire("Back", "Diary");

        choose(1);
        // Edit opens the add form with the selected note's title and description filled in.
        Form edit = (Form) Phone.fire("Edit", "Add");
        assertEquals("forte", ((TextField) edit.get(0)).getString());
        assertEquals("Loud", ((TextField) edit.get(1)).getString());
        ((TextField) edit.get(1)).setString("Very loud");
        Phone.fire("Update", "Successfull");
        Phone.fire(Alert.DISMISS_COMMAND, "Add");
        Phone.fire("Back", "Diary");
        // After the update the edited note forte is listed first.
        assertEquals("forte, piano", notes());
        assertTrue(view(0).startsWith("FORTE = Very loud\n"));

        choose(1);
        // Deletes the selected index 1, piano, and leaves forte.
        Phone.fire("Delete", "Diary");
        assertEquals("forte", notes());
        Phone.fire("Delete All", "Diary");
        assertEquals("", notes());
        Phone.fire("Back", "Select");
    }
}
