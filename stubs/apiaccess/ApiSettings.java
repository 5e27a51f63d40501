// Stand-in for a library-internal type: GMS Api.ApiOptions (its no-options default). Signatures only, as the code uses them.
package apiaccess;

public class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettings();
}
