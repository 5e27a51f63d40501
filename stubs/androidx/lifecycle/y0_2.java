// Stand-in for androidx.lifecycle.y0_2, the obfuscated ViewModelProvider.Factory of the androidx
// lifecycle library (no jar is served): makes the view model of a class from creation extras
// (obfuscated method name kept as overridden).
package androidx.lifecycle;

public interface y0_2 {

    v0_2 h(Class modelClass, j2.c_2 extras);
}
