/*
 * Keeps one ArrayList of nodes that does one of several jobs, depending on how the builder was
 * made. It can be a stack that builds a JSON tree token by token, an ordered table of adapter
 * entries searched by class, a list of keyframes turned into an animation, or a set of allowed
 * characters for cleaning file names. For JSON, parseNext reads one token and pushes a container
 * or key node, or hands a scalar to addValue. At the end of a container it calls tryCollapse,
 * which pops the finished node and stores it in its parent. The jobs cannot mix, because the
 * parse, lookup and keyframe methods cast the list's elements to the type their job expects.
 */
package app.json

// Moved whole out of src/main/java (not built): library code that R8 merged into one class, served by
// those libraries themselves: Sentry's JsonObjectDeserializer (the node stack over io.sentry.vendor.gson
// JsonReader), Glide's registry lookup of encoders/adapters by type, Lottie's keyframe/animation parsing.
// Nothing in the app builds it.

import animations.KeyframeAnimation
import animations.PathAnimation
import animations.PointAnimation

import adapters.TypeAdapter

import callbacks.BoundCallback

import frames.Keyframe

import registry.AdapterEntry

import values.FixedValue

import io.sentry.JsonObjectReader
import io.sentry.m0_2
import io.sentry.o0_2
import io.sentry.p0_2
import io.sentry.q0_2
import io.sentry.r0_2
import io.sentry.s0_2
import io.sentry.t0_2
import io.sentry.vendor.gson.stream.JsonReader

import java.util.ArrayList

class JsonNodeBuilder : NodeSource {
    @JvmField
    val nodes: ArrayList<Any?>

    constructor(kind: Int) {
        nodes = when (kind) {
            // Kind 3 fills the list with the 64 characters that sanitizeName keeps. Every other
            // kind, including 4, starts empty.
            3 -> ArrayList<Any?>(('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '_')
            4 -> ArrayList()
            else -> ArrayList()
        }
    }

    /**
     * A null argument gives an empty builder. Otherwise the elements are copied, so later changes
     * to the argument do not reach this builder.
     */
    constructor(nodes: List<Any?>?) {
        if (nodes == null) {
            this.nodes = ArrayList(0)
        } else {
            this.nodes = ArrayList(nodes)
        }
    }

    constructor(nodes: ArrayList<Any?>) {
        // Keeps the caller's list itself, so the caller and the builder see each other's additions
        // and removals.
        this.nodes = nodes
    }

    /**
     * Returns the adapter of the first entry whose type is the requested class or a supertype of
     * it, so registration order decides between overlapping entries. With entries for Object and
     * then String, a String lookup gets the Object adapter. Returns null when nothing matches or
     * the list is empty.
     */
    @Synchronized
    fun findTypeAdapter(type: Class<*>?): TypeAdapter? {
        val adapters: ArrayList<*> = nodes
        var i = 0
        val size = adapters.size
        while (i < size) {
            val entry = adapters[i] as AdapterEntry
            val isAssignableFrom = entry.type.isAssignableFrom(type!!)
            if (isAssignableFrom) {
                return entry.adapter
            }
            i++
        }
        return null
    }

    fun peekTop(): p0_2? {
        
        // An empty stack yields null, which addValue reads as "no root yet".
        if (nodes.isEmpty()) {
            return null
        }
        val top = com.google.android.material.datepicker.f_2.i(1, nodes) as p0_2
        return top
    }

    fun tryCollapse(): Boolean {
        // A single remaining node is the finished root. Returning true tells parseNext to stop,
        // and the root stays in the list.
        if (nodes.size == 1) {
            
            return true
        }
        val valueNode = peekTop()
        
        // The finished node is removed before its parent is examined. If the new top is neither an
        // s0_2 nor a q0_2, the node is dropped.
        pop()
        // A pending s0_2 key means the finished node belongs to an object. The key is popped too,
        // and the value is stored under it in the r0_2 below, replacing any earlier value with the
        // same key.
        if (peekTop() is s0_2) {
            val property = peekTop() as s0_2?
            pop()
            val peek = peekTop() as r0_2?

            if (property != null && valueNode != null && peek != null) {
                val k = property.a
                
                peek.a[k] = valueNode.value
            }
        } else if (peekTop() is q0_2) {
            val array = peekTop() as q0_2?
            if (valueNode != null && array != null) {
                val v = valueNode.value
                
                array.a.add(v)
            }
        }
        return false
    }

    fun addValue(nextValue: o0_2): Boolean {
        
        // Shared path for ordinals 5 to 8: the wrapper's l() supplies the value, which may be
        // null.
        val value = nextValue.l()
                
        // With no open container, a non-null scalar is the whole document, so it becomes the root
        // and true ends parsing. A null scalar in this position matches no branch and is
        // discarded.
        if (peekTop() == null && value != null) {
            
            val rootNode = t0_2(value)
            nodes.add(rootNode)
            
            return true
        } else if (peekTop() is s0_2) {
            
            val property = peekTop() as s0_2?
            pop()
            
            val peek = peekTop() as r0_2?
            val key = property!!.a
            
            peek!!.a[key] = value
        } else if (peekTop() is q0_2) {
            
            val array = peekTop() as q0_2?
            
            array!!.a.add(value)
        }
        return false
    }

    /**
     * Consumes one token, updates the stack, then calls itself until a branch reports done, so one
     * call parses a whole value. Trace for ordinals 2, 4, 0, 1, 3: push r0_2, push s0_2, push
     * q0_2. Then tryCollapse pops the q0_2 and the s0_2 and stores the q0_2's value in the r0_2
     * under the key. Finally, one node remains and parsing stops.
     */
    fun parseNext(objectReader: JsonObjectReader) {
        val tokenIndex = (objectReader.p as JsonReader).q0().ordinal
        val reader = objectReader.p as JsonReader
        val done: Boolean
        when (tokenIndex) {
            0 -> {
                
                // The reader is moved past the token before the node is pushed; ordinals 2 and 3
                // do this through objectReader instead.
                reader.a()
                nodes.add(q0_2())
                done = false
            }

            1 -> {
                
                reader.v()
                done = tryCollapse()
            }

            2 -> {
                
                objectReader.h()
                nodes.add(r0_2())
                done = false
            }

            3 -> {
                
                objectReader.l()
                done = tryCollapse()
            }

            4 -> {
                val n = reader.Z()
                
                nodes.add(s0_2(n))
                done = false
            }

            5 -> {
                
                done = addValue(m0_2(objectReader, 0))
            }

            6 -> {
                
                done = addValue(BoundCallback(16, this, objectReader))
            }

            7 -> {
                
                done = addValue(m0_2(objectReader, 1))
            }

            8 -> {
                
                reader.j0()
                done = addValue(FixedValue(15))
            }

            // Ordinal 9 stops without touching the stack.
            9 -> {
                done = true
            }

            else -> {
                done = false
            }
        }
        if (!done) {
            parseNext(objectReader)
        }
    }

    fun pop() {
        
        // Popping an empty stack does nothing, so callers can pop without checking the size first.
        if (nodes.isEmpty()) {
            return
        }
        val index = nodes.size - 1
        nodes.removeAt(index)
    }

    /**
     * The first node decides the animation type. An empty list throws here, and a first node that
     * is not a Keyframe throws ClassCastException. The list itself is handed over, not a copy.
     */
    override fun toObjectContainer(): KeyframeAnimation {
        return if ((nodes[0] as Keyframe).isStatic()) 
            PointAnimation(1, nodes) 
        else PathAnimation(nodes)
    }

    override fun getNodes(): List<Any?> {
        
        return nodes
    }

    /**
     * True only for exactly one static keyframe; an empty list returns false without casting
     * anything.
     */
    override fun isSingleNode(): Boolean {
        if (nodes.size == 1) {
            if ((nodes[0] as Keyframe).isStatic()) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces each base-name character missing from nodes with '_' and leaves the text after the
     * last dot unfiltered. It then trims the base so that base, dot and extension fit in 255
     * characters. "my file!.txt" becomes "my_file_.txt". "archive." has an empty extension, so its
     * dot is replaced too, giving "archive_". Only a kind-3 builder holds characters, so any other
     * builder turns every character into '_'.
     */
    fun sanitizeName(s: String): String {
        var name = s
        val extension = name.substringAfterLast('.', "")
        if (extension.length > 0) {
            name = name.removeSuffix(".$extension")
        }
        val chars = ArrayList<Char>(name.length)
        var i = 0
        while (i < name.length) {
            var c = name[i]
            
            if (!nodes.contains(c)) {
                c = '_'
            }
            chars.add(c)
            i++
        }
        var result = chars.joinToString("")
        val maxLength = 254 - extension.length
        if (result.length > maxLength) {
            
            result = result.substring(0, maxLength)
        }
        return if (extension.length > 0) {
            "$result.$extension"
        } else result
    }

}
