/*
 * Interface with two methods: getError returns a Throwable, and reset takes and returns nothing.
 */
package app.error;

public interface ErrorHandler {

    Throwable getError();
    void reset();
}
