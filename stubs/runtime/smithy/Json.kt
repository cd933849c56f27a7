// Replacement runtime package, written for this project.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SdkSerializable
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken
import java.io.ByteArrayOutputStream

class JsonSerialName(val name: String)

class JsonSerializer {
    private val out = ByteArrayOutputStream()
    private val generator = JsonFactory().createGenerator(out)

    fun beginStruct(descriptor: SdkObjectDescriptor) = apply { generator.writeStartObject() }
    fun endStruct() = generator.writeEndObject()
    fun field(descriptor: SdkFieldDescriptor, value: String) = generator.writeStringField(descriptor.serialName.name, value)
    fun field(descriptor: SdkFieldDescriptor, value: Int) = generator.writeNumberField(descriptor.serialName.name, value)

    fun field(descriptor: SdkFieldDescriptor, value: SdkSerializable) {
        generator.writeFieldName(descriptor.serialName.name)
        value.serialize(this)
    }

    fun listField(descriptor: SdkFieldDescriptor, block: JsonSerializer.() -> Unit) {
        generator.writeArrayFieldStart(descriptor.serialName.name)
        block()
        generator.writeEndArray()
    }

    fun mapField(descriptor: SdkFieldDescriptor, block: JsonSerializer.() -> Unit) {
        generator.writeObjectFieldStart(descriptor.serialName.name)
        block()
        generator.writeEndObject()
    }

    fun entry(key: String, value: String) = generator.writeStringField(key, value)
    fun serializeString(value: String) = generator.writeString(value)
    fun serializeSdkSerializable(value: SdkSerializable) = value.serialize(this)

    fun toByteArray(): ByteArray {
        generator.flush()
        return out.toByteArray()
    }
}

/** Reads in document order; a struct ends when [findNextFieldIndex] gives null, a list or map when [hasNextElement] gives false. */
class JsonDeserializer(payload: ByteArray) {
    private val parser = JsonFactory().createParser(payload)
    private val structs = ArrayDeque<SdkObjectDescriptor>()
    private var peeked: JsonToken? = null

    private fun peek() = peeked ?: parser.nextToken().also { peeked = it }
    private fun next() = peek().also { peeked = null }

    fun beginStruct(descriptor: SdkObjectDescriptor) {
        next()
        structs.addLast(descriptor)
    }

    fun beginCollection() {
        next()
    }

    fun findNextFieldIndex(): Int? {
        if (next() == JsonToken.END_OBJECT) {
            structs.removeLast()
            return null
        }
        return structs.last().fields.find { it.serialName.name == parser.currentName() }?.index ?: -1
    }

    fun hasNextElement() = !peek().isStructEnd.also { if (it) next() }

    fun key(): String {
        next()
        return parser.currentName()
    }

    fun nextHasValue() = peek() != JsonToken.VALUE_NULL

    fun deserializeString(): String {
        next()
        return parser.text
    }

    fun deserializeNull(): Nothing? {
        next()
        return null
    }

    fun skipValue() {
        next()
        parser.skipChildren()
    }
}
