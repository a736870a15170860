package app.scope

import okhttp3.MultipartBody

/**
 * CompositeScope (left out: R8 merged several library classes into it) is okhttp's
 * MultipartBody.Builder when its kind is 9; this gives the served library's builder, with a fresh
 * random boundary, for the forms that create a CompositeScope(9).
 */
fun CompositeScope(kind: Int): MultipartBody.Builder = MultipartBody.Builder()
