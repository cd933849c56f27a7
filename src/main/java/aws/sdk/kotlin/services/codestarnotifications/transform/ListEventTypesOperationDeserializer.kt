package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.ListEventTypesResponse
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

internal class ListEventTypesOperationDeserializer : aws.smithy.kotlin.runtime.http.operation.HttpDeserialize<ListEventTypesResponse> {
    override suspend fun deserialize(context: aws.smithy.kotlin.runtime.client.ExecutionContext, response: HttpResponse): ListEventTypesResponse {
        val builder = ListEventTypesResponse.Builder()
        // Error statuses throw here before the body is read, because the error path reads the body
        // itself.
        if (!response.status.isSuccess()) throwListEventTypesError(context, response)
        val payload = response.body.readAll()
        // With no body, the response is built with every field left unset.
        if (payload != null) {
            builder.apply { deserializeListEventTypesOperationBody(this, payload) }
        }
        return builder.build()
    }
}
