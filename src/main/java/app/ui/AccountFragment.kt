/*
 * Shows the account screen for the injected user and wires its rows and switches to navigation,
 * dialogs and profile updates, while the fragment also acts as its own Hilt component holder.
 * Attaching runs ensureComponent and then injectMembers, which fill user, progressDialog and
 * dataStore before any view code reads them. onViewCreated attaches the listeners, restores the
 * two switches from dataStore, draws the cached user with bindUserData and asks profileViewModel
 * for a fresh profile. Clicks go to onClick and switch changes go to onCheckedChanged. Results
 * from the view models and from navigation come back through ResultDispatcher instances, each set
 * up with a small kind number.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.actions.DialogActionListener
import app.chat.state.AccountViewModel
import app.chat.state.ProfileViewModel
import dagger.hilt.internal.Preconditions
import app.collections.CollectionThrows
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import app.di.HiltEntryPoint
import app.dialog.AlertDialogBuilder
import dagger.hilt.internal.GeneratedComponentManager
import app.misc.AppConstants
import app.misc.PreferenceStore
import app.misc.buildMultipartBody
import app.misc.getNavigationResult
import app.misc.navigateSafely
import ui.binding.AccountBinding
import java.text.NumberFormat

/**
 * Because the fragment implements GeneratedComponentManager itself, anything that asks it for a
 * component reaches generatedComponent below.
 */
class AccountFragment : BaseBindingFragment2<AccountBinding>(AccountBinding::inflate),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener, GeneratedComponentManager<Any> {

    /**
     * The wrapper returned by getContext. It is built from the host context the first time
     * ensureComponent runs and is never cleared in this class.
     */
    private var componentContext: ContextWrapper? = null
    /**
     * Set from FragmentGetContextFix at the same moment as componentContext. When it is true,
     * getContext still builds and returns the wrapper even if the base context is null.
     */
    private var contextReady = false
    /**
     * Volatile so that the double-checked creation in generatedComponent hands other threads a
     * fully built manager.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Both onAttach overloads call injectMembers, so this flag makes the fields be assigned only
     * on the first call.
     */
    private var injected = false

    val profileViewModel: ProfileViewModel by activityViewModels()
    val settingsViewModel: AccountViewModel by activityViewModels()

    /**
     * Only the first call creates the wrapper. Later calls do nothing, so getContext and both
     * onAttach overloads can call it in any order.
     */
    private fun ensureComponent() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Casts the component from generatedComponent to HiltEntryPoint. It takes user and dataStore
     * from application-level providers and the progress dialog from the activity component. It
     * must run before bindUserData or any handler reads these fields.
     */
    fun injectMembers() {
        if (!injected) {
            injected = true
            val entryPoint = generatedComponent() as HiltEntryPoint
            val appComponent = entryPoint.applicationComponent
            user = appComponent.userProvider.get()
            progressDialog = entryPoint.activityComponent.createDialog()
            dataStore = appComponent.preferenceStoreProvider.get()
        }
    }

    /**
     * Redraws every account field from the current user and dataStore, so it can be called again
     * whenever the user data changes.
     */
    fun bindUserData() {
        // TextUtils.isEmpty treats null and "" the same way, so a user whose name is null or "" is
        // shown by username.
        binding.nameText.text = if (!TextUtils.isEmpty(user.name)) user.name else user.username
        binding.cityText.text = user.city?.name ?: getString(2132018424)
        binding.mobileText.text = user.mobile
        // the item of the saved theme, if any
        val themeItem = AppConstants.getThemes(requireContext())
            .firstOrNull { it.id == dataStore.getInt(PreferenceStore.themeKey, -1).toString() }
        // The theme key defaults to -1. With no theme saved, the ids are compared against "-1"; if
        // no item matches, themeItem is null and the text is cleared.
        binding.stateText.text = themeItem?.name
        // Uses the default locale's number grouping. For example, 1234567 becomes "1,234,567"
        // under an English locale, and then a unit string is appended after a space.
        val credit = NumberFormat.getInstance().format(user.credit)
        binding.creditText.text = "$credit ${getString(2132018155)}"
        // The three known states map to texts one to one. confirmText and verifyText share these
        // texts and differ only in the fallback text for an unknown status.
        binding.confirmText.text = getString(
            when (user.confirm) {
                "pending" -> 2132017697
                "rejected" -> 2132017459
                "complete" -> 2132017324
                else -> 2132017670
            }
        )
        // An unknown status keeps the view's current color, so only pending, rejected and complete
        // recolor the text.
        binding.confirmText.setTextColor(
            when (user.confirm) {
                "pending" -> ContextCompat.getColor(requireContext(), 2131100773)
                "rejected" -> ContextCompat.getColor(requireContext(), 2131100832)
                "complete" -> ContextCompat.getColor(requireContext(), 2131099881)
                else -> binding.confirmText.currentTextColor
            }
        )
        binding.verifyText.text = getString(
            when (user.verify) {
                "pending" -> 2132017697
                "rejected" -> 2132017459
                "complete" -> 2132017324
                else -> 2132017799
            }
        )
        binding.verifyText.setTextColor(
            when (user.verify) {
                "pending" -> ContextCompat.getColor(requireContext(), 2131100773)
                "rejected" -> ContextCompat.getColor(requireContext(), 2131100832)
                "complete" -> ContextCompat.getColor(requireContext(), 2131099881)
                else -> binding.verifyText.currentTextColor
            }
        )
        binding.footerText.setText(2132018365)
    }

    /**
     * Returns the component wrapper instead of the raw host context, so lookups made through
     * getContext reach this fragment's component. It returns null only while the base context is
     * null and contextReady is false.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextReady) return null
        ensureComponent()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CollectionThrows.fragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        // created once, guarded by componentLock
        if (componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers.
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponent()
        injectMembers()
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        val id = compoundButton.id
        // Push switch: the new state is sent as a multipart body together with _method set to PUT.
        // This branch writes nothing to dataStore.
        if (id == 2131362883) {
            val value = if (isChecked) "0" else "1"
            val body = buildMultipartBody(mapOf("push_notification" to value, "_method" to "PUT"))
            profileViewModel.submitItem(body)
            // Removing earlier observers first leaves a single observer on submitResult, so
            // repeated toggles do not run the kind 0 handler once for every past toggle.
            profileViewModel.submitResult.removeObservers(viewLifecycleOwner)
            profileViewModel.submitResult.observe(viewLifecycleOwner, Observer(ResultDispatcher(this, 0)))
            return
        }
        if (id == 2131362011) {
            // Chat switch: the state is only stored locally under chatKey, which onViewCreated
            // reads back the next time the view is created.
            dataStore.save(PreferenceStore.chatKey, isChecked)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            2131363302 -> Unit
            // Opens a picker and passes the stored theme id as a one-element string array. For
            // example, a stored 4 gives ["4"], and nothing stored gives ["-1"].
            2131362729 -> navigateSafely(
                findNavController(),
                2131361881,
                bundleOf(
                    "type" to "theme",
                    "title" to getString(2132017792),
                    "selected" to arrayOf(dataStore.getInt(PreferenceStore.themeKey, -1).toString())
                )
            )
            2131362725 -> navigateSafely(findNavController(), 2131361903)
            2131363337 -> Unit
            // Both row ids lead to the same destination with the same title argument.
            2131362722, 2131362726 -> navigateSafely(
                findNavController(),
                2131361904,
                bundleOf("title" to getString(2132017364))
            )
            // Only the positive button has a listener: DialogActionListener with kind 3 on this
            // fragment. The negative button is given null.
            2131362717 -> {
                val context = requireContext()
                val listener = DialogActionListener(3, this)
                val dialog = AlertDialogBuilder(context)
                dialog.setTitle(2132017538)
                dialog.setMessage(2132018119)
                dialog.setPositiveButton(2132018413, listener)
                    .setNegativeButton(2132018292, null)
                    .show()
            }
        }
    }

    /**
     * Clones the inflater into a component context wrapper, so views inflated for this fragment
     * get a context tied to its component.
     */
    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(bundle)
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.themeRow.setOnClickListener(this)
        binding.languageRow.setOnClickListener(this)
        binding.passwordRow.setOnClickListener(this)
        binding.supportRow.setOnClickListener(this)
        binding.logoutRow.setOnClickListener(this)
        binding.aboutRow.setOnClickListener(this)
        binding.helpRow.setOnClickListener(this)
        binding.termsRow.setOnClickListener(this)
        // Setting isChecked while a listener is attached would call onCheckedChanged and submit
        // the push value again. That is why these assignments come before the listeners.
        binding.pushSwitch.isChecked = PreferenceStore.readBoolean(dataStore, PreferenceStore.pushKey)
        binding.chatSwitch.isChecked = PreferenceStore.readBoolean(dataStore, PreferenceStore.chatKey)
        // Once they show the stored states, the switches report the user's changes to this screen.
        binding.pushSwitch.setOnCheckedChangeListener(this)
        binding.chatSwitch.setOnCheckedChangeListener(this)
        // If getNavigationResult returns null, no observer is added for results posted under
        // "selected_items".
        getNavigationResult(this, "selected_items")
            ?.observe(viewLifecycleOwner, Observer(ResultDispatcher(this, 1)))
        // Shows the injected user at once. fetchProfile then requests fresh data, whose result is
        // handled by ResultDispatcher with kind 2.
        bindUserData()
        profileViewModel.fetchProfile()
        profileViewModel.profileResult.observe(viewLifecycleOwner, Observer(ResultDispatcher(this, 2)))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // An attach to a different activity than the one the existing wrapper belongs to throws
        // IllegalStateException. A first attach, with no wrapper yet, always passes.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponent()
        injectMembers()
    }

    /** The signed-in user, injected in [injectMembers]. */
    lateinit var user: ir.soldevia.hami.model.User

    /** The account view model under the name the result handlers read ([settingsViewModel]). */
    val userViewModel: AccountViewModel
        get() = settingsViewModel

    /** The progress dialog under the name the result handlers read. */
    val loadingDialog: androidx.appcompat.app.AlertDialog
        get() = progressDialog

    /** Shows the user's data again after it changed (see [bindUserData]). */
    fun refreshUser() = bindUserData()
}
