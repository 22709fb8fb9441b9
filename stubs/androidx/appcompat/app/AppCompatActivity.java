// Stand-in for androidx.appcompat's AppCompatActivity (an AAR that Maven Central does not serve): a plain Activity on a platform theme.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
