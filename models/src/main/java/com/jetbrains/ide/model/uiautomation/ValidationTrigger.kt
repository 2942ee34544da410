/*
 * Enumerates four validation triggers and exposes them to the rd framework. Its companion object
 * acts as the IMarshaller: read and write delegate to the framework's enum marshaller, and id
 * returns a constant RdId.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ValidationTrigger {
    ValueChanged,
    DialogConfirmed,
    FocusLost,
    Manual;

    companion object : IMarshaller<ValidationTrigger> {
        override val _type: KClass<ValidationTrigger> = ValidationTrigger::class

        /**
         * The getter builds a new RdId from the same constant on every access, so the value never
         * changes.
         */
        override val id: RdId get() = RdId(-5603670255803440340L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValidationTrigger = marshaller.read(ctx, buffer)

        /**
         * Only a constant's position is written, so appending after Manual keeps existing values
         * intact, but reordering breaks peers.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValidationTrigger) = marshaller.write(ctx, buffer, value)

        // Serializes constants by ordinal, rejecting ordinals out of range on read
        val marshaller: UniversalMarshaller<ValidationTrigger> = FrameworkMarshallers.enum<ValidationTrigger>()
    }
}
