/*
 * Defines a bindable protocol object that carries two payload-less signals, result and
 * backendResult, together with the marshaller that sends it over the wire. write emits the
 * object's RdId and then each signal in a fixed order, and read consumes them in that same order
 * before attaching the id with withId. Both signals are registered as bindable children in init,
 * so binding the parent binds them as well. print and deepClone go through the same two fields.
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
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ActionExecuteSyncHandshake private constructor(
    private val _result: RdSignal<Unit>,
    private val _backendResult: RdSignal<Unit>
) : RdBindableBase() {
    
    /**
     * The companion acts as the marshaller for this type, so the class name can be passed wherever
     * an IMarshaller for it is expected.
     */
    companion object : IMarshaller<ActionExecuteSyncHandshake> {
        override val _type: KClass<ActionExecuteSyncHandshake> = ActionExecuteSyncHandshake::class
        
        override val id: RdId get() = RdId(-5171680851347680272)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionExecuteSyncHandshake {
            // The id is read first because write puts value.rdid ahead of the signals. Changing
            // the order on either side breaks the stream.
            val id = RdId.read(buffer)
            val _result = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _backendResult = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId applies the id read from the buffer, and the cast narrows its result back to
            // this class.
            return ActionExecuteSyncHandshake(_result, _backendResult).withId(id) as ActionExecuteSyncHandshake
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionExecuteSyncHandshake)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._result)
            RdSignal.write(ctx, buffer, value._backendResult)
        }
        
        /**
         * Each signal prints through printer, while the labels and line breaks go through indent,
         * the indented printer passed in by print.
         */
        private fun printFields(value: ActionExecuteSyncHandshake, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("result = "); value._result.print(printer); indent.println()
            indent.print("backendResult = "); value._backendResult.print(printer); indent.println()
        }
    }
    /**
     * Callers get the ISignal interface rather than the RdSignal implementation.
     */
    val result: ISignal<Unit> get() = _result
    val backendResult: ISignal<Unit> get() = _backendResult
    /**
     * Registering the signals as named bindable children lets them be bound together with this
     * object.
     */
    init {
        bindableChildren.add("result" to _result)
        bindableChildren.add("backendResult" to _backendResult)
    }
    
    /**
     * Public constructor for new instances. Each signal starts fresh with the Void marshaller
     * because it carries no data.
     */
    constructor() : this(
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionExecuteSyncHandshake (")
        printer.indent {
            printFields(this@ActionExecuteSyncHandshake, printer, this)
        }
        printer.print(")")
    }
    /**
     * Builds a new instance around deep clones of both signals instead of sharing the originals.
     */
    override fun deepClone(): ActionExecuteSyncHandshake  {
        return ActionExecuteSyncHandshake(
            _result.deepClonePolymorphic(),
            _backendResult.deepClonePolymorphic()
        )
    }
}
