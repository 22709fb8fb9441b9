// Stand-in for androidx.fragment's FragmentActivity (an AAR that Maven Central does not serve): the code uses no fragments, only the Activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
