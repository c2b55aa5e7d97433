/*
 * Upserts a gateway and its child devices from one report. The gateway is looked up by its real
 * id, built from the request if absent, merged and saved. Each entry in devices is then parsed as
 * an IAQ or Beacon request according to the gateway's type, matched to a stored device the same
 * way, linked to the gateway and merged. Changed devices are saved in one batch, and for telemetry
 * reports one history row per device is also saved.
 */
package kr.torvomex.dataserver.service.gateway.service

import kr.torvomex.dataserver.common.model.entity.Device
import kr.torvomex.dataserver.common.model.enumerable.DeviceType
import kr.torvomex.dataserver.service.beacon.model.BeaconTelemetryHistory
import kr.torvomex.dataserver.service.beacon.model.DeviceBeacon
import kr.torvomex.dataserver.service.beacon.repository.BeaconHistoryRepository
import kr.torvomex.dataserver.service.beacon.repository.BeaconRepository
import kr.torvomex.dataserver.service.beacon.request.BeaconRequest
import kr.torvomex.dataserver.service.gateway.model.DeviceGateway
import kr.torvomex.dataserver.service.gateway.repository.GatewayRepository
import kr.torvomex.dataserver.service.gateway.request.GatewayRequest
import kr.torvomex.dataserver.service.iaq.model.DeviceIaq
import kr.torvomex.dataserver.service.iaq.model.IaqTelemetryHistory
import kr.torvomex.dataserver.service.iaq.repository.IaqHistoryRepository
import kr.torvomex.dataserver.service.iaq.repository.IaqRepository
import kr.torvomex.dataserver.service.iaq.request.IaqRequest

import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service

@Service
class GatewayServiceImpl (private val gatewayRepository: GatewayRepository,
                          private val beaconRepository: BeaconRepository,
                          private val iaqRepository: IaqRepository,
                          private val beaconHistoryRepository: BeaconHistoryRepository,
                          private val iaqHistoryRepository: IaqHistoryRepository
)
    :GatewayService{
    private val logger = LoggerFactory.getLogger(javaClass)
    override fun insertDeviceInfo(gatewayRequest: GatewayRequest, isTelemetry: Boolean) {
        val gateway = gatewayRepository.findByDeviceRealId(gatewayRequest.id).orElse(DeviceGateway(gatewayRequest))
        gateway.merge(gatewayRequest)
        // Saved before its devices take its id, so a new gateway's devices get it on the first report.
        gatewayRepository.save(gateway)

        // The gateway's type decides how every child entry is parsed, so one report never mixes
        // IAQ and Beacon devices.
        val subType = gatewayRequest.type
        val updatedDevices = ArrayList<Device>()

        // Null devices means no child work, but the gateway is already saved. Subtypes other
        // than IAQ and Beacon add nothing.
        gatewayRequest.devices?.forEach {
            if (subType == DeviceType.IAQ) {
                val request = IaqRequest.Factory.create(it)
                val device = iaqRepository.findByDeviceRealId(request.id).orElse(DeviceIaq(request))
                device.gatewayId = gateway.id;
                device.merge(request)
                updatedDevices.add(device)
            } else if (subType == DeviceType.Beacon) {
                val request = BeaconRequest.Factory.create(it)
                val device = beaconRepository.findByDeviceRealId(request.id).orElse(DeviceBeacon(request))
                device.gatewayId = gateway.id;
                device.merge(request)
                updatedDevices.add(device)
            }
        }
        if (updatedDevices.size > 0) {
            if (subType == DeviceType.IAQ) {
                // The casts hold because every entry added above came from the same subtype
                // branch. For example, an IAQ gateway reporting three entries yields three
                // DeviceIaq saves and, for telemetry, three IaqTelemetryHistory rows.
                iaqRepository.saveAll(updatedDevices.map { it as DeviceIaq })
                if(isTelemetry){
                    // History rows are built from the merged device objects in the list, so they
                    // carry the values from this report.
                    iaqHistoryRepository.saveAll(updatedDevices.map { IaqTelemetryHistory(it as DeviceIaq) })
                }

            } else if (subType == DeviceType.Beacon) {
                // Beacons follow the same pattern as IAQ devices: the current state is saved
                // first, and BeaconTelemetryHistory rows are added only when isTelemetry is true.
                beaconRepository.saveAll(updatedDevices.map { it as DeviceBeacon })
                if(isTelemetry) {
                    beaconHistoryRepository.saveAll(updatedDevices.map { BeaconTelemetryHistory(it as DeviceBeacon) })
                }
            }
        }
    }

}
