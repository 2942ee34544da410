/*
 * Pairs an entity value with a properties value as one model node and marshals it. Write emits the
 * node's id, then the entity, then the properties, each child going through the polymorphic
 * serializers, and read consumes them in that same order before reattaching the id. Both children
 * are registered as bindable children on construction, printing nests them, and cloning copies
 * them deeply.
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

class EntityWithProperties (
    val entity: ValueEntityModelBase,
    val properties: ValuePropertiesModelBase
) : com.jetbrains.rd.ide.model.EntityBase()  {
    
    companion object : IMarshaller<EntityWithProperties> {
        override val _type: KClass<EntityWithProperties> = EntityWithProperties::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EntityWithProperties  {
            val _id = RdId.read(buffer)
            val entity = ctx.serializers.readPolymorphic(ctx, buffer,  com.jetbrains.rd.ide.model.ValueEntityModelBase) as  com.jetbrains.rd.ide.model.ValueEntityModelBase
            val properties = ctx.serializers.readPolymorphic(ctx, buffer,  com.jetbrains.rd.ide.model.ValuePropertiesModelBase) as  com.jetbrains.rd.ide.model.ValuePropertiesModelBase
            val _res = EntityWithProperties(entity, properties)
            // The id read at the start is attached to the freshly built node, so this side's copy
            // carries the id the writer sent.
            return _res.withId(_id) as EntityWithProperties
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EntityWithProperties)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.entity)
            ctx.serializers.writePolymorphic(ctx, buffer, value.properties)
        }
         
        
        override val id: RdId get() = RdId(2874579011091525135)
        
    }
    init {
        // Each child is registered under its field name, in declaration order.
        bindableChildren.add("entity" to entity)
        bindableChildren.add("properties" to properties)
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("EntityWithProperties (")
        printer.indent {
            print("entity = "); entity.print(printer); println()
            print("properties = "); properties.print(printer); println() 
        }
        printer.print(")")
    }
    /**
     * The clone gets deep copies of both children, but withId is not applied here, so the
     * original's id is not carried over.
     */
    override fun deepClone(): EntityWithProperties   {
        return EntityWithProperties(
            entity.deepClonePolymorphic(),
            properties.deepClonePolymorphic()
        )
    }
}
