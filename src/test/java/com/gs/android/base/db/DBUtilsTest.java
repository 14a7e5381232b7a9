package com.gs.android.base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBUtilsTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        SDKLoader.applicationContext = context;
        GameModel.setApplicationContext(context);
    }

    private static User user(String uid, String accessKey, String name) {
        User user = new User();
        user.setUid(uid);
        user.setAccessKey(accessKey);
        user.setuName(name);
        user.setLoginType(3);
        return user;
    }

    @Test
    public void savedLoginsAreListedNewestFirstOnceEachAndDeletedByUidOrAccessKey() {
        UserModel.getInstance().saveUser(user("1001", "ak1", "first"));
        UserModel.getInstance().saveUser(user("1002", "ak2", "second"));
        UserModel.getInstance().saveUser(user("1001", "ak1b", "first again"));

        List<User> users = DBUtils.getInstance().queryAll();
        assertEquals(2, DBUtils.getInstance().queryCount());
        assertEquals("1001", users.get(0).getUid());
        assertEquals("ak1b", users.get(0).getAccessKey());
        assertEquals("first again", users.get(0).getuName());
        assertEquals(3, users.get(0).getLoginType());
        assertNotNull(users.get(0).getLoginTime());
        assertEquals("1002", users.get(1).getUid());

        DBUtils.getInstance().deleteUserByUid("1001");
        assertEquals(1, DBUtils.getInstance().queryCount());
        DBUtils.getInstance().deleteUserByAccessKey("ak2");
        assertEquals(0, DBUtils.getInstance().queryCount());
        assertTrue(DBUtils.getInstance().queryAll().isEmpty());
    }

    @Test
    public void aUserWithoutAccessKeyIsNotSaved() {
        UserModel.getInstance().saveUser(user("1003", null, "no key"));
        assertEquals(0, DBUtils.getInstance().queryCount());
    }
}
