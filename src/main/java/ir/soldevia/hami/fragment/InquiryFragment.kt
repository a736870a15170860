/*
 * Loads one inquiry by the id in the navigation arguments and fills a detail screen from it:
 * header texts, a coloured status badge, an image pager, a participant list and action buttons.
 * onViewCreated observes an optional "rate" result, then calls observeState. observeState launches
 * LoadInquiryJob on profileViewModel and observes its inquiry data through an InquiryHandler-based
 * observer. bindInquiry takes an Inquiry and derives every visibility from two things: whether the
 * signed-in user owns the inquiry, and the status of the inquiry's request. Each bind also appends
 * an entry to profileViewModel's shared inquiries list.
 */
package ir.soldevia.hami.fragment

import app.ui.TabConfigurator
import androidx.lifecycle.ViewModelLazy
import observers.ObserverAdapter as ObserverWrapper
import app.callbacks.MultiTypeAdapter as ImageAdapter
import app.callbacks.InquiryAdapter as ParticipantAdapter
import androidx.core.content.ContextCompat as ContextCompatHelper
import ui.binding.FragmentInquiryBinding
import callbacks.CallbackDispatcher as AdapterCallback
import app.ui.InjectableFragmentBase
import app.ui.InquiryClickListener
import app.ui.InquiryFragmentArgs
import app.ui.InquiryFragmentOwnerProvider
import app.ui.InquiryHandler
import app.ui.InquiryClickListener2 as RateClickListener
import kotlinx.coroutines.launch
import app.misc.InquiryEntry
import app.misc.getViewModel
import app.misc.setLeftIcon
import com.google.android.material.tabs.TabLayoutMediator as TabLayoutHelper
import app.chat.state.ChatViewModel
import app.chat.state.LoadInquiryJob
import app.chat.state.ProfileViewModel
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import ir.soldevia.hami.model.ImageModel
import ir.soldevia.hami.model.Inquiry
import ir.soldevia.hami.model.InquiryUser
import ir.soldevia.hami.model.User
import java.text.NumberFormat
import androidx.navigation.NavArgsLazy

class InquiryFragment : InjectableFragmentBase(1), View.OnClickListener {
    /**
     * Read only in observeState, for inquiryId; NavArgsLazy builds the arguments on first access.
     */
    val args = NavArgsLazy(InquiryFragmentArgs::class, InquiryFragmentOwnerProvider(this, 6))
    /**
     * Like chatViewModel below, the view model is created only on the first read of value, from
     * the three InquiryFragmentOwnerProvider suppliers.
     */
    val profileViewModel = ViewModelLazy(
        ProfileViewModel::class,
        InquiryFragmentOwnerProvider(this, 0),
        InquiryFragmentOwnerProvider(this, 2),
        InquiryFragmentOwnerProvider(this, 1)
    )
    val chatViewModel = ViewModelLazy(
        ChatViewModel::class,
        InquiryFragmentOwnerProvider(this, 3),
        InquiryFragmentOwnerProvider(this, 5),
        InquiryFragmentOwnerProvider(this, 4)
    )
    /**
     * Stays null until the first bindInquiry call, and is replaced on each later call.
     */
    var participantAdapter: ParticipantAdapter? = null

    /** The injected current user (InjectableFragmentBase slot 1). */
    val user: User get() = myUser

    fun hasToolbar(): Boolean {
        return true
    }

    /**
     * Besides turning loading on, calls observeState, so the inquiry is requested again.
     */
    override fun showLoading() {
        setLoading(true)
        observeState()
    }

    /**
     * Observing uses viewLifecycleOwner, so this must run only while the fragment has a view, as
     * it does from onViewCreated. The load is launched before the inquiry data is observed.
     */
    fun observeState() {
        val viewModel = profileViewModel.value
        val fragmentArgs = args.value
        viewModel.viewModelScope.launch(
            block = LoadInquiryJob(fragmentArgs.inquiryId, viewModel)
        )
        val inquiryData = profileViewModel.value.inquiry
        inquiryData.observe(
            viewLifecycleOwner,
            ObserverWrapper(9, InquiryHandler(this@InquiryFragment, 1))
        )
    }

    /**
     * Each call appends one entry to the shared inquiries list, so binding twice adds two entries
     * (a list of 2 becomes 4).
     */
    fun bindInquiry(inquiry: Inquiry) {
        val inquiries = profileViewModel.value.inquiries
        // The + operator builds a new list. Assigning it back replaces the held value instead of
        // changing the old list in place.
        val list = inquiries.value + InquiryEntry(inquiry)
        inquiries.value = list
        (binding as FragmentInquiryBinding).tvTitle.text = inquiry.title
        (binding as FragmentInquiryBinding).tvCategory.text = inquiry.category.name
        (binding as FragmentInquiryBinding).tvDate.text = inquiry.createdAt
        val amountBinding = binding as FragmentInquiryBinding
        // Uses the default locale's grouping, e.g. 1500000 becomes "1,500,000" in an English
        // locale, before insertion into the formatted string.
        val amountText = NumberFormat.getNumberInstance().format(inquiry.amount)
        amountBinding.tvAmount.text = getString(2132018156, amountText)
        (binding as FragmentInquiryBinding).tvTitle.setLeftIcon(2131231376, 0)
        (binding as FragmentInquiryBinding).tvCategory.setLeftIcon(2131231159, 0)
        (binding as FragmentInquiryBinding).tvDate.setLeftIcon(2131231046, 0)
        val statusBinding = binding as FragmentInquiryBinding
        // Only "accepted", "closed" and "sent" get their own label; any other status, including
        // different casing, falls to the else text. The colour mapping below uses the same three
        // keys and must stay aligned with this one.
        statusBinding.tvStatus.text = getString(
            when (inquiry.status) {
                "accepted" -> 2132017179
                "closed" -> 2132017298
                "sent" -> 2132017803
                else -> 2132017697
            }
        )
        val cardBinding = binding as FragmentInquiryBinding
        val context = requireContext()
        cardBinding.cardStatus.setCardBackgroundColor(
            ColorStateList.valueOf(
                ContextCompatHelper.getColor(
                    context,
                    when (inquiry.status) {
                        "accepted" -> 2131099881
                        "closed" -> 2131100832
                        "sent" -> 2131099704
                        else -> 2131100773
                    }
                )
            )
        )
        (binding as FragmentInquiryBinding).tvDescription.text = inquiry.description
        val tabBinding = binding as FragmentInquiryBinding
        val pagerBinding = binding as FragmentInquiryBinding
        // The mediator is built here but attached only after the pager has its adapter, because
        // TabLayoutMediator.attach fails when the ViewPager2 has no adapter.
        val tabLayoutHelper = TabLayoutHelper(
            tabBinding.tabLayout,
            pagerBinding.viewPager,
            TabConfigurator(26, inquiry)
        )
        (binding as FragmentInquiryBinding).imagesContainer.visibility =
            if (!inquiry.images.isEmpty()) View.VISIBLE else View.GONE
        // Each image string of the inquiry becomes one ImageModel page; with no images the pager
        // is empty and its container was just hidden.
        val viewPager = (binding as FragmentInquiryBinding).viewPager
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val pagerContext = requireContext()
        viewPager.adapter = ImageAdapter(1, pagerContext, inquiry.images.map { ImageModel(it) })
        // tabs only mirror the pager position and cannot be tapped
        for (tab in (binding as FragmentInquiryBinding).tabLayout.touchables) {
            tab.isEnabled = false
        }
        tabLayoutHelper.attach()
        // true when the signed-in user created this inquiry
        val isOwner = inquiry.user.id == user.id.toString()
        // The comparison is on strings, so a user id of 42 matches "42" but not "042". Owners see
        // every participant, marked confirmed when that participant's status is "confirm". Anyone
        // else sees a single row: the creator, carrying the thread id of their own request (null
        // without a request) and the inquiry's unread count.
        val participants: List<InquiryUser> = if (isOwner) {
            inquiry.participants.map { it.copy(isConfirmed = it.status == "confirm") }
        } else {
            listOf(
                inquiry.user.copy(
                    threadId = inquiry.request?.threadId,
                    unreadCount = inquiry.unreadCount
                )
            )
        }
        // Only the exact status "closed" makes the list read-only; every other status, unknown
        // ones included, counts as open.
        val isOpen = inquiry.status != "closed"
        // After the adapter, visibility rules follow. The request button shows for a non-owner
        // whose request status is null or empty. The rate button shows when the inquiry is unrated
        // and the user is the owner or has a "confirm" request. The chat button shows only for an
        // "accepted" request. The amount text and the buttons container read those button
        // visibilities, so they must be set after them.
        participantAdapter = ParticipantAdapter(participants, isOpen, AdapterCallback(4, this@InquiryFragment))
        (binding as FragmentInquiryBinding).participantsLayout.firstList.adapter = participantAdapter
        (binding as FragmentInquiryBinding).btnRequest.visibility =
            if (!isOwner && inquiry.request?.status.isNullOrEmpty()) View.VISIBLE else View.GONE
        (binding as FragmentInquiryBinding).btnRate.visibility =
            if (!inquiry.isRated && (isOwner || inquiry.request?.status == "confirm")) View.VISIBLE else View.GONE
        (binding as FragmentInquiryBinding).btnChat.visibility =
            if (inquiry.request?.status == "accepted") View.VISIBLE else View.GONE
        (binding as FragmentInquiryBinding).tvAmount.visibility =
            if ((binding as FragmentInquiryBinding).btnRequest.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        (binding as FragmentInquiryBinding).tvParticipantsTitle.setText(if (isOwner) 2132017822 else 2132018440)
        (binding as FragmentInquiryBinding).buttonsContainer.visibility =
            if ((binding as FragmentInquiryBinding).btnRate.visibility == View.VISIBLE ||
                (binding as FragmentInquiryBinding).btnChat.visibility == View.VISIBLE ||
                (binding as FragmentInquiryBinding).btnRequest.visibility == View.VISIBLE
            ) View.VISIBLE else View.GONE
        messageView?.text = getString(2132017804)
        (binding as FragmentInquiryBinding).btnRequest.setOnClickListener(
            InquiryClickListener(
                this@InquiryFragment,
                inquiry,
                0
            )
        )
        (binding as FragmentInquiryBinding).tvParticipantsTitle.visibility =
            if (!isOwner || !inquiry.participants.isEmpty()) View.VISIBLE else View.GONE
        (binding as FragmentInquiryBinding).btnRate.setOnClickListener(
            RateClickListener(
                this@InquiryFragment,
                isOwner,
                inquiry
            )
        )
        (binding as FragmentInquiryBinding).btnChat.setOnClickListener(
            InquiryClickListener(
                this@InquiryFragment,
                inquiry,
                1
            )
        )
        // Shown only to an owner with no participants; in that same case the participants title is
        // hidden.
        setMessageVisible(isOwner && inquiry.participants.isEmpty())
    }

    override fun onClick(view: View?) {
        view?.id
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When getViewModel returns null, no rate result is observed and the screen still loads
        // the inquiry.
        val rateResult = getViewModel("rate")
        if (rateResult != null) {
            rateResult.observe(
                viewLifecycleOwner,
                ObserverWrapper(9, InquiryHandler(this@InquiryFragment, 0))
            )
        }
        observeState()
    }
}
