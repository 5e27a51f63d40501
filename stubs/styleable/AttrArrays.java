// Stand-in for the android-segmented library's R.styleable: the attribute array SegmentedGroup reads,
// declared in values/attrs.xml.
package styleable;

import hk.com.lanberel.chao.trade.R;

public final class AttrArrays {
    public static final int[] segmentedGroup = R.styleable.SegmentedGroup;
}
