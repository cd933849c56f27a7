/*
 * Builds the HTTP request for an unsubscribe call: a POST to /unsubscribe whose JSON body holds
 * the rule ARN and the target address. The serializer class sets the method and path, then takes
 * the body bytes from serializeUnsubscribeOperationBody, which writes each member only when it is
 * non-null.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.UnsubscribeRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class UnsubscribeOperationSerializer : HttpSerialize<UnsubscribeRequest> {
    override suspend fun serialize(context: ExecutionContext, input: UnsubscribeRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/unsubscribe"
        }
        val payload = serializeUnsubscribeOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        // The body is set on every call, and setMissing keeps any Content-Type the caller already
        // set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

internal fun serializeUnsubscribeOperationBody(context: ExecutionContext, input: UnsubscribeRequest): ByteArray {
    val serializer = JsonSerializer()
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val TARGETADDRESS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TargetAddress"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(TARGETADDRESS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Example: arn "r" with a null address is sent as {"Arn":"r"}; with both members null the
        // body is {}.
        input.arn?.let { field(ARN_DESCRIPTOR, it) }
        input.targetAddress?.let { field(TARGETADDRESS_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
