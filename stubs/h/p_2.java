// Stand-in for a library-internal type: appcompat MenuItemImpl (obfuscated). Signatures only.
package h;

public class p_2 {
}
