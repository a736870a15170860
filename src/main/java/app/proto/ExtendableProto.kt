package app.proto

/**
 * A protobuf message that carries extension fields besides its own.
 */
interface ExtendableProto {
    /**
     * Extension values of this message, kept sorted by field number.
     */
    val extensions: ExtensionSet
}
