/*
 * Click handler for the permission rationale snackbar: it asks the picker's host for storage write
 * permission with request code 56, which the picker's onRequestPermissionsResult handles.
 */
package app.post.thread.delegate;

import android.Manifest;
import android.view.View;

class PermissionRequestClickListener implements View.OnClickListener {

    private final ImagePickerDelegate delegate;

    public PermissionRequestClickListener(ImagePickerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        delegate.host.requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 56);
    }
}
