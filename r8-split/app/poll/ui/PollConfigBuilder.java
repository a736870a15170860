/*
 * Turns the five create-poll form values into a PollConfig, or into null while the form cannot be
 * submitted. PollViewModel builds its canSubmit state flow from one instance of this class and the
 * flows allowMultipleVotes, question, optionList, enforceMaxVotes and maxVotes, in that order. For
 * each new set of values, invoke copies the values into a fresh instance and runs invokeSuspend
 * once. The anonymous and allowComments flags are read from the view model only at that moment.
 */
package app.poll.ui;

// Moved whole out of src/main/java (not built): a decompiled copy of Stream ui-components'
// CreatePollViewModel poll-config step (the PollConfig built from the form), which the served library
// holds itself. Moved with PollViewModel.

import io.getstream.chat.android.models.PollConfig;
import io.getstream.chat.android.models.VotingVisibility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jb.Continuation;

import kb.CoroutineSingletons;

import lb.SuspendLambda;

public final class PollConfigBuilder extends SuspendLambda implements ub.Function6 {

    public final PollViewModel viewModel;
    /**
     * Filled from the allowMultipleVotes flow, the first value PollViewModel passes in; false
     * blocks any config.
     */
    public boolean canSubmit;
    public String question;
    public List options;
    public boolean maxVotesEnabled;
    public Integer maxVotes;

    public PollConfigBuilder(PollViewModel pollViewModel, Continuation continuation) {
        super(6, continuation);
        this.viewModel = pollViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        List list = (List) obj3;
        boolean booleanValue2 = ((Boolean) obj4).booleanValue();
        Integer num = (Integer) obj5;
        PollConfigBuilder builder = new PollConfigBuilder(this.viewModel, (Continuation) obj6);
        builder.canSubmit = booleanValue;
        builder.question = str;
        builder.options = list;
        builder.maxVotesEnabled = booleanValue2;
        builder.maxVotes = num;
        return builder.invokeSuspend(fb.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c2.u_2.throwOnFailure(obj);
        boolean z = this.canSubmit;
        String str = this.question;
        List list = this.options;
        boolean z2 = this.maxVotesEnabled;
        Integer num = this.maxVotes;
        // The first check rejects a form with a false first flag, a blank question or no options
        // at all.
        if (!z || Jc.k_2.isBlank(str) || list.isEmpty()) {
            return null;
        }
        if (!list.isEmpty()) {
            // A single option with blank text or with isNew set rejects the whole form. For
            // example, an empty option added by PollOptionClickListener blocks submission until it
            // is filled in.
            for (Object obj2 : list) {
                SelectedReaction option = (SelectedReaction) obj2;
                if (Jc.k_2.isBlank(option.text) || option.isNew) {
                    return null;
                }
            }
        }
        // With the limit off, any typed maxVotes is dropped, so a leftover value neither blocks
        // submission nor reaches the config.
        if (!z2) {
            num = null;
        }
        // With the limit on, the count must lie from 1 to the number of options. With 3 options, 1
        // to 3 pass, while 0, 4 or an empty field return null.
        if (z2 && (num == null || num.intValue() <= 0 || num.intValue() > list.size())) {
            return null;
        }
        Iterable<SelectedReaction> iterable = list;
        // The option texts are kept in the list's order.
        Collection arrayList = new ArrayList(gb.m_2.collectionSizeOrDefault(iterable, 10));
        for (SelectedReaction option2 : iterable) {
            arrayList.add(option2.text);
        }
        // Visibility follows the anonymous flag. The fifth argument is the negated limit flag, and
        // the vote count falls back to 1 when no limit applies.
        return new PollConfig(str, (List) arrayList, (String) null, this.viewModel.anonymous ? VotingVisibility.ANONYMOUS : VotingVisibility.PUBLIC, !z2, num != null ? num.intValue() : 1, this.viewModel.allowComments, false, 132, null);
    }
}
