package circlet.mobile

import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.mutableProperty

/**
 * Holds the update signal, error signal and loaded flag that dashboard widget view models share.
 * Subclasses fire or set the protected Impl members, while consumers see them only as Source and
 * Property. The loaded flag starts as false.
 */
abstract class DashboardWidgetVMBase : DashboardWidgetVM {
    protected val updatedImpl = Signal.create<DashboardWidgetUpdateSignal>()
    override val updated: Source<DashboardWidgetUpdateSignal> = updatedImpl

    protected val onErrorImpl = Signal.create<Throwable>()
    override val onError: Source<Throwable> = onErrorImpl

    protected val loadedImpl = mutableProperty(false)
    override val loaded: Property<Boolean> = loadedImpl
}
