/*
 * Holds a reactive map of indicators keyed by text control id, an optional Boolean property and a
 * Unit signal, all bound as children of an rd bindable object. The companion marshaller writes the
 * object's id and then the map, property and signal in that fixed order. Read consumes them in the
 * same order and reattaches the id, so the two methods must change together. The public
 * no-argument constructor creates empty members, while read and deepClone go through the private
 * constructor. Both init blocks run for every instance, whichever constructor built it.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDotCoverDocumentSummaryHost private constructor(
    private val _indicators: RdMap<TextControlId, RdDotCoverDocumentSummaryIndicator>,
    private val _isEnabled: RdOptionalProperty<Boolean>,
    private val _engaged: RdSignal<Unit>
) : RdBindableBase() {
    companion object : IMarshaller<RdDotCoverDocumentSummaryHost> {
        override val _type: KClass<RdDotCoverDocumentSummaryHost> = RdDotCoverDocumentSummaryHost::class

        override val id: RdId get() = RdId(7535467916050734752L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverDocumentSummaryHost {
            val _id = RdId.read(buffer)
            // Keys go through a polymorphic marshaller over TextControlId and values through the
            // indicator's companion. The read order here mirrors write exactly.
            val indicators = RdMap.read(ctx, buffer, AbstractPolymorphic(TextControlId), RdDotCoverDocumentSummaryIndicator)
            val isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val engaged = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId restores the id read first, so the rebuilt host keeps the identity of the
            // object that was written.
            val res = RdDotCoverDocumentSummaryHost(indicators, isEnabled, engaged).withId(_id)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverDocumentSummaryHost) {
            value.rdid.write(buffer)
            RdMap.write(ctx, buffer, value._indicators)
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            RdSignal.write(ctx, buffer, value._engaged)
        }
    }

    /**
     * The public members expose the private Rd types only through their reactive interfaces.
     */
    val indicators: IMutableViewableMap<TextControlId, RdDotCoverDocumentSummaryIndicator> get() = _indicators
    val isEnabled: IOptProperty<Boolean> get() = _isEnabled
    val engaged: ISignal<Unit> get() = _engaged
    //constructor
    constructor() : this(
        RdMap(AbstractPolymorphic(TextControlId), RdDotCoverDocumentSummaryIndicator),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(FrameworkMarshallers.Void)
    )

    init {
        _isEnabled.optimizeNested = true
    }

    init {
        // Each name/child pair registered here is what the bindable base class uses to bind the
        // member. A member left out would not be bound along with the host.
        bindableChildren.add("indicators" to _indicators)
        bindableChildren.add("isEnabled" to _isEnabled)
        bindableChildren.add("engaged" to _engaged)
    }

    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDotCoverDocumentSummaryHost (")
        printer.indent {
            print("indicators = "); _indicators.print(printer); println()
            print("isEnabled = "); _isEnabled.print(printer); println()
            print("engaged = "); _engaged.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDotCoverDocumentSummaryHost   {
        // The three members are deep-copied, but no id is passed on, so this method gives the
        // clone no rdid.
        return RdDotCoverDocumentSummaryHost(
            _indicators.deepClonePolymorphic(),
            _isEnabled.deepClonePolymorphic(),
            _engaged.deepClonePolymorphic()
        )
    }
}
