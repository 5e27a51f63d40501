package app.ui.listeners;

import hk.com.lanberel.ui.activity.DisclaimerActivity;

import java.io.IOException;

public final class DisclaimerResponseCallback implements qb.f_2 {
    public final DisclaimerActivity activity;

    public final int mode;
    public DisclaimerResponseCallback(DisclaimerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void logFailureQuietly(qb.e_2 call, IOException e) {
    }
    private void logFailure(qb.e_2 call, IOException e) {
    }
    @Override
    public final void onFailure(qb.e_2 call, IOException e) {
    }

    @Override
    public final void onResponse(qb.e_2 call, final qb.g0_2 response) throws IOException {
        final DisclaimerActivity dialogActivity = activity;
        switch (mode) {
            case 0: {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                } else {
                    try {
                        dialogActivity.primaryContent = new String(response.h.f(), "UTF-8");
                        dialogActivity.refreshContent();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } break;
            default: {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                } else {
                    try {
                        dialogActivity.secondaryContent = new String(response.h.f(), "UTF-8");
                        dialogActivity.refreshContent();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
