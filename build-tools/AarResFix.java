/*
 * Walks each argument folder for .xml files and passes each file's text, with the name of the
 * folder holding it, to fix. A file is written back only when fix changed it. In values folders,
 * fix rewrites id items, deletes three element kinds and hands each declare-styleable block to
 * styleable. In other folders, it adds + to @id/ references.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Rewrites AAR resources that Debian's aapt (v1) rejects. Arguments: res folders. */
public class AarResFix {
    /**
     * Lazy and dot-all, so a block spanning lines ends at its own closing tag, not at the file's
     * last one.
     */
    private static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>");
    /**
     * Group 1 is the open tag's attributes. Group 2 is either a self-closing end or a body up to
     * the first </attr>, which may span lines.
     */
    private static final Pattern ATTR = Pattern.compile("<attr\\b([^>]*?)(/>|>(?s:.*?)</attr>)");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        for (String arg : args) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(Paths.get(arg))) {
                files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
            }
            for (Path p : files) {
                String text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                String fixed = fix(p.getParent().getFileName().toString(), text);
                if (!fixed.equals(text)) {
                    Files.write(p, fixed.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    static String fix(String folder, String text) {
        if (folder.startsWith("values")) {
            text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            text = text.replaceAll("(?s)<macro\\b.*?</macro>", "");
            text = text.replaceAll("(?s)<overlayable\\b.*?</overlayable>", "");
            text = text.replaceAll("(?s)<staging-public-group\\b.*?</staging-public-group>", "");
            Matcher m = STYLEABLE.matcher(text);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                // quoteReplacement keeps any $ or backslash in the rewritten block from being read
                // as a group reference.
                m.appendReplacement(sb, Matcher.quoteReplacement(styleable(m.group())));
            }
            m.appendTail(sb);
            text = sb.toString();
        } else {
            // Only references right after a double quote change, e.g. "@id/title" becomes
            // "@+id/title".
            text = text.replace("\"@id/", "\"@+id/");
        }
        return text;
    }

    private static String styleable(String block) {
        Set<String> seen = new HashSet<>();
        Matcher m = ATTR.matcher(block);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Matcher n = NAME.matcher(m.group(1));
            String name = n.find() ? n.group(1) : "";
            String out;
            // add returns false for a name already seen in this block, so later copies become
            // empty text and the first one stays.
            if (!seen.add(name)) {
                out = "";
            } else if (name.startsWith("android:")) {
                // e.g. <attr name="android:textSize" format="dimension"/> becomes <attr
                // name="android:textSize"/>, and any body of the element is dropped.
                out = "<attr" + m.group(1).replaceAll("\\s*format=\"[^\"]*\"", "") + "/>";
            } else {
                out = m.group();
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(out));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
