/*
 * ViewModel exposing one MutableLiveData under two fields and sharing a static count in
 * SharedState. Construction increments the count and launches CollectLiveDataLambda in
 * viewModelScope, and onCleared decrements it.
 */
package app.media;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.EmptyList;

public final class DataViewModel extends ViewModel {

	public final MutableLiveData<Object> mutableState = new MutableLiveData<>();

	/**
	 * The same object as mutableState, not a read-only copy.
	 */
	public final MutableLiveData<Object> state = this.mutableState;

	@Override
	protected final void onCleared() {
		SharedState.refCount -= 1;
		// Only the last cleared instance resets the value. With two live models, clearing one
		// leaves the count at 1 and sharedValue untouched.
		if (SharedState.refCount == 0) {
			SharedState.sharedValue = EmptyList.INSTANCE;
		}
	}

	public DataViewModel() {
		SharedState.refCount += 1;
		BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectLiveDataLambda(this, null));
	}

}
