/*
 * Test helper that looks up a user in the backend replacement's store by phone and writes that
 * user's fields as strings into the "user" preferences. Call it before building an activity that
 * reads those preferences.
 */
package com.ixvatia.kj.zhixuebao;

import android.content.Context;

import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import backend.Store;

/** A user of the backend replacement's seed, logged in: stored in preferences "user" as LoginActivity.loginOk stores it. */
public final class SeedUser {
    private SeedUser() {
    }

    public static void logIn(Store store, String phone) {
        // The phone must belong to a seeded user, because the fields below are read from this
        // result directly.
        Store.User user = store.userByPhone(phone);
        // The login flag is the string "1". Balance is cast to float before it becomes text, so a
        // balance of 3 is stored as "3.0" and 12.5 as "12.5".
        String[][] values = {{"phone", user.phone}, {"login", "1"}, {"uuid", user.uuid}, {"nickName", user.nickName},
                {"score", String.valueOf(user.score)}, {"realName", user.realName}, {"getMoneyPwd", user.getMoneyPassword},
                {"balance", String.valueOf((float) user.balance)}};
        Context app = RuntimeEnvironment.getApplication();
        for (String[] value : values) {
            PreferencesUtil.writePreferences(app, "user", value[0], value[1]);
        }
    }
}
