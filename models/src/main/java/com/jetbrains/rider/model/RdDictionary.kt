/*
 * Wraps a single reactive set of strings in a bindable model node and supplies the marshaller that
 * moves it across the protocol. Both directions go through the companion: the node's RdId comes
 * first, then the set, so read and write must keep the same order. The constructor registers the
 * set as a bindable child, so binding the node also binds the set, and callers reach it through
 * content.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSet
import com.jetbrains.rd.util.reactive.IMutableViewableSet
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDictionary private constructor(
    private val _content: RdSet<String>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdDictionary> {
        override val _type: KClass<RdDictionary> = RdDictionary::class
        /**
         * The getter builds a new RdId from the same constant each time it is read.
         */
        override val id: RdId get() = RdId(-1313802969846803429)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDictionary  {
            val _id = RdId.read(buffer)
            val _content = RdSet.read(ctx, buffer, FrameworkMarshallers.String)
            // withId gives the rebuilt node the identifier read from the buffer before it is
            // handed back.
            return RdDictionary(_content).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDictionary)  {
            value.rdid.write(buffer)
            RdSet.write(ctx, buffer, value._content)
        }
        
        
    }
    //fields
    val content: IMutableViewableSet<String> get() = _content
    //initializer
    init {
        _content.optimizeNested = true
        
        bindableChildren.add("content" to _content)
    }
    
    //secondary constructor
    constructor() : this(
        RdSet(FrameworkMarshallers.String)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDictionary (")
        printer.indent {
            print("content = "); _content.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDictionary   {
        // The copy gets a cloned set but no withId call, so the source node's identifier is not
        // carried over.
        return RdDictionary(
            _content.deepClonePolymorphic()
        )
    }
}
