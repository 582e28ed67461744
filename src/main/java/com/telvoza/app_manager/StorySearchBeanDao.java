/*
 * Maps StorySearchBean objects to the two-column STORY_SEARCH_BEAN table for greenDAO: a Long id
 * stored in _id and a nullable TEXT column named KEY. bindValues writes the two fields to
 * statement parameters 1 and 2, and readEntity reads them back from cursor columns offset and
 * offset + 1. After an insert, updateKeyAfterInsert copies the row id SQLite assigned into the
 * bean.
 */
package com.telvoza.app_manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.telvoza.app_manager.feature.app_center.government.model.StorySearchBean;

/**
 * DAO for table "STORY_SEARCH_BEAN", in the form greenDAO's generator writes.
 */
public class StorySearchBeanDao extends AbstractDao<StorySearchBean, Long> {

    public static final String TABLENAME = "STORY_SEARCH_BEAN";

    /**
     * Properties of entity StorySearchBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java field id maps to column _id and is the only primary key; the Key property on
         * the next line is a plain TEXT column, not a database key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    }


    public StorySearchBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StorySearchBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When _id is bound as NULL on insert, AUTOINCREMENT makes SQLite pick the next key.
        db.execSQL("CREATE TABLE " + constraint + "\"STORY_SEARCH_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT);"); // 1: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORY_SEARCH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StorySearchBean entity) {
        // clearBindings first sets both parameters to NULL, so a null id or key stays NULL instead
        // of carrying over from the previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StorySearchBean entity) {
        // Binds exactly as the DatabaseStatement overload does, on Android's SQLiteStatement; the
        // two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StorySearchBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 2 the id comes
        // from column 2 and the key text from column 3, each null when the column is NULL.
        StorySearchBean entity = new StorySearchBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // key
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StorySearchBean entity, int offset) {
        // Refills an existing bean with the same column positions and null checks as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StorySearchBean entity, long rowId) {
        // An insert that returns row id 7 leaves the bean with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StorySearchBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StorySearchBean entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
