package android.support.v4.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Stand-in for the support library's FragmentPagerAdapter under its obfuscated name: hands on to
 * the served support-v4 FragmentPagerAdapter. a(int) is the fragment, b() the count, c(int) the
 * title.
 */
public abstract class x extends FragmentPagerAdapter {

    public x(t fm) {
        super(fm.a);
    }

    public abstract o a(int position);

    public abstract int b();

    public CharSequence c(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return c(position);
    }
}
