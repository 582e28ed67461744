/*
 * Maps ContactBean objects to rows of the CONTACT_BEAN SQLite table and back, through the hooks
 * greenDAO's AbstractDao calls when it inserts, updates and loads. Properties fixes each field's
 * ordinal and column name. createTable lays out the columns in that same order, bindValues writes
 * field n into statement parameter n + 1, and readEntity reads it from cursor column offset + n,
 * so all four must change together when a column is added, moved or retyped. The Long _id column
 * is the key, and updateKeyAfterInsert copies the row id SQLite assigns on insert back into the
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

import com.telvoza.app_manager.feature.contacts.ContactBean;

/**
 * DAO for table "CONTACT_BEAN", in the form greenDAO's generator writes.
 */
public class ContactBeanDao extends AbstractDao<ContactBean, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable, which spell it out instead of
     * reading this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "CONTACT_BEAN";

    /**
     * Properties of entity ContactBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that places this field in every column list below, and
         * true marks _id as the only primary key; the String id on the next line is an ordinary
         * TEXT column, not the key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        public final static Property Thumbnail = new Property(3, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property RealName = new Property(4, String.class, "realName", false, "REAL_NAME");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property InnerEmail = new Property(7, String.class, "innerEmail", false, "INNER_EMAIL");
        public final static Property AllChar = new Property(8, String.class, "allChar", false, "ALL_CHAR");
        public final static Property InitChar = new Property(9, String.class, "initChar", false, "INIT_CHAR");
        public final static Property FuzzyChar = new Property(10, String.class, "fuzzyChar", false, "FUZZY_CHAR");
        /**
         * The boolean and int properties from here to Sex map to NOT NULL INTEGER columns and are
         * always written, while the String properties may be null and are stored as NULL when they
         * are.
         */
        public final static Property Added = new Property(11, boolean.class, "added", false, "ADDED");
        public final static Property IsUnCheckable = new Property(12, boolean.class, "isUnCheckable", false, "IS_UN_CHECKABLE");
        public final static Property IsFiltered = new Property(13, boolean.class, "isFiltered", false, "IS_FILTERED");
        public final static Property IsLocked = new Property(14, int.class, "isLocked", false, "IS_LOCKED");
        public final static Property Sex = new Property(15, int.class, "sex", false, "SEX");
        public final static Property SecondPhone = new Property(16, String.class, "secondPhone", false, "SECOND_PHONE");
    }


    /**
     * Builds a DAO with no owning session; DaoSession uses the two-argument constructor below
     * instead.
     */
    public ContactBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ContactBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which leaves an
        // existing table and its rows alone; with false SQLite raises an error if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When _id is bound as NULL, AUTOINCREMENT lets SQLite choose the key and never hand out
        // the key of a deleted row again; the column order here must match the Properties
        // ordinals, because readEntity reads by position.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT ," + // 1: id
                "\"PINYIN\" TEXT ," + // 2: pinyin
                "\"THUMBNAIL\" TEXT ," + // 3: thumbnail
                "\"REAL_NAME\" TEXT ," + // 4: realName
                "\"PHONE\" TEXT ," + // 5: phone
                "\"EMAIL\" TEXT ," + // 6: email
                "\"INNER_EMAIL\" TEXT ," + // 7: innerEmail
                "\"ALL_CHAR\" TEXT ," + // 8: allChar
                "\"INIT_CHAR\" TEXT ," + // 9: initChar
                "\"FUZZY_CHAR\" TEXT ," + // 10: fuzzyChar
                "\"ADDED\" INTEGER NOT NULL ," + // 11: added
                "\"IS_UN_CHECKABLE\" INTEGER NOT NULL ," + // 12: isUnCheckable
                "\"IS_FILTERED\" INTEGER NOT NULL ," + // 13: isFiltered
                "\"IS_LOCKED\" INTEGER NOT NULL ," + // 14: isLocked
                "\"SEX\" INTEGER NOT NULL ," + // 15: sex
                "\"SECOND_PHONE\" TEXT);"); // 16: secondPhone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactBean entity) {
        // clearBindings resets every parameter to NULL, so a field skipped below for being null is
        // stored as NULL instead of keeping the value bound for an earlier entity on a reused
        // statement.
        stmt.clearBindings();
 
        // A null _id leaves parameter 1 NULL, and SQLite then assigns the next key on insert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            // Parameters are 1-based while ordinals are 0-based, so id, ordinal 1, goes to
            // parameter 2.
            stmt.bindString(2, id);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String innerEmail = entity.getInnerEmail();
        if (innerEmail != null) {
            stmt.bindString(8, innerEmail);
        }
 
        String allChar = entity.getAllChar();
        if (allChar != null) {
            stmt.bindString(9, allChar);
        }
 
        String initChar = entity.getInitChar();
        if (initChar != null) {
            stmt.bindString(10, initChar);
        }
 
        String fuzzyChar = entity.getFuzzyChar();
        if (fuzzyChar != null) {
            stmt.bindString(11, fuzzyChar);
        }
        // Booleans are stored as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(12, entity.getAdded() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsUnCheckable() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsFiltered() ? 1L: 0L);
        // isLocked and sex are ints, bound as longs with no null check to match their NOT NULL
        // columns.
        stmt.bindLong(15, entity.getIsLocked());
        stmt.bindLong(16, entity.getSex());
 
        String secondPhone = entity.getSecondPhone();
        if (secondPhone != null) {
            // secondPhone, ordinal 16, lands in parameter 17, the last of the table's 17
            // placeholders.
            stmt.bindString(17, secondPhone);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on Android's SQLiteStatement
     * directly; greenDAO may call either one, so the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactBean entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String innerEmail = entity.getInnerEmail();
        if (innerEmail != null) {
            stmt.bindString(8, innerEmail);
        }
 
        String allChar = entity.getAllChar();
        if (allChar != null) {
            stmt.bindString(9, allChar);
        }
 
        String initChar = entity.getInitChar();
        if (initChar != null) {
            stmt.bindString(10, initChar);
        }
 
        String fuzzyChar = entity.getFuzzyChar();
        if (fuzzyChar != null) {
            stmt.bindString(11, fuzzyChar);
        }
        stmt.bindLong(12, entity.getAdded() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsUnCheckable() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsFiltered() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsLocked());
        stmt.bindLong(16, entity.getSex());
 
        String secondPhone = entity.getSecondPhone();
        if (secondPhone != null) {
            stmt.bindString(17, secondPhone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the position where this entity's columns begin in the
        // cursor; isNull is checked first so a NULL key comes back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContactBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean through its all-fields constructor, whose argument order must follow
        // the ordinals; column offset + n holds ordinal n, so with offset 3 the pinyin value comes
        // from column 5.
        ContactBean entity = new ContactBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pinyin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbnail
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // realName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // innerEmail
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // allChar
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // initChar
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fuzzyChar
            cursor.getShort(offset + 11) != 0, // added
            cursor.getShort(offset + 12) != 0, // isUnCheckable
            cursor.getShort(offset + 13) != 0, // isFiltered
            cursor.getInt(offset + 14), // isLocked
            cursor.getInt(offset + 15), // sex
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // secondPhone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactBean entity, int offset) {
        // Refills an existing bean in place, using the same column positions and null rules as the
        // constructor form, which lets greenDAO refresh an object it already holds.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRealName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInnerEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAllChar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInitChar(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFuzzyChar(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // These three columns are NOT NULL, so no isNull check is made; getShort compared with
        // zero maps 0 to false and 1 or any other value to true.
        entity.setAdded(cursor.getShort(offset + 11) != 0);
        entity.setIsUnCheckable(cursor.getShort(offset + 12) != 0);
        entity.setIsFiltered(cursor.getShort(offset + 13) != 0);
        entity.setIsLocked(cursor.getInt(offset + 14));
        entity.setSex(cursor.getInt(offset + 15));
        entity.setSecondPhone(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContactBean entity, long rowId) {
        // Stores the row id SQLite returned for the insert as the bean's _id, so the caller's
        // object now carries its key; the first row inserted into a new table gets 1.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContactBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactBean entity) {
        // Unlike getKey, this needs a non-null entity; a bean whose _id is still null counts as
        // having no key.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true makes greenDAO call updateKeyAfterInsert after each insert, so new beans
        // receive their key.
        return true;
    }
    
}
