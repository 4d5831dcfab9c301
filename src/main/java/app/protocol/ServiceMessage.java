package app.protocol;

import java.util.List;

/**
 * A message to one of the band's service modules: the module and the action it should run, the
 * message version and its parameters (ServiceParam).
 */
public class ServiceMessage {
    public String module;
    public String action;
    public int version;
    public List params;

    public String getModule() {
        return this.module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setParams(List params) {
        this.params = params;
    }
}
