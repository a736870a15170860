/*
 * Observer for the verification screen's resource results. Loading shows the progress dialog;
 * errors dismiss it and show a snack message when text is present; success takes a mode-specific
 * path. Mode 0 handles a resent code by locking the resend button behind a countdown, and any
 * other mode saves the verified user and leaves the screen.
 */
package app.ui;

import com.google.android.material.button.MaterialButton;

import app.chat.state.AccountViewModel;
import app.chat.state.ResendCountdownTimer;
import app.functions.Function1;
import app.lang.Unit;
import app.navigation.CollectionThrows;
import app.resource.Resource;
import app.resource.ResourceError;
import app.resource.ResourceLoading;
import app.resource.ResourceSuccess;
import app.session.SessionManager;
import app.snackbar.SnackMessage;
import ui.binding.VerificationBinding;
import ir.soldevia.hami.MyApp;
import ir.soldevia.hami.fragment.VerificationFragment;
import ir.soldevia.hami.model.User;
import ir.soldevia.hami.model.UserAuth;
import ir.soldevia.hami.model.UserInfo;

public final class VerificationResultHandler implements Function1 {
    public final int mode;
    public final VerificationFragment fragment;

    public VerificationResultHandler(VerificationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        VerificationFragment fragment = this.fragment;
        switch (mode) {
            // Default is listed first but is taken only for modes other than 0.
            default -> {
                Resource result = (Resource) o;
                if (result instanceof ResourceSuccess) {
                    fragment.getProgressDialog().dismiss();
                    UserAuth userAuth = (UserAuth) ((ResourceSuccess) result).data;
                    // When the payload or its data is null, the dialog is still dismissed, but
                    // nothing is saved and the screen stays.
                    if (userAuth != null) {
                        UserInfo userInfo = userAuth.getData();
                        if (userInfo != null) {
                            AccountViewModel viewModel = fragment.getViewModel();
                            User user = userInfo.getUser();
                            // The access token is copied onto the user before updateUser, so the
                            // stored user carries it; false is passed as the second argument.
                            user.setToken(userInfo.getAccessToken());
                            viewModel.updateUser(user, false);
                            MyApp app = MyApp.instance;
                            SessionManager.saveMessage(((UserAuth) ((ResourceSuccess) result).data).getMessage());
                            // Two back-stack pops, each on a freshly looked-up controller, take
                            // the user back two destinations.
                            var navController = CollectionThrows.findNavController(fragment);
                            navController.popBackStack();
                            navController = CollectionThrows.findNavController(fragment);
                            navController.popBackStack();
                        }
                    }
                } else if (result instanceof ResourceError) {
                    fragment.getProgressDialog().dismiss();
                    String message = ((ResourceError) result).message;
                    // A null or empty message shows nothing beyond dismissing the dialog.
                    if (message != null && message.length() != 0) {
                        SnackMessage.make(fragment.requireView(), message, 0).show();
                    }
                } else if (result instanceof ResourceLoading) {
                    fragment.getProgressDialog().show();
                }
            }
            case 0 -> {
                Resource result = (Resource) o;
                if (result instanceof ResourceSuccess) {
                    fragment.getProgressDialog().dismiss();
                    AccountViewModel vm = fragment.getViewModel();
                    MaterialButton resendButton = ((VerificationBinding) fragment.getBinding()).resendButton;
                    // The button is disabled before the timer starts, and the timer receives both
                    // the button and the view model.
                    resendButton.setEnabled(false);
                    // Countdown length in milliseconds: for example, countdownSeconds of 60 gives
                    // 60000. The started timer is kept on the view model.
                    long millisInFuture = vm.countdownSeconds * 1000;
                    vm.countDownTimer = new ResendCountdownTimer(resendButton, vm, millisInFuture).start();
                } else if (result instanceof ResourceError) {
                    fragment.getProgressDialog().dismiss();
                    String message = ((ResourceError) result).message;
                    if (message != null && message.length() != 0) {
                        SnackMessage.make(fragment.requireView(), message, 0).show();
                    }
                } else if (result instanceof ResourceLoading) {
                    fragment.getProgressDialog().show();
                }
            }
        }
        // Unit is returned for every input, including results of other types that match no branch.
        return Unit.INSTANCE;
    }
}
