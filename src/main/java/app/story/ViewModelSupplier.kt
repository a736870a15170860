/*
 * Supplies the splash activity's ViewModel factory, store or creation extras, chosen by TYPE.
 */
package app.story

import ir.soldevia.hami.activity.SplashScreenActivity

class ViewModelSupplier(
    val activity: SplashScreenActivity,
    val TYPE: Int,
) :
    () -> Any {
    override operator fun invoke(): Any=
            when(TYPE){
                // Types 0 and 3 give the factory, 1 and 4 the store, and 2 or any other value the
                // creation extras; callers must cast the Any result.
                0-> activity.defaultViewModelProviderFactory
                1-> activity.viewModelStore
                3-> activity.defaultViewModelProviderFactory
                4-> activity.viewModelStore
                2-> activity.defaultViewModelCreationExtras
                else-> activity.defaultViewModelCreationExtras
            }

}
