/*
 * Wraps a bottom tab bar and a fragment container loaded from one layout. Page index, tab count,
 * current position and the selection listener are all delegated to the tab view. initModules
 * initializes the shared module manager and hands its modules to the tabs. With one module or
 * none, it hides the tab bar and removes the container's padding.
 */
package ran3.esygl8.dnfrirxcxuadg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.List;

import app.client.main.R;

import common.core.core.module.ModuleManager;

import vip.qqf.common.module.IQfqModule;

public class QfqPager extends RelativeLayout {
    public final ModuleManager moduleManager;
    public final QfqBottomTabView tabView;

    public QfqPager(Context context) {
        this(context, null);
    }

    public QfqPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Holds the process-wide module manager; it stays uninitialized until initModules calls
        // init.
        moduleManager = ModuleManager.getInstance();
        LayoutInflater.from(context).inflate(R.layout.qfq_pager, this);
        tabView = findViewById(R.id.bottom_tab_view);
    }

    public int getCurPageIndex() {
        return tabView.getCurPageIndex();
    }

    public int getPageSize() {
        return tabView.getTabSize();
    }

    public void setCurPage(int index) {
        tabView.setCurPosition(index);
    }

    public void setOnTabSelectedListener(QfqBottomTabView.OnTabSelectedListener l) {
        tabView.setOnTabSelectedListener(l);
    }

    /**
     * Returns the tmpPos from the named module's config. It returns -1 when no module has that
     * name or the module has no config.
     */
    public int getTabPosition(String featureName) {
        IQfqModule module = tabView.findModuleByName(featureName);
        if (module != null && module.getConfig() != null) {
            return module.getConfig().getTmpPos();
        } else {
            return -1;
        }
    }

    public void initModules(Context context) {
        // init must run before getModules, or the tab data would be built from an uninitialized
        // manager.
        moduleManager.init(context);
        List<IQfqModule> modules = moduleManager.getModules();
        // 如果底部只有 1 个组件，不显示tab
        if (modules == null || modules.size() <= 1) {
            tabView.setVisibility(GONE);
            // The padding is cleared so the container fills the space the hidden tab bar would
            // have used.
            findViewById(R.id.fragment_container).setPadding(0, 0, 0, 0);
        }
        tabView.setData(moduleManager.getModules());
    }
}
