package serialization

/** Settings of a [StorageCodec] (binding 9 builds it with the defaults). */
class CodecOptions
