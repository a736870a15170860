package app.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/*
 * The getter forms of the view-model owner properties (viewModelStore, defaultViewModelCreationExtras,
 * defaultViewModelProviderFactory): androidx declares them as Kotlin properties, which Kotlin code
 * cannot call by their getter names.
 */

fun ViewModelStoreOwner.getViewModelStore(): ViewModelStore = viewModelStore

fun HasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras(): CreationExtras =
    defaultViewModelCreationExtras

fun HasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
    defaultViewModelProviderFactory
