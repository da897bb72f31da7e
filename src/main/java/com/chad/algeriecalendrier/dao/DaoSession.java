/*
 * Builds one session over the master's database, holding a single EventDao for EventAlarm rows.
 * DaoMaster.newSession passes its config map and scope type, and the session takes the EventDao
 * entry that DaoMaster's constructor registered.
 */
package com.chad.algeriecalendrier.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.chad.algeriecalendrier.models.EventAlarm;

// THIS CODE FOLLOWS THE FORM OF greenDAO's GENERATOR, WRITTEN BY HAND.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eventDaoConfig;

    private final EventDao eventDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The identity scope is set on a clone, so sessions built from the same map with different
        // scope types each keep their own.
        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        eventDao = new EventDao(eventDaoConfig, this);

        // Mapping EventAlarm to this DAO lets the session's generic entity methods find it by
        // entity class.
        registerDao(EventAlarm.class, eventDao);
    }

    public EventDao getEventDao() {
        return eventDao;
    }

}
