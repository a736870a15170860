package app.di

import androidx.fragment.app.Fragment
import app.misc.PreferenceStore
import app.network2.ApiService
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.model.User
import javax.inject.Inject

/**
 * The member injection that Hilt generates for an @AndroidEntryPoint fragment: each still-empty @Inject field
 * of the app's singleton types (the signed-in user, the preferences, the API) gets the application component's
 * instance.
 */
object FragmentFieldInjector {
    fun inject(fragment: Fragment) {
        val holder = (fragment.requireContext().applicationContext as MyApp).generatedComponent() as ApplicationComponentHolder
        var type: Class<*>? = fragment.javaClass
        // Walks up to Fragment so @Inject fields declared in base classes are filled too.
        while (type != null && type != Fragment::class.java) {
            for (field in type.declaredFields) {
                if (!field.isAnnotationPresent(Inject::class.java)) continue
                // Only these three types are filled; other @Inject fields are skipped.
                val provider = when (field.type) {
                    User::class.java -> holder.userProvider
                    PreferenceStore::class.java -> holder.preferencesProvider
                    ApiService::class.java -> holder.apiServiceProvider
                    else -> continue
                }
                field.isAccessible = true
                // A field that is already set is left alone, so calling inject twice does not
                // replace it.
                if (field.get(fragment) == null) field.set(fragment, provider.get())
            }
            type = type.superclass
        }
    }
}
