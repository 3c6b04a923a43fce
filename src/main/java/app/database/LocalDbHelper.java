/*
 * Keeps the app's local SQLite store: it creates every table, reads rows back as model objects and
 * writes maps or models into them. Reads mostly run raw SELECTs and hand each row to
 * cursorToModel, which copies columns into fields of the same name by reflection. readAppointment
 * then chains getSpecialist, getHospitalBranch and getPatient to attach the related rows. Writes
 * funnel into upsertRow, which keeps only the keys that are real columns of the table, then
 * updates the row matching a key column or inserts a new one; upsertBySlug and saveModel choose
 * that key for it. Values are stored as text, and raising the schema version drops every table and
 * rebuilds it empty.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;

import app.call.session.SpecialistUtils;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.ConfigModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.AppointmentModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalBranchModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalBranchWifiModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalFeedback;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientContactModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientIdProofModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;
import com.peltezo.vidalhealth.VcOne.Models.ModelBaseClass;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One helper owns the database file, and every method gets its connection from getReadableDatabase
 * or getWritableDatabase, which SQLiteOpenHelper opens on first use and then caches. Methods that
 * return a Cursor leave closing it to the caller.
 */
public class LocalDbHelper extends SQLiteOpenHelper {
    public LocalDbHelper(Context context) {
        // The file is LOCAL_vc_hospital.db at schema version 4. Raising this number makes the
        // framework call onUpgrade on the next open, and onUpgrade deletes all local rows.
        super(context, "LOCAL_vc_hospital.db", null, 4);
    }

    /**
     * Returns an open cursor over every row whose column equals the value, and the caller must
     * close it. The table and column names are pasted into the SQL, so they must be real
     * identifiers. String.valueOf turns a null value into the text "null", so it matches only rows
     * that hold that literal text.
     */
    public Cursor queryWhere(String table, String column, String value) {
        SQLiteDatabase database = getReadableDatabase();
        // the value is bound as an argument instead of being spliced into the SQL
        return database.rawQuery(CommonUtils.concatToBuilder5("select * from ", table, " where ", column, "= ?").toString(), new String[]{String.valueOf(value)});
    }

    public Cursor queryWhereOrDefault(String table, String column, String value) {
        // When CommonMethods.isValidString rejects the value, the lookup runs against the literal
        // NOT_DEFINED instead. For example, getPatient(null) searches patient_slug = 'NOT_DEFINED'
        // and returns only rows that literally hold that text.
        if (!CommonMethods.isValidString(value)) {
            value = "NOT_DEFINED";
        }
        SQLiteDatabase database = getReadableDatabase();
        return database.rawQuery(CommonUtils.concatToBuilder5("select * from ", table, " where ", column, "= ?").toString(), new String[]{String.valueOf(value)});
    }

    /**
     * Scans the whole table with no filter, so rows come back in SQLite's own order; the caller
     * closes the cursor.
     */
    public Cursor queryTable(String table) {
        SQLiteDatabase database = getReadableDatabase();
        return database.rawQuery("select * from " + table, null);
    }

    public PatientModel getDefaultPatient() {
        SQLiteDatabase
                database = getReadableDatabase();
        // Matches only the exact lowercase text 'true', unlike the LOWER() check used for Wi-Fi
        // rows, so a value stored as 'True' is not found here. Only the first matching row is
        // mapped, and null comes back when none exists.
        Cursor cursor = database.rawQuery("SELECT * FROM patient WHERE default_profile='true'", null);
        if (cursor.moveToFirst()) {
            return (PatientModel)this.cursorToModel(PatientModel.class, cursor);
        }
        return null;
    }

    public HospitalBranchModel getHospitalBranch(String branchSlug) {
        // An invalid slug is looked up as NOT_DEFINED. Only the first matching row is mapped, and
        // null means no branch matched.
        Cursor cursor
                = this.queryWhereOrDefault("hospital_branch", "hospital_branch_slug", branchSlug);
        HospitalBranchModel
                hospitalBranchModel = null;
        if (cursor.moveToFirst()) {
            hospitalBranchModel = (HospitalBranchModel)this.cursorToModel(HospitalBranchModel.class, cursor);
        }
        cursor.close();
        return hospitalBranchModel;
    }

    public ArrayList<HospitalBranchWifiModel> getActiveHospitalWifis() {
        SQLiteDatabase
                database = getReadableDatabase();
        // LOWER() makes the flag check ignore case, so 'true', 'True' and 'TRUE' all count as
        // active. Each matching row becomes one model, and no match gives an empty list rather
        // than null.
        Cursor cursor = database.rawQuery("SELECT * FROM hospital_branch_wifi WHERE LOWER(is_active)='true'", null);
        ArrayList<HospitalBranchWifiModel>
                wifis = new ArrayList<HospitalBranchWifiModel>();
        while (cursor.moveToNext()) {
            HospitalBranchWifiModel hospitalBranchWifiModel = (HospitalBranchWifiModel)this.cursorToModel(HospitalBranchWifiModel.class, cursor);
            wifis.add(hospitalBranchWifiModel);
        }
        cursor.close();
        return wifis;
    }

    public ArrayList<String> getHospitalCities() {
        ArrayList<String>
                cities = new ArrayList<String>();
        SQLiteDatabase
                database = getReadableDatabase();
        // GROUP BY city collapses the branches to one row per distinct city and ORDER BY sorts
        // those rows, so two branches in the same city yield one entry. Only the city column of
        // each group is read.
        Cursor cursor = database.rawQuery("SELECT * FROM hospital_branch GROUP BY city ORDER BY city", null);
        while (cursor.moveToNext()) {
            String
                    city = cursor.getString(cursor.getColumnIndex("city"));
            // Cities rejected by isValidString are dropped, so the list holds only values that
            // check accepts.
            if (!CommonMethods.isValidString(city)) continue;
            cities.add(city);
        }
        cursor.close();
        return cities;
    }

    public HospitalFeedback getHospitalFeedback(String question) {
        // Finds a feedback row by the text of its question, and an invalid question is searched as
        // NOT_DEFINED. Only the first match is mapped, and null is returned when there is none.
        Cursor
                cursor = this.queryWhereOrDefault("hospital_feedback", "question", question);
        HospitalFeedback
                hospitalFeedback = null;
        if (cursor.moveToNext()) {
            cursor.getString(cursor.getColumnIndex("question"));
            cursor.getString(cursor.getColumnIndex("hospital_feedback_slug"));
            hospitalFeedback = (HospitalFeedback)this.cursorToModel(HospitalFeedback.class, cursor);
            String
                    feedbackQuestion = hospitalFeedback.question;
        }
        cursor.close();
        return hospitalFeedback;
    }

    public AppointmentModel getUpcomingAppointment(String branchSlug) {
        Calendar
                calendar = Calendar.getInstance();
        // The cut-off is one hour past the current time, in epoch milliseconds; a call made at
        // 10:00 gives the millisecond value of 11:00.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        long
                limitMillis = calendar.getTimeInMillis();
        // Keeps appointments still marked Scheduled at the given branch whose appointment_datetime
        // falls before that cut-off. There is no lower bound, so a past appointment still marked
        // Scheduled also qualifies. ORDER BY with LIMIT 1 returns the earliest one. Both arguments
        // are bound as strings, so the comparison with the text column is done on text.
        String
                query = "SELECT * FROM appointment WHERE appointment_status='Scheduled' AND appointment_datetime < ? AND hospital_branch_slug = ? ORDER BY appointment_datetime LIMIT 1 ";
        Cursor
                cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(limitMillis), String.valueOf(branchSlug)});
        AppointmentModel
                appointmentModel = null;
        cursor.getCount();
        // readAppointment maps the row and attaches its specialist, branch and patient; null means
        // no appointment qualified.
        if (cursor.moveToNext()) {
            appointmentModel = this.readAppointment(cursor);
        }
        cursor.close();
        return appointmentModel;
    }

    public PatientContactModel getEmergencyContact(String patientSlug, String emergencyContact) {
        // The second argument is compared with the lowercased column, so it must be passed in
        // lowercase, such as "true", to match a stored 'True'. Only the first contact row for the
        // patient is returned.
        String
                query = "SELECT * FROM patient_contact WHERE patient_slug=? AND LOWER(emergency_contact)=?";
        Cursor
                cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(patientSlug), String.valueOf(emergencyContact)});
        PatientContactModel
                patientContactModel = null;
        if (cursor.moveToNext()) {
            patientContactModel = (PatientContactModel)this.cursorToModel(PatientContactModel.class, cursor);
        }
        cursor.close();
        return patientContactModel;
    }

    public PatientIdProofModel getPatientIdProof(String patientSlug) {
        SQLiteDatabase
                database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM patient_id_proof", null);
        cursor.close();
        // Only the first proof row stored for the patient is mapped, and a patient without one
        // gives null.
        String
                query = "SELECT * FROM patient_id_proof WHERE patient_slug=?";
        cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(patientSlug)});
        PatientIdProofModel
                patientIdProofModel = null;
        if (cursor.moveToNext()) {
            patientIdProofModel = (PatientIdProofModel)this.cursorToModel(PatientIdProofModel.class, cursor);
        }
        cursor.close();
        return patientIdProofModel;
    }

    /**
     * Returns the first patient row with this slug, mapped by cursorToModel. An invalid slug is
     * searched as NOT_DEFINED, and the result is null when nothing matches.
     */
    public PatientModel getPatient(String patientSlug) {
        Cursor
                cursor = queryWhereOrDefault("patient", "patient_slug", patientSlug);
        PatientModel
                patientModel = null;
        if (cursor.moveToFirst()) {
            patientModel = (PatientModel)this.cursorToModel(PatientModel.class, cursor);
        }
        cursor.close();
        return patientModel;
    }

    /**
     * Works the same way as getPatient but against the specialist table and its specialist_slug
     * column.
     */
    public SpecialistModel getSpecialist(String specialistSlug) {
        Cursor
                cursor = queryWhereOrDefault("specialist", "specialist_slug", specialistSlug);
        SpecialistModel
                specialistModel = null;
        if (cursor.moveToFirst()) {
            specialistModel = (SpecialistModel)this.cursorToModel(SpecialistModel.class, cursor);
        }
        cursor.close();
        return specialistModel;
    }

    public void upsertRow(String table, String keyColumn, HashMap<String, String> row) {
        String
                keyValue = row.get(keyColumn);
        SQLiteDatabase
                database = getWritableDatabase();
        ArrayList columns = new ArrayList();
        Cursor
                cursor = database.rawQuery("PRAGMA table_info('" + table + "') ", null);
        while (cursor.moveToNext()) {
            String
                    columnName = cursor.getString(cursor.getColumnIndex("name"));
            columns.add(columnName);
        }
        cursor.close();
        if (columns.size() > 0) {
            ContentValues
                    contentValues = new ContentValues();
            for (Map.Entry<String, String> entry : row.entrySet()) {
                String
                        value = entry.getValue();
                String
                        key = entry.getKey();
                key.equals("date");
                // These four timestamp keys go through CommonMethods.parseDateTimeMillis, so their
                // columns store that method's result instead of the raw text from the map.
                if (key.equals("last_sync_time") || key.equals("created_at") || key.equals("updated_at") || key.equals("appointment_datetime")) {
                    value = CommonMethods.parseDateTimeMillis(value);
                }
                // only keys that exist as columns of the table are stored
                if (!columns.contains(key)) continue;
                key.equals("clinic_address");
                contentValues.put(key, value);
            }
            // The existence check runs before any write. With no matching row the values are
            // inserted; otherwise update touches every row whose key equals the value, so rows
            // that share a key are all overwritten.
            Cursor
                    existing = queryWhereOrDefault(table, keyColumn, keyValue);
            new ArrayList();
            if (existing.moveToFirst()) {
                // The clause becomes, for example, "patient_slug = ? ", with the key value bound
                // as its only argument.
                String
                        whereClause = CommonUtils.concatTwoStrings(keyColumn, " = ? ");
                database.update(table, contentValues, whereClause, new String[]{keyValue});
            } else {
                database.insert(table, null, contentValues);
            }
            existing.close();
        }
    }

    public void upsertBySlug(String table, HashMap<String, String> row) {
        // Builds the key column by appending _slug to the table name, so hospital_branch gives
        // hospital_branch_slug. The table must follow that naming for the lookup to find rows.
        String
                keyColumn = table + "_slug";
        this.upsertRow(table, keyColumn, row);
    }

    /**
     * Empties the local database but keeps the schema: the rows go and the tables stay. The first
     * pass deletes from a fixed list inside one try, so the first statement that fails skips the
     * rest of that list. The second pass reads every table name from sqlite_master and deletes
     * from each in its own try. It therefore also reaches tables the list leaves out, such as
     * notifications and the screenbot tables, and one failure does not stop the others.
     */
    public void clearAllTables() {
        try {
            SQLiteDatabase
                    database = getWritableDatabase();
            try {
                database.execSQL("delete from 'notification'");
                database.execSQL("delete from 'config'");
                database.execSQL("delete from 'patient'");
                database.execSQL("delete from 'patient_feedback'");
                database.execSQL("delete from 'specialist'");
                database.execSQL("delete from 'config_html'");
                database.execSQL("delete from 'hospital'");
                database.execSQL("delete from 'hospital_feedback'");
                database.execSQL("delete from 'hospital_branch_image'");
                database.execSQL("delete from 'hospital_branch'");
                database.execSQL("delete from 'hospital_branch_wifi'");
                database.execSQL("delete from 'appointment'");
                database.execSQL("delete from 'consultation'");
                database.execSQL("delete from 'consultation_upload'");
                database.execSQL("delete from 'tbl_pushwoosh_dashboard'");
            }
            catch (SQLException
                    sqlException) {
                String message = "" + sqlException;
                sqlException.printStackTrace();
            }
            try {
                Cursor
                        cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
                // The names are collected first, so the deletes run against a finished list.
                ArrayList<String> tableNames = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    tableNames.add(cursor.getString(0));
                }
                for (String tableName : tableNames) {
                    try {
                        database.execSQL("DELETE FROM " + tableName);
                    }
                    catch (SQLException sqlException) {
                        String
                                message = "==" + sqlException;
                        sqlException.printStackTrace();
                    }
                }
            }
            catch (SQLException sqlException) {
                String
                        message = "==" + sqlException;
                sqlException.printStackTrace();
            }
        }
        catch (Exception
                exception) {
            // Any other exception, such as failing to open the database, is printed and swallowed,
            // so the method returns normally.
            exception.printStackTrace();
        }
    }

    /**
     * Stores one row in the dashboard table with the nine given values plus a local timestamp, and
     * returns true once insert has been called.
     */
    public boolean insertPushNotification(String title, String message, String reqCode, String viewType, String packageName, String className, String webUrl, String screenTitle, String bannerUrl) {
        SQLiteDatabase
                database = getWritableDatabase();
        ContentValues
                contentValues = CommonUtils.newContentValues("title", title, "message", message);
        contentValues.put("reqCode", reqCode);
        contentValues.put("viewType", viewType);
        contentValues.put("packageName", packageName);
        contentValues.put("className", className);
        contentValues.put("webURL", webUrl);
        contentValues.put("screenTitle", screenTitle);
        contentValues.put("bannerURL", bannerUrl);
        // The timestamp is built from two reads of the current time: the time of day from
        // SimpleDateFormat HH:mm:ss and the date from Android's DateFormat yyyy-MM-dd. HH is the
        // 24-hour clock, so 3 pm appears as 15.
        SimpleDateFormat
                simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date
                date = new Date();
        String
                time = simpleDateFormat.format(date);
        Calendar
                calendar = Calendar.getInstance();
        date = new Date();
        calendar.setTime(date);
        calendar.get(14);
        long
                now = System.currentTimeMillis();
        CharSequence
                day = DateFormat.format("yyyy-MM-dd", now);
        // Joins the date, a space and the time into the form yyyy-MM-dd HH:mm:ss.
        contentValues.put("dateTime", day.toString() + " " + time);
        database.insert("tbl_pushwoosh_dashboard", null, contentValues);
        return true;
    }

    /**
     * Adds a row to the notifications table, a separate table from notification. Every field
     * except created_at goes through SpecialistUtils.encrypt before it is stored. created_at stays
     * plain, with each T replaced by a space, so a value of the form dateTtime is stored as date
     * time. Returns true once insert has been called.
     */
    public boolean insertNotification(String title, String icon, String deeplink, String message, String isRead, String createdAt, String specialistSlug) {
        SQLiteDatabase
                database = this.getWritableDatabase();
        ContentValues
                contentValues = new ContentValues();
        contentValues.put("title", SpecialistUtils.encrypt(title));
        contentValues.put("icon", SpecialistUtils.encrypt(icon));
        contentValues.put("deeplink", SpecialistUtils.encrypt(deeplink));
        contentValues.put("message", SpecialistUtils.encrypt(message));
        contentValues.put("is_read", SpecialistUtils.encrypt(isRead));
        contentValues.put("created_at", createdAt.replace("T", " "));
        contentValues.put("specialist_slug", SpecialistUtils.encrypt(specialistSlug));
        database.insert("notifications", null, contentValues);
        return true;
    }

    /** Sets one column to the same value in every row of the table. */
    public void updateColumn(String table, String column, String value) {
        // The number of changed rows that update returns is discarded, and an empty table simply
        // changes nothing.
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().update(table, values, null, null);
    }

    /**
     * Runs the caller's SQL unchanged with no bound arguments, so the caller builds the whole
     * statement and must close the returned cursor.
     */
    public Cursor queryRaw(String query) {
        SQLiteDatabase
                database = getReadableDatabase();
        return database.rawQuery(query, null);
    }

    public boolean tableExists(String tableName) {
        SQLiteDatabase database = this.getReadableDatabase();
        // The name is bound as an argument and matched exactly against tbl_name in sqlite_master.
        // That column also names the table for its index and trigger entries, so DISTINCT leaves
        // at most one row, and any row means the table exists.
        Cursor cursor = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});
        if (cursor != null) {
            int
                    count = cursor.getCount();
            if (count > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
            return false;
        }
        return false;
    }

    /**
     * Reads only the fields declared on the model's own class, not inherited ones. Only String
     * fields are stored; fields of any other type are skipped.
     */
    public int saveModel(ModelBaseClass model) {
        // Builds the map for upsertRow from the model's own String fields, keyed by field name, so
        // a value lands only where a field name equals a column name; upsertRow drops the rest.
        // Strings rejected by isValidString are left out, so saving never overwrites a stored
        // column with such a value.
        HashMap
                row = new HashMap();
        Class modelClass = model.getClass();
        try {
            for (Field field : modelClass.getDeclaredFields()) {
                // Static fields belong to the class rather than to the row, so they are skipped.
                if (Modifier.isStatic(field.getModifiers())) continue;
                String
                        name = field.getName();
                Object
                        value = field.get(model);
                if (value instanceof String && CommonMethods.isValidString((String) value)) {
                    row.put(name, "" + value);
                }
            }
        }
        catch (Exception
                exception) {
            // A reflection failure ends the field loop, and whatever was collected up to that
            // point is still used below.
            exception.printStackTrace();
        }
        // The row is written only when it holds a valid value for the primary-key column named by
        // getPk, since upsertRow needs that key to find the row to update. The method returns 0
        // whatever happens.
        if (row.containsKey(model.getPk()) && CommonMethods.isValidString((String) row.get(model.getPk()))) {
            this.upsertRow(model.getTableName(), model.getPk(), row);
        }
        return 0;
    }

    /**
     * Marks every patient as synced except those whose slug begins with local: local_ab12 stays as
     * it is, while p_77 gets 'true'. SQLite's LIKE ignores ASCII case, so LOCAL_x is also left
     * alone.
     */
    public void markPatientsSynced() {
        SQLiteDatabase
                database = this.getWritableDatabase();
        String
                query = "UPDATE patient SET sync_complete  = 'true' WHERE patient_slug NOT LIKE 'local%'";
        database.execSQL(query);
    }

    public String generateUniqueSlug(String table, String column) {
        SQLiteDatabase
                database = this.getReadableDatabase();
        Boolean
                exists = Boolean.TRUE;
        String
                suffix = AppUtils.generateRandomId();
        while (!exists) {
            if (database.rawQuery(CommonUtils.concatToBuilder5("select * from ", table, " where ", column, "= '").append(table).append("_").append(suffix).append("'").toString(), null).moveToFirst()) {
                exists = Boolean.TRUE;
                suffix = AppUtils.generateRandomId();
                continue;
            }
            exists = Boolean.FALSE;
        }
        return suffix;
    }

    /**
     * Maps the current row of a cursor the caller has already positioned, then attaches related
     * models. Each nested lookup runs only when its slug passes isValidString and opens its own
     * cursor, leaving the passed cursor where it was. A missing related row leaves that nested
     * model null.
     */
    public AppointmentModel readAppointment(Cursor cursor) {
        AppointmentModel
                appointmentModel = (AppointmentModel)this.cursorToModel(AppointmentModel.class, cursor);
        boolean valid = CommonMethods.isValidString(appointmentModel.specialist_slug);
        if (valid) {
            SpecialistModel
                    specialistModel = this.getSpecialist(appointmentModel.specialist_slug);
            appointmentModel.specialistModel = specialistModel;
        }
        if (valid = CommonMethods.isValidString(appointmentModel.hospital_branch_slug)) {
            HospitalBranchModel
                    hospitalBranchModel = this.getHospitalBranch(appointmentModel.hospital_branch_slug);
            appointmentModel.hospitalBranchModel = hospitalBranchModel;
        }
        if (valid = CommonMethods.isValidString(appointmentModel.patient_slug)) {
            PatientModel
                    patientModel = this.getPatient(appointmentModel.patient_slug);
            appointmentModel.patientModel = patientModel;
        }
        return appointmentModel;
    }

    /**
     * Maps every branch row in table order, and an empty table gives an empty list.
     */
    public ArrayList<HospitalBranchModel> getAllHospitalBranches() {
        ArrayList<HospitalBranchModel>
                branches = new ArrayList<HospitalBranchModel>();
        Cursor
                cursor = this.queryTable("hospital_branch");
        while (cursor.moveToNext()) {
            HospitalBranchModel branch = (HospitalBranchModel)this.cursorToModel(HospitalBranchModel.class, cursor);
            branches.add(branch);
        }
        cursor.close();
        return branches;
    }

    // Creates an instance of the class and fills its non-static fields from the cursor columns of the same name.
    public Object cursorToModel(Class<?> clazz, Cursor cursor) {
        // If the class cannot be instantiated, for instance because it lacks an accessible
        // no-argument constructor, the error is printed and null is returned.
        Object model = null;
        try {
            model = clazz.newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                String
                        name = field.getName();
                // Class.toString gives the bare name for primitives, such as boolean or int, and
                // "class ..." for reference types. So only primitive boolean and int fields take
                // the converting branches, and every other field receives the raw column string.
                // Each field has its own try, so a field that fails is printed and the rest are
                // still filled.
                try {
                    String
                            typeName = "" + field.getType();
                    int
                            columnIndex = cursor.getColumnIndex(name);
                    // A field with no column of the same name, or whose column value isValidString
                    // rejects, keeps what the constructor gave it.
                    if (columnIndex != -1) {
                        String
                                columnValue = cursor.getString(columnIndex);
                        if (CommonMethods.isValidString(columnValue)) {
                            if (typeName.equals("boolean")) {
                                // Any letter case of True sets the flag: 'true' or 'TRUE' give
                                // true, while 'yes' or '1' give false.
                                field.set(model, columnValue.equalsIgnoreCase("True"));
                            } else if (typeName.equals("int")) {
                                // Text that isNumeric rejects, such as 'abc', leaves the int field
                                // at its default instead of throwing.
                                if (CommonMethods.isNumeric(columnValue)) {
                                    field.setInt(model, Integer.parseInt(columnValue));
                                }
                            } else {
                                field.set(model, columnValue);
                            }
                        }
                    }
                }
                catch (Exception
                        exception) {
                    exception.printStackTrace();
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return model;
    }

    /**
     * Runs when the database file is first created and again from onUpgrade; IF NOT EXISTS keeps a
     * rerun from failing on a table that is still there. Most tables have an id key plus a slug
     * column the lookups use. Nearly every column is text, and many flags default to the string
     * 'false'.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("create table if not exists screenbot (id integer primary key, screenbot_slug  text  , screenbot_permalink text, screenbot_start_screen_permalink text)");
        database.execSQL("create table if not exists screenbot_screen (id integer primary key, screenbot_Screen_slug  text  , screenbot_permalink text, screenbot_screen_permalink text, screen_type text, screen_title text, screen_body_vertical_alignment text, onload_focus text)");
        database.execSQL("create table if not exists screenbot_screen_element (id integer primary key, screenbot_screen_element_slug  text , screenbot_permalink text, screenbot_screen_permalink text, element_order text, element_action text, element_section text, element_type text, element_name text, element_placeholder text, element_display text,element_load_value text,element_custom_style text, element_validation text)");
        database.execSQL("create table if not exists screenbot_screen_element_action (id integer primary key, screenbot_Screen_element_action_slug text, screenbot_permalink text, screenbot_screen_permalink text,screenbot_screen_element_name text, screenbot_screen_element_action_permalink text, action_event text, action_order text, action_type text,action_specifications text)");
        database.execSQL("create table if not exists patient_id_proof (id integer primary key, patient_id_proof_slug text, patient_slug text, id_proof_type text, id_proof_number text, id_proof_issue_date text, id_proof_expiry_date text, id_proof_country_of_issue text, id_proof_city_of_issue text, id_proof_scans text, foreign_nationality_proof text, is_deleted text, sync_complete text, last_sync_time text, created_at text)");
        database.execSQL("create table if not exists patient_contact (id integer primary key, patient_contact_slug text, patient_slug text, full_name text, relationship_with_patient text, mobile text, email text, address_street text, address_area text, address_city text, address_pincode text, address_state text, address_country text, emergency_contact text, is_deleted text, sync_complete text, last_sync_time text, created_at text)");
        database.execSQL("create table IF NOT EXISTS patient_feedback (id integer primary key, patient_feedback_slug text, patient_slug text,specialist_slug text, appointment_slug text, appointment_otp text, consultation_slug text, hospital_branch_slug text, hospital_feedback_slug text, answer text, sync_complete text DEFAULT 'false', last_sync_time text)");
        database.execSQL("create table IF NOT EXISTS patient_feedback_answer (id integer primary key, patient_feedback_slug text, patient_feedback_answer_slug text, hospital_feedback_slug text, answer text, multiple_answers text DEFAULT 'false', sync_complete  text DEFAULT 'false',  last_sync_time text)");
        database.execSQL("create table IF NOT EXISTS patient_vital (id integer primary key, patient_vital_slug text, patient_slug text, consultation_slug text, vital_name text, vital_value text,vital_unit text, sync_complete text, last_sync_time text)");
        database.execSQL("create table if not exists hospital (id integer primary key, hospital_slug text, name text, hospital_permalink text, logo text, facebook_id text, sync_complete  text DEFAULT 'false', last_sync_time text)");
        database.execSQL("create table if not exists hospital_branch (id integer primary key, hospital_branch_slug text, name text, title text, address text, city text, pincode text, city_illustration text, phone_enquiry text, phone_emergency text, email text, about text,lat_long text, is_active text, map_image text, hospital_department_slugs text, sync_complete text DEFAULT 'false',  last_sync_time text)");
        database.execSQL("create table if not exists specialist_type (id integer primary key, specialist_type_slug text, specialist_type_name text, hospital_branch_slugs text)");
        database.execSQL("create table if not exists hospital_branch_image (id integer primary key, hospital_branch_image_slug text, hospital_branch_slug text, image text, local_image text, type text, caption text, priority text, is_active text, sync_complete  text DEFAULT 'false',  last_sync_time text)");
        database.execSQL("create table IF NOT EXISTS hospital_feedback (id integer primary key, hospital_feedback_slug text, type text, question text, multiple_answers text DEFAULT 'false', options text, required text DEFAULT 'false')");
        database.execSQL("create table if not exists hospital_branch_wifi (id integer primary key, hospital_branch_wifi_slug text, hospital_branch_slug text, wifi_ssid text, wifi_bssid text, wifi_password text, is_active text, sync_complete  text DEFAULT 'false',  last_sync_time text)");
        database.execSQL("create table IF NOT EXISTS consultation_prescription_drug (id integer primary key, consultation_prescription_drug_slug text, consultation_slug text, prescription_drug_brand_name text, prescription_drug_brand_ingredients text, prescription_drug_duration text, prescription_drug_frequency text, prescription_drug_instruction text, sync_complete text, last_sync_time text)");
        database.execSQL("create table IF NOT EXISTS consultation_prescription_advice (id integer primary key, consultation_prescription_advice_slug text, consultation_slug text, advice text, advice_type text, sync_complete text, last_sync_time text)");
        database.execSQL("create table IF NOT EXISTS notification (id integer primary key, notification_slug text, patient_slug text, message text, title text, deeplink text, icon text, params text, is_read text, created_at text, updated_fields text, sync_complete text DEFAULT 'false', last_sync_time text)");
        database.execSQL("create table IF NOT EXISTS appointment (  id integer primary key,  appointment_slug text, appointment_alert text, patient_slug text, specialist_slug text, hospital_branch_slug text, appointment_category text, appointment_type text, prepaid text, appointment_status text, appointment_datetime text, receipt_url text, checkin_time text, queue_no text, start_time text, checkout_time text, visit_notes text, created_at text, updated_at text, sync_complete text, last_sync_time text, feedback_collected text DEFAULT 'false', start_notified text DEFAULT 'false',appointment_otp text)");
        database.execSQL("create table if not exists config_html (id integer primary key, model text, config_html_slug text, name text, content text, variables text, sync_complete text, last_sync_time text)");
        // getConfig reads the first row of this table, and its default_patient_slug decides which
        // patient getPatientsDefaultFirst moves.
        database.execSQL("create table if not exists config (id integer primary key, mobile text default null, email text default null, full_name text default null , terms_and_conditions text DEFAULT 'false', default_patient_slug text, setup_data_last_sync_time default null, consultation_data_last_sync_time default null, screenbot_last_sync_time text, consultation_upload_data_last_sync_time text,languages text)");
        database.execSQL("create table if not exists specialist (id integer primary key, specialist_slug text, specialist_permalink text , hospital_branch_slug text, patient_slugs text DEFAULT '', full_name text, gender text, specialist_type text, clinic text, qualifications text, areas_of_specialization text, schedule text, languages text, description text,profile_pic text, profile_pic_thumbnail text, local_profile_pic text, local_profile_pic_thumbnail text, is_doctor text,is_text text, is_video text, is_call text,follow_up_messaging text, follow_up_phone_call_fees text, created_at text, is_deleted text, sync_complete text, last_sync_time text)");
        database.execSQL("create table if not exists consultation_upload (id INT PRIMARY KEY, consultation_upload_slug text, consultation_slug text, updated_fields text DEFAULT '', patient_slug text, specialist_slug text,  file_name text, description text, file text, thumbnail text, local_file text, local_thumbnail text,  created_at DATETIME DEFAULT NULL, is_deleted text, added_by_specialist text,  sync_complete text, last_sync_time text)");
        database.execSQL("create table if not exists patient (id integer primary key, patient_slug text, mobile text, email text, mobile_2 text, hospital_identifier text, full_name text, dob text, age text, gender text, lmp text, edd text, mothers_name text, patient_since text, default_profile text, profile_pic text, local_profile_pic text, address_street text, address_area text, emergency_contact_mobile text, address_city text, address_state text, address_country text, nationality_country text, address_pincode text, created_at text, is_deleted text, sync_complete text, last_sync_time text,height text,weight text)");
        database.execSQL("create table if not exists consultation (id integer primary key, consultation_slug text, consultation_status text,  vaccinations text, consultation_status_message text, patient_slug text, specialist_slug text,  consultation_type text, consultation_start_time text, consultation_end_time text, report_complaints text, report_impression text, report_advice text, monitor_condition text, monitor_basic_question text, monitor_warning_signs text, monitor_dates text, follow_up_visit_date text, report_file text, report_file_local text, created_at text, is_complete text, is_deleted text, sync_complete text, last_sync_time text, monitor_instructions text, consultation_amount text, phone_call_count text DEFAULT '0', phone_call_duration text DEFAULT '0', last_phone_call text)");
        // insertNotification writes to this table; it is separate from the notification table
        // created above.
        database.execSQL("create table if not exists notifications (id integer primary key, title text,icon text,deeplink text, message text,is_read text,created_at text,specialist_slug text)");
        // The columns match the keys insertPushNotification puts, including the combined dateTime
        // text.
        database.execSQL("create table if not exists  tbl_pushwoosh_dashboard(id integer primary key, title text,message text,reqCode text, viewType text,packageName text,className text,webURL text,screenTitle text,bannerURL text,dateTime text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Every version change drops the tables and reruns onCreate, so the rows are wiped and
        // each table comes back with every current column.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        // The names are read into a list and the cursor is closed before any DROP runs, so the
        // schema does not change while sqlite_master is still being read.
        ArrayList<String> tableNames = new ArrayList<String>();
        while (cursor.moveToNext()) {
            tableNames.add(cursor.getString(0));
        }
        cursor.close();
        for (String tableName : tableNames) {
            // android_metadata holds the locale the framework keeps, and names starting with
            // sqlite_ are SQLite's internal tables; both are left in place. The double quotes let
            // the DROP work for any stored name.
            if (!tableName.equals("android_metadata") && !tableName.startsWith("sqlite_")) {
                database.execSQL("DROP TABLE IF EXISTS \"" + tableName + "\"");
            }
        }
        this.onCreate(database);
    }

    /**
     * Same as calling getPatientsDefaultFirst with true.
     */
    public ArrayList<PatientModel> getPatients() {
        Boolean
                moveDefaultFirst = true;
        return this.getPatientsDefaultFirst(moveDefaultFirst);
    }

    /**
     * Maps every patient row, then reorders by the config's default_patient_slug. With true, a
     * list a, b, D, c becomes D, a, b, c; with false, D is dropped and the list is a, b, c.
     * Without a valid config slug the table order is kept.
     */
    public ArrayList<PatientModel> getPatientsDefaultFirst(Boolean moveDefaultFirst) {
        ArrayList<PatientModel>
                patients = new ArrayList<PatientModel>();
        Cursor
                cursor = this.queryTable("patient");
        while (cursor.moveToNext()) {
            PatientModel
                    patientModel = (PatientModel)this.cursorToModel(PatientModel.class, cursor);
            patients.add(patientModel);
        }

        if (patients.size() > 0) {
            ConfigModel config = this.getConfig();
            if (config != null && CommonMethods.isValidString(config.default_patient_slug)) {
                // the default patient is taken out and, when asked for, put back at the front
                for (int i = 0; i < patients.size(); ++i) {
                    PatientModel patient = patients.get(i);
                    if (!patient.patient_slug.equals(config.default_patient_slug)) continue;
                    patients.remove(i);
                    if (!moveDefaultFirst) continue;
                    patients.add(0, patient);
                }
            }
        }
        cursor.close();
        return patients;
    }

    /**
     * Finds one appointment by slug and returns it with its specialist, branch and patient
     * attached, or null when none matches. An invalid slug is searched as NOT_DEFINED.
     */
    public AppointmentModel getAppointment(String appointmentSlug) {
        Cursor
                cursor = this.queryWhereOrDefault("appointment", "appointment_slug", appointmentSlug);
        AppointmentModel
                appointmentModel = null;
        if (cursor.moveToFirst()) {
            appointmentModel = this.readAppointment(cursor);
        }
        cursor.close();
        return appointmentModel;
    }

    /**
     * Only the first config row is read. When the table is empty, a newly constructed ConfigModel
     * comes back instead, so callers see its default field values.
     */
    public ConfigModel getConfig() {
        Cursor
                cursor = this.queryTable("config");
        ConfigModel
                defaultConfig = new ConfigModel();
        ConfigModel config = cursor.moveToFirst() ? (ConfigModel)this.cursorToModel(ConfigModel.class, cursor) : defaultConfig;
        cursor.close();
        return config;
    }


    /**
     * Unlike the other getters, this one copies the listed columns into the model by hand instead
     * of calling cursorToModel, so a consultation column not listed here stays unset. It uses
     * queryWhere, so the slug is bound as given with no NOT_DEFINED substitution, and null comes
     * back when nothing matches.
     */
    public ConsultationModel getConsultation(String consultationSlug) {
        Cursor
                cursor = this.queryWhere("consultation", "consultation_slug", consultationSlug);
        ConsultationModel
                consultationModel = null;
        if (cursor.moveToFirst()) {
            consultationModel = new ConsultationModel();
            consultationModel.consultation_slug = cursor.getString(cursor.getColumnIndex("consultation_slug"));
            consultationModel.specialist_slug = cursor.getString(cursor.getColumnIndex("specialist_slug"));
            consultationModel.patient_slug = cursor.getString(cursor.getColumnIndex("patient_slug"));
            this.queryWhere("patient", "patient_slug", consultationModel.patient_slug);
            consultationModel.report_complaints = cursor.getString(cursor.getColumnIndex("report_complaints"));
            consultationModel.report_impression = cursor.getString(cursor.getColumnIndex("report_impression"));
            consultationModel.report_advice = cursor.getString(cursor.getColumnIndex("report_advice"));
            consultationModel.monitor_condition = cursor.getString(cursor.getColumnIndex("monitor_condition"));
            consultationModel.monitor_dates = cursor.getString(cursor.getColumnIndex("monitor_dates"));
            consultationModel.sync_complete = cursor.getString(cursor.getColumnIndex("sync_complete"));
            consultationModel.created_at = cursor.getString(cursor.getColumnIndex("created_at"));
            consultationModel.monitor_basic_question = cursor.getString(cursor.getColumnIndex("monitor_basic_question"));
            consultationModel.monitor_instructions = cursor.getString(cursor.getColumnIndex("monitor_instructions"));
            consultationModel.monitor_warning_signs = cursor.getString(cursor.getColumnIndex("monitor_warning_signs"));
            consultationModel.vaccinations = cursor.getString(cursor.getColumnIndex("vaccinations"));
            consultationModel.follow_up_visit_date = cursor.getString(cursor.getColumnIndex("follow_up_visit_date"));
            consultationModel.consultation_type = cursor.getString(cursor.getColumnIndex("consultation_type"));
            consultationModel.created_at = cursor.getString(cursor.getColumnIndex("created_at"));
            consultationModel.consultation_status_message = cursor.getString(cursor.getColumnIndex("consultation_status_message"));
            consultationModel.report_file = cursor.getString(cursor.getColumnIndex("report_file"));
        }
        cursor.close();
        return consultationModel;
    }
}
