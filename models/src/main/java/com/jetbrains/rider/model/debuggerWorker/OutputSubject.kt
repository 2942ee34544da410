/*
 * Defines four output subjects and sends each as a 32-bit ordinal. The companion implements
 * IMarshaller, and its read and write both go through one UniversalMarshaller, so both directions
 * share the same int encoding. The order of the constants therefore fixes the values on the wire.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class OutputSubject {
	Default,
	ConnectionError,
	StartupError,
	/**
	 * Reordering or inserting constants changes the ordinals peers receive; for example,
	 * StartupError is currently sent as 2.
	 */
	StartupElevationRequiredError;
	
	companion object : IMarshaller<OutputSubject> {

		val marshaller: UniversalMarshaller<OutputSubject> = FrameworkMarshallers.create(OutputSubject::class, { buffer ->
			val ordinal = buffer.readInt()
			val values = OutputSubject.values()
			// Out-of-range ordinals such as -1 or 4 fail here with IllegalArgumentException
			// instead of an array index error.
			require(ordinal in 0..values.lastIndex) { "'$ordinal' not in range of ${OutputSubject::class.simpleName} values: [0..${values.lastIndex}]" }
			values[ordinal]
		}, { buffer, value -> buffer.writeInt(value.ordinal) })
		override val _type: KClass<OutputSubject> = OutputSubject::class
		override val id: RdId get() = RdId(-5725905594153826408)
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OutputSubject = marshaller.read(ctx, buffer)
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OutputSubject) = marshaller.write(ctx, buffer, value)
	}
}
