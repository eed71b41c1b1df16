/*
 * Checks by reflection that every constant in the nested classes of the app's R equals the
 * same-named field of androidx.core's R, and that the app_name id resolves to this package's own
 * resource name.
 */
package com.solvilin.client

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {

    /** Every field of the hand-kept R whose resource exists has the id that aapt gave it. */
    @Test
    fun handKeptRMatchesResourceTable() {
        val res = RuntimeEnvironment.getApplication().resources
        var checked = 0
        for (inner in R::class.java.declaredClasses) {
            val generated = try { Class.forName("androidx.core.R$" + inner.simpleName) } catch (e: ClassNotFoundException) { continue }
            for (field in inner.declaredFields) {
                val expected = try { generated.getField(field.name).get(null) } catch (e: NoSuchFieldException) { continue }
                val actual = field.get(null)
                // Int-array fields are compared by content, since two separate arrays never pass
                // assertEquals.
                if (actual is IntArray) assertTrue(field.name, actual.contentEquals(expected as IntArray))
                else assertEquals("R.${inner.simpleName}.${field.name}", expected, actual)
                checked++
            }
        }
        assertEquals("com.solvilin.client:string/app_name", res.getResourceName(R.string.app_name))
        // Fails if nothing matched, so a pass always means at least one field was compared.
        assertTrue(checked > 0)
    }
}
