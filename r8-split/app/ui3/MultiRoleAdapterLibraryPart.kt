package app.ui3

// Split off app.ui3.MultiRoleAdapter (an R8 merge of library callback classes: Glide model loader
// factories, Sentry send-cached-envelope factory, androidx core insets/fling/accessibility helpers,
// Sentry replay text layout, kotlin-reflect annotation visitors). Left out of the build: these
// members are library code that the served libraries hold themselves, written against their
// private internals, with no caller in the app:
// - the ArgumentVisitor members: kotlin-reflect's
//   ReadKotlinClassHeaderAnnotationVisitor.KotlinSerializedIrArgumentVisitor (only argument "b",
//   the serialized-IR string array, gets a collector: its private serializedIrArrayVisitor()).
// - onMenuItemClick (MenuClickListener/ToolbarMenuListener): appcompat ToolbarActionBar's private
//   menu clicker, mWindowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL = 0, item)
//   (ToolbarActionBar is a library-internal class; appcompat installs it itself).
// - the Context constructor (kind 19, target ContextProvider(context, 1)) and assertExhausted
//   (ErrorFactory.fromIterator): R8-merged library members; ContextProvider and ErrorFactory are
//   library classes under mangled names, declared nowhere in the app, and nothing calls either.
import annotations.ArgumentVisitor
import annotations.ArrayVisitor
import android.content.Context
import android.view.MenuItem
import app.dispatch4.MenuClickListener
import app.dispatch4.ToolbarAppBar
import constants.ClassLiteral

import contexts.ContextProvider

import errors.ErrorFactory
import menus.ToolbarMenuListener

import names.QualifiedName
import names.SimpleName
import visitors.ArrayArgumentCollector

/**
 * One object plays several roles. The target is cast only in onMenuItemClick, so an instance whose
 * target is not a ToolbarAppBar throws ClassCastException there.
 */
class MultiRoleAdapterLibraryPart(@JvmField val kind: Int, @JvmField var target: Any?) :
    ArgumentVisitor,
    MenuClickListener,
    ToolbarMenuListener {

    /**
     * The argument callbacks ignore their input. Only createForType can hand back a visitor.
     */
    override fun onLoadFailed(
        name: SimpleName,
        classId: QualifiedName,
        entryName: SimpleName
    ) {
        
    }

    override fun onLoadStart(name: SimpleName, value: ClassLiteral) {
        
    }

    override fun onEvent(name: SimpleName, value: Any?) {
        
    }

    /**
     * Nested annotation arguments get no visitor, so they are skipped.
     */
    override fun createNestedVisitor(classId: QualifiedName, name: SimpleName): ArgumentVisitor? {
        return null
    }

    override fun createForType(name: SimpleName): ArrayVisitor? {
        
        // Only the argument named "b" gets a collector; every other name returns null and is not
        // visited.
        if ("b" == name.asString()) {
            return ArrayArgumentCollector(this, 2)
        }
        return null
    }

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        // 0 is Window.FEATURE_OPTIONS_PANEL. The Boolean from the window callback is returned
        // unchanged as the handled flag.
        return (target as ToolbarAppBar)
            .toolbarHost
            .windowCallback.onMenuItemSelected(0, menuItem)
    }

    companion object {
        @JvmStatic
        fun assertExhausted(list: List<*>) {
            // The iterator is passed on instead of the list, so the error is built from the first
            // leftover element onward.
            val iterator = list.iterator()
            // Passes only for an empty list; any remaining element throws.
            if (iterator.hasNext()) throw ErrorFactory.fromIterator(iterator)
        }
    }

    /**
     * Instances from this constructor hold a ContextProvider, so calling onMenuItemClick on them
     * fails the cast.
     */
    constructor(context: Context) : this(19, ContextProvider(context, 1))
}
