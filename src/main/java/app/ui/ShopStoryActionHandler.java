/*
 * Reacts to the result of a story request made for the shop item at position. A success with data
 * calls updateStoryState with false and navigates to the story screen. An error calls it with
 * false, and any other resource calls it with true.
 */
package app.ui;

import androidx.navigation.fragment.NavHostFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ir.soldevia.hami.R;
import ir.soldevia.hami.fragment.ShopFragment;
import ir.soldevia.hami.model.StoryAction;
import app.event.Error;
import app.event.Resource;
import app.event.Success;

public final class ShopStoryActionHandler implements Function1 {
    public final ShopFragment fragment;
    public final int position;

    public ShopStoryActionHandler(ShopFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final Object invoke(Object result) {
        Resource resource = (Resource) result;
        ShopFragment fragment = this.fragment;

        if (resource instanceof Success) {
            StoryAction action = (StoryAction) ((Success) resource).payload;
            // A success whose action or data is null changes nothing, so the item keeps the state
            // it had before.
            if (action != null && action.getData() != null) {
                fragment.updateStoryState(this.position, false);
                NavHostFragment.findNavController(fragment).navigate(R.id.action_shop_to_story, null, null);
            }
        } else if (resource instanceof Error) {
            fragment.updateStoryState(this.position, false);
        } else {
            fragment.updateStoryState(this.position, true);
        }

        return Unit.INSTANCE;
    }
}
