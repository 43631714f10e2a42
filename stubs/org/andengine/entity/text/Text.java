// Stand-in for AndEngine's Text (stubs/): keeps its font, string and character capacity; draws nothing.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
    private final Font mFont;
    private final int mCharactersMaximum;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        // Width and height stay 0 here; AndEngine's Text sizes itself from the font's glyphs
        // whenever its text is set.
        super(pX, pY, 0, 0);
        mFont = pFont;
        mCharactersMaximum = pCharactersMaximum;
        setText(pText);
    }

    public Font getFont() {
        return mFont;
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(final CharSequence pText) throws OutOfCharactersException {
        if (pText.length() > mCharactersMaximum) {
            throw new OutOfCharactersException("Text '" + pText + "' is longer than the capacity " + mCharactersMaximum + ".");
        }
        mText = pText;
    }
}
