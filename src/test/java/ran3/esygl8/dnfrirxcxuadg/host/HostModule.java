/*
 * A tab module handed to the pager. It keeps the QfqModuleConfig it was built with and records
 * whether its tab is selected. It also sends a "module_tab" tracking event carrying the config's
 * name and whether the user caused it.
 */
package ran3.esygl8.dnfrirxcxuadg.host;

import android.content.Context;

import sense.lib.core.SenseTracker;
import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;

/** A module page the host hands in for a tab of QfqPager (registered by name in HostApplication). */
public class HostModule implements IQfqModule {
    private final QfqModuleConfig config;
    /**
     * Set only by onModuleSelected, and false until the first call.
     */
    private boolean showing;

    public HostModule(Context context, QfqModuleConfig config) {
        this.config = config;
    }

    @Override
    public QfqModuleConfig getConfig() {
        return config;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onModuleSelected(Context context, boolean selected, boolean fromUser) {
        showing = selected;
    }

    @Override
    public void statistics(boolean fromUser) {
        SenseTracker.event("module_tab").put("name", config.getName()).put("fromUser", fromUser).send();
    }
}
