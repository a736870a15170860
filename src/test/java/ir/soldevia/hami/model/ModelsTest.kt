/*
 * Unit-tests two model behaviours without Android: Gson mapping the splash payload's snake_case
 * keys onto the models' fields, and User.update merging an incoming user into the signed-in one.
 */
package ir.soldevia.hami.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelsTest {
    @Test
    fun splashPayloadMapsSnakeCaseKeys() {
        val json = """{"data":{"error":true,"last_notice":7,"user":{"id":3,"mobile":"0912","unread_count":2},
            "update":{"version_code":12,"version_name":"1.2","force":true,"changes":"fixes","url":"u",
            "custom_url":"c","title_url":"t"}}}"""
        val splash = Gson().fromJson(json, SplashContainer::class.java).data
        assertTrue(splash.isError)
        assertEquals(7, splash.lastNotice)
        assertEquals(3, splash.user!!.id)
        assertEquals(2, splash.user!!.unreadCount)
        assertEquals("1.2", splash.update!!.versionName)
        assertEquals("c", splash.update!!.customUrl)
        // A payload with no update key leaves the field null.
        assertNull(Gson().fromJson("""{"data":{}}""", SplashContainer::class.java).data.update)
    }

    @Test
    fun userUpdateKeepsTokenUnlessRemoving() {
        val signedIn = User(id = 1, token = "abc")
        // An empty incoming token keeps the stored one while other fields such as the name are
        // copied. A non-empty token replaces the stored one, and remove=true clears both token and
        // id.
        signedIn.update(User(id = 1, name = "Sara", token = ""))
        assertEquals("abc", signedIn.token)
        assertEquals("Sara", signedIn.name)
        signedIn.update(User(id = 1, token = "def"))
        assertEquals("def", signedIn.token)
        signedIn.update(User(), remove = true)
        assertEquals("", signedIn.token)
        assertEquals(0, signedIn.id)
    }
}
