/*
 * Extension functions on Metrics that each send one tutorial event, filling its columns from the
 * arguments. Inside each builder lambda, the receiver supplies the tutorialId, step, reason and
 * action columns.
 */
package circlet.client.api.metrics

import circlet.client.api.tutorial.Tutorial
import circlet.platform.metrics.product.Metrics

fun Metrics.sendShowTutorialEvent(tutorial: Tutorial) =
    event(TutorialEvents.ShowTutorial) { eventBuilder ->
        eventBuilder.set(tutorialId, tutorial.id)
    }

fun Metrics.sendStartTutorialEvent(tutorial: Tutorial) =
    event(TutorialEvents.StartTutorial) { eventBuilder ->
        eventBuilder.set(tutorialId, tutorial.id)
    }

fun Metrics.sendCompleteTutorialEvent(tutorial: Tutorial) =
    event(TutorialEvents.CompleteTutorial) { eventBuilder ->
        eventBuilder.set(tutorialId, tutorial.id)
    }

fun Metrics.sendInterruptTutorialEvent(tutorial: Tutorial, step: Int, reason: String?) =
    event(TutorialEvents.InterruptTutorial) { eventBuilder ->
        eventBuilder.set(tutorialId, tutorial.id)
        // this.step names the receiver's column, because a plain step would resolve to the Int
        // parameter. The same applies to this.reason and this.action.
        eventBuilder.set(this.step, step)
        // A null reason leaves the column unset rather than storing a value.
        reason?.let {
            eventBuilder.set(this.reason, it)
        }
    }

fun Metrics.sendSkipTutorialEvent(tutorial: Tutorial) =
    event(TutorialEvents.SkipTutorial) { eventBuilder ->
        eventBuilder.set(tutorialId, tutorial.id)
    }

/**
 * This is the only event here keyed by a free-form action string instead of a tutorial id.
 */
fun Metrics.sendTutorialActionEvent(action: String) =
    event(TutorialEvents.TutorialAction) { eventBuilder ->
        eventBuilder.set(this.action, action)
    }
