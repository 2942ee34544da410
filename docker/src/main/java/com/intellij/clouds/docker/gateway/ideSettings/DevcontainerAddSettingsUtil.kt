/*
 * Inserts the IDE's current settings into a devcontainer JSON file under
 * customizations.jetbrains.settings, creating whichever of those nested objects are missing. The
 * public entry point runs the suspend worker under a modal progress dialog. The worker reads the
 * PSI in read actions to find the deepest existing block and an insert offset. It then builds
 * property text from the settings collector, skipping keys already present, wraps it in the
 * missing parent objects and adds commas as the neighbouring tokens require. Finally it inserts
 * and reformats the text inside a single write command.
 */
package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.configurationStore.saveSettings
import com.intellij.json.JsonElementTypes
import com.intellij.json.psi.JsonFile
import com.intellij.json.psi.JsonObject
import com.intellij.json.psi.JsonProperty
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.readAction
import com.intellij.openapi.application.writeAction
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.editor.Editor
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.util.elementType
import com.intellij.psi.util.startOffset

private const val settingsProperty = "settings"
private const val jetbrainsProperty = "jetbrains"
private const val customizationsProperty = "customizations"

fun addSettingsFromIDE(file: JsonFile, editor: Editor) {
  val project = file.project
  runWithModalProgressBlocking(project, DockerGatewayBundle.message("devcontainer.add.settings.intention.progress.title")) {
    insertSettings(file, editor)
  }
}

private suspend fun insertSettings(file: JsonFile, editor: Editor) {
  val project = file.project
  // The root object is the file's first JsonObject child; each of these lookups yields null once a
  // level is missing or its value is not an object.
  val customizations = readAction { file.children.firstOrNull { it is JsonObject }?.let { it as JsonObject }?.findProperty(customizationsProperty) }
  val jetbrains = readAction { (customizations?.value as? JsonObject)?.findProperty(jetbrainsProperty) }
  val settings = readAction { (jetbrains?.value as? JsonObject)?.findProperty(settingsProperty) }
  // The parent of this property's parent is the settings property itself, which creteSettingsBlock
  // uses to skip keys already written.
  val settingsContentElement = readAction { (settings?.value as? JsonObject)?.propertyList?.firstOrNull() }
  // Insert into the innermost existing block, or before the closing brace of the root object
  val insertOffset = when {
    settings != null -> findInsertOffsetInProperty(settings)
    jetbrains != null -> findInsertOffsetInProperty(jetbrains)
    customizations != null -> findInsertOffsetInProperty(customizations)
    else -> readAction {
      file.children.firstOrNull { it is JsonObject }?.lastChild?.startOffset
    } ?: -1
  }
  val settingsBlock = creteSettingsBlock(settingsContentElement)
  // The block is empty when the collector returns nothing or every key already exists, so the
  // document is left untouched.
  if (settingsBlock.isEmpty()) return
  // Wrapping runs innermost first: if only customizations exists, the text becomes
  // "jetbrains":{"settings":{...}}, and the two comma helpers inspect the tokens around
  // insertOffset.
  val template = readAction { withOptionalCommaAfter(withOptionalCommaBefore(encloseIn(
    encloseIn(encloseIn(settingsBlock, settings, settingsProperty), jetbrains, jetbrainsProperty),
    customizations,
    customizationsProperty), file, insertOffset)
    ,file, insertOffset) }
  // -1 comes from a missing root object or an existing block whose value is null.
  if (insertOffset < 0) return
  val endOffset = insertOffset + template.length
  writeAction {
    CommandProcessor.getInstance().executeCommand(project, {
      editor.document.insertString(insertOffset, template)
      val manager = PsiDocumentManager.getInstance(project)
      // Committing makes the PSI match the inserted text before the range insertOffset..endOffset
      // is reformatted.
      manager.commitDocument(editor.document)
      CodeStyleManager.getInstance(project).reformatText(file, insertOffset, endOffset)
    }, DockerGatewayBundle.message("devcontainer.add.settings.command.name"), null)
  }
}

/**
 * A comma is prepended unless the previous sibling, skipping one whitespace, is a comma or '{'.
 * After an opening brace none is added; before the root's closing brace, following the last
 * property, one is.
 */
private fun withOptionalCommaBefore(text: String, file: JsonFile, insertOffset: Int): String {
  val currElement = file.findElementAt(insertOffset)?.prevSibling
  return if ((currElement?.let { if (it !is PsiWhiteSpace) it else it.prevSibling }).elementType !in listOf(JsonElementTypes.COMMA, JsonElementTypes.L_CURLY)) {
    ",$text"
  } else {
    text
  }
}

/**
 * A comma is appended unless the next token, skipping one whitespace, is a comma or '}'. Inserting
 * just after '{' of a non-empty object therefore separates the new text from the existing first
 * property.
 */
private fun withOptionalCommaAfter(text: String, file: JsonFile, insertOffset: Int): String {
  val currElement = file.findElementAt(insertOffset)
  return if ((currElement?.let { if (it !is PsiWhiteSpace) it else it.nextSibling }).elementType !in listOf(JsonElementTypes.COMMA, JsonElementTypes.R_CURLY)) {
    "$text,"
  } else {
    text
  }
}

private   fun encloseIn(text: String, property: JsonProperty?, name: String) =
  if (property != null) text else  """"$name":{$text}"""

private suspend fun creteSettingsBlock(currElement: PsiElement?): String {
  val propertyList = ArrayList<String>()
  val existing =  readAction {
    val settingsProperty = currElement?.parent?.parent as? JsonProperty
    settingsProperty?.let { collectExisting(it) } ?: emptySet()
  }
  // Settings are saved first so the collector reads current values; this step is skipped in unit
  // test mode.
  forceSettingsUpdate()
  for ((key, value) in DevcontainerSettingsCollector.getInstance().getStringMap()) {
    if (!existing.contains(key)) {
      propertyList.add(""""$key":$value""")
    }
  }
  return propertyList.joinToString(",\n")
}

private fun collectExisting(settingsProperty: JsonProperty): Set<String> {
  return (settingsProperty.value as? JsonObject)?.propertyList?.map { it.name }?.toSet() ?: emptySet()
}

private suspend fun forceSettingsUpdate() {
  if (!ApplicationManager.getApplication().isUnitTestMode)
    saveSettings(ApplicationManager.getApplication(), true)
}

/**
 * This is the offset just past the opening brace of the property's value, or -1 when the value is
 * null.
 */
private suspend fun findInsertOffsetInProperty(property: JsonProperty) = readAction { property.value?.firstChild?.startOffset?.plus(1) } ?: -1
