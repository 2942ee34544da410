/*
 * Lists the four categories a file template can belong to. The companion IMarshaller hands both
 * read and write to the framework's generic enum marshaller, so RdFileTemplate can serialize its
 * category field through this type.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class RdFileTemplateCategory {
    Primary, 
    Technology, 
    Configuration, 
    Resources;
    
    companion object : IMarshaller<RdFileTemplateCategory> {
        /**
         * Shared enum marshaller that the read and write overrides delegate to unchanged.
         */
        val marshaller = FrameworkMarshallers.enum<RdFileTemplateCategory>()
        
        override val _type: KClass<RdFileTemplateCategory> = RdFileTemplateCategory::class
        override val id: RdId get() = RdId(7304047388847756921)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileTemplateCategory = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileTemplateCategory) = marshaller.write(ctx, buffer, value)
    }
}
