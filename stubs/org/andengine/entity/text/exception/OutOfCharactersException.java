// Stand-in for AndEngine's OutOfCharactersException (stubs/): thrown when a Text is given more characters than its capacity.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
    public OutOfCharactersException(final String pMessage) {
        super(pMessage);
    }
}
