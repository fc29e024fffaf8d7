package adloader.lib.core.impl;

import androidx.appcompat.app.AppCompatActivity;

import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Gives out the splash ad loaders.
 */
public class ProcessHelper {
    private static final ProcessHelper LOADER = new ProcessHelper();

    public static ProcessHelper getLoader() {
        return LOADER;
    }

    public SplashAdLoader createSplashLoader(QfqAdSlot slot, AppCompatActivity activity) {
        return new SplashAdLoader(slot, activity);
    }

    public SplashAdLoader createBackupLoader(QfqAdSlot slot, String backupChannel, AppCompatActivity activity) {
        return new SplashAdLoader(slot, activity);
    }
}
