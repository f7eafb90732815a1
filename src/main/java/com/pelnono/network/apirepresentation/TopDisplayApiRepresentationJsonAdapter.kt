/*
 * Converts TopDisplayApiRepresentation to and from JSON with the keys title, image_url and
 * template. Because imageUrl has a default value, fromJson records in a bit mask whether image_url
 * was present. It then builds the result through the class's default-arguments constructor, which
 * is found by reflection once and cached in constructorRef. toJson writes all three keys in a
 * fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class TopDisplayApiRepresentationJsonAdapter(moshi: Moshi) :
        JsonAdapter<TopDisplayApiRepresentation>() {
  /**
   * Volatile, so a constructor looked up on one thread is seen by the others; two threads racing
   * may both look it up, which only repeats the same reflection.
   */
  @Volatile
  private var constructorRef: Constructor<TopDisplayApiRepresentation>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("title", "image_url", "template")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TopDisplayApiRepresentation").append(')')    }

  override fun fromJson(reader: JsonReader): TopDisplayApiRepresentation {
      var title: String? = null
      var imageUrl: String? = null
      var template: String? = null
      // All bits start set, which means every defaultable parameter takes its default; for JSON
      // without image_url, mask0 stays -1 and imageUrl becomes null through the default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 ->
                  title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                      reader)
              1 -> {
                  // An explicit null is accepted here, so {"image_url":null} also yields a null
                  // imageUrl.
                  imageUrl = nullableStringAdapter.fromJson(reader)
                  // imageUrl was read, so the constructor must not apply its default
                  mask0 = mask0 and 0xfffffffd.toInt()
              }
              2 ->
                  template = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template",
                      "template", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // The parameter list is the three properties followed by the Int mask and the marker type,
      // matching Kotlin's synthetic constructor for default arguments.
      val localConstructor: Constructor<TopDisplayApiRepresentation> = this.constructorRef ?:
          TopDisplayApiRepresentation::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java, Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Goes through the synthetic defaults constructor with the mask and a null marker
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          imageUrl,
          template ?: throw Util.missingProperty("template", "template", reader),
          mask0,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value: TopDisplayApiRepresentation?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("title")
      stringAdapter.toJson(writer, value.title)
      writer.name("image_url")
      // When imageUrl is null, whether image_url appears in the output depends on the writer's
      // serializeNulls setting.
      nullableStringAdapter.toJson(writer, value.imageUrl)
      writer.name("template")
      stringAdapter.toJson(writer, value.template)
      writer.endObject()
  }
}
