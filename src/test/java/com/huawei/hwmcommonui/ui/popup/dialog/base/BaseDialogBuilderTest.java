/*
 * Checks the dialog builders on a bare Activity. For BaseDialogBuilder it covers title, message,
 * left and right action buttons, the click callbacks, and the refusal of a dialog with neither
 * title nor message. For EditDialogBuilder it covers a confirm button that depends on the input,
 * and the input and length settings. Each test builds with chained setters and show(), then finds
 * the dialog's views by id and drives them with performClick or text edits.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDialogBuilderTest {
    /**
     * A new activity is made for each test, since JUnit creates a new instance per test method; it
     * only hosts the dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Records the positions the OK callback receives; it is read after the click.
     */
    private final List<Integer> clicks = new ArrayList<>();

    @Test
    public void dialogShowsTitleMessageButtonsAndRunsTheClickedButtonsCallback() {
        // The callback records its position and dismisses the dialog itself.
        ButtonParams ok = new ButtonParams("OK", (dialog, button, pos) -> {
            clicks.add(pos);
            dialog.dismiss();
        });
        // Actions fill the buttons left to right: Cancel, added first, takes the left button and
        // OK the right, so OK's callback is given position 1.
        BaseDialog dialog = new BaseDialogBuilder(activity).setTitle("Leave meeting").setMessage("Really leave?")
                .addAction("Cancel", null).addAction(ok.getText(), ok.getListener()).show();

        // show() returns the very dialog Robolectric recorded as shown last.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.base_dialog_title);
        TextView message = dialog.findViewById(R.id.base_dialog_message);
        assertEquals("Leave meeting", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Really leave?", message.getText().toString());
        Button cancel = dialog.findViewById(R.id.hwmconf_dialog_button_left);
        Button confirm = dialog.findViewById(R.id.hwmconf_dialog_button_right);
        assertEquals("Cancel", cancel.getText().toString());
        assertEquals("OK", confirm.getText().toString());

        confirm.performClick();
        assertEquals(1, clicks.size());
        // 1 is OK's index as the second action added.
        assertEquals(1, (int) clicks.get(0));
        // Only the callback's own dismiss() closes the dialog here.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buttonWithoutCallbackDismissesAndEmptyDialogIsRefused() {
        // An action with a null listener still closes the dialog when its button is tapped.
        BaseDialog dialog = new BaseDialogBuilder(activity).setMessage("Note").addAction("Close", null).show();
        ((Button) dialog.findViewById(R.id.hwmconf_dialog_button_left)).performClick();
        assertFalse(dialog.isShowing());
        try {
            // With no title and no message, show() must throw IllegalArgumentException; reaching
            // the next line fails the test.
            new BaseDialogBuilder(activity).addAction("Close", null).show();
            throw new AssertionError("a dialog with neither title nor message was shown");
        } catch (IllegalArgumentException expected) {
            // The latest dialog is still the first one, so the refused builder showed nothing.
            assertSame(dialog, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void editDialogEnablesConfirmOnlyForInputAndHandsTheInputOn() {
        List<String> inputs = new ArrayList<>();
        // The listener receives the dialog, so the OK listener casts it back to EditDialog to read
        // the typed input.
        EditDialog dialog = new EditDialogBuilder(activity).setTitle("Nickname").setHint("name")
                .addAction("Cancel", (d, b, i) -> d.dismiss())
                .addAction("OK", (d, b, i) -> inputs.add(((EditDialog) d).getInput())).show();
        Button confirm = dialog.getButtons().get(1);
        // With nothing typed, the second button (confirm) starts disabled while Cancel is enabled.
        assertFalse(confirm.isEnabled());
        assertTrue(dialog.getButtons().get(0).isEnabled());

        TextView input = dialog.findViewById(R.id.edit_dialog_edit_text);
        input.setText("Alice");
        // Setting text enables confirm at once, with no looper pass needed.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals("Alice", inputs.get(0));
    }

    @Test
    public void editDialogTakesADigitTypedOverTheWholeFullInput() {
        // The default value fills all 16 characters of the maximum, so a key can only go in by
        // replacing the selection.
        EditDialog dialog = new EditDialogBuilder(activity).setTitle("Guest password").setMaxLength(16)
                .setMinLength(4).setDefaultValue("1234567890123456").addAction("OK", null).show();
        EditText input = dialog.findViewById(R.id.edit_dialog_edit_text);
        input.selectAll();
        // A key typed over the selection replaces it.
        input.getText().replace(input.getSelectionStart(), input.getSelectionEnd(), "9");
        // The result is a single character, below the minimum of 4, and the field still holds it.
        assertEquals("9", input.getText().toString());
    }
}
