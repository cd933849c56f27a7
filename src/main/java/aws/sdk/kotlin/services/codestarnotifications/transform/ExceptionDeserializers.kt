/*
 * Turns error response bodies into the service's modeled exceptions. Each deserializer class reads
 * the whole body, hands the bytes to deserializeErrorMessage and copies the result into the
 * exception's builder before building it, so all six classes behave alike and differ only in the
 * exception type. The operation error handlers pick one of these classes from the parsed error
 * code and pass it a response whose payload can still be read. None of the classes checks the HTTP
 * status itself.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.AccessDeniedException
import aws.sdk.kotlin.services.codestarnotifications.model.ConcurrentModificationException
import aws.sdk.kotlin.services.codestarnotifications.model.ConfigurationException
import aws.sdk.kotlin.services.codestarnotifications.model.ResourceAlreadyExistsException
import aws.sdk.kotlin.services.codestarnotifications.model.ResourceNotFoundException
import aws.sdk.kotlin.services.codestarnotifications.model.ValidationException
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

/** Reads the "Message" member of an error body, the only member these exceptions carry. */
internal fun deserializeErrorMessage(payload: ByteArray): String? {
    val deserializer = JsonDeserializer(payload)
    // Only a key named exactly "Message" fills the result; the loop below skips every other key.
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }
    var message: String? = null
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Keys may come in any order, and the loop ends when findNextFieldIndex returns null at
        // the end of the object. Example: {"Code":"X","Message":"m"} skips Code and returns "m",
        // while {} returns null. If Message appears twice, the later value wins because message is
        // reassigned.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return message
}

/**
 * Builds an AccessDeniedException whose message is the body's Message, or null when the body has
 * none.
 */
internal class AccessDeniedExceptionDeserializer : HttpDeserialize<AccessDeniedException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): AccessDeniedException {
        val builder = AccessDeniedException.Builder()
        // When readAll yields null, the message is left unset and the exception is still built and
        // returned.
        response.body.readAll()?.let { builder.message = deserializeErrorMessage(it) }
        return builder.build()
    }
}

internal class ConcurrentModificationExceptionDeserializer : HttpDeserialize<ConcurrentModificationException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ConcurrentModificationException {
        val builder = ConcurrentModificationException.Builder()
        response.body.readAll()?.let { builder.message = deserializeErrorMessage(it) }
        return builder.build()
    }
}

internal class ConfigurationExceptionDeserializer : HttpDeserialize<ConfigurationException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ConfigurationException {
        val builder = ConfigurationException.Builder()
        response.body.readAll()?.let { builder.message = deserializeErrorMessage(it) }
        return builder.build()
    }
}

internal class ResourceAlreadyExistsExceptionDeserializer : HttpDeserialize<ResourceAlreadyExistsException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ResourceAlreadyExistsException {
        val builder = ResourceAlreadyExistsException.Builder()
        response.body.readAll()?.let { builder.message = deserializeErrorMessage(it) }
        return builder.build()
    }
}

internal class ResourceNotFoundExceptionDeserializer : HttpDeserialize<ResourceNotFoundException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ResourceNotFoundException {
        val builder = ResourceNotFoundException.Builder()
        response.body.readAll()?.let { builder.message = deserializeErrorMessage(it) }
        return builder.build()
    }
}

/**
 * The error handlers for listing rules, subscribing, unsubscribing and updating a rule all map the
 * code "ValidationException" to this class.
 */
internal class ValidationExceptionDeserializer : HttpDeserialize<ValidationException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ValidationException {
        val builder = ValidationException.Builder()
        response.body.readAll()?.let { builder.message = deserializeErrorMessage(it) }
        return builder.build()
    }
}
