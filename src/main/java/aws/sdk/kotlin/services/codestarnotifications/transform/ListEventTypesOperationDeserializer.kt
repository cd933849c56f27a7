/*
 * Turns an HTTP response from the ListEventTypes call into a ListEventTypesResponse or a thrown
 * exception. The deserializer checks the status first. On failure it hands off to
 * throwListEventTypesError, which reads the body, parses the restJson1 error code and picks a
 * matching exception. On success it reads the body and passes it to
 * deserializeListEventTypesOperationBody, which fills the builder's eventTypes and nextToken from
 * the JSON object.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.codestarnotifications.model.CodestarNotificationsException
import aws.sdk.kotlin.services.codestarnotifications.model.EventTypeSummary
import aws.sdk.kotlin.services.codestarnotifications.model.ListEventTypesResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class ListEventTypesOperationDeserializer : aws.smithy.kotlin.runtime.http.operation.HttpDeserialize<ListEventTypesResponse> {
    override suspend fun deserialize(context: aws.smithy.kotlin.runtime.client.ExecutionContext, response: HttpResponse): ListEventTypesResponse {
        val builder = ListEventTypesResponse.Builder()
        // throwListEventTypesError returns Nothing, so the lines below run only for a successful
        // status, and the error path reads the body itself.
        if (!response.status.isSuccess()) throwListEventTypesError(context, response)
        val payload = response.body.readAll()
        // A null payload gives a response with every field left unset rather than an error.
        if (payload != null) {
            builder.apply { deserializeListEventTypesOperationBody(this, payload) }
        }
        return builder.build()
    }
}

internal suspend fun throwListEventTypesError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    // The wrapped response carries the bytes already read, so the per-error deserializers below
    // can read the body again.
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val e = CodestarNotificationsException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }
    // Codes other than the two listed fall back to the generic service exception, carrying the
    // message from the error body.
    val ex = when (errorDetails.code) {
        "InvalidNextTokenException" -> InvalidNextTokenExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> CodestarNotificationsException(errorDetails.message)
    }
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeListEventTypesOperationBody(
    builder: ListEventTypesResponse.Builder,
    payload: ByteArray,
) {
    val deserializer = JsonDeserializer(payload)
    val EVENT_TYPES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("EventTypes"))
    val NEXT_TOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val OBJ_DESCR = SdkObjectDescriptor.build {
        field(EVENT_TYPES_DESCRIPTOR)
        field(NEXT_TOKEN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCR) {
        // Fields are taken in whatever order they appear. findNextFieldIndex gives null at the end
        // of the object, which ends the loop, and unknown fields are skipped.
        loop@while (true) {
            when (findNextFieldIndex()) {
                EVENT_TYPES_DESCRIPTOR.index -> builder.eventTypes = deserializer.deserializeList(EVENT_TYPES_DESCRIPTOR) {
                    val col0 = mutableListOf<EventTypeSummary>()
                    while (hasNextElement()) {
                        // Null list elements are consumed and dropped, so [a, null, b] becomes a
                        // two-element list.
                        if (nextHasValue()) {
                            val el0 = deserializeEventTypeSummaryDocument(deserializer)
                            col0.add(el0)
                        } else {
                            deserializeNull()
                        }
                    }
                    col0
                }

                NEXT_TOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
