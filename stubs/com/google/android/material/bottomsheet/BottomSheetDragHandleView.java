// Stand-in for com.google.android.material.bottomsheet.BottomSheetDragHandleView (material
// library; no jar is served). Only library-internal branches name it: the handle image of a bottom
// sheet.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BottomSheetDragHandleView extends AppCompatImageView {

    public BottomSheetDragHandleView(Context context) {
        super(context);
    }

    public BottomSheetDragHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expands or collapses the sheet the handle belongs to (obfuscated name kept as called); the
     * stand-in handle belongs to no sheet, so nothing changes.
     */
    public boolean c() {
        return false;
    }
}
