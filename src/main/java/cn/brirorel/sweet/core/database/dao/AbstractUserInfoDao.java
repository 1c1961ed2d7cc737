/*
 * Maps Profile-derived entities to a 21-column row for greenDAO, with the user id serving as the
 * primary key. bindValues writes each field into 1-based statement slots, and readEntity reads
 * them back from 0-based cursor positions starting at offset, so slot n always pairs with cursor
 * column offset + n - 1. Subclasses supply the concrete entity through createEntity, and the final
 * two-argument readEntity calls it before filling the entity. The write side and the read side
 * share one column order, so a change to either must be made to both.
 */
package cn.brirorel.sweet.core.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.brirorel.sweet.common.Gender;
import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.model.Profile;

/**
 * Base DAO for entities that extend {@link Profile}
 */
public abstract class AbstractUserInfoDao<E extends Profile> extends de.greenrobot.dao.AbstractDao<E, Long> {

    protected AbstractUserInfoDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    protected AbstractUserInfoDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Clearing first matters on a reused statement: any nullable field skipped below (name, gender
     * or a text field) stays NULL instead of keeping a value bound for an earlier entity, while
     * numeric fields are always bound.
     */
    protected void bindValues(SQLiteStatement stmt, E entity) {
        stmt.clearBindings();

        // Slot 1 holds the key; readKey and readEntity read it back at cursor offset + 0.
        stmt.bindLong(1, entity.getUserId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getAvatar());

        Gender gender = entity.getGender();
        if (gender != null) {
            // Gender is stored as its integer code, and readEntity turns that code back into a
            // Gender with Gender.fromValue.
            stmt.bindLong(4, gender.getGender());
        }

        // birthDay goes to slot 5 and comes back from cursor offset + 4; the same one-position
        // shift holds for every column.
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(5, birthDay);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }

        String duty = entity.getDuty();
        if (duty != null) {
            stmt.bindString(8, duty);
        }

        String geo = entity.getGeo();
        if (geo != null) {
            stmt.bindString(9, geo);
        }

        stmt.bindLong(10, entity.getSexualPreference());

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(11, signature);
        }

        stmt.bindLong(12, entity.getLevel());
        stmt.bindLong(13, entity.getPoints());
        stmt.bindLong(14, entity.getNextPoints());

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(16, account);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(17, phoneNumber);
        }

        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(18, qq);
        }
        // Token sits between qq and weChat, at slot 19, and is read back from cursor offset + 18.
        stmt.bindLong(19, entity.getToken());
        String weChat = entity.getWeChat();
        if (weChat != null) {
            stmt.bindString(20, weChat);
        }
        stmt.bindLong(21, entity.getSearchFlag());
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final E readEntity(Cursor cursor, int offset) {
        // Builds the instance with createEntity and fills it with the three-argument overload, so
        // subclasses only choose the concrete type.
        E entity = createEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Supplies the instance that readEntity fills; all 21 fields on it are then overwritten from
     * the cursor.
     */
    protected abstract E createEntity();

    @Override
    @SuppressWarnings("unchecked")
    protected void readEntity(Cursor cursor, E entity, int offset) {
        // Numeric columns are read with getInt and no null check, while text columns turn NULL
        // into null.
        entity.setUserId(cursor.getInt(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.getInt(offset + 2));
        entity.setGender(Gender.fromValue(cursor.getInt(offset + 3)));
        entity.setBirthDay(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompany(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuty(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGeo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSexualPreference(cursor.getInt(offset + 9));
        entity.setSignature(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLevel(cursor.getInt(offset + 11));
        entity.setPoints(cursor.getInt(offset + 12));
        entity.setNextPoints(cursor.getInt(offset + 13));
        entity.setEmail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAccount(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPhoneNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setQq(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setToken(cursor.getInt(offset + 18));
        entity.setWeChat(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSearchFlag(cursor.getInt(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(E entity, long rowId) {
        return (long) entity.getUserId();
    }

    @Override
    public final Long getKey(E entity) {
        // A null entity gives a null key.
        return entity != null ? (long) entity.getUserId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
