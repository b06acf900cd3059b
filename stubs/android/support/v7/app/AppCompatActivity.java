package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the support library's AppCompatActivity: hands on to the served support-v4
 * FragmentActivity, whose getSupportFragmentManager the activities call.
 */
public class AppCompatActivity extends FragmentActivity {
}
