package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class CodeVisionAnchorKind {
    ;

    companion object : IMarshaller<CodeVisionAnchorKind> {
        /**
         * read and write delegate to the framework's enum marshaller, so the wire form follows its
         * encoding for this enum.
         */
        val marshaller: UniversalMarshaller<CodeVisionAnchorKind> = FrameworkMarshallers.enum<CodeVisionAnchorKind>()

        override val _type: KClass<CodeVisionAnchorKind> = CodeVisionAnchorKind::class
        override val id: RdId get() = RdId(-4263667981822623367L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionAnchorKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionAnchorKind) = marshaller.write(ctx, buffer, value)
    }
}
