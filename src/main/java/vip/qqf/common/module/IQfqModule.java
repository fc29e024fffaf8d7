package vip.qqf.common.module;

import java.util.ArrayList;
import java.util.List;

/**
 * A module of the SDK's pager.
 */
public interface IQfqModule {
    /** Pages (class names) on top of which no splash opens on return from background. */
    List<String> splashWhiteList = new ArrayList<>();
}
