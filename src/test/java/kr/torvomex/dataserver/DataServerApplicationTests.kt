package kr.torvomex.dataserver

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.jdbc.core.JdbcTemplate

/**
 * The jobs of the server, against MariaDB in its own database.
 */
@SpringBootTest(properties = ["spring.datasource.url=jdbc:mariadb://localhost:3306/dataserver_test?createDatabaseIfNotExist=true"])
class DataServerApplicationTests(
    @Autowired private val jdbcTemplate: JdbcTemplate,
) {
    @Test
    fun `starts with the tables made from the entities`() {
        val tables = jdbcTemplate.queryForList(
            "select table_name from information_schema.tables where table_schema = database()", String::class.java)
        assertEquals(TABLES.toSet(), tables.toSet())
    }

    companion object {
        val TABLES = listOf(
            "device_gateway", "device_beacon", "device_iaq", "beacon_telemetry_history", "iaq_telemetry_history")
    }
}
