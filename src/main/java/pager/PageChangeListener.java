package pager;

/**
 * Page changes of the pager under a sliding tab strip, as the strip passes them on.
 */
public interface PageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
