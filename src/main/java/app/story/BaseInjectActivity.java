/*
 * Base for activities that get a lazily built ActivityComponentHolder. getGeneratedComponent
 * forwards to it, and the ActivityInjector registered in the constructor with kind 4 uses that
 * component to inject once the context is available. When the application is a
 * GeneratedComponentOwner, onCreate keeps the holder's state object in clientReport and may store
 * the default view-model creation extras in its p field. onDestroy sets that field back to null.
 */
package app.story;

import app.collections.CollectionThrows;
import app.component.GeneratedComponentOwner;
import app.components.ActivityComponentHolder;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ir.soldevia.hami.activity.FilterActivity;

// Creates the activity component lazily and keeps the view-model creation extras in its state holder while alive.
public abstract class BaseInjectActivity extends BaseActivity implements GeneratedComponentOwner {

    public final Object componentLock = new Object();
    public volatile ActivityComponentHolder componentManager;
    public io.sentry.clientreport.b_2 clientReport;
    public boolean injected = false;

    public BaseInjectActivity() {
        FilterActivity filterActivity = (FilterActivity) this;
        addOnContextAvailableListener(new ActivityInjector(filterActivity, 4));
    }

    public final ActivityComponentHolder getComponentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // holder, and the lock ensures only one holder is ever created per activity.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentHolder((Activity) this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models are created through the factory from CollectionThrows, which is handed the
        // superclass's default factory.
        return CollectionThrows.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object getGeneratedComponent() {
        return getComponentManager().getGeneratedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentOwner) {
            io.sentry.clientreport.b_2 stateHolder = getComponentManager().getStateHolder();
            this.clientReport = stateHolder;
            if (stateHolder.k()) {
                stateHolder.p = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read from the field, because it stays null when onCreate skipped the state holder for a
        // non-owner application.
        io.sentry.clientreport.b_2 stateHolder = this.clientReport;
        if (stateHolder != null) {
            stateHolder.p = null;
        }
    }
}
