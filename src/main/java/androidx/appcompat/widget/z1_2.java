/*
 * Each spinner pick is written into a field of the owner held in g, and the owner then reloads.
 * Kind 2 stores the period taken from the owner's periods array; kind 3 stores the selected
 * Industry and passes its code to the stock fragment before reloading.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.obvanor.GridSheetFragment;
import app.obvanor.IndustryTabFragment;
import hk.lanberel.ketradepro.marketinfo.models.Industry;

/**
 * The spinner listeners of the company sheets (kind 2, report period) and the industry tab (kind
 * 3, industry), merged into one class.
 */
public final class z1_2 implements AdapterView.OnItemSelectedListener {
    public final int f;
    public final Object g;

    public z1_2(Object owner, int kind) {
        this.f = kind;
        this.g = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.f) {
            case 2: {
                GridSheetFragment fragment = (GridSheetFragment) this.g;
                // A position outside periods, or the period already selected, returns without a
                // reload; the identity check (==) avoids a second fetch when the spinner
                // re-reports the current choice, as it can on first layout.
                if (position < 0 || position >= fragment.periods.length || fragment.selectedPeriod == fragment.periods[position]) {
                    return;
                }
                fragment.selectedPeriod = fragment.periods[position];
                fragment.refresh();
                return;
            }
            case 3: {
                IndustryTabFragment fragment = (IndustryTabFragment) this.g;
                Object item = parent.getItemAtPosition(position);
                // A null or non-Industry row is skipped, so selectedIndustry only ever holds an
                // Industry.
                if (!(item instanceof Industry)) {
                    return;
                }
                fragment.selectedIndustry = (Industry) item;
                // The stock fragment may not exist yet; the code is then only kept in
                // selectedIndustry.
                if (fragment.stockFragment != null) {
                    fragment.stockFragment.setIndustryCode(fragment.selectedIndustry.getCode());
                }
                fragment.refreshMarketInfo();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Clearing the selection leaves the stored period or industry as it was.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
