package app.ui

import app.di.ApplicationComponentHolder
import app.di.HiltEntryPoint
import app.misc.PreferenceStore
import ir.soldevia.hami.model.User
import javax.inject.Provider

/**
 * The application component's bindings that the account screen's injection reads, typed as Hilt's
 * generated component hands them out: the signed-in user and the preference store.
 */
class AccountComponents(holder: ApplicationComponentHolder) {
    /**
     * Every get() reads the holder's provider again. The cast throws ClassCastException if the
     * binding hands out another type.
     */
    val userProvider: Provider<User> = Provider { holder.userProvider.get() as User }

    val preferenceStoreProvider: Provider<PreferenceStore> =
        Provider { holder.preferencesProvider.get() as PreferenceStore }
}

/** The application component as the account screen reads it. */
val HiltEntryPoint.applicationComponent: AccountComponents
    get() = AccountComponents(singletonComponent)
