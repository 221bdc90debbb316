/*
 * Polls the search field on the timer thread. When the lower-cased text differs from the last text
 * handled, it either loads a word list for it or strips the form back to the search field alone.
 */
import java.util.TimerTask;

final class SearchTask extends TimerTask {
    private final DictionaryMidlet screen;

    SearchTask(DictionaryMidlet dictionaryMidlet) {
        this.screen = dictionaryMidlet;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.screen.currentWord = this.screen.keyField.getString().toLowerCase();
        // Comparing with lastSearch turns unchanged text into a no-op, so loadWordList runs once
        // per edit rather than every 200 ms.
        if (this.screen.lastSearch.equals(this.screen.currentWord)) {
            return;
        }
        if (this.screen.currentWord.length() > 0) {
            this.screen.loadWordList();
        } else {
            // Keep only the search field
            for (int i = this.screen.wordForm.size() - 1; i >= 1; i--) {
                this.screen.wordForm.delete(i);
            }
        }
        // Updated after either branch, so an empty field is remembered too and later empty ticks
        // do nothing.
        this.screen.lastSearch = this.screen.currentWord;
    }
}
