/*
 * Bottom tab bar that builds one tab view per IQfqModule and tracks which module is selected.
 * setData reads the tall-mode flag and the stored current tab from EventBus, then rebuilds every
 * tab through addTab, getTabHolder and bindTab. Taps go through selectTab to switchToPage, which
 * deselects the old module, selects the new one, notifies the listener and rebinds both tabs.
 * Rebinding shows each module's isShowing state in its icon and colors. Modules whose config
 * action is 1 are only told of the tap and never become the current tab. Tab holders are cached by
 * position in tabViews and dropped on each setData.
 */
package ran3.esygl8.dnfrirxcxuadg.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.R;

import imagekit.core.impl.image.SdkRegistry;

import adapi.base.common.display.ScreenUtils;
import app.lib.core.template.EventBus;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;

/**
 * Tab
 */
public class QfqBottomTabView extends LinearLayout {

    /**
     * Position of the selected module; only setData and switchToPage change it.
     */
    public int currentIndex;
    /**
     * Height in px that onMeasure forces: 72dp in tall mode, otherwise 49dp.
     */
    public int tabHeight;
    public boolean tallMode;
    /**
     * Starts empty; setData replaces it with the list it is given.
     */
    public List<IQfqModule> modules;

    /**
     * Holders keyed by tab position, filled on demand by getTabHolder.
     */
    public final SparseArray<TabHolder> tabViews;

    public OnTabSelectedListener tabSelectedListener;

    public QfqBottomTabView(Context context) {
        this(context, null);
    }

    public QfqBottomTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqBottomTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        currentIndex = 0;
        modules = new ArrayList<>();
        tabViews = new SparseArray<>();

        LayoutInflater.from(context).inflate(R.layout.qfq_tab_layout, this);

        // Runs before any setData, so tallMode is still false and the bar starts at 49dp.
        updateTabHeight();
    }

    /**
     * Passes fromUser false, so the listener is still notified but statistics(true) is not
     * recorded.
     */
    public void setCurPosition(int position) {
        switchToPage(position, false);
    }

    public int getCurPageIndex() {
        return currentIndex;
    }

    public int getTabSize() {
        return modules == null ? 0 : modules.size();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定为tabHeight
        heightMeasureSpec = tabHeight | View.MeasureSpec.EXACTLY;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(List<IQfqModule> data) {
        // A null or empty list leaves the current tabs, modules and index untouched.
        if (data == null || data.isEmpty()) {
            return;
        }

        tallMode = EventBus.getInstance().isTallMode();
        // The stored tab is not range-checked. If it is past the end of the list, no module gets
        // selected below, and the first switch has no module to deselect.
        currentIndex = EventBus.getInstance().getCurrentTab();
        updateTabHeight();

        modules = data;
        // Holders cached by position are dropped, so each tab is inflated for its new module.
        tabViews.clear();
        removeAllViews();
        for (int i = 0, max = data.size(); i < max; i++) {
            // Only the stored current module is told it is selected, with fromUser false, and
            // records statistics(false); the others get no deselect call here.
            if (currentIndex == i) {
                IQfqModule module = data.get(i);
                module.onModuleSelected(getContext(), true, false);
                module.statistics(false);
            }

            // Each module's config records its own position in the list.
            data.get(i).getConfig().setTmpPos(i);
            addTab(i);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public final void selectTab(int position) {
        switchToPage(position, true);
    }

    /**
     * Returns null for an out-of-range position; otherwise inflates and caches a holder on first
     * use, picking the protruding layout when the config asks for it. Inflation does not attach,
     * so the caller adds the view.
     */
    public final TabHolder getTabHolder(int position) {
        if (position < 0 || position >= modules.size()) {
            return null;
        }

        final IQfqModule module = modules.get(position);
        final QfqModuleConfig config = module.getConfig();

        TabHolder tabHolder = tabViews.get(position);
        if (tabHolder == null) {
            View tabView = null;

            if (config.isProtruding()) {
                tabView = LayoutInflater.from(getContext()).inflate(R.layout.qfq_protruding_item_tab, this, false);
            } else {
                tabView = LayoutInflater.from(getContext()).inflate(R.layout.qfq_item_tab, this, false);
            }

            tabHolder = new TabHolder(tabView);
            tabViews.append(position, tabHolder);
        }

        return tabHolder;
    }

    public final void updateTabHeight() {
        if (tallMode) {
            tabHeight = ScreenUtils.dp2px(getContext(), 72.0f);
        } else {
            tabHeight = ScreenUtils.dp2px(getContext(), 49.0f);
        }
    }

    /**
     * Only a tab whose holder is already cached gets rebound; an unknown position, including a
     * current index past the end, does nothing.
     */
    public final void refreshTab(int position) {
        // 刷新tab数据
        final TabHolder tabHolder = tabViews.get(position);
        if (tabHolder == null) {
            return;
        }

        bindTab(tabHolder, position);
    }

    public void addTab(int position) {
        TabHolder tabHolder = getTabHolder(position);

        if (tabHolder != null) {
            bindTab(tabHolder, position);
            addView(tabHolder.rootView);
        }
    }

    /**
     * A showing module gets its selected image and color, falling back to the normal image when no
     * selected one is set; any other module gets its normal image and color.
     */
    public final void bindTab(TabHolder tabHolder, int position) {
        if (position < 0 || position >= modules.size()) {
            return;
        }

        IQfqModule module = modules.get(position);
        QfqModuleConfig config = module.getConfig();
        boolean tabIconUseTone = config.isUseIconTint();

        String iconUrl = null;
        // 设置图片
        if (module.isShowing()) {
            iconUrl = config.getSelectedImg();

            // The selected state is tinted only when tinting is on and there is no selected image,
            // so the normal image is recolored; if a selected image exists, the tint is cleared.
            if (tabIconUseTone && TextUtils.isEmpty(iconUrl)) {
                tabHolder.iconView.setImageTintList(ColorStateList.valueOf(parseTabColor(config.getSelectedColor())));
            } else {
                tabHolder.iconView.setImageTintList(null);
            }

            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = config.getNormalImg();
            }
            tabHolder.titleView.setTextColor(parseTabColor(config.getSelectedColor()));

        } else {
            iconUrl = config.getNormalImg();

            // 如果使用了图标着色，则需要设置图标的颜色
            tabHolder.iconView.setImageTintList(tabIconUseTone ? ColorStateList.valueOf(parseTabColor(config.getNormalColor())) : null);
            tabHolder.titleView.setTextColor(parseTabColor(config.getNormalColor()));
        }

        SdkRegistry.loadImage(tabHolder.iconView, iconUrl, 0, 0, 0, R.drawable.icon_default_tab);

        // Protruding tabs take clicks on the icon and title separately and keep a transparent root
        // so what lies behind shows through; other tabs take clicks on the whole content view.
        if (config.isProtruding()) {
            tabHolder.rootView.setBackgroundColor(Color.TRANSPARENT);

            tabHolder.iconView.setOnClickListener(v -> onIconClick(position, v));
            tabHolder.titleView.setOnClickListener(v -> onTitleClick(position, v));
        } else {
            tabHolder.rootView.setBackgroundResource(R.drawable.bg_bottom_tab_view);
            tabHolder.contentView.setOnClickListener(v -> onContentClick(position, v));
        }

        tabHolder.titleView.setText(config.getTitle());
    }

    // 凸起模块的icon点击
    private void onIconClick(int position, View view) {
        selectTab(position);
    }

    // 凸起模块的文本点击
    private void onTitleClick(int position, View view) {
        selectTab(position);
    }

    private void onContentClick(int position, View view) {
        selectTab(position);
    }

    /**
     * The position must be a valid index, since the list is read before any check.
     */
    public final void switchToPage(int position, boolean fromUser) {
        IQfqModule module = modules.get(position);
        QfqModuleConfig config = module.getConfig();

        // Action 1 marks a module that only reacts to the tap: it gets a not-selected call and,
        // for user taps, statistics, while currentIndex and the tabs stay as they are.
        if (1 == config.getAction()) {
            module.onModuleSelected(getContext(), false, fromUser);

            if (fromUser) {
                module.statistics(true);
            }
            return;
        }

        // Choosing the current tab again does nothing, so the listener and statistics fire only on
        // a real change.
        if (currentIndex == position) {
            return;
        }

        // The range check lets a stored index past the list end skip the deselect call.
        if (currentIndex >= 0 && currentIndex < modules.size()) {
            module = modules.get(currentIndex);
            module.onModuleSelected(getContext(), false, false);
        }
        refreshTab(currentIndex);

        module = modules.get(position);
        module.onModuleSelected(getContext(), true, fromUser);
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position);
        }
        if (fromUser) {
            module.statistics(true);
        }

        // bindTab reads each module's isShowing state, not currentIndex, so it does not matter
        // that this rebinding runs before the index moves.
        refreshTab(position);

        currentIndex = position;
    }

    /**
     * Linear search on config name that returns the first match, or null for an empty name or when
     * nothing matches.
     */
    public IQfqModule findModuleByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        for (IQfqModule module : modules) {
            QfqModuleConfig moduleConfig = module.getConfig();

            if (moduleConfig != null && name.equals(moduleConfig.getName())) {
                return module;
            }
        }

        return null;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    /**
     * Returns 0, fully transparent, for an empty or unparsable string; for example "#FF0000" gives
     * 0xFFFF0000 while "red1" gives 0.
     */
    public final int parseTabColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }

        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Looks up the icon, title and content views by id in the inflated tab layout.
     */
    public static class TabHolder {
        public View rootView;
        public ImageView iconView;
        public TextView titleView;
        public View contentView;

        public TabHolder(View rootView) {
            this.rootView = rootView;
            this.iconView = rootView.findViewById(R.id.iv_icon);
            this.titleView = rootView.findViewById(R.id.tv_name);
            this.contentView = rootView.findViewById(R.id.content);
        }
    }
}
