/*
 * Parses the server's answer as Result, whose d_list holds a single BirthdayPassword rather than a
 * list. Every text field defaults to null, so each needs a check before display.
 */
package com.garrilix.common.model.walk

/** A date's birthday password from the server (birthdayPassword). */
class ToolBirthdayPasswordModel {
    class Result(val d_list: BirthdayPassword? = null) {
        class BirthdayPassword(
            val title: String? = null,
            val description: String? = null,
            val lucky: String? = null,
            val suggest: String? = null,
            val celebrity: String? = null,
            val tarot: String? = null,
            val aphorism: String? = null,
            val advantage: String? = null,
            val disadvantage: String? = null
        )
    }
}
