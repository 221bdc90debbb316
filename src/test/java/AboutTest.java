/*
 * Opens the About entry of the main menu and opens each of its four entries in turn, checking that
 * Back from each returns to the About list.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class AboutTest {

    @Test
    public void eachAboutFormOpensAndBackReturnsToTheList() {
        Phone.open(2, "Select");
        String[] titles = {"About Product:", "Developed By", "License and agreement", "Contact Us:"};
        for (int i = 0; i < titles.length; i++) {
            Phone.select(i, titles[i]);
            // The About list's first entry is "About Product".
            assertEquals("About Product", ((List) Phone.fire("Back", "Select")).getString(0));
        }
        // Back from the About list returns to the main menu, whose first entry is "Search".
        assertEquals("Search", ((List) Phone.fire("Back", "Select")).getString(0));
    }
}
