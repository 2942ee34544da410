/*
 * Names four anchor positions and lets its companion carry them over the rd protocol by handing
 * every read and write to a framework enum marshaller, with a fixed id that identifies the type.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class AnchorModel {
	First,
	Last,
	Before,
	After;
	companion object : IMarshaller<AnchorModel> {
		/**
		 * Both read and write delegate here, so the wire encoding of an anchor is whatever this
		 * marshaller uses.
		 */
		val marshaller: UniversalMarshaller<AnchorModel> = FrameworkMarshallers.enum<AnchorModel>()
		
		override val _type: KClass<AnchorModel> = AnchorModel::class
		override val id: RdId get() = RdId(539032657498840929)
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AnchorModel = marshaller.read(ctx, buffer)
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AnchorModel) = marshaller.write(ctx, buffer, value)
		
	}
}
