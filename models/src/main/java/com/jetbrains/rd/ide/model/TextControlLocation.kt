/*
 * Lists where a text control can be hosted and lets the rd framework serialize that value. The
 * companion object sends read and write to an enum marshaller built by FrameworkMarshallers, so
 * the encoded form depends on the order of the constants.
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
 * Reordering, inserting or removing constants changes the encoded values, so both ends of the
 * protocol must agree on this exact order.
 */
enum class TextControlLocation {
    Unknown,
    EditorTab,
    ToolWindow,
    StandaloneWindow,
    Console,
    Preview,
    Diff,
    Custom;

    companion object : IMarshaller<TextControlLocation> {
        override val _type : KClass<TextControlLocation> = TextControlLocation::class
        override val id : RdId get() = RdId(-2837468787290324942)

        // Serializes the enum by its ordinal
        val marshaller: UniversalMarshaller<TextControlLocation> = FrameworkMarshallers.enum<TextControlLocation>()

        /**
         * Read and write share one marshaller instance, so decoding mirrors encoding.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlLocation) = marshaller.write(ctx, buffer, value)
    }}
