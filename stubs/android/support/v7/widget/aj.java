package android.support.v7.widget;

/**
 * Stand-in for the support library's default item animator (obfuscated name aj): the RecyclerView
 * stand-in does not animate, so it holds nothing.
 */
public class aj {
}
