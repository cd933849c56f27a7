package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.ListNotificationRulesResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

internal class ListNotificationRulesOperationDeserializer : HttpDeserialize<ListNotificationRulesResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ListNotificationRulesResponse {
        if (!response.status.isSuccess()) throwListNotificationRulesError(context, response)
        val builder = ListNotificationRulesResponse.Builder()
        response.body.readAll()?.let { deserializeListNotificationRulesOperationBody(builder, it) }
        return builder.build()
    }
}
