/*
 * Collects each Resource from a flow into StoryViewModel. The Resource becomes the current
 * storyState and is also cached under the key that cacheKey builds from kind and enabled, so a
 * later lookup with the same pair finds the latest value.
 */
package app.chat.state;

import app.event.Resource;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

public final class CacheEntryCollector implements FlowCollector {

    public final StoryViewModel owner;
    public final int kind;
    public final boolean enabled;

    public CacheEntryCollector(StoryViewModel storyViewModel, int i, boolean z) {
        this.owner = storyViewModel;
        this.kind = i;
        this.enabled = z;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        StoryViewModel storyViewModel = this.owner;
        storyViewModel.storyState.setValue((Resource) obj);
        // The cache is written after the state, with the same object and no copy.
        storyViewModel.storyCache.put(StoryViewModel.cacheKey(this.kind, this.enabled), (Resource) obj);
        return kotlin.Unit.INSTANCE;
    }
}
