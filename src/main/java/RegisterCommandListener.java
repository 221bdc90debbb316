/*
 * Handles the three commands of the registration form. Activate checks the entered key with
 * DictionaryMidlet.checkSerial and, on success, replaces the form's content with a thank-you
 * message. Back returns to the menu. Help shows a freshly built form explaining how to obtain a
 * code; its Back goes through BackCommandListener, which reopens the registration screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

final class RegisterCommandListener implements CommandListener {
    private final DictionaryMidlet screen;

    RegisterCommandListener(DictionaryMidlet dictionaryMidlet) {
        this.screen = dictionaryMidlet;
    }

    @Override // javax.microedition.lcdui.CommandListener
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.screen.activateCommand) {
            String string = this.screen.activationKeyField.getString();
            // A failed check leaves the form unchanged and shows no message.
            if (this.screen.checkSerial(string)) {
                // Items are deleted from the last index down so the remaining indexes stay valid
                // as the form shrinks.
                for (int i = this.screen.registerForm.size() - 1; i >= 0; i--) {
                    this.screen.registerForm.delete(i);
                }
                // Removing activateCommand stops the form from offering activation again after a
                // successful check.
                this.screen.registerForm.removeCommand(this.screen.activateCommand);
                for (int i2 = this.screen.registerForm.size() - 1; i2 >= 0; i2--) {
                    this.screen.registerForm.delete(i2);
                }
                this.screen.registerForm.append(new StringItem("Congratulation: ", "Enjoy Dictionary of Music Terms. Thank you for registering our product."));
            }
        } else if (command == this.screen.backCommand) {
            this.screen.menuScreen();
        } else if (command == this.screen.helpCommand) {
            // The help form is built anew on each request and is not stored on the midlet.
            Form form = new Form("How to register");
            form.append(new StringItem("Visit our website to purchase activation code.", null));
            form.append(new StringItem("Activation Code: ", "Enter activation code to this field.\n"));
            form.append(new StringItem("URL", "http://www.musicvendor.example"));
            form.append(new StringItem("Email", "info@musicvendor.example"));
            form.addCommand(this.screen.backCommand);
            form.setCommandListener(new BackCommandListener(this.screen));
            this.screen.display.setCurrent(form);
        }
    }
}
