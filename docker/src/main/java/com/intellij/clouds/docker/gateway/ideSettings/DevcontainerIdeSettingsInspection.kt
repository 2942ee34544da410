/*
 * Checks IntelliJ settings written in a devcontainer file under customizations.jetbrains.settings.
 * buildVisitor finds that settings property once and hands it to a JSON visitor that acts only on
 * literals sitting directly in the settings object. Key strings are looked up in
 * JsonSettingsModel's property map to flag unknown settings. Value literals go through
 * checkAndRegisterProblem, which asks validateValue for a message based on the setting's declared
 * type. An empty string from any validator means the value is accepted, and any other string
 * becomes the problem text.
 */
package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.isDevcontainerFile
import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.ide.settings.json.JsonSettingsModel
import com.intellij.json.psi.JsonBooleanLiteral
import com.intellij.json.psi.JsonElementVisitor
import com.intellij.json.psi.JsonLiteral
import com.intellij.json.psi.JsonNumberLiteral
import com.intellij.json.psi.JsonObject
import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonStringLiteral
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile

class DevcontainerIdeSettingsInspection : LocalInspectionTool() {
  private val MESSAGE_BOOL_VALUE_EXPECTED = DockerGatewayBundle.message("devcontainer.ide.settings.inspection.bool.value.expected")
  private val MESSAGE_INT_VALUE_EXPECTED = DockerGatewayBundle.message("devcontainer.ide.settings.inspection.int.value.expected")
  private val MESSAGE_STRING_VALUE_EXPECTED = DockerGatewayBundle.message("devcontainer.ide.settings.inspection.string.value.expected")
  private val MESSAGE_STRING_LIST_EXPECTED = DockerGatewayBundle.message("devcontainer.ide.settings.inspection.string.list.expected")

  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean, session: LocalInspectionToolSession): PsiElementVisitor {
    // Files that are not devcontainer files get a visitor that does nothing, so no literal in them
    // is ever checked.
    if (!holder.file.isDevcontainerFile())
    {
      return PsiElementVisitor.EMPTY_VISITOR
    }
    // This is null when any of the three nested levels is missing.
    val settingsProperty = findSettingsSection(holder.file)

    return object : JsonElementVisitor() {
      override fun visitStringLiteral(sl: JsonStringLiteral) {
        if (isInSettings(settingsProperty, sl)) {
          // A string literal here is either a key or a value. Keys are only checked for existence,
          // while values are validated against the setting's type.
          if (sl.isPropertyName) {
            if (!JsonSettingsModel.getInstance().propertyMap.containsKey(sl.value)) {
              holder.problem(sl, DockerGatewayBundle.message("devcontainer.inspection.message.unknown.setting", sl.value)).register()
            }
          }
          else {
            checkAndRegisterProblem(holder, sl)
          }
        }
      }

      override fun visitBooleanLiteral(bl: JsonBooleanLiteral) {
        if (isInSettings(settingsProperty, bl)) {
          checkAndRegisterProblem(holder, bl)
        }
      }

      override fun visitNumberLiteral(nl: JsonNumberLiteral) {
        if (isInSettings(settingsProperty, nl)) {
          checkAndRegisterProblem(holder, nl)
        }
      }
    }
  }

  private fun findSettingsSection(file: PsiFile): JsonProperty? {
    val customizations = findProperty(file, "customizations") ?: return null
    val jetbrains = findProperty(customizations, "jetbrains") ?: return null
    return findProperty(jetbrains, "settings")
  }

  /**
   * Only the first JsonObject child of parent is searched, which is a property's object value or
   * the file's top-level object. A non-object value gives null, and with duplicate keys the first
   * one wins.
   */
  private fun findProperty(parent: PsiElement, name: String): JsonProperty? {
    // assuming we need a direct child
    val nestedProperties = parent.children.firstOrNull { it is JsonObject } ?: return null
    return nestedProperties.children.firstOrNull { it is JsonProperty && it.name == name } as? JsonProperty
  }

  private fun validateValue(literal: JsonLiteral): String {
    // This returns "" (no problem) when the literal is not a property value or the key is unknown,
    // since unknown keys are already reported on the name literal.
    val property = literal.parent as? JsonProperty ?: return ""
    val descriptor = JsonSettingsModel.getInstance().propertyMap[property.name] ?: return ""

    return when (descriptor.type) {
      JsonSettingsModel.PropertyType.Boolean -> validateBooleanValue(literal)
      JsonSettingsModel.PropertyType.Integer -> validateIntegerValue(literal)
      JsonSettingsModel.PropertyType.String -> validateStingValue(literal)
      JsonSettingsModel.PropertyType.Enum -> validateEnumValue(literal, descriptor.variants)
      // A scalar literal is always reported here. Array elements never reach this method, because
      // isInSettings rejects their deeper nesting.
      JsonSettingsModel.PropertyType.StringList -> MESSAGE_STRING_LIST_EXPECTED
      JsonSettingsModel.PropertyType.StringSet -> MESSAGE_STRING_LIST_EXPECTED
      JsonSettingsModel.PropertyType.Unsupported -> ""
    }
  }

  private fun validateBooleanValue(literal: JsonLiteral): String {
    if (literal is JsonStringLiteral) {
      val value = literal.value
      // Strings such as "TRUE" or "false" pass, in any letter case.
      if (value.equals("true", ignoreCase = true)  || value.equals("false", ignoreCase = true)) {
        return ""
      }
    }
    else if (literal is JsonBooleanLiteral) {
      return ""
    }
    return MESSAGE_BOOL_VALUE_EXPECTED
  }

  private fun validateIntegerValue(literal: JsonLiteral): String {
    if (literal is JsonStringLiteral) {
      // The string form must parse as an Int: "42" passes, while "4.2" or "3000000000" (beyond Int
      // range) fail. Number literals pass without further checks.
      return try {
        literal.value.toInt()
        ""
      }
      catch (nfe: NumberFormatException) {
        MESSAGE_INT_VALUE_EXPECTED
      }
    }
    else if (literal is JsonNumberLiteral) {
        return ""
    }
    return MESSAGE_INT_VALUE_EXPECTED
  }

  private fun validateStingValue(literal: JsonLiteral): String {
    return if (literal is JsonStringLiteral) "" else MESSAGE_STRING_VALUE_EXPECTED
  }

  private fun validateEnumValue(literal: JsonLiteral, variants: List<JsonSettingsModel.VariantInfo>): String {
    val valueList = variants.map { it.value }
    // Matching is exact and case-sensitive. With variants a and b, the message lists them as "a",
    // "b".
    if (literal is JsonStringLiteral && valueList.contains(literal.value)) {
      return ""
    }
    return DockerGatewayBundle.message("devcontainer.ide.settings.inspection.enum.value.expected", valueList.joinToString(", ") { "\"$it\"" })
  }

  private fun isInSettings(settingsProperty: JsonProperty?, l: JsonLiteral): Boolean {
    // This matches only literals three levels below the settings property (literal -> JsonProperty
    // -> settings JsonObject -> settings JsonProperty). That covers the keys and scalar values of
    // direct entries, not nested contents.
    return l.parent?.parent?.parent == settingsProperty
  }

  private fun checkAndRegisterProblem(holder: ProblemsHolder, l: JsonLiteral) {
    val message = validateValue(l)
    if (message != "") {
      holder.problem(l, message).register()
    }
  }

}
