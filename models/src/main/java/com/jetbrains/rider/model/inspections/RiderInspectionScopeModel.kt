/*
 * Lists the three scopes an inspection run can cover. The enum is serialized by a marshaller from
 * FrameworkMarshallers, and read and write only delegate to it.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RiderInspectionScopeModel {
    Solution, 
    Project, 
    Custom;
    
    companion object : IMarshaller<RiderInspectionScopeModel> {
        /**
         * All encoding of the constants is left to this shared marshaller; the companion adds only
         * the type and the id.
         */
        val marshaller: UniversalMarshaller<RiderInspectionScopeModel> = FrameworkMarshallers.enum<RiderInspectionScopeModel>()
        override val _type: KClass<RiderInspectionScopeModel> = RiderInspectionScopeModel::class
        /**
         * Returns the same fixed id on every access, so the framework can identify this enum type.
         */
        override val id: RdId get() = RdId(7316707914533551760L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RiderInspectionScopeModel = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RiderInspectionScopeModel) = marshaller.write(ctx, buffer, value)
        
        
    }
    
}
