package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants.
 */
enum class InputModifiers {
    ;

    companion object : IMarshaller<InputModifiers> {
        /**
         * read and write delegate to the framework's enum marshaller. The wire form of a value is
         * whatever that marshaller uses for enums.
         */
        val marshaller: UniversalMarshaller<InputModifiers> = FrameworkMarshallers.enum<InputModifiers>()

        override val _type: KClass<InputModifiers> = InputModifiers::class
        override val id: RdId get() = RdId(-2433781339507802227L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InputModifiers = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InputModifiers) = marshaller.write(ctx, buffer, value)
    }
}
