package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ProfilerCoreCommand {
    ;

    companion object : IMarshaller<ProfilerCoreCommand> {
        /**
         * Shared by read and write, so the encoding stays symmetric.
         */
        val marshaller: UniversalMarshaller<ProfilerCoreCommand> = FrameworkMarshallers.enum<ProfilerCoreCommand>()

        override val _type: KClass<ProfilerCoreCommand> = ProfilerCoreCommand::class
        /**
         * A fresh RdId on each access, but it always carries this one value.
         */
        override val id: RdId get() = RdId(-8278066168210290592L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProfilerCoreCommand = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProfilerCoreCommand) = marshaller.write(ctx, buffer, value)
    }
}
