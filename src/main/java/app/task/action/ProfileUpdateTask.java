/*
 * Sends a user profile update built from the arguments Bundle through a ValidationSyncTask builder
 * and stores the resulting status under arg:status.
 */
package app.task.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.api.sync.UserUpdateSync;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class ProfileUpdateTask extends BaseTask {

    public Uri imageUri;
    public int action;
    public String description;
    public String emailAddress;
    public String password;
    public String passwordConfirmation;
    public String imagePath;

    public ProfileUpdateTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Missing keys give 0 for action and null for every string and for the image URI. All of
        // them are forwarded to UserUpdateSync positionally: action, password, confirmation,
        // email, description, image path, then image URI, so the order must match its constructor.
        action = arguments.getInt("arg:action");
        password = arguments.getString("arg:password");
        passwordConfirmation = arguments.getString("arg:password_confirmation");
        emailAddress = arguments.getString("arg:email_address");
        description = arguments.getString("arg:description");
        imagePath = arguments.getString("arg:image_path");
        imageUri = arguments.getParcelable("arg:image_uri");

    }

    @Override
    public Object execute() {
        final Context context = this.context;

        UserUpdateSync sync = new UserUpdateSync(context, action, password, passwordConfirmation, emailAddress,
                description, imagePath, imageUri);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, arguments);
        builder.tasks.add(sync);
        int status = builder.execute();

        arguments.putInt("arg:status", status);

        return arguments;
    }
}
