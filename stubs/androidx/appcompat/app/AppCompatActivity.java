// Stand-in for the AppCompat library's AppCompatActivity, which no registry here serves:
// a plain android.app.Activity, with no members of its own.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Any theme works here, unlike AppCompat, which throws without an AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
