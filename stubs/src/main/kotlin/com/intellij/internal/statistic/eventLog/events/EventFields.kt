// Stand-in for the IDE platform's usage statistics: the field kinds (string, boolean, int, long, enum, class, plugin info).
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.validator.rules.impl.CustomValidationRule
import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.FileType

import com.intellij.internal.statistic.eventLog.FeatureUsageData
import com.intellij.internal.statistic.utils.PluginInfo as PluginInfoData

object EventFields {
  @JvmStatic
  fun String(name: String, allowedValues: List<String>): StringEventField = StringEventField(name, allowedValues)

  @JvmStatic
  fun Boolean(name: String): BooleanEventField = BooleanEventField(name)

  @JvmStatic
  fun Int(name: String): IntEventField = IntEventField(name)

  @JvmStatic
  fun Long(name: String): LongEventField = LongEventField(name)

  @JvmStatic
  inline fun <reified T : Enum<*>> Enum(name: String, noinline transform: ((T) -> String)? = null): EnumEventField<T> =
    EnumEventField(name, T::class.java, transform)

  @JvmStatic
  fun Class(name: String): ClassEventField = ClassEventField(name)

  @JvmStatic
  fun StringValidatedByCustomRule(name: String, customRule: Class<out CustomValidationRule>): StringValidatedByCustomRuleEventField =
    StringValidatedByCustomRuleEventField(name, customRule)

  @JvmField
  val FileType: EventField<FileType?> = NamedEventField("file_type") { it.name }

  @JvmField
  val CurrentFile: EventField<Language?> = NamedEventField("current_file") { it.getID() }

  @JvmField
  val Language: EventField<Language?> = NamedEventField("lang") { it.getID() }

  @JvmField
  val DurationMs: LongEventField = LongEventField("duration_ms")

  @JvmField
  val Count: IntEventField = IntEventField("count")

  @JvmField
  val PluginInfo: EventField<PluginInfoData> = object : EventField<PluginInfoData>() {
    override val name = "plugin"
    override fun addData(fuData: FeatureUsageData, value: PluginInfoData?) {
      fuData.addData("plugin_type", value?.type)
      value?.id?.let { fuData.addData("plugin", it) }
    }
  }
}

class StringEventField(override val name: String, val allowedValues: List<String>) : PrimitiveEventField<String>() {
  override val validationRule: List<String> get() = listOf("{enum:" + allowedValues.joinToString("|") + "}")
  override fun addData(fuData: FeatureUsageData, value: String?) {
    fuData.addData(name, value)
  }
}

class BooleanEventField(override val name: String) : PrimitiveEventField<Boolean>() {
  override val validationRule: List<String> get() = listOf("{enum#boolean}")
  override fun addData(fuData: FeatureUsageData, value: Boolean?) {
    if (value != null) fuData.addData(name, value)
  }
}

class IntEventField(override val name: String) : PrimitiveEventField<Int>() {
  override val validationRule: List<String> get() = listOf("{regexp#integer}")
  override fun addData(fuData: FeatureUsageData, value: Int?) {
    if (value != null) fuData.addData(name, value)
  }
}

class LongEventField(override val name: String) : PrimitiveEventField<Long>() {
  override val validationRule: List<String> get() = listOf("{regexp#integer}")
  override fun addData(fuData: FeatureUsageData, value: Long?) {
    if (value != null) fuData.addData(name, value)
  }
}

class EnumEventField<T : Enum<*>>(override val name: String, private val enumClass: Class<T>, private val transform: ((T) -> String)?) :
  PrimitiveEventField<T>() {
  override val validationRule: List<String>
    get() = listOf("{enum:" + enumClass.enumConstants.joinToString("|") { transform?.invoke(it) ?: it.name } + "}")

  override fun addData(fuData: FeatureUsageData, value: T?) {
    if (value != null) fuData.addData(name, transform?.invoke(value) ?: value.name)
  }
}

class ClassEventField(override val name: String) : PrimitiveEventField<Class<*>?>() {
  override val validationRule: List<String> get() = listOf("{util#class_name}")
  override fun addData(fuData: FeatureUsageData, value: Class<*>?) {
    fuData.addData(name, value?.name)
  }
}
