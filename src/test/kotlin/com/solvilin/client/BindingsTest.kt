/*
 * Checks that every generated view binding class inflates its layout under the app theme. It finds
 * the classes by listing the compiled databinding directory and calls each one's static inflate
 * method by reflection.
 */
package com.solvilin.client

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /** Every binding class inflates its layout and finds each view it binds. */
    @Test
    fun everyLayoutInflatesWithItsBinding() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // list() returns null when the directory is missing, which fails here before any binding
        // is tried.
        val names = File("target/classes/com/solvilin/client/databinding").list()!!
            .filter { it.endsWith("Binding.class") }
        // Guards against an empty or partial class directory, which would otherwise pass with
        // nothing checked.
        assertTrue(names.size > 60)
        for (name in names) {
            val binding = Class.forName("com.solvilin.client.databinding." + name.removeSuffix(".class"))
            val inflate = binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            // A FrameLayout parent with attachToParent false gives the layout its params without
            // attaching it.
            assertNotNull(name, inflate.invoke(null, inflater, FrameLayout(inflater.context), false))
        }
    }
}
