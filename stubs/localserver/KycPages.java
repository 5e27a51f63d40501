// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account-opening (KYC) portal under /AUTO/: the application form, whose links carry the query
 * flags the app's KycWebViewClient routes on (agreeKYCData, uploadVideoAndImage, gdcaTakeVideo,
 * reUploadVideo, restoreForm, token), the status enquiry, the signing of the form (gdcaSign.php:
 * the certificate of the application, then the signature) and the video upload. Each application
 * is known by the reference (token) the form handed out.
 */
final class KycPages {

    /** An application: its reference, the videos and images uploaded, whether the form is signed. */
    static final class Application {
        final String token;
        final Map<String, byte[]> uploads = new LinkedHashMap<>();
        final Map<String, String> fields = new LinkedHashMap<>();
        boolean signed;
        final String created = Times.now();

        Application(String token) {
            this.token = token;
        }
    }

    private final LocalServer server;
    private final Map<String, Application> applications = new LinkedHashMap<>();

    KycPages(LocalServer server) {
        this.server = server;
    }

    /** The application of a reference; null when the portal never handed it out. */
    Application application(String token) {
        synchronized (applications) {
            return applications.get(token);
        }
    }

    boolean handle(WebServer.Call call) throws IOException {
        if (!call.path.startsWith("/AUTO/")) {
            return false;
        }
        String page = call.path.substring("/AUTO/".length());
        Map<String, String> form = "POST".equalsIgnoreCase(call.method) && !isMultipart(call) ? call.form() : call.query;
        String token = form.getOrDefault("token", "");
        switch (page) {
            case "onlineKYC.php": {
                Application app = application(token);
                if (app == null) {
                    app = new Application(token.isEmpty() ? Crypto.hexToken(12) : token);
                    synchronized (applications) {
                        applications.put(app.token, app);
                    }
                }
                String base = server.webUrl("/AUTO/onlineKYC.php?token=" + app.token);
                call.html(WebPages.page("Open an account", "<p>Application reference " + Xml.escape(app.token) + "</p>"
                        + "<ol><li><a href='" + base + "&agreeKYCData=true'>Agree to the personal data statement</a></li>"
                        + "<li><a href='" + base + "&uploadVideoAndImage=true'>Take your ID photo and video</a></li>"
                        + "<li><a href='" + base + "&gdcaTakeVideo=true'>Record the signing video</a></li>"
                        + "<li><a href='" + base + "&reUploadVideo=true'>Record the video again</a></li>"
                        + "<li><a href='" + server.webUrl("/AUTO/statusEnquiry.php?token=" + app.token) + "'>Application status</a></li></ol>"
                        + "<p><a href='" + base + "&restoreForm=1'>Continue a saved application</a></p>"));
                return true;
            }
            case "statusEnquiry.php": {
                Application app = application(token);
                String status = app == null ? "No such application"
                        : app.signed ? "Form signed; under review"
                        : !app.uploads.isEmpty() ? "Documents received; please sign the form" : "Waiting for documents";
                call.html(WebPages.page("Application status", "<p>Reference " + Xml.escape(token) + ": " + status + "</p>"
                        + (app == null || app.signed ? "" : "<p><a href='" + server.webUrl("/AUTO/gdcaSign.php?token=" + token)
                        + "'>Sign the account opening form</a></p>")));
                return true;
            }
            case "gdcaSign.php":
                sign(call, form, token);
                return true;
            case "uploadVideo.php": {
                if (!"POST".equalsIgnoreCase(call.method)) {
                    call.json(405, Json.obj("code", "1", "msg", "POST only"));
                    return true;
                }
                WebPages.Multipart parts = WebPages.Multipart.parse(call.header("Content-Type"), call.body());
                String ref = parts.fields.getOrDefault("token", token);
                Application app = application(ref);
                if (app == null || parts.fileContent == null) {
                    call.json(400, Json.obj("code", "1", "msg", app == null ? "Unknown application" : "No file"));
                    return true;
                }
                synchronized (applications) {
                    app.uploads.put(parts.fileName == null ? "video" : parts.fileName, parts.fileContent);
                    app.fields.putAll(parts.fields);
                }
                call.json(Json.obj("code", "0", "msg", "received", "token", ref, "size", parts.fileContent.length));
                return true;
            }
            default:
                call.text(404, "text/plain", "Not found");
                return true;
        }
    }

    /**
     * gdcaSign.php: the signing page (GET), action=getCertInfo (the certificate the form is signed
     * with) and action=signPDF (signs it; the reply names the signed application's page).
     */
    private void sign(WebServer.Call call, Map<String, String> form, String token) throws IOException {
        String action = form.getOrDefault("action", "");
        Application app = application(token);
        if (action.isEmpty()) {
            call.html(WebPages.page("Sign the form", "<p>Please sign the account opening form for reference "
                    + Xml.escape(token) + ".</p><p><a href='" + server.webUrl("/AUTO/statusEnquiry.php?token=" + token) + "'>Done</a></p>"));
            return;
        }
        if (app == null) {
            call.json(Json.obj("error_no", "1", "url", "", "error_info", "Unknown application " + token));
            return;
        }
        switch (action) {
            case "getCertInfo":
                call.json(Json.obj("error_no", "0", "error_info", "Certificate holder: applicant " + app.token
                        + "; issuer: " + LocalServer.SITE_NAME + " signing CA; valid from " + app.created.substring(0, 10)
                        + " to " + Times.DATE.format(Times.todayDate().plusYears(1))));
                return;
            case "signPDF":
                synchronized (applications) {
                    app.signed = true;
                }
                call.json(Json.obj("error_no", "0", "error_info", "",
                        "url", URLEncoder.encode(server.webUrl("/AUTO/statusEnquiry.php?token=" + app.token + "&signed=Y"), "UTF-8")));
                return;
            default:
                call.json(Json.obj("error_no", "1", "url", "", "error_info", "Unknown action " + action));
        }
    }

    private static boolean isMultipart(WebServer.Call call) {
        String type = call.header("Content-Type");
        return type != null && type.startsWith("multipart/");
    }
}
