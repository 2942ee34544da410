/*
 * Defines a two-value enum that travels over the protocol as a single int. Its companion object is
 * its IMarshaller. read and write both delegate to one UniversalMarshaller built from a reader
 * lambda and a writer lambda, which keeps the two directions symmetric.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The order of the constants is the wire format: Frontend is 0 and Backend is 1. Reordering the
 * constants or inserting one changes what peers decode.
 */
enum class ActionExecutionStrategy {
    Frontend,
    Backend;

    companion object : IMarshaller<ActionExecutionStrategy> {
        override val _type: KClass<ActionExecutionStrategy> = ActionExecutionStrategy::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(2448457504863232386)

        // Values are serialized by ordinal; an out-of-range ordinal is rejected on read
        val marshaller: UniversalMarshaller<ActionExecutionStrategy> = FrameworkMarshallers.create(ActionExecutionStrategy::class, { buffer: AbstractBuffer ->
          val ordinal = buffer.readInt()
          val values = ActionExecutionStrategy.values()
          // There are two constants, so lastIndex is 1. An incoming 2 or -1 fails require with an
          // IllegalArgumentException rather than an index error.
          require(ordinal in 0..values.lastIndex) { "'$ordinal' not in range of ${ActionExecutionStrategy::class.simpleName} values: [0..${values.lastIndex}]" }
          values[ordinal]
}, { stream: AbstractBuffer, x: ActionExecutionStrategy ->
          stream.writeInt(x.ordinal)
})

        /**
         * read and write both go through the same marshaller, so they always share the ordinal
         * encoding.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionExecutionStrategy = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionExecutionStrategy) = marshaller.write(ctx, buffer, value)
    }
}
