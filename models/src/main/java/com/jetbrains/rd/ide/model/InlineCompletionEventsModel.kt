/*
 * Exposes two inline completion members on a markup model extension keyed by a string. One is a
 * Unit signal for escaping inline completion, and the other is an optional Boolean property
 * telling whether a completion session exists. The public constructor creates both with the
 * framework's Void and Bool marshallers. The companion marshaller serializes the rd id, the key,
 * the signal and the property in that order, and restores the id with withId after reading. Both
 * members are registered as bindable children, and callers reach them through the ISignal and
 * IOptProperty interfaces rather than the concrete rd types.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InlineCompletionEventsModel private constructor(
    private val _escapeInlineCompletion: RdSignal<Unit>,
    private val _hasInlineCompletionSession: RdOptionalProperty<Boolean>,
    key: String
) : MarkupModelExtension(key) {
    //companion
    
    companion object : IMarshaller<InlineCompletionEventsModel> {
        override val _type: KClass<InlineCompletionEventsModel> = InlineCompletionEventsModel::class
        override val id: RdId get() = RdId(-602544994432327960L)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlineCompletionEventsModel  {
            // The read sequence mirrors write exactly. The signal must be read before the property
            // because both are taken positionally from the same buffer.
            val _id = RdId.read(buffer)
        val key = buffer.readString()
            // FrameworkMarshallers.Void serializes Unit, so firing this signal sends an event with
            // no payload.
            val escapeInlineCompletion = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val hasInlineCompletionSession = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return InlineCompletionEventsModel(escapeInlineCompletion, hasInlineCompletionSession, key).withId(_id) as InlineCompletionEventsModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlineCompletionEventsModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._escapeInlineCompletion)
            RdOptionalProperty.write(ctx, buffer, value._hasInlineCompletionSession)
        }
        
    }
    //fields
    val escapeInlineCompletion: ISignal<Unit> get() = _escapeInlineCompletion
    /**
     * Being optional, this property can be without a value until one is set.
     */
    val hasInlineCompletionSession: IOptProperty<Boolean> get() = _hasInlineCompletionSession
    //initializer
    init {
        _hasInlineCompletionSession.optimizeNested = true
        
        bindableChildren.add("escapeInlineCompletion" to _escapeInlineCompletion)
        bindableChildren.add("hasInlineCompletionSession" to _hasInlineCompletionSession)
    }
    
    //secondary constructor
    constructor(key: String) : this(
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        key
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InlineCompletionEventsModel (")
        printer.indent {
            // Printing lists the key last even though the wire puts it second, and this print
            // order has no effect on serialization.
            print("escapeInlineCompletion = "); _escapeInlineCompletion.print(printer); println()
            print("hasInlineCompletionSession = "); _hasInlineCompletionSession.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): InlineCompletionEventsModel  {
        // Each member is deep cloned and the key is reused, but the rd id is not passed on to the
        // copy.
        return InlineCompletionEventsModel(
            _escapeInlineCompletion.deepClonePolymorphic(),
            _hasInlineCompletionSession.deepClonePolymorphic(),
            key
        )
    }
}
