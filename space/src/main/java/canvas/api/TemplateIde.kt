/*
 * Names a template's IDE type, with an optional version and VM options that default to empty.
 */
package canvas.api

data class TemplateIde(val type: String, val version: TemplateIdeVersion? = null, val vmOptions: List<String> = emptyList())
