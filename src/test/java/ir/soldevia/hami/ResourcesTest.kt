/*
 * Checks that Robolectric loads the app's resources by reading the app name string.
 */
package ir.soldevia.hami

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appResourcesLoad() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Hami", context.getString(R.string.app_name))
    }
}
