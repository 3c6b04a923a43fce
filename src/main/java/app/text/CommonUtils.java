/*
 * Static helpers that join strings with + or a StringBuilder, fill dialogs, lists and
 * ContentValues, set colors and backgrounds from resources, and print or log text. The class has
 * no fields and no shared state, so its methods can be called in any order and from any screen.
 * Methods that take a StringBuilder append to the caller's builder, so the added text stays in it
 * after the call. A few hand their result to other code: one posts JSON through ApiClient, one
 * passes a built URL to EcardHelper, and two return Picasso requests.
 */
package app.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.EcardHelper;
import app.database.TaggedItem;
import app.call.net.ApiClient;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessIntimationActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;
import com.peltezo.vidalhealth.TPA.model.EmergencyContactModel;
import com.peltezo.vidalhealth.TPA.model.FacilitiesFilterModel;
import com.peltezo.vidalhealth.TPA.model.HomeQuickLinksModel;
import com.peltezo.vidalhealth.VcGarvavo.Activity.Feedback;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import retrofit2.Response;

// Shared helpers for string building, view setup and logging.
public class CommonUtils {

    /**
     * String + turns a null argument into the text "null", so concat5Strings("a", null, "b", "c",
     * "d") gives "anullbcd" rather than throwing.
     */
    public static String concat5Strings(String s1, String s2, String s3, String s4, String s5) { return s1 + s2 + s3 + s4 + s5; }
    /**
     * The window feature is requested before setContentView because Android rejects feature
     * requests once content has been added. The returned view is null when viewId is not in the
     * inflated layout.
     */
    public static View setupDialogView(Dialog dialog, int featureId, int layoutResId, int viewId) {
        dialog.requestWindowFeature(featureId);
        dialog.setContentView(layoutResId);
        return dialog.findViewById(viewId);
    }
    /**
     * Returns the whole builder, not just the appended part: a builder holding "x=" with value 5
     * and suffix ";" yields "x=5;".
     */
    public static String appendIntAndString(StringBuilder sb, int value, String suffix) { sb.append(value); sb.append(suffix); return sb.toString(); }
    /**
     * The JSON is appended through JSONObject.toString in compact form, followed by the suffix,
     * and the caller reads the result from its own builder.
     */
    public static void appendJsonAndString(StringBuilder sb, JSONObject json, String suffix) { sb.append(json); sb.append(suffix); sb.toString(); }
    public static String appendTwoStrings(StringBuilder sb, String s1, String s2) { sb.append(s1); sb.append(s2); return sb.toString(); }
    /**
     * A throwable with no message appends the text "null", and the whole builder is printed,
     * including anything the caller placed in it earlier.
     */
    public static void logThrowableMessage(Throwable t, StringBuilder sb, PrintStream stream) { sb.append(t.getMessage()); stream.println(sb.toString()); }
    public static String appendThreeStrings(StringBuilder sb, String s1, String s2, String s3) { sb.append(s1); sb.append(s2); sb.append(s3); return sb.toString(); }
    /**
     * trim strips leading and trailing whitespace, so a field holding only spaces counts as blank.
     */
    public static boolean isTextBlank(EditText editText) { return editText.getText().toString().trim().isEmpty(); }
    /**
     * The entire builder content is sent to url through ApiClient.postJson, including any prefix
     * the caller had already appended before the JSON, and the call's string result is returned.
     */
    public static String appendJsonAndTranslate(StringBuilder sb, JSONObject json, Activity activity, String url) { sb.append(json); return ApiClient.postJson(activity, url, sb.toString()); }
    /**
     * No trim here, so " yes" does not match "yes". Use the trimmed variant below when surrounding
     * spaces should be ignored.
     */
    public static boolean textEqualsIgnoreCase(EditText editText, String value) { return editText.getText().toString().equalsIgnoreCase(value); }
    /**
     * getPositionDescription describes where the parser currently stands, so the text depends on
     * how far parsing has advanced.
     */
    public static String appendParserPosition(org.xmlpull.v1.XmlPullParser parser, StringBuilder sb, String suffix) { sb.append(parser.getPositionDescription()); sb.append(suffix); return sb.toString(); }
    public static boolean trimmedTextEqualsIgnoreCase(EditText editText, String value) { return editText.getText().toString().trim().equalsIgnoreCase(value); }
    public static StringBuilder newBuilderIntString(int value, String suffix) { return new StringBuilder().append(value).append(suffix); }
    public static boolean latoTextEqualsIgnoreCase(LatoRegularText textView, String value) { return textView.getText().toString().equalsIgnoreCase(value); }
    public static StringBuilder newBuilderWithString(String value) { return new StringBuilder().append(value); }
    /**
     * The inflater comes from the parent's context, but attachment uses root. When attachToRoot is
     * true and root is not null, LayoutInflater returns root rather than the inflated view.
     */
    public static View inflateView(ViewGroup parent, int layoutResId, ViewGroup root, boolean attachToRoot) { return LayoutInflater.from(parent.getContext()).inflate(layoutResId, root, attachToRoot); }
    /**
     * The builder is returned without being shown, so the caller can add buttons before calling
     * show or create.
     */
    public static AlertDialog.Builder buildAlertDialog(Activity activity, String title, int iconResId, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setIcon(iconResId);
        builder.setMessage(message);
        return builder;
    }
    public static StringBuilder buildStringWithInt(String prefix, int value, String suffix) { return new StringBuilder().append(prefix).append(value).append(suffix); }
    /**
     * Appends in argument order: ("p", 1, "s", 2, "m") gives "p1s2m".
     */
    public static StringBuilder buildMixedString(String prefix, int value, String suffix, int code, String message) { return new StringBuilder().append(prefix).append(value).append(suffix).append(code).append(message); }
    public static StringBuilder concatToBuilder2(String a, String b) { return new StringBuilder().append(a).append(b); }
    public static StringBuilder concatToBuilder3(String a, String b, String c) { return new StringBuilder().append(a).append(b).append(c); }
    public static StringBuilder concatToBuilder5(String a, String b, String c, String d, String e) { return new StringBuilder().append(a).append(b).append(c).append(d).append(e); }
    /**
     * Returns a mutable raw list holding the single item, so the caller can keep adding to it.
     */
    public static ArrayList newStringList(String item) { ArrayList list = new ArrayList(); list.add(item); return list; }
    /**
     * Adds to the caller's list without any duplicate check. The same applies to the other add
     * helpers further down.
     */
    public static void addQuickLink(int id, String title, ArrayList list) { list.add(new HomeQuickLinksModel(id, title)); }
    public static void addLinkItem(int viewId, String title, ArrayList list) { list.add(new TaggedItem(viewId, title)); }
    /**
     * getColor resolves a color resource id to an ARGB int before it is applied. Passing a raw
     * color value here instead of an id fails resource lookup.
     */
    public static void setButtonBackgroundColor(Activity activity, int colorResId, Button button) { button.setBackgroundColor(activity.getResources().getColor(colorResId)); }
    public static void setButtonTextColor(Activity activity, int colorResId, Button button) { button.setTextColor(activity.getResources().getColor(colorResId)); }
    /**
     * If key1 equals key2, the second put overwrites the first and the result holds only value2.
     */
    public static ContentValues newContentValues(String key1, String value1, String key2, String value2) { ContentValues values = new ContentValues(); values.put(key1, value1); values.put(key2, value2); return values; }
    public static void setRelativeBackground(Activity activity, int drawableResId, RelativeLayout relativeLayout) { relativeLayout.setBackground(activity.getResources().getDrawable(drawableResId)); }
    public static void setLatoTextColor(Activity activity, int colorResId, LatoRegularText textView) { textView.setTextColor(activity.getResources().getColor(colorResId)); }
    /**
     * The picker's current value is appended as a decimal integer, followed by the suffix.
     */
    public static void appendPickerValue(NumberPicker picker, StringBuilder sb, String suffix) { sb.append(picker.getValue()); sb.append(suffix); }
    /**
     * Here color is already a color int, not a resource id as in the other color helpers.
     */
    public static void setTextViewColorAndTexts(TextView textView, int color, String text, TextView labelView, String labelText) { textView.setTextColor(color); textView.setText(text); labelView.setText(labelText); }
    /**
     * Writes at debug level under a fixed tag. The info and warning variants below use the same
     * tag.
     */
    public static void logDebugMessage(Object logger, String message) { Log.d("FA", message); }
    public static void logInfoMessage(Object logger, String message) { Log.i("FA", message); }
    /**
     * (value - offset) * scale + padding: scaleAndOffset(10, 2, 3, 1) gives 8 * 3 + 1 = 25.
     */
    public static float scaleAndOffset(float value, float offset, float scale, float padding) { return (value - offset) * scale + padding; }
    public static void logWarningMessage(Object logger, String message) { Log.w("FA", message); }
    /**
     * Float division, so scale 0 gives infinity or NaN rather than an exception. For example,
     * divideAndOffset(10, 2, 4, 1) gives 8 / 4 + 1 = 3.
     */
    public static float divideAndOffset(float value, float divisor, float scale, float padding) { return (value - divisor) / scale + padding; }
    public static void setRecordRelativeBackground(AddHealthRecordActivity activity, int drawableResId, RelativeLayout relativeLayout) { relativeLayout.setBackground(activity.getResources().getDrawable(drawableResId)); }
    /**
     * Only setHasFixedSize is applied to the RecyclerView. The new manager is not attached, so the
     * caller must pass it to setLayoutManager.
     */
    public static LinearLayoutManager createLinearLayoutManager(RecyclerView recyclerView, boolean fixedSize, int orientation, boolean reverseLayout) { recyclerView.setHasFixedSize(fixedSize); return new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout); }
    public static void setRecordTextColor(AddHealthRecordActivity activity, int colorResId, TextView textView) { textView.setTextColor(activity.getResources().getColor(colorResId)); }
    /**
     * The binder is read before the parcel is recycled, and the parcel must not be used after this
     * call. Stub.asInterface returns null when the binder read is null.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) { IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()); parcel.recycle(); return wrapper; }
    public static void setBfhlBackground(BFHLActivity activity, int drawableResId, LinearLayout layout) { layout.setBackground(activity.getResources().getDrawable(drawableResId)); }
    /**
     * The field number becomes the protobuf tag property on the descriptor, which is then built.
     */
    public static FieldDescriptor buildFieldDescriptor(int fieldNumber, FieldDescriptor.Builder builder) { return builder.withProperty(AtProtobuf.builder().tag(fieldNumber).build()).build(); }
    /**
     * The returned Bundle is a fresh, empty one and carries nothing from the started activity.
     */
    public static Bundle startActivityForBundle(HomeActivity activity, Intent intent) { activity.startActivity(intent); return new Bundle(); }
    /**
     * serializeNulls makes null fields appear as JSON null instead of being left out. Each call
     * builds a new Gson instance.
     */
    public static Gson createGson() { return new GsonBuilder().serializeNulls().create(); }
    public static void setCashlessTextColor(CashLessIntimationActivity activity, int colorResId, LatoBoldText textView) { textView.setTextColor(activity.getResources().getColor(colorResId)); }
    /**
     * The drawable is shown at once. The Picasso request only gets its placeholder and error
     * images, and nothing loads until the caller calls into or fetch on it.
     */
    public static RequestCreator loadImageRequest(ImageView imageView, Drawable drawable, String url, int placeholderResId, int errorResId) { imageView.setImageDrawable(drawable); RequestCreator request = Picasso.get().load(url); request.placeholder(placeholderResId); request.error(errorResId); return request; }
    public static void setSubmissionTextColor(NewCashLessSubmission activity, int colorResId, LatoBoldText textView) { textView.setTextColor(activity.getResources().getColor(colorResId)); }
    /**
     * Returns an unstarted Picasso request. Loading begins only when the caller targets it.
     */
    public static RequestCreator createImageRequest(String url, int placeholderResId) { RequestCreator request = Picasso.get().load(url); request.placeholder(placeholderResId); return request; }
    public static void setIpdTextColor(NewCashLessSubmissionIPD activity, int colorResId, LatoBoldText textView) { textView.setTextColor(activity.getResources().getColor(colorResId)); }
    /**
     * The size check runs before the read: the list must hold exactly size items. The index passed
     * to get is separate from size, so get still throws when the index is outside the list.
     */
    public static Object getListItemChecked(Enum<?> value, int size, List list, int index) { if (list.size() != size) { throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s", value.name(), size, list.size())); } return list.get(index); }
    public static void setOpdTextColor(NewCashLessSubmissionOPD activity, int colorResId, LatoBoldText textView) { textView.setTextColor(activity.getResources().getColor(colorResId)); }
    /**
     * The offset is added to the size, so it is meant to be negative. With size 3, offset -1
     * returns the last item and offset -2 returns index 1, while offset 0 throws
     * IndexOutOfBoundsException.
     */
    public static Object getItemFromEnd(ArrayList list, int offset) { return list.get(list.size() + offset); }
    public static void setFeedbackImage(Feedback activity, int drawableResId, ImageView imageView) { imageView.setImageDrawable(activity.getResources().getDrawable(drawableResId)); }
    public static String trimmedText(EditText editText) { return editText.getText().toString().trim(); }
    /**
     * Behaves like logThrowableMessage: a null message appends "null", and the full builder is
     * printed.
     */
    public static void logExceptionMessage(Exception exception, StringBuilder sb, PrintStream stream) { sb.append(exception.getMessage()); stream.println(sb.toString()); }
    /**
     * Each part goes through string conversion, so a missing adapter or layout manager shows as
     * "null". The text starts with a space to separate it from earlier builder content.
     */
    public static String appendRecyclerTitle(RecyclerView recyclerView, StringBuilder sb) { sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext()); return sb.toString(); }
    /**
     * A null text argument is written as the text "null" after the prefix.
     */
    public static void setTextWithPrefix(String prefix, CharSequence text, EditText editText) { editText.setText(prefix + text); }
    /**
     * Integer math runs left to right: (7, 3, 2, 1) gives 21 / 2 = 10, then + 1 = 11. The
     * multiplication can overflow, and value3 of 0 throws ArithmeticException.
     */
    public static int multiplyDivideAdd(int value1, int value2, int value3, int value4) { return value1 * value2 / value3 + value4; }
    public static void logExceptionWithPrefix(String prefix, Exception exception) { String message = prefix + exception; }
    public static String concatStringInt(String prefix, int value) { return prefix + value; }
    /**
     * printStackTrace writes the stack trace to standard error.
     */
    public static void logAndPrintException(String prefix, Exception exception) { String message = prefix + exception; exception.printStackTrace(); }
    public static String concatStringIntString(String prefix, int value, String suffix) { return prefix + value + suffix; }
    public static void setTextConcat(String prefix, String suffix, TextView textView) { textView.setText(prefix + suffix); }
    public static String concatFourParts(String prefix, int value, String suffix, int code) { return prefix + value + suffix + code; }
    /**
     * With filterTouch true, the view drops touches that arrive while another visible window
     * covers it.
     */
    public static View inflateWithTouchFilter(Activity activity, int layoutResId, ViewGroup parent, boolean attachToRoot, boolean filterTouch) { View view = activity.getLayoutInflater().inflate(layoutResId, parent, attachToRoot); view.setFilterTouchesWhenObscured(filterTouch); return view; }
    public static String concatFiveParts(String prefix, int value, String suffix, int code, String message) { return prefix + value + suffix + code + message; }
    public static void printConcat(String prefix, String suffix, PrintStream stream) { stream.println(prefix + suffix); }
    public static String concatLong(String prefix, long value) { return prefix + value; }
    public static void addEmergencyContact(String name, String phone, String service, ArrayList list) { list.add(new EmergencyContactModel(name, phone, service)); }
    /**
     * The Uri is converted with toString, and a null uri gives the text "null".
     */
    public static String concatUri(String prefix, Uri uri) { return prefix + uri; }
    public static void addFacilityFilter(String value, ArrayList list) { list.add(new FacilitiesFilterModel(value)); }
    public static String concatFragment(String prefix, Fragment fragment, String suffix) { return prefix + fragment + suffix; }
    public static void logJsonException(String prefix, JSONException exception) { String message = prefix + exception; exception.printStackTrace(); }
    /**
     * Class.toString adds a kind prefix, so a class appears as "class " followed by its full name.
     */
    public static String concatClassName(String prefix, Class type) { return prefix + type; }
    /**
     * Uses the Retrofit Response's toString, not the response body.
     */
    public static void printResponse(String prefix, Response response, PrintStream stream) { stream.println(prefix + response); }
    public static String concatTwoStrings(String a, String b) { return a + b; }
    public static void appendAndSetText(StringBuilder sb, String text, TextView textView) { sb.append(text); textView.setText(sb.toString()); }
    /**
     * Example: ("a/b/c", "/", 1) finds the last slash at 3 and returns "c". If the delimiter is
     * missing, offset 1 returns the whole text, while offset 0 throws
     * StringIndexOutOfBoundsException.
     */
    public static String substringAfterLast(String text, String delimiter, int offset) { return text.substring(text.lastIndexOf(delimiter) + offset); }
    public static void appendAndPrint(StringBuilder sb, String text, PrintStream stream) { sb.append(text); stream.println(sb.toString()); }
    /**
     * Counts characters without trimming, so spaces count toward the length.
     */
    public static int textLength(EditText editText) { return editText.getText().toString().length(); }
    public static void appendTwoAndSetText(StringBuilder sb, String a, String b, TextView textView) { sb.append(a); sb.append(b); textView.setText(sb.toString()); }
    public static String concatThreeStrings(String a, String b, String c) { return a + b + c; }
    /**
     * a and b are appended after whatever the builder already holds, and that whole text goes to
     * EcardHelper.downloadPdf as the first argument, with c and the activity.
     */
    public static void appendAndOpenUrl(StringBuilder sb, String a, String b, String c, Activity activity) { sb.append(a); sb.append(b); EcardHelper.downloadPdf(sb.toString(), c, activity); }
    public static String concatFourStrings(String a, String b, String c, String d) { return a + b + c + d; }
    /**
     * Nothing is returned; the caller reads the four appended strings from its own builder.
     */
    public static void appendFourStrings(StringBuilder sb, String a, String b, String c, String d) { sb.append(a); sb.append(b); sb.append(c); sb.append(d); }
}
