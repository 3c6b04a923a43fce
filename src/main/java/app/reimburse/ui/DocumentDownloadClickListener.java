/*
 * Starts the download of one claim document when its row's download control is tapped. The file
 * name comes from the document model. The request string given to the holder's startDownload is
 * built in two steps: the adapter's documentGroup picks one of three hosts, and the adapter's
 * sectionKey picks one of two query forms. Every branch reads its values from the adapter that the
 * holder carries.
 */
package app.reimburse.ui;

import android.view.View;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

public class DocumentDownloadClickListener implements View.OnClickListener{
  public final DocumentsAdapter.DocumentViewHolder holder;
  public final DocumentsModel document;

  public DocumentDownloadClickListener(DocumentsAdapter.DocumentViewHolder holder, DocumentsModel document) {
    this.holder = holder;
    this.document = document;
  }
  @Override public void onClick(View v) {

    // Stays empty if reading the form text throws, so the download still starts with whatever name
    // could be read.
    String fileName = "";
    try {
      fileName = document.getFormText();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The comparison ignores case, so "SELFFUND-ORACLE" also takes this branch; any group other
    // than the two named ones uses the third host.
    if (holder.adapter.documentGroup.equalsIgnoreCase("Selffund-Oracle")) {

      // A non-null, non-empty sectionKey is sent as patRefNO; otherwise sectionName is sent as
      // claimInwardNO instead.
      if (holder.adapter.sectionKey != null && holder.adapter.sectionKey.length() > 0) {
        holder.startDownload(CommonUtils.appendThreeStrings(
        CommonUtils.newBuilderWithString("https://oracle.claims.example:9443/mobilerest/fileService/downloadClaimInwardFile?patRefNO="),
            holder.adapter.sectionKey, "&fileName=", fileName), fileName);
      } else {
        holder.startDownload(CommonUtils.appendThreeStrings(
        CommonUtils.newBuilderWithString(
                "https://oracle.claims.example:9443/mobilerest/fileService/downloadClaimInwardFile?claimInwardNO="),
            holder.adapter.sectionName, "&fileName=", fileName), fileName);
      }

    } else if (holder.adapter.documentGroup.equalsIgnoreCase("Selffund-Postgre")) {

      // Example: group "selffund-postgre" with sectionKey "" fails this test and takes the
      // claimInwardNO request on the Postgre host.
      if (holder.adapter.sectionKey != null && holder.adapter.sectionKey.length() > 0) {

        holder.startDownload(CommonUtils.appendThreeStrings(
        CommonUtils.newBuilderWithString(
                "https://postgre.claims.example:8443/rest/fileService/downloadClaimInwardFile?patRefNO="),
            holder.adapter.sectionKey, "&fileName=", fileName), fileName);
      } else {

        holder.startDownload(CommonUtils.appendThreeStrings(
        CommonUtils.newBuilderWithString(
                "https://postgre.claims.example:8443/rest/fileService/downloadClaimInwardFile?claimInwardNO="),
            holder.adapter.sectionName, "&fileName=", fileName), fileName);
      }

    } else {
      if (holder.adapter.sectionKey != null && holder.adapter.sectionKey.length() > 0) {
        holder.startDownload(CommonUtils.appendThreeStrings(
        CommonUtils.newBuilderWithString("https://tpa.claims.example/mobilerest/fileService/downloadClaimInwardFile?patRefNO="),
            holder.adapter.sectionKey, "&fileName=", fileName), fileName);
      } else {
        holder.startDownload(CommonUtils.appendThreeStrings(
        CommonUtils.newBuilderWithString("https://tpa.claims.example/mobilerest/fileService/downloadClaimInwardFile?claimInwardNO="),
            holder.adapter.sectionName, "&fileName=", fileName), fileName);
      }
    }
  }
}
