package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How many items a tree lets the user select: one or many.
 */
enum class BeTreeSelection {
    Single,
    Multi;

    companion object : IMarshaller<BeTreeSelection> {
        /**
         * Both read and write go through this enum marshaller. Keep the constants and their order
         * in step with the other side.
         */
        val marshaller: UniversalMarshaller<BeTreeSelection> = FrameworkMarshallers.enum<BeTreeSelection>()

        override val _type: KClass<BeTreeSelection> = BeTreeSelection::class
        override val id: RdId get() = RdId(8433541370152378907L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTreeSelection = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTreeSelection) = marshaller.write(ctx, buffer, value)
    }
}
