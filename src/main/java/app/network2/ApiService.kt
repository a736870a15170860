/*
 * Declares the app's HTTP endpoints for Retrofit, which builds an implementation that turns each
 * method into one request. The verb annotation gives the method and relative path, @Path fills the
 * braces in that path, @Query and @QueryMap append query parameters, @Field with @FormUrlEncoded
 * builds a form body, and @Body sends a model through the converter or sends a RequestBody or
 * MultipartBody (v_2 and B_2 in the imports) unchanged. Several paths are shared by more than one
 * method, which then differ only in the parameters they send. Methods come in two calling styles,
 * suspend functions and Call objects, which callers handle differently.
 */
package app.network2

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import okhttp3.MultipartBody as B_2
import okhttp3.RequestBody as v_2
import com.google.gson.JsonObject as p_2
import ir.soldevia.hami.model.ActivityModel
import ir.soldevia.hami.model.ChatContainer
import ir.soldevia.hami.model.ChatDialog
import ir.soldevia.hami.model.ChatMessage
import ir.soldevia.hami.model.ChatMessageContainer
import ir.soldevia.hami.model.CommentContainer
import ir.soldevia.hami.model.DeviceInfo
import ir.soldevia.hami.model.Empty
import ir.soldevia.hami.model.Home
import ir.soldevia.hami.model.InquiryAction
import ir.soldevia.hami.model.InquiryContainer
import ir.soldevia.hami.model.InquiryRequest
import ir.soldevia.hami.model.MediaAction
import ir.soldevia.hami.model.MediaContainer
import ir.soldevia.hami.model.MediaListModel
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.NoticeModel
import ir.soldevia.hami.model.Options
import ir.soldevia.hami.model.Participant
import ir.soldevia.hami.model.Payment
import ir.soldevia.hami.model.PaymentContainer
import ir.soldevia.hami.model.ProductAction
import ir.soldevia.hami.model.ProductContainer
import ir.soldevia.hami.model.ProfileAction
import ir.soldevia.hami.model.ResponseModel
import ir.soldevia.hami.model.SavedMediaListModel
import ir.soldevia.hami.model.SavedMediaModel
import ir.soldevia.hami.model.SelectionContainer
import ir.soldevia.hami.model.ShopAction
import ir.soldevia.hami.model.ShowCommentModel
import ir.soldevia.hami.model.SplashContainer
import ir.soldevia.hami.model.StatisticsModel
import ir.soldevia.hami.model.StoryAction
import ir.soldevia.hami.model.StoryContainer
import ir.soldevia.hami.model.StoryListModel
import ir.soldevia.hami.model.StoryModel
import ir.soldevia.hami.model.User
import ir.soldevia.hami.model.UserAction
import ir.soldevia.hami.model.UserAuth
import ir.soldevia.hami.model.UserListModel
import ir.soldevia.hami.model.UserModel

/**
 * Suspend methods that return a bare body type throw retrofit2.HttpException on a non-2xx status,
 * those returning Response<T> hand back the status with body() null on failure, and Call methods
 * send nothing until the caller runs execute() or enqueue().
 */
interface ApiService {

    @POST("device-info")
    suspend fun postDeviceInfo(@Body info: DeviceInfo): Response<Empty>

    @GET("city/{city_id}")
    suspend fun getCity(@Path("city_id") cityId: String): Response<SelectionContainer>

    @GET("city/{city_id}/market")
    suspend fun getCityMarket(@Path("city_id") cityId: String): Response<SelectionContainer>

    @GET("media")
    suspend fun getMedia(@QueryMap query: @JvmSuppressWildcards Map<String, String>): MediaContainer

    @GET("user/savedMedia")
    suspend fun getSavedMediaQuery(@QueryMap query: @JvmSuppressWildcards Map<String, String>): MediaContainer

    @GET("user/media")
    suspend fun getMediaQuery(@QueryMap query: @JvmSuppressWildcards Map<String, String>): MediaContainer

    /**
     * Same path as getMediaQuery, but with only type and page parameters, and as a Call the caller
     * must execute or enqueue.
     */
    @GET("user/media")
    fun getMediaByType(@Query("type") type: String, @Query("page") page: Int): Call<MediaListModel>

    @GET("media/story/{id}")
    fun getStoryMedia(@Path("id") id: Int): Call<MediaListModel>

    /**
     * p_2 is Gson's JsonObject per the imports, so the answer stays untyped JSON instead of being
     * mapped to a model; the same holds for the media visitor and fetchInstagramMedia calls.
     */
    @PUT("slide/update/{id}")
    fun updateSlide(@Path("id") id: Int): Call<p_2>

    @GET("product")
    suspend fun getProductList(@QueryMap query: @JvmSuppressWildcards Map<String, String>): ProductContainer

    @GET("user/product")
    suspend fun getUserProducts(@QueryMap query: @JvmSuppressWildcards Map<String, String>): ProductContainer

    @GET("notice")
    fun getNotice(): Call<NoticeModel>

    @FormUrlEncoded
    @POST("media/report")
    fun reportMedia(
        @Field("media_id") mediaId: Int,
        @Field("content") content: String
    ): Call<ResponseModel>

    @DELETE("user/follower/{id}")
    fun unfollowUser(@Path("id") id: Int): Call<ResponseModel>

    /**
     * Same DELETE path as unfollowUser; the extra user_id query parameter is the only difference
     * in the request.
     */
    @DELETE("user/follower/{id}")
    fun removeFollower(
        @Path("id") id: Int,
        @Query("user_id") userId: Int
    ): Call<ResponseModel>

    @FormUrlEncoded
    @POST("user/follower")
    fun followUser(@Field("follow_id") id: Int): Call<UserModel>

    @GET("user/{id}/following")
    fun getFollowing(
        @Path("id") id: Int,
        @Query("page") page: Int
    ): Call<UserListModel>

    @GET("user/{id}/follower")
    fun getFollowers(
        @Path("id") id: Int,
        @Query("page") page: Int
    ): Call<UserListModel>

    @GET("user/unread-count")
    suspend fun getUnreadCount(): Response<Options>

    @GET("messenger/threads")
    suspend fun getThreads(@QueryMap query: @JvmSuppressWildcards Map<String, String>): Response<ChatContainer>

    @GET("messenger/threads/{thread}/load")
    suspend fun loadThread(@Path("thread") thread: String): Response<ChatDialog>

    /**
     * The page argument fills the {message} segment of the path.
     */
    @GET("messenger/threads/{thread}/messages/page/{message}")
    suspend fun getMessagePage(
        @Path("thread") thread: String,
        @Path("message") page: String
    ): Response<ChatMessageContainer>

    /**
     * The {message} segment names which message to change, while the form field message carries
     * its new text.
     */
    @FormUrlEncoded
    @PUT("messenger/threads/{thread}/messages/{message}")
    suspend fun updateMessage(
        @Path("thread") thread: String,
        @Path("message") message: String,
        @Field("message") body: String
    ): Response<Empty>

    @DELETE("messenger/threads/{thread}/messages/{message}")
    suspend fun deleteMessage(
        @Path("thread") thread: String,
        @Path("message") message: String
    ): Response<Empty>

    @PUT("messenger/threads/{thread}/lockout")
    suspend fun lockoutThread(@Path("thread") thread: String): Response<Empty>

    @POST("login")
    suspend fun login(@Body user: User): Response<UserAuth>

    @POST("verification")
    suspend fun submitVerification(@Body user: User): Response<UserAuth>

    @GET("shop/{id}")
    suspend fun getShopProfile(@Path("id") id: Int): Response<ProfileAction>

    @GET("shop")
    suspend fun getShops(@QueryMap query: @JvmSuppressWildcards Map<String, String>): Response<SelectionContainer>

    @GET("product/label")
    suspend fun getProductLabels(): Response<SelectionContainer>

    @GET("category")
    suspend fun getCategories(@QueryMap query: @JvmSuppressWildcards Map<String, String>): Response<SelectionContainer>

    @POST("register")
    suspend fun register(@Body user: User): Response<UserAuth>

    /**
     * The {type} segment picks the sub-route under the thread, and the RequestBody goes out with
     * whatever content type it was built with.
     */
    @POST("messenger/threads/{thread}/{type}")
    suspend fun sendThreadMessage(
        @Path("thread") thread: String,
        @Path("type") type: String,
        @Body body: v_2
    ): Response<ChatMessage>

    @GET("user/shop/category")
    suspend fun getShopCategories(): Response<SelectionContainer>

    @POST("user/shop")
    suspend fun createShop(@Body body: v_2): Response<ShopAction>

    @GET("user/savedMedia/collection")
    fun getSavedCollections(): Call<SavedMediaListModel>

    @GET("user/inquiry/{thread_id}/request")
    suspend fun getInquiryRequest(@Path("thread_id") id: String): Response<InquiryRequest>

    @POST("user/inquiry")
    suspend fun createInquiry(@Body body: v_2): Response<InquiryAction>

    /**
     * Unlike the other inquiry calls, this returns the body directly, so a failed status surfaces
     * as an exception.
     */
    @GET("user/inquiry")
    suspend fun getInquiries(@QueryMap query: @JvmSuppressWildcards Map<String, String>): InquiryContainer

    @GET("user/inquiry/{id}")
    suspend fun getInquiry(@Path("id") id: Int): Response<InquiryAction>

    @POST("user/inquiry/rate")
    suspend fun rateInquiry(@Body body: v_2): Response<InquiryAction>

    @FormUrlEncoded
    @PUT("user/inquiry/accept")
    suspend fun acceptInquiry(@Field("inquiry_id") inquiryId: Int): Response<InquiryAction>

    @GET("user/thread/{id}")
    suspend fun getUserThread(@Path("id") id: Int): Response<ChatDialog>

    @POST("messenger/privates")
    suspend fun createPrivateChat(@Body body: v_2): Response<ChatDialog>

    /**
     * Sends the caller-built body by POST to user, while getUser reads the same path with GET.
     */
    @POST("user")
    suspend fun updateUser(@Body body: v_2): Response<UserAction>

    @GET("user")
    suspend fun getUser(): Response<UserAction>

    @FormUrlEncoded
    @PUT("user/media/{id}")
    fun updateMediaTitle(
        @Path("id") id: Int,
        @Field("title") title: String
    ): Call<MediaModel>

    /**
     * Same PUT path as updateMediaTitle, but only the status field is sent, so the title is not
     * part of this request.
     */
    @FormUrlEncoded
    @PUT("user/media/{id}")
    fun updateMediaStatus(
        @Path("id") id: Int,
        @Field("status") status: Int
    ): Call<ResponseModel>

    @POST("user/product")
    suspend fun createProduct(@Body body: v_2): Response<ProductAction>

    @GET("user/product/{id}")
    suspend fun getProduct(@Path("id") id: Int): Response<ProductAction>

    @GET("product/{id}")
    suspend fun getProductDetail(@Path("id") id: Int): Response<ProductAction>

    /**
     * Retrofit matches arguments by annotation, so the body coming before the id changes nothing
     * in the request.
     */
    @POST("user/product/{id}")
    suspend fun updateProduct(
        @Body body: v_2,
        @Path("id") id: Int
    ): Response<ProductAction>

    @GET("init")
    suspend fun getInitData(): Response<SplashContainer>

    /**
     * Three methods call GET story: this one sends user_id and page, getUserStories only user_id,
     * and getStoryFeed only page, returning its container directly.
     */
    @GET("story")
    fun getStories(
        @Query("user_id") userId: Int,
        @Query("page") page: Int
    ): Call<StoryListModel>

    /** The stories of one user (first page of GET story?user_id), asked for by the feed avatar tap. */
    @GET("story")
    fun getUserStories(@Query("user_id") userId: Int): Call<StoryListModel>

    @GET("story")
    suspend fun getStoryFeed(@Query("page") page: Int): StoryContainer

    @GET("story/{id}/{type}")
    suspend fun getStory(
        @Path("id") id: Int,
        @Path("type") type: String
    ): Response<StoryAction>

    @FormUrlEncoded
    @PUT("user/story/{id}")
    fun updateStory(
        @Path("id") id: Int,
        @Field("media_id") mediaId: Int,
        @Field("remove") remove: Int
    ): Call<StoryModel>

    @DELETE("user/story/{id}")
    fun deleteStory(@Path("id") id: Int): Call<ResponseModel>

    @POST("user/story/{id}")
    fun replyStory(
        @Path("id") id: Int,
        @Body requestBody: v_2
    ): Call<StoryModel>

    @GET("user/story/{id}/edit")
    fun getStoryForEdit(@Path("id") id: Int): Call<StoryModel>

    @POST("user/story")
    fun createStory(@Body requestBody: v_2): Call<StoryModel>

    @POST("logout")
    suspend fun logout(): Response<Empty>

    @POST("notification/message/{id}")
    fun sendNotificationMessage(
        @Path("id") id: String,
        @Body body: v_2
    ): Call<ResponseModel>

    @DELETE("user/savedMedia/collection/{id}")
    fun deleteSavedCollection(@Path("id") id: Int): Call<ResponseModel>

    /**
     * media_ids is a single string field, so any list of ids must be joined by the caller before
     * the call.
     */
    @FormUrlEncoded
    @PUT("user/savedMedia/collection/{id}")
    fun updateSavedCollection(
        @Path("id") id: Int,
        @Field("media_ids") ids: String
    ): Call<SavedMediaModel>

    /**
     * Shares the PUT of updateSavedCollection but sends name and image instead of media_ids.
     */
    @FormUrlEncoded
    @PUT("user/savedMedia/collection/{id}")
    fun renameSavedCollection(
        @Path("id") id: Int,
        @Field("name") name: String, @Field("image") image: Int
    ): Call<SavedMediaModel>

    /**
     * Removing from a collection goes by POST to a destroy path with form fields, while
     * deleteSavedMedia uses DELETE with the id in the path.
     */
    @FormUrlEncoded
    @POST("user/savedMedia/destroy")
    fun removeSavedMedia(
        @Field("collection_id") id: Int,
        @Field("media_ids") ids: String
    ): Call<ResponseModel>

    @DELETE("user/savedMedia/{id}")
    fun deleteSavedMedia(@Path("id") id: Int): Call<ResponseModel>

    @FormUrlEncoded
    @PUT("user/savedMedia/{id}")
    fun moveSavedMedia(
        @Path("id") id: Int,
        @Field("media_ids") ids: String,
        @Field("collection_id") collectionId: Int
    ): Call<ResponseModel>

    @FormUrlEncoded
    @POST("user/savedMedia")
    fun addSavedMedia(@Field("media_id") id: Int): Call<ResponseModel>

    /**
     * Likes the media for the signed-in user, or takes the like back when it was already liked
     * (the feed flips its like state and count locally without waiting for the answer).
     */
    @FormUrlEncoded
    @POST("user/like")
    fun toggleLike(@Field("media_id") id: Int): Call<ResponseModel>

    /** Takes the signed-in user's like of the media back. */
    @DELETE("user/like/{id}")
    fun disLike(@Path("id") id: Int): Call<ResponseModel>

    @FormUrlEncoded
    @POST("comment")
    fun createComment(
        @Field("commentable_id") id: Int,
        @Field("message") message: String,
        @Field("rate") rate: Int,
        @Field("type") type: String
    ): Call<ShowCommentModel>

    /**
     * Same POST comment as createComment without the rate field, so the request carries no rate at
     * all.
     */
    @FormUrlEncoded
    @POST("comment")
    fun createCommentTyped(
        @Field("commentable_id") id: Int,
        @Field("message") message: String,
        @Field("type") type: String
    ): Call<ShowCommentModel>

    @FormUrlEncoded
    @PUT("comment/{id}")
    fun updateComment(
        @Path("id") id: Int,
        @Field("message") message: String,
        @Field("rate") rate: Int
    ): Call<ShowCommentModel>

    @DELETE("comment/{id}")
    fun deleteComment(@Path("id") ids: String): Call<Empty>

    @GET("comment/{type}/{id}")
    fun getComments(
        @Path("type") type: String,
        @Path("id") id: Int,
        @Query("page") page: Int
    ): Call<CommentContainer>

    @GET("user/payment")
    suspend fun getPayments(): Response<PaymentContainer>

    @POST("payment/request")
    suspend fun requestPayment(@Body body: v_2): Response<Payment>

    @POST("user/media")
    suspend fun createMedia(@Body body: v_2): Response<MediaAction>

    @DELETE("user/media/{id}")
    fun deleteMedia(@Path("id") id: Int): Call<ResponseModel>

    /**
     * Annotation order has no effect here; both fields go out form-encoded.
     */
    @POST("payment/verify")
    @FormUrlEncoded
    suspend fun verifyPayment(
        @Field(value = "track_id") trackId: String,
        @Field(value = "order_id") orderId: String
    ): Response<Payment>

    @DELETE("user/product/{id}")
    suspend fun deleteProduct(@Path("id") id: Int): Response<Empty>

    @GET("user/shop/{id}")
    suspend fun getShopItem(@Path("id") id: Int): Response<ShopAction>

    @GET("user/activity")
    fun getActivity(@Query("page") page: Int): Call<ActivityModel>

    @GET("mediaVisitor/{id}")
    fun getMediaVisitors(@Path("id") id: Int): Call<UserListModel>

    /**
     * The id goes in a form field here, while updateMediaVisitor puts it in the path.
     */
    @FormUrlEncoded
    @POST("mediaVisitor")
    fun addMediaVisitor(@Field("id") id: Int): Call<p_2>

    @PUT("mediaVisitor/{id}")
    fun updateMediaVisitor(@Path("id") id: Int): Call<p_2>

    @GET("notice/dialog")
    suspend fun getNoticeDialog(): Response<NoticeModel>

    @FormUrlEncoded
    @POST("media/instagram")
    fun fetchInstagramMedia(@Field("url") url: String): Call<p_2>

    @GET("statistic")
    fun getStatistics(): Call<StatisticsModel>

    @FormUrlEncoded
    @POST("user/rate")
    fun rateUser(
        @Field("who_id") id: Int,
        @Field("status") status: Int
    ): Call<ResponseModel>

    @POST("user/shop/meta")
    suspend fun postShopMeta(@Body body: B_2): Response<ShopAction>

    @POST("user/shop/{id}")
    suspend fun updateShop(
        @Path("id") id: Int,
        @Body body: B_2
    ): Response<ShopAction>

    @GET("home")
    suspend fun getHome(): Response<Home>

    /**
     * Thread and participant both fill path segments, and the RequestBody carries any further
     * data.
     */
    @POST("messenger/threads/{thread}/participants/{participant}")
    suspend fun addParticipant(
        @Path("thread") thread: String,
        @Path("participant") participant: String,
        @Body body: v_2
    ): Response<Participant>
}
