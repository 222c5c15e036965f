// Stand-in for EmojIconActions of the SuperNova emoji library (hani.momanii.supernova_emoji_library), which
// no registry serves: the emoji button toggles a panel of emoji over the root view; a tap on one types it
// into the edit text at the cursor.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {

    /**
     * One grid of fixed emoji; the real library's panel sorts emoji into category tabs, with a tab
     * for recently used ones.
     */
    private static final int[] EMOJI = {
        0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F618, 0x1F61C, 0x1F60E, 0x1F622,
        0x1F621, 0x1F62E, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x2764, 0x1F525,
    };

    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private PopupWindow panel;
    private int keyboardIconId;
    private int smileyIconId;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    /** Makes the emoji button open and close the panel. */
    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(v -> {
            if (panel != null && panel.isShowing()) {
                panel.dismiss();
            } else {
                showPanel();
            }
        });
    }

    /** The button shows [keyboardIconId] while the panel is open and [smileyIconId] while it is closed. */
    public void setIconsIds(int keyboardIconId, int smileyIconId) {
        this.keyboardIconId = keyboardIconId;
        this.smileyIconId = smileyIconId;
        emojiButton.setImageResource(panel != null && panel.isShowing() ? keyboardIconId : smileyIconId);
    }

    private void showPanel() {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(8);
        for (int codePoint : EMOJI) {
            TextView emoji = new TextView(context);
            emoji.setText(new String(Character.toChars(codePoint)));
            emoji.setTextSize(26);
            emoji.setGravity(Gravity.CENTER);
            emoji.setOnClickListener(v -> {
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), ((TextView) v).getText());
            });
            grid.addView(emoji);
        }
        panel = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panel.setOnDismissListener(() -> {
            if (smileyIconId != 0) emojiButton.setImageResource(smileyIconId);
        });
        View anchor = rootView != null ? rootView : editText.getRootView();
        panel.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        if (keyboardIconId != 0) emojiButton.setImageResource(keyboardIconId);
    }
}
