package runtime

import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * Whether the dark theme is on.
 */
enum class DarkTheme {
    /**
     * DISABLED is the value until a signed-in workspace sets one.
     */
    DISABLED,
    ENABLED
}

/**
 * The dark theme the application shows now; a signed-in workspace sets it from the user's profile.
 */
val darkTheme: MutableProperty<DarkTheme> = mutableProperty(DarkTheme.DISABLED)
