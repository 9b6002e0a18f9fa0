/*
 * Configures a constraint-layout bottom sheet to start hidden. Because fit-to-contents is off, it
 * also offers a half-expanded state at 40% of the parent height.
 */
package app.galrinia.app.playground

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

object PlaygroundBottomSheetBehaviorBuilder {
    fun from(bottomSheet: ConstraintLayout): BottomSheetBehavior<ConstraintLayout> {
        return BottomSheetBehavior.from(bottomSheet).apply {
            isFitToContents = false
            halfExpandedRatio = 0.4F
            state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}
