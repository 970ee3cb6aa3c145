// Stand-in for the Android support library (android.support.v4.app.Fragment), written from the app's callers.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment run by the framework through its peer, a framework fragment that forwards each
 * lifecycle event to the hook of the same meaning here.
 */
public class Fragment {

    private static final String KEY_CLASS = "android.support:class";
    private static final String KEY_ARGS = "android.support:args";

    private Peer peer;
    private Bundle args;

    public static Fragment instantiate(Context context, String className) {
        try {
            // The context argument is ignored in this stub, and a failure becomes a plain
            // RuntimeException. The support library loads the class through the context's class
            // loader and throws Fragment.InstantiationException.
            return (Fragment) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + className, e);
        }
    }

    /** The support fragment behind a framework fragment, or null for any other fragment. */
    static Fragment of(android.app.Fragment fragment) {
        return fragment instanceof Peer ? ((Peer) fragment).owner() : null;
    }

    /** The framework fragment that stands for this one in transactions, made on first use. */
    Peer peer() {
        if (peer == null) {
            peer = new Peer();
            peer.owner = this;
            Bundle peerArgs = new Bundle();
            peerArgs.putString(KEY_CLASS, getClass().getName());
            peerArgs.putBundle(KEY_ARGS, args);
            peer.setArguments(peerArgs);
        }
        return peer;
    }

    public FragmentActivity getActivity() {
        return peer == null ? null : (FragmentActivity) peer.getActivity();
    }

    public Bundle getArguments() {
        return args;
    }

    public void setArguments(Bundle args) {
        // This stub accepts new arguments at any time. The support library throws
        // IllegalStateException when the fragment is already active and its state has been saved.
        this.args = args;
        if (peer != null) {
            peer.getArguments().putBundle(KEY_ARGS, args);
        }
    }

    public String getString(int resId) {
        return peer().getString(resId);
    }

    public Resources getResources() {
        return peer().getResources();
    }

    public Context getContext() {
        return peer == null ? null : peer.getContext();
    }

    public View getView() {
        return peer == null ? null : peer.getView();
    }

    public FragmentManager getFragmentManager() {
        return peer == null ? null : FragmentManager.of(peer.getFragmentManager());
    }

    public FragmentManager getChildFragmentManager() {
        return FragmentManager.of(peer().getChildFragmentManager());
    }

    public Fragment getParentFragment() {
        return peer == null ? null : of(peer.getParentFragment());
    }

    public void setTargetFragment(Fragment fragment, int requestCode) {
        peer().setTargetFragment(fragment.peer(), requestCode);
    }

    public Fragment getTargetFragment() {
        return peer == null ? null : of(peer.getTargetFragment());
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        peer().setHasOptionsMenu(hasMenu);
    }

    public void startActivity(Intent intent) {
        peer().startActivity(intent);
    }

    // Lifecycle hooks, each called by the peer at the framework event of the same meaning.

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onDestroyOptionsMenu() {
    }

    /**
     * The framework peer. A DialogFragment shows a dialog only when added without a container, so
     * one peer class serves plain fragments and dialogs. Restored by the framework, it makes its
     * support fragment again from the class name and arguments it keeps.
     */
    public static class Peer extends android.app.DialogFragment {
        Fragment owner;

        Fragment owner() {
            if (owner == null) {
                owner = Fragment.instantiate(getActivity(), getArguments().getString(KEY_CLASS));
                owner.args = getArguments().getBundle(KEY_ARGS);
                owner.peer = this;
            }
            return owner;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            owner().onAttach(activity);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            owner().onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner().onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            owner().onActivityCreated(savedInstanceState);
        }

        @Override
        public void onViewStateRestored(Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);
            owner().onViewStateRestored(savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            owner().onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            owner().onPause();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            owner().onSaveInstanceState(outState);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            owner().onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            owner().onDestroy();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            owner().onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return owner().onOptionsItemSelected(item);
        }

        @Override
        public void onDestroyOptionsMenu() {
            owner().onDestroyOptionsMenu();
        }

        @Override
        public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
            return owner() instanceof DialogFragment
                    ? ((DialogFragment) owner).onCreateDialog(savedInstanceState)
                    : super.onCreateDialog(savedInstanceState);
        }
    }
}
