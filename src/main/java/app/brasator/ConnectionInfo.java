package app.brasator;

import app.proto.Metrics3;

/**
 * The workout summary the band sends (Metrics3, see ProtocolMappers.toConnectionInfo), as the app
 * keeps it. The constructor takes beta, gamma and alpha, then two counts Metrics3 does not carry.
 */
public class ConnectionInfo {
    public int beta;
    public int gamma;
    public int alpha;
    public int xi;
    public int omicron;
    public int delta;
    public Metrics3.Option option;
    public int eta;
    public int theta;
    public int iota;
    public int kappa;
    public int lambda;
    public int epsilon;
    public int zeta;
    public int nu;
    public float ratio;
    public int mu;

    public ConnectionInfo(int beta, int gamma, int alpha, int xi, int omicron) {
        this.beta = beta;
        this.gamma = gamma;
        this.alpha = alpha;
        this.xi = xi;
        this.omicron = omicron;
    }
}
