// Joins okhttp3.MultipartBody: its multipart media types (MediaType.FORM is MultipartBody.FORM).
package app.network

typealias MediaType = okhttp3.MultipartBody
