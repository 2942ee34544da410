/*
 * Groups four signals about a process lifecycle into one bindable rd object: start with its
 * arguments, termination with an int, a coming termination with a boolean, and failure to start
 * with no payload. The companion marshaller writes the object's RdId and then each signal in a
 * fixed order. Read rebuilds the signals in that same order and then restores the id with withId.
 * The init blocks mark every signal async and register each one by name as a bindable child.
 * Public properties expose the signals only as IAsyncSignal.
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
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ProcessListener(
    private val _startNotified: RdSignal<ProcessStartedArgs>,
    private val _processTerminated: RdSignal<Int>,
    private val _processWillTerminate: RdSignal<Boolean>,
    private val _processNotStarted: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ProcessListener> {
        override val _type: KClass<ProcessListener> = ProcessListener::class
        override val id: RdId get() = RdId(-8585514855002761296)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProcessListener  {
			// The id is read first because write emits rdid before the signals. Reading it here
			// keeps the buffer position lined up with the four signal reads that follow.
			val id = RdId.read(buffer)
            // Each signal gets the marshaller for its payload type. The order and the marshallers
            // must match write and the secondary constructor, or payloads would be decoded as the
            // wrong type.
            val startNotified = RdSignal.read(ctx, buffer, ProcessStartedArgs) 
            val processTerminated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int) 
            val processWillTerminate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool) 
            val processNotStarted = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void) 
            val res = ProcessListener(startNotified, processTerminated, processWillTerminate, processNotStarted)
			// withId attaches the id read above to the new instance, so it carries the same RdId
			// that write put into the buffer.
			res.withId(id)
			return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProcessListener) {
			value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._startNotified) 
            RdSignal.write(ctx, buffer, value._processTerminated) 
            RdSignal.write(ctx, buffer, value._processWillTerminate) 
            RdSignal.write(ctx, buffer, value._processNotStarted) 
        }
    }
    //fields
    val startNotified: IAsyncSignal<ProcessStartedArgs> get() = _startNotified
    val processTerminated: IAsyncSignal<Int> get() = _processTerminated
    val processWillTerminate: IAsyncSignal<Boolean> get() = _processWillTerminate
    val processNotStarted: IAsyncSignal<Unit> get() = _processNotStarted
    //initializer
    init {
        // This runs in the primary constructor, so read, deepClone and the no-argument constructor
        // all produce signals with async already set.
        _startNotified.async = true
        _processTerminated.async = true
        _processWillTerminate.async = true
        _processNotStarted.async = true
    }
    
    init {
        // Each signal is registered under a name that matches its property and its print label.
        // The registration lets the base class treat the signals as children of this object.
        bindableChildren.add("startNotified" to _startNotified)
        bindableChildren.add("processTerminated" to _processTerminated)
        bindableChildren.add("processWillTerminate" to _processWillTerminate)
        bindableChildren.add("processNotStarted" to _processNotStarted)
    }
    //secondary constructor
    @Suppress("UNCHECKED_CAST")
    constructor() : this(
    RdSignal<ProcessStartedArgs>(ProcessStartedArgs),
    RdSignal<Int>(FrameworkMarshallers.Int),
    RdSignal<Boolean>(FrameworkMarshallers.Bool),
    RdSignal<Unit>(FrameworkMarshallers.Void))
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ProcessListener (")
        printer.indent {
            print("startNotified = "); _startNotified.print(printer); println()
            print("processTerminated = "); _processTerminated.print(printer); println()
            print("processWillTerminate = "); _processWillTerminate.print(printer); println()
            print("processNotStarted = "); _processNotStarted.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ProcessListener   {
        // Each signal is cloned separately and passed to the primary constructor. The clone
        // therefore gets its own signals, and the init blocks set async and register them again.
        return ProcessListener(_startNotified.deepClonePolymorphic(), _processTerminated.deepClonePolymorphic(), _processWillTerminate.deepClonePolymorphic(), _processNotStarted.deepClonePolymorphic())
    }
}
