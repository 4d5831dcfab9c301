/*
 * Holds one record's decoded values, each in a boxed field, so a value the source lacked stays
 * null instead of reading as zero. startCode and stepSize are fixed by the constructor. Every
 * other field, including the telemetry bytes, starts null and is set through a setter or by
 * writing the public field. Setters take boxed values and accept null, so a field can be cleared
 * again. No method checks a value's range or its relation to another field, and callers must
 * null-check before unboxing any getter's result.
 */
package app.model4;

/**
 * Main record of a day: filled cell by cell by MainRecordParser; a field stays null until a present cell sets it.
 */
public final class VehicleTelemetry {
    /**
     * startCode and stepSize are final and assigned only in the constructor, so they cannot change
     * once the record exists.
     */
    public final int startCode;
    public final int stepSize;
    /**
     * Integer fields hold int-range values, and each setter stores its argument exactly as given,
     * with no scaling.
     */
    public Integer engineTemp;
    public Integer throttle;
    public Integer fuelLevel;
    public Integer tireTemp;
    public Integer oilPressure;
    /**
     * odometer is one of four Long fields, with sectorTime, elapsedTime and totalTime; these four
     * take 64-bit values.
     */
    public Long odometer;
    public Integer rpm;
    public Integer gear;
    public Integer brake;
    public Integer clutch;
    public Integer steering;
    public Integer boost;
    public Integer brakeTemp;
    public Integer tireWear;
    public Integer downforce;
    public Integer horsepower;
    public Integer torque;
    public Integer speedLimit;
    public Integer sectorIndex;
    public Long sectorTime;
    public Integer lapCount;
    public Integer bestLap;
    public Integer pitStops;
    public Long elapsedTime;
    public Long totalTime;
    public Integer pitch;
    public Integer roll;
    public Integer yaw;
    public Integer ping;
    public Integer latency;
    public Integer jitter;
    public Integer packetLoss;
    public Integer bandwidth;
    /**
     * The one array field; it is stored and returned by reference and never copied.
     */
    public byte[] telemetry;

    /**
     * Sets only the two final values; all others stay null until filled.
     */
    public VehicleTelemetry(int startCode, int stepSize) {
        this.startCode = startCode;
        this.stepSize = stepSize;
    }

    public final int getStartCode() {
        return startCode;
    }

    public final int getStepSize() {
        return stepSize;
    }

    /**
     * Getters return the boxed field directly, so unboxing one that was never set throws
     * NullPointerException, e.g. int t = getEngineTemp() on a fresh record.
     */
    public final Integer getEngineTemp() {
        return engineTemp;
    }

    public final Integer getThrottle() {
        return throttle;
    }

    public final Integer getFuelLevel() {
        return fuelLevel;
    }

    public final Integer getTireTemp() {
        return tireTemp;
    }

    public final Integer getOilPressure() {
        return oilPressure;
    }

    /**
     * Returns a Long, so compare with equals rather than ==, since two boxed Longs outside the
     * small cached range are different objects.
     */
    public final Long getOdometer() {
        return odometer;
    }

    public final Integer getRpm() {
        return rpm;
    }

    public final Integer getGear() {
        return gear;
    }

    public final Integer getBrake() {
        return brake;
    }

    public final Integer getClutch() {
        return clutch;
    }

    public final Integer getSteering() {
        return steering;
    }

    public final Integer getBoost() {
        return boost;
    }

    public final Integer getBrakeTemp() {
        return brakeTemp;
    }

    public final Integer getTireWear() {
        return tireWear;
    }

    public final Integer getDownforce() {
        return downforce;
    }

    public final Integer getHorsepower() {
        return horsepower;
    }

    public final Integer getTorque() {
        return torque;
    }

    public final Integer getSpeedLimit() {
        return speedLimit;
    }

    public final Integer getSectorIndex() {
        return sectorIndex;
    }

    public final Long getSectorTime() {
        return sectorTime;
    }

    public final Integer getLapCount() {
        return lapCount;
    }

    public final Integer getBestLap() {
        return bestLap;
    }

    public final Integer getPitStops() {
        return pitStops;
    }

    public final Long getElapsedTime() {
        return elapsedTime;
    }

    public final Long getTotalTime() {
        return totalTime;
    }

    public final Integer getPitch() {
        return pitch;
    }

    public final Integer getRoll() {
        return roll;
    }

    public final Integer getYaw() {
        return yaw;
    }

    public final Integer getPing() {
        return ping;
    }

    public final Integer getLatency() {
        return latency;
    }

    public final Integer getJitter() {
        return jitter;
    }

    public final Integer getPacketLoss() {
        return packetLoss;
    }

    public final Integer getBandwidth() {
        return bandwidth;
    }

    /**
     * Returns the stored array itself, so a caller that changes its bytes also changes this
     * record's telemetry.
     */
    public final byte[] getTelemetry() {
        return telemetry;
    }

    /**
     * Passing null marks the value absent again. Nothing else is touched, so setters may run in
     * any order.
     */
    public final void setEngineTemp(Integer engineTemp) {
        this.engineTemp = engineTemp;
    }

    public final void setThrottle(Integer throttle) {
        this.throttle = throttle;
    }

    public final void setFuelLevel(Integer fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public final void setTireTemp(Integer tireTemp) {
        this.tireTemp = tireTemp;
    }

    public final void setOilPressure(Integer oilPressure) {
        this.oilPressure = oilPressure;
    }

    /**
     * Takes a Long, so a literal must already be long: setOdometer(5L) compiles, while
     * setOdometer(5) does not.
     */
    public final void setOdometer(Long odometer) {
        this.odometer = odometer;
    }

    public final void setRpm(Integer rpm) {
        this.rpm = rpm;
    }

    public final void setGear(Integer gear) {
        this.gear = gear;
    }

    public final void setBrake(Integer brake) {
        this.brake = brake;
    }

    public final void setClutch(Integer clutch) {
        this.clutch = clutch;
    }

    public final void setSteering(Integer steering) {
        this.steering = steering;
    }

    public final void setBoost(Integer boost) {
        this.boost = boost;
    }

    public final void setBrakeTemp(Integer brakeTemp) {
        this.brakeTemp = brakeTemp;
    }

    public final void setTireWear(Integer tireWear) {
        this.tireWear = tireWear;
    }

    public final void setDownforce(Integer downforce) {
        this.downforce = downforce;
    }

    public final void setHorsepower(Integer horsepower) {
        this.horsepower = horsepower;
    }

    public final void setTorque(Integer torque) {
        this.torque = torque;
    }

    public final void setSpeedLimit(Integer speedLimit) {
        this.speedLimit = speedLimit;
    }

    public final void setSectorIndex(Integer sectorIndex) {
        this.sectorIndex = sectorIndex;
    }

    /**
     * Like setOdometer, this takes a Long and stores it unchanged.
     */
    public final void setSectorTime(Long sectorTime) {
        this.sectorTime = sectorTime;
    }

    public final void setLapCount(Integer lapCount) {
        this.lapCount = lapCount;
    }

    public final void setBestLap(Integer bestLap) {
        this.bestLap = bestLap;
    }

    public final void setPitStops(Integer pitStops) {
        this.pitStops = pitStops;
    }

    /**
     * elapsedTime and totalTime are stored independently, and no check keeps elapsedTime at or
     * below totalTime.
     */
    public final void setElapsedTime(Long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public final void setTotalTime(Long totalTime) {
        this.totalTime = totalTime;
    }

    public final void setPitch(Integer pitch) {
        this.pitch = pitch;
    }

    public final void setRoll(Integer roll) {
        this.roll = roll;
    }

    public final void setYaw(Integer yaw) {
        this.yaw = yaw;
    }

    public final void setPing(Integer ping) {
        this.ping = ping;
    }

    public final void setLatency(Integer latency) {
        this.latency = latency;
    }

    public final void setJitter(Integer jitter) {
        this.jitter = jitter;
    }

    public final void setPacketLoss(Integer packetLoss) {
        this.packetLoss = packetLoss;
    }

    public final void setBandwidth(Integer bandwidth) {
        this.bandwidth = bandwidth;
    }

    /**
     * Keeps the given array by reference, so later writes to it by the caller are seen through
     * getTelemetry; null clears it.
     */
    public final void setTelemetry(byte[] telemetry) {
        this.telemetry = telemetry;
    }
}
