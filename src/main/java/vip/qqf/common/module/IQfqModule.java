/*
 * Each module supplies its tab config and visibility and hears selection changes, with fromUser
 * telling user taps apart.
 */
package vip.qqf.common.module;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import vip.qqf.common.dto.QfqModuleConfig;

/**
 * A module page of the SDK, shown as a tab of QfqPager; the host hands modules in through
 * ModuleManager. splashWhiteList: activity class names over which no return splash is started.
 */
public interface IQfqModule {
    /**
     * Interface fields are static and final: one shared mutable list, not one per module.
     */
    List<String> splashWhiteList = new ArrayList<>();

    QfqModuleConfig getConfig();

    boolean isShowing();

    void onModuleSelected(Context context, boolean selected, boolean fromUser);

    void statistics(boolean fromUser);
}
