// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The chart images of the quote screens (chart.php?stock=CODE.EXCH&type=&width=&height=&real=):
 * a PNG line chart of today's minutes (type 0) or of the daily closes (type 1 three months, 2 six
 * months, 3 a year, anything else a month), with the previous close as a dashed line.
 */
final class ChartImage {

    static {
        // no display: the images are drawn in memory
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private ChartImage() {
    }

    static byte[] render(Market market, Product p, int type, int width, int height) throws IOException {
        width = Math.max(60, Math.min(2000, width));
        height = Math.max(40, Math.min(2000, height));
        List<Double> prices = new ArrayList<>();
        if (type == 0) {
            for (String[] bar : market.intraday(p)) {
                prices.add(Double.parseDouble(bar[1]));
            }
        } else {
            int days = type == 1 ? 63 : type == 2 ? 126 : type == 3 ? 250 : 21;
            synchronized (market) {
                for (int i = Math.max(0, p.daily.size() - days); i < p.daily.size(); i++) {
                    prices.add(p.daily.get(i)[4]);
                }
                prices.add(p.nominal);
            }
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0xDDDDDD));
        for (int i = 1; i < 4; i++) {
            g.drawLine(0, height * i / 4, width, height * i / 4);
        }
        if (!prices.isEmpty()) {
            double lo = p.prevClose;
            double hi = p.prevClose;
            for (double v : prices) {
                lo = Math.min(lo, v);
                hi = Math.max(hi, v);
            }
            double span = hi - lo == 0 ? 1 : hi - lo;
            int margin = 4;
            int plotH = height - 2 * margin;
            int y0 = margin + (int) ((hi - p.prevClose) / span * plotH);
            g.setColor(Color.GRAY);
            g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[]{4f, 4f}, 0f));
            g.drawLine(0, y0, width, y0);
            g.setStroke(new BasicStroke(1.5f));
            g.setColor(p.nominal >= p.prevClose ? new Color(0x1B8A3C) : new Color(0xC62828));
            int slots = type == 0 ? Market.sessionMinutes().size() : prices.size();
            int lastX = -1;
            int lastY = -1;
            for (int i = 0; i < prices.size(); i++) {
                int x = slots <= 1 ? 0 : (int) ((long) i * (width - 1) / (slots - 1));
                int y = margin + (int) ((hi - prices.get(i)) / span * plotH);
                if (lastX >= 0) {
                    g.drawLine(lastX, lastY, x, y);
                }
                lastX = x;
                lastY = y;
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
