package app.event

/** The payload of a state (the loaded data of a [Success]). */
val Resource.data: Any?
    get() = payload

/** The message of a state: an [Error] carries it as its tag. */
val Resource.message: String?
    get() = tag
