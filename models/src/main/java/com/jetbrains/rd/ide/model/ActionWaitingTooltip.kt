/*
 * Defines a bindable protocol object whose only state is a signal with no payload, exposed as
 * isTerminated. The companion marshaller writes the instance's rdid followed by the signal, and
 * read consumes them in the same order and restores the id with withId. The public no-argument
 * constructor makes a fresh Void signal, while read and deepClone pass an existing one to the
 * private constructor. The init block runs for every path, so each instance ends up with an async
 * signal registered as its bindable child.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ActionWaitingTooltip private constructor(
    private val _isTerminated: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ActionWaitingTooltip> {
        override val _type: KClass<ActionWaitingTooltip> = ActionWaitingTooltip::class
        override val id: RdId get() = RdId(2166819236138856831)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionWaitingTooltip  {
            // The read order must mirror write (instance id first, then the signal), or the signal
            // would be decoded from the id's bytes.
            val id = RdId.read(buffer)
            val isTerminated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val res = ActionWaitingTooltip(isTerminated)
            res.withId(id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionWaitingTooltip)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._isTerminated)
        }
        
        
    }
    //fields
    val isTerminated: IAsyncSignal<Unit> get() = _isTerminated
    //constructor
    init {
        // Set in init rather than at a call site, so signals created by the public constructor,
        // read and deepClone all get the same flag.
        _isTerminated.async = true
        bindableChildren.add("isTerminated" to _isTerminated)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionWaitingTooltip (")
        printer.indent {
            print("isTerminated = "); _isTerminated.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ActionWaitingTooltip   {
        // The clone receives a cloned signal, but withId is not called here, so only read restores
        // an id.
        return ActionWaitingTooltip(
            _isTerminated.deepClonePolymorphic()
        )
    }
}
