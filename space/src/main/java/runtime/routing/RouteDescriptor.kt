/*
 * Base class for a resolved route: it owns its own lifetime and exposes reactive display settings
 * that subclasses override. Routing code can await the suspend hooks and call routingDone, and
 * dispose ends the lifetime. awaitUI delays briefly, then suspends until awaitUiReady returns if
 * the subclass also implements UiReadyReporter.
 */
package runtime.routing

import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import kotlinx.css.LinearDimension
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property

abstract class RouteDescriptor : Lifetimed, RouteResult {
    /**
     * simpleName is null for anonymous classes, so this can be null, while analyticsName falls
     * back to a fixed string.
     */
    val descriptorName: String? get() = this::class.simpleName

    open val analyticsName: String get() = this::class.simpleName ?: "UnknownRouteDescriptor"

    open suspend fun await() {}

    open suspend fun awaitUI() {
        delay(1)
        (this as? UiReadyReporter)?.apply {
            awaitUiReady()
        }
    }

    open fun routingDone() {}

    // region Lifetimed
    final override val lifetime: LifetimeSource = LifetimeSource()

    /**
     * Terminating the lifetime ends everything bound to this descriptor's lifetime.
     */
    fun dispose(): Unit = lifetime.terminate()
    // endregion

    open val bodyScroll: Property<Boolean> = property(true)

    open val scrollPaddingTop: Property<LinearDimension> = property(LinearDimension.auto)

    open val stableScrollbarGutter: Property<Boolean> = property(false)

    // Bottom offset of the notifications container, in pixels
    open val notificationsContainerBottom: MutableProperty<Int> = mutableProperty(NOTIFICATION_CONTAINER_DEFAULT_BOTTOM_PX)

    // Right offset of the notifications container, in pixels
    open val notificationsContainerRight: MutableProperty<Int> = mutableProperty(NOTIFICATION_CONTAINER_DEFAULT_RIGHT_PX)
}
