/*
 * Models a leaf of a checkbox tree whose checked state is a reactive nullable Boolean property
 * that is kept alongside an id and caption. The public constructor starts that property at null,
 * while read and deepClone pass an existing property through the private constructor.
 * Serialization writes the rd id, id, caption, then the property; read consumes them in exactly
 * that order and reattaches the rd id with withId. The init blocks register the property as a
 * bindable child so it binds together with the node.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeCheckBoxTreeLeafNodeModel private constructor(
    private val _isChecked: RdProperty<Boolean?>,
    id: String,
    caption: String
) : BeCheckBoxTreeNodeModel(id, caption) {
    //companion
    
    companion object : IMarshaller<BeCheckBoxTreeLeafNodeModel> {
        override val _type: KClass<BeCheckBoxTreeLeafNodeModel> = BeCheckBoxTreeLeafNodeModel::class
        override val id: RdId get() = RdId(-6763085669037193966)
        
        /**
         * withId returns a broader type, so the result is cast back to this class.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCheckBoxTreeLeafNodeModel  {
            val _id = RdId.read(buffer)
            val id = buffer.readString()
            val caption = buffer.readString()
            // The nullable Boolean serializer makes null a legal checked value alongside true and
            // false.
            val isChecked = RdProperty.read(ctx, buffer, __BoolNullableSerializer)
            return BeCheckBoxTreeLeafNodeModel(isChecked, id, caption).withId(_id) as BeCheckBoxTreeLeafNodeModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCheckBoxTreeLeafNodeModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.id)
            buffer.writeString(value.caption)
            RdProperty.write(ctx, buffer, value._isChecked)
        }
        
        /**
         * Shared by read and the secondary constructor so both build the property with the same
         * null-accepting serializer.
         */
        private val __BoolNullableSerializer: ISerializer<Boolean?> = FrameworkMarshallers.Bool.nullable()
        
    }
    //fields
    val isChecked: IProperty<Boolean?> get() = _isChecked
    //initializer
    init {
        _isChecked.optimizeNested = true
    }
    
    init {
        // Registers the property under the name isChecked as a child of this node; without this
        // entry the checked state would not take part in binding.
        bindableChildren.add("isChecked" to _isChecked)
    }
    //secondary constructor
    constructor(
        id: String,
        caption: String
    ) : this(
        RdProperty<Boolean?>(null, __BoolNullableSerializer),
        id,
        caption
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeCheckBoxTreeLeafNodeModel (")
        printer.indent {
            print("isChecked = "); _isChecked.print(printer); println()
            print("id = "); id.print(printer); println()
            print("caption = "); caption.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeCheckBoxTreeLeafNodeModel   {
        // The property is deep-cloned so the copy gets its own property rather than sharing state,
        // while the immutable id and caption strings are reused.
        return BeCheckBoxTreeLeafNodeModel(
            _isChecked.deepClonePolymorphic(),
            id,
            caption
        )
    }
}
