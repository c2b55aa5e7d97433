/*
 * Spring Data JPA repository giving standard persistence operations for BeaconTelemetryHistory
 * rows keyed by a Long id.
 */
package kr.torvomex.dataserver.service.beacon.repository

import kr.torvomex.dataserver.service.beacon.model.BeaconTelemetryHistory

import org.springframework.data.jpa.repository.JpaRepository
import org.springframework.stereotype.Repository

@Repository
interface BeaconHistoryRepository : JpaRepository<BeaconTelemetryHistory, Long>
