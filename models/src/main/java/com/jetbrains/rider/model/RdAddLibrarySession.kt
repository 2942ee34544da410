/*
 * Models a bindable session that pairs an optional list of library paths with a call that takes a
 * list of paths and returns Unit. Both children are registered as bindable children in an init
 * block, so they bind together with the session. The marshaller writes the session's RdId, then
 * the property, then the call; read restores them in that order and reattaches the id via withId.
 * The public no-argument constructor creates fresh children, while read and deepClone use the
 * private one.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.Unit
import kotlin.reflect.KClass

class RdAddLibrarySession private constructor(
    private val _libraryPaths: RdOptionalProperty<List<String>>,
    private val _add: RdCall<List<String>, Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdAddLibrarySession> {
        override val _type: KClass<RdAddLibrarySession> = RdAddLibrarySession::class
        override val id: RdId get() = RdId(2732632888139260215L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddLibrarySession  {
            // The id comes first because write emits rdid before the children, and changing one
            // order without the other would misalign the buffer.
            val id = RdId.read(buffer)
            val libraryPaths = RdOptionalProperty.read(ctx, buffer, __StringListSerializer)
            val add = RdCall.read(ctx, buffer, __StringListSerializer, FrameworkMarshallers.Void)
            return RdAddLibrarySession(libraryPaths, add).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddLibrarySession)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._libraryPaths)
            RdCall.write(ctx, buffer, value._add)
        }
        
        /**
         * One string-list serializer is shared by the property values and the call's argument,
         * both here and in the no-argument constructor.
         */
        private val __StringListSerializer: ISerializer<List<String>> = FrameworkMarshallers.String.list()
    }
    //fields
    val libraryPaths: IOptProperty<List<String>> get() = _libraryPaths
    val add: RdCall<List<String>, Unit> get() = _add
    //initializer
    init {
        _libraryPaths.optimizeNested = true
    }
    
    init {
        // Each child is registered under a name, in the same order as the constructor parameters.
        bindableChildren.add("libraryPaths" to _libraryPaths)
        bindableChildren.add("add" to _add)
    }
    //secondary constructor
    constructor(): this(RdOptionalProperty<List<String>>(__StringListSerializer), RdCall<List<String>, Unit>(__StringListSerializer, FrameworkMarshallers.Void))
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAddLibrarySession (")
        printer.indent {
            print("libraryPaths = "); _libraryPaths.print(printer); println()
            print("add = "); _add.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdAddLibrarySession   {
        // Builds a new session from clones of both children through the private constructor, and
        // unlike read it applies no withId.
        return RdAddLibrarySession(_libraryPaths.deepClonePolymorphic(), _add.deepClonePolymorphic())
    }
}
