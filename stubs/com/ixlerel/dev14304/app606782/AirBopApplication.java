/*
 * Stand-in for the push-messaging client's Application base class, which is not available here.
 * It registers for no messages; the app's Application extends it as it would the real one.
 */
package com.ixlerel.dev14304.app606782;

import android.app.Application;

public class AirBopApplication extends Application {
}
