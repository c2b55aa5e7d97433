/*
 * Boots the whole application against a MariaDB database named dataserver_test on localhost,
 * creating it if absent. MockMvc posts JSON the way a gateway does, to /devices/telemetry and
 * /devices/attributes. Each test then reads the results back through the repositories or through
 * raw SQL. The database is the only state the tests share, so clearTables empties it before every
 * test. FailingController is imported only to give the exception handler a BaseException to
 * answer.
 */
package kr.torvomex.dataserver

import kr.torvomex.dataserver.common.exception.BaseException
import kr.torvomex.dataserver.common.model.enumerable.BaseResponseCode
import kr.torvomex.dataserver.common.model.enumerable.DeviceType
import kr.torvomex.dataserver.common.model.enumerable.GatewayCommType
import kr.torvomex.dataserver.service.beacon.repository.BeaconHistoryRepository
import kr.torvomex.dataserver.service.beacon.repository.BeaconRepository
import kr.torvomex.dataserver.service.gateway.repository.GatewayRepository
import kr.torvomex.dataserver.service.iaq.repository.IaqHistoryRepository
import kr.torvomex.dataserver.service.iaq.repository.IaqRepository
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.context.annotation.Import
import org.springframework.data.domain.Sort
import org.springframework.http.MediaType
import org.springframework.jdbc.core.JdbcTemplate
import org.springframework.test.web.servlet.MockMvc
import org.springframework.test.web.servlet.ResultActions
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post
import org.springframework.test.web.servlet.result.MockMvcResultMatchers.content
import org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath
import org.springframework.test.web.servlet.result.MockMvcResultMatchers.status
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.RestController

/**
 * The jobs of the server, posted as a gateway posts them, against MariaDB in its own database.
 */
@SpringBootTest(properties = ["spring.datasource.url=jdbc:mariadb://localhost:3306/dataserver_test?createDatabaseIfNotExist=true"])
@AutoConfigureMockMvc
@Import(DataServerApplicationTests.FailingController::class)
class DataServerApplicationTests(
    @Autowired private val mockMvc: MockMvc,
    @Autowired private val jdbcTemplate: JdbcTemplate,
    @Autowired private val gatewayRepository: GatewayRepository,
    @Autowired private val beaconRepository: BeaconRepository,
    @Autowired private val beaconHistoryRepository: BeaconHistoryRepository,
    @Autowired private val iaqRepository: IaqRepository,
    @Autowired private val iaqHistoryRepository: IaqHistoryRepository,
) {
    /**
     * Throws a BaseException, so the handler's answer to it can be seen.
     */
    @RestController
    class FailingController {
        /**
         * Declared to return Nothing because it never completes normally; the last test expects
         * its exception to come back as a 401 reply.
         */
        @PostMapping("/failing")
        fun fail(): Nothing = throw BaseException(BaseResponseCode.UNAUTHORIZED)
    }

    /**
     * Deletes every row from each table in TABLES, so counts and findAll see only what the current
     * test posted. A delete leaves MariaDB's auto-increment counters running, so the tests compare
     * ids with one another rather than with fixed numbers.
     */
    @BeforeEach
    fun clearTables() {
        TABLES.forEach { jdbcTemplate.execute("delete from $it") }
    }

    /**
     * Posts body as JSON to /devices/<path> and hands back the ResultActions, so callers add their
     * own expectations.
     */
    private fun report(path: String, body: String): ResultActions =
        mockMvc.perform(post("/devices/$path").contentType(MediaType.APPLICATION_JSON).content(body))

    /**
     * This json matcher is lenient, so the reply may carry more fields than status_code and
     * description.
     */
    private fun reportOk(path: String, body: String) {
        report(path, body).andExpect(status().isOk)
            .andExpect(content().json("""{"status_code":200,"description":"Success"}"""))
    }

    @Test
    fun `starts with the tables made from the entities`() {
        val tables = jdbcTemplate.queryForList(
            "select table_name from information_schema.tables where table_schema = database()", String::class.java)
        // The tables are compared as sets, so order is ignored, but any missing or extra table
        // fails the test.
        assertEquals(TABLES.toSet(), tables.toSet())
    }

    @Test
    fun `beacon telemetry stores the gateway, its beacons and a history row each`() {
        reportOk("telemetry", BEACON_REPORT)

        val gateway = gatewayRepository.findByDeviceRealId("GW-B-1").get()
        assertEquals(GatewayCommType.Ethernet, gateway.commType)
        val beacons = listOf("B-1", "B-2").map { beaconRepository.findByDeviceRealId(it).get() }
        // Both beacons must point at the generated id of the gateway row stored from the same
        // report.
        assertEquals(listOf(gateway.id, gateway.id), beacons.map { it.gatewayId })
        assertEquals(23.5, beacons[0].temperature)
        // There is one history row per beacon, in report order: sorted by id, their deviceId
        // values must equal the beacon ids.
        assertEquals(beacons.map { it.id }, beaconHistoryRepository.findAll(Sort.by("id")).map { it.deviceId })
    }

    @Test
    fun `IAQ telemetry stores IAQ devices and a history row each`() {
        reportOk("telemetry", IAQ_REPORT)

        val gateway = gatewayRepository.findByDeviceRealId("GW-IAQ-1").get()
        val devices = listOf("IAQ-A", "IAQ-B").map { iaqRepository.findByDeviceRealId(it).get() }
        assertEquals(listOf(gateway.id, gateway.id), devices.map { it.gatewayId })
        assertEquals(612.0, devices[0].co2)
        assertEquals(listOf(87, 50), iaqHistoryRepository.findAll(Sort.by("id")).map { it.score })
        // The type column holds the enum ordinal, so it is read as Int through raw SQL.
        assertEquals(listOf(DeviceType.Gateway.ordinal), jdbcTemplate.queryForList("select type from device_gateway", Int::class.java))
        assertEquals(listOf(DeviceType.IAQ.ordinal, DeviceType.IAQ.ordinal),
            jdbcTemplate.queryForList("select type from device_iaq", Int::class.java))
    }

    @Test
    fun `attributes update the same rows, keep what is left out and add no history`() {
        reportOk("telemetry", BEACON_REPORT)
        // This report leaves out the gateway's name and comm_type and the beacon's name and
        // tx_power, and the asserts below expect the earlier values to remain.
        reportOk("attributes", """{"type":"Beacon","id":"GW-B-1","battery":90,
            "devices":[{"id":"B-1","sensors":[{"type":1,"data":["300"]}]}]}""")

        val gateway = gatewayRepository.findByDeviceRealId("GW-B-1").get()
        assertEquals("hall gw", gateway.name)
        assertEquals(90, gateway.battery)
        val beacon = beaconRepository.findByDeviceRealId("B-1").get()
        assertEquals("beacon one", beacon.name)
        assertEquals(4, beacon.txPower)
        assertEquals(300.0, beacon.tvoc)
        assertNull(beacon.temperature)
        // There is still one gateway and two beacons, and only the two history rows from the
        // telemetry, so attributes updated rows in place and wrote no history.
        assertEquals(1, gatewayRepository.count())
        assertEquals(2, beaconRepository.count())
        assertEquals(2, beaconHistoryRepository.count())

        // A Gateway report for an id not yet stored creates that gateway, while its listed device
        // B-9 adds no beacon.
        reportOk("attributes", """{"type":"Gateway","id":"GW-G-1","scan_name":"gw alone","devices":[{"id":"B-9"}]}""")
        assertEquals("gw alone", gatewayRepository.findByDeviceRealId("GW-G-1").get().name)
        assertEquals(2, beaconRepository.count())
    }

    @Test
    fun `unreadable bodies and a BaseException get their error replies`() {
        // The three bodies are not JSON, lack a type, and lack an id; each must get a 400 reply
        // with an error text.
        listOf("not json", """{"id":"GW-1"}""", """{"type":"Beacon"}""").forEach {
            report("telemetry", it).andExpect(status().isBadRequest)
                .andExpect(jsonPath("$.status_code").value(400))
                .andExpect(jsonPath("$.error").isNotEmpty)
        }
        // None of the rejected reports leaves a gateway row behind.
        assertEquals(0, gatewayRepository.count())

        // The second argument makes the comparison strict, so the reply must hold exactly these
        // two fields.
        mockMvc.perform(post("/failing")).andExpect(status().isUnauthorized)
            .andExpect(content().json("""{"status_code":401,"error":"invalid_token"}""", true))
    }

    companion object {
        /**
         * Serves both clearTables and the schema test as the full list of tables.
         */
        val TABLES = listOf(
            "device_gateway", "device_beacon", "device_iaq", "beacon_telemetry_history", "iaq_telemetry_history")

        /**
         * B-1 sends its sensor data as a list of strings and B-2 as one space-separated string,
         * and B-2 has no name or tx_power.
         */
        const val BEACON_REPORT = """{"type":"Beacon","id":"GW-B-1","name":"hall gw","comm_type":"Ethernet",
            "devices":[{"id":"B-1","name":"beacon one","tx_power":4,"sensors":[{"type":0,"data":["23.5","41.0"]}]},
                       {"id":"B-2","sensors":[{"type":0,"data":"23 41"}]}]}"""

        /**
         * IAQ-B carries no name, firmware_version or co_2.
         */
        const val IAQ_REPORT = """{"type":"IAQ","id":"GW-IAQ-1","scan_name":"iaq-scan","comm_type":"Wifi",
            "devices":[{"id":"IAQ-A","name":"room a","firmware_version":"2.1","pm_1_0":3,"co_2":612,"score":87},
                       {"id":"IAQ-B","pm_1_0":1,"score":50}]}"""
    }
}
