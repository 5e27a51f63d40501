// Stand-in for a library-internal type: DragSortListView scroll profile holding its list. Signatures only, as the code uses them.
package app.common;

import app.dragsort.ScrollProfile;

public class TargetHolder implements ScrollProfile {
    public Object target;
}
