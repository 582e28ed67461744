/*
 * Maps User objects to the 17-column USER table for greenDAO. Properties fixes each field's
 * ordinal and column name; createTable declares the columns in that order, bindValues writes field
 * n to statement parameter n + 1, and readEntity reads it from cursor column offset + n, so these
 * must change together. The Long id, stored in column _id, is the key and is filled in by
 * updateKeyAfterInsert once SQLite assigns a row id. Nullable object fields, including the Integer
 * sex, are written only when set and read back as null from NULL columns, while the int fields
 * autoAuthor, rnAuth and status always carry a value.
 */
package com.telvoza.app_manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.telvoza.app_manager.data.model.bean.User;

/**
 * DAO for table "USER", in the form greenDAO's generator writes.
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Matches the quoted name in createTable and dropTable, which spell it out instead of reading
     * this constant.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks id, stored in column _id, as the only primary key; userId on the next line is
         * a plain TEXT column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property RealName = new Property(4, String.class, "realName", false, "REAL_NAME");
        public final static Property HeadImage = new Property(5, String.class, "headImage", false, "HEAD_IMAGE");
        public final static Property Thumbnail = new Property(6, String.class, "thumbnail", false, "THUMBNAIL");
        /**
         * sex is an Integer, so unlike the int properties below it may be null, and its SEX column
         * has no NOT NULL.
         */
        public final static Property Sex = new Property(7, Integer.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(8, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        public final static Property Address = new Property(10, String.class, "address", false, "ADDRESS");
        public final static Property AddressDetail = new Property(11, String.class, "addressDetail", false, "ADDRESS_DETAIL");
        public final static Property SecondPhone = new Property(12, String.class, "secondPhone", false, "SECOND_PHONE");
        /**
         * This and the next two int properties map to NOT NULL INTEGER columns and are bound with
         * no null check.
         */
        public final static Property AutoAuthor = new Property(13, int.class, "autoAuthor", false, "AUTO_AUTHOR");
        public final static Property RnAuth = new Property(14, int.class, "rnAuth", false, "RN_AUTH");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property FriendId = new Property(16, String.class, "friendId", false, "FRIEND_ID");
    }


    /**
     * Builds a DAO with no owning session; DaoSession uses the two-argument constructor below.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing USER table and its rows are left alone; with false
        // SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match the Properties ordinals, because readEntity reads by
        // position; AUTOINCREMENT on _id lets SQLite choose the key when it is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"PHONE\" TEXT ," + // 2: phone
                "\"NICK_NAME\" TEXT ," + // 3: nickName
                "\"REAL_NAME\" TEXT ," + // 4: realName
                "\"HEAD_IMAGE\" TEXT ," + // 5: headImage
                "\"THUMBNAIL\" TEXT ," + // 6: thumbnail
                "\"SEX\" INTEGER ," + // 7: sex
                "\"BIRTHDAY\" TEXT ," + // 8: birthday
                "\"EMAIL\" TEXT ," + // 9: email
                "\"ADDRESS\" TEXT ," + // 10: address
                "\"ADDRESS_DETAIL\" TEXT ," + // 11: addressDetail
                "\"SECOND_PHONE\" TEXT ," + // 12: secondPhone
                "\"AUTO_AUTHOR\" INTEGER NOT NULL ," + // 13: autoAuthor
                "\"RN_AUTH\" INTEGER NOT NULL ," + // 14: rnAuth
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"FRIEND_ID\" TEXT);"); // 16: friendId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // clearBindings resets all 17 parameters to NULL, so each field skipped below for being
        // null is stored as NULL instead of the value bound for an earlier User.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, letting SQLite choose the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            // Parameters are 1-based while ordinals are 0-based, so userId, ordinal 1, goes to
            // parameter 2.
            stmt.bindString(2, userId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(6, headImage);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(7, thumbnail);
        }
 
        // sex is unboxed only after the null check, so a value of 2 is bound as the long 2, while
        // null leaves parameter 8 NULL.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(8, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }
 
        String addressDetail = entity.getAddressDetail();
        if (addressDetail != null) {
            stmt.bindString(12, addressDetail);
        }
 
        String secondPhone = entity.getSecondPhone();
        if (secondPhone != null) {
            stmt.bindString(13, secondPhone);
        }
        // The three int fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(14, entity.getAutoAuthor());
        stmt.bindLong(15, entity.getRnAuth());
        stmt.bindLong(16, entity.getStatus());
 
        String friendId = entity.getFriendId();
        if (friendId != null) {
            // friendId, ordinal 16, lands in parameter 17, the last placeholder.
            stmt.bindString(17, friendId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Binds exactly as the DatabaseStatement overload does, on Android's SQLiteStatement;
        // greenDAO may call either one, so the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(6, headImage);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(7, thumbnail);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(8, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }
 
        String addressDetail = entity.getAddressDetail();
        if (addressDetail != null) {
            stmt.bindString(12, addressDetail);
        }
 
        String secondPhone = entity.getSecondPhone();
        if (secondPhone != null) {
            stmt.bindString(13, secondPhone);
        }
        stmt.bindLong(14, entity.getAutoAuthor());
        stmt.bindLong(15, entity.getRnAuth());
        stmt.bindLong(16, entity.getStatus());
 
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(17, friendId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; isNull is checked first so a NULL key comes back as null
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User through its all-fields constructor, whose argument order must follow
        // the ordinals; with offset 0, birthday comes from column 8 and friendId from column 16.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // realName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbnail
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // birthday
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // address
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // addressDetail
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // secondPhone
            cursor.getInt(offset + 13), // autoAuthor
            cursor.getInt(offset + 14), // rnAuth
            cursor.getInt(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // friendId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing User in place with the same positions and null rules, which lets
        // greenDAO refresh an object it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRealName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbnail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The isNull check keeps a NULL sex as null instead of turning it into a number.
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddressDetail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSecondPhone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // These three columns are NOT NULL, so they are read with no isNull check.
        entity.setAutoAuthor(cursor.getInt(offset + 13));
        entity.setRnAuth(cursor.getInt(offset + 14));
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setFriendId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Stores the row id SQLite returned for the insert as the User's id, so the caller's
        // object now carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            // A null entity gives a null key instead of throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Needs a non-null entity, unlike getKey; a User whose id is still null counts as having
        // no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true makes greenDAO call updateKeyAfterInsert after each insert, so new Users
        // receive their key.
        return true;
    }
    
}
