package app.misc

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import okhttp3.MultipartBody

/*
 * The helpers of this package in the call form the account screen writes them in (receiver as
 * first argument).
 */

/** The multipart form of [fields] (see Map.buildMultipartBody). */
fun buildMultipartBody(fields: Map<String, Any>): MultipartBody = fields.buildMultipartBody()

/** Navigates with [actionId] when the current destination knows it (see NavController.navigateSafely). */
fun navigateSafely(navController: NavController, actionId: Int, bundle: Bundle? = null) =
    navController.navigateSafely(actionId, bundle)

/**
 * The value a screen opened from [fragment] hands back under [key] (written with
 * setPreviousResult into this entry's saved state); null when the fragment's entry is not the
 * current one.
 */
fun getNavigationResult(fragment: Fragment, key: String): LiveData<Any?>? =
    fragment.findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Any?>(key)
