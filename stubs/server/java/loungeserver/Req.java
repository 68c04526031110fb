/*
 * Stand-in for the app's server: one request, its query and form parameters and its JSON body.
 */
package loungeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Req {

    final String path;
    final Map<String, String> params = new HashMap<>();
    final byte[] body;
    final String contentType;
    JsonObject json = new JsonObject();

    Req(HttpExchange exchange, byte[] body) {
        this.path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
        this.body = body;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        this.contentType = type == null ? "" : type;
        parseForm(exchange.getRequestURI().getRawQuery());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text);
        } else if (text.startsWith("{")) {
            json = JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!params.containsKey(name)) {
                params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    /** A value from the JSON body, else from the query or form; null when absent or JSON null. */
    String str(String name) {
        JsonElement e = json.get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (e != null) return null;
        return params.get(name);
    }

    /** Like str, with "" for absent. */
    String text(String name) {
        String s = str(name);
        return s == null ? "" : s;
    }

    int integer(String name, int otherwise) {
        String s = str(name);
        try {
            return s == null || s.isEmpty() ? otherwise : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    long number(String name) {
        String s = str(name);
        try {
            return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    List<String> strings(String name) {
        List<String> list = new ArrayList<>();
        JsonElement e = json.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(item.getAsString());
            }
        }
        return list;
    }

    /** The page the list calls ask for (page_index from 1; page 0 is the first page too); all when no size is sent. */
    <T> List<T> page(List<T> all) {
        int size = integer("page_size", 0);
        if (size <= 0) return all;
        int from = (Math.max(integer("page_index", 1), 1) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** The bytes of a multipart part, e.g. the avatar upload's "hdr_img"; null when it is not there. */
    byte[] part(String name) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "\r\n--" + contentType.substring(b + 9).trim();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        int head = raw.indexOf("name=\"" + name + "\"");
        if (head < 0) return null;
        int start = raw.indexOf("\r\n\r\n", head) + 4;
        int end = raw.indexOf(boundary, start);
        if (start < 4 || end < 0) return null;
        byte[] data = new byte[end - start];
        System.arraycopy(body, start, data, 0, data.length);
        return data;
    }
}
