/*
 * Base fragment offering one reusable loading dialog and running the hooks x and y from onPause
 * and onDestroy. tag holds the concrete subclass's simple name, because getClass runs on the
 * actual object.
 */
package com.telratix.pokemongui.UI.Fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;

import com.entertainment.hdmoviesfree.R;

public class BaseFragment extends Fragment {
    protected final String tag = getClass().getSimpleName();
    private ProgressDialog progressDialog;

    public void showLoading(Context context) {
        // Created once with the first context given; later calls reuse that dialog and ignore
        // their own context.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.loading));
        }
        progressDialog.show();
    }

    public void finishLoading() {
        // Nothing to dismiss if showLoading never ran.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    // Hook for subclasses, called from onPause
    public void x() {
    }

    // Hook for subclasses to release what they hold, called from onDestroy
    public void y() {
    }

    @Override
    public void onPause() {
        super.onPause();
        x();
    }

    @Override
    public void onDestroy() {
        y();
        super.onDestroy();
    }
}
