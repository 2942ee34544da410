/*
 * Lists the kinds of AI search (Any, Symbols, Classes and Methods) and makes the enum's companion
 * its own marshaller. The rd serializers can then find it by its type and id and pass values to
 * the framework enum marshaller.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class RdAiSearchType {
    Any,
    Symbols,
    Classes,
    Methods;    
    companion object : IMarshaller<RdAiSearchType> {
        override val _type: KClass<RdAiSearchType> = RdAiSearchType::class
        /**
         * The getter builds a new RdId on each access, but always from the same constant, so every
         * access yields an equal id.
         */
        override val id: RdId get() = RdId(-8262718486285680241)
        // Reads the ordinal with a range check and writes it back as an int
        val marshaller = FrameworkMarshallers.enum<RdAiSearchType>()
    
        /**
         * Both write and read go through the framework enum marshaller, which is based on the
         * ordinal. Reordering or inserting constants therefore changes what a peer decodes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAiSearchType) = marshaller.write(ctx, buffer, value)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAiSearchType  = marshaller.read(ctx, buffer)
    
    }
}
