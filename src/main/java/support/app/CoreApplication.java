package support.app;

import android.app.Application;

/**
 * The application class the app's own BaseApplication builds on.
 */
public class CoreApplication extends Application {
}
