// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

/**
 * A news story of the news screens: headline by language, story, the product it is about ("" for
 * market news) and, for some, an attachment (a PDF announcement).
 */
final class News {

    final String id;
    /** yyyy-MM-dd HH:mm:ss */
    final String time;
    final String titleEn;
    final String titleTc;
    final String titleSc;
    final String story;
    final String productKey;
    /** File name of the attachment, "" for none. */
    final String attachment;

    News(String id, String time, String titleEn, String titleTc, String titleSc, String story, String productKey,
         String attachment) {
        this.id = id;
        this.time = time;
        this.titleEn = titleEn;
        this.titleTc = titleTc;
        this.titleSc = titleSc;
        this.story = story;
        this.productKey = productKey;
        this.attachment = attachment;
    }

    String title(String language) {
        if ("tc".equals(language) || "big5".equals(language) || "2".equals(language)) {
            return titleTc;
        }
        if ("sc".equals(language) || "gb".equals(language) || "3".equals(language)) {
            return titleSc;
        }
        return titleEn;
    }

    /** The attachment's content: the story as a one-page announcement. */
    byte[] attachmentPdf() {
        java.util.List<String> lines = new java.util.ArrayList<>();
        lines.add(time);
        lines.add("");
        for (String part : story.split("(?<=\\G.{90})")) {
            lines.add(part);
        }
        return Pdf.text(titleEn, lines);
    }
}
