package data

import storage.LocalStorage

/** Binding 8: the repositories' access to the on-device [LocalStorage]. */
class LocalDataSource(val storage: LocalStorage)
