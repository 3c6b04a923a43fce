package app.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.ConfigModel;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.HospitalBranchModel;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.PatientModel;
import com.peltezo.vidalhealth.VcOne.Models.ModelBaseClass;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDbHelper extends SQLiteOpenHelper {

    /**
     * The file name and schema version 4 are fixed here. Opening the database with a version
     * higher than the stored one runs onUpgrade, which drops and rebuilds every table.
     */
    public LocalDbHelper(Context context) {
        super(context, "LOCAL_vc_hospital.db", null, 4);
    }

    // common method to save data in db
    public void upsertRow(String table, String pk, HashMap<String, String> dataMap) {

        // The key value is read from the same map. It is used both for the existence lookup and as
        // the update's bound argument. saveModel calls this only when the model's key holds a
        // valid string.
        String pkValue = dataMap.get(pk);
        SQLiteDatabase database = getWritableDatabase();
        ArrayList<String> columnNames = new ArrayList<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info('" + table + "') ", null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            columnNames.add(name);
        }
        cursor.close();
        // With no columns found, as for an unknown table name, nothing is written and the method
        // returns without any error.
        if (columnNames.size() > 0) {
            ContentValues contentValues = new ContentValues();
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                String value = entry.getValue();
                String key = entry.getKey();
                String data;
                if (key.equals("date")) {
                    data = "";
                }
                // Values under these four timestamp keys are passed through
                // CommonMethods.parseDateTimeMillis before storage, so the stored text is whatever
                // that helper returns. The conversion runs for every such key, whether or not the
                // table has that column.
                if (key.equals("last_sync_time") || key.equals("created_at") || key.equals("updated_at") || key.equals("appointment_datetime")) {
                    value = CommonMethods.parseDateTimeMillis(value);
                }
                // Keys with no matching column are dropped here. The match is an exact,
                // case-sensitive string comparison against the names declared in onCreate, so
                // models and server maps can carry extra fields without breaking the insert.
                if (columnNames.contains(key)) {
                    if (key.equals("clinic_address")) {
                        data = "";
                    }
                    contentValues.put(key, value);
                }
            }
            // A row counts as existing if any row's key column equals pkValue. Then every row with
            // that value is updated, but only for the supplied columns; columns not in the map
            // keep their stored values. Otherwise a new row is inserted.
            Cursor cursor1 = queryByColumn(table, pk, pkValue);
            List<String> stringList = new ArrayList<>();
            if (cursor1.moveToFirst()) {
                // Example: upsertRow on table patient with key patient_slug and the map
                // {patient_slug=p1, full_name=A}. If a p1 row exists, this sets full_name to A on
                // it; if not, the insert below creates a row holding p1 and A.
                database.update(table, contentValues, CommonUtils.concatTwoStrings(pk, " = ? "), new String[]{pkValue});
            } else {
                database.insert(table, null, contentValues);
            }
            cursor1.close();
            return;
        }
    }

    /**
     * Empties tables in two passes and keeps every schema; only rows go. Each SQLException is
     * printed and swallowed, and other exceptions are caught by the outer handler, so callers
     * never see a failure.
     */
    public void clearAll() {
        try {
            SQLiteDatabase database = getWritableDatabase();
            try {
                // These run in sequence inside one try. If any statement throws, the rest of this
                // list is skipped, but the sqlite_master pass below still runs.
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
            } catch (SQLException e) {
                String error= ""+e;
                e.printStackTrace();
            }
            try {
                // All table names are collected first, then each table is emptied with its own
                // try. A failure on one table is printed and the loop moves on to the next.
                Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
                ArrayList<String> tableNames = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    tableNames.add(cursor.getString(0));
                }
                for (String tableName : tableNames) {
                    try {
                        database.execSQL("DELETE FROM " + tableName);
                    } catch (SQLException e) {
                        String error = "==" + e;
                        e.printStackTrace();
                    }
                }
            } catch (SQLException e) {
                String error = "==" + e;
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the SQL text as given on the readable database, with no bound arguments. The caller
     * gets an open cursor and is responsible for closing it.
     */
    public Cursor queryRaw(String query) {
        SQLiteDatabase database = getReadableDatabase();
        return database.rawQuery(query, null);
    }

    // get patients
    public ArrayList<PatientModel> getPatients(Boolean defaultFirst) {
        // Loads every patient row through cursorToModel, in the order the cursor returns them,
        // before any reordering.
        ArrayList<PatientModel> arrayList = new ArrayList<>();
        Cursor cursor = queryTable("patient");
        while (cursor.moveToNext()) {
            arrayList.add((PatientModel) cursorToModel(PatientModel.class, cursor));
        }
        // The default patient is taken out of the list. It goes back in at index 0 only when
        // defaultFirst is true; with false it is left out of the result. Example: rows [A, B, C]
        // with B as the default give [B, A, C] for true and [A, C] for false.
        if (arrayList.size() > 0) {
            ConfigModel config = getConfig();
            if (config != null && CommonMethods.isValidString(config.default_patient_slug)) {
                for (int i = 0; i < arrayList.size(); i++) {
                    PatientModel move = arrayList.get(i);
                    if (move.patient_slug.equals(config.default_patient_slug)) {
                        arrayList.remove(i);
                        if (defaultFirst) {
                            arrayList.add(0, move);
                        }
                    }
                }
            }
        }
        cursor.close();
        return arrayList;
    }

    // get app config row
    public ConfigModel getConfig() {
        Cursor cursor = queryTable("config");
        ConfigModel configModel = new ConfigModel();
        if (cursor.moveToFirst()) {
            configModel = (ConfigModel) cursorToModel(ConfigModel.class, cursor);
        }
        cursor.close();
        return configModel;
    }

    // get app config row
    public ConfigModel getConfigRow() {
        Cursor cursor = queryTable("config");
        ConfigModel configModel = new ConfigModel();
        if (cursor.moveToFirst()) {
            configModel = (ConfigModel) cursorToModel(ConfigModel.class, cursor);
        }
        cursor.close();
        return configModel;
    }

    // execute this code on create
    @Override
    public void onCreate(SQLiteDatabase database) {

        // Column names here are the contract for saveModel and cursorToModel. Renaming one
        // silently stops that field from loading or saving. Tables are only created when missing
        // and onUpgrade drops them first. A column added here therefore appears on a fresh
        // install or after a version raise.
        database.execSQL("create table if not exists screenbot (" +
                "id integer primary key, " +
                "screenbot_slug  text  , " +
                "screenbot_permalink text, " +
                "screenbot_start_screen_permalink text)");


        // The slug column is declared with a capital S. Because upsertRow's column check is
        // case-sensitive, a map key must use this exact spelling to be stored.
        database.execSQL("create table if not exists screenbot_screen (" +
                "id integer primary key, " +
                "screenbot_Screen_slug  text  , " +
                "screenbot_permalink text, " +
                "screenbot_screen_permalink text, " +
                "screen_type text, " +
                "screen_title text, " +
                "screen_body_vertical_alignment text, " +
                "onload_focus text)");

        database.execSQL("create table if not exists screenbot_screen_element (" +
                "id integer primary key, " +
                "screenbot_screen_element_slug  text , " +
                "screenbot_permalink text, " +
                "screenbot_screen_permalink text, " +
                "element_order text, " +
                "element_action text, " +
                "element_section text, " +
                "element_type text, " +
                "element_name text, " +
                "element_placeholder text, " +
                "element_display text," +
                "element_load_value text," +
                "element_custom_style text, " +
                "element_validation text)");

        database.execSQL("create table if not exists screenbot_screen_element_action (" +
                "id integer primary key, " +
                "screenbot_Screen_element_action_slug text, " +
                "screenbot_permalink text, " +
                "screenbot_screen_permalink text," +
                "screenbot_screen_element_name text, " +
                "screenbot_screen_element_action_permalink text, " +
                "action_event text, " +
                "action_order text, " +
                "action_type text," +
                "action_specifications text)");

        // Child tables such as this one point to a patient only through the patient_slug text
        // column. No FOREIGN KEY clauses are declared, so clearAll and onUpgrade can empty or drop
        // tables in any order.
        database.execSQL("create table if not exists patient_id_proof (" +
                "id integer primary key, " +
                "patient_id_proof_slug text, " +
                "patient_slug text, " +
                "id_proof_type text, " +
                "id_proof_number text, " +
                "id_proof_issue_date text, " +
                "id_proof_expiry_date text, " +
                "id_proof_country_of_issue text, " +
                "id_proof_city_of_issue text, " +
                "id_proof_scans text, " +
                "foreign_nationality_proof text, " +
                "is_deleted text, " +
                "sync_complete text, " +
                "last_sync_time text, " +
                "created_at text)");

        database.execSQL("create table if not exists patient_contact (" +
                "id integer primary key," +
                " patient_contact_slug text," +
                " patient_slug text, " +
                "full_name text," +
                " relationship_with_patient text," +
                " mobile text, " +
                "email text," +
                " address_street text," +
                " address_area text," +
                " address_city text," +
                " address_pincode text," +
                " " +
                "address_state text, " +
                "address_country text," +
                " emergency_contact text," +
                " is_deleted text," +
                " sync_complete text," +
                " last_sync_time text," +
                " created_at text" +
                ")");

        // sync_complete defaults to the text 'false'. A row inserted without that key therefore
        // reads back as false in a boolean field, since cursorToModel tests for True ignoring
        // case.
        database.execSQL("create table IF NOT EXISTS patient_feedback (" +
                "id integer primary key, " +
                "patient_feedback_slug text, " +
                "patient_slug text," +
                "specialist_slug text, " +
                "appointment_slug text, " +
                "consultation_slug text, " +
                "hospital_branch_slug text, " +
                "hospital_feedback_slug text, " +
                "answer text, " +
                "sync_complete text DEFAULT 'false', " +
                "last_sync_time text" +
                ")");

        database.execSQL("create table IF NOT EXISTS patient_feedback_answer (" +
                "id integer primary key, " +
                "patient_feedback_slug text, " +
                "patient_feedback_answer_slug text, " +
                "hospital_feedback_slug text, " +
                "answer text, " +
                "multiple_answers text DEFAULT 'false', " +
                "sync_complete  text DEFAULT 'false', " +
                " last_sync_time text" +
                ")");

        database.execSQL("create table IF NOT EXISTS patient_vital (" +
                "id integer primary key, " +
                "patient_vital_slug text, " +
                "patient_slug text, " +
                "consultation_slug text, " +
                "vital_name text, " +
                "vital_value text," +
                "vital_unit text, " +
                "sync_complete text, " +
                "last_sync_time text" +
                ")");

        database.execSQL("create table if not exists hospital (" +
                "id integer primary key, " +
                "hospital_slug text, " +
                "name text, " +
                "hospital_permalink text, " +
                "logo text, " +
                "facebook_id text, " +
                "sync_complete  text DEFAULT 'false', " +
                "last_sync_time text)");

        // getHospitalBranch reads this table by hospital_branch_slug and maps the first matching
        // row onto HospitalBranchModel.
        database.execSQL("create table if not exists hospital_branch (" +
                "id integer primary key, " +
                "hospital_branch_slug text, " +
                "name text, " +
                "title text, " +
                "address text, " +
                "city text, " +
                "pincode text, " +
                "city_illustration text, " +
                "phone_enquiry text, " +
                "phone_emergency text, " +
                "email text, " +
                "about text," +
                "lat_long text, " +
                "is_active text, " +
                "map_image text, " +
                "hospital_department_slugs text, " +
                "sync_complete text DEFAULT 'false', " +
                " last_sync_time text" +

                ")");

        database.execSQL("create table if not exists specialist_type (" +
                "id integer primary key, " +
                "specialist_type_slug text, " +
                "specialist_type_name text, " +
                "hospital_branch_slugs text)");

        database.execSQL("create table if not exists hospital_branch_image (" +
                "id integer primary key, " +
                "hospital_branch_image_slug text, " +
                "hospital_branch_slug text, " +
                "image text, " +
                "local_image text, " +
                "type text, " +
                "caption text, " +
                "priority text, " +
                "is_active text, " +
                "sync_complete  text DEFAULT 'false', " +
                " last_sync_time text" +
                ")");

        database.execSQL("create table IF NOT EXISTS hospital_feedback (" +
                "id integer primary key, " +
                "hospital_feedback_slug text, " +
                "type text, " +
                "question text, " +
                "multiple_answers text DEFAULT 'false', " +
                "options text, " +
                "required text DEFAULT 'false')");

        database.execSQL("create table if not exists hospital_branch_wifi (" +
                "id integer primary key, " +
                "hospital_branch_wifi_slug text, " +
                "hospital_branch_slug text, " +
                "wifi_ssid text, " +
                "wifi_bssid text, " +
                "wifi_password text, " +
                "is_active text, " +
                "sync_complete  text DEFAULT 'false', " +
                " last_sync_time text)");

        database.execSQL("create table IF NOT EXISTS consultation_prescription_drug (" +
                "id integer primary key, " +
                "consultation_prescription_drug_slug text, " +
                "consultation_slug text, " +
                "prescription_drug_brand_name text, " +
                "prescription_drug_brand_ingredients text, " +
                "prescription_drug_duration text, " +
                "prescription_drug_frequency text, " +
                "prescription_drug_instruction text, " +
                "sync_complete text, " +
                "last_sync_time text" +
                ")");

        database.execSQL("create table IF NOT EXISTS consultation_prescription_advice (" +
                "id integer primary key, " +
                "consultation_prescription_advice_slug text, " +
                "consultation_slug text, " +
                "advice text, " +
                "advice_type text, " +
                "sync_complete text, " +
                "last_sync_time text" +
                ")");

        // is_read is stored as text. cursorToModel turns it into a boolean only when the model
        // field is a primitive boolean.
        database.execSQL("create table IF NOT EXISTS notification (" +
                "id integer primary key, " +
                "notification_slug text, " +
                "patient_slug text, " +
                "message text, " +
                "title text, " +
                "deeplink text, " +
                "icon text, " +
                "params text, " +
                "is_read text, " +
                "created_at text, " +
                "updated_fields text, " +
                "sync_complete text DEFAULT 'false', " +
                "last_sync_time text" +
                ")");

        // appointment_datetime, created_at and updated_at are among the keys upsertRow converts
        // with parseDateTimeMillis before storing them. The two DEFAULT 'false' flags read back as
        // false in boolean fields.
        database.execSQL("create table IF NOT EXISTS appointment (" +
                "  id integer primary key, " +
                " appointment_slug text, " +
                "appointment_alert text, " +
                "patient_slug text, " +
                "specialist_slug text, " +
                "hospital_branch_slug text, " +
                "appointment_category text, " +
                "appointment_type text, " +
                "prepaid text, " +
                "appointment_status text, " +
                "appointment_datetime text, " +
                "receipt_url text, " +
                "checkin_time text, " +
                "queue_no text, " +
                "start_time text, " +
                "checkout_time text, " +
                "visit_notes text, " +
                "created_at text, " +
                "updated_at text, " +
                "sync_complete text, " +
                "last_sync_time text, " +
                "feedback_collected text DEFAULT 'false', " +
                "start_notified text DEFAULT 'false',appointment_otp text,hospital_branch_name text" +
                ")");

        database.execSQL("create table if not exists config_html (" +
                "id integer primary key, " +
                "model text, " +
                "config_html_slug text, " +
                "name text, " +
                "content text, " +
                "variables text, " +
                "sync_complete text, " +
                "last_sync_time text)");

        // getConfig and getConfigRow read only the first row of this table. The two sync-time
        // columns without a declared type get no type affinity, so SQLite keeps whatever value
        // type is written.
        database.execSQL("create table if not exists config (" +
                "id integer primary key, " +
                "mobile text default null, " +
                "email text default null, " +
                "full_name text default null , " +
                "terms_and_conditions text DEFAULT 'false', " +
                "default_patient_slug text, " +
                "setup_data_last_sync_time default null, " +
                "consultation_data_last_sync_time default null, " +
                "screenbot_last_sync_time text, " +
                "consultation_upload_data_last_sync_time text," +
                "languages text)");

        // patient_slugs defaults to an empty string rather than NULL, unlike most text columns
        // here.
        database.execSQL("create table if not exists specialist (" +
                "id integer primary key, " +
                "specialist_slug text, " +
                "specialist_permalink text , " +
                "hospital_branch_slug text, " +
                "patient_slugs text DEFAULT '', " +
                "full_name text, " +
                "gender text, " +
                "specialist_type text, " +
                "clinic text, " +
                "qualifications text, " +
                "areas_of_specialization text, " +
                "schedule text, " +
                "languages text, " +
                "description text," +
                "profile_pic text, " +
                "profile_pic_thumbnail text, " +
                "local_profile_pic text, " +
                "local_profile_pic_thumbnail text, " +
                "is_doctor text," +
                "is_text text, " +
                "is_video text, " +
                "is_call text," +
                "follow_up_messaging text, " +
                "follow_up_phone_call_fees text, " +
                "created_at text, " +
                "is_deleted text, " +
                "sync_complete text, " +
                "last_sync_time text)");

        // id is declared INT PRIMARY KEY, not INTEGER PRIMARY KEY. Unlike the other tables, it is
        // therefore not an alias for the rowid and is not assigned automatically; a row inserted
        // without an id holds NULL there.
        database.execSQL("create table if not exists consultation_upload (" +
                "id INT PRIMARY KEY, " +
                "consultation_upload_slug text, " +
                "consultation_slug text, " +
                "updated_fields text DEFAULT '', " +
                "patient_slug text, " +
                "specialist_slug text, " +
                " file_name text, " +
                "description text, " +
                "file text, " +
                "thumbnail text, " +
                "local_file text, " +
                "local_thumbnail text, " +
                " created_at DATETIME DEFAULT NULL, " +
                "is_deleted text, " +
                "added_by_specialist text, " +
                " sync_complete text, " +
                "last_sync_time text)");

        // getPatients reads this table. patient_slug is the column compared with
        // config.default_patient_slug to pick the default patient.
        database.execSQL("create table if not exists patient (" +
                "id integer primary key, " +
                "patient_slug text, " +
                "mobile text, " +
                "email text, " +
                "mobile_2 text, " +
                "hospital_identifier text, " +
                "full_name text, " +
                "dob text, " +
                "age text, " +
                "gender text, " +
                "lmp text, " +
                "edd text, " +
                "mothers_name text, " +
                "patient_since text, " +
                "default_profile text, " +
                "profile_pic text, " +
                "local_profile_pic text, " +
                "address_street text, " +
                "address_area text, " +
                "emergency_contact_mobile text, " +
                "address_city text, " +
                "address_state text, " +
                "address_country text, " +
                "nationality_country text, " +
                "address_pincode text, " +
                "created_at text, " +
                "is_deleted text, " +
                "sync_complete text, " +
                "last_sync_time text,height text,weight text)");

        // phone_call_count and phone_call_duration default to the text '0'. cursorToModel parses
        // this into an int field when CommonMethods.isNumeric accepts it.
        database.execSQL("create table if not exists consultation (" +
                "id integer primary key, " +
                "consultation_slug text, " +
                "consultation_status text,  " +
                "vaccinations text, " +
                "consultation_status_message text, " +
                "patient_slug text, " +
                "specialist_slug text,  " +
                "consultation_type text, " +
                "consultation_start_time text, " +
                "consultation_end_time text, " +
                "report_complaints text, " +
                "report_impression text, " +
                "report_advice text, " +
                "monitor_condition text, " +
                "monitor_basic_question text, " +
                "monitor_warning_signs text, " +
                "monitor_dates text, " +
                "follow_up_visit_date text, " +
                "report_file text, " +
                "report_file_local text, " +
                "created_at text, " +
                "is_complete text, " +
                "is_deleted text, " +
                "sync_complete text, " +
                "last_sync_time text, " +
                "monitor_instructions text, " +
                "consultation_amount text, " +
                "phone_call_count text DEFAULT '0', " +
                "phone_call_duration text DEFAULT '0', " +
                "last_phone_call text)");

        // This table is separate from the notification table above and has no slug or sync
        // columns. clearAll's named list does not include it, but its sqlite_master pass empties
        // it.
        database.execSQL("create table if not exists notifications (" +
                "id integer primary key, " +
                "title text," +
                "icon text," +
                "deeplink text, " +
                "message text," +
                "is_read text," +
                "created_at text," +
                "specialist_slug text)");
    }

    /**
     * Local tables are dropped rather than migrated, so rows are wiped. onCreate then recreates
     * them with every current column.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Table names are collected and the cursor closed before any DROP runs. android_metadata
        // and names starting with sqlite_ belong to Android and SQLite and are kept. Each name is
        // double-quoted in the DROP.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        ArrayList<String> tableNames = new ArrayList<String>();
        while (cursor.moveToNext()) {
            tableNames.add(cursor.getString(0));
        }
        cursor.close();
        for (String tableName : tableNames) {
            if (!tableName.equals("android_metadata") && !tableName.startsWith("sqlite_")) {
                db.execSQL("DROP TABLE IF EXISTS \"" + tableName + "\"");
            }
        }
        // Every user table is gone at this point, so each create-if-not-exists in onCreate builds
        // a fresh, empty table.
        onCreate(db);
    }

    /**
     * Selects every column of the rows whose key column equals value. table and key go into the
     * SQL text itself, so both must be real identifiers. The caller owns the returned cursor.
     */
    public Cursor queryByColumn(String table, String key, String value) {
        SQLiteDatabase database = getReadableDatabase();
        // When CommonMethods.isValidString rejects value, the literal NOT_DEFINED is bound
        // instead, so a bound argument is always supplied.
        if (!CommonMethods.isValidString(value)) {
            value = "NOT_DEFINED";
        }
        // value is bound as a parameter
        return database.rawQuery(CommonUtils.concatToBuilder5("select * from ", table, " where ", key, "= ?").toString(), new String[]{value});
    }

    /**
     * Returns every row of the named table, with no filter and no declared order. table is joined
     * into the SQL text, and the caller closes the cursor.
     */
    public Cursor queryTable(String table) {
        SQLiteDatabase database = getReadableDatabase();
        return database.rawQuery("select * from " + table, null);
    }

    /**
     * Returns the first branch with the given slug, or null when none matches. Any further rows
     * with the same slug are ignored.
     */
    public HospitalBranchModel getHospitalBranch(String slug) {
        Cursor cursor = queryByColumn("hospital_branch", "hospital_branch_slug", slug);
        HospitalBranchModel branchModel = null;
        if (cursor.moveToFirst()) {
            branchModel = (HospitalBranchModel) cursorToModel(HospitalBranchModel.class, cursor);
        }
        cursor.close();
        return branchModel;
    }

    /**
     * Collects the declared, non-static fields of the runtime class only; inherited fields are not
     * read. Each field must be public, because setAccessible is never called. Only String values
     * are collected; fields of any other type are skipped. A private field throws, and the catch
     * then ends collection with only the fields gathered so far. Always returns 0.
     */
    public int saveModel(ModelBaseClass modelBaseClass) {
        int n = 0;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        Class aClass = modelBaseClass.getClass();
        try {
            for (Field field : aClass.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    String name = field.getName();
                    Object val = field.get(modelBaseClass);
                    // Null, empty or otherwise invalid strings are left out of the map. An update
                    // therefore never overwrites a stored column with them, and the column keeps
                    // its old value.
                    if (val instanceof String && CommonMethods.isValidString((String) val)) {
                        hashMap.put(name, val + "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing is written unless the key field was collected with a valid value. getPk names
        // both the map key and the key column, and getTableName names the table.
        if (hashMap.containsKey(modelBaseClass.getPk()) && CommonMethods.isValidString(hashMap.get(modelBaseClass.getPk()))) {
            upsertRow(modelBaseClass.getTableName(), modelBaseClass.getPk(), hashMap);
        }
        return n;
    }

    /**
     * Creates an instance with the no-argument constructor, then fills each declared non-static
     * field whose name matches a column of the cursor's current row. Returns null if creation
     * fails. A field that cannot be set, such as a private one, is printed and keeps its default.
     * Inherited fields are not read.
     */
    public Object cursorToModel(Class<?> cls, Cursor cursor) {
        Object obj = null;
        try {
            obj = cls.newInstance();
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()))
                    continue;
                String name = field.getName();
                try {
                    // Class.toString prints a primitive type as its bare name, as in boolean or
                    // int, and prefixes any other type with class or interface. So only primitive
                    // boolean and int fields are converted. All other fields are set with the raw
                    // String, which throws for any non-String type, and the per-field catch
                    // absorbs it.
                    String dataType = field.getType() + "";
                    int index = cursor.getColumnIndex(name);
                    if (index != -1) {
                        String value = cursor.getString(index);
                        // NULL or invalid values are skipped, so the field keeps the value the
                        // constructor gave it.
                        if (CommonMethods.isValidString(value)) {
                            if (dataType.equals("boolean")) {
                                // Example: True, true and TRUE give true. Any other text, such as
                                // 1 or yes, gives false.
                                field.set(obj, value.equalsIgnoreCase("True"));
                            } else if (dataType.equals("int")) {
                                // Text rejected by isNumeric leaves the int field unchanged. Text
                                // that passes isNumeric but does not fit parseInt, such as a
                                // number beyond the int range, throws and is caught by the
                                // per-field handler.
                                if (CommonMethods.isNumeric(value)) {
                                    field.set(obj, Integer.parseInt(value));
                                }
                            } else {
                                field.set(obj, value);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
