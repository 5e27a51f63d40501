package tab;

/**
 * Posted by TabFragment.onResume: once the pages are laid out again, the page on screen is
 * resumed. kind 0 serves a container nested in another pager, which only resumes its current
 * page; kind 1 a top-level container, which also highlights the current tab again.
 */
public final class TabSelectRunnable implements Runnable {
    public final TabFragment fragment;
    public final int kind;

    public TabSelectRunnable(TabFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The container may have been removed, or its screen left (paused: its page was unloaded),
        // during the delay. A nested container off screen (not its pager's shown page) leaves its
        // page to the outer container, which resumes it when that page is selected.
        if (!fragment.isAdded() || !fragment.isResumed() || fragment.viewPager == null || fragment.pageItems.isEmpty()
                || kind == 0 && !fragment.getUserVisibleHint()) {
            return;
        }
        try {
            if (kind == 1 && fragment.tabLayout != null) {
                fragment.tabLayout.selectTab(fragment.viewPager.getCurrentItem(), 0);
            }
            fragment.refresh();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
