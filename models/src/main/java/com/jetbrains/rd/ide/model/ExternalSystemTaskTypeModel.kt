/*
 * Lists the three kinds of external-system task and supplies the rd marshaller used to send a task
 * kind across the protocol. Its read and write simply forward to an enum marshaller built by the
 * framework.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class ExternalSystemTaskTypeModel {
    ResolveProject, 
    RefreshTasksList, 
    ExecuteTask;
    
    companion object : IMarshaller<ExternalSystemTaskTypeModel> {
        /**
         * Built once by the framework for this enum. read and write below delegate to it rather
         * than coding a format here.
         */
        val marshaller = FrameworkMarshallers.enum<ExternalSystemTaskTypeModel>()
        override val _type: KClass<ExternalSystemTaskTypeModel> = ExternalSystemTaskTypeModel::class
        override val id: RdId get() = RdId(-3125139957207779267L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExternalSystemTaskTypeModel  =
            marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExternalSystemTaskTypeModel) =
            marshaller.write(ctx, buffer, value)
        
        
    }
    
}
