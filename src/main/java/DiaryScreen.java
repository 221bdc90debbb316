/*
 * Keeps a small diary in the MIDP record store "customData", where each record holds three UTF
 * strings in order: title, description and a "Written" date line. showMainScreen rebuilds the form
 * and choice list from every record's title. The detail, load, delete and update methods each
 * close and reopen the store, then scan records in order until the first title equal to
 * selectedTitle. selectedTitle and selectedDescription are shared state that listeners and these
 * methods set before one another runs, and recordStore and recordEnum are replaced on every
 * reopen.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

final class DiaryScreen 
{
    DictionaryMidlet app;
    /**
     * Commands are kept as fields so the listeners can tell which one fired by reference
     * comparison.
     */
    Command   addCommand,  okCommand, editCommand, deleteCommand, 
              deleteAllCommand, updateCommand, backCommand;
    private Form      formScreen;
    Form      mainForm;
    TextField titleField, descriptionField;

    /**
     * Title and description of the note being viewed, edited or deleted; set from the list
     * selection, loadDescription or submitNote and read by updateNote and showAddForm.
     */
    protected String selectedTitle, selectedDescription;
    /**
     * Handle replaced on each reopen; closeStore runs before every open so the previous handle is
     * released.
     */
    private RecordStore   recordStore;
    private RecordEnumeration recordEnum;
    /**
     * A new instance is made by every showMainScreen call, so the list always mirrors the store at
     * that moment.
     */
    ChoiceGroup noteList;

    DiaryScreen(DictionaryMidlet midlet) {
        this.app = midlet;
        this.addCommand = new Command("Add", Command.SCREEN, 4);
        this.editCommand = new Command("Edit", Command.SCREEN, 3);
        this.deleteCommand = new Command("Delete", Command.SCREEN, 3);
        this.deleteAllCommand = new Command("Delete All", Command.SCREEN, 4);
        this.updateCommand = new Command("Update", Command.SCREEN, 3);
        this.okCommand = new Command("OK", Command.OK, 2);
        this.backCommand = new Command("Back", Command.BACK, 4);
        // Building the main screen also opens the store and shows the form, so the object is
        // usable at once.
        showMainScreen();
    }

    //----------------------------------------------------
    public final void showMainScreen() {
        Form form = this.mainForm = new Form("Diary");
		noteList = new ChoiceGroup("List of notes:", Choice.EXCLUSIVE);
        form.addCommand(this.backCommand);
        form.addCommand(this.okCommand);
        form.addCommand(this.editCommand);
        form.addCommand(this.addCommand);
        form.addCommand(this.deleteCommand);
        form.addCommand(deleteAllCommand);
        form.setItemStateListener(new NoteSelectionListener(this));
		form.setCommandListener(new DiaryCommandListener(this));

        try {
            this.closeStore();
            // Passing true creates the store when it is missing, so first launch and the call
            // after Delete All both start with an empty store.
            this.recordStore = RecordStore.openRecordStore("customData", true);
            this.recordEnum = this.recordStore.enumerateRecords(null, null, false);
        } catch (Exception _ex) {
            Alert alert = new Alert("ERROR", "DISK ERROR", null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            this.app.display.setCurrent(alert);
        }

        try {
            // Only the first UTF string, the title, is read per record; a record that fails to
            // parse is logged and skipped so the others still load.
            for ( ; recordEnum.hasNextElement(); ) {
                try {
                    int record = recordEnum.nextRecordId();
                    byte[] data = recordStore.getRecord(record);
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                    NoteRecord item = new NoteRecord();
                    item.title = in.readUTF();
                    noteList.append(item.title, null);
                } catch (Exception excp) {
                    System.out.println("Error: " + excp.toString());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The choice group is added only when it has entries, so an empty diary shows a form with
        // commands and no list.
        if(noteList.size() != 0) {
            form.append(noteList);
        }
        this.app.display.setCurrent(form);
    }

    //----------------------------------------------------
    public final void showNoteDetail(Form form) {     
        formScreen = new Form("Your notes");
        // On an empty list the method returns without changing the display.
        if (noteList.size() == 0) { return; }
        int index = noteList.getSelectedIndex();
        selectedTitle = noteList.getString(index);
		formScreen.addCommand(backCommand);
		// Back returns to the form passed in, which the caller supplies as the main form.
		formScreen.setCommandListener(new ResultCommandListener(this, form));

        try {
            this.closeStore();
            this.recordStore = RecordStore.openRecordStore("customData", true);
            this.recordEnum = this.recordStore.enumerateRecords(null, null, false);
        } catch (Exception _ex) {
            Alert alert = new Alert("ERROR", "DISK ERROR", null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            this.app.display.setCurrent(alert);
        }

        // The first record whose title equals the selection is shown and the loop breaks, so later
        // records with the same title are not reached.
        while (this.recordEnum.hasNextElement()) {
            try {
                int record = recordEnum.nextRecordId();
                byte[] data = recordStore.getRecord(record);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

                NoteRecord item = new NoteRecord();
                item.title = in.readUTF();
                item.description = in.readUTF();
                item.written = in.readUTF();
                if (selectedTitle.equals(item.title)) {
                    // The label is the title in upper case followed by " = ", and the text is the
                    // description followed by the Written line, which starts with a newline so the
                    // date sits on its own line.
                    formScreen.append(new StringItem(selectedTitle.toUpperCase() + " = ",
                    item.description + item.written));
                    break;
                }

            } catch (Exception exception) {
                // An unreadable record stops the scan with an alert instead of showing the detail
                // form.
                Alert alert = new Alert("Meaning not found.", "Runtime Error.", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                this.app.display.setCurrent(alert);
                return;
            }
        }
        // When no title matches, the form is shown with Back only and no text.
        app.display.setCurrent(formScreen);
    }

    //----------------------------------------------------
    public final void showAddForm(boolean flag) {   
        // Flag true prefills the fields from the selected note and offers Update; false gives
        // empty fields and Add. New fields are made each call, and submitNote reads them.
        formScreen = new Form("Add");
        titleField = new TextField("Title / word", "", 50, TextField.ANY);
        descriptionField = new TextField("Description", "", 500, TextField.ANY);
        if (flag) {
            titleField.setString(selectedTitle);
            // Depends on loadDescription having set selectedDescription; if no record matched, the
            // previous value stays.
            descriptionField.setString(selectedDescription);
            formScreen.addCommand(updateCommand);
        } else {
            formScreen.addCommand(addCommand);
        }
		formScreen.addCommand(backCommand);
		formScreen.setCommandListener(new AddFormCommandListener(this));
		formScreen.append(titleField);
        formScreen.append(descriptionField);
        app.display.setCurrent(formScreen);
    }

    //----------------------------------------------------
    protected final void submitNote(boolean flag) {
        // Trimmed input goes into the shared selected fields even when validation then fails.
        selectedTitle = titleField.getString().trim();
        selectedDescription = descriptionField.getString().trim();
        // Whitespace-only input trims to length 0, so "  " only raises the alert and the form
        // keeps its contents.
        if (selectedTitle.length() == 0 || selectedDescription.length() == 0) {
            Alert alert = new Alert("Title & Meanging", "Enter Title & Description Correctly.", null, AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            this.app.display.setCurrent(alert);
            return;
        }
        // Fields are cleared only after validation passes, so a rejected entry stays editable.
        this.titleField.setString("");
        this.descriptionField.setString("");

        try {
            this.closeStore();
            this.recordStore = RecordStore.openRecordStore("customData", true);
            this.recordEnum = this.recordStore.enumerateRecords(null, null, false);
        } catch (Exception exception) {
            System.out.println("Error" + exception.toString());
        }

        // Appends a new record; no existing record with the same title is looked for, and the
        // title scans stop at the first match.
        this.writeRecord(selectedTitle, selectedDescription);
    }

    //----------------------------------------------------
    private void writeRecord(String title, String description) {
        int date, month, year;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(bout);
        Calendar date_now = Calendar.getInstance();
        date = date_now.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12.
        month = date_now.get(Calendar.MONTH) + 1;
        year = date_now.get(Calendar.YEAR);
        try {
            this.closeStore();
            this.recordStore = RecordStore.openRecordStore("customData", true);
            NoteRecord item = new NoteRecord();
            item.title = title.trim();
            item.description = description.trim();
            // No zero padding: day 5 and month 3 give "\nWritten: 5:3:" followed by the year.
            item.written = "\nWritten: "+ date  +":"+ month +":"+ year;

            //write record into stream
            dout.writeUTF(item.title);
            // Order must match the readers, which read title, description and written in turn with
            // readUTF; showMainScreen reads only the title.
            dout.writeUTF(item.description);
            dout.writeUTF(item.written);
            dout.flush();
            byte[] ardVal = bout.toByteArray();
            // addRecord stores the bytes under a new record id; the store is then closed while
            // recordEnum still refers to the enumeration of an earlier open.
            recordStore.addRecord(ardVal, 0, ardVal.length);
            bout.reset();
            bout.close();

            this.recordStore.closeRecordStore();
            Alert alert = new Alert("Successfull", "Title & Description recorded successfully.", null, AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            this.app.display.setCurrent(alert);
        } catch (Exception exception) {
            exception.printStackTrace();
            Alert alert = new Alert("ERROR", "DISK ERROR", null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            this.app.display.setCurrent(alert);
        }
    }

    //----------------------------------------------------
    void closeStore() {
        // All three calls share one try block that discards any exception, so a failure at an
        // earlier step leaves the later steps unrun.
        try {
            this.recordEnum.reset();
            this.recordEnum.destroy();
            this.recordStore.closeRecordStore();
        }
        catch (Exception exception) { }
    }

    //----------------------------------------------------
    static void loadDescription(DiaryScreen screen) {
        // Looks up the selected title and copies the matching record's description into
        // selectedDescription, leaving it unchanged when nothing matches.
        int index = screen.noteList.getSelectedIndex();
        screen.selectedTitle = screen.noteList.getString(index);

        try {
            screen.closeStore();
            screen.recordStore = RecordStore.openRecordStore("customData", true);
            screen.recordEnum = screen.recordStore.enumerateRecords(null, null, false);
        } catch (Exception _ex) {
            Alert alert = new Alert("ERROR", "DISK ERROR", null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            screen.app.display.setCurrent(alert);
        }

        while (screen.recordEnum.hasNextElement()) {
            try {
                int record = screen.recordEnum.nextRecordId();
                byte[] data = screen.recordStore.getRecord(record);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                NoteRecord item = new NoteRecord();
                item.title = in.readUTF();
                item.description = in.readUTF();
                item.written = in.readUTF();
                if (screen.selectedTitle.equals(item.title)) {
                    screen.selectedDescription = item.description;
                    return;
                }
            } catch (Exception _ex) {
                Alert alert = new Alert("Description not found.", "Runtime Error.", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                screen.app.display.setCurrent(alert);
                return;
            }
        }
    }

    //----------------------------------------------------
    static void deleteNote(DiaryScreen screen) {
        // Deletes only the first record whose title matches the list selection, using the id
        // returned by nextRecordId.
        int index = screen.noteList.getSelectedIndex();
        screen.selectedTitle = screen.noteList.getString(index);

        try {
            screen.closeStore();
            screen.recordStore = RecordStore.openRecordStore("customData", true);
            screen.recordEnum = screen.recordStore.enumerateRecords(null, null, false);
        } catch (Exception _ex) {
            Alert alert = new Alert("ERROR", "DISK ERROR", null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            screen.app.display.setCurrent(alert);
        }

        while (screen.recordEnum.hasNextElement()) {
            try {
                int record = screen.recordEnum.nextRecordId();
                byte[] data = screen.recordStore.getRecord(record);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                NoteRecord item = new NoteRecord();
                item.title = in.readUTF();
                item.description = in.readUTF();
                item.written = in.readUTF();
                if (screen.selectedTitle.equals(item.title)) {
                    // Deletion happens during the scan, and the method returns at once so the
                    // enumeration is not advanced after the change.
                    screen.recordStore.deleteRecord(record);
                    Alert alert = new Alert("Title Deleted.", "Title & Meaning deleted successfully.", null, AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    screen.app.display.setCurrent(alert);
                    return;
                }
            } catch (Exception _ex) {
                Alert alert = new Alert("Error", "Memory Access Error.", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                screen.app.display.setCurrent(alert);
                return;
            }
        }
    }

    //----------------------------------------------------
    static void updateNote(DiaryScreen screen) {

        try {
            // Replaces a note by deleting the first record matching selectedTitle and then writing
            // selectedTitle and selectedDescription as a new record with a fresh id and a new
            // Written line.
            screen.closeStore();
            screen.recordStore = RecordStore.openRecordStore("customData", true);
            screen.recordEnum = screen.recordStore.enumerateRecords(null, null, false);
        } catch (Exception exception) {
            System.out.println("Error" + exception.toString());
        }

        while (screen.recordEnum.hasNextElement()) {
            try {
                int record = screen.recordEnum.nextRecordId();
                byte[] data = screen.recordStore.getRecord(record);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                NoteRecord item = new NoteRecord();
                item.title = in.readUTF();
                item.description = in.readUTF();
                item.written = in.readUTF();
                if (screen.selectedTitle.equals(item.title)) {
                    // Deleting before writing keeps one record for the title; if none matches, the
                    // loop ends and a new record is still written.
                    screen.recordStore.deleteRecord(record);
                    break;
                }
            } catch (Exception exception) {
                Alert alert = new Alert("Description not found.", "Runtime Error.", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                screen.app.display.setCurrent(alert);
                return;
            }
        }

        screen.writeRecord(screen.selectedTitle, screen.selectedDescription);
        // Swaps commands on whichever form formScreen last held, replacing OK with Add.
        screen.formScreen.removeCommand(screen.okCommand);
        screen.formScreen.addCommand(screen.addCommand);
    }
}
