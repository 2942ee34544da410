/*
 * Defines a markup model extension, identified by its string key, that holds a reactive map from
 * Long keys to BeControl values. The companion marshaller writes the model's id, then the key,
 * then the map. read consumes them in that order and reattaches the id with withId. The init block
 * registers the map as a bindable child, so binding this model also binds the map. deepClone
 * builds a fresh model with a deep copy of the map and the same key.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/*final*/ class BlockInlayComponentsModel private constructor(
    private val _blockInlayComponents: RdMap<Long, BeControl>,
    key: String
) : MarkupModelExtension(
    key
)  {
    //companion
    
    companion object : IMarshaller<BlockInlayComponentsModel> {
        override val _type: KClass<BlockInlayComponentsModel> = BlockInlayComponentsModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(6027366197516748974L)
        
        /**
         * The id comes first because write emits it first, and withId gives the rebuilt model the
         * identity its peer used.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BlockInlayComponentsModel {
            val id = RdId.read(buffer)
            val key = buffer.readString()
            // Values go through AbstractPolymorphic, so each entry is read as whatever concrete
            // BeControl subtype was written.
            val _blockInlayComponents = RdMap.read(ctx, buffer, FrameworkMarshallers.Long, AbstractPolymorphic(BeControl))
            
            return BlockInlayComponentsModel(_blockInlayComponents, key).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BlockInlayComponentsModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdMap.write(ctx, buffer, value._blockInlayComponents)
        }
        
        
    }
    //fields
    val blockInlayComponents: IMutableViewableMap<Long, BeControl> get() = _blockInlayComponents
    
    init {
        // Without this registration, the map would not take part in binding when the model is
        // bound.
        bindableChildren.add("blockInlayComponents" to _blockInlayComponents)
    }
    //secondary constructor
    constructor(key: String) : this (
        RdMap<Long,BeControl>(FrameworkMarshallers.Long, AbstractPolymorphic(BeControl)),
        key
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BlockInlayComponentsModel (")
        printer.indent {
            print("blockInlayComponents = "); _blockInlayComponents.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BlockInlayComponentsModel  {
        // The map is deep-copied polymorphically and the key is reused as-is. No id is attached
        // here, unlike in read.
        return BlockInlayComponentsModel(
            _blockInlayComponents.deepClonePolymorphic(),
            key
        )
    }
}
