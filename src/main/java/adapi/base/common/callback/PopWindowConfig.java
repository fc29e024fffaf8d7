/*
 * Settings a caller supplies to describe which pop window template to show.
 */
package adapi.base.common.callback;

/**
 * A pop window's settings; toString() gives the popup JSON (QfqPopWindowModel's keys).
 */
public interface PopWindowConfig {
    int getTemplateType();
}
