/*
 * Defines the three open modes and gives the enum a companion that serves as its own marshaller,
 * so OpenModeModel can be passed where an IMarshaller is expected, while reads and writes are
 * handed to a generic enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class OpenModeModel {
    NEW_WINDOW,
    RIGHT_SPLIT,
    DEFAULT;
    companion object : IMarshaller<OpenModeModel> {
        /**
         * Built once along with the companion, and both read and write below delegate to it.
         */
        val marshaller: UniversalMarshaller<OpenModeModel> = FrameworkMarshallers.enum<OpenModeModel>()
    
        override val _type: KClass<OpenModeModel> = OpenModeModel::class
    
        override val id: RdId get() = RdId(-5865329520779201847L)
    
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OpenModeModel = marshaller.read(ctx, buffer)
    
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OpenModeModel) = marshaller.write(ctx, buffer, value)
    }
}
