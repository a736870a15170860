/*
 * Receives the result of a follow or unfollow request for one user shown in a list adapter and
 * keeps that user's follower flag and row in step with it. Each outcome first dismisses the dialog
 * the adapter returns from getSelectedItems, cast to AlertDialog, so it closes whether or not the
 * change applied. The body is cast to the type the mode expects, so each mode must be paired with
 * a call returning that type.
 */
package app.callbacks;

import android.graphics.Typeface;

import androidx.appcompat.app.AlertDialog;
import app.misc.ToastHelper;
import ir.soldevia.hami.model.ResponseModel;
import ir.soldevia.hami.model.UserModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Mode 0 handles a follow response, any other mode an unfollow response.
public final class FollowCallback<T> implements Callback<T> {

    public final int mode;

    /**
     * Holder whose current adapter position is refreshed after a successful change.
     */
    public final recycler.BaseViewHolder holder;
    public final ModeListAdapter host;
    public final UserModel user;

    public FollowCallback(ModeListAdapter host, UserModel user, recycler.BaseViewHolder holder, int mode) {
        this.mode = mode;
        this.host = host;
        this.user = user;
        this.holder = holder;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<T> apiCall, Response<T> apiResponse) {
        switch (this.mode) {
            case 0:
                // A follow counts as done only with a successful HTTP status and a non-null
                // UserModel body; otherwise the flag and row are left as they were.
                UserModel userModel = (UserModel) apiResponse.body();
                ModeListAdapter modeListAdapter = this.host;
                ((AlertDialog) modeListAdapter.getSelectedItems()).dismiss();
                if (apiResponse.raw().isSuccessful() && userModel != null) {
                    this.user.setFollower(true);
                    // The position is read when the response arrives, not when the request was
                    // made, so the row that is refreshed is the one the holder shows at that time.
                    modeListAdapter.notifyItemChanged(this.holder.getAdapterPosition());
                    break;
                }
                break;
            default:
                // An unfollow additionally requires the ResponseModel's error flag to be false
                // before the follower flag is cleared.
                ResponseModel responseModel = (ResponseModel) apiResponse.body();
                ModeListAdapter modeListAdapter2 = this.host;
                ((AlertDialog) modeListAdapter2.getSelectedItems()).dismiss();
                if (apiResponse.raw().isSuccessful() && responseModel != null && !responseModel.isError()) {
                    this.user.setFollower(false);
                    modeListAdapter2.notifyItemChanged(this.holder.getAdapterPosition());
                    break;
                }
                break;
        }
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<T> apiCall, Throwable th) {
        ModeListAdapter modeListAdapter = this.host;
        // A transport failure is handled the same way in both modes: a short toast with the same
        // message id, then the dialog is dismissed, and the follower flag is not touched.
        switch (this.mode) {
            case 0:
                ToastHelper toastHelper = ToastHelper.INSTANCE;
                ToastHelper.makeShortToast(modeListAdapter.getContext(), 2132017663).show();
                ((AlertDialog) modeListAdapter.getSelectedItems()).dismiss();
                break;
            default:
                ToastHelper toastHelper2 = ToastHelper.INSTANCE;
                ToastHelper.makeShortToast(modeListAdapter.getContext(), 2132017663).show();
                ((AlertDialog) modeListAdapter.getSelectedItems()).dismiss();
                break;
        }
    }
}
