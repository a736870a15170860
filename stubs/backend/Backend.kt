// Stand-in for the app's REST backend (https://appserver.example/api/), which can't be reached here: a small
// HTTP server on this machine (loopback) that keeps users, notices, message threads and the published app
// update in memory and answers the app's calls from that data. Only the endpoints the running parts of the
// app call are served. The app reaches it through the "hami.api.base" setting (see app.di.ServiceProvider).
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class Backend {
    private val gson = Gson()
    private val users = mutableListOf<JsonObject>()
    private val tokens = mutableMapOf<String, Int>()
    private val notices = mutableListOf<JsonObject>()
    private val messages = mutableListOf<JsonObject>()
    private var update: JsonObject? = null
    private val categories = mutableListOf<JsonObject>()
    private val slides = mutableListOf<JsonObject>()
    private val stories = mutableListOf<JsonObject>()
    private val likes = mutableMapOf<Int, MutableSet<Int>>()
    private val media = mutableListOf<JsonObject>()
    private val activities = mutableMapOf<Int, MutableList<JsonObject>>()
    private val visits = mutableMapOf<Int, MutableSet<Int>>()
    private val notificationReports = mutableMapOf<String, MutableList<String>>()
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/api/"

    /** Adds a user with these fields and returns the token that signs it in. */
    @Synchronized
    fun addUser(fields: Map<String, Any?>): String {
        val user = gson.toJsonTree(fields).asJsonObject
        user.addProperty("id", users.size + 1)
        // A shop given without a status is a published one.
        user.getAsJsonObject("shop")?.let { if (!it.has("status")) it.addProperty("status", "publish") }
        users.add(user)
        val token = UUID.randomUUID().toString()
        tokens[token] = users.size
        return token
    }

    /** A copy of user [id] as the backend keeps it (the fields the app has saved). */
    @Synchronized
    fun user(id: Int): JsonObject = users[id - 1].deepCopy()

    /** Publishes an app update (the fields of the app's AppUpdate model); null withdraws it. */
    @Synchronized
    fun publishUpdate(fields: Map<String, Any?>?) {
        update = fields?.let { gson.toJsonTree(it).asJsonObject }
    }

    @Synchronized
    fun addNotice(title: String, content: String): Int = add(notices, mapOf("title" to title, "content" to content))

    /** A private message from one user to another, unread until the thread is loaded. */
    @Synchronized
    fun addMessage(thread: Int, fromUser: Int, toUser: Int, body: String) {
        add(messages, mapOf("thread_id" to thread, "from" to fromUser, "to" to toUser, "body" to body, "read" to false,
            "created_at" to now()))
    }

    /** A product category shown on the home screen. */
    @Synchronized
    fun addCategory(name: String, image: String? = null): Int = add(categories, mapOf("name" to name, "image" to image))

    /** A home-screen slide (banner) linking to [link]. */
    @Synchronized
    fun addSlide(image: String, link: String?): Int = add(slides, mapOf("image" to image, "link" to link, "type" to "shop_slide", "clicks" to 0))

    /** How often slide [id] was tapped (PUT slide/update/{id}). */
    @Synchronized
    fun slideClicks(id: Int): Int = slides[id - 1].get("clicks").asInt

    /** A user's story (the home screen's stories row) of the posts [mediaIds], newest first. */
    @Synchronized
    fun addStory(userId: Int, name: String, image: String?, mediaIds: List<Int> = emptyList()): Int =
        add(stories, mapOf("name" to name, "image" to image, "user" to users.getOrNull(userId - 1),
            "media" to mediaIds.mapNotNull { id -> media.firstOrNull { it.get("id").asInt == id } }), newestFirst = true)

    /**
     * A post of user [userId] (the feed's media), newest first; returns its id. Type 0 is a plain post (the app reads 1
     * as a loading row, 3 as a carousel); its date ("yyyy-MM-dd HH:mm:ss") is shown by the story picker.
     */
    @Synchronized
    fun addMedia(userId: Int, title: String, image: String?): Int =
        add(media, mapOf("title" to title, "image" to image, "type" to 0, "user" to users.getOrNull(userId - 1), "date" to now()), newestFirst = true)

    /** Adds an item with these fields and the next id to [list] (at the front when [newestFirst]); returns its id. */
    private fun add(list: MutableList<JsonObject>, fields: Map<String, Any?>, newestFirst: Boolean = false): Int {
        val item = gson.toJsonTree(fields).asJsonObject
        item.addProperty("id", list.size + 1)
        if (newestFirst) list.add(0, item) else list.add(item)
        return list.size
    }

    /** What the app reported of pushed notification [id] (POST notification/message/{id}): delivered, clicked, dismissed. */
    @Synchronized
    fun notificationReports(id: String): List<String> = notificationReports[id]?.toList() ?: emptyList()

    /** The ids of the users who have seen media [id] (POST mediaVisitor). */
    @Synchronized
    fun visitsOf(id: Int): Set<Int> = visits[id]?.toSet() ?: emptySet()

    /** The titles of user [userId]'s posts, newest first. */
    @Synchronized
    fun postsOf(userId: Int): List<String> = media.filter { owner(it) == userId }.map { it.get("title").asString }

    /** The ids of the media that the user has liked. */
    @Synchronized
    fun likesOf(userId: Int): Set<Int> = likes[userId]?.toSet() ?: emptySet()

    fun start(): Backend {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/api/") { exchange -> handle(exchange) }
        s.start()
        server = s
        port = s.address.port
        return this
    }

    companion object {
        /**
         * Each backend after the first listens where the first did: the app's static API client keeps the first
         * base URL it reads for the life of the process, as on a device.
         */
        private var port = 0
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        if (serveInstagramMedia(exchange)) return
        val path = exchange.requestURI.path.removePrefix("/api/").trimEnd('/')
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val (status, body) = synchronized(this) {
            val user = tokens[token]?.let { users[it - 1] }
            val method = exchange.requestMethod
            when {
                method == "GET" && path == "init" -> 200 to splash(user)
                method == "GET" && path == "home" -> 200 to home()
                method == "GET" && path == "story" -> {
                    val q = query(exchange)
                    val of = q["user_id"]?.toIntOrNull()
                    // The home row (no user_id) lists each user's story under the user's id, as story/{id}/story asks.
                    200 to page(if (of == null) storiesOfUsers() else stories.filter { it.getAsJsonObject("user")?.get("id")?.asInt == of }, q["page"]?.toIntOrNull() ?: 1)
                }
                path == "user" && user == null -> 401 to error("Unauthenticated.")
                method == "GET" && path == "user" -> 200 to userAction(user!!, null)
                method == "POST" && path == "user" -> {
                    for ((key, value) in form(exchange)) if (key != "_method" && key != "id") user!!.addProperty(key, value)
                    200 to userAction(user!!, "saved")
                }
                method == "GET" && path == "media" -> {
                    val q = query(exchange)
                    200 to page(media.filter { q["user_id"] == null || owner(it) == q["user_id"]!!.toIntOrNull() }.map { feedItem(it, user) },
                        q["page"]?.toIntOrNull() ?: 1)
                }
                method == "GET" && path.startsWith("shop/") -> {
                    val id = path.removePrefix("shop/").toIntOrNull()
                    val owner = id?.let { users.getOrNull(it - 1) }
                    if (owner == null) 404 to error("No such user: $path") else 200 to profile(owner, user)
                }
                method == "GET" && path == "messenger/threads" ->
                    if (user == null) 401 to error("Unauthenticated.") else 200 to threads(user, query(exchange)["archived"] == "1")
                method == "GET" && path == "user/activity" ->
                    if (user == null) 401 to error("Unauthenticated.")
                    else 200 to page(activities[user.get("id").asInt].orEmpty(), query(exchange)["page"]?.toIntOrNull() ?: 1)
                path == "user/like" || path.startsWith("user/like/") ->
                    if (user == null) 401 to error("Unauthenticated.") else like(user, method, path, exchange)
                method == "GET" && path == "user/unread-count" ->
                    if (user == null) 401 to error("Unauthenticated.") else 200 to unreadCount(user)
                method == "POST" && path.startsWith("notification/message/") -> {
                    val status = form(exchange)["status"] ?: return@synchronized 422 to error("status is required.")
                    notificationReports.getOrPut(path.substringAfterLast('/')) { mutableListOf() }.add(status)
                    200 to userAction(JsonObject(), status)
                }
                // Follow a user (POST user/follower, follow_id).
                method == "POST" && path == "user/follower" ->
                    if (user == null) 401 to error("Unauthenticated.") else follow(user, form(exchange)["follow_id"]?.toIntOrNull())
                // A user's followers and the users they follow (GET user/{id}/follower|following?page).
                method == "GET" && Regex("user/\\d+/(follower|following)").matches(path) -> {
                    val id = path.split('/')[1].toInt()
                    val ids = if (path.endsWith("following")) follows[id].orEmpty() else followersOf(id)
                    200 to page(ids.sorted().mapNotNull { users.getOrNull(it - 1) }.map { listedUser(it, user) },
                        maxOf(1, query(exchange)["page"]?.toIntOrNull() ?: 1))
                }
                // A product's ratings, with their summary (CommentContainer); other types' comments below.
                method == "GET" && path.startsWith("comment/product/") ->
                    200 to productRatings(path.removePrefix("comment/product/").toIntOrNull(), maxOf(1, query(exchange)["page"]?.toIntOrNull() ?: 1))
                // A post's comments (GET comment/{type}/{id}?page, POST comment).
                method == "GET" && Regex("comment/\\w+/\\d+").matches(path) -> {
                    val (_, type, id) = path.split('/')
                    200 to page(comments.filter { it.get("type").asString == type && it.get("commentable_id").asInt == id.toInt() }
                        .map { shownComment(it) }, maxOf(1, query(exchange)["page"]?.toIntOrNull() ?: 1))
                }
                method == "POST" && path == "comment" ->
                    if (user == null) 401 to error("Unauthenticated.") else postComment(user, form(exchange))
                // Rate a user (POST user/rate, who_id, status 1 good / 0 bad).
                method == "POST" && path == "user/rate" ->
                    if (user == null) 401 to error("Unauthenticated.") else rate(user, form(exchange))
                method == "GET" && path.startsWith("story/") -> {
                    // story/{userId}/story is that user's story; story/{id}/highlight is the story (highlight) {id}.
                    val (_, id, type) = (path.split('/') + "story").take(3)
                    val story = if (type == "story") id.toIntOrNull()?.let { storyOfUser(it) } else stories.firstOrNull { it.get("id").asString == id }
                    if (story == null) 404 to error("No such story: $path") else 200 to userAction(story, null)
                }
                method == "POST" && path == "mediaVisitor" -> {
                    val id = form(exchange)["id"]?.toIntOrNull() ?: return@synchronized 422 to error("id is required.")
                    if (user != null) visits.getOrPut(id) { mutableSetOf() }.add(user.get("id").asInt)
                    200 to userAction(JsonObject(), "seen")
                }
                method == "POST" && path == "user/media" -> {
                    if (user == null) return@synchronized 401 to error("Unauthenticated.")
                    val fields = form(exchange)
                    val image = fields["files[]"] ?: fields["urls[]"] ?: return@synchronized 422 to error("files are required.")
                    val id = add(media, mapOf("title" to fields["title"], "image" to image, "type" to 0, "user" to user, "date" to now()), newestFirst = true)
                    // A photo published from the story editor (type=story) goes into the user's story.
                    if (fields["type"] == "story") addToStory(user, id)
                    200 to userAction(media.first { it.get("id").asInt == id }, null)
                }
                // Phone login, its code check and signing out
                method == "POST" && path == "login" -> sendCode(jsonBody(exchange))
                method == "POST" && path == "verification" -> verify(jsonBody(exchange))
                method == "POST" && path == "logout" ->
                    if (user == null) 401 to error("Unauthenticated.") else logout(token!!)
                // Inquiries (requests for quote): the user's own and those they take part in, one by id.
                method == "GET" && path == "user/inquiry" ->
                    if (user == null) 401 to error("Unauthenticated.") else {
                        val q = query(exchange)
                        200 to page(inquiriesOf(user, q["query"]), q["page"]?.toIntOrNull() ?: 1)
                    }
                method == "POST" && path == "user/inquiry" ->
                    if (user == null) 401 to error("Unauthenticated.") else createInquiry(user, exchange)
                method == "GET" && path.startsWith("user/inquiry/") && path.count { it == '/' } == 2 -> {
                    val item = path.removePrefix("user/inquiry/").toIntOrNull()?.let { id -> inquiries.firstOrNull { it.get("id").asInt == id } }
                    if (user == null) 401 to error("Unauthenticated.")
                    else if (item == null) 404 to error("No such inquiry: $path")
                    else 200 to inquiryAction(viewedBy(item, user), null)
                }
                // The user's payment history (wallet top-ups, subscriptions), newest first.
                method == "GET" && path == "user/payment" ->
                    if (user == null) 401 to error("Unauthenticated.")
                    else 200 to page(payments.filter { it.get("user_id").asInt == user.get("id").asInt }, query(exchange)["page"]?.toIntOrNull() ?: 1, 50)
                // The app's notices (news from the app's makers), newest first.
                method == "GET" && path == "notice" -> 200 to noticeList()
                // The category picker (SelectionContainer): the categories under category_id, or the top ones.
                method == "GET" && path == "category" -> 200 to categoryList(query(exchange)["category_id"]?.toIntOrNull())
                // Products: the catalogue by category, a product's page, the seller's own list.
                method == "GET" && path == "product" -> {
                    val q = query(exchange)
                    200 to page(products.filter { matches(it, q) }, q["page"]?.toIntOrNull() ?: 1)
                }
                method == "GET" && path.startsWith("product/") -> {
                    val item = products.firstOrNull { it.get("id").asString == path.removePrefix("product/") }
                    if (item == null) 404 to error("No such product: $path") else 200 to withOwnRating(productAction(item), user)
                }
                method == "GET" && path == "user/shop/category" ->
                    if (user == null) 401 to error("Unauthenticated.") else 200 to shopCategories()
                path == "user/product" || path.startsWith("user/product/") ->
                    if (user == null) 401 to error("Unauthenticated.") else userProduct(user, method, path, exchange)
                // Stop following a post's author from the feed (DELETE user/follower/{id}); with user_id, the
                // user {id} (the signed-in one) drops that follower instead.
                method == "DELETE" && Regex("user/follower/\\d+").matches(path) ->
                    if (user == null) 401 to error("Unauthenticated.")
                    else unfollow(user, path.substringAfterLast('/').toInt(), query(exchange)["user_id"]?.toIntOrNull())
                // The user's own posts (GET user/media?page), changing one's title or status (PUT), deleting it.
                method == "GET" && path == "user/media" ->
                    if (user == null) 401 to error("Unauthenticated.")
                    else 200 to page(media.filter { owner(it) == user.get("id").asInt && it.get("status")?.asInt != 0 }.map { feedItem(it, user) },
                        query(exchange)["page"]?.toIntOrNull() ?: 1)
                (method == "PUT" || method == "DELETE") && Regex("user/media/\\d+").matches(path) ->
                    if (user == null) 401 to error("Unauthenticated.") else ownMedia(user, method, path.substringAfterLast('/').toInt(), form(exchange))
                // Report a post (POST media/report, media_id and content).
                method == "POST" && path == "media/report" ->
                    if (user == null) 401 to error("Unauthenticated.") else report(user, form(exchange))
                // A shop takes on an inquiry sent to it and rates the other side of an inquiry thread.
                method == "PUT" && path == "user/inquiry/accept" ->
                    if (user == null) 401 to error("Unauthenticated.") else acceptInquiry(user, form(exchange)["inquiry_id"]?.toIntOrNull())
                method == "POST" && path == "user/inquiry/rate" ->
                    if (user == null) 401 to error("Unauthenticated.") else rateInquiry(user, form(exchange))
                // Saved posts' collections: the user's collections; PUT on id 0 makes a new one, else renames it.
                method == "GET" && path == "user/savedMedia/collection" ->
                    if (user == null) 401 to error("Unauthenticated.") else 200 to collectionList(user)
                method == "PUT" && path.startsWith("user/savedMedia/collection/") ->
                    if (user == null) 401 to error("Unauthenticated.")
                    else saveCollection(user, path.substringAfterLast('/').toIntOrNull() ?: 0, form(exchange)["name"].orEmpty())
                // The owner's story for the editor (GET user/story/{id}/edit): {data: story}.
                method == "GET" && Regex("user/story/\\d+/edit").matches(path) -> {
                    val story = stories.firstOrNull { it.get("id").asString == path.split('/')[2] }
                    if (user == null) 401 to error("Unauthenticated.")
                    else if (story == null || story.getAsJsonObject("user")?.get("id")?.asInt != user.get("id").asInt) 404 to error("No such story: $path")
                    else 200 to userAction(story, null)
                }
                // The owner changes (POST with _method=PUT: media_ids, name) or deletes their story.
                Regex("user/story/\\d+").matches(path) && (method == "POST" || method == "DELETE") ->
                    if (user == null) 401 to error("Unauthenticated.") else changeStory(user, path.substringAfterLast('/').toInt(), method, exchange)
                // Sign up with a username and password (POST register, JSON User): the new user, signed in.
                method == "POST" && path == "register" -> register(jsonBody(exchange))
                // The dashboard's counters (GET statistic).
                method == "GET" && path == "statistic" -> 200 to statistics()
                // A conversation: load it (its newest messages and participants), older pages, send,
                // delete one's own message, a participant's send permission, locking the thread.
                path.startsWith("messenger/threads/") && path != "messenger/threads" ->
                    if (user == null) 401 to error("Unauthenticated.") else conversation(user, method, path, exchange)
                // The thread between the user and user {id} (the profile's message button), made if new.
                method == "GET" && Regex("user/thread/\\d+").matches(path) ->
                    if (user == null) 401 to error("Unauthenticated.") else threadWith(user, path.substringAfterLast('/').toInt())
                // The own shop's profile for editing (GET user/shop/{id}) and its save (POST user/shop/{id}).
                Regex("user/shop/\\d+").matches(path) && (method == "GET" || method == "POST") ->
                    if (user == null) 401 to error("Unauthenticated.") else ownShop(user, path.substringAfterLast('/').toInt(), method, exchange)
                // A tapped home slide is counted (PUT slide/update/{id}).
                method == "PUT" && Regex("slide/update/\\d+").matches(path) -> {
                    val slide = slides.getOrNull(path.substringAfterLast('/').toInt() - 1) ?: return@synchronized 404 to error("No such slide.")
                    slide.addProperty("clicks", slide.get("clicks").asInt + 1)
                    200 to slide
                }
                // A post of a public Instagram page by its link (POST media/instagram, url), with media this backend serves.
                method == "POST" && path == "media/instagram" ->
                    if (user == null) 401 to error("Unauthenticated.") else instagramPost(form(exchange)["url"])
                // A wallet top-up (POST payment/request, amount) opens a pending payment at the payment provider;
                // its verification (POST payment/verify, track_id and order_id) asks the provider, which reports it unpaid.
                method == "POST" && path == "payment/request" ->
                    if (user == null) 401 to error("Unauthenticated.") else requestPayment(user, form(exchange)["amount"]?.toIntOrNull())
                method == "POST" && path == "payment/verify" ->
                    if (user == null) 401 to error("Unauthenticated.") else verifyPayment(user, form(exchange))
                // Saved posts: save a post (POST user/savedMedia, media_id), the saved posts (GET, page), unsave
                // one (DELETE user/savedMedia/{id}), move posts between collections (PUT user/savedMedia/{collection}:
                // media_ids, collection_id), take posts out of a collection (POST user/savedMedia/destroy), drop a collection.
                path == "user/savedMedia" || path == "user/savedMedia/destroy" || Regex("user/savedMedia/(collection/)?\\d+").matches(path) ->
                    if (user == null) 401 to error("Unauthenticated.") else savedMedia(user, method, path, exchange)
                // Who has seen one's own media (GET mediaVisitor/{id}?page), for its owner only.
                method == "GET" && Regex("mediaVisitor/\\d+").matches(path) ->
                    if (user == null) 401 to error("Unauthenticated.")
                    else mediaVisitors(user, path.substringAfter('/').toInt(), maxOf(1, query(exchange)["page"]?.toIntOrNull() ?: 1))
                // The owner makes a story (highlight) of their media (POST user/story multipart: media_ids, name, image).
                method == "POST" && path == "user/story" ->
                    if (user == null) 401 to error("Unauthenticated.") else createStory(user, form(exchange))
                // One's own comment edited (PUT comment/{id}: message, rate) or deleted (DELETE comment/{id}).
                (method == "PUT" || method == "DELETE") && Regex("comment/\\d+").matches(path) ->
                    if (user == null) 401 to error("Unauthenticated.") else ownComment(user, method, path.removePrefix("comment/").toInt(), exchange)
                // The markets of a city (GET city/{id}/market) and making the user's shop (POST user/shop).
                method == "GET" && Regex("city/\\d+/market").matches(path) -> 200 to marketList(path.split('/')[1].toInt())
                method == "POST" && path == "user/shop" ->
                    if (user == null) 401 to error("Unauthenticated.") else createShop(user, form(exchange))
                else -> 404 to error("Not found: $method $path")
            }
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        // No kept-alive connections: the next test's backend takes this port, and a client's pooled connection to
        // this one would fail there.
        exchange.responseHeaders.add("Connection", "close")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun splash(user: JsonObject?): JsonObject {
        val data = JsonObject()
        data.addProperty("error", false)
        data.add("update", update)
        data.add("user", user)
        data.addProperty("last_notice", notices.lastOrNull()?.get("id")?.asInt ?: 0)
        val container = JsonObject()
        container.add("data", data)
        return container
    }

    private fun home(): JsonObject {
        val home = JsonObject()
        home.add("categories", gson.toJsonTree(categories))
        home.add("slides", gson.toJsonTree(slides))
        return home
    }

    /** One page of [items] in the backend's paginated form (data + meta); pages below 1 give the first (as Laravel's paginator). */
    private fun page(items: List<JsonObject>, asked: Int, perPage: Int = 10): JsonObject {
        val page = maxOf(1, asked)
        val container = JsonObject()
        container.add("data", gson.toJsonTree(items.drop((page - 1) * perPage).take(perPage)))
        val meta = JsonObject()
        meta.addProperty("current_page", page)
        meta.addProperty("last_page", maxOf(1, (items.size + perPage - 1) / perPage))
        meta.addProperty("per_page", perPage)
        meta.addProperty("total", items.size)
        container.add("meta", meta)
        return container
    }

    private fun userAction(user: JsonObject, message: String?): JsonObject {
        val action = JsonObject()
        action.add("data", user)
        action.addProperty("message", message)
        return action
    }

    /** POST user/like (media_id) flips the user's like of that media; DELETE user/like/{id} takes it back. */
    private fun like(user: JsonObject, method: String, path: String, exchange: HttpExchange): Pair<Int, JsonObject> {
        val mediaId = (if (method == "POST") form(exchange)["media_id"] else path.substringAfter("user/like/", ""))
            ?.toIntOrNull() ?: return 422 to error("media_id is required.")
        val liked = likes.getOrPut(user.get("id").asInt) { mutableSetOf() }
        val nowLiked = when (method) {
            "POST" -> if (mediaId in liked) !liked.remove(mediaId) else liked.add(mediaId)
            "DELETE" -> {
                if (!liked.remove(mediaId)) return 404 to error("Not liked: $mediaId")
                false
            }
            else -> return 405 to error("Method not allowed: $method $path")
        }
        val liker = user.get("id").asInt
        val item = media.firstOrNull { it.get("id").asInt == mediaId }
        val ownerId = item?.let { owner(it) }
        // A new like tells the post's owner (their activity list), newest first.
        if (nowLiked && item != null && ownerId != null && ownerId != liker) {
            val activity = JsonObject()
            activity.addProperty("type", 3)
            activity.add("user", user)
            activity.addProperty("image", item.get("image")?.takeIf { !it.isJsonNull }?.asString)
            activity.addProperty("created_at", now())
            activities.getOrPut(ownerId) { mutableListOf() }.add(0, activity)
        }
        val answer = JsonObject()
        answer.addProperty("error", false)
        answer.addProperty("id", mediaId)
        answer.addProperty("status", if (nowLiked) 1 else 0)
        answer.addProperty("message", if (nowLiked) "liked" else "unliked")
        return 200 to answer
    }

    private fun owner(item: JsonObject): Int? = item.get("user")?.takeIf { it.isJsonObject }?.asJsonObject?.get("id")?.asInt

    /** A feed item as [viewer] sees it: its like count and whether the viewer liked it. */
    private fun feedItem(item: JsonObject, viewer: JsonObject?): JsonObject {
        val id = item.get("id").asInt
        val copy = item.deepCopy()
        copy.addProperty("likeCount", likes.values.count { id in it })
        copy.addProperty("isLiked", viewer != null && id in likes[viewer.get("id").asInt].orEmpty())
        copy.addProperty("isSaved", viewer != null && id in saved[viewer.get("id").asInt].orEmpty())
        return copy
    }

    /** A user's profile page as [viewer] sees it: the name, image, shop details, post count and posts (ProfileModel). */
    private fun profile(owner: JsonObject, viewer: JsonObject?): JsonObject {
        val id = owner.get("id").asInt
        val posts = media.filter { owner(it) == id }.map { feedItem(it, viewer) }
        val data = JsonObject()
        data.addProperty("id", id)
        data.add("name", owner.get("name"))
        data.add("image", owner.get("image"))
        data.addProperty("postCount", posts.size)
        data.addProperty("story", stories.any { it.getAsJsonObject("user")?.get("id")?.asInt == id })
        // The profile's stories (highlights row, first page); the row shows when it has some, or, to its
        // owner, media to make one of.
        val highlights = stories.filter { it.getAsJsonObject("user")?.get("id")?.asInt == id }
        data.add("highlight", gson.toJsonTree(highlights.take(10)))
        data.addProperty("highlightCount", highlights.size)
        // The viewer has seen every media of the profile's stories (POST mediaVisitor), so its ring shows them seen.
        val storyMedia = highlights.flatMap { story -> story.getAsJsonArray("media")?.map { it.asJsonObject.get("id").asInt }.orEmpty() }
        data.addProperty("viewed", viewer != null && storyMedia.isNotEmpty() && storyMedia.all { viewer.get("id").asInt in visits[it].orEmpty() })
        data.addProperty("canHighlight", highlights.isNotEmpty() || (viewer?.get("id")?.asInt == id && posts.isNotEmpty()))
        data.addProperty("likeCount", posts.sumOf { it.get("likeCount").asInt })
        data.add("posts", gson.toJsonTree(posts))
        data.addProperty("follower", viewer != null && viewer.get("id").asInt in followersOf(id))
        data.addProperty("followerCount", followersOf(id).size)
        data.addProperty("followingCount", follows.count { (_, followed) -> id in followed })
        val meta = JsonObject()
        for (key in listOf("description", "phone", "link", "email")) meta.add(key, owner.get(key))
        data.add("meta", meta)
        val action = JsonObject()
        action.add("data", data)
        return action
    }

    private fun now() = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    /** The user's message threads (chat list), latest first: the other user, the latest message, the unread count. */
    private fun threads(user: JsonObject, archived: Boolean): JsonObject {
        val id = user.get("id").asInt
        // The archived list (archived=1) holds no thread: no call of the app archives one.
        val mine = if (archived) emptyList() else messages.filter { it.get("to").asInt == id || it.get("from").asInt == id }
        val dialogs = mine.groupBy { it.get("thread_id").asInt }.map { (thread, list) ->
            val latest = list.maxBy { it.get("id").asInt }
            val other = users[(if (latest.get("from").asInt == id) latest.get("to") else latest.get("from")).asInt - 1]
            val resources = JsonObject()
            resources.add("latest_message", chatMessage(latest))
            resources.add("recipient", chatUser(other.get("id").asInt))
            val avatar = JsonObject()
            avatar.addProperty("sm", other.get("image")?.takeIf { !it.isJsonNull }?.asString ?: "")
            val dialog = JsonObject()
            dialog.addProperty("id", thread.toString())
            dialog.addProperty("user_id", other.get("id").asInt)
            dialog.addProperty("name", other.get("name")?.asString ?: "")
            dialog.add("avatar", avatar)
            dialog.add("resources", resources)
            val unread = list.count { it.get("to").asInt == id && !it.get("read").asBoolean }
            dialog.addProperty("unread", unread > 0)
            dialog.addProperty("unread_count", unread)
            dialog.addProperty("updated_at", latest.get("created_at").asString)
            dialog
        }.sortedByDescending { it.get("updated_at").asString }
        val container = JsonObject()
        container.add("data", gson.toJsonTree(dialogs))
        val meta = JsonObject()
        meta.addProperty("final_page", true)
        container.add("meta", meta)
        return container
    }

    private fun unreadCount(user: JsonObject): JsonObject {
        val id = user.get("id").asInt
        val unread = messages.filter { it.get("to").asInt == id && !it.get("read").asBoolean }
        val options = JsonObject()
        options.addProperty("unread_threads_count", unread.map { it.get("thread_id").asInt }.distinct().size)
        options.addProperty("unread_privates_count", unread.map { it.get("thread_id").asInt }.distinct().size)
        options.addProperty("unread_groups_count", 0)
        return options
    }

    private fun error(message: String): JsonObject {
        val o = JsonObject()
        o.addProperty("error", true)
        o.addProperty("message", message)
        return o
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    /** Form-urlencoded, multipart (a file part gives its file name) or JSON request fields. */
    private fun form(exchange: HttpExchange): Map<String, String> {
        val text = exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
        if (text.isBlank()) return emptyMap()
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        if (type.contains("json"))
            return JsonParser.parseString(String(text.toByteArray(Charsets.ISO_8859_1))).asJsonObject.entrySet()
                .associate { it.key to it.value.asString }
        if (type.startsWith("multipart/"))
            return text.split("--" + type.substringAfter("boundary=").trim('"')).mapNotNull { part ->
                val head = part.substringBefore("\r\n\r\n")
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
                val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                name to (file ?: String(part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)))
            }.toMap()
        return text.split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
    }

    // Phone login, code check, sign-out, account settings: one-time codes
    // "texted" to a mobile number; the settings are saved by POST user.
    private val codes = mutableMapOf<String, String>()
    private val random = java.security.SecureRandom()

    /** The one-time code last texted to [mobile] and not used yet (what the user reads on the phone). */
    @Synchronized
    fun codeSentTo(mobile: String): String? = codes[mobile]

    /** Whether [token] still signs a user in. */
    @Synchronized
    fun isSignedIn(token: String): Boolean = token in tokens

    /** Field [key] of user [userId] as the backend holds it (e.g. what the app's settings saved), null when unset. */
    @Synchronized
    fun userField(userId: Int, key: String): String? =
        users.getOrNull(userId - 1)?.get(key)?.takeIf { it.isJsonPrimitive }?.asString

    /** A JSON request body (the app sends its User model). */
    private fun jsonBody(exchange: HttpExchange): JsonObject {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    /** A string field of [body], null when absent, null or blank. */
    private fun field(body: JsonObject, name: String): String? =
        body.get(name)?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.takeIf { it.isNotEmpty() }

    /** The validation failure form (422) that the app reads: the first message of the first field. */
    private fun invalid(field: String, message: String): Pair<Int, JsonObject> {
        val errors = JsonObject()
        errors.add(field, gson.toJsonTree(listOf(message)))
        val o = error(message)
        o.add("errors", errors)
        return 422 to o
    }

    /** The app's UserAuth form: data {user, accessToken}, timeout, message. */
    private fun userAuth(user: JsonObject, accessToken: String?, timeout: Int?, message: String): JsonObject {
        val data = JsonObject()
        data.add("user", user)
        data.addProperty("accessToken", accessToken)
        val auth = JsonObject()
        auth.add("data", data)
        auth.addProperty("timeout", timeout)
        auth.addProperty("message", message)
        return auth
    }

    /** POST login (mobile): texts a new five-digit code to the number; it may be asked for again after [timeout] s. */
    private fun sendCode(body: JsonObject): Pair<Int, JsonObject> {
        val mobile = field(body, "mobile") ?: return invalid("mobile", "The mobile field is required.")
        if (!mobile.matches(Regex("09\\d{9}"))) return invalid("mobile", "The mobile must be 11 digits starting with 09.")
        codes[mobile] = (10000 + random.nextInt(90000)).toString()
        val user = JsonObject()
        user.addProperty("mobile", mobile)
        return 200 to userAuth(user, null, 120, "The code was sent to $mobile.")
    }

    /** POST verification (mobile, token = the code): a right code signs in the number's user, made on first sign-in. */
    private fun verify(body: JsonObject): Pair<Int, JsonObject> {
        val mobile = field(body, "mobile") ?: return invalid("mobile", "The mobile field is required.")
        val code = field(body, "token") ?: return invalid("token", "The code field is required.")
        if (codes[mobile] != code) return invalid("token", "The code is not valid.")
        codes.remove(mobile)
        val index = users.indexOfFirst { it.get("mobile")?.takeIf { m -> m.isJsonPrimitive }?.asString == mobile }
        val token = if (index >= 0) UUID.randomUUID().toString().also { tokens[it] = index + 1 }
            else addUser(mapOf("mobile" to mobile, "name" to ""))
        return 200 to userAuth(users[tokens[token]!! - 1], token, null, "Welcome.")
    }

    /** POST logout: the token no longer signs its user in. */
    private fun logout(token: String): Pair<Int, JsonObject> {
        tokens.remove(token)
        val o = JsonObject()
        o.addProperty("error", false)
        o.addProperty("status", true)
        o.addProperty("message", "You are signed out.")
        return 200 to o
    }

    // Who follows whom (follower id -> the ids it follows).
    private val follows = mutableMapOf<Int, MutableSet<Int>>()

    /** The ids of the users that follow user [userId]. */
    @Synchronized
    fun followersOf(userId: Int): Set<Int> = follows.filterValues { userId in it }.keys

    /** POST user/follower: [user] follows user [followId]; answers the followed user (UserModel) with the follower flag. */
    private fun follow(user: JsonObject, followId: Int?): Pair<Int, JsonObject> {
        val followed = followId?.let { users.getOrNull(it - 1) } ?: return 422 to error("follow_id is required.")
        if (followId == user.get("id").asInt) return 422 to error("You cannot follow yourself.")
        follows.getOrPut(user.get("id").asInt) { mutableSetOf() }.add(followId)
        val answer = followed.deepCopy()
        answer.addProperty("follower", true)
        return 200 to answer
    }

    // Follow lists.
    /** Makes user [followerId] follow user [userId], as their app's follow button would. */
    @Synchronized
    fun addFollower(userId: Int, followerId: Int) {
        follows.getOrPut(followerId) { mutableSetOf() }.add(userId)
    }

    /** A user as a follow list shows it to [viewer] (UserModel): whether the viewer follows them and they the viewer. */
    private fun listedUser(listed: JsonObject, viewer: JsonObject?): JsonObject {
        val copy = listed.deepCopy()
        val id = listed.get("id").asInt
        val viewerId = viewer?.get("id")?.asInt
        copy.addProperty("follower", viewerId != null && viewerId in followersOf(id))
        copy.addProperty("following", viewerId != null && id in followersOf(viewerId))
        return copy
    }

    // Comments on posts, newest first.
    private val comments = mutableListOf<JsonObject>()

    /** A comment of user [userId] on post [mediaId], as their app would send it; returns its id. */
    @Synchronized
    fun addComment(mediaId: Int, userId: Int, message: String): Int =
        add(comments, mapOf("commentable_id" to mediaId, "type" to "post", "message" to message, "rate" to 0,
            "user_id" to userId, "created_at" to now()), newestFirst = true)

    /** The texts of the comments on post [mediaId], newest first. */
    @Synchronized
    fun commentsOn(mediaId: Int): List<String> =
        comments.filter { it.get("commentable_id").asInt == mediaId }.map { it.get("message").asString }

    /** POST comment (commentable_id, message, type[, rate]): answers the saved comment under "data" (ShowCommentModel). */
    private fun postComment(user: JsonObject, fields: Map<String, String>): Pair<Int, JsonObject> {
        val mediaId = fields["commentable_id"]?.toIntOrNull() ?: return 422 to error("commentable_id is required.")
        val message = fields["message"]?.takeIf { it.isNotBlank() } ?: return 422 to error("message is required.")
        val type = fields["type"] ?: "post"
        if (type == "post" && media.none { it.get("id").asInt == mediaId }) return 404 to error("No such post: $mediaId")
        val id = add(comments, mapOf("commentable_id" to mediaId, "type" to type, "message" to message,
            "rate" to (fields["rate"]?.toIntOrNull() ?: 0), "user_id" to user.get("id").asInt, "created_at" to now()), newestFirst = true)
        val answer = JsonObject()
        answer.addProperty("type", 0)
        answer.add("data", shownComment(comments.first { it.get("id").asInt == id }))
        return 200 to answer
    }

    /** A comment as the app reads it (CommentModel): its text, rating, date and author. */
    private fun shownComment(comment: JsonObject): JsonObject {
        val shown = JsonObject()
        shown.add("id", comment.get("id"))
        shown.add("comment", comment.get("message"))
        shown.add("rate", comment.get("rate"))
        shown.add("createdAt", comment.get("created_at"))
        val author = users[comment.get("user_id").asInt - 1]
        val user = JsonObject()
        for (key in listOf("id", "name", "username", "image")) user.add(key, author.get(key))
        shown.add("user", user)
        return shown
    }

    // Users' ratings of users (rated id -> rater id -> 1 good / 0 bad).
    private val ratings = mutableMapOf<Int, MutableMap<Int, Int>>()

    /** The ratings that user [userId] got, by the rater's id (1 good, 0 bad). */
    @Synchronized
    fun ratingsOf(userId: Int): Map<Int, Int> = ratings[userId]?.toMap() ?: emptyMap()

    /** POST user/rate: [user] rates user who_id good (status 1) or bad (0); a later rating replaces theirs. */
    private fun rate(user: JsonObject, fields: Map<String, String>): Pair<Int, JsonObject> {
        val who = fields["who_id"]?.toIntOrNull()?.takeIf { users.getOrNull(it - 1) != null }
            ?: return 422 to error("who_id is required.")
        val status = fields["status"]?.toIntOrNull()?.takeIf { it == 0 || it == 1 } ?: return 422 to error("status must be 0 or 1.")
        if (who == user.get("id").asInt) return 422 to error("You cannot rate yourself.")
        ratings.getOrPut(who) { mutableMapOf() }[user.get("id").asInt] = status
        val answer = JsonObject()
        answer.addProperty("error", false)
        answer.addProperty("message", "rated")
        return 200 to answer
    }

    // Inquiries: requests for quote that a user sends to the shops of a category.
    private val inquiries = mutableListOf<JsonObject>()

    /** An inquiry of user [userId] in category [categoryId], newest first; returns its id. */
    @Synchronized
    fun addInquiry(userId: Int, title: String, description: String, categoryId: Int, status: String = "progress"): Int {
        val owner = users[userId - 1]
        val creator = mapOf("id" to owner.get("id").asString, "user_id" to userId, "name" to owner.get("name")?.asString)
        val category = categories.getOrNull(categoryId - 1)?.let { mapOf("id" to it.get("id").asString, "name" to it.get("name").asString) }
        return add(inquiries, mapOf("user" to creator, "title" to title, "description" to description, "category" to category,
            "status" to status, "images" to emptyList<String>(), "participants" to emptyList<Any>(), "participants_count" to 0,
            "createdAt" to now()), newestFirst = true)
    }

    /** The inquiries that [user] created or takes part in, whose title or description holds [text] (all when blank). */
    private fun inquiriesOf(user: JsonObject, text: String?): List<JsonObject> {
        val id = user.get("id").asInt
        return inquiries.filter { item ->
            (item.getAsJsonObject("user").get("user_id").asInt == id ||
                item.getAsJsonArray("participants").any { it.asJsonObject.get("user_id")?.asInt == id }) &&
                (text.isNullOrBlank() || listOf("title", "description").any { item.get(it).asString.contains(text, ignoreCase = true) })
        }
    }

    /** POST user/inquiry (multipart: title, description, category_id, images[] file): the new inquiry, sent to the category's shops. */
    private fun createInquiry(user: JsonObject, exchange: HttpExchange): Pair<Int, JsonObject> {
        val fields = form(exchange)
        val title = fields["title"].orEmpty()
        val categoryId = fields["category_id"]?.toIntOrNull()
        if (title.isBlank() || categoryId == null || categories.getOrNull(categoryId - 1) == null)
            return 422 to error("title and a known category_id are required.")
        val id = addInquiry(user.get("id").asInt, title, fields["description"].orEmpty(), categoryId, "sent")
        val item = inquiries.first { it.get("id").asInt == id }
        item.add("images", gson.toJsonTree(listOfNotNull(fields["images[]"]).map { "images/$id/$it" }))
        return 200 to inquiryAction(item, "Your inquiry was sent.")
    }

    /** The inquiries of user [userId] as the backend keeps them (title, description, category, status). */
    @Synchronized
    fun inquiriesBy(userId: Int): List<JsonObject> = inquiries.filter { it.getAsJsonObject("user").get("user_id").asInt == userId }.map { it.deepCopy() }

    /** The categories under [parentId] (the top ones when null or 0) as picker items: id, name, parent_id. */
    private fun categoryList(parentId: Int?): JsonObject {
        val items = categories.filter { (it.get("parent_id")?.takeIf { p -> !p.isJsonNull }?.asInt ?: 0) == (parentId ?: 0) }.map {
            val item = JsonObject()
            item.addProperty("id", it.get("id").asString)
            item.addProperty("name", it.get("name").asString)
            item.addProperty("parentId", parentId?.toString())
            item
        }
        val container = JsonObject()
        container.add("data", gson.toJsonTree(items))
        return container
    }

    private fun inquiryAction(item: JsonObject, message: String?): JsonObject {
        val action = JsonObject()
        action.add("data", item)
        action.addProperty("message", message)
        return action
    }

    // Payment history: the payments that the backend recorded for each user.
    private val payments = mutableListOf<JsonObject>()

    /** Records a payment of user [userId] ("complete" when the gateway confirmed it, else "failed"); returns its id. */
    @Synchronized
    fun addPayment(userId: Int, title: String, amount: Int, status: String, transactionId: String? = null): Int =
        add(payments, mapOf("user_id" to userId, "title" to title, "amount" to amount, "status" to status,
            "transaction_id" to transactionId, "date" to now()), newestFirst = true)

    // Notices: the list of the notices that addNotice keeps.
    private fun noticeList(): JsonObject {
        val container = JsonObject()
        container.add("data", gson.toJsonTree(notices.reversed()))
        container.addProperty("error", false)
        return container
    }


    // Products: the catalogue, the sellers' lists; a product's comments are comments of type "product".
    private val products = mutableListOf<JsonObject>()

    /** A product that user [userId] sells in category [categoryId], newest first; returns its id. */
    @Synchronized
    fun addProduct(userId: Int, categoryId: Int, title: String, price: Int, description: String? = null): Int {
        val seller = users[userId - 1]
        val shop = JsonObject()
        shop.add("id", seller.get("id"))
        shop.add("name", seller.get("name"))
        return add(products, mapOf("user_id" to userId, "categoryId" to categoryId, "title" to title, "price" to price,
            "description" to description, "category" to categories.getOrNull(categoryId - 1)?.get("name")?.asString,
            "shop" to shop, "createdAt" to now()), newestFirst = true)
    }

    /** A rating (1-5) with a comment of user [userId] on product [productId], as their app would send it; returns its id. */
    @Synchronized
    fun addProductComment(userId: Int, productId: Int, comment: String, rate: Int): Int =
        add(comments, mapOf("commentable_id" to productId, "type" to "product", "message" to comment, "rate" to rate,
            "user_id" to userId, "created_at" to now()), newestFirst = true)

    /** The product titled [title] as the backend keeps it (a copy), or null. */
    @Synchronized
    fun product(title: String): JsonObject? = products.firstOrNull { it.get("title").asString == title }?.deepCopy()

    /** The titles of the products that user [userId] sells. */
    @Synchronized
    fun productsOf(userId: Int): List<String> = products.filter { it.get("user_id").asInt == userId }.map { it.get("title").asString }

    /** Whether [product] fits the filter [q]: category_id (0 or none: any), user_id (0 or none: any) and a query in its title. */
    private fun matches(product: JsonObject, q: Map<String, String>): Boolean {
        val category = q["category_id"]?.toIntOrNull() ?: 0
        val seller = q["user_id"]?.toIntOrNull() ?: 0
        val text = q["query"].orEmpty()
        return (category == 0 || product.get("categoryId").asInt == category) &&
            (seller == 0 || product.get("user_id").asInt == seller) &&
            (text.isEmpty() || product.get("title").asString.contains(text, ignoreCase = true))
    }

    /** A product with its comments (the latest few), its rating and similar products of its category (ProductAction). */
    private fun productAction(item: JsonObject): JsonObject {
        val id = item.get("id").asInt
        val copy = item.deepCopy()
        val its = comments.filter { it.get("type").asString == "product" && it.get("commentable_id").asInt == id }
        copy.add("comments", gson.toJsonTree(its.take(3).map { shownComment(it) }))
        copy.addProperty("commentCount", its.size)
        copy.addProperty("averageRating", if (its.isEmpty()) 0.0 else its.map { it.get("rate").asInt }.average())
        copy.add("similarProducts", gson.toJsonTree(products.filter {
            it.get("id").asInt != id && it.get("categoryId").asInt == item.get("categoryId").asInt }.take(10)))
        val action = JsonObject()
        action.add("data", copy)
        return action
    }

    /** One page of the ratings of product [id] (comments of type "product"), with their average and count. */
    private fun productRatings(id: Int?, page: Int): JsonObject {
        val its = comments.filter { it.get("type").asString == "product" && it.get("commentable_id").asInt == id }
        val container = page(its.map { shownComment(it) }, page)
        container.addProperty("averageRating", if (its.isEmpty()) 0.0 else its.map { it.get("rate").asInt }.average())
        container.addProperty("totalRating", its.size)
        return container
    }

    /** The seller's own products: GET user/product (query), GET user/product/{id}, DELETE user/product/{id}. */
    private fun userProduct(user: JsonObject, method: String, path: String, exchange: HttpExchange): Pair<Int, JsonObject> {
        val me = user.get("id").asInt
        val id = path.substringAfter("user/product/", "").toIntOrNull()
        val item = id?.let { products.firstOrNull { p -> p.get("id").asInt == it && p.get("user_id").asInt == me } }
        return when {
            method == "GET" && path == "user/product" -> {
                val q = query(exchange) - "user_id"
                200 to page(products.filter { it.get("user_id").asInt == me && matches(it, q) }, q["page"]?.toIntOrNull() ?: 1)
            }
            method == "POST" && path == "user/product" -> saveProduct(null, me, form(exchange))
            item == null -> 404 to error("No such product of yours: $path")
            method == "GET" -> 200 to productAction(item)
            method == "POST" -> saveProduct(item, me, form(exchange))
            method == "DELETE" -> {
                products.remove(item)
                val answer = JsonObject()
                answer.addProperty("error", false)
                answer.addProperty("message", "deleted")
                200 to answer
            }
            else -> 405 to error("Method not allowed: $method $path")
        }
    }

    // Creating and editing a product: the shop's categories, the product form (multipart, read by form).

    /** The categories a shop sells in (GET user/shop/category): the catalogue's categories as SelectionItems. */
    private fun shopCategories(): JsonObject {
        val items = categories.map {
            val item = JsonObject()
            item.addProperty("id", it.get("id").asString)
            item.add("name", it.get("name"))
            item
        }
        val container = JsonObject()
        container.add("data", gson.toJsonTree(items))
        return container
    }

    /**
     * POST user/product (category_id, title, description, price, badge, image) adds a product of seller [me];
     * POST user/product/{id} with _method=PUT changes [item]. Title, description and a known category are required.
     */
    private fun saveProduct(item: JsonObject?, me: Int, fields: Map<String, String>): Pair<Int, JsonObject> {
        val categoryId = fields["category_id"]?.toIntOrNull() ?: item?.get("categoryId")?.asInt
        val category = categoryId?.let { categories.getOrNull(it - 1) } ?: return 422 to error("category_id is invalid.")
        val title = fields["title"] ?: item?.get("title")?.asString
        val description = fields["description"] ?: item?.get("description")?.takeIf { !it.isJsonNull }?.asString
        if (title.isNullOrBlank() || description.isNullOrBlank()) return 422 to error("title and description are required.")
        val product = item ?: addProduct(me, categoryId, title, 0).let { id -> products.first { it.get("id").asInt == id } }
        product.addProperty("categoryId", categoryId)
        product.add("category", category.get("name"))
        product.addProperty("title", title)
        product.addProperty("description", description)
        product.addProperty("price", fields["price"]?.toIntOrNull() ?: 0)
        product.addProperty("badge", fields["badge"])
        fields["image"]?.let { product.addProperty("image", it) }
        return 200 to productAction(product)
    }

    // Unfollowing a post's author from the feed's options.
    /** DELETE user/follower/{id}: [user] stops following user [id]; with [followerId], user [id] (only [user]) loses that follower. */
    private fun unfollow(user: JsonObject, id: Int, followerId: Int?): Pair<Int, JsonObject> {
        if (followerId != null && id != user.get("id").asInt) return 403 to error("Not your followers.")
        val (who, whom) = if (followerId != null) followerId to id else user.get("id").asInt to id
        if (follows[who]?.remove(whom) != true) return 404 to error("Not following: $whom")
        return 200 to userAction(JsonObject(), "unfollowed")
    }

    // Managing one's own posts.
    /** PUT user/media/{id} (title and/or status; 0 archives) or DELETE it; only its owner may. Answers {data: the post} (EditMediaFragment reads data). */
    private fun ownMedia(user: JsonObject, method: String, id: Int, fields: Map<String, String>): Pair<Int, JsonObject> {
        val item = media.firstOrNull { it.get("id").asInt == id } ?: return 404 to error("No such media: $id")
        if (owner(item) != user.get("id").asInt) return 403 to error("Not your post.")
        if (method == "DELETE") {
            media.remove(item)
            return 200 to userAction(JsonObject(), "deleted")
        }
        fields["title"]?.let { item.addProperty("title", it) }
        fields["status"]?.let { item.addProperty("status", it.toIntOrNull() ?: return 422 to error("Bad status: $it")) }
        return 200 to userAction(feedItem(item, user), "saved")
    }

    /** The status of user [userId]'s post titled [title] (0 archived); null when no such post is left. */
    @Synchronized
    fun mediaStatus(userId: Int, title: String): Int? =
        media.firstOrNull { owner(it) == userId && it.get("title").asString == title }?.let { it.get("status")?.asInt ?: 1 }

    // Reports of posts.
    private val reports = mutableListOf<JsonObject>()

    /** POST media/report: [user] reports media media_id with the reason content. */
    private fun report(user: JsonObject, fields: Map<String, String>): Pair<Int, JsonObject> {
        val id = fields["media_id"]?.toIntOrNull()?.takeIf { id -> media.any { it.get("id").asInt == id } }
            ?: return 422 to error("media_id is required.")
        val content = fields["content"]?.takeIf { it.isNotBlank() } ?: return 422 to error("content is required.")
        add(reports, mapOf("media_id" to id, "user_id" to user.get("id").asInt, "content" to content))
        return 200 to userAction(JsonObject(), "reported")
    }

    /** The reasons given in the reports of media [id]. */
    @Synchronized
    fun reportsOf(id: Int): List<String> = reports.filter { it.get("media_id").asInt == id }.map { it.get("content").asString }

    // Inquiry requests and ratings: the shops an inquiry was sent to are its participants, each with
    // its own thread (participant id = thread id) and request status ("" until the shop accepts, then "accepted";
    // "confirm" once the creator confirms it); ratings are kept per thread and rater.
    private val inquiryRates = mutableMapOf<String, MutableMap<Int, Int>>()

    /** Sends inquiry [inquiryId] to shop user [userId] with request [status]; returns the thread id. */
    @Synchronized
    fun addInquiryShop(inquiryId: Int, userId: Int, status: String = ""): String {
        val item = inquiries.first { it.get("id").asInt == inquiryId }
        val threadId = "$inquiryId-$userId"
        val shop = users[userId - 1]
        item.getAsJsonArray("participants").add(gson.toJsonTree(mapOf("id" to threadId, "thread_id" to threadId, "user_id" to userId,
            "name" to shop.get("name")?.asString, "status" to status)))
        item.addProperty("participants_count", item.getAsJsonArray("participants").size())
        return threadId
    }

    /** The request status of shop [userId] on inquiry [inquiryId] (null when it was not sent to them). */
    @Synchronized
    fun requestStatus(inquiryId: Int, userId: Int): String? = inquiries.first { it.get("id").asInt == inquiryId }
        .getAsJsonArray("participants").map { it.asJsonObject }.firstOrNull { it.get("user_id").asInt == userId }?.get("status")?.asString

    /** The rate (1-5) that user [raterId] gave on inquiry thread [threadId], or null. */
    @Synchronized
    fun inquiryRate(threadId: String, raterId: Int): Int? = inquiryRates[threadId]?.get(raterId)

    /** Inquiry [item] as [user] sees it: a shop's own request (thread, status) and whether the user has rated on it. */
    private fun viewedBy(item: JsonObject, user: JsonObject): JsonObject {
        val id = user.get("id").asInt
        val copy = item.deepCopy()
        val threads = item.getAsJsonArray("participants").map { it.asJsonObject }
        threads.firstOrNull { it.get("user_id").asInt == id && it.get("status").asString.isNotEmpty() }?.let {
            copy.add("request", gson.toJsonTree(mapOf("thread_id" to it.get("thread_id").asString, "status" to it.get("status").asString)))
        }
        copy.addProperty("is_rated", threads.any { inquiryRates[it.get("thread_id").asString]?.containsKey(id) == true })
        return copy
    }

    /** PUT user/inquiry/accept {inquiry_id}: a shop that the inquiry was sent to takes it on. */
    private fun acceptInquiry(user: JsonObject, inquiryId: Int?): Pair<Int, JsonObject> {
        val item = inquiries.firstOrNull { it.get("id").asInt == inquiryId } ?: return 404 to error("No such inquiry.")
        val request = item.getAsJsonArray("participants").map { it.asJsonObject }.firstOrNull { it.get("user_id").asInt == user.get("id").asInt }
            ?: return 403 to error("This inquiry was not sent to you.")
        if (request.get("status").asString.isNotEmpty()) return 422 to error("You have already accepted this inquiry.")
        request.addProperty("status", "accepted")
        return 200 to inquiryAction(viewedBy(item, user), "Your request was sent.")
    }

    /** POST user/inquiry/rate (thread_id, rate 1-5): the inquiry's creator or the thread's shop rates the other side. */
    private fun rateInquiry(user: JsonObject, fields: Map<String, String>): Pair<Int, JsonObject> {
        val threadId = fields["thread_id"].orEmpty()
        val item = inquiries.firstOrNull { i -> i.getAsJsonArray("participants").any { it.asJsonObject.get("thread_id").asString == threadId } }
            ?: return 404 to error("No such inquiry thread.")
        val rate = fields["rate"]?.toIntOrNull()?.takeIf { it in 1..5 } ?: return 422 to error("rate must be 1 to 5.")
        val id = user.get("id").asInt
        val shopId = threadId.substringAfter('-').toInt()
        if (id != shopId && id != item.getAsJsonObject("user").get("user_id").asInt) return 403 to error("This is not your inquiry.")
        inquiryRates.getOrPut(threadId) { mutableMapOf() }[id] = rate
        return 200 to inquiryAction(viewedBy(item, user), "Thanks for your rating.")
    }

    // Saved posts' collections: named collections that each user keeps saved posts in.
    private val collections = mutableListOf<JsonObject>()

    /** The names of user [userId]'s collections of saved posts, oldest first. */
    @Synchronized
    fun collectionsOf(userId: Int): List<String> = collections.filter { it.get("user_id").asInt == userId }.map { it.get("name").asString }

    /** GET user/savedMedia/collection: the user's collections ({data: [{id, name, image, media}]}). */
    private fun collectionList(user: JsonObject): JsonObject {
        val container = JsonObject()
        container.add("data", gson.toJsonTree(collections.filter { it.get("user_id").asInt == user.get("id").asInt }))
        return container
    }

    /** PUT user/savedMedia/collection/{id} (name): collection 0 is a new one, another of the user's is renamed. */
    private fun saveCollection(user: JsonObject, id: Int, name: String): Pair<Int, JsonObject> {
        if (name.isBlank()) return 422 to error("name is required.")
        val item = if (id == 0) add(collections, mapOf("user_id" to user.get("id").asInt, "media" to emptyList<Any>())).let { new -> collections.first { it.get("id").asInt == new } }
            else collections.firstOrNull { it.get("id").asInt == id && it.get("user_id").asInt == user.get("id").asInt }
                ?: return 404 to error("No such collection.")
        item.addProperty("name", name)
        val answer = JsonObject()
        answer.add("data", item.deepCopy())
        return 200 to answer
    }

    // The owner's changes to their story.
    /** The ids of the media in story [id], null when there is no such story. */
    @Synchronized
    fun storyMedia(id: Int): List<Int>? =
        stories.firstOrNull { it.get("id").asInt == id }?.getAsJsonArray("media")?.map { it.asJsonObject.get("id").asInt }

    /** The name of story [id] as the backend keeps it. */
    @Synchronized
    fun storyName(id: Int): String? = stories.firstOrNull { it.get("id").asInt == id }?.get("name")?.asString

    /** POST user/story/{id} (_method=PUT; media_ids a JSON array of ids, name): the saved story; DELETE removes it. */
    private fun changeStory(user: JsonObject, id: Int, method: String, exchange: HttpExchange): Pair<Int, JsonObject> {
        val story = stories.firstOrNull { it.get("id").asInt == id } ?: return 404 to error("No such story: $id")
        if (story.getAsJsonObject("user")?.get("id")?.asInt != user.get("id").asInt) return 403 to error("Not your story.")
        if (method == "DELETE") {
            stories.remove(story)
            val answer = JsonObject()
            answer.addProperty("error", false)
            answer.addProperty("message", "Story deleted.")
            return 200 to answer
        }
        val fields = form(exchange)
        if (fields["_method"] != "PUT") return 405 to error("Use _method=PUT.")
        fields["media_ids"]?.let { ids ->
            val wanted = JsonParser.parseString(ids).asJsonArray.map { it.asString.toInt() }
            if (wanted.isEmpty()) return 422 to error("A story needs media.")
            story.add("media", gson.toJsonTree(wanted.mapNotNull { m -> media.firstOrNull { it.get("id").asInt == m } }))
        }
        fields["name"]?.takeIf { it.isNotBlank() }?.let { story.addProperty("name", it) }
        return 200 to story
    }

    // Accounts made by sign-up (username -> password; the password is never sent back).
    private val passwords = mutableMapOf<String, String>()

    /** The password that the account [username] was made with (POST register), null if none was. */
    @Synchronized
    fun passwordOf(username: String): String? = passwords[username]

    /** The id of the user that [token] signs in, null for no such token. */
    @Synchronized
    fun userIdOf(token: String?): Int? = tokens[token]

    /** POST register (username, password): makes the account, unless the username is taken, and signs it in. */
    private fun register(body: JsonObject): Pair<Int, JsonObject> {
        val username = field(body, "username") ?: return invalid("username", "The username field is required.")
        val password = field(body, "password") ?: return invalid("password", "The password field is required.")
        if (password.length < 6) return invalid("password", "The password must be at least 6 characters.")
        if (users.any { it.get("username")?.takeIf { u -> u.isJsonPrimitive }?.asString == username })
            return invalid("username", "The username has already been taken.")
        val token = addUser(mapOf("username" to username, "name" to ""))
        passwords[username] = password
        return 200 to userAuth(users[tokens[token]!! - 1], token, null, "Welcome.")
    }

    // The dashboard's statistics, counted from the backend's data.
    /** A post of user [userId] published at [createdAt] ("yyyy-MM-dd HH:mm:ss"); returns its id. */
    @Synchronized
    fun addMediaPostedAt(userId: Int, title: String, createdAt: String): Int {
        val id = addMedia(userId, title, null)
        media.first { it.get("id").asInt == id }.addProperty("created_at", createdAt)
        return id
    }

    /**
     * GET statistic (StatisticsModel in "data"): today's posts, all posts, representatives (users with a shop),
     * customers (users without one), and the newest home slide (image, link, id) for the screen's card.
     */
    private fun statistics(): JsonObject {
        val today = java.time.LocalDate.now().toString()
        val shops = users.count { it.get("shop")?.isJsonObject == true }
        val data = JsonObject()
        data.addProperty("todayPosts", media.count { it.get("created_at")?.asString?.startsWith(today) == true }.toString())
        data.addProperty("posts", media.size.toString())
        data.addProperty("representatives", shops.toString())
        data.addProperty("customers", (users.size - shops).toString())
        slides.lastOrNull()?.let { slide ->
            data.add("slide", slide.get("image"))
            data.add("link", slide.get("link"))
            data.add("id", slide.get("id"))
        }
        val answer = JsonObject()
        answer.add("data", data)
        answer.addProperty("error", false)
        return answer
    }

    // Conversations. A thread's messages are those of [messages] under its thread_id; its members are
    // their senders and receivers (or the two users of a thread made by threadWith). Members may send until
    // the other side takes that back (participants); a locked thread takes no more messages.
    private val lockedThreads = mutableSetOf<String>()
    private val mutedMembers = mutableSetOf<String>()
    private val threadMembers = mutableMapOf<String, List<Int>>()

    /** The messages of thread [thread] as the backend keeps them, oldest first: sender id to text. */
    @Synchronized
    fun threadMessages(thread: String): List<Pair<Int, String>> =
        messages.filter { it.get("thread_id").asString == thread }.map { it.get("from").asInt to it.get("body").asString }

    private fun membersOf(thread: String): List<Int> = threadMembers[thread]
        ?: messages.filter { it.get("thread_id").asString == thread }.flatMap { listOf(it.get("from").asInt, it.get("to").asInt) }.distinct()

    private fun chatUser(id: Int): JsonObject {
        val owner = JsonObject()
        owner.addProperty("provider_id", id.toString())
        owner.addProperty("name", users[id - 1].get("name")?.asString ?: "")
        owner.add("base", gson.toJsonTree(mapOf("id" to id)))
        return owner
    }

    private fun chatMessage(message: JsonObject): JsonObject {
        val json = JsonObject()
        json.addProperty("id", message.get("id").asString)
        json.addProperty("thread_id", message.get("thread_id").asString)
        json.addProperty("body", message.get("body").asString)
        json.add("owner", chatUser(message.get("from").asInt))
        json.addProperty("created_at", message.get("created_at").asString)
        json.addProperty("type_verbose", "MESSAGE")
        message.get("temporary_id")?.let { json.add("temporary_id", it) }
        return json
    }

    private fun participant(thread: String, id: Int): JsonObject {
        val json = JsonObject()
        json.addProperty("id", "$thread-$id")
        json.addProperty("owner_id", id.toString())
        json.addProperty("send_messages", "$thread-$id" !in mutedMembers)
        json.add("owner", chatUser(id))
        json.add("last_read", gson.toJsonTree(mapOf("time" to now())))
        return json
    }

    /** Page [page] (1 = newest) of thread [thread]'s messages, newest first, 20 a page. */
    private fun messagePage(thread: String, page: Int): JsonObject {
        val all = messages.filter { it.get("thread_id").asString == thread }.sortedByDescending { it.get("id").asInt }
        val container = JsonObject()
        container.add("data", gson.toJsonTree(all.drop((page - 1) * 20).take(20).map { chatMessage(it) }))
        val meta = JsonObject()
        meta.addProperty("final_page", all.size <= page * 20)
        if (all.size > page * 20) meta.addProperty("next_page_id", (page + 1).toString())
        container.add("meta", meta)
        return container
    }

    /** Thread [thread] as [user] sees it (ChatDialog); loading it reads the messages sent to the user. */
    private fun dialog(user: JsonObject, thread: String): JsonObject {
        val id = user.get("id").asInt
        messages.filter { it.get("thread_id").asString == thread && it.get("to").asInt == id }.forEach { it.addProperty("read", true) }
        val other = membersOf(thread).firstOrNull { it != id } ?: id
        val resources = JsonObject()
        resources.add("messages", messagePage(thread, 1))
        resources.add("participants", gson.toJsonTree(mapOf("data" to membersOf(thread).map { participant(thread, it) })))
        resources.add("recipient", chatUser(other))
        val dialog = JsonObject()
        dialog.addProperty("id", thread)
        dialog.addProperty("user_id", other)
        dialog.addProperty("name", users[other - 1].get("name")?.asString ?: "")
        dialog.add("avatar", JsonObject())
        dialog.add("resources", resources)
        dialog.addProperty("type_verbose", "private")
        dialog.addProperty("locked", thread in lockedThreads)
        dialog.addProperty("unread_count", 0)
        dialog.addProperty("updated_at", now())
        return dialog
    }

    private fun conversation(user: JsonObject, method: String, path: String, exchange: HttpExchange): Pair<Int, JsonObject> {
        val parts = path.split('/')
        val thread = parts[2]
        val id = user.get("id").asInt
        if (id !in membersOf(thread)) return 404 to error("No such thread: $thread")
        val done = JsonObject()
        done.addProperty("error", false)
        return when {
            method == "GET" && parts.getOrNull(3) == "load" -> 200 to dialog(user, thread)
            method == "GET" && parts.getOrNull(4) == "page" -> 200 to messagePage(thread, parts[5].toIntOrNull() ?: 1)
            method == "PUT" && parts.getOrNull(3) == "lockout" -> { lockedThreads.add(thread); 200 to done }
            method == "DELETE" && parts.getOrNull(3) == "messages" -> {
                val message = messages.firstOrNull { it.get("thread_id").asString == thread && it.get("id").asString == parts[4] }
                    ?: return 404 to error("No such message.")
                if (message.get("from").asInt != id) return 403 to error("Not your message.")
                messages.remove(message)
                200 to done
            }
            method == "POST" && parts.getOrNull(3) == "participants" -> {
                val member = parts[4]
                if (member.substringAfterLast('-').toIntOrNull() !in membersOf(thread)) return 404 to error("No such participant.")
                if (form(exchange)["send_messages"] == "0") mutedMembers.add(member) else mutedMembers.remove(member)
                200 to participant(thread, member.substringAfterLast('-').toInt())
            }
            method == "POST" && parts.size == 4 -> {
                val fields = form(exchange)
                val body = fields["message"]?.takeIf { it.isNotBlank() } ?: return 422 to error("message is required.")
                if (thread in lockedThreads || "$thread-$id" in mutedMembers) return 403 to error("You can't send messages here.")
                val message = gson.toJsonTree(mapOf("id" to (messages.maxOfOrNull { it.get("id").asInt } ?: 0) + 1,
                    "thread_id" to thread, "from" to id, "to" to (membersOf(thread).firstOrNull { it != id } ?: id), "body" to body,
                    "read" to false, "created_at" to now(), "temporary_id" to fields["temporary_id"])).asJsonObject
                messages.add(message)
                200 to chatMessage(message)
            }
            else -> 404 to error("Not found: $method $path")
        }
    }

    /** GET user/thread/{id}: the thread (ChatDialog) between [user] and user [other], made if there is none. */
    private fun threadWith(user: JsonObject, other: Int): Pair<Int, JsonObject> {
        if (users.getOrNull(other - 1) == null) return 404 to error("No such user: $other")
        val pair = setOf(user.get("id").asInt, other)
        val thread = (messages.map { it.get("thread_id").asString } + threadMembers.keys).distinct()
            .firstOrNull { membersOf(it).toSet() == pair }
            ?: ((messages.mapNotNull { it.get("thread_id").asString.toIntOrNull() } + threadMembers.keys.mapNotNull { it.toIntOrNull() })
                .maxOrNull() ?: 0).plus(1).toString().also { threadMembers[it] = pair.toList() }
        return 200 to dialog(user, thread)
    }

    // The shop's own profile. A user's shop is their "shop" field ({id, ...}); its contact details and
    // image are the user's own fields, which their profile page shows (profile).

    /** GET user/shop/{id}: the user's shop as the edit form reads it; POST user/shop/{id} saves email (422 unless an address), phone, link, description, image. */
    private fun ownShop(user: JsonObject, id: Int, method: String, exchange: HttpExchange): Pair<Int, JsonObject> {
        val shop = user.getAsJsonObject("shop")?.takeIf { it.get("id")?.asInt == id } ?: return 404 to error("No such shop: $id")
        if (method == "POST") {
            val fields = form(exchange)
            if (fields["_method"] != "PUT") return 405 to error("Use _method=PUT.")
            if (fields["email"]?.let { it.isNotEmpty() && !it.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) } == true)
                return invalid("email", "The email must be a valid email address.")
            for (key in listOf("email", "phone", "link", "description", "image")) fields[key]?.let { user.addProperty(key, it) }
            // A shop's registration finished from its form: its own name, owner, gender, market and category.
            for (key in listOf("name", "full_name", "gender")) fields[key]?.let { shop.addProperty(key, it) }
            markets.firstOrNull { it.get("id").asString == fields["market_id"] }?.let { shop.add("market", selection(it)) }
            categories.firstOrNull { it.get("id").asString == fields["categories[]"] }?.let { shop.add("categories", gson.toJsonTree(listOf(selection(it)))) }
        }
        val data = shop.deepCopy()
        data.add("name", shop.get("name") ?: user.get("name"))
        user.get("image")?.let { data.add("image", it) }
        val meta = JsonObject()
        for (key in listOf("description", "phone", "link", "email")) user.get(key)?.let { meta.add(key, it) }
        data.add("meta", meta)
        val action = JsonObject()
        action.add("data", data)
        action.addProperty("message", if (method == "POST") "Saved." else "")
        return 200 to action
    }

    // Posts of public Instagram pages as the import (AddLinkFragment) reads them. The backend can't reach
    // Instagram: it keeps the posts itself and serves their pictures (GET media/instagram/{id}/{n}.png).
    private val instagramPosts = mutableListOf<JsonObject>()

    /** A post of a public Instagram page at [url] with its [caption] and [pictures] pictures; returns its id. */
    @Synchronized
    fun addInstagramPost(url: String, caption: String, pictures: Int = 1): Int =
        add(instagramPosts, mapOf("url" to url.trimEnd('/'), "caption" to caption, "pictures" to pictures))

    /** The address of picture [n] of Instagram post [id], as this backend serves it. */
    fun instagramPicture(id: Int, n: Int): String = "${baseUrl}media/instagram/$id/$n.png"

    /** The picture (or file) of user [userId]'s post titled [title]: what the app uploaded or linked. */
    @Synchronized
    fun postImage(userId: Int, title: String): String? =
        media.firstOrNull { owner(it) == userId && it.get("title")?.asString == title }?.get("image")?.asString

    /** The post at [url] (Instagram's link, with or without a trailing slash or query) in the form the importer reads. */
    private fun instagramPost(url: String?): Pair<Int, JsonObject> {
        val link = url?.substringBefore('?')?.trimEnd('/') ?: return 422 to error("url is required.")
        val post = instagramPosts.firstOrNull { it.get("url").asString == link } ?: return 404 to error("No such post: $link")
        val id = post.get("id").asInt
        val pictures = (0 until post.get("pictures").asInt).map { instagramPicture(id, it) }
        val data = JsonObject()
        data.addProperty("type", "image")
        data.addProperty("caption", post.get("caption").asString)
        data.addProperty("video", "")
        data.addProperty("image_standard", pictures.first())
        data.addProperty("image_thumbnail", pictures.first())
        data.add("carousel", gson.toJsonTree(if (pictures.size > 1) pictures.map { mapOf("type" to "image", "image" to it) } else emptyList()))
        val answer = JsonObject()
        answer.addProperty("error", false)
        answer.add("data", data)
        return 200 to answer
    }

    /** Answers GET media/instagram/{id}/{n}.png with that picture (a PNG of the post's colour); false for other requests. */
    private fun serveInstagramMedia(exchange: HttpExchange): Boolean {
        val match = Regex("/api/media/instagram/(\\d+)/(\\d+)\\.png").matchEntire(exchange.requestURI.path)
        if (exchange.requestMethod != "GET" || match == null) return false
        val (id, n) = match.destructured
        val known = synchronized(this) { instagramPosts.any { it.get("id").asInt == id.toInt() && n.toInt() < it.get("pictures").asInt } }
        val bytes = if (!known) ByteArray(0) else java.io.ByteArrayOutputStream().also { out ->
            val image = java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 16) for (y in 0 until 16) image.setRGB(x, y, (id.toInt() * 0x3355AA + n.toInt() * 0x22) and 0xFFFFFF)
            javax.imageio.ImageIO.write(image, "png", out)
        }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.responseHeaders.add("Connection", "close")
        exchange.sendResponseHeaders(if (known) 200 else 404, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
        return true
    }

    // Wallet top-ups. The payment provider can't be reached here and never reports a payment as made, so a
    // top-up stays pending until verified, then fails; the user's credit grows only by a confirmed payment.
    /** User [userId]'s payments (amount, status, track_id) as the backend keeps them, newest first. */
    @Synchronized
    fun paymentsOf(userId: Int): List<JsonObject> = payments.filter { it.get("user_id").asInt == userId }.map { it.deepCopy() }

    /** POST payment/request: a pending top-up of [amount] with the provider's track id and token (the app's Payment). */
    private fun requestPayment(user: JsonObject, amount: Int?): Pair<Int, JsonObject> {
        if (amount == null || amount <= 0) return invalid("amount", "The amount must be a positive number.")
        val id = addPayment(user.get("id").asInt, "Wallet top-up", amount, "pending")
        val payment = payments.first { it.get("id").asInt == id }
        payment.addProperty("track_id", UUID.randomUUID().toString())
        payment.addProperty("token", UUID.randomUUID().toString())
        val answer = payment.deepCopy()
        answer.addProperty("message", "Pay at the payment provider.")
        return 200 to answer
    }

    /** POST payment/verify: the provider reports the top-up unpaid, so it fails and no credit is added. */
    private fun verifyPayment(user: JsonObject, fields: Map<String, String>): Pair<Int, JsonObject> {
        val payment = payments.firstOrNull { it.get("user_id").asInt == user.get("id").asInt && it.get("track_id")?.asString == fields["track_id"] }
            ?: return 404 to error("No such payment.")
        payment.addProperty("status", "failed")
        payment.addProperty("transaction_id", fields["order_id"])
        return 422 to error("The payment provider reports this payment as not paid.")
    }

    // Saved posts: each user's saved posts (media ids, newest first); a saved post may also sit in collections
    // (their "media" lists, whose first post gives the cover "image").
    private val saved = mutableMapOf<Int, MutableList<Int>>()

    /** The titles of the posts that user [userId] saved, newest first. */
    @Synchronized
    fun savedBy(userId: Int): List<String> =
        saved[userId].orEmpty().mapNotNull { id -> media.firstOrNull { it.get("id").asInt == id }?.get("title")?.asString }

    /** The titles of the posts in user [userId]'s collection [name]. */
    @Synchronized
    fun collectionPosts(userId: Int, name: String): List<String> =
        collections.firstOrNull { it.get("user_id").asInt == userId && it.get("name")?.asString == name }
            ?.getAsJsonArray("media")?.map { it.asJsonObject.get("title").asString }.orEmpty()

    /** The saved-posts endpoints; {id} of PUT is the collection the posts come from (0: the saved posts at large). */
    private fun savedMedia(user: JsonObject, method: String, path: String, exchange: HttpExchange): Pair<Int, JsonObject> {
        val me = user.get("id").asInt
        val mine = saved.getOrPut(me) { mutableListOf() }
        val id = path.substringAfterLast('/').toIntOrNull() ?: 0
        val answer = JsonObject()
        answer.addProperty("error", false)
        fun collection(id: Int) = collections.firstOrNull { it.get("id").asInt == id && it.get("user_id").asInt == me }
        fun takeOut(collection: JsonObject, ids: Collection<Int>) {
            val kept = com.google.gson.JsonArray()
            collection.getAsJsonArray("media").filter { it.asJsonObject.get("id").asInt !in ids }.forEach { kept.add(it) }
            collection.add("media", kept)
            collection.add("image", kept.firstOrNull()?.asJsonObject?.get("image"))
        }
        when {
            method == "GET" && path == "user/savedMedia" -> {
                val q = query(exchange)
                val ids = q["collection_id"]?.toIntOrNull()?.let { c -> collection(c)?.getAsJsonArray("media")?.map { it.asJsonObject.get("id").asInt } } ?: mine
                return 200 to page(ids.mapNotNull { m -> media.firstOrNull { it.get("id").asInt == m } }.map { feedItem(it, user) },
                    q["page"]?.toIntOrNull() ?: 1)
            }
            method == "POST" && path == "user/savedMedia" -> {
                val mediaId = form(exchange)["media_id"]?.toIntOrNull()
                if (media.none { it.get("id").asInt == mediaId }) return 422 to error("No such post.")
                if (mediaId!! !in mine) mine.add(0, mediaId)
                answer.addProperty("message", "Saved.")
            }
            method == "DELETE" && path.startsWith("user/savedMedia/collection/") -> {
                collections.remove(collection(id) ?: return 404 to error("No such collection."))
                answer.addProperty("message", "Deleted.")
            }
            method == "DELETE" -> {
                if (!mine.remove(id)) return 404 to error("Not saved.")
                collections.filter { it.get("user_id").asInt == me }.forEach { takeOut(it, listOf(id)) }
                answer.addProperty("message", "Removed.")
            }
            method == "PUT" || (method == "POST" && path == "user/savedMedia/destroy") -> {
                val fields = form(exchange)
                val ids = fields["media_ids"].orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.filter { it in mine }
                if (ids.isEmpty()) return 422 to error("media_ids are required.")
                val from = if (method == "PUT") id else fields["collection_id"]?.toIntOrNull() ?: 0
                if (from == 0 && method == "POST") mine.removeAll(ids) else collection(from)?.let { takeOut(it, ids) }
                if (method == "PUT") {
                    val to = collection(fields["collection_id"]?.toIntOrNull() ?: 0) ?: return 404 to error("No such collection.")
                    takeOut(to, ids)
                    ids.forEach { m -> to.getAsJsonArray("media").add(media.first { it.get("id").asInt == m }.deepCopy()) }
                    to.add("image", to.getAsJsonArray("media").first().asJsonObject.get("image"))
                }
                answer.addProperty("message", if (method == "PUT") "Moved." else "Removed.")
            }
            else -> return 404 to error("Not found: $method $path")
        }
        return 200 to answer
    }

    // A user's story as the app asks for it by the user's id (GET story/{userId}/story; the home row lists them).
    /** User [userId]'s story: their newest story's media under the user's id, name, picture and badge; null when they have none. */
    @Synchronized
    private fun storyOfUser(userId: Int): JsonObject? {
        val newest = stories.firstOrNull { it.getAsJsonObject("user")?.get("id")?.asInt == userId } ?: return null
        val owner = users.getOrNull(userId - 1) ?: return null
        val story = newest.deepCopy()
        story.addProperty("id", userId)
        story.add("name", owner.get("name"))
        owner.get("image")?.takeIf { !it.isJsonNull }?.let { story.add("image", it) }
        owner.get("verify")?.let { story.add("verify", it) }
        story.add("user", owner)
        // Each media carries its viewers' count and first viewers (the story screen shows them to the owner).
        for (item in story.getAsJsonArray("media") ?: com.google.gson.JsonArray()) {
            val seenBy = visits[item.asJsonObject.get("id").asInt].orEmpty().sorted().mapNotNull { users.getOrNull(it - 1) }
            item.asJsonObject.addProperty("visitorCount", seenBy.size)
            item.asJsonObject.add("views", gson.toJsonTree(seenBy.take(3)))
        }
        return story
    }

    /** The home row's stories: one per user who has a story, the newest story's owner first. */
    private fun storiesOfUsers(): List<JsonObject> =
        stories.mapNotNull { it.getAsJsonObject("user")?.get("id")?.asInt }.distinct().mapNotNull { storyOfUser(it) }

    // The viewers of one's own media.
    /** User [userId] has seen media [mediaId] (as POST mediaVisitor records it). */
    @Synchronized
    fun addVisit(mediaId: Int, userId: Int) {
        visits.getOrPut(mediaId) { mutableSetOf() }.add(userId)
    }

    /** GET mediaVisitor/{id}: one page of the users who have seen media [id]; only its owner may ask. */
    private fun mediaVisitors(user: JsonObject, id: Int, page: Int): Pair<Int, JsonObject> {
        val item = media.firstOrNull { it.get("id").asInt == id } ?: return 404 to error("No such media: $id")
        if (owner(item) != user.get("id").asInt) return 403 to error("Not your post.")
        return 200 to page(visits[id].orEmpty().sorted().mapNotNull { users.getOrNull(it - 1) }.map { listedUser(it, user) }, page)
    }

    // The owner's new stories (highlights) and the media they pick for them.
    /** User [userId]'s stories as the backend keeps them: each one's name and media ids, newest first. */
    @Synchronized
    fun storiesOf(userId: Int): List<Pair<String?, List<Int>>> =
        stories.filter { it.getAsJsonObject("user")?.get("id")?.asInt == userId }
            .map { story -> story.get("name")?.takeIf { !it.isJsonNull }?.asString to story.getAsJsonArray("media").map { it.asJsonObject.get("id").asInt } }

    /** Adds media [mediaId] to [user]'s newest story, or starts one under their name. */
    private fun addToStory(user: JsonObject, mediaId: Int) {
        val story = stories.firstOrNull { it.getAsJsonObject("user")?.get("id")?.asInt == user.get("id").asInt }
        if (story == null) addStory(user.get("id").asInt, user.get("name")?.asString ?: "", null, listOf(mediaId))
        else story.getAsJsonArray("media").add(media.first { it.get("id").asInt == mediaId })
    }

    /** POST user/story: a story named [fields] name of the user's own media media_ids (a JSON array), with its cover image. */
    private fun createStory(user: JsonObject, fields: Map<String, String>): Pair<Int, JsonObject> {
        val ids = fields["media_ids"]?.let { JsonParser.parseString(it).asJsonArray.map { id -> id.asString.toIntOrNull() } }.orEmpty()
        val picked = ids.mapNotNull { id -> media.firstOrNull { it.get("id").asInt == id && owner(it) == user.get("id").asInt } }
        if (picked.isEmpty() || picked.size != ids.size) return 422 to error("A story needs media of your own.")
        val id = addStory(user.get("id").asInt, fields["name"].orEmpty(), fields["image"], picked.map { it.get("id").asInt })
        return 200 to userAction(stories.first { it.get("id").asInt == id }, "created")
    }

    // The conversation's menu (report locks the thread; answer/request set the other member's permission).
    /** Whether thread [thread] is locked (PUT messenger/threads/{thread}/lockout). */
    @Synchronized
    fun threadLocked(thread: String): Boolean = thread in lockedThreads

    /** Whether user [user] may send messages in thread [thread] (its participant's send_messages). */
    @Synchronized
    fun maySend(thread: String, user: Int): Boolean = "$thread-$user" !in mutedMembers

    /** Takes user [user]'s permission to send messages in thread [thread] away, as the other side's request does. */
    @Synchronized
    fun mute(thread: String, user: Int) {
        mutedMembers.add("$thread-$user")
    }

    // A viewer's own rating on a product's page; editing and deleting one's own comments.
    /** [action] (a product's ProductAction) with the [viewer]'s own rating of it under "comment" (ShowCommentModel), if any. */
    private fun withOwnRating(action: JsonObject, viewer: JsonObject?): JsonObject {
        val product = action.getAsJsonObject("data")
        val own = comments.firstOrNull { it.get("type").asString == "product" && it.get("commentable_id").asInt == product.get("id").asInt &&
            it.get("user_id").asInt == viewer?.get("id")?.asInt }
        if (own != null) product.add("comment", shownComment(own))
        return action
    }

    /** PUT comment/{id} (message, rate) changes [user]'s comment [id] and answers it under "data"; DELETE removes it. */
    private fun ownComment(user: JsonObject, method: String, id: Int, exchange: HttpExchange): Pair<Int, JsonObject> {
        val comment = comments.firstOrNull { it.get("id").asInt == id } ?: return 404 to error("No such comment: $id")
        if (comment.get("user_id").asInt != user.get("id").asInt) return 403 to error("Not your comment.")
        val answer = JsonObject()
        if (method == "DELETE") {
            comments.remove(comment)
            answer.addProperty("message", "Deleted.")
            return 200 to answer
        }
        val fields = form(exchange)
        val message = fields["message"]?.takeIf { it.isNotBlank() } ?: return 422 to error("message is required.")
        comment.addProperty("message", message)
        fields["rate"]?.toIntOrNull()?.let { comment.addProperty("rate", it) }
        answer.addProperty("type", 0)
        answer.add("data", shownComment(comment))
        return 200 to answer
    }

    /** The ratings (1-5) on product [productId] with their texts, newest first: text to rate. */
    @Synchronized
    fun ratingsOfProduct(productId: Int): List<Pair<String, Int>> =
        comments.filter { it.get("type").asString == "product" && it.get("commentable_id").asInt == productId }
            .map { it.get("message").asString to it.get("rate").asInt }

    // Making a shop. Markets belong to a city; a new shop waits for review ("pending").
    private val markets = mutableListOf<JsonObject>()

    /** A market of city [cityId] named [name]; returns its id. */
    @Synchronized
    fun addMarket(cityId: Int, name: String): Int = add(markets, mapOf("city_id" to cityId, "name" to name))

    /** GET city/{id}/market: the markets of city [cityId] (SelectionContainer). */
    private fun marketList(cityId: Int): JsonObject {
        val items = markets.filter { it.get("city_id").asInt == cityId }.map { selection(it) }
        val container = JsonObject()
        container.add("data", gson.toJsonTree(items))
        return container
    }

    /** A market or category as a picker's item (SelectionItem: id, name). */
    private fun selection(item: JsonObject): JsonObject {
        val selection = JsonObject()
        selection.addProperty("id", item.get("id").asString)
        selection.add("name", item.get("name"))
        return selection
    }

    /** POST user/shop: [user]'s new shop from the form (name, full name, gender, market, category, documents). */
    private fun createShop(user: JsonObject, fields: Map<String, String>): Pair<Int, JsonObject> {
        if (user.get("shop")?.isJsonObject == true) return 422 to error("You already have a shop.")
        val missing = listOf("name", "full_name", "market_id", "categories[]").filter { fields[it].isNullOrBlank() }
        if (missing.isNotEmpty()) return 422 to error("Required: ${missing.joinToString()}.")
        val market = markets.firstOrNull { it.get("id").asString == fields["market_id"] } ?: return 422 to error("No such market.")
        val category = categories.firstOrNull { it.get("id").asString == fields["categories[]"] } ?: return 422 to error("No such category.")
        val id = (users.mapNotNull { it.getAsJsonObject("shop")?.get("id")?.asInt }.maxOrNull() ?: 0) + 1
        val shop = JsonObject()
        shop.addProperty("id", id)
        for (key in listOf("name", "full_name", "gender")) shop.addProperty(key, fields[key])
        shop.addProperty("status", "pending")
        shop.add("mobile", user.get("mobile"))
        shop.add("market", selection(market))
        shop.add("categories", gson.toJsonTree(listOf(selection(category))))
        for ((key, field) in listOf("nationalCard" to "card_image", "activityPermit" to "licence_image", "certificate" to "certificate_image"))
            fields[field]?.let { shop.addProperty(key, "shops/$id/$it") }
        user.add("shop", shop)
        val action = JsonObject()
        action.add("data", shop.deepCopy())
        action.addProperty("message", "Your shop was sent for review.")
        return 200 to action
    }
}
