/*
 * Builds and sends a multipart/form-data POST over one HttpURLConnection. The constructor opens
 * the connection and its body stream. addFormField and addFilePart then append parts in the order
 * they are called, and readResponse writes the closing boundary, sends the request and collects
 * the reply. Text goes through the PrintWriter, while file bytes go straight to the OutputStream
 * underneath it, so each method flushes the writer before switching streams. readResponse closes
 * the writer, so it must be the last call, made once per instance.
 */
package app.database;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public class MultipartRequest {
    public final String boundary;

    public HttpURLConnection connection;
    public OutputStream outputStream;
    public PrintWriter writer;

    public MultipartRequest(String requestURL, String charset)
        throws IOException {
        // The boundary is the current time in milliseconds between === markers, for example
        // ===123===, and it must not appear inside any part's content.
        boundary = "===" + System.currentTimeMillis() + "===";
        URL url = new URL(requestURL);
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setConnectTimeout(30000);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("Authorization", "Token " + AppUtils.getAuthorization());
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("ENCTYPE", "multipart/form-data");
        // Getting the output stream commits the request headers, so every request property has to
        // be set before this line.
        outputStream = connection.getOutputStream();
        // Autoflush only applies to println-style calls and not to append, which is why each
        // method flushes explicitly.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset),
            true);
    }

    public void addFormField(String name, String value) {
        writer.append("--" + boundary).append("\r\n");
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"")
        .append("\r\n");
        writer.append("Content-Type: text/plain; charset=UTF-8").append("\r\n");
        writer.append("\r\n");
        writer.append(value).append("\r\n");
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile)
        throws IOException {
        String fileName = uploadFile.getName();
        writer.append("--" + boundary).append("\r\n");
        writer.append(
            "Content-Disposition: form-data; name=\"" + fieldName
                + "\"; filename=\"" + fileName + "\"")
            .append("\r\n");
        writer.append(
            "Content-Type: " + URLConnection.guessContentTypeFromName(fileName))
            .append("\r\n");
        writer.append("Content-Transfer-Encoding: binary").append("\r\n");
        writer.append("\r\n");
        // Flushing here puts the part headers on the stream before the raw file bytes, which
        // bypass the writer.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        int bytesRead = -1;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
        inputStream.close();

        // The CRLF after the bytes ends the part, so the next boundary starts on its own line.
        writer.append("\r\n");
        writer.flush();
    }

    public List<String> readResponse() throws IOException {
        List<String> response = new ArrayList<>();
        writer.flush();
        // The trailing -- after the boundary marks the end of the whole body.
        writer.append("--" + boundary + "--").append("\r\n");
        writer.close();

        // Only 200 counts as success; any other code, including other 2xx codes, disconnects and
        // raises an IOException carrying the status.
        int status = connection.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            connection.disconnect();
        }else{
            connection.disconnect();
            throw new IOException("Server returned status " + status);
        }
        return response;
    }
}
