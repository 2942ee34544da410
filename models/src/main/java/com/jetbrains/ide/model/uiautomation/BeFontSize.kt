/*
 * Lists the font sizes a control can request and makes them serializable. The companion forwards
 * `read` and `write` to a framework enum marshaller, which it also exposes as `marshaller`.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class BeFontSize {
	DEFAULT,
	BIGGER,
	SMALLER,
	LARGE,
	MEDIUM,
	SMALL,
	CAPTION
	;
	//companion
	
	companion object : IMarshaller<BeFontSize> {
		override val _type: KClass<BeFontSize> = BeFontSize::class
		
		override val id get() = RdId(17406122164829894)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeFontSize  = marshaller.read(ctx, buffer) as BeFontSize
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeFontSize) = marshaller.write(ctx, buffer, value)
		/**
		 * Other models pass this object directly when they need to serialize a `BeFontSize` field.
		 */
		val marshaller = FrameworkMarshallers.enum<BeFontSize>()
		
		
	}
}
