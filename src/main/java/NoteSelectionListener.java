/*
 * Sends every item change on the diary screen to DiaryScreen.showNoteDetail, passing the diary's
 * main form; the changed item itself is not used.
 */
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

final class NoteSelectionListener implements ItemStateListener {
    private final DiaryScreen screen;

    NoteSelectionListener(DiaryScreen diaryScreen) {
        this.screen = diaryScreen;
    }

    @Override // javax.microedition.lcdui.ItemStateListener
    public final void itemStateChanged(Item item) {
        this.screen.showNoteDetail(this.screen.mainForm);
    }
}
