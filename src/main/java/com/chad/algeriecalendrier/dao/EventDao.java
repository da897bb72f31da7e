/*
 * Maps EventAlarm objects to rows of one SQLite table with eight columns and back, for greenDAO's
 * AbstractDao to call during insert, update, load and query. Column order is fixed by the
 * Properties ordinals and is used in three places: the CREATE TABLE text, the 1-based statement
 * indexes in both bindValues overloads, and the 0-based cursor offsets in both readEntity
 * overloads. After an insert, the generated row id is written back into the entity, so callers
 * such as AddNotePresenter.saveAlarm can use the id right away.
 */
package com.chad.algeriecalendrier.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.chad.algeriecalendrier.models.EventAlarm;

/**
 * DAO for table "EVENT_ALARM", in the form greenDAO's generator writes.
 * Only the fields of the 8-value EventAlarm constructor are stored; isReminder and colorIndex
 * live in preferences.
 */
public class EventDao extends AbstractDao<EventAlarm, Long> {

    public static final String TABLENAME = "EVENT_ALARM";

    /**
     * Properties of entity EventAlarm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. Statement index is ordinal + 1 and cursor
         * column is offset + ordinal, so reordering or adding a property means changing
         * createTable, both bindValues and both readEntity together.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property day = new Property(2, Integer.class, "day", false, "DAY");
        public final static Property month = new Property(3, Integer.class, "month", false, "MONTH");
        public final static Property year = new Property(4, Integer.class, "year", false, "YEAR");
        public final static Property hour = new Property(5, Integer.class, "hour", false, "HOUR");
        public final static Property minute = new Property(6, Integer.class, "minute", false, "MINUTE");
        public final static Property isyearly = new Property(7, Integer.class, "isyearly", false, "ISYEARLY");
    }


    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster.OpenHelper.onCreate passes false, so running this on a database that already
        // has the table throws instead of silently keeping the old schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_ALARM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DAY\" INTEGER," + // 2: day
                "\"MONTH\" INTEGER," + // 3: month
                "\"YEAR\" INTEGER," + // 4: year
                "\"HOUR\" INTEGER," + // 5: hour
                "\"MINUTE\" INTEGER," + // 6: minute
                "\"ISYEARLY\" INTEGER);"); // 7: isyearly
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DevOpenHelper passes true, so an upgrade still works when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_ALARM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventAlarm entity) {
        // greenDAO reuses statements between entities, and a field left null is simply not bound.
        // Without clearing, that column would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        // A null id leaves column 1 as NULL on insert, and SQLite's AUTOINCREMENT then assigns the
        // next row id, which updateKeyAfterInsert copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(3, day);
        }

        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(4, month);
        }

        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(5, year);
        }

        Integer hour = entity.getHour();
        if (hour != null) {
            stmt.bindLong(6, hour);
        }

        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(7, minute);
        }

        Integer isyearly = entity.getIsyearly();
        if (isyearly != null) {
            stmt.bindLong(8, isyearly);
        }
    }

    /**
     * Same column-to-index mapping as the DatabaseStatement overload above. Any column change has
     * to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventAlarm entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(3, day);
        }

        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(4, month);
        }

        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(5, year);
        }

        Integer hour = entity.getHour();
        if (hour != null) {
            stmt.bindLong(6, hour);
        }

        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(7, minute);
        }

        Integer isyearly = entity.getIsyearly();
        if (isyearly != null) {
            stmt.bindLong(8, isyearly);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it sits at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EventAlarm readEntity(Cursor cursor, int offset) {
        // The arguments follow the eight-value constructor in Properties order. Each column is
        // tested with isNull first because Cursor.getInt returns 0 for NULL, which would turn a
        // missing day or isyearly into 0. With offset 0, column 0 is the id and column 7 is
        // isyearly.
        EventAlarm entity = new EventAlarm( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // day
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // month
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // year
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // hour
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // minute
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // isyearly
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EventAlarm entity, int offset) {
        // Fills an existing instance with the same per-column null handling, overwriting every
        // stored field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDay(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMonth(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setYear(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHour(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMinute(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIsyearly(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(EventAlarm entity, long rowId) {
        // Without this write-back the inserted entity would keep a null id, and AddNotePresenter
        // would build its "reminder_" key from null.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EventAlarm entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EventAlarm entity) {
        // Unlike getKey, this reads the id directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update(), which AddNotePresenter.updateAlarm uses to rewrite an
        // existing row by id.
        return true;
    }

}
