/*
 * Dialog fragment that shows the dialog set in mDialog, or an empty alert dialog when none was
 * set. It forwards cancel events to an optional listener.
 */
package app.availability;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import common.Preconditions;
import fragment.BaseDialogFragment;

public class ErrorDialogFragment extends BaseDialogFragment {

    public Dialog mDialog;
    public DialogInterface.OnCancelListener mCancelListener;
    public AlertDialog alertDialog;

    @Override
    public final Dialog createDialog() {
        android.app.Dialog dialog = this.mDialog;
        if (dialog != null) {
            return dialog;
        }
        // No dialog was supplied: fall back to an empty AlertDialog
        this.showsDialog = false;
        // Builds the fallback dialog once and reuses it on later calls. requireContext needs the
        // fragment to be attached at this point.
        if (this.alertDialog == null) {
            Context orThrow = requireContext();
            Preconditions.checkNotNull(orThrow);
            this.alertDialog = new android.app.AlertDialog.Builder(orThrow).create();
        }
        return this.alertDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // A null listener makes cancelling a no-op here.
        DialogInterface.OnCancelListener onCancelListener = this.mCancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}
