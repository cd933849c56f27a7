/*
 * Turns the HTTP response of an unsubscribe call into either an UnsubscribeResponse or a thrown
 * exception. A success status leads to deserializeUnsubscribeOperationBody, which copies the Arn
 * from the JSON body into the builder; any other status goes to throwUnsubscribeError, which never
 * returns. The error path reads the body once, parses the error code, and maps a single code to a
 * modeled exception, with every other code giving the generic service exception.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.codestarnotifications.model.CodestarNotificationsException
import aws.sdk.kotlin.services.codestarnotifications.model.UnsubscribeResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class UnsubscribeOperationDeserializer : HttpDeserialize<UnsubscribeResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): UnsubscribeResponse {
        // throwUnsubscribeError returns Nothing, so the builder is only created for a success
        // status.
        if (!response.status.isSuccess()) throwUnsubscribeError(context, response)
        val builder = UnsubscribeResponse.Builder()
        // With a null body the response is built with arn unset.
        response.body.readAll()?.let { deserializeUnsubscribeOperationBody(builder, it) }
        return builder.build()
    }
}

internal suspend fun throwUnsubscribeError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    // The modeled exception deserializer reads from wrappedResponse, since readAll above has
    // consumed the original body.
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val e = CodestarNotificationsException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }
    // Only "ValidationException" has a modeled exception here; any other code, or a null code,
    // yields a generic exception with the parsed message.
    val ex = when (errorDetails.code) {
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> CodestarNotificationsException(errorDetails.message)
    }
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeUnsubscribeOperationBody(builder: UnsubscribeResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // Unknown keys are skipped, and if Arn appears more than once the last value is
                // kept.
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
