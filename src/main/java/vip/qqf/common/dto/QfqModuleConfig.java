/*
 * A plain data holder whose nine settings are readable only and keep Java defaults (null, false,
 * 0) unless filled when the object is built; only tmpPos can change afterwards.
 */
package vip.qqf.common.dto;

/**
 * One tab of the template's bottomNavigationList: the module's name, its title, colours and images
 * (normal / selected), whether the icon is tinted, whether the tab protrudes, its action (1: the
 * module acts without becoming the current page) and its position (set by the tab bar).
 */
public class QfqModuleConfig {
    private String name;
    private String title;
    private String normalColor;
    private String selectedColor;
    private String normalImg;
    private String selectedImg;
    private boolean useIconTint;
    private boolean protruding;
    private int action;
    /**
     * Defaults to 0, the same as the first position, so an unplaced tab cannot be told from the
     * first one by this value alone.
     */
    private int tmpPos;

    public String getName() { return name; }
    public String getTitle() { return title; }
    public String getNormalColor() { return normalColor; }
    public String getSelectedColor() { return selectedColor; }
    public String getNormalImg() { return normalImg; }
    public String getSelectedImg() { return selectedImg; }
    public boolean isUseIconTint() { return useIconTint; }
    public boolean isProtruding() { return protruding; }
    public int getAction() { return action; }
    public int getTmpPos() { return tmpPos; }
    public void setTmpPos(int tmpPos) { this.tmpPos = tmpPos; }
}
