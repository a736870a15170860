package holders

/** A box for one value that is set after the holder is made. */
class ValueHolder {
    /**
     * Null until set; a null that was set looks the same as no value.
     */
    var value: Any? = null
}
