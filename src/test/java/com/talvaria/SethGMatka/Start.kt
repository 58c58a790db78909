/*
 * Runs under Robolectric with native graphics, so the window really draws into a bitmap. It
 * freezes the Compose clock and steps it by hand before the screen is read.
 */
package com.talvaria.SethGMatka

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

// The start: the stand-in server, then MainActivity as the launcher opens it (with the
// target_fragment property as its intent extra); prints the screen's text and saves target/screen.png
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : AppTest() {
    @Test fun run() {
        launch(System.getProperty("target_fragment")).use { scenario ->
            rule.mainClock.autoAdvance = false
            // Sixty steps of 100 ms give the app six seconds of its clock, and the short sleeps
            // let work on other threads progress between steps.
            repeat(60) { rule.mainClock.advanceTimeBy(100); Thread.sleep(20) }
            // The unmerged tree is used so each text node prints on its own line rather than being
            // merged into its parent's text.
            rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true).fetchSemanticsNodes()
                .forEach { node -> println("SCREEN: " + node.config[SemanticsProperties.Text].joinToString(" ")) }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(image))
                File("target/screen.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }
}
