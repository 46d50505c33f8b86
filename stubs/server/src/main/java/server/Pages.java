// Stand-in for the app's back end: the biz web pages (small HTML pages naming the page), images (a generated
// one-colour PNG, its size read from the name where given), the privacy-policy PDF and the update package.
package server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Pages {

    private Pages() {
    }

    /** The reply for a web page, image, PDF or APK path; null for any other path. */
    static Reply serve(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        int bang = name.indexOf('!');   // image-service suffixes such as "guide.png!500"
        if (bang >= 0) name = name.substring(0, bang);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        switch (ext) {
            case "png": case "jpg": case "jpeg": case "gif": case "webp": case "bmp":
                return new Reply(200, "image/png", png(r.path));
            case "pdf":
                return new Reply(200, "application/pdf", pdf("Privacy policy (stand-in): " + name));
            case "apk":
                return new Reply(200, "application/vnd.android.package-archive",
                        ("stand-in update package " + name).getBytes(StandardCharsets.UTF_8));
            case "html": case "htm":
                return new Reply(200, "text/html; charset=UTF-8", html(r.path).getBytes(StandardCharsets.UTF_8));
            default:
                return r.path.startsWith("mobile-hsy")
                        ? new Reply(200, "text/html; charset=UTF-8", html(r.path).getBytes(StandardCharsets.UTF_8)) : null;
        }
    }

    /** A page naming its path and, once loaded, its #route; window.login shows who the app logged in. */
    private static String html(String path) {
        String p = path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + p + "</title></head>\n"
                + "<body><h1>" + p + "</h1><p id=\"route\"></p><p id=\"user\"></p>\n"
                + "<script>document.getElementById('route').textContent = location.hash;\n"
                + "window.login = function (account, password, group) {"
                + " document.getElementById('user').textContent = account + ' (' + group + ')'; };</script>\n"
                + "</body></html>\n";
    }

    /**
     * A PNG in one colour taken from the path, so that different images differ: 64 x 64, or W x H where the name
     * ends in -WxH (poster templates, drawn at the size their QR placement assumes).
     */
    private static byte[] png(String path) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        Matcher size = Pattern.compile("-([1-9]\\d{0,3})x([1-9]\\d{0,3})\\.\\w+(!|$)").matcher(path);
        boolean sized = size.find();
        int w = sized ? Integer.parseInt(size.group(1)) : 64;
        int h = sized ? Integer.parseInt(size.group(2)) : 64;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x808080 | (path.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF showing one line of text. */
    private static byte[] pdf(String text) {
        String t = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replaceAll("[^\\x20-\\x7e]", "?");
        String stream = "BT /F1 14 Tf 40 780 Td (" + t + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
