package android.support.v7.a;

import android.support.v4.app.FragmentActivity;
import android.support.v4.b.t;

/**
 * Stand-in for the support library's AppCompatActivity under its obfuscated name: hands on to the
 * served support-v4 FragmentActivity.
 */
public class f extends FragmentActivity {

    /** The activity's fragment manager. */
    public t e() {
        return new t(getSupportFragmentManager());
    }
}
