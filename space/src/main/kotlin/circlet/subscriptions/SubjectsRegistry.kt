package circlet.subscriptions

import circlet.client.api.EventSubjectInfoDTO

/**
 * The subjects subscriptions can follow, as the service lists them, by their code.
 */
class SubjectsRegistry(val allSubjects: List<EventSubjectInfoDTO>) {
    /**
     * A code listed twice keeps only the last subject with it, as associateBy keeps the last.
     */
    val subjects: Map<String, EventSubjectInfoDTO> = allSubjects.associateBy { it.code }

    /**
     * The subject of the given code; a code the service did not list fails.
     */
    fun info(code: String): EventSubjectInfoDTO =
        subjects[code] ?: throw IllegalStateException("Subject with code $code not found in registry")
}
