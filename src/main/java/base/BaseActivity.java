package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' common base: an AppCompat activity, so each screen can set its own Toolbar as the
 * action bar and use the support library's dialogs and widgets.
 */
public class BaseActivity extends AppCompatActivity {
}
