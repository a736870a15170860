/*
 * Runs as an OnContextAvailableListener registered on an activity, so its work happens when that
 * activity's context becomes available. For kinds 0 to 11 it casts the stored activity to one
 * fixed screen class, sets that activity's injected flag and, for every kind but 8, stores a
 * dialog from the generated component, which is treated as AppModule. The kind must match the
 * activity's class, or the cast throws ClassCastException. Any other kind installs AppCompat's
 * view factory and creates its delegate.
 */
package app.story;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import ir.soldevia.hami.activity.CommentActivity;
import ir.soldevia.hami.activity.CreateMediaActivity;
import ir.soldevia.hami.activity.CreateStoryActivity;
import ir.soldevia.hami.activity.EditStoryActivity;
import ir.soldevia.hami.activity.FilterActivity;
import ir.soldevia.hami.activity.MainActivity;
import ir.soldevia.hami.activity.MyStoriesActivity;
import ir.soldevia.hami.activity.ShowStoryActivity;
import ir.soldevia.hami.activity.SplashScreenActivity;
import ir.soldevia.hami.activity.StoryViewActivity;
import ir.soldevia.hami.activity.SupportActivity;
import ir.soldevia.hami.activity.WebViewActivity;
import ir.soldevia.hami.model.User;

import app.di.AppModule;
import app.di.ApplicationComponentHolder;
import app.misc.PreferenceStore;
import app.network2.ApiService;

// Injects the activity selected by kind once, when its context becomes available;
// the default case sets up the AppCompat delegate.
public final class ActivityInjector implements OnContextAvailableListener {

    /**
     * Picks the activity class and steps: 0 CommentActivity, 1 CreateMediaActivity, 2
     * CreateStoryActivity, 3 EditStoryActivity, 4 FilterActivity, 5 MainActivity, 6
     * MyStoriesActivity, 7 ShowStoryActivity, 8 SplashScreenActivity, 9 StoryViewActivity, 10
     * SupportActivity, 11 WebViewActivity; any other value takes the default path.
     */
    public final int kind;
    /**
     * The activity being set up; it is cast to the class that kind names, so the two must agree.
     */
    public final AppCompatActivity target;

    public ActivityInjector(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.target = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (kind) {
            case 0: {
                CommentActivity activity = (CommentActivity) target;
                // The flag is set before any field is filled, so a repeated callback returns at
                // once, even if this one throws part way through.
                if (!activity.injected) {
                    activity.injected = true;
                    // The generated component is reached through CommentEntryPoint and then
                    // treated as AppModule, which both builds dialogs and holds the application
                    // component with the shared providers.
                    AppModule module = (AppModule) ((CommentEntryPoint) activity.getGeneratedComponent());
                    activity.dialog = module.createDialog();
                    ApplicationComponentHolder holder = module.appComponent;
                    // User and ApiService come from the application component's providers and are
                    // cast to those types on assignment.
                    activity.user = (User) holder.userProvider.get();
                    activity.api = (ApiService) holder.apiServiceProvider.get();
                    activity.setExtraHelper(module.createDialog());
                }
                return;
            }
            case 1: {
                CreateMediaActivity activity = (CreateMediaActivity) target;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.dialog = ((AppModule) ((CreateMediaEntryPoint) activity.getGeneratedComponent())).createDialog();
                }
                return;
            }
            case 2: {
                CreateStoryActivity activity = (CreateStoryActivity) target;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.dialog = ((AppModule) ((CreateStoryEntryPoint) activity.getGeneratedComponent())).createDialog();
                }
                return;
            }
            case 3: {
                EditStoryActivity activity = (EditStoryActivity) target;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.dialog = ((AppModule) ((EditStoryEntryPoint) activity.getGeneratedComponent())).createDialog();
                }
                return;
            }
            case 4: {
                FilterActivity activity = (FilterActivity) target;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.dialog = ((AppModule) ((FilterEntryPoint) activity.getGeneratedComponent())).createDialog();
                }
                return;
            }
            case 5: {
                MainActivity activity = (MainActivity) target;
                if (!activity.injected) {
                    activity.injected = true;
                    // MainActivity also receives the user and a PreferenceStore as its
                    // userSession, both taken from the application component's providers.
                    AppModule module = (AppModule) ((MainEntryPoint) activity.getGeneratedComponent());
                    activity.dialog = module.createDialog();
                    ApplicationComponentHolder holder = module.appComponent;
                    activity.user = (User) holder.userProvider.get();
                    activity.userSession = (PreferenceStore) holder.preferencesProvider.get();
                    module.createDialog();
                }
                return;
            }
            case 6: {
                MyStoriesActivity activity = (MyStoriesActivity) target;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.dialog = ((AppModule) ((MyStoriesEntryPoint) activity.getGeneratedComponent())).createDialog();
                }
                return;
            }
            case 7: {
                ShowStoryActivity activity = (ShowStoryActivity) target;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.dialog = ((AppModule) ((ShowStoryEntryPoint) activity.getGeneratedComponent())).createDialog();
                }
                return;
            }
            case 8: {
                SplashScreenActivity activity = (SplashScreenActivity) target;
                if (!activity.injected) {
                    // SplashScreenActivity only gets its injected flag set; no field of it is
                    // assigned from the component.
                    activity.injected = true;
                    ((SplashEntryPoint) activity.getGeneratedComponent()).getClass();
                }
                return;
            }
            case 9: {
                StoryViewActivity activity = (StoryViewActivity) target;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.dialog = ((AppModule) ((StoryViewEntryPoint) activity.getGeneratedComponent())).createDialog();
                }
                return;
            }
            case 10: {
                SupportActivity activity = (SupportActivity) target;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.dialog = ((AppModule) ((SupportEntryPoint) activity.getGeneratedComponent())).createDialog();
                }
                return;
            }
            case 11: {
                WebViewActivity activity = (WebViewActivity) target;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.dialog = ((AppModule) ((WebViewEntryPoint) activity.getGeneratedComponent())).createDialog();
                }
                return;
            }
            default: {
                // Default path: prepares AppCompat for the stored activity through its delegate.
                AppCompatActivity activity = this.target;
                AppCompatDelegate delegate = activity.getDelegate();
                // AppCompat's view factory has to be installed before any layout is inflated,
                // which this early callback allows.
                delegate.installViewFactory();
                // Consuming the androidx:appcompat key takes any saved delegate state out of the
                // registry; the value is discarded and onCreate is passed null.
                activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate(null);
                return;
            }
        }
    }
}
