/*
 * Carries two remote calls for a Mono mixed-mode debugging session, one to cancel the active
 * evaluation and one to disable active stepping, each taking and returning Unit. The companion
 * marshaller writes the entity id and then the two calls, and read consumes them in that same
 * order, so the two must change together. Construction marks both calls async and registers them
 * as bindable children, which lets them take part when the extension is bound. Callers reach the
 * calls through the read-only IRdCall views at the end.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private, so new instances come only from the no-argument constructor,
 * from read, or from deepClone.
 */
class MonoMixedModeSessionExtension private constructor(
    private val _cancelActiveEvaluation: RdCall<Unit, Unit>,
    private val _disableActiveStepping: RdCall<Unit, Unit>
) : MixedModeSessionExtension()
{
    companion object : IMarshaller<MonoMixedModeSessionExtension> {
        override val _type: KClass<MonoMixedModeSessionExtension> = MonoMixedModeSessionExtension::class
        override val id: RdId get() = RdId(3482819736031745457)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MonoMixedModeSessionExtension  {
            val _id = RdId.read(buffer)
            // The Void marshallers on both sides mean these calls carry no payload and signal only
            // completion.
            val _cancelActiveEvaluation = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            val _disableActiveStepping = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            // withId applies the id read first, so the received extension is identified as it was
            // on the sending side.
            return MonoMixedModeSessionExtension(_cancelActiveEvaluation, _disableActiveStepping).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MonoMixedModeSessionExtension)  {
            value.rdid.write(buffer)
            RdCall.write(ctx, buffer, value._cancelActiveEvaluation)
            RdCall.write(ctx, buffer, value._disableActiveStepping)
        }
        
        
    }
    init {
        _cancelActiveEvaluation.async = true
        _disableActiveStepping.async = true
        // The names registered here identify each call within this extension when it is bound.
        bindableChildren.add("cancelActiveEvaluation" to _cancelActiveEvaluation)
        bindableChildren.add("disableActiveStepping" to _disableActiveStepping)
    }
    
    constructor() : this(
        RdCall(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall(FrameworkMarshallers.Void, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MonoMixedModeSessionExtension (")
        printer.indent {
            print("cancelActiveEvaluation = "); _cancelActiveEvaluation.print(printer); println()
            print("disableActiveStepping = "); _disableActiveStepping.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MonoMixedModeSessionExtension   {
        // Each call is cloned separately, so the copy shares no call objects with this instance.
        return MonoMixedModeSessionExtension(
            _cancelActiveEvaluation.deepClonePolymorphic(),
            _disableActiveStepping.deepClonePolymorphic()
        )
    }
    
    val cancelActiveEvaluation: IRdCall<Unit, Unit> get() = _cancelActiveEvaluation
    val disableActiveStepping: IRdCall<Unit, Unit> get() = _disableActiveStepping
}
