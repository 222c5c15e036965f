// Stand-in for EmojiconEditText of the SuperNova emoji library (hani.momanii.supernova_emoji_library), which
// no registry serves: a plain EditText (whose text the app reads as non-null); the platform draws the emoji that
// EmojIconActions types into it.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
