/*
 * Stand-in for the Google and Facebook sign-in screens: a name and an e-mail field with OK and
 * Cancel, started for result. OK hands back what was typed; Cancel hands back nothing.
 */
package stubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SignInActivity extends Activity {
    public static final String NAME = "name", EMAIL = "email";
    public EditText name, email;
    public Button ok, cancel;

    public static Intent intent(Context context) {
        return new Intent(context, SignInActivity.class);
    }

    /**
     * The id a sign-in SDK derives from the e-mail typed, its own for each provider, or null when
     * no e-mail was given.
     */
    public static String idOf(Intent result, String provider) {
        String mail = result == null ? "" : result.getStringExtra(EMAIL);
        return mail == null || mail.trim().isEmpty() ? null : String.valueOf((provider + ":" + mail.trim().toLowerCase()).hashCode() & 0x7fffffffL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        name = new EditText(this);
        name.setHint("Name");
        email = new EditText(this);
        email.setHint("E-mail");
        ok = new Button(this);
        ok.setText("OK");
        cancel = new Button(this);
        cancel.setText("Cancel");
        layout.addView(name);
        layout.addView(email);
        layout.addView(ok);
        layout.addView(cancel);
        setContentView(layout);
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(NAME, name.getText().toString())
                    .putExtra(EMAIL, email.getText().toString()));
            finish();
        });
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
