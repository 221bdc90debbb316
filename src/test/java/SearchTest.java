/*
 * Drives the search form. A word typed into keyField is taken up by a timer, which sets
 * lastSearch. Item 1 of wordForm is then either a ChoiceGroup of matching terms or a StringItem
 * message. Each listing ends with the web site entry. Choosing a term opens its meaning, and the
 * next-page command continues the listing from the last term shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

public class SearchTest {
    private DictionaryMidlet midlet;

    /**
     * Each test starts from a fresh midlet with the search screen open.
     */
    @Before
    public void openSearch() {
        midlet = Phone.open(0, "Search Engine");
    }

    /** Types word into the search field and waits for the search timer to take it. */
    private void type(String word) {
        midlet.keyField.setString(word);
        // Polls until lastSearch equals word, so the listing has been rebuilt before it is read.
        Phone.waitUntil(() -> word.equals(midlet.lastSearch));
    }

    private String listed() {
        return Phone.items((ChoiceGroup) midlet.wordForm.get(1));
    }

    /**
     * Used when the search yields a message instead of a list.
     */
    private String shown() {
        StringItem item = (StringItem) midlet.wordForm.get(1);
        return item.getLabel() + item.getText();
    }

    /** Chooses the list entry at index, as the select key does, and returns the screen shown then. */
    private Displayable choose(int index) {
        // Selects the entry and notifies the listener as the select key would.
        midlet.wordChoices.setSelectedIndex(index, true);
        midlet.wordChoices.notifyStateChanged();
        boolean[] shown = {false};
        // A runnable queued with callSerially runs on the display thread. Waiting for it means the
        // state change has been handled before current() is read.
        midlet.display.callSerially(() -> shown[0] = true);
        Phone.waitUntil(() -> shown[0]);
        return Phone.current();
    }

    @Test
    public void prefixListsTermsAndChoosingOneShowsItsMeaning() {
        type("al");
        assertEquals("al fine, alla breve, allargando, allegretto, allegro, alto, andante, www.acmemobile.example", listed());

        // Index 5 of the listing above is alto.
        StringItem meaning = (StringItem) ((Form) choose(5)).get(0);
        assertEquals("alto: ", meaning.getLabel());
        assertEquals("The lowest female voice, or a high male voice.\nAlso the part written for it.", meaning.getText());

        Phone.fire("Back", "Search Engine");
        assertEquals(midlet.wordForm, Phone.current());
    }

    @Test
    public void nextPageContinuesFromTheLastListedTerm() {
        type("b");
        // Seven terms are listed, plus the site entry.
        assertEquals("ballad, bar line, barcarolle, baritone, baroque, bass, basso continuo, www.acmemobile.example", listed());
        Phone.fire(midlet.nextPageCommand);
        // Next page searches from the last listed term, so "basso continuo" leads the next
        // listing.
        Phone.waitUntil(() -> "basso continuo".equals(midlet.lastSearch));
        assertEquals("basso continuo, beat, bel canto, ben, berceuse, binary form, bis, www.acmemobile.example", listed());
    }

    @Test
    public void onlyTermsThatStartWithThePrefixAreListedAndShown() {
        type("a");
        type("as");
        assertEquals("assai, www.acmemobile.example", listed());
        // Choosing index 1, the site entry, leaves the search form shown.
        assertEquals(midlet.wordForm, choose(1));

        type("az");
        // No term starts with "az", so only the site entry is listed.
        assertEquals("www.acmemobile.example", listed());
        assertEquals(midlet.wordForm, choose(0));
        Phone.fire(midlet.nextPageCommand);
        // Next page on an empty listing leaves the typed word unchanged.
        assertEquals("az", midlet.keyField.getString());
    }

    @Test
    public void unregisteredCopySearchesOnlyAAndB() {
        type("c");
        // An unregistered copy answers "c" with the purchase message.
        assertEquals("Activation code:Visit our web site to purchase activation code. URL: www.acmemobile.example", shown());
        type("9");
        // A word starting with a digit gets "Invalid Beginning".
        assertEquals("Invalid Beginning", shown());

        // A registered copy, set up by the test itself behind the activation check:
        assertFalse(midlet.activated);
        // Setting the flag directly skips the activation check.
        midlet.activated = true;
        type("cod");
        assertEquals("coda, crescendo, www.acmemobile.example", listed());
    }

    @Test
    public void helpThenBackToTheMenu() {
        Form help = (Form) Phone.fire("Help", "Help Screen");
        assertEquals("Search:", help.get(0).getLabel());
        Phone.fire("Back", "Search Engine");
        Phone.fire("Back", "Select");
    }
}
