package newapp.hdmotion.adapter;

import android.support.v4.b.o;
import android.support.v4.b.t;
import android.support.v4.b.x;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends
        x {

    /**
     * Parallel lists. addFragment appends to both, so title i always belongs to fragment i.
     */
    private final List<o> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(t fm) {
        super(fm);
    }

    /**
     * Adds the fragment and its tab title as one pair, keeping both lists the same length.
     */
    public void addFragment(o fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public o a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }


}
