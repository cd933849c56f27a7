/*
 * Builds the HTTP request for listing notification rules: a POST to /listNotificationRules with a
 * JSON object body. The serializer class sets the method and path, then calls the top-level body
 * function. That function writes the request's filters, maxResults and nextToken through a
 * JsonSerializer and returns the finished bytes. Each filter element is written by
 * serializeListNotificationRulesFilterDocument.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.ListNotificationRulesRequest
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
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

class ListNotificationRulesOperationSerializer : HttpSerialize<ListNotificationRulesRequest> {


    override suspend fun serialize(context: ExecutionContext, input: ListNotificationRulesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/listNotificationRules"
        }
        val payload = serializeListNotificationRulesOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type already on the builder unchanged, and adds the
            // JSON type only when none is present.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }

}

internal fun serializeListNotificationRulesOperationBody(context: ExecutionContext, input: ListNotificationRulesRequest): ByteArray {
    val serializer = JsonSerializer()
    // These names become the JSON keys Filters, MaxResults and NextToken, and the object
    // descriptor lists them in that order.
    val FILTERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Filters"))
    val MAXRESULTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("MaxResults"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(FILTERS_DESCRIPTOR)
        field(MAXRESULTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }

    serializer.beginStruct(OBJ_DESCRIPTOR).apply {
        // A null filters list leaves the key out entirely, but an empty list still writes an empty
        // array.
        if (input.filters != null) {
            listField(FILTERS_DESCRIPTOR) {
                input.filters.forEach { el ->
                    serializeSdkSerializable(el.asSdkSerializable(::serializeListNotificationRulesFilterDocument))
                }
            }

        }
        // Zero counts as unset, so maxResults = 0 leaves MaxResults out of the body, while 25
        // writes "MaxResults":25.
        if (input.maxResults != 0) {
            field(MAXRESULTS_DESCRIPTOR, input.maxResults)
        }

        // NextToken is written only when the caller supplies one.
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }

    }.endStruct()
    // The bytes are read only after endStruct has closed the object.
    return serializer.toByteArray()
}
