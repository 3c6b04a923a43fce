/*
 * Builds and sends one multipart/form-data POST over HttpURLConnection. The constructor opens the
 * connection and its output stream, so the body is written as parts are added. addFormField and
 * addFilePart append parts through the shared writer and raw stream. finish writes the closing
 * boundary, reads the status and returns the reply lines. Calls must follow that order, and an
 * instance serves one request, since finish closes the writer and disconnects.
 */
package app.local;

import app.text.CommonUtils;
import app.util.AppUtils;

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

public class MultipartUploader {

    /**
     * Example: a clock reading of 1000 gives ===1000===. Each part then opens with --===1000===,
     * and the body ends with --===1000===--.
     */
    public final String boundary;
    private static final String LINE_FEED = "\r\n";
    public HttpURLConnection connection;
    /**
     * The writer wraps outputStream, so text parts and file bytes share one stream. The writer
     * must be flushed before raw bytes are written, or the bytes would come out ahead of the
     * buffered text.
     */
    public PrintWriter writer;
    public OutputStream outputStream;

    /**
     * This constructor initializes a new HTTP POST request with content type
     * is set to multipart/form-data
     *
     * @param requestURL
     * @param charset
     * @throws IOException
     */
    public MultipartUploader(String requestURL, String charset) throws IOException {

        // creates a unique boundary based on time stamp
        boundary = CommonUtils.newBuilderWithString("===").append(System.currentTimeMillis()).append("===").toString();
        URL url = new URL(requestURL);
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true); // indicates POST method
        connection.setDoInput(true);
        // A connection attempt fails after 30000 ms.
        connection.setConnectTimeout(30000);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // The header value is Token followed by the value that AppUtils.getAuthorization returns.
        connection.setRequestProperty("Authorization", CommonUtils.newBuilderWithString("Token ").append(AppUtils.getAuthorization()).toString());
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("ENCTYPE", "multipart/form-data");
        // getOutputStream connects, so every request property must be set before this line;
        // setting one afterwards throws IllegalStateException.
        outputStream = connection.getOutputStream();

        // PrintWriter's autoflush fires only on println, printf and format, not on append. That is
        // why each method below calls flush itself.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    /**
     * A request whose text parts are sent as UTF-8.
     */
    public MultipartUploader(String requestURL) throws IOException {
        this(requestURL, "UTF-8");
    }

    /**
     * Writes the part headers, with a Content-Type guessed from the file name's extension. It then
     * copies the file's bytes straight to outputStream in chunks of 4096 bytes and ends the part
     * with CRLF.
     */
    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        writer.append(CommonUtils.newBuilderWithString("--").append(boundary).toString()).append(LINE_FEED);
        writer.append(CommonUtils.concat5Strings("Content-Disposition: form-data; name=\"", fieldName, "\"; filename=\"", fileName, "\"")).append(LINE_FEED);
        writer.append(CommonUtils.newBuilderWithString("Content-Type: ").append(URLConnection.guessContentTypeFromName(fileName)).toString()).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // Flushing here keeps the headers ahead of the raw file bytes written next.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
        inputStream.close();

        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Adds one text part: the boundary line, a disposition naming the field, a UTF-8 text content
     * type, a blank line, then the value followed by CRLF.
     */
    public void addFormField(String name, String value) {
        writer.append(CommonUtils.newBuilderWithString("--").append(boundary).toString()).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=UTF-8").append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public List<String> finish() throws IOException {
        List<String> strings_response = new ArrayList<String>();
        writer.flush();
        writer.append(CommonUtils.newBuilderWithString("--").append(boundary).append("--").toString()).append(LINE_FEED); // Final boundary
        // Closing the writer also closes the request stream and completes the body before
        // getResponseCode sends it and waits for the reply.
        writer.close();
        // Only a 200 response has its body read line by line. Any other status closes the
        // connection and throws IOException.
        int status = connection.getResponseCode();
        if (status == 200) {
            // The reply is decoded with the platform's default charset, and line terminators are
            // dropped.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                strings_response.add(line);
            }
            reader.close();

            connection.disconnect();

        } else {
            connection.disconnect();
            throw new IOException("Server returned status " + status);
        }
        return strings_response;
    }

    /**
     * Sends the request (see finish) and gives the reply's lines joined by newlines.
     */
    public String execute() throws IOException {
        return String.join("\n", finish());
    }
}
