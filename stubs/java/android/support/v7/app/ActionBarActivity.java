/*
 * Stand-in for the support library's ActionBarActivity, which no registry here serves: a plain
 * Activity, whose own action bar shows the options menu.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Lacks the support library's getSupportActionBar.
 */
public class ActionBarActivity extends Activity {
}
