// Stand-in for a library-internal type: ML Kit uploader options. Signatures only, as the code uses them.
package app.mapping;

public class ka_2 {
}
