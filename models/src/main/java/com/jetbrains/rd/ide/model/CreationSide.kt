/*
 * Defines a two-value enum and its rd marshaller. The companion's read and write both delegate to
 * one marshaller that sends each constant as its ordinal int, so both ends must list the constants
 * in the same order, and reordering them changes what a given number means.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class CreationSide {
    Frontend,
    Backend;
    companion object: IMarshaller<CreationSide> {
        override val _type: KClass<CreationSide> = CreationSide::class

        override val id: RdId get() = RdId(-1682589184750188407)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CreationSide = CreationSide.marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CreationSide)  = CreationSide.marshaller.write(ctx, buffer, value)

        // Enum values travel as their ordinal
        val marshaller =  FrameworkMarshallers.create(CreationSide::class,
            {stream -> val _id = stream.readInt()
                // An int outside the declared indices, such as 2 or -1 with these two constants,
                // raises IllegalArgumentException instead of yielding a value.
                values().getOrElse(_id) { throw kotlin.IllegalArgumentException("'${_id}' not in range of ${CreationSide::class.simpleName} values: [${values().indices}]") }},
            {stream, sv -> stream.writeInt(sv.ordinal)})
    }
}
