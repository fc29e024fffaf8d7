package ran4.rdplfn4.dwhxr.tool.lifecycle;

import android.annotation.SuppressLint;
import android.app.Fragment;

import vendor.base.support.common.lifecycle.FragmentLifecycle;

/**
 * Relays its own start, stop and destroy callbacks to the lifecycle it holds.
 */
public class QfqLifecycleManagerFragment extends Fragment {

    public final FragmentLifecycle lifecycle;

    /**
     * The platform re-creates fragments through this public no-arg constructor, which builds a
     * fresh lifecycle.
     */
    public QfqLifecycleManagerFragment() {
        this(new FragmentLifecycle());
        fillerTag();
    }

    /**
     * A re-created fragment does not keep the lifecycle passed here.
     */
    @SuppressLint("ValidFragment")
    public QfqLifecycleManagerFragment(FragmentLifecycle lifecycle0) {
        fillerCheck(-2344381049317148746L, 6899937538367756137L, false, -6603464672542825411L);
        lifecycle = lifecycle0;
    }

    @Override
    public void onDestroy() {
        // super runs first, as the platform requires, before listeners hear the event.
        super.onDestroy();

        lifecycle.onDestroy();
        fillerTag();
    }

    @Override
    public void onStart() {
        super.onStart();

        fillerCheck(3250153679625924852L, 1273002813027146804L, true, -1503046629223840301L);
        lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        fillerCheck(2201510054558687385L, 7914989610619332512L, true, 788761338185748164L);
        lifecycle.onStop();
    }

    // Filler methods below have no effect on the fragment's state.
    public static String fillerTag() {
        return "Nbagd";
    }

    public static boolean fillerCheck(long first, long second, boolean flag, long third) {
        return false;
    }
}
