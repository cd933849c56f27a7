/*
 * Wraps the service's operations as suspend functions, each pairing a request serializer with a
 * response deserializer and running them over one shared Java HTTP client. A caller first builds a
 * Config through its Builder, which fails on missing required settings and fills defaults for the
 * rest. Every operation method goes through execute, which first hands the config and the new
 * operation to the operation's register function, then creates a fresh execution context carrying
 * the region, then runs the round trip. Only config and the HTTP client live across calls;
 * serializers, deserializers and contexts are new for each call.
 */
package aws.sdk.kotlin.services.codestarnotifications

import aws.sdk.kotlin.runtime.auth.signing.CredentialsProvider
import aws.sdk.kotlin.runtime.http.middleware.AwsEndpoint
import aws.sdk.kotlin.runtime.http.middleware.AwsEndpointResolver
import aws.sdk.kotlin.services.codestarnotifications.model.CreateNotificationRuleRequest
import aws.sdk.kotlin.services.codestarnotifications.model.DeleteNotificationRuleRequest
import aws.sdk.kotlin.services.codestarnotifications.model.DescribeNotificationRuleRequest
import aws.sdk.kotlin.services.codestarnotifications.model.ListEventTypesRequest
import aws.sdk.kotlin.services.codestarnotifications.model.ListNotificationRulesRequest
import aws.sdk.kotlin.services.codestarnotifications.model.SubscribeRequest
import aws.sdk.kotlin.services.codestarnotifications.model.UnsubscribeRequest
import aws.sdk.kotlin.services.codestarnotifications.model.UpdateNotificationRuleRequest
import aws.sdk.kotlin.services.codestarnotifications.transform.CreateNotificationRuleOperationDeserializer
import aws.sdk.kotlin.services.codestarnotifications.transform.CreateNotificationRuleOperationSerializer
import aws.sdk.kotlin.services.codestarnotifications.transform.DeleteNotificationRuleOperationDeserializer
import aws.sdk.kotlin.services.codestarnotifications.transform.DeleteNotificationRuleOperationSerializer
import aws.sdk.kotlin.services.codestarnotifications.transform.DescribeNotificationRuleOperationDeserializer
import aws.sdk.kotlin.services.codestarnotifications.transform.DescribeNotificationRuleOperationSerializer
import aws.sdk.kotlin.services.codestarnotifications.transform.ListEventTypesOperationDeserializer
import aws.sdk.kotlin.services.codestarnotifications.transform.ListEventTypesOperationSerializer
import aws.sdk.kotlin.services.codestarnotifications.transform.ListNotificationRulesOperationDeserializer
import aws.sdk.kotlin.services.codestarnotifications.transform.ListNotificationRulesOperationSerializer
import aws.sdk.kotlin.services.codestarnotifications.transform.SubscribeOperationDeserializer
import aws.sdk.kotlin.services.codestarnotifications.transform.SubscribeOperationSerializer
import aws.sdk.kotlin.services.codestarnotifications.transform.UnsubscribeOperationDeserializer
import aws.sdk.kotlin.services.codestarnotifications.transform.UnsubscribeOperationSerializer
import aws.sdk.kotlin.services.codestarnotifications.transform.UpdateNotificationRuleOperationDeserializer
import aws.sdk.kotlin.services.codestarnotifications.transform.UpdateNotificationRuleOperationSerializer
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.middleware.RetryStrategy
import aws.smithy.kotlin.runtime.http.middleware.StandardRetryStrategy
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import java.net.http.HttpClient

class CodestarNotificationsClient(val config: Config) {
    /**
     * Settings are resolved once, in the constructor; changing the Builder later does not change a
     * Config already built.
     */
    class Config private constructor(builder: Builder) {
        /**
         * build() throws IllegalArgumentException with this message when region is null, and
         * credentialsProvider below is checked the same way.
         */
        val region: String = requireNotNull(builder.region) { "region is required" }
        val credentialsProvider: CredentialsProvider = requireNotNull(builder.credentialsProvider) { "credentialsProvider is required" }
        /**
         * Without an explicit resolver, the endpoint is an HTTPS host derived from the region
         * passed to the resolver.
         */
        val endpointResolver: AwsEndpointResolver = builder.endpointResolver
            ?: AwsEndpointResolver { _, region -> AwsEndpoint("https://codestar-notifications.$region.amazonaws.com") }
        val retryStrategy: RetryStrategy = builder.retryStrategy ?: StandardRetryStrategy()

        class Builder {
            var region: String? = null
            var credentialsProvider: CredentialsProvider? = null
            var endpointResolver: AwsEndpointResolver? = null
            var retryStrategy: RetryStrategy? = null
            fun build() = Config(this)
        }
    }

    /**
     * One HTTP/1.1 client per service client, shared by every call made through it.
     */
    private val httpClient = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()

    /**
     * execute reads only config.region itself; the other Config settings can take effect only
     * through register.
     */
    private suspend fun <I, O> execute(input: I, op: SdkHttpOperation<I, O>, register: (Config, SdkHttpOperation<I, O>) -> Unit): O {
        // register runs before roundTrip so that whatever it attaches to the operation is in place
        // for the request.
        register(config, op)
        // A new context for each call, so values put for one request never carry over to another.
        val context = ExecutionContext().apply { put("region", config.region) }
        return op.roundTrip(httpClient, context, input)
    }

    suspend fun createNotificationRule(input: CreateNotificationRuleRequest) =
        execute(input, SdkHttpOperation(CreateNotificationRuleOperationSerializer(), CreateNotificationRuleOperationDeserializer()), ::registerCreateNotificationRuleMiddleware)

    /**
     * The return type follows from the deserializer, here DescribeNotificationRuleResponse; a
     * non-success status makes the call throw instead of returning.
     */
    suspend fun describeNotificationRule(input: DescribeNotificationRuleRequest) =
        execute(input, SdkHttpOperation(DescribeNotificationRuleOperationSerializer(), DescribeNotificationRuleOperationDeserializer()), ::registerDescribeNotificationRuleMiddleware)

    suspend fun listNotificationRules(input: ListNotificationRulesRequest) =
        execute(input, SdkHttpOperation(ListNotificationRulesOperationSerializer(), ListNotificationRulesOperationDeserializer()), ::registerListNotificationRulesMiddleware)

    suspend fun listEventTypes(input: ListEventTypesRequest) =
        execute(input, SdkHttpOperation(ListEventTypesOperationSerializer(), ListEventTypesOperationDeserializer()), ::registerListEventTypesMiddleware)

    suspend fun deleteNotificationRule(input: DeleteNotificationRuleRequest) =
        execute(input, SdkHttpOperation(DeleteNotificationRuleOperationSerializer(), DeleteNotificationRuleOperationDeserializer()), ::registerDeleteNotificationRuleMiddleware)

    suspend fun subscribe(input: SubscribeRequest) =
        execute(input, SdkHttpOperation(SubscribeOperationSerializer(), SubscribeOperationDeserializer()), ::registerSubscribeMiddleware)

    suspend fun unsubscribe(input: UnsubscribeRequest) =
        execute(input, SdkHttpOperation(UnsubscribeOperationSerializer(), UnsubscribeOperationDeserializer()), ::registerUnsubscribeMiddleware)

    suspend fun updateNotificationRule(input: UpdateNotificationRuleRequest) =
        execute(input, SdkHttpOperation(UpdateNotificationRuleOperationSerializer(), UpdateNotificationRuleOperationDeserializer()), ::registerUpdateNotificationRuleMiddleware)
}
