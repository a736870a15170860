package holders

/** Keeps the object ([owner]) whose gesture callbacks a shared listener forwards to. */
class CallbackHolder(val owner: Any)
