// Stand-in for the dating server's webservices_v2.php: turns spinner positions into the app's own label texts (res/values string-arrays).
package stub.server;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The forms send spinner positions; the screens read label text. Position p (1-based,
 * because position 0 is the hint the app's adapter inserts) is item p of the app's list. A list
 * that itself starts with the hint string has that item dropped first, so both layouts agree.
 */
final class Labels {
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
    private final Path values;
    private Map<String, List<String>> arrays = new HashMap<>();

    Labels(Path resDir) {
        values = resDir.resolve("values");
    }

    /** The label for a position; "0" (nothing chosen) gives "", non-numbers and unknown positions stay as they are. */
    synchronized String label(String array, String value) {
        if (value == null) return "";
        int p;
        try {
            p = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        if (p < 1) return "";
        if (arrays.isEmpty()) arrays = load(); // read once the resources exist
        List<String> items = arrays.get(array);
        return items != null && p <= items.size() ? items.get(p - 1) : value;
    }

    private Map<String, List<String>> load() {
        Map<String, String> strings = new HashMap<>();
        Map<String, List<String>> raw = new HashMap<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(values, "*.xml")) {
            for (Path file : files) {
                try {
                    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(file.toFile()).getDocumentElement();
                    NodeList ss = root.getElementsByTagName("string");
                    for (int i = 0; i < ss.getLength(); i++) {
                        Element e = (Element) ss.item(i);
                        strings.put(e.getAttribute("name"), text(e));
                    }
                    NodeList as = root.getElementsByTagName("string-array");
                    for (int i = 0; i < as.getLength(); i++) {
                        Element e = (Element) as.item(i);
                        List<String> items = new ArrayList<>();
                        NodeList is = e.getElementsByTagName("item");
                        for (int j = 0; j < is.getLength(); j++) items.add(text((Element) is.item(j)));
                        raw.put(e.getAttribute("name"), items);
                    }
                } catch (Exception e) {
                    System.err.println("stand-in: skipping " + file + ": " + e);
                }
            }
        } catch (IOException e) {
            return new HashMap<>(); // no resources (yet): positions are answered as sent
        }
        List<String> hints = new ArrayList<>();
        for (String h : new String[] {"common_spinner_hint_select", "common_spinner_hint_optional"}) {
            hints.add("@string/" + h);
            if (strings.containsKey(h)) hints.add(strings.get(h));
        }
        Map<String, List<String>> result = new HashMap<>();
        for (Map.Entry<String, List<String>> e : raw.entrySet()) {
            List<String> items = new ArrayList<>();
            for (String item : e.getValue()) {
                items.add(item.startsWith("@string/") ? strings.getOrDefault(item.substring(8), item) : item);
            }
            if (!items.isEmpty() && (hints.contains(e.getValue().get(0)) || hints.contains(items.get(0)))) {
                items.remove(0);
            }
            result.put(e.getKey(), items);
        }
        return result;
    }

    /** Element text with the Android string escapes (quotes, backslash escapes, unicode escapes) undone. */
    private static String text(Element e) {
        String s = e.getTextContent().trim();
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) s = s.substring(1, s.length() - 1);
        s = s.replace("\\'", "'").replace("\\\"", "\"").replace("\\n", "\n").replace("\\@", "@");
        Matcher u = UNICODE.matcher(s);
        StringBuilder out = new StringBuilder();
        while (u.find()) u.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(u.group(1), 16))));
        return u.appendTail(out).toString();
    }
}
