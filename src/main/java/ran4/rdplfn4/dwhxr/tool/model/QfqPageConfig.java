/*
 * Groups page display settings into three parts. The toolbar holds a title, background colour and
 * status; the status bar holds immersive, light, dark and colour settings; the button info holds
 * back, close and refresh flags. Each part is an inner class with getters and setters, and the
 * status bar adds a rule that ties light and dark together. All three parts are null until their
 * setters are called.
 */
package ran4.rdplfn4.dwhxr.tool.model;

public class QfqPageConfig {

    private QfqToolbar toolbar;
    // 顶部bar
    private QfqStatusbar statusbar;
    private QfqButtonInfo buttonInfo;

    public QfqToolbar getToolbar() {
        return toolbar;
    }

    public QfqStatusbar getStatusbar() {
        return statusbar;
    }

    public QfqButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    public void setButtonInfo(QfqButtonInfo buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    public void setStatusbar(QfqStatusbar statusbar) {
        this.statusbar = statusbar;
    }

    public void setToolbar(QfqToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Inner class, created from a page config instance as in pageConfig.new QfqButtonInfo(). Every
     * flag defaults to false.
     */
    public class QfqButtonInfo {
        // 带返回键
        private boolean hasBack;
        // 带关闭按钮
        private boolean hasClose;
        // 返回键是否拦截
        private boolean hasInterceptBackBtn;
        // 有下拉刷新功能
        private boolean hasPullToRefresh;
        // 带刷新按钮
        private boolean hasRefresh;

        public boolean hasPullToRefresh() {
            return hasPullToRefresh;
        }

        public boolean isHasBack() {
            return hasBack;
        }

        public boolean isHasClose() {
            return hasClose;
        }

        public boolean isHasInterceptBackBtn() {
            return hasInterceptBackBtn;
        }

        public boolean isHasRefresh() {
            return hasRefresh;
        }

        public void setHasBack(boolean hasBack) {
            this.hasBack = hasBack;
        }

        public void setHasClose(boolean hasClose) {
            this.hasClose = hasClose;
        }

        public void setHasInterceptBackBtn(boolean hasInterceptBackBtn) {
            this.hasInterceptBackBtn = hasInterceptBackBtn;
        }

        public void setHasPullToRefresh(boolean hasPullToRefresh) {
            this.hasPullToRefresh = hasPullToRefresh;
        }

        public void setHasRefresh(boolean hasRefresh) {
            this.hasRefresh = hasRefresh;
        }
    }

    public class QfqStatusbar {
        // 沉侵式透传
        private boolean isPenetrable;
        // 白色
        private boolean isLight;
        // 黑色
        private boolean isDark;
        // 状态栏颜色
        private String statusbarColor;

        /**
         * Dark is the fallback: whenever isLight is false this returns true, whatever isDark
         * holds. For example, a fresh object with both fields false reports isDark true and
         * isLight false. Only after setLight(true) does the stored isDark field decide the result.
         */
        public boolean isDark() {
            if (!isLight) {
                return true;
            }
            return isDark;
        }

        public boolean isLight() {
            return isLight;
        }

        public boolean isPenetrable() {
            return isPenetrable;
        }

        /**
         * The colour is kept as a String, null until set. Nothing here parses or checks its
         * format.
         */
        public String getStatusbarColor() {
            return statusbarColor;
        }

        /**
         * setDark(true) also clears isLight, while setDark(false) leaves isLight as it is. A later
         * setLight(true) sets isLight without touching isDark, so the two fields can both end up
         * true, and then isDark() returns the stored field.
         */
        public void setDark(boolean dark) {
            if (dark) {
                isLight = false;
            }
            isDark = dark;
        }

        public void setLight(boolean light) {
            isLight = light;
        }

        public void setPenetrable(boolean penetrable) {
            isPenetrable = penetrable;
        }

        public void setStatusbarColor(String statusbarColor) {
            this.statusbarColor = statusbarColor;
        }
    }

    public class QfqToolbar {
        /**
         * 标题
         */
        private String title;

        /**
         * 背景色
         */
        private String toolbarBgColor;


        /**
         * toolbar状态
         */
        private int toolbarStatus;

        public String getTitle() {
            return title;
        }

        public String getToolbarBgColor() {
            return toolbarBgColor;
        }

        /**
         * An int with no named values in this code. It is 0 until setToolbarStatus is called, and
         * the title and background colour are null until set.
         */
        public int getToolbarStatus() {
            return toolbarStatus;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToolbarBgColor(String toolbarBgColor) {
            this.toolbarBgColor = toolbarBgColor;
        }

        public void setToolbarStatus(int toolbarStatus) {
            this.toolbarStatus = toolbarStatus;
        }
    }
}
