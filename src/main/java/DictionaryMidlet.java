/*
 * Runs a music-term dictionary on a MIDP phone, moving between screens by building a Form or List
 * and handing it to the shared Display. startApp reads an activation flag from a record store,
 * then shows a splash screen. Listener classes call back into the methods here to show menus,
 * search results and about pages. A search needs checkAccess to open the paired key and meaning
 * resource streams for the word's first letter before loadWordList reads them in step; showMeaning
 * then reads the arrays loadWordList filled. checkSerial writes the record startApp reads, so
 * activation lasts across launches.
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Dictionary of Music Terms MIDlet program
**/

public class DictionaryMidlet extends MIDlet {
    /**
     * Attached only to the splash screen, where MenuCommandListener receives it.
     */
    private Command nextCommand;
    /**
     * Created once in startApp and shared by many screens; listeners compare the incoming command
     * with this instance by reference.
     */
    Command         backCommand;
    Command         activateCommand;
    Command 	    nextPageCommand ;

    Command         helpCommand;

    /**
     * The search text. It must hold at least one character when loadWordList runs, because
     * checkAccess reads its first character; showMeaning overwrites it with the chosen word.
     */
    protected String currentWord;
    /**
     * Reads keys from the i resource of the current letter, while meaningStream reads the v
     * resource. Each readUTF on one is paired with one on the other, so entry n of both streams
     * refers to the same term.
     */
    private DataInputStream wordStream;
    private DataInputStream meaningStream;

    Form            registerForm;
    Form 	        wordForm ;
    TextField       keyField;
    TextField       activationKeyField;
    Display         display;
    /**
     * Reassigned by menuScreen and aboutScreen; AboutMenuListener reads its selected index, so it
     * must hold the list now on screen.
     */
    List            menuList ;

    private 		String menuItems[] =
                    {"Search" , "Diary", "About", "Register" , "Exit"} ;
    private String currentKey;
    private String currentMeaning;
    /**
     * Sized 8 in startApp: loadWordList stores at most 7 results and then a null after the last
     * one.
     */
    private String[] words;
    private String[] meanings;
    private int wordCount;
    /**
     * Rebuilt by each search. Word rows come first in words order, followed by one fixed extra
     * entry, so row i matches words[i].
     */
    ChoiceGroup     wordChoices;
    Timer           timer;
    String          lastSearch ;
    /**
     * Single-element key that decodeText XORs with every byte.
     */
    private int[] xorKey = {9};
    /**
     * Set from the stored record in startApp or by a successful checkSerial; while false,
     * checkAccess refuses words starting with c to z.
     */
    protected boolean activated;

    public void startApp() {
        // Initialize Variables.
        display = Display.getDisplay(this);
        words = new String[8];
        meanings = new String[8];


        nextCommand = new Command("Next", Command.SCREEN, 0);
        nextPageCommand = new Command("Next Page", Command.SCREEN, 4) ;
        backCommand = new Command("Back", Command.BACK, 4);
        helpCommand = new Command("Help",  Command.SCREEN,  5);

        try {

		       	RecordStore        rs ;
		       	RecordEnumeration  re ;
		       	String reg = "regM07" ;
             	// Creates the store when it is missing, so a first launch finds it empty and
             	// leaves activated false.
             	rs = 	RecordStore.openRecordStore( reg,true);
              	re =    rs.enumerateRecords(null, null, false);
              	// Only the first record is checked; it unlocks the app when its bytes read as
              	// "ok", the value checkSerial writes.
              	if ( re.hasNextElement())
              	{
              		byte[] indata = rs.getRecord(re.nextRecordId());
              		String str = new String(indata);
              		if ( str.equals("ok"))
              			activated = true ;
              		// The store is closed only inside this branch, when a record was found.
              		rs.closeRecordStore();
              	}

        } catch (Exception e) { e.printStackTrace(); }


        Displayable splashScreen = new SplashCanvas();
        splashScreen.addCommand(nextCommand);
        splashScreen.setCommandListener(new MenuCommandListener(this));

        display.setCurrent(splashScreen);
	}


    public void menuScreen() {
		// A new List is built on every call and stored in menuList, replacing any about list left
		// there.
		menuList = new List("Select", Choice.IMPLICIT, menuItems, null) ;
		menuList.setCommandListener(new MainMenuCommandListener(this)) ;
		display.setCurrent(menuList) ;
	}




    /**
     * Fills words and meanings with the first entry whose key starts with currentWord, plus up to
     * six entries that follow it in file order whatever their prefix, then shows them on wordForm.
     * For example, with currentWord "ab" and keys "a", "abc", "abd", "b", the key "a" is skipped
     * as too short, "abc" becomes words[0], and "abd" and "b" follow, giving wordCount 3 when the
     * file ends.
     */
    protected final void loadWordList() {
          // Verify that the search string is a valid prefix:
          if (!checkAccess(wordForm)) {
              return;
          }

          // Find the first word that starts with the search string,
          // then read the words that follow it.

          int wordLength = currentWord.length();
          // wordCount stays 0 when the stream ends before any match, because the EOF from readUTF
          // jumps to the catch before the assignment; the second loop then hits EOF at once, and
          // the list shows only the fixed entry.
          wordCount = 0;
          try {
              for (;;)
              {
                  // Read the target word:
                  currentKey = wordStream.readUTF();
                  // The meaning is read even for skipped keys, so both streams stay aligned.
                  currentMeaning = meaningStream.readUTF();
                  int cl = currentKey.length();
                  // A key shorter than the search text cannot have it as a prefix.
                  if (cl < wordLength)
                  {
                      continue;
                  }
                  boolean loopSuccess = true;


                      for (int i = 0; i <wordLength ; i++)
                      {
                          if (currentWord.charAt(i) != currentKey.charAt(i))
                          {
                              loopSuccess = false;
                              break;
                          }
                      }
                      if (!loopSuccess) continue;

                  // Leaves the loop with currentKey and currentMeaning holding the first match.
                  break;
              }

              // Add the first match and up to 6 following words:
              words[0] = currentKey;
              // Meanings are stored XOR-decoded and trimmed; showMeaning still expands their <nl>
              // markers when displaying.
              meanings[0] = decodeText(currentMeaning).trim();
              wordCount = 1;
          } catch (Exception e) { e.printStackTrace(); }

          try {
              // Stops at 7 entries, leaving words[7] free for the null written below.
              while (wordCount < 7)
              {
                  currentKey = wordStream.readUTF();
                  currentMeaning = meaningStream.readUTF();
                  words[wordCount] = currentKey;
                  meanings[wordCount] = decodeText(currentMeaning).trim();
                  wordCount++;
              }
          } catch (EOFException e){ e.printStackTrace(); }
              catch (Exception e) { e.printStackTrace(); }
          // Marks the end of the results; wordCount is at most 7, inside the 8-slot array.
          words[wordCount] = null;

          // Create the ChoiceGroup (item list) with the list of words:
          wordChoices = new ChoiceGroup("List of words:",
                                        ChoiceGroup.EXCLUSIVE);
          for (int i = 0; i < wordCount; i++) {
              wordChoices.append(words[i], null);
          }
          wordChoices.append("www.acmemobile.example", null) ;
          // Selects the last, fixed entry, so no word is chosen until the user picks one.
          wordChoices.setSelectedIndex(wordChoices.size()-1,true) ;


          // Removes items after the first, so earlier results do not pile up before the new
          // ChoiceGroup is appended.
          if( wordForm.size() >= 2) {
            for (int i = 1; i < wordForm.size(); i++)
               wordForm.delete(i);
          }

          wordForm.append(wordChoices);

    }


  /**
   * wordIndex must be below wordCount, since later slots hold null or entries from an older
   * search.
   */
  protected final void showMeaning(int wordIndex) {
      // Construct a form to display the meaning of the input term.
      Form meaningForm = new Form("Word's Meaning");

      currentWord = words[wordIndex];
      currentMeaning = meanings[wordIndex];

      StringBuffer meaningBuffer = null ;
      try {
          // Turns each <nl> marker in the meaning into a newline before display.
          meaningBuffer =  expandLineBreaks(currentMeaning) ;
      } catch (Exception e ) { e.printStackTrace() ;}
      System.out.println("Here comes" + meaningBuffer.toString());
      // Shows the term lowercased as the label, with the expanded meaning as the text.
      meaningForm.append(new StringItem(currentWord.toLowerCase() +
                                       ": ", meaningBuffer.toString()));
      meaningForm.addCommand(backCommand);

      meaningForm.setCommandListener(new ScrollToEndListener(this));

      display.setCurrent(meaningForm);
}

  // aboutScreen
  public void aboutScreen()
  {
	  // The order of these entries matches the indices AboutMenuListener switches on: 0 product, 1
	  // developer, 2 license, anything else contact.
	  String[] amenuItems = { "About Product", "About Developer", "About License" ,  "Contact Info" } ;
	  // Text values for the about menu items:

      menuList = new List("Select", Choice.IMPLICIT, amenuItems, null) ;

      menuList.addCommand(backCommand) ;
      // Replaces menuList, so AboutMenuListener reads its selection from this list.
      menuList.setCommandListener(new AboutMenuListener(this)) ;
      display.setCurrent(menuList) ;
  }

  public void aboutScreenProduct()
  {
	  // Constuct /populate the form:
      Form form = new Form("About Product:");
      StringItem si = new StringItem("Dictionary of Music Terms", "");
      // LAYOUT_2 selects MIDP 2.0 layout rules; the heading is centered, and each following item
      // sits on its own line.
      si.setLayout( Item.LAYOUT_2 | Item.LAYOUT_CENTER
				                       | Item.LAYOUT_NEWLINE_AFTER) ;
      form.append(si);

      si = new StringItem("", "It contains all the necessary music terms.");
      si.setLayout( Item.LAYOUT_2 | Item.LAYOUT_LEFT
				                       | Item.LAYOUT_NEWLINE_AFTER) ;
      form.append(si);

      si = new StringItem("", "The best user-interface is provided.");
      si.setLayout( Item.LAYOUT_2 | Item.LAYOUT_LEFT
				                       | Item.LAYOUT_NEWLINE_AFTER) ;
      form.append(si);

      si = new StringItem("", "A diary/notebook is provided to save custom data and short notes.");
      si.setLayout( Item.LAYOUT_2 | Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_BEFORE
				                       | Item.LAYOUT_NEWLINE_AFTER) ;
      form.append(si);

      form.addCommand(backCommand) ;
      // Back on this form returns to the about submenu through AboutProductListener.
      form.setCommandListener(new AboutProductListener(this)) ;
      display.setCurrent(form);
	}

  public void aboutScreenDeveloper()
  {
	  // Constuct /populate the form:
      Form form = new Form("Developed By");
      StringItem si = new StringItem("Acme Mobile", "");
      si.setLayout( Item.LAYOUT_2 | Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_BEFORE   | Item.LAYOUT_NEWLINE_AFTER) ;
      form.append(si);

      si = new StringItem("", "A Legend of future mobile technology.");
      si.setLayout( Item.LAYOUT_2 | Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER) ;
      form.append(si);

      form.addCommand(backCommand) ;
      form.setCommandListener(new AboutCommandListener(this)) ;

      display.setCurrent(form);
	}

  public void aboutScreenLicense()
  {
	  // Constuct /populate the form:
      Form form = new Form("License and agreement");

      StringItem si = new StringItem("The Product is licensed to you on an As-Is basis, subject to the terms and conditions of this Agreement, for your personal use only." , "");
      si.setLayout( Item.LAYOUT_2 | Item.LAYOUT_LEFT
				                       | Item.LAYOUT_NEWLINE_AFTER) ;
      form.append(si);

      si = new StringItem("", "1. You may not modify or create any derivative works of the Product or documentation.");
      si.setLayout( Item.LAYOUT_2 | Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER) ;
      form.append(si);

      si = new StringItem("", "2. You may not decompile, disassemble, reverse engineer, or otherwise attempt to derive the source code for the Product.");
      si.setLayout( Item.LAYOUT_2 | Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_BEFORE  | Item.LAYOUT_NEWLINE_AFTER) ;
      form.append(si);

      si = new StringItem("", "3. You may not redistribute, encumber, sell, rent, lease, sublicense, or otherwise transfer rights to the Product without a prior written permission of Acme Mobile");
      si.setLayout( Item.LAYOUT_2 | Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER) ;
      form.append(si);

      form.addCommand(backCommand);
      form.setCommandListener(new AboutCommandHandler(this));
      display.setCurrent(form);

	}

  public void aboutScreenContact()
  {
	  // Constuct /populate the form:
      Form form = new Form("Contact Us:");

	  StringItem si = new StringItem( "Company: " , "Acme Mobile\n") ;
      form.append(si);

      si = new StringItem("URL: ", "www.acmemobile.example", Item.HYPERLINK);
      form.append(si);

      si = new StringItem("Email: ", "info@acmemobile.example", Item.HYPERLINK);
      form.append(si);

      si = new StringItem("\n", "Copyright \u00A9 2006-2007 Acme Mobile" );
      form.append(si);

	  form.addCommand(backCommand) ;
	  form.setCommandListener(new AboutListener(this)) ;
      display.setCurrent(form);

  }

  /**
   * Decides whether a search may run and, if so, opens the resource streams for the first letter
   * of currentWord; on refusal it writes a message into form and returns false. Only lowercase a
   * to z pass, so "Bar" gets "Invalid Beginning".
   */
  private boolean checkAccess(Form form)
  {
      char firstChar = currentWord.charAt(0);

      // With activated false, "cello" is stopped here because it starts with c, while "allegro"
      // passes on to the checks below.
      if ((!activated) && ((firstChar >= 'c') && (firstChar <= 'z')))
      {
          // Unregistered copies only cover words starting with 'a' or 'b':
          for (int i = 1; i < form.size(); i++) form.delete(i);
          form.append(new StringItem("Activation code:", "Visit our web site to purchase activation code. URL: www.acmemobile.example"));
          return false;
      }



      // Validate the beginning of the word and open the correct part:
      if ((firstChar >= 'a') && (firstChar <= 'z'))
      {
          try {

              String currentWordUpperCase = currentWord.toUpperCase();

              // Closes the previous letter's streams before replacing them, nulling both together
              // so the pair stays in step.
              if (wordStream != null)
              {
                  // Attempt to close the current stream
                  if (wordStream != null)
                  {
                      try {
                          wordStream.close();
                          meaningStream.close();
                          wordStream = null;
                          meaningStream = null;
                      } catch (Exception e) { e.printStackTrace(); }
                  }
              }

              // The file name uses the uppercased first letter, so "bar" opens /res/dms/iB.dat for
              // keys and /res/dms/vB.dat for meanings.
              wordStream = new DataInputStream(
                  this.getClass().getResourceAsStream("/res/dms/i" + currentWordUpperCase.charAt(0) + ".dat"));
            meaningStream = new DataInputStream(
                    this.getClass().getResourceAsStream("/res/dms/v" + currentWordUpperCase.charAt(0) + ".dat"));
            return true;
        } catch (Exception e) {
            // A failure while opening reports no access, with no message added to the form.
            return false;
        }
    }
    else // Request the input of a valid word.
    {
        // Clears items after the first before writing the notice.
        for (int i = 1; i < form.size(); i++) {
            form.delete(i);
        }
        form.append(new StringItem("", "Invalid Beginning"));
        return false;
    }
}

    /**
     * Returns a copy of inputString in which every four-character "<nl>" marker becomes one
     * newline, so "a<nl>b" becomes "a", a newline, then "b". The loop bound is recomputed on each
     * pass because every replacement shortens the buffer by three characters.
     */
    private static StringBuffer expandLineBreaks(String inputString) {

    // Empty input returns at once with an empty buffer.
    if (inputString.length() == 0) {
        return new StringBuffer("");
    }
    StringBuffer stringBuffer = new StringBuffer(inputString);
    for (int index = 0; index <= stringBuffer.length() - 4; index++) {
        // This should move forward one at a time, even if an
        // instance is found.
        if ((stringBuffer.charAt(index) == '<')
            && (stringBuffer.charAt(index + 1) == 'n')
            && (stringBuffer.charAt(index + 2) == 'l')
            && (stringBuffer.charAt(index + 3) == '>')) {
            // Replace <nl> character with newline character:
            stringBuffer.delete(index, index + 4);
            stringBuffer.insert(index, "\n");
        }
    }
    return stringBuffer;
}

    /**
     * XORs each byte of the platform-default encoding of inputString with xorKey[0] and rebuilds a
     * String from the result, so one call undoes another when the bytes survive that encoding.
     */
    private String decodeText(String inputString) {
    byte[] inputBytes = inputString.getBytes();
    for (int index = 0; index < inputBytes.length; index++) {
        inputBytes[index] ^= xorKey[0];
    }
    return new String(inputBytes);
}



  /**
   * Each pause rebuilds and shows the main menu, so the user resumes there rather than on the
   * earlier screen.
   */
  public void pauseApp() {
  	menuScreen() ;
  }

  public void destroyApp(boolean unconditional) {
  }

     /**
      * Builds the registration form on each call; RegisterCommandListener handles its Activated,
      * Back and Help commands. When already activated, the two delete loops empty the form, the
      * Activated command is removed, and a thank-you message is shown instead.
      */
     void  showRegisterScreen() {
         registerForm = new Form("Register Page of DMT");

    // Created here rather than in startApp, so each call makes a new instance for the latest form.
    activateCommand = new Command("Activated", Command.SCREEN, 0);



    activationKeyField = new TextField("Activation Key:",
                                         "", 30, TextField.ANY);


    registerForm.append(new StringItem("Enter code to activate this application.", null));
    registerForm.append(activationKeyField);

    registerForm.addCommand(activateCommand);
    registerForm.addCommand(backCommand);
    registerForm.addCommand(helpCommand);
    registerForm.setCommandListener(new RegisterCommandListener(this));
    if ( activated )
    {
       		for (int i=0;i <registerForm.size(); i++)
		registerForm.delete(i);
                registerForm.removeCommand(activateCommand);


    		for (int i=0;i <registerForm.size(); i++)
		registerForm.delete(i);
                registerForm.append(new StringItem("Congratulation: ", "Enjoy Dictionary of Music Terms. Thank you for registering our product."));




        display.setCurrent(registerForm);
    } else
    display.setCurrent(registerForm);

  }


   /**
    * Splits serialKey at its first "FL": characters before it form the user id and characters
    * after it the code, which once trimmed must equal ActivationCodeGenerator's encoding of that
    * id. For "12FL34" the id is "12" and the code is "34"; a key with no "FL" gives the whole key
    * as id and an empty code.
    */
   boolean checkSerial(String serialKey)
  {

     		int i ;
                StringBuffer uin = new StringBuffer() ;
                StringBuffer sn = new StringBuffer() ;
        	if (serialKey != null && serialKey.equals("") == false )
        	{
        		// The key is "<user id>FL<code>":
        		for ( i=0 ;i  <serialKey.length(); i++)
        		{
        			// The bounds check keeps a trailing F as part of the id instead of reading
        			// past the end.
        			if ( serialKey.charAt(i) == 'F' && i + 1 < serialKey.length() && serialKey.charAt(i+1) == 'L')
        			{
        				// Moves i onto the L, so the second loop starts right after it.
        				i++ ;
        				break ;
        			}
        			uin.append(serialKey.charAt(i)) ;
        		}
        		for ( int j=i+1 ; j< serialKey.length() ; j++)
        		{
        			sn.append(serialKey.charAt(j)) ;
        		}
                   	String ret = "" ;

                    ActivationCodeGenerator acg =
                    new ActivationCodeGenerator("ACTIVATION_SECRET_PLACEHOLDER", uin.toString()) ;
                    ret = acg.encode() ;
                   String ukey = sn.toString().trim() ;
                  // On a match the flag is set and an "ok" record is added to the store startApp
                  // reads, so later launches start activated.
                  if ( ret.equals(ukey)  ) {
                         try {
                              // Record the key on RMS
                              activated = true ;
                              RecordStore rs = RecordStore.openRecordStore("regM07" ,true) ;
                              String k  = new String("ok") ;
                              int L = rs.addRecord(k.getBytes(), 0, k.length()) ;
                  return true ;
                         } catch ( Exception e)
                         {
                             // A write failure shows an alert that stays until dismissed, and
                             // false is returned, while activated, set above, stays true for this
                             // run.
                             Alert alertBenutzername = new Alert("Runtime Error",
                                "Write Disk Error.", null, AlertType.INFO);
                                 alertBenutzername.setTimeout(Alert.FOREVER);
                                 display.setCurrent(alertBenutzername);
                         }
                    				return false ;
                    }
                    else {
                         // A wrong code gets an alert with Alert.FOREVER, so the user must dismiss
                         // it.
                         Alert alertBenutzername = new Alert("Error",
                                "Please enter correct code.", null, AlertType.INFO);
                                 alertBenutzername.setTimeout(Alert.FOREVER);
                                 display.setCurrent(alertBenutzername);
                    		return false ;
                         }
        	}
        	else {
                         // Null or empty input gets the same alert as a wrong code.
                         Alert alertBenutzername = new Alert("Error",
                                "Please enter correct code.", null, AlertType.INFO);
                                 alertBenutzername.setTimeout(Alert.FOREVER);
                                 display.setCurrent(alertBenutzername);
                	return false ;
                  }

  }

}
