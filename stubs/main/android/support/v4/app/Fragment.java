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

    public static Fragment a(Context context, String className) {
        try {
            return (Fragment) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + className, e);
        }
    }

    public static Fragment instantiate(Context context, String className) {
        return a(context, className);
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

    public FragmentActivity h() {
        return peer == null ? null : (FragmentActivity) peer.getActivity();
    }

    public FragmentActivity getActivity() {
        return h();
    }

    public Bundle g() {
        return args;
    }

    public void g(Bundle args) {
        this.args = args;
        if (peer != null) {
            peer.getArguments().putBundle(KEY_ARGS, args);
        }
    }

    public String a(int resId) {
        return peer().getString(resId);
    }

    public String getString(int resId) {
        return a(resId);
    }

    public Resources i() {
        return peer().getResources();
    }

    public Context Q() {
        return peer == null ? null : peer.getContext();
    }

    public View p() {
        return peer == null ? null : peer.getView();
    }

    public View getView() {
        return p();
    }

    public FragmentManager j() {
        return peer == null ? null : FragmentManager.of(peer.getFragmentManager());
    }

    public FragmentManager k() {
        return FragmentManager.of(peer().getChildFragmentManager());
    }

    public Fragment l() {
        return peer == null ? null : of(peer.getParentFragment());
    }

    public void setTargetFragment(Fragment fragment, int requestCode) {
        peer().setTargetFragment(fragment.peer(), requestCode);
    }

    public Fragment getTargetFragment() {
        return peer == null ? null : of(peer.getTargetFragment());
    }

    public void c(boolean hasMenu) {
        peer().setHasOptionsMenu(hasMenu);
    }

    public void a(Intent intent) {
        peer().startActivity(intent);
    }

    // Lifecycle hooks, each called by the peer at the framework event of the same meaning.

    public void onAttach(Activity activity) {
    }

    /** onCreate */
    public void a(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated */
    public void d(Bundle savedInstanceState) {
    }

    /** onViewStateRestored */
    public void h(Bundle savedInstanceState) {
    }

    /** onResume */
    public void q() {
    }

    /** onPause */
    public void r() {
    }

    /** onSaveInstanceState */
    public void e(Bundle outState) {
    }

    /** onDestroyView */
    public void e() {
    }

    /** onDestroy */
    public void s() {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /** onOptionsItemSelected */
    public boolean a(MenuItem item) {
        return false;
    }

    /** onDestroyOptionsMenu */
    public void u() {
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
                owner = Fragment.a(getActivity(), getArguments().getString(KEY_CLASS));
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
            owner().a(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner().onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            owner().d(savedInstanceState);
        }

        @Override
        public void onViewStateRestored(Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);
            owner().h(savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            owner().q();
        }

        @Override
        public void onPause() {
            super.onPause();
            owner().r();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            owner().e(outState);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            owner().e();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            owner().s();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            owner().onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return owner().a(item);
        }

        @Override
        public void onDestroyOptionsMenu() {
            owner().u();
        }

        @Override
        public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
            return owner() instanceof DialogFragment
                    ? ((DialogFragment) owner).onCreateDialog(savedInstanceState)
                    : super.onCreateDialog(savedInstanceState);
        }
    }
}
