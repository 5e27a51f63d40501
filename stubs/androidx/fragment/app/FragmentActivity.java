// Stand-in for androidx.fragment.app.FragmentActivity (androidx fragment library; no jar is served):
// an Activity; the app's fragments are framework ones (getFragmentManager()).
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
}
