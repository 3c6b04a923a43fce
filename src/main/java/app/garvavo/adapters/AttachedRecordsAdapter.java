/*
 * Renders a JSON array of attached file records as list rows, optionally followed by one extra
 * "add more" cell. getCount adds one slot when showAddMore is true, and getView treats the
 * position equal to records.length() as that cell. Every other position builds a row from one
 * record's created_at, file_size, file_name and file path keys. The thumbnail comes from a bundled
 * icon for doc, docx, txt and dcm files, a cached local file, or a Picasso load. fileUrl,
 * thumbnailUrl and fileExtension are instance fields overwritten on each getView call, so they
 * describe only the row built last.
 */
package app.garvavo.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.call.session.SpecialistUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

public class AttachedRecordsAdapter extends BaseAdapter
{
    /**
     * Read by index in getView; an element that is not a JSONObject makes getJSONObject throw, and
     * that row is returned with its layout defaults.
     */
    public JSONArray records = null;
    /**
     * Static, so one inflater is shared by every instance, and each constructor call replaces it
     * with one from the newest context.
     */
    public static LayoutInflater layoutInflater = null;
    public Context context = null;
    /**
     * Boxed Boolean that getCount and getView unbox, so a null value throws NullPointerException.
     */
    public Boolean showAddMore = null;
    public String fileUrl, thumbnailUrl,fileExtension;

    public AttachedRecordsAdapter(JSONArray source, Context pContext, Boolean ShowAddMore)
    {
        records = source;
        context = pContext;
        showAddMore = ShowAddMore;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // Example: with showAddMore true and 3 records the count is 4, and position 3 becomes the
        // add-more cell.
        if(showAddMore) {
            return records.length() + 1;
        }
        else
        {
            return records.length();
        }
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;

        // Only the slot right after the last record is the add-more cell; every lower position is
        // a record row.
        if(position != records.length()) {

            rowView = layoutInflater.inflate(R.layout.attached_record_row, parent, false);
            TextView fileName = (LatoBoldText) rowView.findViewById(R.id.fileName);
            TextView fileDetail = (LatoRegularText) rowView.findViewById(R.id.fileUploadedDetail);
            TextView fileSize = (LatoRegularText) rowView.findViewById(R.id.fileSize);
            LinearLayout docImageLayout = (LinearLayout) rowView.findViewById(R.id.docThumbnailWrapper);
            ImageView docThumbnail = (ImageView) rowView.findViewById(R.id.docThumbnail);

            try {

                JSONObject object = records.getJSONObject(position);

                // getString throws JSONException when created_at, file_size or file_name is
                // absent, which skips the rest of this row's setup.
                String dateStr = object.getString("created_at");
                String size = object.getString("file_size");
                // The thumbnail and file paths are read in separate try blocks, so a missing key
                // for one leaves the other intact. A missing key leaves the field unset for this
                // record.
                thumbnailUrl = "null";
                fileUrl = null;
                try {
                    thumbnailUrl = object.getString("records_thumbnail");
                    // A JSON null is returned by getString as the text "null", so the sentinel
                    // survives and the image branch later falls back to fileUrl.
                    if (!thumbnailUrl.equals("null")) {
                        thumbnailUrl = "https://records.example:7744/" + thumbnailUrl;
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    fileUrl = object.getString("records");
                    // The prefix is added whatever the value, so once the key exists fileUrl is
                    // never null.
                    fileUrl = "https://records.example:7744/" + fileUrl;
                } catch (Exception e) {

                    e.printStackTrace();
                }
                String name = object.getString("file_name");
                // The value is discarded, but a missing description key still throws and aborts
                // the row setup.
                object.getString("description");

                try {
                    // The lookahead splits only at the last dot, for example "scan.v2.pdf" gives
                    // ["scan.v2", "pdf"]; a name with no dot gives one element, nameArr[1] throws,
                    // and the catch shows the whole name with an empty extension.
                    String[] nameArr = name.split("\\.(?=[^\\.]+$)");
                    fileExtension =  nameArr[1];
                    fileName.setText(nameArr[0]);
                } catch (Exception ex) {
                    fileName.setText(name);
                    fileExtension = "";
                    ex.printStackTrace();
                }

                fileName.setTypeface(null);

                Date date = null;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                SimpleDateFormat newFormat = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    // Replacing T lets a value with a T separator parse with the same
                    // space-separated pattern; parse reads from the start and ignores text after
                    // the seconds.
                    date = formatter.parse(dateStr.replace("T", " "));
                    dateStr = newFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A failed parse sets dateStr to null, which the concatenation below renders
                    // as the word null.
                    dateStr = null;
                }

                fileDetail.setText("Uploaded on " + dateStr);

                fileDetail.setTypeface(null);

                fileSize.setText(size);
                fileSize.setTypeface(null);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    fileName.setTextColor(ContextCompat.getColor(context, R.color.text_kind_grey));
                    fileDetail.setTextColor(ContextCompat.getColor(context, R.color.grey_variation));
                    fileSize.setTextColor(ContextCompat.getColor(context, R.color.grey_variation));
                } else {
                    fileName.setTextColor(context.getResources().getColor(R.color.text_kind_grey));
                    fileDetail.setTextColor(context.getResources().getColor(R.color.grey_variation));
                    fileSize.setTextColor(context.getResources().getColor(R.color.grey_variation));
                }

                // The checks run in order and the first match wins. The extension is compared
                // exactly, the URL only by substring, so a URL ending in ".docx" already matches
                // ".doc"; both branches show the same drawable.
                if (fileExtension.equals("pdf") || (fileUrl != null && fileUrl.contains(".pdf"))) {

                    // PDF rows show the server thumbnail through Picasso, with a white placeholder
                    // until it loads.
                    RequestCreator request1 = Picasso.get().load(thumbnailUrl);
                    request1.placeholder(R.color.white);
                    request1.into(docThumbnail, null);
                    Uri fileUri = Uri.parse(thumbnailUrl);
                } else if (fileExtension.equals("doc") || (fileUrl != null && fileUrl.contains(".doc"))) {
                    docThumbnail.setImageResource(R.drawable.doc);
                } else if (fileExtension.equals("docx") || (fileUrl != null && fileUrl.contains(".docx"))) {
                    docThumbnail.setImageResource(R.drawable.doc);
                } else if (fileExtension.equals("txt") || (fileUrl != null && fileUrl.contains(".txt"))) {
                    docThumbnail.setImageResource(R.drawable.txt);
                } else if (fileExtension.equals("dcm") || (fileUrl != null && fileUrl.contains(".dcm"))) {
                    docThumbnail.setImageResource(R.drawable.dcm);
                } else {

                    // Prefer a locally cached copy of the image when present
                    File path = new File(SpecialistUtils.cacheDirectory + "/" + name);
                    // The cached file is looked up by the record's full file_name, extension
                    // included.
                    if (path.exists()) {
                        String dest = path + "===" + name;
                        Uri fileUri = Uri.fromFile(path);

                        Uri.fromFile(path);

                        docThumbnail.setImageURI(fileUri);
                    } else {
                        // With no thumbnail, the full file URL itself is loaded as the image.
                        String tempImageName = (thumbnailUrl.equals("null")) ? fileUrl : thumbnailUrl;
                        Uri fileUri = Uri.parse(tempImageName);
                        RequestCreator request = Picasso.get().load(tempImageName);
                        request.placeholder(R.color.white);
                        request.into(docThumbnail, null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
        {
            // Reached only when showAddMore is true, since otherwise getCount stops before this
            // position.
            if(showAddMore) {
                rowView = layoutInflater.inflate(R.layout.add_more_cell, parent, false);
            }
        }
        return rowView;
    }
}
