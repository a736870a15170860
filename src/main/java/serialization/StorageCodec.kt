package serialization

/** The codec that [storage.LocalStorage] writes its values with, set up by [options]. */
class StorageCodec(val options: CodecOptions)
