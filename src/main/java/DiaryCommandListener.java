/*
 * Routes the diary form's commands to DiaryScreen actions by comparing the fired command with the
 * screen's shared Command fields. It drives navigation, editing, deleting one note and wiping the
 * whole "customData" store, and rebuilds the main screen after each deletion.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

final class DiaryCommandListener 
    implements CommandListener
{
	private final DiaryScreen owner;

	DiaryCommandListener(DiaryScreen diaryScreen)
	{
		owner = diaryScreen;
	}

	@Override
	public final void commandAction(Command command, Displayable screen) {
		if(command == owner.backCommand) {
			owner.closeStore();
            owner.app.menuScreen();
		} else if(command == owner.okCommand) {
			owner.showNoteDetail(owner.mainForm);
		} else if(command == owner.addCommand) {
			owner.showAddForm(false);
		} else if(command == owner.editCommand) {
			// Edit returns early on an empty list, because getSelectedIndex would give -1 and
			// getString(-1) would throw.
			if(owner.noteList.size() == 0) { return; }
			int index = owner.noteList.getSelectedIndex();
			owner.selectedTitle = owner.noteList.getString(index);
			if(owner.selectedTitle != null) {
				DiaryScreen.loadDescription(owner);
			}
			owner.showAddForm(true);
		} else if(command == owner.deleteCommand) {
			if(owner.noteList.size() == 0) { return; }
			DiaryScreen.deleteNote(owner);
			owner.showMainScreen();
		} else if(command == owner.deleteAllCommand) {
			// The store is closed first because RecordStore.deleteRecordStore throws on an open
			// store; any failure is ignored and the list is rebuilt either way.
			owner.closeStore();
			try {
				RecordStore.deleteRecordStore("customData");
			}
			catch (Exception exception) {}
			owner.showMainScreen();
		}
	}
}
