/*
 * Holds one DAO per entity type for a session, each built from its own copy of the master's
 * config, so the identity cache it keeps belongs to this session alone. The constructor needs map
 * entries for all three DAO classes, and clear empties the three caches without touching stored
 * rows.
 */
package com.telvoza.app_manager;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.telvoza.app_manager.data.model.bean.User;
import com.telvoza.app_manager.feature.app_center.government.model.StorySearchBean;
import com.telvoza.app_manager.feature.contacts.ContactBean;

/**
 * The session holding one DAO per entity, in the form greenDAO's generator writes.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig contactBeanDaoConfig;
    private final DaoConfig storySearchBeanDaoConfig;

    private final UserDao userDao;
    private final ContactBeanDao contactBeanDao;
    private final StorySearchBeanDao storySearchBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone comes before initIdentityScope so different sessions never share a cache; a
        // missing map entry makes get return null and this line throw.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        contactBeanDaoConfig = daoConfigMap.get(ContactBeanDao.class).clone();
        contactBeanDaoConfig.initIdentityScope(type);

        storySearchBeanDaoConfig = daoConfigMap.get(StorySearchBeanDao.class).clone();
        storySearchBeanDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        contactBeanDao = new ContactBeanDao(contactBeanDaoConfig, this);
        storySearchBeanDao = new StorySearchBeanDao(storySearchBeanDaoConfig, this);

        // registerDao maps each entity class to its DAO, so the session's generic calls, such as
        // insert(entity), find the right DAO.
        registerDao(User.class, userDao);
        registerDao(ContactBean.class, contactBeanDao);
        registerDao(StorySearchBean.class, storySearchBeanDao);
    }
    
    public void clear() {
        // Only cached objects are dropped, and later loads read the rows afresh from the database.
        userDaoConfig.clearIdentityScope();
        contactBeanDaoConfig.clearIdentityScope();
        storySearchBeanDaoConfig.clearIdentityScope();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public ContactBeanDao getContactBeanDao() {
        return contactBeanDao;
    }

    public StorySearchBeanDao getStorySearchBeanDao() {
        return storySearchBeanDao;
    }

}
