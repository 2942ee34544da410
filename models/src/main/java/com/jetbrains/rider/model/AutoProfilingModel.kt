/*
 * Bindable rd model with two signals, one carrying AutoProfilingRequestArgs for a requested
 * analysis and one carrying a string for a discarded analysis. The public constructor makes fresh
 * signals. The companion's read rebuilds the signals from a buffer and restores the model's RdId,
 * while write emits the id first and then each signal in the same order. Both signals are
 * registered as bindable children in init, so binding the model also binds them under those names.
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

class AutoProfilingModel private constructor(
    private val _requestAnalysis: RdSignal<AutoProfilingRequestArgs>,
    private val _discardAnalysis: RdSignal<String>
) : RdBindableBase() {

    companion object : IMarshaller<AutoProfilingModel> {
        override val _type: KClass<AutoProfilingModel> = AutoProfilingModel::class

        override val id: RdId get() = RdId(5908434383325813669L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AutoProfilingModel  {
            val id = RdId.read(buffer)
            val requestAnalysis = RdSignal.read(ctx, buffer, AutoProfilingRequestArgs) as RdSignal<AutoProfilingRequestArgs>
            val discardAnalysis = RdSignal.read(ctx, buffer, FrameworkMarshallers.String) as RdSignal<String>
            val res = AutoProfilingModel(requestAnalysis, discardAnalysis)
            // The id read first is applied to the rebuilt model, so it keeps the identity it had
            // when written.
            res.withId(id)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AutoProfilingModel)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._requestAnalysis)
            RdSignal.write(ctx, buffer, value._discardAnalysis)
        }
    }

    /**
     * Exposed only as ISignal, so callers see the signal interface while the RdSignal instance
     * stays private.
     */
    val requestAnalysis: ISignal<AutoProfilingRequestArgs> get() = _requestAnalysis
    val discardAnalysis: ISignal<String> get() = _discardAnalysis

    init {
        bindableChildren.add("requestAnalysis" to _requestAnalysis)
        bindableChildren.add("discardAnalysis" to _discardAnalysis)
    }
    
    constructor(
    ) : this(
        RdSignal<AutoProfilingRequestArgs>(AutoProfilingRequestArgs),
        RdSignal<String>(FrameworkMarshallers.String)
    )
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("AutoProfilingModel (")
        printer.indent {
            print("requestAnalysis = "); _requestAnalysis.print(printer); println()
            print("discardAnalysis = "); _discardAnalysis.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Clones each signal polymorphically and wraps the copies in a new model, whose init runs
     * again and registers the copies as its children.
     */
    override fun deepClone(): AutoProfilingModel   {
        return AutoProfilingModel(
            _requestAnalysis.deepClonePolymorphic(),
            _discardAnalysis.deepClonePolymorphic()
        )
    }
}
