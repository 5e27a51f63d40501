package app.treeview;

/**
 * One node of the product tree: a group, a type, a contract month or a product. Nodes point at
 * their parent by id; the adapters show the node text indented by its level, and a node with
 * children opens and closes on a tap (m0_2 kind 2).
 */
public class TreeItem {
    public String contentText;
    public int level;
    public int id;
    public int parendId;
    public boolean hasChildren;
    public boolean expanded;

    public String exchangeCode;
    public String productCode;
    public String name;
    public String big5Name;
    public String gbName;
    public String engName;

    public TreeItem(String contentText, int level, int id, int parendId, boolean hasChildren) {
        this.contentText = contentText;
        this.level = level;
        this.id = id;
        this.parendId = parendId;
        this.hasChildren = hasChildren;
        this.expanded = false;
    }

    public String getContentText() {
        return contentText;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public int getParendId() {
        return parendId;
    }

    public void setParendId(int parendId) {
        this.parendId = parendId;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
