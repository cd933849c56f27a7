// Runs a few operations against the endpoint given as the first argument, printing the answers.
package example

import aws.sdk.kotlin.runtime.auth.signing.Credentials
import aws.sdk.kotlin.runtime.auth.signing.CredentialsProvider
import aws.sdk.kotlin.runtime.http.middleware.AwsEndpoint
import aws.sdk.kotlin.runtime.http.middleware.AwsEndpointResolver
import aws.sdk.kotlin.services.codestarnotifications.CodestarNotificationsClient
import aws.sdk.kotlin.services.codestarnotifications.model.CreateNotificationRuleRequest
import aws.sdk.kotlin.services.codestarnotifications.model.DescribeNotificationRuleRequest
import aws.sdk.kotlin.services.codestarnotifications.model.ListNotificationRulesRequest
import aws.sdk.kotlin.services.codestarnotifications.model.Target
import kotlinx.coroutines.runBlocking

/**
 * runBlocking blocks the main thread until the three calls below have finished, one after another;
 * any exception from a call ends the program.
 */
fun main(args: Array<String>) = runBlocking {
    // With no arguments the built-in local default is used, and any extra arguments are ignored.
    val endpoint = args.firstOrNull() ?: "http://127.0.0.1:8080"
    val client = CodestarNotificationsClient(CodestarNotificationsClient.Config.Builder().apply {
        region = "us-east-1"
        // The same fixed credential pair is returned for every request.
        credentialsProvider = CredentialsProvider { Credentials("AKIDEXAMPLE", "example-secret") }
        // The resolver ignores both of its arguments and always yields the chosen endpoint,
        // replacing the region-based default in Config.
        endpointResolver = AwsEndpointResolver { _, _ -> AwsEndpoint(endpoint) }
    }.build())

    val arn = client.createNotificationRule(CreateNotificationRuleRequest.Builder().apply {
        // The millisecond suffix gives each run a different rule name, unless two runs start in
        // the same millisecond.
        name = "example-rule-${System.currentTimeMillis()}"
        resource = "arn:aws:codecommit:us-east-1:123456789012:example-repo"
        eventTypeIds = listOf("codecommit-repository-comments-on-commits")
        targets = listOf(Target.Builder().apply { targetType = "SNS"; targetAddress = "arn:aws:sns:us-east-1:123456789012:example-topic" }.build())
    }.build()).arn
    println("Created rule: $arn")

    val rule = client.describeNotificationRule(DescribeNotificationRuleRequest.Builder().apply { this.arn = arn }.build())
    // The safe call prints a missing target list as null instead of failing.
    println("Described: ${rule.name} on ${rule.resource}, ${rule.status}, targets ${rule.targets?.map { it.targetAddress }}")

    // An empty builder sends no filters and the default maxResults of 0; only one page is read and
    // nextToken is never followed.
    val rules = client.listNotificationRules(ListNotificationRulesRequest.Builder().build()).notificationRules
    println("Rules: ${rules?.map { it.arn }}")
}
