// Stand-in for androidx.profileinstaller.ProfileInstallReceiver (androidx profileinstaller
// library; no jar is served). Only library-internal branches name it: a receiver whose result code
// reports the outcome of a profile install; there is no profile to install here.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
