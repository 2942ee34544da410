package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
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

/**
 * Exposes one signal, action (a mouse button pressed on an active line marker), as a bindable child under the given key.
 */
class LineMarkerActionModel private constructor(
    private val _action: RdSignal<LineMarkerActionEvent>,
    key: String
) : MarkupModelExtension(key)
{
    init {
        // Registering the child under "action" lets it bind together with this model.
        bindableChildren.add("action" to _action)
    }
    
    //companion
    
    companion object : IMarshaller<LineMarkerActionModel> {
        override val _type: KClass<LineMarkerActionModel> = LineMarkerActionModel::class
        
        override val id: RdId get() = RdId(-6728390038129167703)
        
        /**
         * Silences the unchecked-cast warning for the cast on the withId result below.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineMarkerActionModel  {
            // Field order here is id, key, signal, and must match write exactly or the stream
            // desynchronizes.
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            // The signal is read with LineMarkerActionEvent as its value marshaller. The model
            // wraps it only after all three fields are read.
            val action = RdSignal.read(ctx, buffer, LineMarkerActionEvent)
            // The read id is reapplied so the rebuilt model pairs with its counterpart on the
            // other side.
            return LineMarkerActionModel(action, key).withId(_id) as LineMarkerActionModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineMarkerActionModel)  {
            // The entity id is written first so read can restore identity before the fields.
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            // The signal goes last, after the key, matching read.
            RdSignal.write(ctx, buffer, value._action)
        }
        
        
    }
    //fields
    val action: ISignal<LineMarkerActionEvent> get() = _action
    //secondary constructor
    constructor(
        key: String
    ) : this(
        RdSignal<LineMarkerActionEvent>(LineMarkerActionEvent),
        key
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LineMarkerActionModel (")
        printer.indent {
            print("action = "); _action.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LineMarkerActionModel   {
        // The clone gets a deep-cloned signal but no id is copied, so it is a fresh, unbound
        // entity.
        return LineMarkerActionModel(
            _action.deepClonePolymorphic(),
            key
        )
    }
}
