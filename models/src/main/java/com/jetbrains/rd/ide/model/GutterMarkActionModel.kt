/*
 * Describes a string-keyed markup extension that exposes one signal, leftClick, carrying
 * RdGutterExecutionRequest values. The private constructor takes the signal ready-made, which lets
 * the public key-only constructor, the marshaller's read and deepClone share one path. The init
 * block registers the signal as a bindable child named leftClick. The companion writes the RdId,
 * then the key, then the signal, and read consumes them in that same order before reattaching the
 * id.
 */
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

class GutterMarkActionModel private constructor(
    private val _leftClick: RdSignal<RdGutterExecutionRequest>,
    key: String
) : MarkupModelExtension(key)
{
    init {
        // This registration runs on every construction path, including read and deepClone.
        bindableChildren.add("leftClick" to _leftClick)
    }
    
    //companion
    
    companion object : IMarshaller<GutterMarkActionModel> {
        override val _type: KClass<GutterMarkActionModel> = GutterMarkActionModel::class
        
        override val id: RdId get() = RdId(-6728390038129142632)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GutterMarkActionModel  {
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            val leftClick = RdSignal.read(ctx, buffer, RdGutterExecutionRequest)
            // The constructor has no id parameter, so the id read first is applied only after
            // construction, through withId.
            return GutterMarkActionModel(leftClick, key).withId(_id) as GutterMarkActionModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GutterMarkActionModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._leftClick)
        }
        
        
    }
    //fields
    val leftClick: ISignal<RdGutterExecutionRequest> get() = _leftClick
    //secondary constructor
    constructor(
        key: String
    ) : this(
        RdSignal<RdGutterExecutionRequest>(RdGutterExecutionRequest),
        key
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GutterMarkActionModel (")
        printer.indent {
            // Printing lists leftClick before key, the reverse of the order write uses.
            print("leftClick = "); _leftClick.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GutterMarkActionModel   {
        // The clone gets a deep copy of the signal and the same key, but no id, unlike read, which
        // restores one through withId.
        return GutterMarkActionModel(
            _leftClick.deepClonePolymorphic(),
            key
        )
    }
}
