package app.permission;

import app.info.PermissionStatus;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The outcome of a request for several permissions: one status each, granted or not.
 */
public class PermissionResult {
    private final MultiplePermissionsReport report;

    public PermissionResult(MultiplePermissionsReport report) {
        this.report = report;
    }

    public boolean areAllGranted() {
        return report.areAllPermissionsGranted();
    }

    public boolean hasDenied() {
        return !report.getDeniedPermissionResponses().isEmpty();
    }

    /** A denied permission the system will not ask for again. */
    public boolean isAnyPermanentlyDenied() {
        return report.isAnyPermissionPermanentlyDenied();
    }

    /** Every permission of the request with whether it was granted. */
    public Collection<PermissionStatus> getStatuses() {
        List<PermissionStatus> statuses = new ArrayList<>();
        for (PermissionGrantedResponse response : report.getGrantedPermissionResponses()) {
            statuses.add(PermissionStatus.create(response.getPermissionName(), true));
        }
        for (PermissionDeniedResponse response : report.getDeniedPermissionResponses()) {
            statuses.add(PermissionStatus.create(response.getPermissionName(), false));
        }
        return statuses;
    }
}
