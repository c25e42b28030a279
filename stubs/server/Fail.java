/* Part of the stand-in backend (see Server): a business error, answered as its error code and message. */
package server;

public class Fail extends Exception {
    final String error;

    public Fail(String error, String message) {
        super(message);
        this.error = error;
    }
}
