package app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

/*
 * The view-model suppliers of the fragments read the activity's view-model pieces through their
 * Java getter names; ComponentActivity declares them as Kotlin properties.
 */

fun ComponentActivity.getViewModelStore(): ViewModelStore = viewModelStore

fun ComponentActivity.getDefaultViewModelCreationExtras(): CreationExtras = defaultViewModelCreationExtras

fun ComponentActivity.getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = defaultViewModelProviderFactory
