/*
 * Holds what a scan has learned about one device. This covers its address and type, the service
 * UUIDs it is expected to expose, and optional advertisement extras: manufacturer data, local name
 * and connection parameters, each null until its setter runs. Callers record each discovered
 * service with addFoundService, then ask hasAllServices whether discovery matched the expected
 * list.
 */
package ble.scan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class EphemerisSession {
    public final String address;
    public byte[] manufacturerData = null;
    public final List<String> serviceUuids;
    public String localName = null;
    public FileHeader connectionParams = null;
    public final List<String> foundServices = new ArrayList<>();
    public final int type;

    public EphemerisSession(int type, String address, List<String> serviceUuids) {
        this.type = type;
        this.address = address;
        this.serviceUuids = serviceUuids;
    }

    public void addFoundService(String serviceUuid) {
        this.foundServices.add(serviceUuid);
    }

    public byte[] getManufacturerData() {
        return manufacturerData;
    }

    public String getLocalName() {
        return localName;
    }

    public List<String> getServiceUuids() {
        return serviceUuids;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    public FileHeader getConnectionParams() {
        return connectionParams;
    }

    /**
     * The found list must have the same size as the expected list and contain every expected UUID.
     * For example, expected [A, B] with found [A, A] has the same size but lacks B, so the result
     * is false.
     */
    public boolean hasAllServices() {
        return (foundServices.size() == serviceUuids.size()) && (new HashSet<>(foundServices).containsAll(serviceUuids));
    }

    public void setManufacturerData(byte[] data) {
        manufacturerData = data;
    }

    public void setLocalName(String name) {
        localName = name;
    }

    public void setConnectionParams(FileHeader connectionParams) {
        this.connectionParams = connectionParams;
    }
}
