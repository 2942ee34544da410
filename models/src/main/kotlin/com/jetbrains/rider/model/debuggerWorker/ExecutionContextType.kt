package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ExecutionContextType {
    /**
     * Required by Kotlin to end the entry list, empty here, before the companion.
     */
    ;

    companion object : IMarshaller<ExecutionContextType> {
        val marshaller: UniversalMarshaller<ExecutionContextType> = FrameworkMarshallers.enum<ExecutionContextType>()

        override val _type: KClass<ExecutionContextType> = ExecutionContextType::class
        /**
         * Type id; encoding of the values themselves is left to the enum marshaller.
         */
        override val id: RdId get() = RdId(-2084027017696582019L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExecutionContextType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExecutionContextType) = marshaller.write(ctx, buffer, value)
    }
}
