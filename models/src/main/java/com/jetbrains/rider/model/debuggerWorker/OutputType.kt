/*
 * Lists three severities for output and marshals each as its ordinal int. The companion's read and
 * write both go through one UniversalMarshaller, built from a reader lambda and a writer lambda,
 * so the constant order is the wire format.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class OutputType {
	Info,
	Warning,
	/**
	 * Error is written as 2, so a peer sending 3 fails the range check below.
	 */
	Error;
	
	companion object : IMarshaller<OutputType> {

		val marshaller: UniversalMarshaller<OutputType> = FrameworkMarshallers.create(OutputType::class, { buffer ->
			val ordinal = buffer.readInt()
			val values = OutputType.values()
			// require throws IllegalArgumentException, naming the bad ordinal and the range
			// [0..2].
			require(ordinal in 0..values.lastIndex) { "'$ordinal' not in range of ${OutputType::class.simpleName} values: [0..${values.lastIndex}]" }
			values[ordinal]
		}, { buffer, value -> buffer.writeInt(value.ordinal) })
		override val _type: KClass<OutputType> = OutputType::class
		override val id: RdId get() = RdId(17764750177719374)
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OutputType = marshaller.read(ctx, buffer)
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OutputType) = marshaller.write(ctx, buffer, value)
	}
}
