/*
 * Describes an Edit and Continue session object exchanged over the rd protocol, holding a single
 * remote call that takes an Int and answers with an EncApplyDeltaResult. The companion marshaller
 * writes the session's RdId followed by the call, and read consumes them in that order before
 * reattaching the id. The init block ties the call's lifetime to the session by registering it as
 * a bindable child.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * RD model for an Edit and Continue (EnC) session.
 */
class DebuggerEncSession private constructor(
  private val _applyEncDelta: RdCall<Int, EncApplyDeltaResult>

) : RdBindableBase() {
    companion object : IMarshaller<DebuggerEncSession> {
        override val _type: KClass<DebuggerEncSession> = DebuggerEncSession::class
        /**
         * Fixed type identifier for this marshaller; both ends of the protocol must use the same
         * value.
         */
        override val id: RdId get() = RdId(6697544592935002320)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerEncSession  {
            // The id comes first because write emits rdid before the call; reading in any other
            // order would misparse the buffer.
            val id = RdId.read(buffer)
            val _applyEncDelta = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, EncApplyDeltaResult)
            // withId puts the identity read from the buffer onto the new instance, and the cast
            // narrows the result back to this class.
            return DebuggerEncSession(_applyEncDelta).withId(id) as DebuggerEncSession
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerEncSession)  {
            value.rdid.write(buffer)
            RdCall.write(ctx, buffer, value._applyEncDelta)
        }
        
    }
    
    //fields
    val applyEncDelta: IRdCall<Int, EncApplyDeltaResult> get() = _applyEncDelta
    //initializer
    init {
        // Registering the call under this name makes it bind together with the session, so it is
        // reachable through the protocol once the session is bound.
        bindableChildren.add("applyEncDelta" to _applyEncDelta)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdCall<Int, EncApplyDeltaResult>(FrameworkMarshallers.Int, EncApplyDeltaResult)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("DebuggerEncSession (")
        printer.indent {
            print("applyEncDelta = "); _applyEncDelta.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DebuggerEncSession   {
        // The copy gets a polymorphic deep clone of the call rather than sharing the same call
        // instance.
        return DebuggerEncSession(
            _applyEncDelta.deepClonePolymorphic()
        )
    }
}
