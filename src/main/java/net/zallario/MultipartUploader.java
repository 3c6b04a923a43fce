/*
 * Builds and sends one multipart/form-data POST. The constructor opens the connection, sets the
 * content type with a time-based boundary, puts the claim fields into request headers and then
 * opens the body stream. Callers then add any number of file parts with addFilePart or
 * addStreamPart; each part is written as a delimiter, part headers, raw bytes and a line break.
 * finish writes the closing delimiter, reads the server's reply and returns it. The writer and the
 * raw output stream feed the same body, so every text write is flushed before raw bytes follow.
 */
package net.zallario;

import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

public class MultipartUploader {
    /**
     * Set once per instance. Every part delimiter and the closing delimiter in finish must use
     * this same value, and it must match the one announced in the Content-Type header.
     */
    public final String boundary;
    public HttpURLConnection connection;
    public OutputStream outputStream;
    /**
     * Wraps outputStream: part headers go through this writer, while file bytes go straight to
     * outputStream.
     */
    public PrintWriter writer;
    public HashMap<String, String> claimData;
    /**
     * Each list is joined with commas by joinList and sent as a single header, not as body parts.
     */
    public ArrayList<String> docTypeIds, labAmounts, documentListTypes;
    public String claimType = "";
    public String extra;

    public MultipartUploader(String requestURL, HashMap<String, String> claimData, ArrayList<String> docTypeIds,
                             ArrayList<String> labAmounts, ArrayList<String> documentListTypes,String claimType) throws IOException {
        this.extra=extra;
        this.claimType = claimType;
        this.claimData = claimData;
        this.docTypeIds = docTypeIds;
        this.labAmounts = labAmounts;
        this.documentListTypes = documentListTypes;

        // creates a unique boundary based on time stamp
        boundary = "===" + System.currentTimeMillis() + "===";
        URL url = new URL(requestURL);
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type",
                "text/plain; charset=utf8");

        // The boundary named here must equal the one written before each part and at the end of
        // the body.
        connection.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + boundary);

        // Only a claimType equal to "ClaimSubmission", ignoring case, takes this branch. A null,
        // empty or any other value sends just shortfallSeqId.
        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("ClaimSubmission")) {

            connection.setRequestProperty("mInwardSeqID", claimData.get("mInwardSeqID"));
            connection.setRequestProperty("mMemberSeqId", claimData.get("mMemberSeqId"));
            connection.setRequestProperty("mHospitalName", claimData.get("mHospitalName"));
            // The header name differs from the map key: mRequestedAmt takes the value stored under
            // "RequestedAmount".
            connection.setRequestProperty("mRequestedAmt", claimData.get("RequestedAmount"));
            connection.setRequestProperty("mEnrollmentID", claimData.get("mEnrollmentID"));
            connection.setRequestProperty("mPolicySeqID", claimData.get("mPolicySeqID"));
            connection.setRequestProperty("mPolicyNo", claimData.get("mPolicyNo"));
            connection.setRequestProperty("mPolicyHolderName", claimData.get("mPolicyHolderName"));
            connection.setRequestProperty("mGroupName", claimData.get("mGroupName"));
            connection.setRequestProperty("mAdmissionDate", claimData.get("mAdmissionDate"));
            connection.setRequestProperty("mDischargeDate", claimData.get("mDischargeDate"));
            connection.setRequestProperty("mHospAddress", claimData.get("mHospAddress"));
            connection.setRequestProperty("mBankHolderName", claimData.get("mBankHolderName"));
            connection.setRequestProperty("mIfscCode", claimData.get("mIfscCode"));
            connection.setRequestProperty("mBankName", claimData.get("mBankName"));
            connection.setRequestProperty("mBranchMicrCode", claimData.get("mBranchMicrCode"));
            connection.setRequestProperty("mAccountNumber", claimData.get("mAccountNumber"));
            connection.setRequestProperty("mBranchAddress", claimData.get("mBranchAddress"));
            connection.setRequestProperty("mAilmentDesc", claimData.get("mAilmentDesc"));
            connection.setRequestProperty("documentLisType", claimData.get("documentLisType"));
            connection.setRequestProperty("mRemarks", claimData.get("mRemarks"));
            connection.setRequestProperty("mPhyname", claimData.get("mPhyname"));
            connection.setRequestProperty("mPhyPhone", claimData.get("mPhyPhone"));
            connection.setRequestProperty("mEmailID", claimData.get("mEmailID"));
            connection.setRequestProperty("mPhone", claimData.get("mPhone"));



            connection.setRequestProperty("hospSeqID", claimData.get("hospSeqID"));

            // For example, docTypeIds ["3", "7"] becomes "3,7", and an empty list becomes an empty
            // string.
            String s1 = joinList(this.docTypeIds);
            String s2 = joinList(this.labAmounts);
            String s3 = joinList(this.documentListTypes);
            connection.setRequestProperty("mDocTypeID", s1);
            connection.setRequestProperty("mLabAmount", s2);
            connection.setRequestProperty("mDocumentListType", s3);

            // These extra headers depend on a flag held by another class, compared
            // case-sensitively with "Y".
            if (HomeDashBoardActivityTPA.opdFlag.equals("Y")) {

                connection.setRequestProperty("mClaimentName", claimData.get("mClaimentName"));
                connection.setRequestProperty("mreq_currency_typ", claimData.get("mreq_currency_typ"));
                connection.setRequestProperty("v_code", claimData.get("v_code"));
                connection.setRequestProperty("benefitTypeId", claimData.get("benefitTypeId"));
                connection.setRequestProperty("expenseDescription", claimData.get("expenseDescription"));
                connection.setRequestProperty("dateOfService", claimData.get("dateOfService"));
            }

            if(ReimburseActivity.reimburseTag.equalsIgnoreCase("OPD")){

                // Setting mMemberSeqId again replaces the earlier value with the same one. The
                // enrollment ID also goes out under a second header name.
                connection.setRequestProperty("PatientmEnrollmentID", claimData.get("mEnrollmentID"));
                connection.setRequestProperty("mMemberSeqId", claimData.get("mMemberSeqId"));
                // On this path amount is always sent as "0", whatever the claim data holds.
                connection.setRequestProperty("amount", "0");
                connection.setRequestProperty("RequestedAmountWithPrescription", claimData.get("RequestedAmountWithPrescription"));
                connection.setRequestProperty("RequestedAmountChronicAilment", claimData.get("RequestedAmountChronicAilment"));
                connection.setRequestProperty("RequestedAmountWithOutPrescription", claimData.get("RequestedAmountWithOutPrescription"));
                connection.setRequestProperty("claimSubType", "OPD");
            }

            if(ReimburseActivity.reimburseTag.equalsIgnoreCase("IPD")){
                connection.setRequestProperty("claimSubType", "IPD");
            }
            // A fuel claim's bills and sub type, under the names FuelClaimClickListener gives them.
            if (claimData.get("billDetails") != null) {
                connection.setRequestProperty("billDetails", claimData.get("billDetails"));
                // This runs after the OPD and IPD checks, so when billDetails is present, its
                // claimSubType replaces the "OPD" or "IPD" set above.
                connection.setRequestProperty("claimSubType", claimData.get("claimSubType"));
            }

        } else {

            // Requests that are not submissions carry only this header besides the content type.
            connection.setRequestProperty("shortfallSeqId", claimData.get("shortfallSeqId"));
        }
        // Every header must be set before this call, because HttpURLConnection throws
        // IllegalStateException if setRequestProperty is called once it is connected.
        outputStream = connection.getOutputStream();
        // Auto-flush acts only on println, printf and format, not on append, so the methods below
        // flush by hand.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"),
                true);
    }

    /**
     * Joins the items with commas and no spaces, in list order. The list must not be null, since
     * size() is called on it.
     */
    public static String joinList(ArrayList<String> docUpload) {
        String sendToServerDocId = "";

        if (docUpload.size() > 0) {
            StringBuilder sb = new StringBuilder();

            for (String id : docUpload) {
                sb.append(id).append(",");
            }

            // Drops the comma left after the last item. The size check above keeps this from
            // running on an empty builder.
            sendToServerDocId = sb.deleteCharAt(sb.length() - 1).toString();
        }

        return sendToServerDocId;
    }

    /**
     * Adds a upload file section to the request
     *
     * @param fieldName  name attribute in <input type="file" name="..." />
     * @param uploadFile a File to be uploaded
     * @throws IOException
     */
    public void addFilePart(String fieldName, File uploadFile)
            throws IOException {
        // Only the file's own name, not its path, goes into the filename attribute.
        String fileName = uploadFile.getName();
        // Part layout: "--" plus the boundary, then the disposition and type headers, an empty
        // line, the raw bytes and a closing CRLF.
        writer.append("--" + boundary).append("\r\n");
        writer.append(
                "Content-Disposition: form-data; name=\"" + fieldName
                        + "\"; filename=\"" + fileName + "\""
        ).append("\r\n");
        writer.append(
                "Content-Type: "
                        + URLConnection.guessContentTypeFromName(fileName)
        ).append("\r\n");
        writer.append("Content-Transfer-Encoding: binary").append("\r\n");
        writer.append("\r\n");
        // The writer buffers its text, so the part headers must reach outputStream before the raw
        // bytes; otherwise they would land after the file content.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        // 1024 << 10 is 1,048,576, giving a 1 MiB read buffer.
        byte[] buffer = new byte[1024 << 10];
        int bytesRead = -1;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
        inputStream.close();

        // This CRLF ends the part, so the next delimiter starts on its own line.
        writer.append("\r\n");
        writer.flush();
    }

    /**
     * Adds a upload file section to the request
     *
     * @param fieldName   name attribute in <input type="file" name="..." />
     * @param uploadFile  a File to be uploaded
     * @param inputStream an {@code InputStream} of {@code uploadFile}
     * @throws IOException
     */
    public void addStreamPart(String fieldName, File uploadFile,
                              InputStream inputStream) throws IOException {

        // A failure while writing reaches the caller, as in addFilePart. The given stream is closed
        // in every case, so the caller must not reuse it.
        try {
            // Uses the same part layout as addFilePart, but the bytes come from the given stream.
            // uploadFile supplies only the name and the guessed content type.
            String fileName = uploadFile.getName();
            writer.append("--" + boundary).append("\r\n");
            writer.append(
                    "Content-Disposition: form-data; name=\"" + fieldName
                            + "\"; filename=\"" + fileName + "\""
            ).append("\r\n");
            writer.append(
                    "Content-Type: "
                            + URLConnection.guessContentTypeFromName(fileName)
            ).append("\r\n");
            writer.append("Content-Transfer-Encoding: binary").append("\r\n");
            writer.append("\r\n");
            writer.flush();

            byte[] buffer = new byte[1024 << 10];
            int bytesRead = -1;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();

            writer.append("\r\n");
            writer.flush();
        } catch (Exception e) {
            // Rethrown unchanged; the finally block still closes the stream before the exception
            // leaves the method.
            throw e;
        } finally {
            // An error while closing is dropped, so it cannot hide the write failure or replace
            // the normal return.
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Call this once, after all parts. Closing the writer also closes the body stream, so no part
     * can be added afterwards.
     */
    public String finish() throws IOException {
        String response = "";

        writer.flush();
        // The closing delimiter ends with "--" after the boundary, which marks the end of the
        // multipart body.
        writer.append("--" + boundary + "--").append("\r\n");
        writer.close();

        // checks server's status code first
        int status = connection.getResponseCode();
        // getResponseCode completes the request. Only a 200 reply has its body read; any other
        // status returns null.
        if (status == HttpURLConnection.HTTP_OK) {
            InputStream in = new BufferedInputStream(connection.getInputStream());

            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // readLine strips line breaks, so a body of several lines comes back joined with
                // no separators.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }

                response = sb.toString();
                bufferedReader.close();
            } catch (Exception ex) {
                // On a read failure the trace is printed, and the method returns "" because
                // response is assigned only after the loop completes.
                ex.printStackTrace();
            }

            // The connection is released here only on the 200 path.
            connection.disconnect();
        } else {
            response = null;
        }
        return response;
    }
}
