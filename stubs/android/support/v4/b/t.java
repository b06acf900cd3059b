package android.support.v4.b;

import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentManager under its obfuscated name: carries the served
 * support-v4 FragmentManager that does the work.
 */
public class t {
    final FragmentManager a;

    public t(FragmentManager fragmentManager) {
        this.a = fragmentManager;
    }
}
