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
 * enum marshaller are declared.
 */
enum class FileType {
    ;

    companion object : IMarshaller<FileType> {
        val marshaller: UniversalMarshaller<FileType> = FrameworkMarshallers.enum<FileType>()

        override val _type: KClass<FileType> = FileType::class
        override val id: RdId get() = RdId(-5622266717688267055L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileType) = marshaller.write(ctx, buffer, value)
    }
}
