/*
 * Lists the three validation states and makes them transferable over the rd protocol. The
 * companion object is the type's IMarshaller: read and write both forward to one enum marshaller
 * built by the framework, and id gives the fixed RdId that names this type.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Wire values follow declaration order, so both peers need the same constant order.
 */
enum class ValidationStates {
    validationPassed,
    validationWarning,
    validationError;

    companion object : IMarshaller<ValidationStates> {
        override val _type: KClass<ValidationStates> = ValidationStates::class

        override val id: RdId get() = RdId(-7321438681972751858L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValidationStates = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValidationStates) = marshaller.write(ctx, buffer, value)

        // Serializes constants by ordinal, rejecting ordinals out of range on read
        val marshaller: UniversalMarshaller<ValidationStates> = FrameworkMarshallers.enum<ValidationStates>()
    }
}
