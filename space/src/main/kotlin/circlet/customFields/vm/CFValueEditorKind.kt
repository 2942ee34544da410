package circlet.customFields.vm

/**
 * How the editor of a custom field's value is shown.
 */
interface CFValueEditorKind
