/*
 * Wraps a single entity value as a model node with no properties. It marshals the node's id
 * followed by the entity, written polymorphically, and read consumes the same two items in the
 * same order before reattaching the id. The entity is registered as the node's only bindable
 * child, and cloning deep-copies it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class EntityWithoutProperties (
    val entity: ValueEntityModelBase
) : com.jetbrains.rd.ide.model.EntityBase()  {
    
    companion object : IMarshaller<EntityWithoutProperties> {
        override val _type: KClass<EntityWithoutProperties> = EntityWithoutProperties::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EntityWithoutProperties  {
            // The id comes first on the wire, as write emits it, so it must be read before the
            // entity.
            val _id = RdId.read(buffer)
            val entity = ctx.serializers.readPolymorphic(ctx, buffer,  com.jetbrains.rd.ide.model.ValueEntityModelBase) as  com.jetbrains.rd.ide.model.ValueEntityModelBase
            val _res = EntityWithoutProperties(entity)
            return _res.withId(_id) as EntityWithoutProperties
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EntityWithoutProperties)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.entity)
        }
         
        
        override val id: RdId get() = RdId(-5599124076479135515)
        
    }
    init {
        bindableChildren.add("entity" to entity)
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("EntityWithoutProperties (")
        printer.indent {
            print("entity = "); entity.print(printer); println() 
        }
        printer.print(")")
    }
    /**
     * The copy gets a deep copy of the entity, but no id is carried over because withId is not
     * applied.
     */
    override fun deepClone(): EntityWithoutProperties   {
        return EntityWithoutProperties(
            entity.deepClonePolymorphic()
        )
    }
}
