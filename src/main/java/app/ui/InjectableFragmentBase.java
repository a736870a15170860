/*
 * Hilt-style base for four binding fragments: the slot passed to the constructor picks the view
 * binding inflater and which subclass fields get injected. On attach, a component context wrapper
 * is created once. The fragment component, built lazily under double-checked locking, then
 * supplies the user, the progress dialog, the preference store and, for the chat screen, extra
 * services. getContext, the layout inflater and the view model factory are all routed through that
 * component. The injected flag limits injection to one run even when both onAttach overloads fire.
 */
package app.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.chat.data.Repository;
import app.di.ApplicationComponentHolder;
import app.di.HiltEntryPoint;
import app.misc.PreferenceStore;
import ir.soldevia.hami.fragment.EditProfileFragment;
import ir.soldevia.hami.fragment.InquiryFragment;
import ir.soldevia.hami.fragment.RepProfileFragment;
import ir.soldevia.hami.fragment.ShowChatFragment;
import ir.soldevia.hami.model.User;

/**
 * Subclasses must be the fragment type matching their slot, because injectFields casts this to it:
 * 0 EditProfileFragment, 1 InquiryFragment, 2 RepProfileFragment, and any other slot
 * ShowChatFragment.
 */
public abstract class InjectableFragmentBase extends BaseBindingFragment2<ViewBinding> implements GeneratedComponentManager<Object> {

    // Lazy componentManager
    public volatile FragmentComponentManager componentManager;

    /**
     * Monitor guarding creation of componentManager; it is final so every thread synchronizes on
     * the same object.
     */
    public final Object lock;

    /**
     * Context wrapper tied to the fragment component. It is created on first need and then reused,
     * and stays null until onAttach or getContext prepares it.
     */
    public ContextWrapper componentContext;

    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the parent context. When
     * true, getContext keeps returning the wrapper even after the base context becomes null.
     */
    public boolean hasParentContext;
    /**
     * Set before the injection body runs, so a second onAttach pass skips it.
     */
    public boolean injected;
    /**
     * Chooses the inflater and the injection branch. The constructor maps 1, 2 and 3 to the
     * Inquiry, RepProfile and ShowChat inflaters and every other value to EditProfile.
     * injectFields maps 0, 1 and 2 and falls back to the chat branch otherwise, so the two
     * mappings agree only for values 0 to 3.
     */
    public final int slot;


    public InjectableFragmentBase(int slot) {
        // The nested conditional runs before any field is set because super must come first. For
        // example, slot 2 passes RepProfileBindingInflater.INSTANCE and slot 0 passes the
        // EditProfile inflater.
        super(slot == 1 ? InquiryBindingInflater.instance :
                slot == 2 ? RepProfileBindingInflater.INSTANCE :
                        slot == 3 ? ShowChatBindingInflater.INSTANCE :
                                EditProfileBindingInflater.INSTANCE);
        this.slot = slot;
        lock = new Object();
        injected = false;
    }

    // Context wrapper handling
    public void prepareContext() {
        // Idempotent: the wrapper and the flag are computed only on the first call, so the
        // slot-specific copies and repeated onAttach calls reuse them.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Context wrapper handling
    public void prepareContextForSlot1() {
        // Same lazy setup as prepareContext; the slot only decides which identical copy is called.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Context wrapper handling
    public void prepareContextForSlot2() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Context wrapper handling
    public void prepareContextForSlot3() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Component injection logic
    public final void injectFields() {
        // Each branch resolves the component, views it through the HiltEntryPoint type, and pulls
        // bindings from the providers on the application component holder.
        switch (slot) {
            case 0 -> {
                if (!injected) {
                    // The flag flips before generatedComponent is called, so a failure while
                    // resolving still marks the fragment as injected, and a later attach does not
                    // try again.
                    injected = true;
                    EditProfileInjector injectable = (EditProfileInjector) generatedComponent();
                    EditProfileFragment fragment = (EditProfileFragment) this;
                    HiltEntryPoint entryPoint = (HiltEntryPoint) injectable;
                    ApplicationComponentHolder holder = entryPoint.componentHolder;
                    fragment.myUser = (User) holder.userProvider.get();
                    // The progress dialog comes from the activity component rather than the
                    // application holder, so each injection creates it through createDialog.
                    fragment.progressDialog = entryPoint.activityComponent.createDialog();
                    fragment.dataStore = (PreferenceStore) holder.preferencesProvider.get();
                }
            }
            case 1 -> {
                if (!injected) {
                    injected = true;
                    TimerMarker injectable = (TimerMarker) generatedComponent();
                    InquiryFragment fragment = (InquiryFragment) this;
                    HiltEntryPoint entryPoint = (HiltEntryPoint) injectable;
                    ApplicationComponentHolder holder = entryPoint.componentHolder;
                    fragment.myUser = (User) holder.userProvider.get();
                    fragment.progressDialog = entryPoint.activityComponent.createDialog();
                    fragment.dataStore = (PreferenceStore) holder.preferencesProvider.get();
                }
            }
            case 2 -> {
                if (!injected) {
                    injected = true;
                    QueryMarker injectable = (QueryMarker) generatedComponent();
                    RepProfileFragment fragment = (RepProfileFragment) this;
                    HiltEntryPoint entryPoint = (HiltEntryPoint) injectable;
                    ApplicationComponentHolder holder = entryPoint.componentHolder;
                    fragment.myUser = (User) holder.userProvider.get();
                    fragment.progressDialog = entryPoint.activityComponent.createDialog();
                    fragment.dataStore = (PreferenceStore) holder.preferencesProvider.get();

                }
            }
            default -> {
                if (!injected) {
                    injected = true;
                    MenuMarker injectable = (MenuMarker) generatedComponent();
                    ShowChatFragment fragment = (ShowChatFragment) this;
                    HiltEntryPoint entryPoint = (HiltEntryPoint) injectable;
                    ApplicationComponentHolder holder = entryPoint.componentHolder;
                    fragment.myUser = (User) holder.userProvider.get();
                    fragment.progressDialog = entryPoint.activityComponent.createDialog();
                    fragment.dataStore = (PreferenceStore) holder.preferencesProvider.get();
                    // Only the chat branch also receives the repository, a second user taken from
                    // the same provider, and the notification manager.
                    fragment.repository = (Repository) holder.profileRepositoryProvider.get();
                    fragment.currentUser = (User) holder.userProvider.get();
                    fragment.notificationManager = (NotificationManager) holder.notificationManagerProvider.get();

                }
            }
        }
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists. The
     * re-check inside the block stops two threads that both saw null from creating two managers.
     */
    private Object getComponentManagerA() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Delegates to the manager, which builds the fragment component on first request and
        // returns the same one afterwards.
        return componentManager.generatedComponent();
    }

    /**
     * Same lazy creation as getComponentManagerA; all three share one componentManager field and
     * one lock.
     */
    private Object getComponentManagerB() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private Object getComponentManagerC() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Object generatedComponent() {
        // Slots 0 to 2 use the helpers and any other slot inlines the same logic, so every slot
        // returns the one component held by this fragment.
        return switch (slot) {
            case 0 -> getComponentManagerA();
            case 1 -> getComponentManagerB();
            case 2 -> getComponentManagerC();
            default -> {
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new FragmentComponentManager(this);
                        }
                    }
                }
                yield componentManager.generatedComponent();
            }
        };
    }

    @Override
    public Context getContext() {
        // Returns null only while detached with the context fix enabled. Otherwise it returns the
        // lazily prepared component wrapper, which can outlive the base context when
        // hasParentContext is true.
        return switch (slot) {
            case 0 -> {
                if (super.getContext() == null && !hasParentContext) {
                    yield null;
                } else {
                    prepareContext();
                    yield componentContext;
                }
            }
            case 1 -> {
                if (super.getContext() == null && !hasParentContext) {
                    yield null;
                } else {
                    prepareContextForSlot1();
                    yield componentContext;
                }
            }
            case 2 -> {
                if (super.getContext() == null && !hasParentContext) {
                    yield null;
                } else {
                    prepareContextForSlot2();
                    yield componentContext;
                }

            }
            default -> {
                if (super.getContext() == null && !hasParentContext) {
                    yield null;
                } else {
                    prepareContextForSlot3();
                    yield componentContext;
                }
            }
        };
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Every slot wraps the default factory with Hilt's fragment factory, so view models
        // requested here come from the fragment component, with the default factory as fallback.
        return switch (slot) {
            case 0 -> DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 1 -> DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 2 -> DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            default -> DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        };
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super.onAttach runs first so the fragment has its host before the wrapper and component
        // are built. injectFields runs last so the component can be resolved.
        switch (slot) {
            case 0 -> {
                super.onAttach(context);
                prepareContext();
                injectFields();
            }
            case 1 -> {
                super.onAttach(context);
                prepareContextForSlot1();
                injectFields();
            }
            case 2 -> {
                super.onAttach(context);
                prepareContextForSlot2();
                injectFields();
            }
            default -> {
                super.onAttach(context);
                prepareContextForSlot3();
                injectFields();
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clones the parent inflater with a component-aware wrapper, so views inflated by this
        // fragment see the fragment's injected context.
        return switch (slot) {
            case 0 -> {
                var inflater = super.onGetLayoutInflater(savedInstanceState);
                yield inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
            }
            case 1 -> {
                var inflater = super.onGetLayoutInflater(savedInstanceState);
                yield inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
            }
            case 2 -> {
                var inflater = super.onGetLayoutInflater(savedInstanceState);
                yield inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
            }
            default -> {
                var inflater = super.onGetLayoutInflater(savedInstanceState);
                yield inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
            }
        };
    }

    @Override
    @CallSuper
    @SuppressWarnings({"deprecation"})
    public void onAttach(Activity activity) {
        // The deprecated Activity overload can also run on attach; the injected flag keeps the
        // second injectFields call from repeating the work.
        switch (slot) {
            case 0 -> {
                super.onAttach(activity);
                // Throws IllegalStateException when an earlier attach created the wrapper for a
                // different activity, meaning the same fragment instance moved between hosts.
                Preconditions.checkState(componentContext == null
                                || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                prepareContext();
                injectFields();
            }
            case 1 -> {
                super.onAttach(activity);
                Preconditions.checkState(componentContext == null
                                || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                prepareContextForSlot1();
                injectFields();
            }
            case 2 -> {
                super.onAttach(activity);
                Preconditions.checkState(componentContext == null
                                || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                prepareContextForSlot2();
                injectFields();
            }
            default -> {
                super.onAttach(activity);
                Preconditions.checkState(componentContext == null
                                || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                prepareContextForSlot3();
                injectFields();
            }
        }
    }
}
