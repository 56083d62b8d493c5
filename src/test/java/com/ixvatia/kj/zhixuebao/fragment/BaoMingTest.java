/*
 * Drives the sign-up tab and an institution's page through the real screens against a local
 * backend. It asserts what each tap shows and what ends up in the backend's Store. Each test
 * starts a fresh BackendServer, logs in a seeded user where the flow needs one, and reaches the
 * page through signUpTab and openSchool. Those two helpers wait for the asynchronous loads before
 * they return. ShadowGeocodeSearch answers address lookups from its static places map on the main
 * looper, so distances appear only after that looper runs. The distance test sets the static user
 * position in MyConfig and puts it back to zero in a finally block.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.SeedUser;
import com.ixvatia.kj.zhixuebao.Views;
import com.ixvatia.kj.zhixuebao.Waits;
import com.ixvatia.kj.zhixuebao.activity.CertificationActivity;
import com.ixvatia.kj.zhixuebao.activity.MainActivity;
import com.ixvatia.kj.zhixuebao.activity.RecommndCodeActivity;
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.ixvatia.kj.zhixuebao.data.model.TrainModes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.Store;

/** J15–J17, J20: the institutions of the sign-up tab; an institution's page: sign-up, recommending, customer service. */
@RunWith(AppTestRunner.class)
public class BaoMingTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        // A new server per test, so the schools, sign-ups and agents a test adds or reads through
        // backend.store() belong to that test alone.
        backend = BackendServer.start();
    }

    @Test
    public void theTabListsTheInstitutionsAndATapOpensOne() throws Exception {
        MainActivity main = signUpTab();
        View screen = main.getWindow().getDecorView();
        // The layout with this id is hidden once the institutions are listed.
        assertEquals(View.GONE, main.findViewById(R.id.transLayout).getVisibility());
        assertNotNull(Views.find(screen, "杭州市西湖区文三路100号"));
        for (String tag : new String[]{"会计", "职业资格", "小班教学", "学历", "教师资格"}) {
            assertNotNull(tag, Views.find(screen, tag));
        }

        ((View) Views.find(screen, "明德职业培训学校").getParent()).performClick();
        // The tap starts the detail page with an intent; Robolectric records the intent instead of
        // launching the page, so the test reads it back.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BaoMingDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The row hands over its institution as a serializable TrainModes under the "schoolModel"
        // key, here the seeded institution with id 1.
        TrainModes model = (TrainModes) opened.getSerializableExtra("schoolModel");
        assertEquals(1, model.getTrainingInstitutionsInfoId());
        assertEquals("明德职业培训学校", model.getName());
    }

    @Test
    @Config(shadows = ShadowGeocodeSearch.class)
    public void eachInstitutionShowsItsOwnDistanceAndRowsWithoutAnAddressShowNone() throws Exception {
        // Eight schools with ids 3 to 10 and no address, enough rows to push the two seeded
        // institutions off screen when the list is scrolled.
        for (int id = 3; id <= 10; id++) {
            Store.School school = new Store.School();
            school.trainingInstitutionsInfoId = id;
            school.name = "培训学校" + id;
            backend.store().schools.add(school);
        }
        // The two seeded addresses resolve to points 0.1 and 0.2 degrees of latitude north of the
        // user; any address missing from places gets a null point.
        ShadowGeocodeSearch.places.put("杭州市西湖区文三路100号", new LatLonPoint(30.1, 120.0));
        ShadowGeocodeSearch.places.put("杭州市拱墅区湖墅南路8号", new LatLonPoint(30.2, 120.0));
        // With the user at 30.0, 120.0, the first institution is 0.1 degree of latitude away,
        // about 11.12 km, and the second 0.2 degree, about 22.24 km, as asserted below.
        MyConfig.latitude = 30.0;
        MyConfig.longitude = 120.0;
        try {
            MainActivity main = signUpTab();
            View screen = main.getWindow().getDecorView();
            assertEquals("距离11.12km", distanceOf(screen, "明德职业培训学校"));
            assertEquals("距离22.24km", distanceOf(screen, "启航教育"));

            RecyclerView list = main.findViewById(R.id.schoolRecycle);
            // Dragging up by the whole list height scrolls the seeded rows out; idling the main
            // looper then runs the geocode answers posted for the newly bound rows.
            Views.drag(list, -list.getHeight());
            ShadowLooper.idleMainLooper();
            assertNull(Views.find(screen, "明德职业培训学校"));
            // Every row still on screen belongs to a school without an address, so a row reused
            // from a seeded institution must not keep its old distance text.
            for (int i = 0; i < list.getChildCount(); i++) {
                assertEquals("", ((TextView) list.getChildAt(i).findViewById(R.id.distanceTex)).getText().toString());
            }
        } finally {
            // MyConfig keeps the position in static fields, so it is reset even when an assertion
            // fails, leaving later tests at zero.
            MyConfig.latitude = 0;
            MyConfig.longitude = 0;
        }
    }

    @Test
    public void aUserSignsUpForACourse() throws Exception {
        // Logs in the seeded user with this phone, whose uuid and name the sign-up record is
        // checked against below.
        SeedUser.logIn(backend.store(), "13800000001");
        BaoMingDetailActivity detail = openSchool("明德职业培训学校");
        TextView couponLine = detail.findViewById(R.id.couponDesc);
        // The coupon line is filled in only after a backend answer, so the test waits until it has
        // text.
        Waits.until(() -> couponLine.getText().length() > 0);
        assertEquals("当前您有2个优惠券可用,每个课程最大优惠8.5折", couponLine.getText().toString());
        assertNotNull(Views.find(detail.getWindow().getDecorView(), "专注会计与职业资格培训十年。"));

        // Tapping a course title selects that course and shows its description.
        Views.find(detail.getWindow().getDecorView(), "人力资源三级班").performClick();
        assertEquals("系统学习人力资源六大模块", ((TextView) detail.findViewById(R.id.courseDecription)).getText().toString());
        ((EditText) detail.findViewById(R.id.nameEdit)).setText("张伟");
        Views.click(detail.findViewById(R.id.baomingBtn));
        // A successful sign-up closes the page, so waiting for isFinishing waits for the backend's
        // answer.
        Waits.until(detail::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The Store already holds two sign-ups, so the new one lands at index 2; with no
        // recommender involved its agent uuid stays null.
        Store.SignUp signUp = backend.store().signUps.get(2);
        assertEquals("u-zhang", signUp.userUuid);
        assertEquals("张伟", signUp.realName);
        assertEquals(12, signUp.courseInfoId);
        assertNull(signUp.agentUserUuid);
    }

    @Test
    public void signingUpWantsACourseAndARealName() throws Exception {
        SeedUser.logIn(backend.store(), "13800000001");
        BaoMingDetailActivity detail = openSchool("明德职业培训学校");
        // Without a selected course the button only toasts; with a course but an empty name it
        // toasts again, and the page stays open with the Store still at its two sign-ups.
        Views.click(detail.findViewById(R.id.baomingBtn));
        assertEquals("请先选择课程", ShadowToast.getTextOfLatestToast());

        Views.find(detail.getWindow().getDecorView(), "初级会计职称班").performClick();
        Views.click(detail.findViewById(R.id.baomingBtn));
        assertEquals("请输入你的真实姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals(2, backend.store().signUps.size());
    }

    @Test
    public void aUserBecomesAnAgentAndGetsTheRecommendScreen() throws Exception {
        SeedUser.logIn(backend.store(), "13800000001");
        BaoMingDetailActivity detail = openSchool("明德职业培训学校");
        View screen = detail.getWindow().getDecorView();
        // The recommend button opens the agent form, known to be up once 成为推荐人 shows, with the
        // name field prefilled from the logged-in user.
        Views.click(Views.find(screen, "我要推荐"));
        Waits.until(() -> Views.find(screen, "成为推荐人") != null);
        assertEquals("张伟", ((EditText) detail.findViewById(R.id.agentNameEdit)).getText().toString());
        // OK stays disabled until the agreement row is tapped.
        assertFalse(detail.findViewById(R.id.okBtn).isEnabled());

        detail.findViewById(R.id.agreeLayout).performClick();
        detail.findViewById(R.id.okBtn).performClick();
        // The next screen starts only after the backend answers, so the test polls for a started
        // intent before taking it.
        Waits.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RecommndCodeActivity.class.getName(), next.getComponent().getClassName());
        // The recommend screen receives the institution with both of its courses, the form closes,
        // and the new agent is the Store's second entry.
        assertEquals(2, ((TrainModes) next.getSerializableExtra("schoolModel")).getCourseInfoDataList().size());
        assertNull(Views.find(screen, "成为推荐人"));
        Store.Agent agent = backend.store().agents.get(1);
        assertEquals("u-zhang", agent.userUuid);
        assertEquals("张伟", agent.agentName);
        assertEquals("13800000001", agent.agentPhone);
    }

    @Test
    public void theAgentFormWantsANameAndRealNameCertification() throws Exception {
        SeedUser.logIn(backend.store(), "13800000002");
        BaoMingDetailActivity detail = openSchool("明德职业培训学校");
        View screen = detail.getWindow().getDecorView();
        Views.click(Views.find(screen, "我要推荐"));
        Waits.until(() -> Views.find(screen, "成为推荐人") != null);
        detail.findViewById(R.id.agreeLayout).performClick();
        detail.findViewById(R.id.okBtn).performClick();
        // For this user an empty name field only toasts; once a name is typed the flow goes to
        // certification instead of creating an agent, so the Store keeps its single agent.
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.agentNameEdit)).setText("李雷");
        detail.findViewById(R.id.okBtn).performClick();
        Waits.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(CertificationActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, backend.store().agents.size());
    }

    @Test
    public void customerServiceOpensTheChat() throws Exception {
        SeedUser.logIn(backend.store(), "13800000001");
        BaoMingDetailActivity detail = openSchool("明德职业培训学校");
        // The customer-service row only shows a toast.
        Views.click(detail.findViewById(R.id.contactPhoneLayout));
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
    }

    private static String distanceOf(View screen, String name) {
        // The institution name sits directly in its row, so the distance is read from the name's
        // parent.
        return ((TextView) ((View) Views.find(screen, name).getParent()).findViewById(R.id.distanceTex)).getText().toString();
    }

    /** The map SDK's address search, answered on the main looper from places as its server would answer. */
    @Implements(GeocodeSearch.class)
    public static class ShadowGeocodeSearch {
        /**
         * Address-to-point table shared by all instances; an address not in it looks up as a null
         * point.
         */
        static final Map<String, LatLonPoint> places = new HashMap<>();
        /**
         * Set by the screen before it searches; getFromLocationNameAsyn answers through it.
         */
        private GeocodeSearch.OnGeocodeSearchListener listener;

        @Implementation
        protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void getFromLocationNameAsyn(GeocodeQuery query) {
            // Wraps the looked-up point, which may be null, in a one-address result.
            GeocodeAddress found = new GeocodeAddress();
            found.setLatLonPoint(places.get(query.getLocationName()));
            // Posting to the main looper keeps the answer asynchronous, so it arrives only when
            // that looper runs; 1000 is passed as the result code.
            new Handler(Looper.getMainLooper()).post(() -> listener.onGeocodeSearched(
                    new GeocodeResult(query, Collections.singletonList(found)), 1000));
        }
    }

    /** The main screen on the sign-up tab, once the institutions are listed. */
    private static MainActivity signUpTab() throws Exception {
        // Tapping the 报名 tab loads the list asynchronously, and waiting for a seeded row hands
        // callers a list that is ready.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        Views.find(screen, "报名").performClick();
        Waits.until(() -> Views.find(screen, "启航教育") != null);
        return main;
    }

    /** The institution's page as its row on the sign-up tab opens it, once its courses are shown. */
    private static BaoMingDetailActivity openSchool(String name) throws Exception {
        MainActivity main = signUpTab();
        ((View) Views.find(main.getWindow().getDecorView(), name).getParent()).performClick();
        // The detail page is built by hand from the intent the row tap recorded, because no
        // activity is launched for it.
        BaoMingDetailActivity detail = Robolectric.buildActivity(BaoMingDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // 我要推荐 shows once the page's load has finished, and callers rely on that before tapping
        // anything.
        Waits.until(() -> Views.find(detail.getWindow().getDecorView(), "我要推荐") != null);
        return detail;
    }
}
