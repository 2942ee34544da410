package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can be built or written here. Only its id and
 * the framework enum marshaller are declared.
 */
enum class FocusBehaviour {
    ;

    companion object : IMarshaller<FocusBehaviour> {
        val marshaller: UniversalMarshaller<FocusBehaviour> = FrameworkMarshallers.enum<FocusBehaviour>()

        override val _type: KClass<FocusBehaviour> = FocusBehaviour::class
        override val id: RdId get() = RdId(-1442127446083382656L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FocusBehaviour = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FocusBehaviour) = marshaller.write(ctx, buffer, value)
    }
}
