/*
 * Builds an InvalidNextTokenException from an error HTTP response. The class reads the whole body
 * and, if it got bytes, passes them with a builder to the top-level function. That function parses
 * the bytes as JSON and sets only the Message field. The builder is built in either case, so a
 * missing body still yields an exception.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.InvalidNextTokenException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class InvalidNextTokenExceptionDeserializer : HttpDeserialize<InvalidNextTokenException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): InvalidNextTokenException {
        val builder = InvalidNextTokenException.Builder()
        val payload = response.body.readAll()
        // With a null payload, parsing is skipped and the exception has no message set.
        if (payload != null) {
            deserializeInvalidNextTokenExceptionError(builder, payload)
        }
        return builder.build()
    }
}

/**
 * Returns nothing and writes into the caller's builder, so the caller must call build afterwards
 * to get the exception.
 */
internal fun deserializeInvalidNextTokenExceptionError(builder: InvalidNextTokenException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }
    // Loops until findNextFieldIndex returns null. The "Message" key sets message, and every other
    // key is skipped.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // If "Message" appears more than once, the last value wins because each match
                // overwrites the builder property.
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
