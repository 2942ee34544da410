/*
 * Extends the SessionModel base, which holds the settings-category call, with a layer id string
 * and a writeToTempFile call that takes a list of strings and returns a string. The companion
 * marshaller writes the rd id, the inherited call, the layer id and then writeToTempFile, and read
 * consumes them in that same order before restoring the id with withId. The init block registers
 * writeToTempFile as a bindable child, and the secondary constructor builds fresh calls with the
 * shared serializers.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ExportSessionModel private constructor(
    val layerId : String,
    val writeToTempFile : RdCall<List<String>, String>,
    _getAvailableSettingsCategory : RdCall<Unit, List<SettingsCategory>>
) : SessionModel(_getAvailableSettingsCategory) {
	//companion
	
	companion object : IMarshaller<ExportSessionModel> {
		/**
		 * These serializers are created once and reused by both the secondary constructor and
		 * read, so both paths encode call arguments and results the same way.
		 */
		private val __StringListSerializer = FrameworkMarshallers.String.list()
		private val __SettingsCategoryListSerializer = SettingsCategory.list()
		
		override val _type: KClass<ExportSessionModel> = ExportSessionModel::class
		
		@Suppress("UNUSED_VARIABLE")
		override val id: RdId get() = RdId(6145461133388164474L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExportSessionModel  {
			val _id = RdId.read(buffer)
			val _getAvailableSettingsCategory = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __SettingsCategoryListSerializer)
			val layerId = buffer.readString()
			val writeToTempFile = RdCall.read(ctx, buffer, __StringListSerializer, FrameworkMarshallers.String)
			// withId reattaches the identity read at the start, so the rebuilt model keeps the id
			// the writer gave it.
			return ExportSessionModel(layerId, writeToTempFile, _getAvailableSettingsCategory).withId(_id)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExportSessionModel)  {
			value.rdid.write(buffer)
			RdCall.write(ctx, buffer, value._getAvailableSettingsCategory)
			buffer.writeString(value.layerId)
			RdCall.write(ctx, buffer, value.writeToTempFile)
		}
		
		
	}
	//companion
	
	//initializer
	init {
		// Without this registration writeToTempFile would not be listed among the model's bindable
		// children.
		bindableChildren.add("writeToTempFile" to writeToTempFile)
	}
	
	//secondary constructor
	constructor(
		layerId: String
	) : this(
		layerId,
		RdCall<List<String>, String>(__StringListSerializer, FrameworkMarshallers.String),
		RdCall<Unit, List<SettingsCategory>>(FrameworkMarshallers.Void, __SettingsCategoryListSerializer)
	)
	//secondary constructor
	
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("ExportSessionModel (")
		printer.indent {
			print("layerId = "); layerId.print(printer); println()
			print("writeToTempFile = "); writeToTempFile.print(printer); println()
			print("getAvailableSettingsCategory = "); _getAvailableSettingsCategory.print(printer); println()
		}
		printer.print(")")
	}
	//pretty print
	
	//deepClone
	override fun deepClone(): ExportSessionModel   {
		// The copy keeps layerId and gets cloned calls, but withId is not applied, so it does not
		// carry this instance's id.
		return ExportSessionModel(
			layerId,
			writeToTempFile.deepClonePolymorphic(),
			_getAvailableSettingsCategory.deepClonePolymorphic()
		)
	}
	//deepClone
}
