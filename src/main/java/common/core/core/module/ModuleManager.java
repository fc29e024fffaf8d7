/*
 * register fills the factory table first; init then rebuilds the module list from the current
 * template, so factories registered after init have no effect until init runs again.
 */
package common.core.core.module;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.lib.core.template.EventBus;
import ran4.rdplfn4.dwhxr.tool.model.QfqTemplate;
import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;

/**
 * The SDK's modules and their config. getConfig() is the app template of the init answer. The
 * modules are the tabs of its bottomNavigationList, in order: each tab's module comes from the
 * factory the host registered under the tab's name (tabs with no factory are left out).
 */
public class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();
    private static final Gson GSON = new Gson();

    public interface Factory {
        IQfqModule create(Context context, QfqModuleConfig config);
    }

    private final Map<String, Factory> factories = new HashMap<>();
    /**
     * Replaced by a new list on each init, so a list fetched earlier stays as it was.
     */
    private List<IQfqModule> modules = new ArrayList<>();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public QfqTemplate getConfig() {
        return EventBus.getInstance().getTemplate();
    }

    public void register(String name, Factory factory) {
        // A second factory under the same name replaces the first.
        factories.put(name, factory);
    }

    public void init(Context context) {
        modules = new ArrayList<>();
        QfqTemplate template = getConfig();
        QfqTemplate.BottomNavigationList navigation = template == null ? null : template.getBottomNavigationList();
        // Without a template or tab list, the module list stays empty.
        if (navigation == null || navigation.getList() == null) {
            return;
        }
        for (Map<String, Object> tab : navigation.getList()) {
            // Round-trips the tab map through JSON to turn it into a typed config.
            QfqModuleConfig config = GSON.fromJson(GSON.toJson(tab), QfqModuleConfig.class);
            Factory factory = factories.get(config.getName());
            // For tabs named home, task and me, with only home and me registered, the list holds
            // two modules, in that order.
            if (factory != null) {
                modules.add(factory.create(context, config));
            }
        }
    }

    public List<IQfqModule> getModules() {
        return modules;
    }
}
