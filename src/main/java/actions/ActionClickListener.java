package actions;

import android.app.Activity;
import android.view.View;

import app.messaging.AppController;
import hk.com.lanberel.chao.trade.R;

/**
 * Click listener of the chart screen's panels; kind 13 is the back arrow of the chart type and
 * indicator lists, which closes those lists and shows the chart again.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 13) {
            return;
        }
        Activity activity = AppController.getInstance().getMainActivity();
        if (activity == null) {
            return;
        }
        View chartType = activity.findViewById(R.id.charttypeView);
        if (chartType != null) {
            chartType.setVisibility(View.GONE);
        }
        View indicatorList = activity.findViewById(R.id.techchartlist);
        if (indicatorList != null && indicatorList.getParent() instanceof View) {
            ((View) indicatorList.getParent()).setVisibility(View.GONE);
        }
        View adjustment = activity.findViewById(R.id.techadjusmentview);
        if (adjustment != null) {
            adjustment.setVisibility(View.GONE);
        }
    }
}
