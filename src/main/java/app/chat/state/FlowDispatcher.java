/*
 * Routes each Resource emitted by a flow into one of ProfileViewModel's holders, picked by the
 * mode fixed at construction. Each emit makes one setValue call and returns Unit, with no check of
 * the Resource's content. Several modes share a target: 2 and 11 both write dialogData, 4 and 15
 * sendData, 9 and 13 actionData, and 12 and 14 refreshData.
 */
package app.chat.state;

import app.event.Resource;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

public final class FlowDispatcher implements FlowCollector {

    /**
     * Expected range is 0 to 16; any other value takes the default branch.
     */
    public final int mode;
    public final ProfileViewModel owner;

    public FlowDispatcher(ProfileViewModel profileViewModel, int i) {
        this.mode = i;
        this.owner = profileViewModel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            // Unknown modes fall through to the banner state, the same target as mode 5.
            case 0:
                this.owner.getRegionData().setValue((Resource) obj);
                break;
            case 1:
                this.owner.getAddressData().setValue((Resource) obj);
                break;
            case 2:
                // Collectors in modes 2 and 11 write the same holder, so whichever emits last
                // wins.
                this.owner.getDialogData().setValue((Resource) obj);
                break;
            case 3:
                this.owner.getProfileResult().setValue((Resource) obj);
                break;
            case 4:
                // Shared with mode 15, so one overwrites the other's latest value.
                this.owner.getSendData().setValue((Resource) obj);
                break;
            case 5:
                this.owner.getBannerData().setValue((Resource) obj);
                break;
            case 6:
                this.owner.getChatData().setValue((Resource) obj);
                break;
            case 7:
                this.owner.getLoading().setValue((Resource) obj);
                break;
            case 8:
                this.owner.getSubmitResult().setValue((Resource) obj);
                break;
            case 9:
                // Shared with mode 13.
                this.owner.getActionData().setValue((Resource) obj);
                break;
            case 10:
                this.owner.getOtpResult().setValue((Resource) obj);
                break;
            case 11:
                this.owner.getDialogData().setValue((Resource) obj);
                break;
            case 12:
                // Shared with mode 14.
                this.owner.getRefreshData().setValue((Resource) obj);
                break;
            case 13:
                this.owner.getActionData().setValue((Resource) obj);
                break;
            case 14:
                this.owner.getRefreshData().setValue((Resource) obj);
                break;
            case 15:
                this.owner.getSendData().setValue((Resource) obj);
                break;
            case 16:
                // Only mode 16 writes the logout state.
                this.owner.getLogoutState().setValue((Resource) obj);
                break;
            default:
                this.owner.getBannerData().setValue((Resource) obj);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
