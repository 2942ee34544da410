/*
 * Wraps a single mouse-event signal for inlays as a markup model extension identified by a string
 * key. The public constructor creates a fresh signal whose values go through a polymorphic
 * InlayMouseEvent marshaller. The companion marshaller rebuilds an instance from the wire by
 * reading its rd id, its key and its signal in that order, and it restores the id with withId. The
 * signal is also registered as a bindable child of the model.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InlayWithPresentationEventsModel private constructor(
    private val _sendMouseEvent: RdSignal<InlayMouseEvent>,
    key: String
) : MarkupModelExtension(key) {
    //companion
    
    companion object : IMarshaller<InlayWithPresentationEventsModel> {
        override val _type: KClass<InlayWithPresentationEventsModel> = InlayWithPresentationEventsModel::class
        override val id: RdId get() = RdId(-7966275482562706236L)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlayWithPresentationEventsModel  {
            // Read order must mirror write: id, then key, then signal. The id is applied after
            // construction because the constructor takes no id parameter.
            val _id = RdId.read(buffer)
        val key = buffer.readString()
            val sendMouseEvent = RdSignal.read(ctx, buffer, AbstractPolymorphic(InlayMouseEvent))
            return InlayWithPresentationEventsModel(sendMouseEvent, key).withId(_id) as InlayWithPresentationEventsModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlayWithPresentationEventsModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._sendMouseEvent)
        }
        
    }
    //fields
    val sendMouseEvent: ISignal<InlayMouseEvent> get() = _sendMouseEvent
    //initializer
    init {
        // This entry makes the signal a bindable child of the model under the name sendMouseEvent.
        bindableChildren.add("sendMouseEvent" to _sendMouseEvent)
    }
    
    //secondary constructor
    constructor(key: String) : this(
        RdSignal<InlayMouseEvent>(AbstractPolymorphic(InlayMouseEvent)),
        key
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InlayWithPresentationEventsModel (")
        printer.indent {
            print("sendMouseEvent = "); _sendMouseEvent.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): InlayWithPresentationEventsModel  {
        // The copy gets a deep clone of the signal and the same key, but there is no withId call
        // here, so the source's rd id is not passed on.
        return InlayWithPresentationEventsModel(
            _sendMouseEvent.deepClonePolymorphic(),
            key
        )
    }
}
