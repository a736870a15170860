package app.selection

import app.event.Resource
import ir.soldevia.hami.model.SelectionContainer

/**
 * The item list that an event of app.chat.state.SelectionViewModel (its `events`, typed Any)
 * carries: a Success holds a SelectionContainer; Loading and Error carry none. Kept in its own
 * package so that only the selection sheet, which imports it, sees this extension.
 */
val Any.data: SelectionContainer?
    get() = (this as? Resource)?.payload as? SelectionContainer

/** The selection sheet's name for the list of its list part ([ui.binding.DualListBinding.firstList]). */
val ui.binding.DualListBinding.recycler: androidx.recyclerview.widget.RecyclerView
    get() = firstList
