/*
 * One shared instance holds the template; both tab answers are worked out again from it on every
 * call, so a new template takes effect at once.
 */
package app.lib.core.template;

import java.util.List;
import java.util.Map;

import ran4.rdplfn4.dwhxr.tool.model.QfqTemplate;

/**
 * Holds the app template the server answered to the init request, and what the tab bar reads from
 * it: the start tab (bottomNavigationList.defaultIndex) and the tall mode (a protruding tab).
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private QfqTemplate template;

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public QfqTemplate getTemplate() {
        return template;
    }

    public void setTemplate(QfqTemplate template) {
        this.template = template;
    }

    public int getCurrentTab() {
        QfqTemplate.BottomNavigationList navigation = template == null ? null : template.getBottomNavigationList();
        // With no template or no navigation, the start tab is 0, the first tab.
        return navigation == null ? 0 : navigation.getDefaultIndex();
    }

    public boolean isTallMode() {
        QfqTemplate.BottomNavigationList navigation = template == null ? null : template.getBottomNavigationList();
        List<Map<String, Object>> tabs = navigation == null ? null : navigation.getList();
        if (tabs != null) {
            for (Map<String, Object> tab : tabs) {
                // Only a Boolean true counts; a string "true" or a missing key leaves the tab
                // flat, and one such tab is enough.
                if (Boolean.TRUE.equals(tab.get("protruding"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
