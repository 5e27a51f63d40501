package testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/** Reads what a screen shows and finds its views, as a person looking at it would. */
public final class Screen {

    private Screen() {
    }

    /**
     * The visible text under a view, one line a view in drawing order: the text of TextViews and
     * buttons, an empty EditText's hint, else a view's content description. Views that are not
     * shown (gone, invisible, or inside such) are left out.
     */
    public static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /** The visible text of a fragment's view; empty when it has none (yet). */
    public static String shown(android.app.Fragment fragment) {
        return fragment == null || fragment.getView() == null ? "" : text(fragment.getView());
    }

    /**
     * Every row of a list (ListView, GridView), as a person scrolling through it sees them: each
     * row the adapter makes, one after the other, not only those that fit on the screen.
     */
    public static String listText(android.widget.AbsListView list) {
        StringBuilder out = new StringBuilder();
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence shown = null;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            shown = tv.getText();
            if ((shown == null || shown.length() == 0) && view instanceof EditText) {
                shown = tv.getHint();
            }
        } else if (view.getContentDescription() != null) {
            shown = view.getContentDescription();
        }
        if (shown != null && shown.toString().trim().length() > 0) {
            out.append(shown.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The view with the id name (R.id.xxx -> "xxx") in the activity, null when it has none. */
    public static View find(Activity activity, String idName) {
        if (activity == null) {
            return null;
        }
        return find(activity.getWindow().getDecorView(), idName);
    }

    /** The first shown view with the id name under root, else the first one at all; null when none. */
    public static View find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        if (id == 0) {
            throw new AssertionError("the app has no id " + idName);
        }
        View first = null;
        for (View v : all(root, id, new java.util.ArrayList<View>())) {
            if (v.isShown()) {
                return v;
            }
            if (first == null) {
                first = v;
            }
        }
        return first;
    }

    private static java.util.List<View> all(View view, int id, java.util.List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all(group.getChildAt(i), id, found);
            }
        }
        return found;
    }
}
