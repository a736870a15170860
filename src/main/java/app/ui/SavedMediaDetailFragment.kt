/*
 * Edits a saved media collection: the screen shows its name and, when it has an image, a rounded
 * cover that opens a SavedMediaFragment child, plus a delete action confirmed by a dialog. The
 * send item marks the fragment as sending, shows an animated pending item and a progress dialog,
 * and enqueues a rename with the fragment as the Retrofit callback; success pops the fragment, and
 * anything else restores the menu. Hilt wiring is done by hand: a lazily built component manager
 * backs the context wrapper and inflater, and inject fills the base fragment's fields on attach.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import android.content.ContextWrapper
import app.di.HiltEntryPoint as FragmentComponentImpl
import app.dialog.AlertDialogBuilder
import app.misc.KeyboardUtils
import app.media.ActionClickListener
import app.misc.MediaUtils
import app.misc.PreferenceStore
import com.bumptech.glide.Glide
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions as Conditions
import app.network2.ApiClient
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.SavedMediaFragment
import ir.soldevia.hami.model.SavedMediaModel
import ir.soldevia.hami.model.User
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import ui.binding.FragmentEditSavedCollectionBinding

class SavedMediaDetailFragment : BaseBindingFragment2<FragmentEditSavedCollectionBinding>(
    EditSavedCollectionBindingFactory), View.OnClickListener, Toolbar.OnMenuItemClickListener,
    ApiCallback<SavedMediaModel>, GeneratedComponentManager<Any> {
    /**
     * Collection being edited, read when the view is created; a null image hides the cover views,
     * and its id fills the rename call.
     */
    var mapp: SavedMediaModel? = null

    /**
     * Assigned in onViewCreated; resetSendingState and onMenuItemClick read it, so neither may run
     * before the view exists.
     */
    lateinit var menu: Menu

    /**
     * The pending item is visible exactly when this is true, and the send item exactly when it is
     * false.
     */
    var sending = false

    var contextWrapper: ContextWrapper? = null
    var contextFixDisabled = false

    /**
     * Volatile so that the double-checked creation in generatedComponent makes a fully built
     * manager visible to other threads.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    val componentLock = Any()
    /**
     * Makes inject run its body only once, even though both onAttach overloads call it.
     */
    var injected = false

    fun resetSendingState() {
        sending = false
        menu.findItem(R.id.mnuPending).isVisible = sending
        menu.findItem(R.id.menuSend).isVisible = !sending
    }

    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Fills the injected fields of the base fragment once.
    fun inject() {
        if (!injected) {
            injected = true
            // The user and preference store come from the singleton component and the dialog from
            // the activity component; a provider returning another type fails the cast.
            val component = generatedComponent() as FragmentComponentImpl
            val appComponent = component.singletonComponent
            myUser = appComponent.userProvider.get() as User
            progressDialog = component.activityComponent.createDialog()
            dataStore = appComponent.preferencesProvider.get() as PreferenceStore
        }
    }

    override fun getContext(): Context? {
        // Returns null while there is no base context unless the fix is disabled; otherwise it
        // returns the wrapper tied to this fragment's component.
        if (super.getContext() == null && !contextFixDisabled) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        // The unlocked check skips the lock once the manager exists; the check inside the lock
        // stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        inject()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        Conditions.checkState(wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initContextWrapper()
        inject()
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val l = super.onGetLayoutInflater(bundle)
        // Clones the inflater into a wrapped context so that views inflated for this fragment also
        // resolve injection through its component.
        return l.cloneInContext(ComponentManager.createContextWrapper(l, this))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        (toolbar.getChildAt(0) as TextView).setText(R.string.title_edit_saved_collection)
        toolbar.inflateMenu(R.menu.menu_edit_saved_collection)
        toolbar.setNavigationIcon(R.drawable.vec_close)
        toolbar.setOnMenuItemClickListener(this)
        toolbar.setNavigationOnClickListener(ActionClickListener(21, this))

        menu = toolbar.menu
        // The pending item starts hidden with its animation already running; mutate gives the icon
        // its own state so that starting it leaves other users of the drawable alone.
        val findItem = menu.findItem(R.id.mnuPending)
        val icon = findItem.icon
        findItem.isVisible = false
        if (icon != null) {
            try {
                icon.mutate()
                findItem.icon = icon
            } catch (unused: IllegalStateException) {
            }
            val icon1 = findItem.icon
            (icon1 as Animatable).start()
        }
        // Converts a 6 dp corner radius to pixels: density 2.0 gives 12 px, and toInt drops
        // fractions, so density 2.625 gives 15.
        val shapeAppearanceModel = MediaUtils.createCornerShape((6 * Resources.getSystem().displayMetrics.density).toInt())
        binding.coverEdit.setShapeAppearanceModel(shapeAppearanceModel)
        binding.titleInput.setText(mapp?.name)
        binding.tvCancel.setOnClickListener(this)
        binding.tvCoverDelete.setOnClickListener(this)
        // Without an image no load is made, while tvCoverDelete stays visible in both cases.
        if (mapp?.image == null) {
            binding.coverEdit.visibility = View.GONE
            binding.tvCancel.visibility = View.GONE
            return
        }
        Glide.with(requireContext()).load(mapp?.image).centerCrop()
            .into(binding.coverEdit)
    }

    override fun onResponse(call: ApiCall<SavedMediaModel>, response: ApiResponse<SavedMediaModel>) {
        val ar: SavedMediaModel? = response.body()
        // The dialog is dismissed on every reply; success needs both a 2xx raw status and non-null
        // data, and otherwise the menu returns to idle.
        progressDialog.dismiss()
        if (response.raw().isSuccessful && ar?.data != null) {
            val savedMediaFragment = parentFragment as? SavedMediaFragment
            if (savedMediaFragment != null && savedMediaFragment.fragmentManager != null) {
                val parentFragment = savedMediaFragment.parentFragment
                if (parentFragment is SavedMediaFragment2) {
                    (parentFragment as SavedMediaFragment2)
                }
            }
            // fragmentManager is null once the fragment is detached, so the pop only happens while
            // it is still attached.
            if (fragmentManager != null) {
                parentFragmentManager.popBackStack()
            }
        } else {
            resetSendingState()
        }
    }

    override fun onFailure(call: ApiCall<SavedMediaModel>, th: Throwable) {
        resetSendingState()
        progressDialog.dismiss()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Only the send item acts; false is returned for every item, so the click is reported as
        // not consumed.
        if (menuItem.itemId == R.id.menuSend) {
            sending = true
            menu.findItem(R.id.mnuPending).isVisible = sending
            menu.findItem(R.id.menuSend).isVisible = !sending
            progressDialog.show()
            // mapp's id, or 0 when mapp is null, is passed in both id positions.
            ApiClient.getService().renameSavedCollection(mapp?.id ?: 0, binding.titleInput.text.toString(),
                mapp?.id ?: 0).enqueue(this)
        }
        return false
    }

    override fun onClick(view: View) {
        val id = view.id
        // Cover or cancel taps add a SavedMediaFragment child to the back stack, so back removes
        // it; nothing happens without an image.
        if (id == R.id.cover_edit || id == R.id.tv_cancel) {
            if (mapp?.image != null) {
                val savedMediaFragment = SavedMediaFragment()
                savedMediaFragment.selectedMedia = mapp
                val beginTransaction = childFragmentManager.beginTransaction()
                beginTransaction.add(R.id.feedDetailContainer, savedMediaFragment, "SavedMediaFragment")
                beginTransaction.addToBackStack(null)
                beginTransaction.commit()
            }
        } else if (id == R.id.tv_cover_delete) {
            val context = requireContext()
            val dialogClickListener = DialogClickListener(this, 0)
            val builder = AlertDialogBuilder(context)
            builder.setTitle(R.string.warn)
            builder.setMessage(R.string.accept_delete_archive)
            builder.setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, null).create().show()
        }
    }

    override fun onPause() {
        super.onPause()
        // requireView throws when there is no view, so the keyboard is hidden only while a view
        // exists.
        if (view != null) {
            KeyboardUtils.hideKeyboard(requireView())
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            requireActivity().window.setSoftInputMode(16)
        }
    }
}
