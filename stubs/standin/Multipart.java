// Part of the stand-in for the app's backend, which can't be had: reads the multipart/form-data
// bodies the app posts (text fields and uploaded files).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a multipart/form-data body at the boundary named in the Content-Type, storing each part
 * that has a quoted name either in fields as UTF-8 text or, when it also has a filename, in files
 * as its raw bytes. All parsing happens in the constructor; if no matching boundary is found,
 * nothing is stored, and a part without a name is dropped.
 */
class Multipart {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** One uploaded file part. */
    static class Upload {
        final String field;
        final String fileName;
        final String type;
        final byte[] bytes;

        Upload(String field, String fileName, String type, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    final Map<String, String> fields = new LinkedHashMap<>();
    final List<Upload> files = new ArrayList<>();

    /** Parses body by the boundary named in contentType; anything that is not multipart gives no parts. */
    Multipart(String contentType, byte[] body) {
        String ct = contentType == null ? "" : contentType;
        Matcher m = BOUNDARY.matcher(ct);
        if (!ct.startsWith("multipart/") || !m.find()) {
            return;
        }
        byte[] first = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, first, 0);
        if (at < 0) {
            return;
        }
        int start = at + first.length;
        while (start + 2 <= body.length && body[start] == '\r' && body[start + 1] == '\n') {
            int end = indexOf(body, next, start + 2);
            if (end < 0) {
                return;
            }
            part(body, start + 2, end);
            start = end + next.length;
        }
    }

    /** The text field's value, "" when it was not sent. */
    String get(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    private void part(byte[] body, int from, int to) {
        int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
        if (headEnd < 0 || headEnd > to) {
            return;
        }
        String name = null;
        String fileName = null;
        String type = "application/octet-stream";
        for (String line : new String(body, from, headEnd - from, StandardCharsets.UTF_8).split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                Matcher n = NAME.matcher(line);
                name = n.find() ? n.group(1) : null;
                Matcher f = FILENAME.matcher(line);
                fileName = f.find() ? f.group(1) : null;
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        int dataFrom = headEnd + 4;
        if (fileName != null) {
            byte[] bytes = new byte[to - dataFrom];
            System.arraycopy(body, dataFrom, bytes, 0, bytes.length);
            files.add(new Upload(name, fileName, type, bytes));
        } else {
            fields.put(name, new String(body, dataFrom, to - dataFrom, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
