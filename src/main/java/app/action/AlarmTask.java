/*
 * Sends a ModeRequest as a type 15, subtype 9 task. When the reply is a successful ResultResponse,
 * it marks the shared ForecastState passed in as ready. Any other reply type, or a failed result,
 * cancels the task instead.
 */
package app.action;

import java.util.List;

import app.forecast.ForecastState;
import app.forecast.ModeRequest;
import app.forecast.ResultResponse;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

public class AlarmTask extends RequestTask2 {

    public int alarmIndex = -1;
    public ForecastState alarmData;

    public AlarmTask(BandSyncManager manager, ForecastState alarmData) {
        super(manager);
        taskType = 15;
        subType = 9;
        this.alarmData = alarmData;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new ModeRequest(this.getConnection()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
        if (this.response instanceof ResultResponse) {
            ResultResponse response = (ResultResponse) this.response;
            if (!response.isSuccess) {
                cancel();
                return;
            }
            // The caller's ForecastState object is changed in place, so every holder of that
            // object sees ready become true.
            this.alarmData.ready = true;
        } else {
            // A reply of the wrong type also cancels rather than throwing, so nothing reaches the
            // error path.
            cancel();
        }
    }
}
