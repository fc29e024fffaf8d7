/*
 * Builds QfqPager inside a plain Robolectric activity after QfqManager's init callback has fired,
 * and checks how the tab bar follows the modules of the served app template.
 * HostApplication.onCreate or an explicit register supplies the modules before pager() calls
 * initModules. The selected list records every index that the tab listener reports, which
 * separates taps that select a page from taps that don't.
 */
package ran3.esygl8.dnfrirxcxuadg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import adapi.base.common.display.ScreenUtils;
import common.core.core.module.ModuleManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ran3.esygl8.dnfrirxcxuadg.R;
import ran3.esygl8.dnfrirxcxuadg.host.HostApplication;
import ran3.esygl8.dnfrirxcxuadg.host.HostModule;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QfqPagerTest extends ServerTestBase {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<Integer> selected = new ArrayList<>();

    /** A host layout holding the pager, after the SDK's init reached the server. */
    private QfqPager pager() {
        List<Boolean> results = new ArrayList<>();
        QfqManager.getInstance().addCallback(results::add);
        // Waiting for the first init result lets the template reach the SDK before the pager reads
        // its modules.
        await(() -> !results.isEmpty());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QfqPager pager = new QfqPager(activity);
        activity.setContentView(pager);
        // The listener is set before initModules, yet the page selected during init is not
        // reported, as the later assertions on selected show.
        pager.setOnTabSelectedListener(selected::add);
        pager.initModules(activity);
        return pager;
    }

    private static String title(QfqPager pager, int tab) {
        return ((TextView) pager.tabView.getChildAt(tab).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void modulesOfTheTemplateShowAsTabsAndTapsSelectPages() {
        HostApplication.onCreate(app);
        QfqPager pager = pager();
        assertEquals(3, pager.getPageSize());
        assertEquals("首页|任务|商城", title(pager, 0) + "|" + title(pager, 1) + "|" + title(pager, 2));
        // The tab height is 72 dp converted to pixels for the test screen's density.
        assertEquals(ScreenUtils.dp2px(app, 72), pager.tabView.tabHeight);
        assertTrue(ModuleManager.getInstance().getModules().get(0).isShowing());

        // Tapping tab 1's icon selects page 1, reports index 1 and shows module 1.
        pager.tabView.getChildAt(1).findViewById(R.id.iv_icon).performClick();
        assertEquals(1, pager.getCurPageIndex());
        assertEquals(List.of(1), selected);
        assertTrue(ModuleManager.getInstance().getModules().get(1).isShowing());

        // Tapping the third tab's content view leaves page 1 selected and reports nothing,
        // although getTabPosition still maps mall to index 2.
        pager.tabView.getChildAt(2).findViewById(R.id.content).performClick();
        assertEquals(1, pager.getCurPageIndex());
        assertEquals(List.of(1), selected);
        assertEquals(2, pager.getTabPosition("mall"));
    }

    @Test
    public void aStartTabPastTheLastTabLetsATapSelect() {
        Map<String, Object> demo = server.apps.get(StandInServer.DEMO_APP_ID);
        // defaultIndex 3 lies past the three tabs; the served tab list itself is kept.
        demo.put("bottomNavigationList", Map.of("defaultIndex", 3, "list", ((Map<?, ?>) demo.get("bottomNavigationList")).get("list")));
        HostApplication.onCreate(app);
        QfqPager pager = pager();
        // With no valid start tab, a tap on tab 0 counts as a change and is reported.
        pager.tabView.getChildAt(0).findViewById(R.id.content).performClick();
        assertEquals(0, pager.getCurPageIndex());
        assertEquals(List.of(0), selected);
    }

    @Test
    public void oneModuleHidesTheTabBar() {
        // The qfq_one_tab config, with only home registered, gives a single module, so the tab bar
        // is hidden and the fragment container keeps no bottom padding for it.
        QfqManager.getInstance().init(app, config("qfq_one_tab"));
        QfqManager.getInstance().start(app);
        ModuleManager.getInstance().register("home", HostModule::new);
        QfqPager pager = pager();
        assertEquals(1, pager.getPageSize());
        assertEquals(View.GONE, pager.tabView.getVisibility());
        assertEquals(0, pager.findViewById(R.id.fragment_container).getPaddingBottom());
    }
}
