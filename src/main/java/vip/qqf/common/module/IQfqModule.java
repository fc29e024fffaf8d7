package vip.qqf.common.module;

import java.util.ArrayList;
import java.util.List;

/**
 * A module page of the SDK. splashWhiteList: activity class names over which no return splash is
 * started.
 */
public interface IQfqModule {
    List<String> splashWhiteList = new ArrayList<>();
}
