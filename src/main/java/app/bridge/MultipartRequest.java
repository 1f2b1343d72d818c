/*
 * Builds a Volley POST request whose body is multipart/form-data. The body holds the text params
 * first, one part per entry, and then a single file part, all built in memory. Each part is
 * delimited by one boundary string. getBodyContentType advertises that same boundary so the server
 * can split the body. The raw NetworkResponse is passed straight to the listener and is cached
 * according to its headers.
 */
package app.bridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import com.android.volley.toolbox.HttpHeaderParser;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

public class MultipartRequest extends Request<NetworkResponse> {
    /**
     * Built once when the class loads, so every instance in the process shares this boundary, and
     * getBody and getBodyContentType must use the same value.
     */
    public static final String BOUNDARY = "boundary-".concat(UUID.randomUUID().toString());
    public final Response.Listener<NetworkResponse> listener;
    public final Map<String, String> headers;
    public final Map<String, String> params;
    public final File file;
    public final String fileFieldName;

    public MultipartRequest(String url, String fileFieldName, File file, Map<String, String> headers,
                            Map<String, String> params, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.headers = headers;
        this.params = params;
        this.file = file;
        this.fileFieldName = fileFieldName;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A null header map is sent as no extra headers.
        return headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // For params {a=1} a part reads "--boundary-…\r\nContent-Disposition: form-data;
            // name=\"a\"\r\n\r\n1\r\n". Every string is encoded with the platform default charset,
            // and map iteration order sets the order of the parts.
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    bos.write(("--" + BOUNDARY + "\r\n").getBytes());
                    bos.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n").getBytes());
                    bos.write((value + "\r\n").getBytes());
                }
            }

            bos.write(("--" + BOUNDARY + "\r\n").getBytes());
            // The file part is always written, so file must not be null, and the file's own name
            // is sent as the filename.
            bos.write(("Content-Disposition: form-data; name=\"" + fileFieldName + "\"; filename=\"" + file.getName() + "\"\r\n").getBytes());
            bos.write(("Content-Type: " + "application/octet-stream" + "\r\n\r\n").getBytes());
            FileInputStream inputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies the file in chunks of up to 1024 bytes until read returns -1, so the whole
            // file is held in memory.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            // The trailing "--" after the boundary marks the end of the multipart body.
            bos.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes());
            inputStream.close();
        } catch (IOException e) {
            // An unreadable file fails the request, so its error listener is called.
            throw new RuntimeException(e);
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    @Override
    public Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Keeps the raw response and builds its cache entry from the response headers.
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(response, cacheEntry);
    }
}
