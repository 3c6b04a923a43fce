package com.peltezo.vidalhealth.VcOne.Models;

import android.database.Cursor;

import app.database.LocalDbHelper;

import com.peltezo.vidalhealth.VcOne.Models.DbModels.DbSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * A row of the local database: each model names its table and key, and loads, inserts, updates
 * and deletes itself through the local database helper. The key column is the table name plus
 * "_slug", as in LocalDbHelper.upsertBySlug.
 */
public abstract class ModelBaseClass extends DbSupport {
    public boolean is_load;
    public ArrayList<String> criteria_list = new ArrayList<>();

    public abstract int load();

    public abstract int insert();

    public abstract int update();

    public abstract int delete();

    public abstract void reset(ModelBaseClass mbc);

    public abstract String getPkValue();

    public abstract void setPkValue(String pkValue);

    public abstract String getTableName();

    public String getPk() {
        return getTableName() + "_slug";
    }

    public void addCriteria(String criteria) {
        criteria_list.add(criteria);
    }

    public ArrayList<String> getCriteria() {
        return criteria_list;
    }

    /**
     * Fills this model from the first row that matches its criteria (all of them), or its key
     * when it has none. Returns STATUS_SUCCESS when a row was found.
     */
    public int modelActionLoad(ModelBaseClass model) {
        LocalDbHelper db = getDbModel();
        Cursor cursor;
        if (model.getCriteria().isEmpty()) {
            cursor = db.queryWhere(model.getTableName(), model.getPk(), model.getPkValue());
        } else {
            cursor = db.queryRaw("select * from " + model.getTableName() + " where " + String.join(" and ", model.getCriteria()));
        }
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return STATUS_FAILURE;
            }
            Object loaded = db.cursorToModel(model.getClass(), cursor);
            for (Field field : model.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || cursor.getColumnIndex(field.getName()) == -1) continue;
                field.setAccessible(true);
                field.set(model, field.get(loaded));
            }
            return STATUS_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return STATUS_FAILURE;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public int modelActionInsert(ModelBaseClass model) {
        getDbModel().saveModel(model);
        return STATUS_SUCCESS;
    }

    public int modelActionUpdate(ModelBaseClass model) {
        getDbModel().saveModel(model);
        return STATUS_SUCCESS;
    }

    public int modelActionDelete(ModelBaseClass model) {
        int rows = getDbModel().getWritableDatabase().delete(model.getTableName(), model.getPk() + " = ?", new String[]{String.valueOf(model.getPkValue())});
        return rows > 0 ? STATUS_SUCCESS : STATUS_FAILURE;
    }
}
