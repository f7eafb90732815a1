/*
 * Reads and writes an exploration definition as a JSON object with the keys top_display, criteria
 * and section, and hands each nested value to its own Moshi adapter. fromJson collects the fields
 * in any order and skips unknown keys. It then builds the object through the Kotlin
 * default-argument constructor, which it finds by reflection once and caches, so an absent section
 * falls back to the class's own default. toJson always writes all three names in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExplorationDefinitionApiRepresentationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExplorationDefinitionApiRepresentation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("top_display", "criteria",
      "section")

  private val topDisplayApiRepresentationAdapter: JsonAdapter<TopDisplayApiRepresentation> =
      moshi.adapter(TopDisplayApiRepresentation::class.java, emptySet(), "topDisplay")

  private val criteriaApiRepresentationAdapter: JsonAdapter<CriteriaApiRepresentation> =
      moshi.adapter(CriteriaApiRepresentation::class.java, emptySet(), "criteria")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "section")

  /**
   * Caches the reflective constructor. Two threads may both look it up on first use, which only
   * repeats the lookup, because either result is an equivalent constructor.
   */
  @Volatile private var constructorRef: Constructor<ExplorationDefinitionApiRepresentation>? = null

  override fun toString(): String = buildString(60) { append("GeneratedJsonAdapter(").append("ExplorationDefinitionApiRepresentation").append(')') }

  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  override fun fromJson(reader: JsonReader): ExplorationDefinitionApiRepresentation {
    var topDisplay: TopDisplayApiRepresentation? = null
    var criteria: CriteriaApiRepresentation? = null
    var section: String? = null
    // Each set bit tells the default-argument constructor to use the declared default for that
    // parameter, so starting at -1 means every parameter takes its default until a value is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here at once, while an absent key is only detected after
          // the loop and is reported as a missing property.
          topDisplay = topDisplayApiRepresentationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("topDisplay", "top_display", reader)
        }
        1 -> {
          criteria = criteriaApiRepresentationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("criteria", "criteria", reader)
        }
        2 -> {
          section = nullableStringAdapter.fromJson(reader)
          // Clears bit 2, the third constructor parameter: -1 and 0xfffffffb gives -5, so a
          // section that was read, even as null, replaces the class default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor = constructorRef ?:
        ExplorationDefinitionApiRepresentation::class.java.getDeclaredConstructor(TopDisplayApiRepresentation::class.java, CriteriaApiRepresentation::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The trailing null fills the marker parameter that exists only to mark the synthetic
    // default-argument constructor.
    return localConstructor.newInstance(
        topDisplay ?: throw Util.missingProperty("topDisplay", "top_display", reader),
        criteria ?: throw Util.missingProperty("criteria", "criteria", reader),
        section,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ExplorationDefinitionApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("top_display")
    topDisplayApiRepresentationAdapter.toJson(writer, value.topDisplay)
    writer.name("criteria")
    criteriaApiRepresentationAdapter.toJson(writer, value.criteria)
    writer.name("section")
    nullableStringAdapter.toJson(writer, value.section)
    writer.endObject()
  }
}
