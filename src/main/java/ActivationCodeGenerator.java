/**
 * Derives an activation code from a user name and a serial. The constructor normalizes the name
 * and runs computeHash, which folds the characters of name plus serial into a hash below
 * 2147483647 using a per-position weight table. encode then writes that hash as a base-18 digit
 * string. encode divides the hash down to zero as it works, so a second call on the same object
 * returns "0".
 */
final class ActivationCodeGenerator {
    private String name;
    private String serial;
    // Per-character multipliers used by the hash
    private int[] weights = new int[31]; // weight table placeholder
    private long hash;

    ActivationCodeGenerator(String name, String str) {
        // Lower-casing and trimming make the name's letter case and surrounding spaces irrelevant
        // to the resulting code.
        this.name = name.toLowerCase().trim();
        this.serial = str;
        computeHash();
    }

    private void computeHash() {
        if (this.name == null || this.serial == null) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer(this.name);
        stringBuffer.append(this.serial);
        this.hash = 1;
        for (int i = 0; i < stringBuffer.length(); i++) {
            // Each character is multiplied by the weight at position i % 30, scaled and offset by
            // 7, and the running sum is reduced modulo 2147483647 after every step, which keeps it
            // well inside long range.
            this.hash = (this.hash + (23579 * ((this.weights[i % 30] * stringBuffer.charAt(i)) % Integer.MAX_VALUE)) + 7L) % 2147483647L;
        }
        // Small hashes are lifted by a fixed offset; for example, a hash of 100 becomes 715827982.
        if (this.hash < 1073741823) {
            this.hash += 715827882;
            this.hash %= 2147483647L;
        }
        if (this.hash < 0) {
            this.hash = 2147483548L;
        }
    }

    public final String encode() {
        String str = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuffer stringBuffer = new StringBuffer();
        do {
            // Digits come out least significant first and use only the first 18 characters of the
            // alphabet; a hash of 37 appends '1' (37 % 18) and then '2' (37 / 18), giving "12".
            stringBuffer.append(str.charAt((int) (this.hash % 18)));
            this.hash /= 18;
        } while (this.hash != 0);
        return stringBuffer.toString();
    }
}
