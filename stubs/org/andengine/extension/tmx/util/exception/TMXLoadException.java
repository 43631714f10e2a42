// Stand-in for AndEngine's TMXLoadException (stubs/): a map could not be opened or parsed.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
    private static final long serialVersionUID = 1L;

    public TMXLoadException(final String pMessage, final Throwable pCause) {
        super(pMessage, pCause);
    }
}
