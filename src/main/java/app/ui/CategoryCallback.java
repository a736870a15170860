/*
 * Handles two kinds of updates for the category bottom sheet, chosen by the kind given at
 * construction. Kind 0 receives a Resource from a selection request. On success it hides the
 * progress bar and shows only the items whose parent id matches the id in the sheet's arguments.
 * On error it hides progress and passes false to setLoadingState, and for any other resource it
 * passes true. Every other kind receives a list of selected items and either shows the first
 * item's children or falls back to the data held by the view model's result.
 */
package app.ui;

import com.google.android.material.appbar.MaterialToolbar;

import collections.CollectionExtensions;
import collections.EmptyListHolder;
import core.Unit;
import functions.Function1;
import ir.soldevia.hami.fragment.CategoryBottomSheetFragment;
import ir.soldevia.hami.model.SelectionContainer;
import ir.soldevia.hami.model.SelectionItem;
import resource.Error;
import resource.Resource;
import resource.Success;
import callbacks.StringExt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CategoryCallback implements Function1 {
   /**
    * 0 selects the Resource handler; every other value selects the list handler.
    */
   public final int kind;
   public final CategoryBottomSheetFragment fragment;

   public CategoryCallback(CategoryBottomSheetFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object it) {
      switch (this.kind) {
         case 0: {
            Resource resource = (Resource) it;
            CategoryBottomSheetFragment fragment = this.fragment;
            if (resource instanceof Success) {
               fragment.hideProgressBar();
               SelectionContainer selectionContainer = (SelectionContainer) ((Success) resource).data;
               if (selectionContainer != null) {
                  Iterable list = selectionContainer.getData();
                  // When the container or its data is null, the progress bar is still hidden but
                  // setItems is not called, so the previous items stay.
                  if (list != null) {
                     List items = new ArrayList();
                     Iterator iterator = list.iterator();

                     while (iterator.hasNext()) {
                        Object element = iterator.next();
                        SelectionItem item = (SelectionItem) element;
                        String parentId = item.getParentId();
                        // Items with a null parent id are dropped. The argument id is turned into
                        // a string and compared with StringExt.matches on every iteration.
                        if (parentId != null
                              && StringExt.matches(parentId, String.valueOf(((SelectionArgs) fragment.argsLazy.getValue()).id), false)) {
                           items.add(element);
                        }
                     }

                     fragment.setItems(items);
                  }
               }
            } else if (resource instanceof Error) {
               fragment.hideProgressBar();
               fragment.setLoadingState(false);
            } else {
               fragment.setLoadingState(true);
            }

            return Unit.INSTANCE;
         }

         default: {
            List list = (List) it;
            CategoryBottomSheetFragment fragment = this.fragment;
            MaterialToolbar materialToolbar = fragment.toolbar;
            if (materialToolbar != null) {
               materialToolbar.setNavigationIcon(
                     fragment.requireContext().getDrawable(list != null && !list.isEmpty() ? 2131231035 : 2131231043));
            }

            Collection children;
            // Example: if the first item of the list has children [B, C], the sheet shows B and C.
            // A null or empty list, or a first item without children, restores the container data
            // from the view model, which is not filtered by parent id.
            if (list != null && !list.isEmpty()
                  && (children = ((SelectionItem) CollectionExtensions.first(list)).getChildren()) != null
                  && !children.isEmpty()) {
               List child = ((SelectionItem) CollectionExtensions.first(list)).getChildren();
               if (child == null) {
                  child = EmptyListHolder.INSTANCE;
               }

               fragment.setItems(child);
            } else {
               Resource resource = (Resource) fragment.getViewModel().result.getValue();
               if (resource != null) {
                  SelectionContainer container = (SelectionContainer) resource.data;
                  if (container != null) {
                     List data = container.getData();
                     if (data != null) {
                        fragment.setItems(data);
                     }
                  }
               }
            }

            return Unit.INSTANCE;
         }
      }
   }
}
