package circlet.client.api.metrics

import circlet.client.api.tutorial.Tutorial
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.PrimitiveValuePattern

/**
 * Counter-type group of the tutorials' events: a tutorial shown, started, completed, interrupted or skipped (each by
 * the tutorial's id), and the actions taken in a tutorial.
 */
object TutorialEvents : MetricsEventGroup("tutorials", "Events related to the tutorials", MetricsEventGroup.Type.COUNTER, 46) {
    /**
     * An event about one tutorial, recorded by its id.
     */
    abstract class TutorialEventBase(name: String, description: String) : MetricsEvent(TutorialEvents, name, description) {
        /**
         * The allowed ids are read from Tutorial.entries when this object is initialized, so a new
         * tutorial widens the column without an edit here.
         */
        val tutorialId = string("tutorialId", "Tutorial ID", enumeration(*Tutorial.entries.map { it.id }.toTypedArray()))
    }

    object ShowTutorial : TutorialEventBase("show-tutorial", "A tutorial is shown to the user")

    object StartTutorial : TutorialEventBase("start-tutorial", "User starts a tutorial")

    object CompleteTutorial : TutorialEventBase("complete-tutorial", "User completes a tutorial")

    /**
     * This is the only tutorial event with a step. Its reason is an optional free-form string.
     */
    object InterruptTutorial : TutorialEventBase("interrupt-tutorial", "User interrupts a tutorial") {
        val step = int("step", "Step at which the tutorial was interrupted")
        val reason = string("reason", "Why the tutorial was interrupted", PrimitiveValuePattern.STRING, optional = true)
    }

    object SkipTutorial : TutorialEventBase("skip-tutorial", "User skips a tutorial")

    /**
     * This event has no tutorial id column; its action is any string.
     */
    object TutorialAction : MetricsEvent(TutorialEvents, "tutorial-action", "User takes an action in a tutorial") {
        val action = string("action", "Action taken", PrimitiveValuePattern.STRING)
    }
}
