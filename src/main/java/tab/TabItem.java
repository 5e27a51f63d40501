package tab;

import app.kyc.BaseFragment;

/**
 * One page of a TabFragment: the fragment shown, the tab's title and icons, and the id that
 * names the page in the navigation broadcasts ("barID", "goToPageIndex"). An id of 0 means none.
 */
public class TabItem {
    public BaseFragment fragment;
    public int titleResID;
    public int imageResID;
    public int selectedImageResID;
    public int viewPageID;

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public int getTitleResID() {
        return titleResID;
    }

    public void setTitleResID(int titleResID) {
        this.titleResID = titleResID;
    }

    /**
     * The icon of the tab when not selected; 0 for a tab without icons.
     */
    public int getImageResID() {
        return imageResID;
    }

    public void setImageResID(int imageResID) {
        this.imageResID = imageResID;
    }

    /**
     * The icon of the selected tab; the plain icon when no selected icon was given.
     */
    public int getSelectedImageResID() {
        return selectedImageResID != 0 ? selectedImageResID : imageResID;
    }

    public void setSelectedImagesResID(int selectedImageResID) {
        this.selectedImageResID = selectedImageResID;
    }

    public int getViewPageID() {
        return viewPageID;
    }

    public void setViewPageID(int viewPageID) {
        this.viewPageID = viewPageID;
    }
}
