/*
 * Reacts to item changes on the search form. When an item other than the search text field
 * changes, that item is taken as the word list, stored as the midlet's wordChoices, and the
 * meaning of its selected entry is shown.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

final class ChoiceItemStateListener implements ItemStateListener {
    private final DictionaryMidlet screen;

    ChoiceItemStateListener(DictionaryMidlet dictionaryMidlet) {
        this.screen = dictionaryMidlet;
    }

    @Override // javax.microedition.lcdui.ItemStateListener
    public final void itemStateChanged(Item item) {
        // Until a word list has been built, wordChoices is null and every change, typing included,
        // is ignored.
        if (this.screen.wordChoices == null) {
            return;
        }
        if (item != this.screen.keyField) {
            try {
                // A non-ChoiceGroup item makes this cast throw, and that error is caught by the
                // outer handler, which only prints it.
                this.screen.wordChoices = (ChoiceGroup) item;
                try {
                    // Any exception from showMeaning is swallowed silently, unlike the outer
                    // handler, which prints its stack trace.
                    this.screen.showMeaning(this.screen.wordChoices.getSelectedIndex());
                } catch (Exception e) {
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
