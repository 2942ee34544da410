/*
 * Groups three signals into one bindable model object that can be serialized through its companion
 * marshaller: one signal carries no payload and two carry strings. The public constructor builds
 * fresh signals. The marshaller's read rebuilds the object from a buffer through the private
 * constructor and assigns it the id read first. Read and write must visit the id and the signals
 * in the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDotCoverSettingsHost private constructor(
    private val _resetFilters: RdSignal<Unit>,
    private val _addExcludedAssemblyFilter: RdSignal<String>,
    private val _addExcludedAttributeFilter: RdSignal<String>
) : RdBindableBase() {
    /**
     * Creates an instance with new signals; the first uses the Void marshaller, so its events
     * carry Unit, and the other two use the String marshaller.
     */
    constructor() : this(
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<String>(FrameworkMarshallers.String)
    )

    init {
        // Each signal is registered under its name as a bindable child of this object; this runs
        // for both constructors, since the public one delegates to the private one.
        bindableChildren.add("resetFilters" to _resetFilters)
        bindableChildren.add("addExcludedAssemblyFilter" to _addExcludedAssemblyFilter)
        bindableChildren.add("addExcludedAttributeFilter" to _addExcludedAttributeFilter)
    }

    companion object : IMarshaller<RdDotCoverSettingsHost> {
        override val _type: KClass<RdDotCoverSettingsHost> = RdDotCoverSettingsHost::class
        override val id: RdId get() = RdId(756669059307421886)

        @Suppress("UNUSED_EXPRESSION")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverSettingsHost {
            val id = RdId.read(buffer)
            val _resetFilters = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _addExcludedAssemblyFilter = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val _addExcludedAttributeFilter = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            // withId attaches the identifier read at the start of the buffer to the rebuilt
            // object.
            return RdDotCoverSettingsHost(_resetFilters, _addExcludedAssemblyFilter, _addExcludedAttributeFilter).withId(id)
        }


        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverSettingsHost) {
            // The order here must match read exactly: id, resetFilters, addExcludedAssemblyFilter,
            // addExcludedAttributeFilter. Swapping the two string signals would deliver assembly
            // filters through the attribute signal on the reading side.
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._resetFilters)
            RdSignal.write(ctx, buffer, value._addExcludedAssemblyFilter)
            RdSignal.write(ctx, buffer, value._addExcludedAttributeFilter)
        }
    }
    /**
     * Exposed through the ISignal interface so callers do not depend on the RdSignal type.
     */
    val resetFilters: ISignal<Unit> get() = _resetFilters
    val addExcludedAssemblyFilter: ISignal<String> get() = _addExcludedAssemblyFilter
    val addExcludedAttributeFilter: ISignal<String> get() = _addExcludedAttributeFilter
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDotCoverSettingsHost (")
        printer.indent {
            print("resetFilters = "); _resetFilters.print(printer); println()
            print("addExcludedAssemblyFilter = "); _addExcludedAssemblyFilter.print(printer); println()
            print("addExcludedAttributeFilter = "); _addExcludedAttributeFilter.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Clones each signal with deepClonePolymorphic and passes the clones to the private
     * constructor, so init registers them as the copy's own children.
     */
    override fun deepClone(): RdDotCoverSettingsHost   {
        return RdDotCoverSettingsHost(
            _resetFilters.deepClonePolymorphic(),
            _addExcludedAssemblyFilter.deepClonePolymorphic(),
            _addExcludedAttributeFilter.deepClonePolymorphic()
        )
    }
}
