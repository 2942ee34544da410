/*
 * Carries a reactive map from markup keys to markup models of any registered RdMarkupModelBase
 * subtype, and moves it across the rd protocol as a document extension. The companion marshaller
 * writes the entity id and then the map, and reads both back in that order, restoring the id with
 * withId. The init block registers the map as a bindable child, so binding the extension also
 * binds the map. Callers reach the map only through the markups view.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class MarkupDocumentExtension private constructor(
    private val _markups: RdMap<RdMarkupKey, RdMarkupModelBase>
) : DocumentExtension() {
    //companion
    
    companion object : IMarshaller<MarkupDocumentExtension> {
        override val _type: KClass<MarkupDocumentExtension> = MarkupDocumentExtension::class
        override val id: RdId get() = RdId(9059264897876535945L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MarkupDocumentExtension  {
            // The id comes first because write emits rdid before the map, and reads must follow
            // the same order.
            val _id = RdId.read(buffer)
            // AbstractPolymorphic lets each value be read as whichever RdMarkupModelBase subtype
            // was written.
            val markups = RdMap.read(ctx, buffer, RdMarkupKey, AbstractPolymorphic(RdMarkupModelBase))
            val res = MarkupDocumentExtension(markups)
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MarkupDocumentExtension)  {
            value.rdid.write(buffer)
            RdMap.write(ctx, buffer, value._markups)
        }
        
        
    }
    //fields
    val markups: IMutableViewableMap<RdMarkupKey, RdMarkupModelBase> get() = _markups
    //initializer
    init {
        // Without this registration the map would not be bound together with the extension, and
        // the name "markups" labels it as a child.
        bindableChildren.add("markups" to _markups)
    }
    
    /**
     * The public constructor starts with a new empty map that serializes keys with RdMarkupKey and
     * values polymorphically.
     */
    constructor() : this(
        RdMap<RdMarkupKey, RdMarkupModelBase>(RdMarkupKey, AbstractPolymorphic(RdMarkupModelBase))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MarkupDocumentExtension (")
        printer.indent {
            print("markups = "); _markups.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MarkupDocumentExtension   {
        // The clone wraps a polymorphic deep copy of the map, and no id is assigned here.
        return MarkupDocumentExtension(
            _markups.deepClonePolymorphic()
        )
    }
}
