package hk.lanberel.ketradepro.marketinfo.models;

/**
 * One row of the related warrants / CBBCs list: three codes of the left column (calls or bulls)
 * and three of the right column (puts or bears). A missing code is "".
 */
public class ObvaNorRelatedItem {
    public final String left1;
    public final String left2;
    public final String left3;
    public final String right1;
    public final String right2;
    public final String right3;

    public ObvaNorRelatedItem(String left1, String left2, String left3, String right1, String right2, String right3) {
        this.left1 = left1;
        this.left2 = left2;
        this.left3 = left3;
        this.right1 = right1;
        this.right2 = right2;
        this.right3 = right3;
    }

    public String[] getLefts() {
        return new String[]{left1, left2, left3};
    }

    public String[] getRights() {
        return new String[]{right1, right2, right3};
    }
}
