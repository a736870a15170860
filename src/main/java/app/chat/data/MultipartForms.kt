package app.chat.data

import app.network2.ApiService
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

/** CompositeScope kind 9's setContentType: sets the multipart type of the body, MultipartBody.FORM for a form. */
fun MultipartBody.Builder.setContentType(type: MediaType): MultipartBody.Builder = setType(type)

/** CompositeScope kind 9's addTextPart: adds the form field [name] with the text [value]. */
fun MultipartBody.Builder.addTextPart(name: String, value: String): MultipartBody.Builder =
    addFormDataPart(name, value)

/**
 * Sets the permissions of participant [participant] of thread [thread]: the same request as
 * [ApiService.addParticipant] (POST messenger/threads/{thread}/participants/{participant}, the
 * form's _method PUT making it an update).
 */
suspend fun ApiService.updatePermissions(thread: String, participant: String, body: RequestBody): Response<*> =
    addParticipant(thread, participant, body)
