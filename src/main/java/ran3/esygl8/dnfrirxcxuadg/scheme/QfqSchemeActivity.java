/*
 * Forwards the intent that launched it to the handler held by the QfqManager singleton, then
 * finishes and removes its task whether handling succeeds, throws or finds no handler.
 */
package ran3.esygl8.dnfrirxcxuadg.scheme;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;

import app.lib.core.intent.IntentHandler;

/**
 * Invisible 1x1 activity that passes its intent to the SDK handler and closes.
 */
public class QfqSchemeActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shrinks the window to one pixel in the top-left corner and makes it neither focusable
        // nor touchable, so it takes no input from the screen beneath while it briefly exists.
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.height = 1;
        attributes.width = 1;
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        attributes.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        window.setAttributes(attributes);

        IntentHandler handler = QfqManager.getInstance().getSdkUserInfo();
        if (handler != null) {
            try {
                handler.handleIntent(getIntent());
            } catch (Exception e) {
                finishAndRemoveTask();
                return;
            }
        }
        finishAndRemoveTask();
    }
}
