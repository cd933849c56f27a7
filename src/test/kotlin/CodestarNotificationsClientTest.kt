package aws.sdk.kotlin.services.codestarnotifications

import aws.sdk.kotlin.runtime.auth.signing.Credentials
import aws.sdk.kotlin.runtime.auth.signing.CredentialsProvider
import aws.sdk.kotlin.runtime.http.middleware.AwsEndpoint
import aws.sdk.kotlin.runtime.http.middleware.AwsEndpointResolver
import aws.sdk.kotlin.services.codestarnotifications.model.*
import aws.sdk.kotlin.services.codestarnotifications.model.Target
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import standin.NotificationsService
import java.net.InetSocketAddress
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

const val TOPIC = "arn:aws:sns:us-east-1:123456789012:topic"
const val CHAT = "arn:aws:chatbot::123456789012:chat-configuration/slack-channel/team"

class CodestarNotificationsClientTest {
    private val service = NotificationsService().start()
    private val client = clientFor("http://127.0.0.1:${service.port}")

    private fun clientFor(url: String) = CodestarNotificationsClient(CodestarNotificationsClient.Config.Builder().apply {
        region = "us-east-1"
        credentialsProvider = CredentialsProvider { Credentials("AKIDTEST", "secret") }
        endpointResolver = AwsEndpointResolver { _, _ -> AwsEndpoint(url) }
    }.build())

    private fun test(block: suspend () -> Unit) = runBlocking { block() }

    private fun target(address: String, type: String = "SNS") = Target.Builder().apply { targetType = type; targetAddress = address }.build()

    private suspend fun createRule(ruleName: String, block: CreateNotificationRuleRequest.Builder.() -> Unit = {}) =
        client.createNotificationRule(CreateNotificationRuleRequest.Builder().apply {
            name = ruleName
            resource = "arn:aws:codecommit:us-east-1:123456789012:repo"
            eventTypeIds = listOf("codecommit-repository-comments-on-commits")
            targets = listOf(target(TOPIC))
            block()
        }.build()).arn!!

    private suspend fun describe(ruleArn: String) =
        client.describeNotificationRule(DescribeNotificationRuleRequest.Builder().apply { arn = ruleArn }.build())

    private suspend fun subscribe(ruleArn: String, address: String) = client.subscribe(SubscribeRequest.Builder().apply {
        arn = ruleArn
        target = target(address, "AWSChatbotSlack")
    }.build())

    @AfterTest
    fun stop() = service.stop()

    @Test
    fun createNotificationRuleStoresTheRuleWithAGeneratedToken() = test {
        val rule = service.rules.getValue(createRule("rule"))
        assertEquals("rule", rule.name)
        assertEquals("AKIDTEST", rule.createdBy)
        assertTrue(rule.clientRequestToken!!.isNotBlank())
    }

    @Test
    fun refusedRequestArrivesAsTheModeledException() = test {
        createRule("rule")
        val ex = assertFailsWith<ResourceAlreadyExistsException> { createRule("rule") }
        assertEquals("A rule named rule already exists", ex.message)
    }

    @Test
    fun errorBodyThatIsNotJsonArrivesAsTheServiceException() = test {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(400, 5); it.responseBody.use { body -> body.write("oops!".toByteArray()) } }
        server.start()
        val ex = assertFailsWith<CodestarNotificationsException> { clientFor("http://127.0.0.1:${server.address.port}").createNotificationRule(CreateNotificationRuleRequest.Builder().build()) }
        server.stop(0)
        assertEquals(CodestarNotificationsException::class, ex::class)
        assertEquals(400, ex.statusCode)
    }

    @Test
    fun describeNotificationRuleAnswersTheStoredRule() = test {
        val arn = createRule("rule") {
            eventTypeIds = listOf("codecommit-repository-comments-on-commits", "codebuild-project-build-state-failed")
            detailType = DetailType.BASIC
            tags = mapOf("team" to "core")
        }
        val rule = describe(arn)
        assertEquals(listOf(arn, "rule", "AKIDTEST"), listOf(rule.arn, rule.name, rule.createdBy))
        assertEquals(listOf("Comments on commits", "Build state: Failed"), rule.eventTypes!!.map { it.eventTypeName })
        val target = rule.targets!!.single()
        assertEquals(listOf(TOPIC, "SNS", TargetStatus.ACTIVE), listOf(target.targetAddress, target.targetType, target.targetStatus))
        assertEquals(listOf(DetailType.BASIC, NotificationRuleStatus.ENABLED), listOf(rule.detailType, rule.status))
        assertEquals(mapOf("team" to "core"), rule.tags)
        assertFailsWith<ResourceNotFoundException> { describe(arn + "-gone") }
    }

    @Test
    fun listNotificationRulesFiltersAndPages() = test {
        val first = createRule("first")
        val second = createRule("second") { resource = "arn:aws:codecommit:us-east-1:123456789012:other" }
        suspend fun list(block: ListNotificationRulesRequest.Builder.() -> Unit) =
            client.listNotificationRules(ListNotificationRulesRequest.Builder().apply(block).build())
        val filter = ListNotificationRulesFilter.Builder().apply { name = ListNotificationRulesFilterName.RESOURCE; value = "arn:aws:codecommit:us-east-1:123456789012:other" }.build()
        assertEquals(listOf(second), list { filters = listOf(filter) }.notificationRules!!.map { it.arn })
        val page = list { maxResults = 1 }
        assertEquals(listOf(first), page.notificationRules!!.map { it.arn })
        assertEquals(listOf(second), list { nextToken = page.nextToken }.notificationRules!!.map { it.arn })
        assertFailsWith<InvalidNextTokenException> { list { nextToken = "made-up" } }
    }

    @Test
    fun listEventTypesFiltersByService() = test {
        val filter = ListEventTypesFilter.Builder().apply { name = ListEventTypesFilterName.SERVICE_NAME; value = "CodeBuild" }.build()
        val types = client.listEventTypes(ListEventTypesRequest.Builder().apply { filters = listOf(filter) }.build()).eventTypes!!
        assertEquals(listOf("codebuild-project-build-state-failed", "codebuild-project-build-state-succeeded"), types.map { it.eventTypeId })
        assertEquals(listOf("Build state: Failed", "CodeBuild", "Project"), types[0].run { listOf(eventTypeName, serviceName, resourceType) })
    }

    @Test
    fun deleteNotificationRuleRemovesTheRule() = test {
        val arn = createRule("rule")
        assertEquals(arn, client.deleteNotificationRule(DeleteNotificationRuleRequest.Builder().apply { this.arn = arn }.build()).arn)
        assertTrue(service.rules.isEmpty())
    }

    @Test
    fun subscribeAddsATarget() = test {
        val arn = createRule("rule")
        assertEquals(arn, subscribe(arn, CHAT).arn)
        assertEquals(listOf(TOPIC, CHAT), describe(arn).targets!!.map { it.targetAddress })
    }

    @Test
    fun unsubscribeRemovesOneTarget() = test {
        val arn = createRule("rule")
        subscribe(arn, CHAT)
        assertEquals(arn, client.unsubscribe(UnsubscribeRequest.Builder().apply { this.arn = arn; targetAddress = TOPIC }.build()).arn)
        assertEquals(listOf(CHAT), describe(arn).targets!!.map { it.targetAddress })
    }

    @Test
    fun updateNotificationRuleChangesOnlyWhatItCarries() = test {
        val arn = createRule("rule")
        client.updateNotificationRule(UpdateNotificationRuleRequest.Builder().apply {
            this.arn = arn
            name = "renamed"
            status = NotificationRuleStatus.DISABLED
        }.build())
        val rule = describe(arn)
        assertEquals(listOf("renamed", NotificationRuleStatus.DISABLED, "arn:aws:codecommit:us-east-1:123456789012:repo"), listOf(rule.name, rule.status, rule.resource))
    }
}
