package app.protocol;

/**
 * The band's state flags that its answer to command 1/18 carries (CacheStoreCommand): the status
 * bit (key 3) and the flags of the modes the band reports (key 2), as StatusFlags copies them in.
 */
public class DeviceSettings2 {
    public boolean statusBitFlag;
    public boolean mode4Flag;
    public boolean mode7Flag;
    public boolean mode8Flag;
    public boolean mode9Flag;
    public boolean mode10PrimaryFlag;
    public boolean mode10SecondaryFlag;
    public boolean mode10TertiaryFlag;

    public void setStatusBitFlag(boolean value) {
        this.statusBitFlag = value;
    }

    public void setMode4Flag(boolean value) {
        this.mode4Flag = value;
    }

    public void setMode7Flag(boolean value) {
        this.mode7Flag = value;
    }

    public void setMode8Flag(boolean value) {
        this.mode8Flag = value;
    }

    public void setMode9Flag(boolean value) {
        this.mode9Flag = value;
    }

    public void setMode10PrimaryFlag(boolean value) {
        this.mode10PrimaryFlag = value;
    }

    public void setMode10SecondaryFlag(boolean value) {
        this.mode10SecondaryFlag = value;
    }

    public void setMode10TertiaryFlag(boolean value) {
        this.mode10TertiaryFlag = value;
    }
}
