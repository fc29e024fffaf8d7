/*
 * A fragment that forwards its start, stop and destroy callbacks to a FragmentLifecycle, each
 * after the platform's own handling.
 */
package ran4.rdplfn4.dwhxr.tool.lifecycle;

import android.annotation.SuppressLint;
import android.app.Fragment;

import vendor.base.support.common.lifecycle.FragmentLifecycle;

public class QfqLifecycleManagerFragment extends Fragment {

    /**
     * Public and final, so outside code can reach it and it is never swapped.
     */
    public final FragmentLifecycle lifecycle;

    /**
     * Android recreates fragments through this constructor, so a recreated instance gets a fresh
     * FragmentLifecycle.
     */
    public QfqLifecycleManagerFragment() {
        this(new FragmentLifecycle());
    }

    @SuppressLint("ValidFragment")
    public QfqLifecycleManagerFragment(FragmentLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        lifecycle.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        lifecycle.onStop();
    }
}
