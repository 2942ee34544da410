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
 * Exposes one signal, hover (the mouse entering and leaving gutter marks), as a bindable child under the given key.
 */
class GutterMarkHoverModel private constructor(
    private val _hover: RdSignal<RdGutterHoverRequest>,
    key: String
) : MarkupModelExtension(key)
{
    /**
     * The signal is registered at construction, so every path that builds the model gets it bound,
     * including read and deepClone.
     */
    init {
        // Registering the child under "hover" lets it bind together with this model.
        bindableChildren.add("hover" to _hover)
    }
    
    //companion
    
    companion object : IMarshaller<GutterMarkHoverModel> {
        override val _type: KClass<GutterMarkHoverModel> = GutterMarkHoverModel::class
        
        override val id: RdId get() = RdId(-6728390038129118011)
        
        /**
         * withId returns the base type, so the result is cast back to GutterMarkHoverModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GutterMarkHoverModel  {
            // Field order here is id, key, signal, and must match write exactly or the stream
            // desynchronizes.
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            // RdGutterHoverRequest is passed as the serializer for the values the signal carries.
            val hover = RdSignal.read(ctx, buffer, RdGutterHoverRequest)
            // The read id is reapplied so the rebuilt model pairs with its counterpart on the
            // other side.
            return GutterMarkHoverModel(hover, key).withId(_id) as GutterMarkHoverModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GutterMarkHoverModel)  {
            // The entity id is written first so read can restore identity before the fields.
            value.rdid.write(buffer)
            // The key goes between the id and the signal, matching read.
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._hover)
        }
        
        
    }
    //fields
    val hover: ISignal<RdGutterHoverRequest> get() = _hover
    //secondary constructor
    constructor(
        key: String
    ) : this(
        RdSignal<RdGutterHoverRequest>(RdGutterHoverRequest),
        key
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GutterMarkHoverModel (")
        printer.indent {
            // Prints the signal before the key, which is not the wire order.
            print("hover = "); _hover.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GutterMarkHoverModel   {
        // The clone gets a deep-cloned signal but no id is copied, so it is a fresh, unbound
        // entity.
        return GutterMarkHoverModel(
            _hover.deepClonePolymorphic(),
            key
        )
    }
}
