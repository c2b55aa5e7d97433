/*
 * Spring Data JPA access to DeviceGateway rows by Long id, plus one lookup by real device id.
 */
package kr.torvomex.dataserver.service.gateway.repository

import kr.torvomex.dataserver.service.gateway.model.DeviceGateway
import org.springframework.data.jpa.repository.JpaRepository
import org.springframework.stereotype.Repository
import java.util.Optional

@Repository
interface GatewayRepository : JpaRepository<DeviceGateway, Long> {
    /**
     * Spring Data builds the query from this method name; it returns an empty Optional when no row
     * matches.
     */
    fun findByDeviceRealId(deviceRealId: String): Optional<DeviceGateway>
}
