/*
 * Holds static helpers used across the app: preference storage, toasts and pixel conversions,
 * page-indicator offsets, generic type comparison and resolution, okio stream and socket adapters,
 * host canonicalization with an IPv6 parser, bitmap sampling and rotation, content-URI path
 * lookup, and small checks and loggers. The preference helpers share App.appContext and the
 * preferences file named by the package name, so values written by savePreference, saveAppPref and
 * saveIntPreference are read back by getPreference, getAppString and getIntPreference. Every
 * preference helper dereferences App.appContext, so it must be set before any of them runs.
 * Indicator offsets run from getItemOffset through the horizontal or vertical variant down to
 * getItemStart. toCanonicalHost hands any host containing a colon to decodeIpv6 and reformats the
 * bytes. closeFinally, appendElement and decodeIpv6 pass checked throwables out unchanged through
 * sneakyThrow.
 */
package app.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.text.CommonUtils;
import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Indicator;
import com.rd.draw.data.Orientation;
import app.call.session.SpecialistUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.gson.internal.$Gson$Types;

import kotlin.ExceptionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import okhttp3.internal.Util;
import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.SegmentedByteString;
import okio.Sink;
import okio.Source;

import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.net.IDN;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.logging.Logger;

import javax.annotation.Nullable;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.otwebrtc.CalledByNative;
import org.otwebrtc.Logging;

public final class AppUtils {
    /**
     * Goes through getPreference twice, so "emai" and "mobil" are read from the encrypted store
     * each time; a missing key yields "" instead of null.
     */
    public static String getStoredString(String str) {
        return getPreference(str) != null ? getPreference(str) : "";
    }

    public static String getAppString(String str) {
        // Reads only the plain package-named file, with no routing of "emai" or "mobil" to the
        // encrypted store; a missing key yields null.
        String string = App.appContext.getSharedPreferences(App.appContext.getPackageName(), Context.MODE_PRIVATE).getString(str, null);
        return string != null ? string : null;
    }

    /**
     * The store uses the package name as its file name, the same name the plain preferences use.
     * Keys are encrypted with AES256-SIV, which is deterministic, so the same key name always maps
     * to the same stored entry; values use AES256-GCM.
     */
    public static SharedPreferences getEncryptedPrefs() {
        SharedPreferences sharedPreferences;
        String str = null;
        try {
            // Gets the alias of the master key in the Android keystore, creating the key on first
            // use; a failure is only printed and leaves the alias null.
            str = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        } catch (GeneralSecurityException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        try {
            sharedPreferences = EncryptedSharedPreferences.create(App.appContext.getPackageName(), str, App.appContext,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException e4) {
            e4.printStackTrace();
            // Either failure leaves the result null, and the method returns it as is.
            sharedPreferences = null;
        } catch (IOException e5) {
            e5.printStackTrace();
            sharedPreferences = null;
        }
        return sharedPreferences;
    }

    /**
     * The keys "emai" and "mobil" are written to the encrypted store and every other key to the
     * plain package-named file, which is where getPreference looks for them.
     */
    public static void savePreference(String str, Object obj) {
        SharedPreferences.Editor editor;
        if (str.equals("emai") || str.equals("mobil")) {
            editor = ((EncryptedSharedPreferences) getEncryptedPrefs()).edit();
        } else {
            Context context = App.appContext;
            editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        }
        // A null value is treated as a String, so it reaches putString with null, which
        // SharedPreferences treats as removing the key. For an Integer 5 the simple name is
        // "Integer" and putInt stores 5.
        String type = obj != null ? obj.getClass().getSimpleName() : "String";
        switch (type) {
            case "String":
                editor.putString(str, obj != null ? (String) obj : null);
                break;
            case "Integer":
                editor.putInt(str, ((Integer) obj).intValue());
                break;
            case "Boolean":
                editor.putBoolean(str, ((Boolean) obj).booleanValue());
                break;
            // Values of any other type, such as Long or Float, are not written; the editor is
            // still applied with no change.
            default:
                break;
        }
        // apply updates the in-memory map at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Plain-store lookup; null until a value has been saved under "Authorization".
     */
    public static String getAuthorization() {
        return getPreference("Authorization");
    }

    /**
     * Stored in the plain file; passing null removes the entry.
     */
    public static void saveOtpPhone(String str) {
        savePreference("OTP_PHONE", str);
    }

    /**
     * Delegates to Kotlin's lazy, so the initializer runs at most once, on the first read of the
     * value, under synchronization.
     */
    public static final <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return LazyKt.lazy(initializer);
    }

    /**
     * Wraps the exception in Kotlin's internal failure form; the returned Object is meant to be
     * stored as the value of a Result.
     */
    public static final Object createFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return ResultKt.createFailure(exception);
    }

    /**
     * A ContinuationImpl returns its intercepted form, the continuation wrapped by the context's
     * interceptor, which it caches; any other continuation is returned unchanged.
     */
    public static final <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl continuationImpl = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
        return continuationImpl != null ? (Continuation<T>) continuationImpl.intercepted() : (Continuation<T>) continuation;
    }

    /**
     * If close() fails while th is already in flight, the close failure is passed with th to
     * ExceptionsKt.addSuppressed instead of being thrown, so it does not replace th. A throwable is never paired
     * with itself.
     */
    public static final void closeFinally(Closeable closeable, Throwable th) {
        try {
            if (closeable != null) {
                // With no throwable in flight, a failure from close propagates to the caller.
                if (th == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable th2) {
                    Intrinsics.checkNotNullParameter(th, "<this>");
                    Intrinsics.checkNotNullParameter(th2, "exception");
                    if (th != th2) {
                        ExceptionsKt.addSuppressed(th, th2);
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets an IOException from close escape even though the method declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Empty string when nothing is stored, so callers parsing the list never see null.
     */
    public static String getConsultationList() {
        return getPreference("consultationList") != null ? getPreference("consultationList") : "";
    }

    /**
     * Falls back to the separate "USER_INFO" file; when neither file has the key the result is
     * "Patient".
     */
    public static String getSavedUserInfo() {
        return getPreference("user_saved_info") != null ? getPreference("user_saved_info") : App.appContext.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getString("user_saved_info", "Patient");
    }

    /**
     * Empty string when no clinic response has been stored.
     */
    public static String getClinicResponse() {
        return getPreference("clinic_response") != null ? getPreference("clinic_response") : "";
    }

    /**
     * Reads a separate file named by the package name plus a suffix. The value is a
     * comma-terminated list, so after saving "A1" and "B2" it is "A1,B2,"; it is "" when nothing
     * was saved.
     */
    public static String getOfferDetailsHidden() {
        return App.appContext.getSharedPreferences(App.appContext.getPackageName() + "VcGarvavo", Context.MODE_PRIVATE).getString("patient_offerdetailshide", "");
    }

    /**
     * Adds the referral code to the hidden offers that getOfferDetailsHidden returns.
     */
    public static void saveOfferDetailsHidden(String referralCode) {
        SharedPreferences prefs = App.appContext.getSharedPreferences(App.appContext.getPackageName() + "VcGarvavo", Context.MODE_PRIVATE);
        // Appends without checking for duplicates, so saving "A1" twice gives "A1,A1,".
        prefs.edit().putString("patient_offerdetailshide", getOfferDetailsHidden() + referralCode + ",").apply();
    }

    public static void saveIntPreference(String str, int i) {
        Context context = App.appContext;
        SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        edit.putInt(str, i);
        // commit writes synchronously and blocks until the file is written, unlike the apply used
        // by the other savers.
        edit.commit();
    }

    /**
     * Returns 0 when the key is absent. SharedPreferences throws ClassCastException if the key
     * holds a non-int value.
     */
    public static int getIntPreference(String str) {
        Context context = App.appContext;
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(str, 0);
    }

    /**
     * Same type dispatch as savePreference, but it always writes the plain file, even for "emai"
     * and "mobil".
     */
    public static void saveAppPref(String str, Object obj) {
        Context context = App.appContext;
        SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        String str2 = "String";
        if (obj != null) {
            str2 = obj.getClass().getSimpleName();
        }
        // Each case label is a string hash, and equals then confirms the name, so an unmatched
        // name writes nothing before apply.
        switch (str2.hashCode()) {
            case -1808118735:
                if (str2.equals("String")) {
                    edit.putString(str, obj != null ? (String) obj : null);
                    break;
                }
                break;
            case -672261858:
                if (str2.equals("Integer")) {
                    edit.putInt(str, ((Integer) obj).intValue());
                    break;
                }
                break;
            case 1729365000:
                if (str2.equals("Boolean")) {
                    edit.putBoolean(str, ((Boolean) obj).booleanValue());
                    break;
                }
                break;
        }
        edit.apply();
    }

    /**
     * The single lookup that routes "emai" and "mobil" to the encrypted store; every other key is
     * read from the plain file, with null when absent.
     */
    public static String getPreference(String str) {
        return (str.equals("emai") || str.equals("mobil")) ? getEncryptedPrefs().getString(str, null) : App.appContext.getSharedPreferences(App.appContext.getPackageName(), Context.MODE_PRIVATE).getString(str, null);
    }

    public static String getActivePatient() {
        return getPreference("ACTIVE_PATIENT");
    }

    public static String getUserProfilePrefs() {
        return getPreference("USER_PROFILE_PREFS_String");
    }

    /**
     * Empty string when no profile data is stored.
     */
    public static String getAllProfileData() {
        return getPreference("allprofile_data") != null ? getPreference("allprofile_data") : "";
    }

    /**
     * serializeNulls writes null fields as JSON null instead of dropping them; the JSON is stored
     * through the String branch of savePreference.
     */
    public static void saveActiveConsultation(ConsultationModelCreateConsultation consultationModelCreateConsultation) {
        savePreference("active_consultation", new GsonBuilder().serializeNulls().create().toJson(consultationModelCreateConsultation).toString());
    }

    /**
     * When JSON is stored it is parsed with the Gson from CommonUtils. Otherwise a new instance is
     * returned with patient, clinic and specialist null, and nothing is saved.
     */
    public static ConsultationModelCreateConsultation getActiveConsultation() {
        if (getPreference("active_consultation") != null) {
            return CommonUtils.createGson().fromJson(getPreference("active_consultation"), ConsultationModelCreateConsultation.class);
        }
        String str = SpecialistUtils.deviceId;
        ConsultationModelCreateConsultation consultationModelCreateConsultation = new ConsultationModelCreateConsultation();
        consultationModelCreateConsultation.patient = null;
        consultationModelCreateConsultation.clinic = null;
        consultationModelCreateConsultation.specialist = null;
        return consultationModelCreateConsultation;
    }

    /**
     * Asks the "location" system service whether the "gps" provider is enabled in settings.
     */
    public static boolean isGpsEnabled() {
        return Boolean.valueOf(((LocationManager) App.appContext.getSystemService("location")).isProviderEnabled("gps"));
    }

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Skips null, the empty string and the literal text "null".
     */
    public static void showToastIfNotEmpty(Context context, String str) {
        if (str == null || str.equals("") || str.equals("null")) {
            return;
        }
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void showCenteredToast(Context context, CharSequence charSequence) {
        Toast makeText = Toast.makeText(context, charSequence, Toast.LENGTH_LONG);
        // Centered on both axes.
        makeText.setGravity(Gravity.CENTER, 0, 0);
        makeText.show();
    }

    /**
     * true selects the long duration. A null Boolean throws when unboxed.
     */
    public static void showActivityToastWithLength(Activity activity, String str, Boolean bool) {
        Toast.makeText(activity, str, bool.booleanValue() ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Always uses the short duration.
     */
    public static void showActivityToast(Activity activity, String str) {
        showActivityToastWithLength(activity, str, false);
    }

    /**
     * The dip value is scaled by the system display density and truncated, so 10 at density 2.75
     * gives 27.
     */
    public static int dipToPixelsInt(int i) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Unlike dipToPixelsInt this keeps the fraction, so 10 at density 2.75 gives 27.5.
     */
    public static float dipToPixels(float f2) {
        return f2 * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Uses screen coordinates and the measured size, so a view that has not been measured gives an
     * empty rectangle. A view at (100, 200) measuring 50 by 40 gives (100, 200, 150, 240).
     */
    public static RectF getViewBounds(View view) {
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        return new RectF((float) iArr[0], (float) iArr[1], (float) (iArr[0] + view.getMeasuredWidth()), (float) (iArr[1] + view.getMeasuredHeight()));
    }

    /**
     * A horizontal indicator returns the x offset of the item and any other orientation returns
     * the y offset, so the result is the item's position along its layout axis.
     */
    public static int getItemOffset(Indicator indicator, int position) {
        if (indicator == null) {
            return 0;
        }
        return indicator.getOrientation() == Orientation.HORIZONTAL ? getHorizontalOffset(indicator, position) : getVerticalOffset(indicator, position);
    }

    /**
     * Along a horizontal row the x offset is the item's own start. In a vertical column it is the
     * radius, tripled for DROP, so radius 6 with DROP gives 18. paddingLeft is then added in both
     * cases.
     */
    public static int getHorizontalOffset(Indicator indicator, int position) {
        int offset;
        if (indicator == null) {
            return 0;
        }
        if (indicator.getOrientation() == Orientation.HORIZONTAL) {
            offset = getItemStart(indicator, position);
        } else {
            offset = indicator.getRadius();
            if (indicator.getAnimationType() == AnimationType.DROP) {
                offset *= 3;
            }
        }
        return offset + indicator.getPaddingLeft();
    }

    /**
     * Mirror of getHorizontalOffset with the axes swapped: the cross-axis radius is used for a
     * horizontal row and the item start for a vertical column, and paddingTop is added.
     */
    public static int getVerticalOffset(Indicator indicator, int position) {
        int offset = 0;
        if (indicator == null) {
            return 0;
        }
        if (indicator.getOrientation() == Orientation.HORIZONTAL) {
            offset = indicator.getRadius();
            if (indicator.getAnimationType() == AnimationType.DROP) {
                offset *= 3;
            }
        } else {
            offset = getItemStart(indicator, position);
        }
        return offset + indicator.getPaddingTop();
    }

    /**
     * Walks the first count items. Each one starts radius + stroke/2 past the previous end and
     * advances the running value by 2*radius + 2*(stroke/2) + padding. With radius = 6, stroke = 4
     * and padding = 10, item 0 gives 8 and item 1 gives 34. A position outside 0..count-1 returns
     * the total, plus 2*radius for DROP.
     */
    public static int getItemStart(Indicator indicator, int position) {
        int count = indicator.getCount();
        int radius = indicator.getRadius();
        int stroke = indicator.getStroke();
        int padding = indicator.getPadding();
        int end = 0;
        for (int i = 0; i < count; i = i + 1) {
            // stroke/2 is integer division, so a stroke of 5 contributes 2 on each side.
            int start = (stroke / 2) + radius + end;
            if (position == i) {
                return start;
            }
            end = start + padding + (stroke / 2) + radius;
        }
        // Reached only when position did not match an item, so the DROP extra applies only to the
        // total length.
        if (indicator.getAnimationType() == AnimationType.DROP) {
            end += radius * 2;
        }
        return end;
    }

    /**
     * Structural equality for reflective types. Two nulls are equal through the identity check,
     * and a null against a non-null type is false because every instanceof test fails.
     */
    public static boolean equalTypes(@Nullable Type type, @Nullable Type type2) {
        if (type == type2) {
            return true;
        }
        if (type instanceof Class) {
            if (type2 instanceof GenericArrayType) {
                // Lets a concrete array class equal a generic array type with the same component.
                // For a non-array class the component type is null, which never matches a generic
                // component.
                return equalTypes(((Class<?>) type).getComponentType(), ((GenericArrayType) type2).getGenericComponentType());
            }
            return type.equals(type2);
        }
        if (type instanceof ParameterizedType) {
            if (!(type2 instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType parameterizedType = (ParameterizedType) type;
            ParameterizedType parameterizedType2 = (ParameterizedType) type2;
            Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
            Type[] actualTypeArguments2 = parameterizedType2.getActualTypeArguments();
            // Type arguments are compared with Arrays.equals, which uses each Type's own equals
            // and not this method.
            return equalTypes(parameterizedType.getOwnerType(), parameterizedType2.getOwnerType())
                    && parameterizedType.getRawType().equals(parameterizedType2.getRawType())
                    && Arrays.equals(actualTypeArguments, actualTypeArguments2);
        }
        // A generic array against a Class is checked with the component types, in the same order
        // as the Class branch above.
        if (type instanceof GenericArrayType) {
            if (type2 instanceof Class) {
                return equalTypes(((Class<?>) type2).getComponentType(), ((GenericArrayType) type).getGenericComponentType());
            }
            if (!(type2 instanceof GenericArrayType)) {
                return false;
            }
            GenericArrayType genericArrayType = (GenericArrayType) type;
            GenericArrayType genericArrayType2 = (GenericArrayType) type2;
            return equalTypes(genericArrayType.getGenericComponentType(), genericArrayType2.getGenericComponentType());
        }
        // Wildcards match only when both upper and lower bound arrays are equal element by
        // element.
        if (type instanceof WildcardType) {
            if (!(type2 instanceof WildcardType)) {
                return false;
            }
            WildcardType wildcardType = (WildcardType) type;
            WildcardType wildcardType2 = (WildcardType) type2;
            return Arrays.equals(wildcardType.getUpperBounds(), wildcardType2.getUpperBounds())
                    && Arrays.equals(wildcardType.getLowerBounds(), wildcardType2.getLowerBounds());
        }
        // Type variables match when they come from the very same generic declaration and have the
        // same name.
        if (type instanceof TypeVariable) {
            if (!(type2 instanceof TypeVariable)) {
                return false;
            }
            TypeVariable<?> typeVariable = (TypeVariable<?>) type;
            TypeVariable<?> typeVariable2 = (TypeVariable<?>) type2;
            return typeVariable.getGenericDeclaration() == typeVariable2.getGenericDeclaration()
                    && typeVariable.getName().equals(typeVariable2.getName());
        }
        // Any other Type implementation never matches.
        return false;
    }

    /**
     * Returns true if the collection changed. A Collection argument goes to addAll in one call;
     * other iterables are added one by one, so for a Set target an element already present returns
     * false and does not set the flag.
     */
    public static final <T> boolean addAllTo(Collection<? super T> collection, Iterable<? extends T> iterable) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Intrinsics.checkNotNullParameter(iterable, "elements");
        if (iterable instanceof Collection) {
            return collection.addAll((Collection) iterable);
        }
        boolean z = false;
        for (T add : iterable) {
            if (collection.add(add)) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Reduces a Type to the class it erases to. A type variable becomes Object, and a wildcard
     * uses its first upper bound, so "? extends Number" gives Number and "? super Integer" gives
     * Object.
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            // Builds a zero-length array to get the array class, so List<String>[] gives
            // List[].class.
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (!(type instanceof WildcardType)) {
            String className = type == null ? "null" : type.getClass().getName();
            // A null type or an unknown Type implementation is rejected; a null type is reported
            // as "null".
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + className);
        }
        return getRawType(((WildcardType) type).getUpperBounds()[0]);
    }

    /**
     * Resolves the element type of a collection type. For ArrayList<String> with the class
     * ArrayList, Collection<E> resolves to Collection<String>, which gives String; a raw
     * collection gives Object.
     */
    public static Type getCollectionItemType(Type type, Class<?> cls) {
        Type supertype = getSupertype(type, cls, Collection.class);
        // A resolved supertype can come back as a wildcard, so its upper bound is used before
        // reading type arguments.
        if (supertype instanceof WildcardType) {
            supertype = ((WildcardType) supertype).getUpperBounds()[0];
        }
        return supertype instanceof ParameterizedType ? ((ParameterizedType) supertype).getActualTypeArguments()[0] : Object.class;
    }

    /**
     * Throws IllegalArgumentException when cls2 is not a supertype of cls. Otherwise it finds cls2
     * as declared in cls's hierarchy and lets Gson's resolver replace type variables with the
     * arguments carried by type.
     */
    public static Type getSupertype(Type type, Class<?> cls, Class<?> cls2) {
        if (cls2.isAssignableFrom(cls)) {
            return $Gson$Types.resolve(type, cls, genericSupertype(type, cls, cls2));
        }
        throw new IllegalArgumentException();
    }

    /**
     * The generic form of supertype cls2 as the class cls (or a superclass or interface of it)
     * declares it, as Gson's $Gson$Types looks it up before resolving it.
     */
    private static Type genericSupertype(Type type, Class<?> cls, Class<?> cls2) {
        // The class itself is asked for, so the caller's type is already its generic form.
        if (cls2 == cls) {
            return type;
        }
        // Interfaces directly declared by cls are checked first. A subinterface that extends cls2
        // is followed recursively through its own generic declaration.
        if (cls2.isInterface()) {
            Class<?>[] interfaces = cls.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i] == cls2) {
                    return cls.getGenericInterfaces()[i];
                }
                if (cls2.isAssignableFrom(interfaces[i])) {
                    return genericSupertype(cls.getGenericInterfaces()[i], interfaces[i], cls2);
                }
            }
        }
        // Climbs the superclass chain, following a superclass that extends or implements cls2 down
        // its generic superclass.
        if (!cls.isInterface()) {
            while (cls != Object.class) {
                Class<?> superclass = cls.getSuperclass();
                if (superclass == cls2) {
                    return cls.getGenericSuperclass();
                }
                if (cls2.isAssignableFrom(superclass)) {
                    return genericSupertype(cls.getGenericSuperclass(), superclass, cls2);
                }
                cls = superclass;
            }
        }
        // Reached when no declared path exists, such as Object asked of an interface; the raw
        // class carries no type arguments.
        return cls2;
    }

    /**
     * Gives the size without iterating when possible; a plain Iterable gets the caller's default,
     * for example as an initial capacity.
     */
    public static final <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int i) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        return iterable instanceof Collection ? ((Collection) iterable).size() : i;
    }

    /**
     * The list is immutable and may hold a null element.
     */
    public static final <T> List<T> singletonList2(T element) {
        List singletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * Only a one-element array is accepted: an empty array throws NoSuchElementException, and two
     * or more elements throw IllegalArgumentException.
     */
    public static final char single(char[] cArr) {
        Intrinsics.checkNotNullParameter(cArr, "<this>");
        int length = cArr.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        } else if (length == 1) {
            return cArr[0];
        } else {
            throw new IllegalArgumentException("Array has more than one element.");
        }
    }

    /**
     * A transform, when given, decides the text. Otherwise null and CharSequence values are
     * appended directly, with null written as "null" under the Appendable contract; a Character is
     * appended as one char, and anything else through String.valueOf.
     */
    public static final <T> void appendElement(Appendable appendable, T t, Function1<? super T, ? extends CharSequence> transform) {
        try {
            Intrinsics.checkNotNullParameter(appendable, "<this>");
            if (transform != null) {
                appendable.append(transform.invoke(t));
            } else if (t == null ? true : t instanceof CharSequence) {
                appendable.append((CharSequence) t);
            } else if (t instanceof Character) {
                appendable.append(((Character) t).charValue());
            } else {
                appendable.append(String.valueOf(t));
            }
        } catch (Throwable thrown) {
            // An IOException from append passes out unchanged even though the method declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The buffered source reads ahead, so the original source should no longer be read directly.
     */
    public static final BufferedSource bufferedSource(Source source) {
        Intrinsics.checkParameterIsNotNull(source, "$this$buffer");
        return Okio.buffer(source);
    }

    /**
     * str is URL-safe Base64 (with '-' and '_') of the ciphertext followed by its GCM tag. bArr is
     * the raw AES key, bArr2 the nonce, and the tag is 128 bits.
     */
    public static String decryptAesGcm(String str, byte[] bArr, byte[] bArr2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec, new GCMParameterSpec(128, bArr2));
            // doFinal checks the tag before returning any plaintext, so a wrong key, nonce or
            // altered ciphertext fails as a whole.
            return new String(instance.doFinal(Base64.getUrlDecoder().decode(str)), StandardCharsets.UTF_8);
        } catch (Exception e2) {
            System.out.println(e2.getMessage());
            e2.printStackTrace();
            return "";
        }
    }

    /**
     * Formats nanoseconds in the nearest unit, rounding half away from zero. For example,
     * 1,234,567 gives "1 ms" and -1500 gives "-2 µs".
     */
    public static final String formatDuration(long j) {
        String str;
        // The cut-offs sit at 999,500 and 999,500,000 so that a value that would round up to 1000
        // moves to the next unit; 999,600 ns prints as 1 ms, not 1000 µs.
        if (j <= -999500000) {
            str = ((j - 500000000) / 1000000000) + " s ";
        } else if (j <= -999500) {
            str = ((j - 500000) / 1000000) + " ms";
        } else if (j <= 0) {
            str = ((j - 500) / 1000) + " µs";
        } else if (j < 999500) {
            str = ((j + 500) / 1000) + " µs";
        } else if (j < 999500000) {
            str = ((j + 500000) / 1000000) + " ms";
        } else {
            // "s " carries a trailing space so every unit takes two characters and the columns
            // line up.
            str = ((j + 500000000) / 1000000000) + " s ";
        }
        // Right-aligns in six characters, so "1 ms" becomes "  1 ms".
        String format = String.format("%6s", Arrays.copyOf(new Object[]{str}, 1));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }

    /**
     * Forwards the event name and its values to the AppsFlyer SDK singleton.
     */
    public static void logAppsFlyerEvent(Context context, String str, Map map) {
        AppsFlyerLib.getInstance().logEvent(context, str, map);
    }

    /**
     * Reading the source reads the stream, and closing the source closes the stream.
     */
    public static final Source sourceFromStream(InputStream inputStream) {
        Intrinsics.checkParameterIsNotNull(inputStream, "$this$source");
        return Okio.source(inputStream);
    }

    /**
     * With mask bit 0 clear, z decides between appending and truncating; a mask of 1 always
     * truncates an existing file.
     */
    public static Sink appendingSinkWithDefaults(File file, boolean z, int i, Object obj) throws FileNotFoundException {
        // bit 0 of the mask means the append flag was not given and defaults to false
        boolean z2 = (i & 1) != 0 ? false : z;
        Intrinsics.checkParameterIsNotNull(file, "$this$sink");
        // Throws FileNotFoundException when the file cannot be opened or created.
        FileOutputStream stream = new FileOutputStream(file, z2);
        Intrinsics.checkParameterIsNotNull(stream, "$this$sink");
        return Okio.sink(stream);
    }

    /**
     * Writes go to the socket's output stream, and closing that stream closes the socket.
     */
    public static final Sink socketSink(Socket socket) throws IOException {
        Intrinsics.checkParameterIsNotNull(socket, "$this$sink");
        return Okio.sink(socket);
    }

    /**
     * Reads come from the socket's input stream; closing it closes the socket.
     */
    public static final Source socketSource(Socket socket) throws IOException {
        Intrinsics.checkParameterIsNotNull(socket, "$this$source");
        return Okio.source(socket);
    }

    /**
     * Writes gather in the buffer and reach the sink only on flush, emit or close.
     */
    public static final BufferedSink bufferedSink(Sink sink) {
        Intrinsics.checkParameterIsNotNull(sink, "$this$buffer");
        return Okio.buffer(sink);
    }

    /**
     * Rethrows RxJava delivery failures and fatal JVM errors so an error handler cannot swallow
     * them; any other throwable returns normally for the caller to handle.
     */
    public static void rethrowIfFatal(Throwable th) {
        if (th instanceof OnErrorNotImplementedException) {
            throw ((OnErrorNotImplementedException) th);
        } else if (th instanceof OnErrorFailedException) {
            throw ((OnErrorFailedException) th);
        } else if (th instanceof OnCompletedFailedException) {
            throw ((OnCompletedFailedException) th);
        } else if (th instanceof StackOverflowError) {
            throw ((StackOverflowError) th);
        } else if (th instanceof VirtualMachineError) {
            throw ((VirtualMachineError) th);
        } else if (th instanceof ThreadDeath) {
            throw ((ThreadDeath) th);
        } else if (th instanceof LinkageError) {
            throw ((LinkageError) th);
        }
    }

    public static final int floorMod(int i, int i2) {
        int i3 = i % i2;
        // For a positive divisor the result lies in 0 to i2 - 1, so (-7, 3) gives -1 and then 2. A
        // zero divisor throws ArithmeticException.
        return i3 < 0 ? i3 + i2 : i3;
    }

    /**
     * Compares i3 bytes starting at i in bArr and at i2 in bArr2. A count of zero is true, and a
     * range past either array throws ArrayIndexOutOfBoundsException.
     */
    public static final boolean rangeEquals(byte[] bArr, int i, byte[] bArr2, int i2, int i3) {
        Intrinsics.checkParameterIsNotNull(bArr, "a");
        Intrinsics.checkParameterIsNotNull(bArr2, "b");
        for (int i4 = 0; i4 < i3; i4++) {
            if (bArr[i4 + i] != bArr2[i4 + i2]) {
                return false;
            }
        }
        return true;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative exactly when either one is, so one test covers
        // both. Comparing size - offset avoids the overflow that offset + byteCount could cause.
        // Size 10, offset 8 and count 3 fails because 2 < 3.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Finds which segment holds byte pos. The directory's first entries are the running end
     * offsets of the segments, so with [3, 7, 10], pos 2 finds key 3 at index 0, and pos 5 misses
     * key 6 and lands on index 1, covering bytes 3 to 6.
     */
    public static final int segment(SegmentedByteString segmentedByteString, int pos) {
        Intrinsics.checkParameterIsNotNull(segmentedByteString, "$this$segment");
        int[] directory = segmentedByteString.getDirectory$okio();
        int key = pos + 1;
        int length = segmentedByteString.getSegments$okio().length;
        Intrinsics.checkParameterIsNotNull(directory, "$this$binarySearch");
        // binary search for pos + 1 in the first segment-count entries of the directory
        int high = length - 1;
        int low = 0;
        while (true) {
            int index;
            if (low <= high) {
                index = (low + high) >>> 1;
                int value = directory[index];
                if (value < key) {
                    low = index + 1;
                    continue;
                }
                if (value > key) {
                    high = index - 1;
                    continue;
                }
            } else {
                // A miss is encoded as the negative insertion point, which the line below turns
                // back into low, the first segment whose end exceeds pos + 1.
                index = -low - 1;
            }
            return index < 0 ? ~index : index;
        }
    }

    /**
     * Accepts 2 to 36 inclusive and returns the radix so it can be used inline.
     */
    public static final int checkRadix(int radix) {
        if (!(2 <= radix && radix < 37)) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
        return radix;
    }

    /**
     * Builds nine characters drawn evenly from the 62-symbol alphabet with SecureRandom, followed
     * by the current time in milliseconds.
     */
    public static String generateRandomId() {
        StringBuilder builder = new StringBuilder();
        SecureRandom random = new SecureRandom();
        StringBuilder randomPart = new StringBuilder(9);
        for (int i = 0; i < 9; i++) {
            randomPart.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(62)));
        }
        String id = builder.append(randomPart.toString()).append(System.currentTimeMillis()).toString();
        // With a 13-digit millisecond value the id is 22 characters, so the cut to 24 only applies
        // once the time has more digits.
        return id.length() > 24 ? id.substring(0, 24) : id;
    }

    /**
     * Appends the current thread's name and id to the builder CommonUtils.newBuilderWithString
     * returns for the opening text, then closes it with "]".
     */
    public static String getThreadInfo() {
        StringBuilder r = CommonUtils.newBuilderWithString("@[name=");
        r.append(Thread.currentThread().getName());
        r.append(", id=");
        r.append(Thread.currentThread().getId());
        r.append("]");
        return r.toString();
    }

    public static final boolean isAndroidGetsocknameError(AssertionError assertionError) {
        Intrinsics.checkParameterIsNotNull(assertionError, "$this$isAndroidGetsocknameError");
        Throwable cause = assertionError.getCause();
        // True only when the error has a cause and its message contains the text; a null message
        // becomes "null" through String.valueOf and does not throw.
        return cause != null && String.valueOf(assertionError.getMessage()).contains("getsockname failed");
    }

    /**
     * Parses input from pos up to limit into 16 bytes and returns null for any malformed text. b
     * is the next byte to fill, compress is the byte where a "::" gap starts, and groupOffset is
     * where the last group began.
     */
    public static final InetAddress decodeIpv6(String input, int pos, int limit) {
        try {
            byte[] address = new byte[16];
            int b = 0;
            int compress = -1;
            int groupOffset = -1;
            int i = pos;
            while (i < limit) {
                // Text is left after all 16 bytes are filled.
                if (b == 16) {
                    return null;
                }
                if (i + 2 <= limit && input.startsWith("::", i)) {
                    // "::" compresses a run of zero groups; only one is allowed
                    if (compress != -1) {
                        return null;
                    }
                    // b also moves past one zero group here. The final shift keeps the bytes
                    // before compress and pushes everything after it to the end.
                    i += 2;
                    b += 2;
                    compress = b;
                    if (i == limit) {
                        break;
                    }
                } else if (b != 0) {
                    // Between groups only ':' or the '.' of a dotted IPv4 tail may follow; any
                    // other character rejects the input.
                    if (input.startsWith(":", i)) {
                        i++;
                    } else if (input.startsWith(".", i)) {
                        // embedded IPv4 suffix replaces the last group read
                        int addressOffset = b - 2;
                        int suffixByte = addressOffset;
                        int suffixPos = groupOffset;
                        boolean suffixValid = false;
                        suffix:
                        while (true) {
                            if (suffixPos >= limit) {
                                // The tail must run to the end of the input and yield exactly four
                                // octets.
                                suffixValid = suffixByte == addressOffset + 4;
                                break;
                            }
                            // A fifth octet would overflow the address.
                            if (suffixByte == 16) {
                                break;
                            }
                            if (suffixByte != addressOffset) {
                                if (input.charAt(suffixPos) != '.') {
                                    break;
                                }
                                suffixPos++;
                            }
                            int octetEnd = suffixPos;
                            int octet = 0;
                            while (octetEnd < limit) {
                                char c = input.charAt(octetEnd);
                                if (c < '0' || c > '9') {
                                    break;
                                }
                                // A digit after a leading 0 is rejected, so "01" fails while "0"
                                // alone is allowed.
                                if (octet == 0 && suffixPos != octetEnd) {
                                    break suffix;
                                }
                                octet = octet * 10 + c - '0';
                                if (octet > 255) {
                                    break suffix;
                                }
                                octetEnd++;
                            }
                            // An empty octet, as in "1..2", ends the parse as invalid.
                            if (octetEnd - suffixPos == 0) {
                                break;
                            }
                            address[suffixByte] = (byte) octet;
                            suffixByte++;
                            suffixPos = octetEnd;
                        }
                        if (!suffixValid) {
                            return null;
                        }
                        // b moves from the end of the reparsed group to the end of the four
                        // octets, and the loop stops because the IPv4 tail must be last.
                        b += 2;
                        break;
                    } else {
                        return null;
                    }
                }
                // Reads up to four hex digits as one 16-bit group, stored high byte first; "abc"
                // gives 0x0a and 0xbc.
                groupOffset = i;
                int value = 0;
                for (; i < limit; i++) {
                    int hex = Util.parseHexDigit(input.charAt(i));
                    if (hex == -1) {
                        break;
                    }
                    value = (value << 4) + hex;
                }
                // An empty group, such as a trailing ':', or one longer than four digits, such as
                // "12345", is invalid.
                int groupLength = i - groupOffset;
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                address[b++] = (byte) (value >>> 8 & 0xff);
                address[b++] = (byte) (value & 0xff);
            }
            // An address shorter than 16 bytes is valid only with a "::". For "::1" b is 4 and
            // compress is 2, so bytes 2 and 3 move to 14 and 15 and bytes 2 to 13 are zeroed.
            if (b != 16) {
                if (compress == -1) {
                    return null;
                }
                int moved = b - compress;
                System.arraycopy(address, compress, address, 16 - moved, moved);
                Arrays.fill(address, compress, 16 - b + compress, (byte) 0);
            }
            // The sneakyThrow below passes on the checked exception from getByAddress without a
            // throws clause.
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A host with a colon is treated as an IPv6 literal, with or without brackets; any other host
     * goes through IDN and is checked for forbidden characters. Each failure returns null.
     */
    public static final String toCanonicalHost(String str) {
        Intrinsics.checkParameterIsNotNull(str, "$this$toCanonicalHost");
        if (str.contains(":")) {
            InetAddress decodeIpv6;
            // Only a matching pair of brackets is stripped; a lone bracket stays and makes the
            // parse fail.
            if (str.startsWith("[") && str.endsWith("]")) {
                decodeIpv6 = decodeIpv6(str, 1, str.length() - 1);
            } else {
                decodeIpv6 = decodeIpv6(str, 0, str.length());
            }
            if (decodeIpv6 == null) {
                return null;
            }
            byte[] address = decodeIpv6.getAddress();
            if (address.length == 16) {
                Intrinsics.checkExpressionValueIsNotNull(address, "address");
                // find the longest run of at least two zero groups to compress as "::"
                int longestRunOffset = -1;
                int longestRunLength = 0;
                int runEnd;
                // Each pass measures the run of zero groups starting at i, then skips past the run
                // and the group that ended it. Runs are counted in bytes, so 4 means two groups.
                for (int i = 0; i < address.length; i = runEnd + 2) {
                    for (runEnd = i; runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0; runEnd += 2) {
                    }
                    int runLength = runEnd - i;
                    // Strict greater-than keeps the first of equal runs, so 2001:db8:0:0:1:0:0:1
                    // becomes 2001:db8::1:0:0:1.
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = i;
                        longestRunLength = runLength;
                    }
                }
                Buffer buffer = new Buffer();
                int i = 0;
                while (i < address.length) {
                    if (i == longestRunOffset) {
                        // Writes ':' and jumps over the run. At the start the next group adds its
                        // own ':' to give "::"; at the end a second ':' is written below.
                        buffer.writeByte(58);
                        i += longestRunLength;
                        if (i == 16) {
                            buffer.writeByte(58);
                        }
                        continue;
                    }
                    if (i > 0) {
                        buffer.writeByte(58);
                    }
                    byte high = address[i];
                    byte[] utilBytes = Util.EMPTY_BYTE_ARRAY;
                    // Prints the group in hex without leading zeros, so 0x0db8 becomes db8.
                    buffer.writeHexadecimalUnsignedLong((long) ((high & 0xff) << 8 | address[i + 1] & 0xff));
                    i += 2;
                }
                return buffer.readUtf8();
            }
            if (address.length != 4) {
                throw new AssertionError("Invalid IPv6 address: '" + str + "'");
            }
            return decodeIpv6.getHostAddress();
        }
        try {
            // Converts a Unicode name to its ASCII form; an invalid name throws
            // IllegalArgumentException, which yields null below.
            String ascii = IDN.toASCII(str);
            Intrinsics.checkExpressionValueIsNotNull(ascii, "IDN.toASCII(host)");
            Locale locale = Locale.US;
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.US");
            // Lowercases with Locale.US so the result does not depend on the device language.
            String lowerCase = ascii.toLowerCase(locale);
            Intrinsics.checkExpressionValueIsNotNull(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
            if (lowerCase.length() == 0) {
                return null;
            }
            boolean invalid = false;
            int length = lowerCase.length();
            for (int i = 0; i < length; i++) {
                char charAt = lowerCase.charAt(i);
                // Control characters, non-ASCII characters and the listed URL delimiters are not
                // allowed in a host.
                if (charAt <= '\u001f' || charAt >= '\u007f' || " #%/:?@[\\]".indexOf(charAt) != -1) {
                    invalid = true;
                    break;
                }
            }
            if (invalid) {
                return null;
            }
            return lowerCase;
        } catch (IllegalArgumentException e) {
        }
        return null;
    }

    /**
     * With z false only identical chars match. With z true, 'a' and 'A' match because their
     * uppercase forms are equal.
     */
    public static final boolean charsEqual(char c, char c2, boolean z) {
        if (c == c2) {
            return true;
        }
        if (!z) {
            return false;
        }
        // Comparing the lowercase of the uppercase forms as well catches characters whose case
        // mappings do not round-trip.
        char toUpperCase = Character.toUpperCase(c);
        char toUpperCase2 = Character.toUpperCase(c2);
        if (toUpperCase != toUpperCase2 && Character.toLowerCase(toUpperCase) != Character.toLowerCase(toUpperCase2)) {
            return false;
        }
        return true;
    }

    /**
     * Decodes the image at the largest power-of-two reduction that keeps it at least the requested
     * size, then applies the EXIF rotation.
     */
    public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // For 4000 by 3000 with a request of 1000 by 750, the halves are 2000 and 1500; sizes
            // 1 and 2 pass, and 4 fails, so the sample size is 4 and the image decodes at 1000 by
            // 750.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The rotation comes from the file's EXIF data; mirrored orientations leave the matrix as
        // identity.
        ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
        int orientation = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90.0f);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180.0f);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270.0f);
        }
        // Filtering smooths the rotated pixels; a 90 or 270 degree turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns the "_data" column of the first matching row, or null when nothing matches.
     */
    public static String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        Cursor cursor = null;
        String[] strArr2 = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, strArr2, str, strArr, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider does not
                // expose the column.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            return null;
        } finally {
            // The cursor is closed on every path, including returns and exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps a URI to a filesystem path, or null when no mapping applies.
     */
    public static String getFilePathFromUri(final Context context, final Uri uri) {
        String result = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] id = DocumentsContract.getDocumentId(uri).split(":");
                // Only the primary volume is mapped; a document id of "primary:DCIM/a.jpg" becomes
                // the external storage directory plus "/DCIM/a.jpg".
                if ("primary".equalsIgnoreCase(id[0])) {
                    result = Environment.getExternalStorageDirectory() + "/" + id[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                final String id2 = DocumentsContract.getDocumentId(uri);
                // The download document id must be numeric; otherwise Long.valueOf throws
                // NumberFormatException.
                result = getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id2).longValue()), null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids have the form type:rowId; the row id is matched against "_id"
                // in the chosen media table.
                String[] id3 = DocumentsContract.getDocumentId(uri).split(":");
                String type = id3[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                result = getDataColumn(context, contentUri, "_id=?", new String[]{id3[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For one fixed photos authority the last path segment is returned instead of a query;
            // other content URIs are queried for "_data".
            result = ("com.google.android.apps.photos.content".equals(uri.getAuthority())) ? uri.getLastPathSegment() : getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI already holds the path.
            result = uri.getPath();
        }
        return result;
    }

    /**
     * Builds a path from a depth, each level's kind, name and index. Kinds 1 and 2 add "[index]",
     * kinds 3 to 5 add "." plus the name, and any other kind adds nothing; kinds {1, 3}, index 0
     * and name "id" give "$[0].id".
     */
    public static String buildJsonPath(int i, int[] iArr, String[] strArr, int[] iArr2) {
        final StringBuilder sb = new StringBuilder();
        sb.append('$');
        for (int i2 = 0; i2 < i; ++i2) {
            switch (iArr[i2]) {
                case 1:
                case 2: {
                    sb.append('[');
                    sb.append(iArr2[i2]);
                    sb.append(']');
                    continue;
                }
                case 3:
                case 4:
                case 5:
                    sb.append('.');
                    // A null name still leaves the '.', so the path ends in a bare dot.
                    if (strArr[i2] != null) {
                        sb.append(strArr[i2]);
                        continue;
                    }
                    continue;
                default:
                    continue;
            }
        }
        return sb.toString();
    }

    public static final String byteToHex(byte b) {
        char[] hexDigits = "0123456789abcdef".toCharArray();
        // Masking after the shift keeps sign extension out, so (byte) -1 gives "ff" and 10 gives
        // "0a".
        return new String(new char[]{hexDigits[(b >> 4) & 0xF], hexDigits[b & 0xF]});
    }

    /**
     * Creates a new bitmap sized to the rotated bounds and leaves the input bitmap unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float f) {
        Matrix matrix = new Matrix();
        matrix.postRotate(f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @CalledByNative
    public static int getOutputSampleRate(AudioManager audioManager) {
        int parseInt;
        // When the hardware and brand strings match these emulator values, 8 kHz is returned
        // without asking the audio service.
        if (Build.HARDWARE.equals("goldfish") && Build.BRAND.startsWith("generic_")) {
            Logging.d("WebRtcAudioManagerExternal", "Running emulator, overriding sample rate to 8 kHz.");
            return 8000;
        }
        String property = audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
        if (property == null) {
            // Uses 16 kHz when the device does not report a rate; a non-numeric value throws
            // NumberFormatException.
            parseInt = 16000;
        } else {
            parseInt = Integer.parseInt(property);
        }
        Logging.d("WebRtcAudioManagerExternal", "Sample rate is set to " + parseInt + " Hz");
        return parseInt;
    }

    /**
     * Covers both definitions: a no-break space is a space char but not whitespace, and a tab is
     * whitespace but not a space char.
     */
    public static final boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Append mode never truncates, and the file is created if it is absent.
     */
    public static final Sink appendingSink(File file) throws FileNotFoundException {
        Intrinsics.checkParameterIsNotNull(file, "$this$appendingSink");
        FileOutputStream stream = new FileOutputStream(file, true);
        Intrinsics.checkParameterIsNotNull(stream, "$this$sink");
        return Okio.sink(stream);
    }

    /**
     * Every Throwable from close is swallowed, Errors included, and null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    public static final void logMessage(int priority, String message, Throwable th) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Priority 5 keeps Android's WARN level, and anything else logs at DEBUG.
        int androidLevel = priority == 5 ? 5 : 3;
        if (th != null) {
            // A throwable's stack trace is appended on new lines so it is split and logged like
            // the message.
            message = message + "\n" + Log.getStackTraceString(th);
        }
        // log line by line, splitting lines longer than 4000 characters
        int len = message.length();
        int i = 0;
        while (i < len) {
            int newline = message.indexOf('\n', i);
            if (newline == -1) {
                newline = len;
            }
            while (true) {
                // Each line is logged in chunks of at most 4000 characters, so a 9000-character
                // line goes out as 4000, 4000 and 1000. An empty message logs nothing, and a blank
                // line logs an empty entry.
                int end = Math.min(newline, i + 4000);
                String substring = message.substring(i, end);
                Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                Log.println(androidLevel, "OkHttp", substring);
                if (end >= newline) {
                    // Moving past end skips the newline that ended the line.
                    i = end + 1;
                    break;
                }
                i = end;
            }
        }
    }

    /**
     * Logs at FINE as the queue name, the message left-aligned in 22 columns, a colon and the task
     * name. The string is built even when FINE is disabled.
     */
    public static final void logFine(Task task, TaskQueue queue, String msg) {
        TaskRunner.Companion companion = TaskRunner.Companion;
        Logger logger = companion.getLogger();
        String string = queue.getName$okhttp();
        String str = String.format("%-22s", Arrays.copyOf(new Object[]{msg}, 1));
        Intrinsics.checkExpressionValueIsNotNull(str, "java.lang.String.format(format, *args)");
        logger.fine(string + " " + str + ": " + task.getName());
    }

    // rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at runtime and the original throwable
        // propagates unchanged; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(x)".
        throw (T) thrown;
    }
}
