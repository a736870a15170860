package app.chat.state;

import Pa.Resource;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

/**
 * Routes each emitted resource into one ProfileViewModel state chosen by mode; several modes share
 * one target.
 */
public final class FlowDispatcher implements FlowCollector {

    public final int mode;
    public final ProfileViewModel owner;

    public FlowDispatcher(ProfileViewModel profileViewModel, int i) {
        this.mode = i;
        this.owner = profileViewModel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            // Unknown modes fall through to mutableBanner, the same target as mode 5.
            case 0:
                this.owner.mutableRegion.setValue((Resource) obj);
                break;
            case 1:
                this.owner.mutableAddress.setValue((Resource) obj);
                break;
            case 2:
                this.owner.mutableDialog.setValue((Resource) obj);
                break;
            case 3:
                this.owner.mutableProfileResult.setValue((Resource) obj);
                break;
            case 4:
                this.owner.mutableSendState.setValue((Resource) obj);
                break;
            case 5:
                this.owner.mutableBanner.setValue((Resource) obj);
                break;
            case 6:
                this.owner.mutableChatState.setValue((Resource) obj);
                break;
            case 7:
                this.owner.mutableLoading.setValue((Resource) obj);
                break;
            case 8:
                this.owner.mutableSubmitResult.setValue((Resource) obj);
                break;
            case 9:
                this.owner.mutableReady.setValue((Resource) obj);
                break;
            case 10:
                this.owner.mutableOtpState.setValue((Resource) obj);
                break;
            case 11:
                this.owner.mutableUpdateResult.setValue((Resource) obj);
                break;
            case 12:
                this.owner.mutableOtpState.setValue((Resource) obj);
                break;
            case 13:
                this.owner.mutableReady.setValue((Resource) obj);
                break;
            case 14:
                this.owner.mutableOtpState.setValue((Resource) obj);
                break;
            case 15:
                this.owner.mutableRefresh.setValue((Resource) obj);
                break;
            case 16:
                this.owner.mutableLogout.setValue((Resource) obj);
                break;
            default:
                this.owner.mutableBanner.setValue((Resource) obj);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
