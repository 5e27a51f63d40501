// Stand-in for com.google.android.material.carousel.CarouselLayoutManager (material library; no jar
// is served). Only library-internal branches name it; rows are stacked as by a vertical list.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    /** Recomputes the keylines (obfuscated name kept as called); a stacked list has none. */
    public void N0() {
    }
}
