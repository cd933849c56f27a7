/*
 * Builds a LimitExceededException from an error HTTP response in the same way. The deserializer
 * class reads the full body and, when bytes are present, delegates to the top-level function to
 * fill the message from the JSON "Message" key. The builder is built afterwards whether or not a
 * body was read.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.LimitExceededException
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

internal class LimitExceededExceptionDeserializer : HttpDeserialize<LimitExceededException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): LimitExceededException {
        val builder = LimitExceededException.Builder()
        val payload = response.body.readAll()
        // A null body skips parsing, so the exception is returned with no message.
        if (payload != null) {
            deserializeLimitExceededExceptionError(builder, payload)
        }
        return builder.build()
    }
}

/**
 * Writes into the given builder instead of returning a value, and the caller builds the exception.
 */
internal fun deserializeLimitExceededExceptionError(
    builder: LimitExceededException.Builder,
    payload: ByteArray,
) {
    val deserializer = JsonDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    val OBJ_DESCR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }
    // Walks the object's keys until findNextFieldIndex returns null. Only "Message" is kept, and
    // other keys are skipped with skipValue.
    deserializer.deserializeStruct(OBJ_DESCR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // A repeated "Message" key overwrites the earlier value, so the last one read is
                // kept.
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
