/*
 * Keeps the create-poll form as mutable flows and derives four state flows from them with stateIn.
 * PollTextWatcher writes question and maxVotes, and PollOptionClickListener appends entries to
 * options. optionList comes from options; maxVotesError passes enforceMaxVotes, maxVotes and
 * optionList through MaxVotesValidator. canSubmit passes five flows through PollConfigBuilder and
 * holds the built PollConfig or null. optionsValid combines options, question, enforceMaxVotes and
 * maxVotes.
 */
package app.poll.ui;

// Moved whole out of src/main/java (not built): a decompiled copy of Stream ui-components'
// CreatePollViewModel (the create-poll form state flows), which the served library holds itself. Used only
// by PollConfigBuilder and PollOptionClickListener, moved with it.

import B7.FlowMapper;

import io.getstream.chat.android.models.PollConfig;

import Pc.Flow;
import Pc.MutableStateFlow;
import Pc.StateFlow;
import Pc.W_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Z_2;

import java.util.LinkedHashMap;
import java.util.List;

public final class PollViewModel extends ViewModel {

    public final MutableStateFlow<String> question;
    /**
     * Keyed by option id; PollOptionClickListener derives new keys from the map's size.
     */
    public final MutableStateFlow<LinkedHashMap<Integer, SelectedReaction>> options;
    public final MutableStateFlow<Boolean> allowMultipleVotes;
    public final MutableStateFlow<Boolean> enforceMaxVotes;
    public final MutableStateFlow<Integer> maxVotes;
    /**
     * These two are plain fields, not flows, so changing only one of them does not rebuild
     * canSubmit until a form flow changes.
     */
    public boolean anonymous;
    public boolean allowComments;
    public final StateFlow<List<SelectedReaction>> optionList;
    public final StateFlow<Integer> maxVotesError;
    /**
     * Null means the form cannot be submitted; otherwise it holds the config to send.
     */
    public final StateFlow<PollConfig> canSubmit;
    public final StateFlow<Boolean> optionsValid;

    public PollViewModel() {
        MutableStateFlow<String> mutableStateFlowOf = Pc.q_2.MutableStateFlow("");
        this.question = mutableStateFlowOf;
        MutableStateFlow<LinkedHashMap<Integer, SelectedReaction>> mutableStateFlowOf2 = Pc.q_2.MutableStateFlow(new LinkedHashMap());
        this.options = mutableStateFlowOf2;
        Boolean bool = Boolean.FALSE;
        this.allowMultipleVotes = Pc.q_2.MutableStateFlow(bool);
        MutableStateFlow<Boolean> mutableStateFlowOf3 = Pc.q_2.MutableStateFlow(bool);
        this.enforceMaxVotes = mutableStateFlowOf3;
        MutableStateFlow<Integer> mutableStateFlowOf4 = Pc.q_2.MutableStateFlow(null);
        this.maxVotes = mutableStateFlowOf4;
        // Starts as an empty list until options has been mapped for the first time.
        StateFlow<List<SelectedReaction>> stateFlowStateIn = Pc.q_2.stateIn(new E1.A_2(mutableStateFlowOf2, 3), Z_2.k(this), Pc.j0_2.b, gb.EmptyList.INSTANCE);
        this.optionList = stateFlowStateIn;
        // The flow order must match MaxVotesValidator.invoke: limit flag, count, options. It
        // starts at null, meaning no error.
        this.maxVotesError = Pc.q_2.stateIn(new W_2(new Flow[]{mutableStateFlowOf3, mutableStateFlowOf4, stateFlowStateIn}, new MaxVotesValidator(4, null)), Z_2.k(this), Pc.j0_2.b, null);
        // The order must match PollConfigBuilder.invoke; allowMultipleVotes arrives first and is
        // stored there as canSubmit.
        this.canSubmit = Pc.q_2.stateIn(new W_2(new Flow[]{this.allowMultipleVotes, mutableStateFlowOf, stateFlowStateIn, mutableStateFlowOf3, mutableStateFlowOf4}, new PollConfigBuilder(this, null)), Z_2.k(this), Pc.j0_2.b, null);
        // Starts as false until the first combination arrives.
        this.optionsValid = Pc.q_2.stateIn(new FlowMapper(9, new Flow[]{mutableStateFlowOf2, mutableStateFlowOf, mutableStateFlowOf3, mutableStateFlowOf4}, new VoteLimitLambda(5, null)), Z_2.k(this), Pc.j0_2.b, bool);
    }
}
