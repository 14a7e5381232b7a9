package com.gs.android.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalCallbackManagerTest {

    private static final String KEY = "callback_agree_after_login_agrmeement";

    @After
    public void tearDown() {
        GlobalCallbackManager.getInstance().removeCallback(KEY);
        CallbackManager.getInstance().removeCallback(KEY);
    }

    @Test
    public void firesOnlyTheLatestListenerOfTheKeyUntilItIsRemoved() {
        final List<String> heard = new ArrayList<>();
        GlobalCallbackManager.getInstance().registerCallback(KEY, data -> heard.add("old"));
        GlobalCallbackManager.getInstance().registerCallback(KEY, data -> heard.add("new:" + data.getString("uid")));
        Bundle bundle = new Bundle();
        bundle.putString("uid", "1001");

        GlobalCallbackManager.getInstance().getCallback().callback(KEY, bundle);
        GlobalCallbackManager.getInstance().getCallback().callback("other_key", bundle);
        GlobalCallbackManager.getInstance().removeCallback(KEY);
        GlobalCallbackManager.getInstance().getCallback().callback(KEY, bundle);

        assertEquals(1, heard.size());
        assertEquals("new:1001", heard.get(0));
    }

    @Test
    public void aListenerMayRemoveItselfWhileFiredAndTheTwoManagersKeepApartKeys() {
        final List<Bundle> heard = new ArrayList<>();
        GlobalCallbackManager.getInstance().registerCallback(KEY, data -> {
            GlobalCallbackManager.getInstance().removeCallback(KEY);
            heard.add(data);
        });

        CallbackManager.getInstance().getCallback().callback(KEY, new Bundle());
        assertEquals(0, heard.size());
        GlobalCallbackManager.getInstance().getCallback().callback(KEY, null);
        GlobalCallbackManager.getInstance().getCallback().callback(KEY, new Bundle());
        assertEquals(1, heard.size());
        assertNull(heard.get(0));
    }
}
