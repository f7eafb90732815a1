package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token
import com.squareup.moshi.JsonWriter

/**
 * Désérialise une représentation d'erreur d'API.
 * Utilise un `messagesJsonAdapter` pour analyser le champ `messages`,
 * Utilise un `validationJsonAdapter` pour analyser l'erreur de validation.
 *
 * @param messagesJsonAdapter Adaptateur Json pour le champ `messages`.
 * @param validationJsonAdapter Adaptateur Json pour le champ de `validation`.
 */
class ApiErrorRepresentationJsonAdapter<ValidationErrorT>(
    private val messagesJsonAdapter: JsonAdapter<Array<ApiErrorMessage>>,
    private val validationJsonAdapter: JsonAdapter<ValidationErrorT>
) : JsonAdapter<ApiErrorRepresentation<ValidationErrorT>>() {

    /**
     * An absent or null messages field produces an empty array, never null. An absent validation
     * field leaves validation null.
     */
    override fun fromJson(reader: JsonReader): ApiErrorRepresentation<ValidationErrorT> {
        var messages: Array<ApiErrorMessage>? = null
        var validation: ValidationErrorT? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                // A validation value that is a JSON array is skipped and leaves validation null.
                // Only other shapes reach validationJsonAdapter.
                VALIDATION -> if (reader.peek() == Token.BEGIN_ARRAY) reader.skipValue() else validation = validationJsonAdapter.fromJson(reader)
                // If the adapter returns null, the previous value is kept. If the key repeats, the
                // last non-null value wins.
                MESSAGES -> messagesJsonAdapter.fromJson(reader)?.let { messages = it }
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // Au comportement par défaut de [messages], si la valeur est nulle
        return ApiErrorRepresentation(messages ?: arrayOf(), validation)
    }

    /**
     * Writing is not supported, so serializing this type always throws.
     */
    override fun toJson(writer: JsonWriter, representation: ApiErrorRepresentation<ValidationErrorT>?): Nothing {
        throw UnsupportedOperationException()
    }

    private companion object {
        const val VALIDATION = "validation"
        const val MESSAGES = "messages"
    }
}
