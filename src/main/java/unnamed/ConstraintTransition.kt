package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.Scene

/** The scene of a ConstraintLayout whose constraints were just changed; going to it animates the change. */
class ConstraintTransition(layout: ConstraintLayout) : Scene(layout)
