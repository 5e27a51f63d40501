// Stand-in for a library-internal type: a list item. Signatures only, as the code uses them.
package listeners;

public class ListItem {
}
